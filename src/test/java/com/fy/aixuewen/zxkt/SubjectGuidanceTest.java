package com.fy.aixuewen.zxkt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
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

    /** The logged-in teacher's offer (一年级; 语文, 数学), published by the app's request: its id. */
    static String offer(int cycle, long price) {
        SubjectGuidanceVo vo = new SubjectGuidanceVo();
        vo.setCycle(cycle);
        vo.setWeekPrice(cycle == 1 ? price : null);
        vo.setMonthlyPrice(cycle == 2 ? price : null);
        vo.setGradeList("101");
        vo.setSubjectList("1201,1202");
        assertEquals("ok", call(35, "add", vo));
        return ((SubjectGuidanceVo) call(34)).getSubjectGuidanceId();
    }

    static void buy(String offerId, long price) {
        SubjectGuidanceOrdersVo order = new SubjectGuidanceOrdersVo();
        order.setSubjectGuidanceId(offerId);
        assertTrue(call(42, price, PAY_PASSWORD, order) instanceof String);
    }

    /** Mine → 教学课堂 → 学科辅导 */
    static TeacherXkfdAcivity teaching() {
        return next(teaching(R.id.tv_jxkt_xkfd), TeacherXkfdAcivity.class);
    }

    static View myTeachers() {
        MainActivity main = main();
        mine(main, R.id.tv_mylaoshi);
        return shown(page(main), MyTeacherFragment.class).getView();
    }

    /** The student opens the teacher's offer in the 学科辅导 tab. */
    static FragmentContentActivity detail(String teacherName) {
        OnlineClassroomActivity online = online();
        clickRow(tab(online, 0).getView(), teacherName);
        FragmentContentActivity detail = page(online);
        shown(detail, SubjectGuidanceDetailFragment.class);
        return detail;
    }

    @Test
    public void teacherPublishesAndEditsTutoring() {
        teacher("王老师");
        TeacherXkfdAcivity xkfd = teaching();
        shown(xkfd, TeacherXkfdEditFragment.class);
        xkfd.findViewById(R.id.tv_grade1).performClick();
        pick();
        xkfd.findViewById(R.id.tv_subject1).performClick();
        pick();
        ((EditText) xkfd.findViewById(R.id.et_price)).setText("80");
        ((CheckBox) xkfd.findViewById(R.id.cb_1)).setChecked(true);
        xkfd.findViewById(R.id.common_head_right).performClick();
        shown(xkfd, TeacherXkfdInfoFragment.class);
        toast("发布成功");
        see(xkfd, "一年级 | 辅导科目 | 语文 | 价格 | 80 | 元/周 | 下线");

        xkfd.findViewById(R.id.common_head_right).performClick();
        shown(xkfd, TeacherXkfdEditFragment.class);
        ((RadioButton) xkfd.findViewById(R.id.rb_yue)).setChecked(true);
        ((EditText) xkfd.findViewById(R.id.et_price)).setText("300");
        xkfd.findViewById(R.id.common_head_right).performClick();
        shown(xkfd, TeacherXkfdInfoFragment.class);
        // the teaching menu now opens the stored offer
        TeacherXkfdAcivity again = teaching();
        shown(again, TeacherXkfdInfoFragment.class);
        see(again, "价格 | 300 | 元/月");
        assertTrue(((SubjectGuidanceVo) call(34)).getIndividual());
    }

    @Test
    public void studentBuysTutoringAndFindsTheTeacher() {
        String teacher = teacher("欧阳老师");
        offer(1, 80);
        String student = student("小明", 500);
        FragmentContentActivity detail = detail("欧阳老师");
        see(detail, "语文、数学 | 辅导周期 | 周 | 价格 | 80");
        awaitRequest();
        detail.findViewById(R.id.btn_purchase).performClick();
        shown(detail, SubjectGuidanceOrderFragment.class);
        pay(detail, PAY_PASSWORD);
        toast("购买成功！");
        View teachers = shown(page(detail), MyTeacherFragment.class).getView();
        assertTrue(rowOf(teachers, "欧阳老师").contains("到期时间"));
        assertEquals(420, balance(student));
        assertEquals(80, balance(teacher));
    }

    @Test
    public void teacherSeesTheStudentAndTakesTheOfferOffline() {
        String teacher = teacher("赵老师");
        String id = offer(1, 60);
        student("小红", 100);
        buy(id, 60);
        login(teacher, PASSWORD);
        MainActivity main = main();
        mine(main, R.id.tv_my_student);
        rowOf(shown(page(main), TeacherMyStudentFragment.class).getView(), "小红");

        TeacherXkfdAcivity xkfd = teaching();
        shown(xkfd, TeacherXkfdInfoFragment.class);
        xkfd.findViewById(R.id.btn_status).performClick();
        toast("状态更新成功！");
        assertTrue(screen(xkfd).endsWith("上线"));
        assertEquals(-1, rowWith(tab(online(), 0).getView(), "赵老师"));
    }

    @Test
    public void expiredTutoringIsEvaluatedFromMyTeachers() {
        teacher("钱老师");
        String id = offer(1, 50);
        String student = student("小刚", 50);
        buy(id, 50);
        ClassroomApi.endTutoringPeriods(student);
        View teachers = myTeachers();
        assertTrue(rowOf(teachers, "钱老师").contains("已到期 | 评价"));
        list(teachers).getAdapter().getView(rowWith(teachers, "钱老师"), null, list(teachers))
                .findViewById(R.id.btn_pingjia).performClick();
        FragmentContentActivity page = (FragmentContentActivity) teachers.getContext();
        shown(page, PingjiaTeacherFragment.class);
        ((RatingBar) page.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) page.findViewById(R.id.btn_edit)).setText("讲得清楚");
        page.findViewById(R.id.btn_commit).performClick();
        waitUntil("the answer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("评价成功", Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        assertTrue(rowOf(myTeachers(), "钱老师").contains("已评价"));
    }

    // -- the rules

    @Test
    public void wrongPayPasswordBuysNothing() {
        String teacher = teacher("诸葛老师");
        offer(1, 50);
        String student = student("小亮", 100);
        FragmentContentActivity detail = detail("诸葛老师");
        awaitRequest();
        detail.findViewById(R.id.btn_purchase).performClick();
        shown(detail, SubjectGuidanceOrderFragment.class);
        pay(detail, "135790");
        toast(detail.getString(R.string.user_login_error_2));
        assertEquals(100, balance(student));
        assertEquals(0, balance(teacher));
        assertEquals(-1, rowWith(myTeachers(), "诸葛老师"));
    }

    @Test
    public void monthCycleChargesTheMonthPriceForAMonth() {
        teacher("司马老师");
        String id = offer(2, 300);
        String student = student("小丽", 400);
        see(detail("司马老师"), "辅导周期 | 月 | 价格 | 300");
        buy(id, 300);
        assertEquals(100, balance(student));
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MONTH, 1);
        assertTrue(rowOf(myTeachers(), "司马老师").contains(
                "到期时间：" + new SimpleDateFormat("yyyy-MM-dd").format(end.getTime())));
    }

    @Test
    public void editorRefusesAnEmptyPrice() {
        teacher("上官老师");
        TeacherXkfdAcivity xkfd = teaching();
        shown(xkfd, TeacherXkfdEditFragment.class);
        View publish = xkfd.findViewById(R.id.common_head_right);
        publish.performClick();
        toast("请至少选择一项年级!");
        xkfd.findViewById(R.id.tv_grade2).performClick();
        pick();
        xkfd.findViewById(R.id.tv_subject3).performClick();
        pick();
        publish.performClick();
        toast("请填写单价!");
        assertEquals("ok", call(34));
    }
}
