package com.fy.aixuewen.zxkt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.FragmentContentActivity;
import com.fy.aixuewen.activity.MainActivity;
import com.fy.aixuewen.activity.OnlineClassroomActivity;
import com.fy.aixuewen.activity.TeacherXkfdAcivity;
import com.fy.aixuewen.fragment.zxkt.MyTeacherFragment;
import com.fy.aixuewen.fragment.zxkt.PingjiaTeacherFragment;
import com.fy.aixuewen.fragment.zxkt.SubjectGuidanceDetailFragment;
import com.fy.aixuewen.fragment.zxkt.SubjectGuidanceOrderFragment;
import com.fy.aixuewen.fragment.zxkt.TeacherMyStudentFragment;
import com.fy.aixuewen.fragment.zxkt.TeacherXkfdEditFragment;
import com.fy.aixuewen.fragment.zxkt.TeacherXkfdInfoFragment;
import com.welnorio.aixuexi.entry.SubjectGuidanceOrdersVo;
import com.welnorio.aixuexi.entry.SubjectGuidanceVo;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import backend.ClassroomApi;

public class SubjectGuidanceTest extends ClassroomTestBase {

    /** The logged-in teacher's offer of grade 一年级, 语文 and 数学, published by the app's request; its id. */
    static String offer(int cycle, long price) {
        SubjectGuidanceVo vo = new SubjectGuidanceVo();
        vo.setCycle(cycle);
        if (cycle == 1) {
            vo.setWeekPrice(price);
        } else {
            vo.setMonthlyPrice(price);
        }
        vo.setGradeList("101");
        vo.setSubjectList("1201,1202");
        assertEquals("ok", call(35, "add", vo));
        return ((SubjectGuidanceVo) call(34)).getSubjectGuidanceId();
    }

    static Object buy(String offerId, long price, String payPassword) {
        SubjectGuidanceOrdersVo order = new SubjectGuidanceOrdersVo();
        order.setSubjectGuidanceId(offerId);
        return call(42, price, payPassword, order);
    }

    /** Home → 在线课堂 → 学科辅导 */
    static OnlineClassroomActivity online(MainActivity main) {
        main.findViewById(R.id.btn_home_zxkt).performClick();
        return next(main, OnlineClassroomActivity.class);
    }

    static View tutoringTab(OnlineClassroomActivity online) {
        return tab(online, 0);
    }

    /** Mine → 教学课堂 → 学科辅导 */
    static TeacherXkfdAcivity teaching(MainActivity main) {
        mine(main, R.id.tv_jxkt);
        FragmentContentActivity menu = page(main);
        waitUntil("the menu", () -> menu.findViewById(R.id.tv_jxkt_xkfd) != null);
        menu.findViewById(R.id.tv_jxkt_xkfd).performClick();
        return next(menu, TeacherXkfdAcivity.class);
    }

    /** Mine → 我的老师 */
    static View myTeachers() {
        MainActivity main = main();
        mine(main, R.id.tv_mylaoshi);
        return shown(page(main), MyTeacherFragment.class).getView();
    }

    /** The student opens the teacher's offer from the 学科辅导 tab. */
    static FragmentContentActivity detail(String teacherName) {
        OnlineClassroomActivity online = online(main());
        clickRow(tutoringTab(online), teacherName);
        FragmentContentActivity detail = page(online);
        shown(detail, SubjectGuidanceDetailFragment.class);
        return detail;
    }

    @Test
    public void teacherPublishesAndEditsTutoring() {
        teacher("王老师");
        TeacherXkfdAcivity xkfd = teaching(main());
        shown(xkfd, TeacherXkfdEditFragment.class);
        xkfd.findViewById(R.id.tv_grade1).performClick();
        pick();
        xkfd.findViewById(R.id.tv_subject1).performClick();
        pick();
        ((EditText) xkfd.findViewById(R.id.et_price)).setText("80");
        xkfd.findViewById(R.id.common_head_right).performClick();
        shown(xkfd, TeacherXkfdInfoFragment.class);
        toast("发布成功");
        assertTrue(screen(xkfd), screen(xkfd).contains("一年级 | 辅导科目 | 语文 | 价格 | 80 | 元/周 | 下线"));

        xkfd.findViewById(R.id.common_head_right).performClick();
        shown(xkfd, TeacherXkfdEditFragment.class);
        ((RadioButton) xkfd.findViewById(R.id.rb_yue)).setChecked(true);
        ((EditText) xkfd.findViewById(R.id.et_price)).setText("300");
        xkfd.findViewById(R.id.common_head_right).performClick();
        shown(xkfd, TeacherXkfdInfoFragment.class);
        // the teaching menu now opens the stored offer
        TeacherXkfdAcivity again = teaching(main());
        shown(again, TeacherXkfdInfoFragment.class);
        see(again, "价格 | 300 | 元/月");
    }

    @Test
    public void studentBuysTutoringAndFindsTheTeacher() {
        String teacher = teacher("李老师");
        offer(1, 80);
        String student = student("小明", 500);
        FragmentContentActivity detail = detail("李老师");
        see(detail, "语文、数学 | 辅导周期 | 周 | 价格 | 80");
        detail.findViewById(R.id.btn_purchase).performClick();
        shown(detail, SubjectGuidanceOrderFragment.class);
        pay(detail, PAY_PASSWORD);
        toast("购买成功！");
        View teachers = shown(page(detail), MyTeacherFragment.class).getView();
        waitUntil("my teacher", () -> rowWith(teachers, "李老师") >= 0);
        assertTrue(row(teachers, rowWith(teachers, "李老师")).contains("到期时间"));
        assertEquals(420, balance(student));
        assertEquals(80, balance(teacher));
    }

    @Test
    public void teacherSeesTheStudentAndTakesTheOfferOffline() {
        String teacher = teacher("赵老师");
        String id = offer(1, 60);
        student("小红", 100);
        assertTrue(buy(id, 60, PAY_PASSWORD) instanceof String);
        login(teacher, PASSWORD);
        MainActivity main = main();
        mine(main, R.id.tv_my_student);
        View students = shown(page(main), TeacherMyStudentFragment.class).getView();
        waitUntil("my student", () -> rowWith(students, "小红") >= 0);

        TeacherXkfdAcivity xkfd = teaching(main);
        shown(xkfd, TeacherXkfdInfoFragment.class);
        xkfd.findViewById(R.id.btn_status).performClick();
        toast("状态更新成功！");
        assertTrue(screen(xkfd).endsWith("上线"));
        assertEquals(-1, rowWith(tutoringTab(online(main())), "赵老师"));
    }

    @Test
    public void expiredTutoringIsEvaluatedFromMyTeachers() {
        teacher("钱老师");
        String id = offer(1, 50);
        String student = student("小刚", 50);
        buy(id, 50, PAY_PASSWORD);
        ClassroomApi.endTutoringPeriods(student);
        View teachers = myTeachers();
        waitUntil("my teacher", () -> rowWith(teachers, "钱老师") >= 0);
        View row = list(teachers).getAdapter().getView(rowWith(teachers, "钱老师"), null, list(teachers));
        assertTrue(String.join(" | ", texts(row)).contains("已到期 | 评价"));
        row.findViewById(R.id.btn_pingjia).performClick();
        FragmentContentActivity page = (FragmentContentActivity) teachers.getContext();
        shown(page, PingjiaTeacherFragment.class);
        ((RatingBar) page.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) page.findViewById(R.id.btn_edit)).setText("讲得清楚");
        page.findViewById(R.id.btn_commit).performClick();
        waitUntil("the answer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("评价成功", Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        View again = myTeachers();
        waitUntil("my teacher", () -> rowWith(again, "钱老师") >= 0);
        assertTrue(row(again, rowWith(again, "钱老师")).contains("已评价"));
    }

    // -- the rules

    @Test
    public void wrongPayPasswordBuysNothing() {
        String teacher = teacher("孙老师");
        offer(1, 50);
        String student = student("小亮", 100);
        FragmentContentActivity detail = detail("孙老师");
        detail.findViewById(R.id.btn_purchase).performClick();
        shown(detail, SubjectGuidanceOrderFragment.class);
        pay(detail, "135790");
        toast(detail.getString(R.string.user_login_error_2));
        assertEquals(100, balance(student));
        assertEquals(0, balance(teacher));
        assertEquals(-1, rowWith(myTeachers(), "孙老师"));
    }

    @Test
    public void monthCycleChargesTheMonthPriceForAMonth() {
        teacher("周老师");
        String id = offer(2, 300);
        String student = student("小丽", 400);
        FragmentContentActivity detail = detail("周老师");
        see(detail, "辅导周期 | 月 | 价格 | 300");
        // the price shown must be the price paid
        assertEquals("-1", buy(id, 80, PAY_PASSWORD));
        buy(id, 300, PAY_PASSWORD);
        assertEquals(100, balance(student));
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MONTH, 1);
        View teachers = myTeachers();
        waitUntil("my teacher", () -> rowWith(teachers, "周老师") >= 0);
        assertTrue(row(teachers, rowWith(teachers, "周老师")).contains(
                "到期时间：" + new SimpleDateFormat("yyyy-MM-dd").format(end.getTime())));
    }

    @Test
    public void editorNeedsGradeSubjectAndPrice() {
        teacher("吴老师");
        TeacherXkfdAcivity xkfd = teaching(main());
        shown(xkfd, TeacherXkfdEditFragment.class);
        View publish = xkfd.findViewById(R.id.common_head_right);
        publish.performClick();
        toast("请至少选择一项年级!");
        xkfd.findViewById(R.id.tv_grade2).performClick();
        pick();
        publish.performClick();
        toast("请至少选择一科科目!");
        xkfd.findViewById(R.id.tv_subject3).performClick();
        pick();
        publish.performClick();
        toast("请填写单价!");
        assertEquals("ok", call(34));
        // nor does the stand-in take an offer without the price of its cycle
        SubjectGuidanceVo vo = new SubjectGuidanceVo();
        vo.setCycle(2);
        vo.setWeekPrice(50L);
        vo.setGradeList("101");
        vo.setSubjectList("1201");
        assertEquals("-1", call(35, "add", vo));
    }
}
