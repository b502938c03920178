/*
 * Checks what the account screens refuse and the message each refusal shows: login and reset
 * errors, LHStringTool's phone and password rules, the registration form's required entries, the
 * teacher form's certificates for each identity, and the student form's required fields followed
 * by its three status dialogs. Each refusal goes through refused, which clears earlier toasts,
 * clicks, and waits for the expected message. Where it matters, the test also confirms that the
 * backend holds no user or role form afterwards.
 */
package com.fy.aixuewen.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.FragmentContentActivity;
import com.fy.aixuewen.activity.MainActivity;
import com.fy.aixuewen.utils.LHStringTool;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.AccountApi;
import backend.User;

public class AccountRulesTest extends AccountTestBase {

    /**
     * Reaches the login screen the way a logged-out user does, through the mine tab's user row.
     */
    private FragmentContentActivity loginScreen() {
        MainActivity main = mine(startApp());
        click(main, R.id.view_my_user);
        return next(main, FragmentContentActivity.class);
    }

    /** Clicks the button and expects the screen's message. */
    private static void refused(FragmentContentActivity screen, int button, String message) {
        // Clearing first means a message with the same text left over from an earlier click cannot
        // satisfy the wait.
        ShadowToast.reset();
        click(screen, button);
        toast(message);
    }

    @Test
    public void wrongPasswordWrongCodeAndEmptyFieldShowTheScreensMessages() {
        String mobile = newUser("小周", "abc123");
        FragmentContentActivity screen = loginScreen();
        // The checks fire in this order: empty phone, empty password, then the backend's answer to
        // a wrong password, which leaves no user cached.
        refused(screen, R.id.login, "请输入手机号");
        type(screen, R.id.login_username, mobile);
        refused(screen, R.id.login, "请输入密码");
        type(screen, R.id.login_password, "abc124");
        refused(screen, R.id.login, "用户名或密码错误");
        assertNull(userManager().getUserInfo());

        click(screen, R.id.forget_password);
        type(screen, R.id.et_phone, mobile);
        click(screen, R.id.btn_get_verify_core);
        waitUntil("the SMS code", () -> AccountApi.lastCode(mobile) != null);
        // Types a code that must differ from the real one: 000001 when the real code is 000000,
        // otherwise 000000.
        type(screen, R.id.et_verify_core, AccountApi.lastCode(mobile).equals("000000") ? "000001" : "000000");
        type(screen, R.id.et_user_pass, "new456");
        type(screen, R.id.et_user_repass, "new457");
        // The two passwords are compared before the code, so the mismatch message appears even
        // though the code is also wrong.
        refused(screen, R.id.btn_confirm, "两次输入的密码不一致");
        type(screen, R.id.et_user_repass, "new456");
        refused(screen, R.id.btn_confirm, "验证码错误或已失效");
    }

    @Test
    public void phoneIsElevenDigitsFrom13To19AndPasswordSixToSixteenLettersOrDigits() {
        // Both 13 and 19 are accepted as the first two digits; a 12 prefix, ten or twelve digits,
        // a letter, the empty string and null are all refused.
        assertTrue(LHStringTool.isMobileNO("13912345678") && LHStringTool.isMobileNO("19912345678"));
        for (String phone : new String[]{"12912345678", "1391234567", "139123456789", "1391234567a", "", null}) {
            assertFalse(phone, LHStringTool.isMobileNO(phone));
        }
        // Six and sixteen characters are the bounds; five or seventeen characters, a space,
        // Chinese characters and null all fail.
        assertTrue(LHStringTool.checkPassLegal("abc123") && LHStringTool.checkPassLegal("ABCdef1234567890"));
        for (String pass : new String[]{"abc12", "ABCdef12345678901", "abc 123", "密码abc123", null}) {
            assertFalse(pass, LHStringTool.checkPassLegal(pass));
        }

        FragmentContentActivity screen = loginScreen();
        type(screen, R.id.login_username, "1391234567");
        // Login checks the number's format itself and shows the format message.
        refused(screen, R.id.login, "请输入正确的手机号");
        click(screen, R.id.regist);
        type(screen, R.id.et_phone, "12912345678");
        refused(screen, R.id.btn_get_verify_core, "请输入正确的手机号");
        // No code is recorded for the refused number, so the format check stopped the request.
        assertNull(AccountApi.lastCode("12912345678"));
        type(screen, R.id.et_phone, newMobile());
        // Any code will do here, because the password message is the one expected.
        type(screen, R.id.et_verify_core, "123456");
        type(screen, R.id.et_user_pass, "abc");
        refused(screen, R.id.btn_confirm, "密码须为6-16位字母或数字");
    }

    @Test
    public void registrationNeedsCodeNicknameAgreementAndAvatar() {
        FragmentContentActivity screen = loginScreen();
        click(screen, R.id.regist);
        String mobile = newMobile();
        type(screen, R.id.et_phone, mobile);
        // Registration asks for the code first; the password is filled in before the nickname
        // check, so the nickname is the only thing still missing there.
        refused(screen, R.id.btn_confirm, "验证码不能为空");
        type(screen, R.id.et_verify_core, "123456");
        type(screen, R.id.et_user_pass, "abc123");
        refused(screen, R.id.btn_confirm, "请输入昵称");
        type(screen, R.id.et_user_nickName, "一二三四五六七八九十十一");
        // The nickname field keeps at most ten characters, so the twelve characters typed come
        // back as the first ten.
        assertEquals("一二三四五六七八九十", text(screen, R.id.et_user_nickName));
        refused(screen, R.id.btn_confirm, "请阅读并同意用户协议");
        ((CheckBox) screen.findViewById(R.id.user_regiest_cb)).setChecked(true);
        refused(screen, R.id.btn_confirm, "请上传头像");
        // After these refusals, no user exists for the number.
        assertNull(User.byMobile(mobile));
    }

    @Test
    public void teacherFormNeedsDegreeAndTheCertificatesOfItsIdentity() throws Exception {
        FragmentContentActivity form = roleForm("小郑", R.id.role_btn_teacher);
        refused(form, R.id.common_head_right, "请选择学历");
        pick(form, R.id.et_xueli);
        // After the degree, the identity card is the first certificate asked for.
        refused(form, R.id.common_head_right, "请上传身份证");
        upload(form, R.id.view_upload_sfz, R.id.pb_sfz, Color.GRAY);
        // a student teacher needs the student card: without it nothing is sent, and nothing said
        ShadowToast.reset();
        // The missing student card blocks the send without any toast, so the check is that the
        // toast count stays at 0.
        click(form, R.id.common_head_right);
        assertEquals(0, ShadowToast.shownToastCount());
        // a full-time teacher needs the diploma and the teacher's certificate instead
        ((RadioButton) form.findViewById(R.id.rb_qzls)).setChecked(true);
        // Choosing rb_qzls hides the student card upload.
        assertFalse(form.findViewById(R.id.view_upload_xsz).isShown());
        refused(form, R.id.common_head_right, "请上传毕业证");
        upload(form, R.id.view_upload_byz, R.id.pb_byz, Color.GRAY);
        refused(form, R.id.common_head_right, "请上传教师资格证");
        // Until every certificate is given, the user has no role form stored.
        User user = User.byId(userManager().getCustomerId());
        assertTrue(user.roles.isEmpty());
        upload(form, R.id.view_upload_zgz, R.id.pb_zgz, Color.GRAY);
        click(form, R.id.common_head_right);
        // The form is saved asynchronously, so the test waits for the teacher entry to appear.
        waitUntil("the saved form", () -> user.roles.containsKey("teacher"));
        // 3 is the identity value stored for the rb_qzls choice.
        assertEquals(3, form(user, "teacher").get("identity").getAsInt());
    }

    @Test
    public void studentFormNeedsEachRequiredFieldThenItsStatusDialogShowsThreeStates() {
        login(newUser("小陈", "abc123"), "abc123");
        MainActivity main = mine(startApp());
        // tv_jihuo_role on the mine tab opens the role chooser.
        click(main, R.id.tv_jihuo_role);
        FragmentContentActivity form = next(main, FragmentContentActivity.class);
        click(form, R.id.role_btn_student);
        refused(form, R.id.common_head_right, "请输入姓名");
        type(form, R.id.et_name, "陈一");
        // Emptying the nickname lets the nickname check fail once the name is given.
        type(form, R.id.et_nickname, "");
        refused(form, R.id.common_head_right, "请输入昵称");
        type(form, R.id.et_nickname, "小陈");
        refused(form, R.id.common_head_right, "请选择出生日期");
        pick(form, R.id.et_birthday);
        refused(form, R.id.common_head_right, "请选择所在地区");
        pick(form, R.id.et_address);
        refused(form, R.id.common_head_right, "请输入学校");
        type(form, R.id.et_school, "实验中学");
        refused(form, R.id.common_head_right, "请先选择年级");
        // Even with only the grade missing, no role form has been stored yet.
        assertTrue(User.byId(userManager().getCustomerId()).roles.isEmpty());
        pick(form, R.id.et_grade);
        click(form, R.id.common_head_right);
        window(R.id.tv_title).findViewById(R.id.btn_confirm).performClick();
        backToMain();
        String mobile = userManager().getUserInfo().getMobile();

        // Status 0 shows 等待认证 and hides the edit button; cancelling the dialog also closes the
        // form.
        AccountApi.review(mobile, "student", 0, null);
        Dialog dialog = statusDialog("当前认证状态:等待认证");
        assertFalse(dialog.findViewById(R.id.btn_edit).isShown());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertTrue(statusForm.isFinishing());

        // Status 1 with a reason shows both lines; edit closes the dialog and leaves the form
        // filled with the stored school.
        AccountApi.review(mobile, "student", 1, "学校名称有误");
        dialog = statusDialog("当前认证状态:认证失败\n原因:学校名称有误");
        dialog.findViewById(R.id.btn_edit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("实验中学", text(statusForm, R.id.et_school));

        AccountApi.review(mobile, "student", 2, null);
        // Status 2 shows 认证通过 along with the edit button.
        assertTrue(statusDialog("当前认证状态:认证通过").findViewById(R.id.btn_edit).isShown());
    }

    /**
     * The form opened by the latest statusDialog call, kept so tests can inspect it after the
     * dialog closes.
     */
    private FragmentContentActivity statusForm;

    /** The student form, opened again from the "mine" tab, tells the form's status in its dialog. */
    private Dialog statusDialog(String status) {
        // Each call opens a new form from the current main screen, finds the dialog by
        // tv_current_status, and requires its first text to equal status.
        click(mainScreen.get(), R.id.tv_jihuo_role);
        statusForm = next(mainScreen.get(), FragmentContentActivity.class);
        Dialog dialog = dialog(R.id.tv_current_status);
        assertEquals(status, texts(dialog.getWindow().getDecorView()).get(0));
        return dialog;
    }
}
