package com.fy.aixuewen.zxkt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.FragmentContentActivity;
import com.fy.aixuewen.activity.MainActivity;
import com.fy.aixuewen.activity.OnlineClassroomActivity;
import com.fy.aixuewen.activity.StudentMyClassRoomActivity;
import com.fy.aixuewen.fragment.zxkt.LanguageGuidanceDetailFragment;
import com.fy.aixuewen.fragment.zxkt.LanguageOrderFragment;
import com.fy.aixuewen.fragment.zxkt.MyLanguageDetailFragment;
import com.fy.aixuewen.fragment.zxkt.TeacherLanguageClassFragment;
import com.fy.aixuewen.fragment.zxkt.TeacherLanguageclassEditFragment;
import com.welnorio.aixuexi.entry.LanguageCoursesOrdersVo;
import com.welnorio.aixuexi.entry.LanguageCoursesVo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LanguageCourseTest extends ClassroomTestBase {

    /** The logged-in teacher's English course, published by the app's request. */
    static void course(String name, long price) {
        LanguageCoursesVo vo = new LanguageCoursesVo();
        vo.setCoursesName(name);
        vo.setLanguages(2);
        vo.setStartDate("2030-03-01");
        vo.setEndDate("2030-04-30");
        vo.setDayStartTime("19:00");
        vo.setDayEndTime("20:30");
        vo.setWeekList("周一,周三");
        vo.setPrice(price);
        vo.setLimitNumber(10);
        vo.setIntroduce("口语练习");
        assertTrue(call(40, "add", vo) instanceof String);
    }

    /** Mine → 教学课堂 → 外语培训: the teacher's courses. */
    static FragmentContentActivity teaching() {
        MainActivity main = main();
        mine(main, R.id.tv_jxkt);
        FragmentContentActivity menu = page(main);
        waitUntil("the menu", () -> menu.findViewById(R.id.tv_jxkt_wyfx) != null);
        menu.findViewById(R.id.tv_jxkt_wyfx).performClick();
        shown(menu, TeacherLanguageClassFragment.class);
        return menu;
    }

    static View courses() {
        return tab(SubjectGuidanceTest.online(main()), 1);
    }

    @Test
    public void teacherPublishesACourse() {
        teacher("郑老师");
        FragmentContentActivity page = teaching();
        page.findViewById(R.id.btn_add).performClick();
        shown(page, TeacherLanguageclassEditFragment.class);
        ((EditText) page.findViewById(R.id.et_classname)).setText("商务英语");
        page.findViewById(R.id.et_language).requestFocus();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv2).performClick();
        page.findViewById(R.id.tv_begin_date).performClick();
        pick();
        page.findViewById(R.id.tv_end_date).performClick();
        pick();
        ((CheckBox) page.findViewById(R.id.cb_2)).setChecked(true);
        ((CheckBox) page.findViewById(R.id.cb_4)).setChecked(true);
        page.findViewById(R.id.tv_begin_hf).performClick();
        time(19, 0);
        page.findViewById(R.id.tv_end_hf).performClick();
        time(20, 30);
        ((EditText) page.findViewById(R.id.et_price)).setText("200");
        page.findViewById(R.id.tv_xinding_count).performClick();
        choose(page, 1);
        ((EditText) page.findViewById(R.id.et_jieshao)).setText("每周两次");
        page.findViewById(R.id.common_head_right).performClick();
        toast("发布成功");
        View list = shown(page, TeacherLanguageClassFragment.class).getView();
        waitUntil("the course", () -> rowWith(list, "商务英语") >= 0);
        assertTrue(row(list, rowWith(list, "商务英语")).contains("200元 | 报名人数：0"));
        View listed = courses();
        waitUntil("the listed course", () -> rowWith(listed, "商务英语") >= 0);
        assertTrue(row(listed, rowWith(listed, "商务英语")).contains("(英语)"));
    }

    @Test
    public void studentBuysACourseAndFindsItInMyClassroom() {
        String teacher = teacher("冯老师");
        course("英语口语", 150);
        String student = student("小强", 200);
        OnlineClassroomActivity online = SubjectGuidanceTest.online(main());
        clickRow(tab(online, 1), "英语口语");
        FragmentContentActivity detail = page(online);
        shown(detail, LanguageGuidanceDetailFragment.class);
        see(detail, "英语口语 | 语种 | 英语 | 上课日期 | 2030-03-01 - 2030-04-30 | 每天时间 | 19:00 - 20:30");
        detail.findViewById(R.id.btn_purchase).performClick();
        shown(detail, LanguageOrderFragment.class);
        pay(detail, PAY_PASSWORD);
        toast("购买成功！");
        assertEquals(50, balance(student));
        assertEquals(150, balance(teacher));

        StudentMyClassRoomActivity mine = next(detail, StudentMyClassRoomActivity.class);
        View bought = tab(mine, 0);
        waitUntil("my course", () -> rowWith(bought, "英语口语") >= 0);
        assertTrue(row(bought, rowWith(bought, "英语口语")).contains("冯老师"));
        assertTrue(row(bought, rowWith(bought, "英语口语")).contains("已报名"));
        clickRow(bought, "英语口语");
        FragmentContentActivity course = page(mine);
        shown(course, MyLanguageDetailFragment.class);
        see(course, "英语口语 | 语种 | 英语 | 上课日期 | 2030-03-01 - 2030-04-30");
    }

    @Test
    public void teacherTakesACourseOffline() {
        teacher("陈老师");
        course("日语入门", 100);
        View page = shown(teaching(), TeacherLanguageClassFragment.class).getView();
        waitUntil("the course", () -> rowWith(page, "日语入门") >= 0);
        list(page).getAdapter().getView(rowWith(page, "日语入门"), null, list(page))
                .findViewById(R.id.btn_cancel).performClick();
        toast("状态更新成功！");
        assertTrue(row(page, rowWith(page, "日语入门")).contains("上线"));
        assertEquals(-1, rowWith(courses(), "日语入门"));
    }

    // -- the rules

    @Test
    public void editorChecksTimesAndPrice() {
        teacher("褚老师");
        FragmentContentActivity page = teaching();
        page.findViewById(R.id.btn_add).performClick();
        shown(page, TeacherLanguageclassEditFragment.class);
        page.findViewById(R.id.tv_end_hf).performClick();
        time(9, 0);
        page.findViewById(R.id.tv_begin_hf).performClick();
        time(10, 0);
        toast("开始时间不能大于结束时间!");
        assertEquals("", ((TextView) page.findViewById(R.id.tv_begin_hf)).getText().toString());
        page.findViewById(R.id.tv_begin_hf).performClick();
        time(8, 45);
        assertEquals("08:45", ((TextView) page.findViewById(R.id.tv_begin_hf)).getText().toString());

        ((EditText) page.findViewById(R.id.et_classname)).setText("法语");
        page.findViewById(R.id.et_language).requestFocus();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv1).performClick();
        page.findViewById(R.id.tv_begin_date).performClick();
        pick();
        page.findViewById(R.id.tv_end_date).performClick();
        pick();
        ((CheckBox) page.findViewById(R.id.cb_1)).setChecked(true);
        page.findViewById(R.id.common_head_right).performClick();
        toast("请输入课程价格!");
        assertEquals(-1, rowWith(shown(teaching(), TeacherLanguageClassFragment.class).getView(), "法语"));
    }
}
