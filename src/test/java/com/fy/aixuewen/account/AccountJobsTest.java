/*
 * Drives whole account journeys through the app's screens under Robolectric: registration with an
 * album avatar followed by the student form, logout with login and a token login on restart, a
 * password reset, a camera avatar change, teacher and lawyer certification, the update download
 * and install, and the settings pages. Each test starts the app through startApp, directly or
 * through roleForm, then moves between activities with next and types and clicks by view id. The
 * album, camera and crop screens are answered through the base class's helpers. Results are
 * checked on both sides: the User records held by the backend package, and the app's UserManager,
 * RongIMClient state and on-screen text.
 */
package com.fy.aixuewen.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.FragmentContentActivity;
import com.fy.aixuewen.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.AccountApi;
import backend.BackendServer;
import backend.SystemApi;
import backend.User;
import io.rong.imlib.RongIMClient;

public class AccountJobsTest extends AccountTestBase {

    @Test
    public void newUserRegistersWithAvatarAndFillsStudentForm() throws Exception {
        // mine switches to the mine tab and waits for TabMyFragment; with nobody logged in,
        // view_my_user leads to the login screen, whose regist button opens registration in that
        // same activity.
        MainActivity main = mine(startApp());
        click(main, R.id.view_my_user);
        FragmentContentActivity screen = next(main, FragmentContentActivity.class);
        click(screen, R.id.regist);
        String mobile = newMobile();
        type(screen, R.id.et_phone, mobile);
        click(screen, R.id.btn_get_verify_core);
        // Polls until AccountApi.lastCode has a code for this number, so the request sent by
        // btn_get_verify_core has been handled before the code is typed.
        waitUntil("the SMS code in the stand-in's log", () -> AccountApi.lastCode(mobile) != null);
        type(screen, R.id.et_verify_core, AccountApi.lastCode(mobile));
        type(screen, R.id.et_user_pass, "abc123");
        type(screen, R.id.et_user_nickName, "小明");
        ((CheckBox) screen.findViewById(R.id.user_regiest_cb)).setChecked(true);
        // The avatar is required to register; iv_role_avatar opens a chooser window, and window
        // returns the newest shown window holding btn_album.
        click(screen, R.id.iv_role_avatar);
        window(R.id.btn_album).findViewById(R.id.btn_album).performClick();
        // answerAlbum returns a red 160×120 PNG for the album intent and then confirms the crop
        // screen, so the uploaded avatar is the red picture.
        answerAlbum(screen, Color.RED);
        click(screen, R.id.btn_confirm);
        // Registration is complete when the screen finishes; only after that is User.byMobile
        // expected to return the new record.
        waitUntil("registration", screen::isFinishing);
        User user = User.byMobile(mobile);
        assertEquals("小明", user.nickname);
        // assertServed fetches the avatar URL and compares its centre pixel with red, allowing a
        // difference below 24 per channel after cropping and re-encoding.
        assertServed(Color.RED, user.avatar);

        // taken to the role chooser: the student form, with a province, city and district
        FragmentContentActivity roles = next(screen, FragmentContentActivity.class);
        // Registration continues into the role chooser, and role_btn_student opens the student
        // form in that activity.
        click(roles, R.id.role_btn_student);
        type(roles, R.id.et_name, "王小明");
        type(roles, R.id.et_school, "第一中学");
        // pick focuses each picker field and confirms the first entry its selector offers; for the
        // address this gives the first province, city and district, which the assertion below
        // expects to be Beijing's Dongcheng district with codes 110000, 110100 and 110101.
        pick(roles, R.id.et_birthday);
        pick(roles, R.id.et_address);
        pick(roles, R.id.et_grade);
        // common_head_right submits the form; the dialog holding tv_title asks for confirmation,
        // and btn_confirm sends the form and finishes the activity.
        click(roles, R.id.common_head_right);
        window(R.id.tv_title).findViewById(R.id.btn_confirm).performClick();
        assertTrue(roles.isFinishing());
        // form parses the JSON stored under user.roles for the student role; the ids are
        // concatenated as raw JSON elements, so numeric ids appear without quotes.
        JsonObject form = form(user, "student");
        assertEquals("北京市 北京市 东城区 110000 110100 110101 第一中学", form.get("address").getAsString() + " "
                + form.get("provinceId") + " " + form.get("cityId") + " " + form.get("districtId") + " " + form.get("school").getAsString());
        // backToMain pauses and resumes the main screen so the mine tab reloads the user, whose
        // line now shows the nickname followed by the student role.
        backToMain();
        assertTrue(screen(main), screen(main).startsWith("小明 | 学生"));
    }

    @Test
    public void logsOutLogsInAndIsLoggedInByTokenAtNextStart() {
        // The user logs in before startApp, so a token is stored and startApp waits for the login
        // by token.
        String mobile = newUser("老王", "abc123");
        login(mobile, "abc123");
        MainActivity main = mine(startApp());
        // A user with no certified role is shown as 自由学者 next to the nickname.
        assertTrue(screen(main).startsWith("老王 | 自由学者"));
        click(main, R.id.tv_setting);
        FragmentContentActivity settings = next(main, FragmentContentActivity.class);
        // Logging out clears the cached user, the token and the IM user id, then moves on to the
        // login screen.
        click(settings, R.id.btn_exit_login);
        assertNull(userManager().getUserInfo());
        assertNull(userManager().getToken());
        assertNull(RongIMClient.getInstance().getCurrentUserId());

        FragmentContentActivity login = next(settings, FragmentContentActivity.class);
        // The login screen opens with the last mobile already filled in, so only the password has
        // to be typed.
        assertEquals(mobile, text(login, R.id.login_username));
        type(login, R.id.login_password, "abc123");
        click(login, R.id.login);
        waitUntil("login", login::isFinishing);
        String customerId = User.byMobile(mobile).customerId;
        assertEquals(customerId, RongIMClient.getInstance().getCurrentUserId());

        // the backend's data changes meanwhile; the next start logs in by token
        User.byMobile(mobile).nickname = "老王头";
        // startApp finds the stored token, disconnects IM as a new process would be, and waits for
        // the splash to log in by token.
        MainActivity again = startApp();
        assertEquals("老王头", userManager().getUserInfo().getNickname());
        assertTrue(screen(mine(again)).startsWith("老王头"));
        assertEquals(customerId, RongIMClient.getInstance().getCurrentUserId());
    }

    @Test
    public void resetsForgottenPasswordAndLogsInWithTheNewOne() {
        String mobile = newUser("老李", "abc123");
        MainActivity main = mine(startApp());
        click(main, R.id.view_my_user);
        FragmentContentActivity screen = next(main, FragmentContentActivity.class);
        // The reset runs inside the login screen's activity, which returns to the login form after
        // the success toast.
        click(screen, R.id.forget_password);
        type(screen, R.id.et_phone, mobile);
        click(screen, R.id.btn_get_verify_core);
        waitUntil("the SMS code", () -> AccountApi.lastCode(mobile) != null);
        type(screen, R.id.et_verify_core, AccountApi.lastCode(mobile));
        type(screen, R.id.et_user_pass, "new456");
        type(screen, R.id.et_user_repass, "new456");
        click(screen, R.id.btn_confirm);
        // toast waits until the latest toast shows exactly this text.
        toast("密码重置成功");
        // back on the login screen
        type(screen, R.id.login_username, mobile);
        type(screen, R.id.login_password, "new456");
        click(screen, R.id.login);
        waitUntil("login", screen::isFinishing);
        assertEquals(mobile, userManager().getUserInfo().getMobile());
    }

    @Test
    public void changesAvatarWithCameraAndCrop() throws Exception {
        String mobile = newUser("老张", "abc123");
        login(mobile, "abc123");
        MainActivity main = mine(startApp());
        // Tapping the avatar on the mine tab offers album or camera; btn_camera produces an
        // image-capture intent, which is answered with a blue picture.
        click(main, R.id.iv_my_user_icon);
        window(R.id.btn_camera).findViewById(R.id.btn_camera).performClick();
        answerCamera(main, Color.BLUE);
        toast("头像上传成功");
        String avatar = User.byMobile(mobile).avatar;
        // After the upload, the app's cached user holds the same avatar URL that the backend
        // stored.
        assertEquals(avatar, userManager().getUserInfo().getAvatar());
        assertServed(Color.BLUE, avatar);
    }

    @Test
    public void registersAsTeacherWithCertificatesAndSeesTheRoleOnMineTab() throws Exception {
        // roleForm logs in a fresh user, opens this role's form from the mine tab, and fills in
        // the name, birthday and address.
        FragmentContentActivity form = roleForm("张老师", R.id.role_btn_teacher);
        pick(form, R.id.et_xueli);
        // upload takes each certificate from the album and waits for its progress view to hide;
        // the identity card and the student card are what the default teacher identity needs, as
        // AccountRulesTest shows.
        upload(form, R.id.view_upload_sfz, R.id.pb_sfz, Color.GREEN);
        upload(form, R.id.view_upload_xsz, R.id.pb_xsz, Color.YELLOW);
        click(form, R.id.common_head_right);
        // The teacher form confirms through the dialog holding tv_title2, whereas the student form
        // uses tv_title.
        window(R.id.tv_title2).findViewById(R.id.btn_confirm).performClick();
        User user = User.byId(userManager().getCustomerId());
        assertServed(Color.GREEN, form(user, "teacher").get("identityCertificate").getAsString());
        assertServed(Color.YELLOW, form(user, "teacher").get("studentCertificate").getAsString());
        backToMain();
        // Until a status is set, the user remains 自由学者 and the teacher role shows as 老师认证中.
        assertTrue(screen(mainScreen.get()), screen(mainScreen.get()).startsWith("张老师 | 自由学者 | 老师认证中"));

        // Status 2 is the one the student status test shows as 认证通过; after a restart the role line
        // reads 老师 and the teacher's entries appear.
        AccountApi.review(user.mobile, "teacher", 2, null);
        MainActivity again = mine(startApp());
        assertTrue(screen(again), screen(again).startsWith("张老师 | 老师"));
        assertTrue(screen(again).contains("教学课堂 | 我的学生"));
    }

    @Test
    public void registersAsLawyerWithThreeCertificates() throws Exception {
        FragmentContentActivity form = roleForm("李律师", R.id.role_btn_laywer);
        pick(form, R.id.et_xueli);
        // A lawyer needs three pictures; only the certificate has a distinct colour, so the
        // assertion below can tell that it is the one stored as lawyerCertificate.
        upload(form, R.id.view_upload_sfz, R.id.pb_sfz, Color.GRAY);
        upload(form, R.id.view_upload_byz, R.id.pb_byz, Color.GRAY);
        upload(form, R.id.view_upload_zgz, R.id.pb_zgz, Color.CYAN);
        click(form, R.id.common_head_right);
        window(R.id.tv_title2).findViewById(R.id.btn_confirm).performClick();
        assertServed(Color.CYAN, form(User.byId(userManager().getCustomerId()), "lawyer").get("lawyerCertificate").getAsString());
        backToMain();
        assertTrue(screen(mainScreen.get()).startsWith("李律师 | 自由学者 | 律师认证中"));
    }

    @Test
    public void checksForTheAnnouncedUpdateAndInstallsIt() {
        // This test runs without any login.
        MainActivity main = mine(startApp());
        click(main, R.id.tv_setting);
        FragmentContentActivity settings = next(main, FragmentContentActivity.class);
        click(settings, R.id.view_version_update);
        // The update dialog names SystemApi.version, and its btn_album button starts the download.
        Dialog dialog = dialog(R.id.tv_content);
        assertEquals("新版本 " + SystemApi.version, ((android.widget.TextView) dialog.findViewById(R.id.tv_content)).getText());
        dialog.findViewById(R.id.btn_album).performClick();

        DownloadManager downloads = (DownloadManager) settings.getSystemService(Context.DOWNLOAD_SERVICE);
        // The app stores the DownloadManager id in default shared preferences under downloadId;
        // the default of -1 matches no request.
        long id = PreferenceManager.getDefaultSharedPreferences(settings).getLong("downloadId", -1);
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        assertEquals(BackendServer.baseUrl() + "/files/aixuewen-" + SystemApi.version + ".apk", shadowOf(request).getUri().toString());
        // The shadow request is marked successful and the completion broadcast is sent by hand
        // with the same id, so the app's receiver can match it to its own download.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        settings.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Idling the main looper lets the receiver run and start the installer activity.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent install = shadowOf(settings).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installed file is named axw plus the version, which differs from the served file
        // name aixuewen-<version>.apk.
        assertTrue(install.getData().getPath().endsWith("axw" + SystemApi.version + ".apk"));
    }

    @Test
    public void settingsShowAboutTakeFeedbackAndShare() {
        login(newUser("小赵", "abc123"), "abc123");
        MainActivity main = mine(startApp());
        click(main, R.id.tv_setting);
        FragmentContentActivity settings = next(main, FragmentContentActivity.class);
        click(settings, R.id.tv_about_us);
        assertTrue(screen(settings), screen(settings).contains("关于我们 | 爱学问"));
        // common_head_left goes back from About to the settings list.
        click(settings, R.id.common_head_left);
        click(settings, R.id.tv_feedback);
        type(settings, R.id.et_content, "希望增加夜间模式");
        // Feedback is sent by the button with the id login; after a second of idling, the page is
        // back on settings, whose text starts with 设置 followed by 关于我们.
        click(settings, R.id.login);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(screen(settings), screen(settings).contains("设置 | 关于我们"));

        // no share app is installed: the system's chooser takes the share text
        click(settings, R.id.tv_share);
        // The share goes through a chooser intent, whose EXTRA_INTENT carries the share_text
        // string.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(settings.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
