package com.fy.aixuewen.zxkt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.FragmentContentActivity;
import com.fy.aixuewen.activity.MainActivity;
import com.fy.aixuewen.activity.OnlineClassroomActivity;
import com.fy.aixuewen.activity.StudentMyClassRoomActivity;
import com.fy.aixuewen.fragment.zxkt.MyClassRoomDetailFragment;
import com.fy.aixuewen.fragment.zxkt.TeacherMyTopicClassFragment;
import com.fy.aixuewen.fragment.zxkt.TeacherTopicEditFragment;
import com.fy.aixuewen.fragment.zxkt.TopicDetailFragment;
import com.fy.aixuewen.fragment.zxkt.TopicOrderFragment;
import com.welnorio.aixuexi.entry.TopicClassroomOrdersVo;
import com.welnorio.aixuexi.entry.TopicClassroomVo;

import org.junit.Test;

public class TopicClassTest extends ClassroomTestBase {

    /** The logged-in teacher's topic class of 2½ hours, published by the app's request; its id. */
    static String topic(String name, long price) {
        TopicClassroomVo vo = new TopicClassroomVo();
        vo.setTopicName(name);
        vo.setStartDate("2030-05-01 19:00");
        vo.setEndDate("2030-05-01 21:30");
        vo.setPrice(price);
        vo.setLimitNumber(5);
        vo.setIntroduce("高考作文");
        return (String) call(38, "add", vo);
    }

    /** Mine → 教学课堂 → 专题课堂: the teacher's classes. */
    static FragmentContentActivity teaching() {
        MainActivity main = main();
        mine(main, R.id.tv_jxkt);
        FragmentContentActivity menu = page(main);
        waitUntil("the menu", () -> menu.findViewById(R.id.tv_jxkt_ztkt) != null);
        menu.findViewById(R.id.tv_jxkt_ztkt).performClick();
        shown(menu, TeacherMyTopicClassFragment.class);
        return menu;
    }

    static View topics() {
        return tab(SubjectGuidanceTest.online(main()), 2);
    }

    /** The editor with a name, a start now and an end a day later. */
    static FragmentContentActivity editor(String name) {
        FragmentContentActivity page = teaching();
        page.findViewById(R.id.btn_add).performClick();
        shown(page, TeacherTopicEditFragment.class);
        ((EditText) page.findViewById(R.id.et_classname)).setText(name);
        page.findViewById(R.id.tv_begin_date).performClick();
        pick();
        page.findViewById(R.id.tv_end_date).performClick();
        scroll(R.id.day_pv, 1);
        pick();
        return page;
    }

    @Test
    public void teacherPublishesATopicClass() {
        teacher("蒋老师");
        FragmentContentActivity page = editor("作文专题");
        ((EditText) page.findViewById(R.id.et_price)).setText("90");
        page.findViewById(R.id.tv_xinding_count).performClick();
        choose(page, 0);
        ((EditText) page.findViewById(R.id.et_jieshao)).setText("审题与立意");
        page.findViewById(R.id.common_head_right).performClick();
        toast("发布成功");
        View list = shown(page, TeacherMyTopicClassFragment.class).getView();
        waitUntil("the class", () -> rowWith(list, "作文专题") >= 0);
        assertTrue(row(list, rowWith(list, "作文专题")), row(list, rowWith(list, "作文专题")).contains("90元 | 报名人数：0"));
        assertTrue(row(list, rowWith(list, "作文专题")).contains("时长:24小时"));
        View listed = topics();
        waitUntil("the listed class", () -> rowWith(listed, "作文专题") >= 0);
    }

    @Test
    public void studentBuysATopicClassAndFindsItInMyClassroom() {
        String teacher = teacher("沈老师");
        topic("几何专题", 60);
        String student = student("小军", 100);
        OnlineClassroomActivity online = SubjectGuidanceTest.online(main());
        clickRow(tab(online, 2), "几何专题");
        FragmentContentActivity detail = page(online);
        shown(detail, TopicDetailFragment.class);
        see(detail, "几何专题");
        see(detail, "2030-05-01 19:00");
        see(detail, "时长:2小时30分钟");
        detail.findViewById(R.id.btn_purchase).performClick();
        shown(detail, TopicOrderFragment.class);
        pay(detail, PAY_PASSWORD);
        toast("购买成功！");
        assertEquals(40, balance(student));
        assertEquals(60, balance(teacher));

        StudentMyClassRoomActivity mine = next(detail, StudentMyClassRoomActivity.class);
        View bought = tab(mine, 1);
        waitUntil("my class", () -> rowWith(bought, "几何专题") >= 0);
        assertTrue(row(bought, rowWith(bought, "几何专题")).contains("沈老师"));
        assertTrue(row(bought, rowWith(bought, "几何专题")).contains("已报名"));
        clickRow(bought, "几何专题");
        FragmentContentActivity topic = page(mine);
        shown(topic, MyClassRoomDetailFragment.class);
        see(topic, "几何专题");
    }

    @Test
    public void teacherTakesATopicClassOffline() {
        teacher("韩老师");
        String id = topic("物理实验", 30);
        View page = shown(teaching(), TeacherMyTopicClassFragment.class).getView();
        waitUntil("the class", () -> rowWith(page, "物理实验") >= 0);
        list(page).getAdapter().getView(rowWith(page, "物理实验"), null, list(page))
                .findViewById(R.id.btn_cancel).performClick();
        toast("状态更新成功！");
        assertTrue(row(page, rowWith(page, "物理实验")).contains("上线"));
        assertEquals(-1, rowWith(topics(), "物理实验"));
        // nor can it be bought
        student("小华", 100);
        TopicClassroomOrdersVo order = new TopicClassroomOrdersVo();
        order.setTopicClassroomId(id);
        assertEquals("-1", call(45, 30L, PAY_PASSWORD, order));
    }

    // -- the rules

    @Test
    public void editorChecksDatesAndPrice() {
        teacher("杨老师");
        FragmentContentActivity page = editor("化学专题");
        // a start moved past the end
        page.findViewById(R.id.tv_begin_date).performClick();
        scroll(R.id.day_pv, 2);
        pick();
        page.findViewById(R.id.common_head_right).performClick();
        toast("开始时间不能大于结束时间!");
        page.findViewById(R.id.tv_end_date).performClick();
        pick();
        page.findViewById(R.id.common_head_right).performClick();
        toast("请输入课程价格!");
        assertEquals(-1, rowWith(shown(teaching(), TeacherMyTopicClassFragment.class).getView(), "化学专题"));
    }
}
