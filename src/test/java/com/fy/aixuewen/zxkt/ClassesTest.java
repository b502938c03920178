/*
 * Covers teachers publishing language courses and topic classes, students buying them, and the
 * editors' time checks. courseEditor and topicEditor open the editors through the teacher's
 * teaching screens, while topic and one test create a class directly with call. The tests then
 * follow the class to the online classroom tabs (1 for courses, 2 for topics), its detail page,
 * the order and payment, and the student's own classroom. After the purchase toast, the balances
 * show the price moved from the student to the teacher.
 */
package com.fy.aixuewen.zxkt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.FragmentContentActivity;
import com.fy.aixuewen.activity.OnlineClassroomActivity;
import com.fy.aixuewen.activity.StudentMyClassRoomActivity;
import com.fy.aixuewen.fragment.zxkt.LanguageGuidanceDetailFragment;
import com.fy.aixuewen.fragment.zxkt.LanguageOrderFragment;
import com.fy.aixuewen.fragment.zxkt.MyClassRoomDetailFragment;
import com.fy.aixuewen.fragment.zxkt.MyLanguageDetailFragment;
import com.fy.aixuewen.fragment.zxkt.TeacherLanguageClassFragment;
import com.fy.aixuewen.fragment.zxkt.TeacherLanguageclassEditFragment;
import com.fy.aixuewen.fragment.zxkt.TeacherMyTopicClassFragment;
import com.fy.aixuewen.fragment.zxkt.TeacherTopicEditFragment;
import com.fy.aixuewen.fragment.zxkt.TopicDetailFragment;
import com.fy.aixuewen.fragment.zxkt.TopicOrderFragment;
import com.welnorio.aixuexi.entry.LanguageCoursesVo;
import com.welnorio.aixuexi.entry.TopicClassroomVo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Language courses and topic classes: teachers publish them, students buy them. */
public class ClassesTest extends ClassroomTestBase {

    /** Mine → 教学课堂 → 外语培训 → 发布外语培训, with a name and the language 英语. */
    static FragmentContentActivity courseEditor(String name) {
        FragmentContentActivity page = teaching(R.id.tv_jxkt_wyfx);
        shown(page, TeacherLanguageClassFragment.class);
        page.findViewById(R.id.btn_add).performClick();
        shown(page, TeacherLanguageclassEditFragment.class);
        ((EditText) page.findViewById(R.id.et_classname)).setText(name);
        // Focusing the language field opens a choice dialog; tv2 is the entry the publishing test
        // later sees as (英语).
        page.findViewById(R.id.et_language).requestFocus();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv2).performClick();
        return page;
    }

    @Test
    public void teacherPublishesACourse() {
        teacher("东方老师");
        FragmentContentActivity page = courseEditor("商务英语");
        page.findViewById(R.id.tv_begin_date).performClick();
        pick();
        page.findViewById(R.id.tv_end_date).performClick();
        pick();
        ((CheckBox) page.findViewById(R.id.cb_2)).setChecked(true);
        ((CheckBox) page.findViewById(R.id.cb_4)).setChecked(true);
        // The two boxes checked above give 周二 and 周四, which the row shows joined with 、.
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
        View mine = shown(page, TeacherLanguageClassFragment.class).getView();
        // Back in the teacher's list, the row shows the price and no sign-ups yet.
        assertTrue(rowOf(mine, "商务英语").contains("200元 | 报名人数：0"));
        assertTrue(rowOf(mine, "商务英语").contains("周二、周四 | 19:00 - 20:30"));
        OnlineClassroomActivity online = online();
        assertTrue(rowOf(tab(online, 1).getView(), "商务英语").contains("(英语)"));
        // its days as stored and shown to students
        clickRow(tab(online, 1).getView(), "商务英语");
        FragmentContentActivity detail = page(online);
        shown(detail, LanguageGuidanceDetailFragment.class);
        // The student's detail shows the days comma-joined, as stored, unlike the teacher's row.
        waitUntil("the days", () -> "周二,周四".equals(((TextView) detail.findViewById(R.id.reward)).getText().toString()));
    }

    @Test
    public void studentBuysACourseAndFindsItInMyClassroom() {
        String teacher = teacher("冯老师");
        // Created through call rather than the editor, so the test starts on the student side;
        // languages 2 shows as 英语 on the detail page.
        LanguageCoursesVo vo = new LanguageCoursesVo();
        vo.setCoursesName("英语听说");
        vo.setLanguages(2);
        vo.setStartDate("2030-03-01");
        vo.setEndDate("2030-04-30");
        vo.setDayStartTime("19:00");
        vo.setDayEndTime("20:30");
        vo.setWeekList("周一,周三");
        vo.setPrice(150L);
        vo.setLimitNumber(10);
        vo.setIntroduce("口语练习");
        call(40, "add", vo);
        // The student starts with 200, so paying 150 leaves 50; the teacher's balance ends at 150.
        String student = student("小强", 200);
        OnlineClassroomActivity online = online();
        clickRow(tab(online, 1).getView(), "英语听说");
        FragmentContentActivity detail = page(online);
        shown(detail, LanguageGuidanceDetailFragment.class);
        String shown = "英语听说 | 语种 | 英语 | 上课日期 | 2030-03-01 - 2030-04-30 | 每天时间 | 19:00 - 20:30";
        see(detail, shown);
        awaitRequest();
        detail.findViewById(R.id.btn_purchase).performClick();
        shown(detail, LanguageOrderFragment.class);
        pay(detail, PAY_PASSWORD);
        toast("购买成功！");
        assertEquals(50, balance(student));
        assertEquals(150, balance(teacher));

        // Payment opens the student's classroom; tab 0 holds the bought courses and tab 1 the
        // topics.
        StudentMyClassRoomActivity mine = next(detail, StudentMyClassRoomActivity.class);
        View bought = tab(mine, 0).getView();
        assertTrue(rowOf(bought, "英语听说").contains("冯老师"));
        assertTrue(rowOf(bought, "英语听说").contains("已报名"));
        clickRow(bought, "英语听说");
        FragmentContentActivity course = page(mine);
        shown(course, MyLanguageDetailFragment.class);
        // The bought course's detail shows the same lines as the detail seen before buying.
        see(course, shown);
    }

    /** The logged-in teacher's class of 2½ hours, published by the app's request: its id. */
    static String topic(String name, long price) {
        TopicClassroomVo vo = new TopicClassroomVo();
        vo.setTopicName(name);
        // 19:00 to 21:30 on one day makes the 2小时30分钟 shown on the detail page.
        vo.setStartDate("2030-05-01 19:00");
        vo.setEndDate("2030-05-01 21:30");
        vo.setPrice(price);
        vo.setLimitNumber(5);
        vo.setIntroduce("高考作文");
        return (String) call(38, "add", vo);
    }

    static View myTopics() {
        return shown(teaching(R.id.tv_jxkt_ztkt), TeacherMyTopicClassFragment.class).getView();
    }

    /** Mine → 教学课堂 → 专题课堂 → 发布专题课堂, with a name, a start now and an end a day later. */
    static FragmentContentActivity topicEditor(String name) {
        // The fragment view's context is the FragmentContentActivity hosting it, which holds
        // btn_add.
        FragmentContentActivity page = (FragmentContentActivity) myTopics().getContext();
        page.findViewById(R.id.btn_add).performClick();
        shown(page, TeacherTopicEditFragment.class);
        ((EditText) page.findViewById(R.id.et_classname)).setText(name);
        page.findViewById(R.id.tv_begin_date).performClick();
        pick();
        page.findViewById(R.id.tv_end_date).performClick();
        // The day wheel moves one place for the end, so the row shows 时长:24小时.
        scroll(R.id.day_pv, 1);
        pick();
        return page;
    }

    @Test
    public void teacherPublishesATopicClass() {
        teacher("蒋老师");
        FragmentContentActivity page = topicEditor("作文专题");
        ((EditText) page.findViewById(R.id.et_price)).setText("90");
        page.findViewById(R.id.tv_xinding_count).performClick();
        choose(page, 0);
        ((EditText) page.findViewById(R.id.et_jieshao)).setText("审题与立意");
        page.findViewById(R.id.common_head_right).performClick();
        toast("发布成功");
        String row = rowOf(shown(page, TeacherMyTopicClassFragment.class).getView(), "作文专题");
        // The row is passed as the message, so a failure prints it.
        assertTrue(row, row.contains("90元 | 报名人数：0") && row.contains("时长:24小时"));
        // rowOf waits for the row, so this asserts the class shows on the online topics tab.
        rowOf(tab(online(), 2).getView(), "作文专题");
    }

    @Test
    public void studentBuysATopicClassAndFindsItInMyClassroom() {
        String teacher = teacher("沈老师");
        topic("几何专题", 60);
        String student = student("小军", 100);
        OnlineClassroomActivity online = online();
        clickRow(tab(online, 2).getView(), "几何专题");
        FragmentContentActivity detail = page(online);
        shown(detail, TopicDetailFragment.class);
        see(detail, "几何专题 | 价格 | 60元 | 开课时间 | 2030-05-01 19:00 | 时长:2小时30分钟");
        awaitRequest();
        detail.findViewById(R.id.btn_purchase).performClick();
        shown(detail, TopicOrderFragment.class);
        pay(detail, PAY_PASSWORD);
        toast("购买成功！");
        // 100 - 60 leaves the student 40, and the teacher gets 60.
        assertEquals(40, balance(student));
        assertEquals(60, balance(teacher));

        StudentMyClassRoomActivity mine = next(detail, StudentMyClassRoomActivity.class);
        View bought = tab(mine, 1).getView();
        // The start shows with seconds here and the end without.
        assertTrue(rowOf(bought, "几何专题").contains("沈老师 | 2030-05-01 19:00:00 | 2030-05-01 21:30 | 已报名"));
        clickRow(bought, "几何专题");
        FragmentContentActivity topic = page(mine);
        shown(topic, MyClassRoomDetailFragment.class);
        see(topic, "几何专题 | 价格 | 60元");
    }

    @Test
    public void teacherTakesATopicClassOffline() {
        teacher("韩老师");
        topic("物理实验", 30);
        View mine = myTopics();
        rowOf(mine, "物理实验");
        // The button is taken from a view the adapter builds for that position, not from the
        // laid-out row.
        list(mine).getAdapter().getView(rowWith(mine, "物理实验"), null, list(mine))
                .findViewById(R.id.btn_cancel).performClick();
        toast("状态更新成功！");
        assertTrue(rowOf(mine, "物理实验").contains("上线"));
        // -1 from rowWith means no row on the online topics tab shows the class.
        assertEquals(-1, rowWith(tab(online(), 2).getView(), "物理实验"));
    }

    // -- the rules

    @Test
    public void courseEditorChecksTheDailyTimes() {
        teacher("褚老师");
        FragmentContentActivity page = courseEditor("法语");
        // The end is set to 9:00 first, so a begin of 10:00 is refused and the begin field stays
        // empty.
        page.findViewById(R.id.tv_end_hf).performClick();
        time(9, 0);
        page.findViewById(R.id.tv_begin_hf).performClick();
        time(10, 0);
        toast("开始时间不能大于结束时间!");
        assertEquals("", ((TextView) page.findViewById(R.id.tv_begin_hf)).getText().toString());
    }

    @Test
    public void topicEditorChecksTheDates() {
        teacher("杨老师");
        FragmentContentActivity page = topicEditor("化学专题");
        // the start moved past the end
        page.findViewById(R.id.tv_begin_date).performClick();
        // Two places on the day wheel put the start after the end that topicEditor set, so the
        // submit is refused and nothing is published.
        scroll(R.id.day_pv, 2);
        pick();
        page.findViewById(R.id.common_head_right).performClick();
        toast("开始时间不能大于结束时间!");
        assertEquals(-1, rowWith(myTopics(), "化学专题"));
    }
}
