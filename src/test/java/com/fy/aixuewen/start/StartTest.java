/*
 * Checks app start-up and the networking layer: the splash leading to the main screen and its
 * tabs, each home button opening its module, the version comparison, and NetHelper requests that
 * succeed, fail or are cancelled. The network checks pass a Callback that writes into a
 * one-element array. It stores the first value of a success, or the error code prefixed with
 * fail:, and the test waits until that slot is filled.
 */
package com.fy.aixuewen.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioButton;

import com.fy.aixuewen.AppTestBase;
import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.MainActivity;
import com.fy.aixuewen.activity.OnlineClassroomActivity;
import com.fy.aixuewen.activity.ShbkMainActivity;
import com.fy.aixuewen.activity.TranslateMainActivity;
import com.fy.aixuewen.activity.YouWenBDActivity;
import com.fy.aixuewen.activity.ZhisfcMainActivity;
import com.fy.aixuewen.activity.WelcomeActivity;
import com.fy.aixuewen.application.BaseApplication;
import com.fy.aixuewen.config.NgPreferences;
import com.fy.aixuewen.fragment.tab.TabMsgFragment;
import com.fy.aixuewen.fragment.tab.TabMyFragment;
import com.valsavel.chemistry.config.UrlConstant;
import com.valsavel.chemistry.entry.req.BaseReqModel;
import com.valsavel.chemistry.entry.resp.RespMapInfo;
import com.valsavel.libutils.http.NetHelper;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import backend.SystemApi;

public class StartTest extends AppTestBase {

    @Test
    public void splashOpensMainScreenWhoseTabsSwitch() {
        WelcomeActivity splash = launch(WelcomeActivity.class, null);
        // Runs the main looper 2.5 seconds forward so that the splash's timed work can move on to
        // the main screen.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        waitUntil("the main screen", splash::isFinishing);
        MainActivity main = next(splash, MainActivity.class);
        assertTrue(screen(main).contains("有问必答"));
        // the splash's version check reached the stand-in and was stored
        waitUntil("the stored version", () -> SystemApi.version.equals(
                NgPreferences.getInstance(main).getServerVersionCode()));

        ((RadioButton) main.findViewById(R.id.main_tab_msg)).setChecked(true);
        // Checking a tab's radio button swaps the fragment in fragment_content_view, which may
        // happen after the click, hence the waits.
        waitUntil("the messages tab", () -> main.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_content_view) instanceof TabMsgFragment);
        ((RadioButton) main.findViewById(R.id.main_tab_my)).setChecked(true);
        waitUntil("the mine tab", () -> main.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_content_view) instanceof TabMyFragment);
    }

    @Test
    public void eachHomeButtonOpensItsModule() {
        MainActivity main = launch(MainActivity.class, null);
        // Pairs each home button id with the activity it must start; each pair is clicked in turn
        // from the same main screen.
        Object[][] buttons = {{R.id.btn_home_ywbd, YouWenBDActivity.class},
                {R.id.btn_home_zxkt, OnlineClassroomActivity.class},
                {R.id.btn_home_ssfy, TranslateMainActivity.class},
                {R.id.btn_home_zsfc, ZhisfcMainActivity.class},
                {R.id.btn_home_shbk, ShbkMainActivity.class}};
        for (Object[] button : buttons) {
            main.findViewById((Integer) button[0]).performClick();
            Activity module = next(main, (Class<? extends Activity>) button[1]);
            assertFalse(screen(module).isEmpty());
        }
        // btn_home_ystc only shows the 敬请期待 toast and starts no activity.
        main.findViewById(R.id.btn_home_ystc).performClick();
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void checkVersionComparesPartByPart() {
        BaseApplication app = BaseApplication.getInstance();
        NgPreferences preferences = NgPreferences.getInstance(app);
        String[][] cases = {{"1.0.1", "true"}, {"1.0.0", "false"}, {"0.9.9", "false"},
                {"1.0.0.1", "true"}, {"2.0", "true"}, {"1.0", "false"}};
        for (String[] c : cases) {
            preferences.setNewVersionInfo(c[0], "", "");
            // checkVersion both returns its answer and sets hasNewVersionApp, so both are checked;
            // the version string labels a failing case.
            assertEquals(c[0], Boolean.parseBoolean(c[1]), app.checkVersion());
            assertEquals(c[0], Boolean.parseBoolean(c[1]), app.hasNewVersionApp);
        }
    }

    @Test
    public void requestIdResolvesToItsUrlAndResponse() {
        NetHelper net = BaseApplication.getInstance().getNetHelper();
        // Request id 1 maps to the login path under URL_SERVER, and the app's host must start with
        // the test backend's base URL.
        assertEquals(UrlConstant.URL_SERVER + "/customer/login", net.getUrl(1));
        assertTrue(UrlConstant.HOST.startsWith(BackendServer.baseUrl()));
        final Object[] got = new Object[1];
        // Id 115 answers a RespMapInfo whose version must equal the backend's.
        net.reqNet(115, new Callback(got), new BaseReqModel());
        waitUntil("the version answer", () -> got[0] != null);
        assertEquals(SystemApi.version, ((RespMapInfo) got[0]).getVersion());
    }

    @Test
    public void backendFailureReachesFail() {
        final Object[] got = new Object[1];
        // login of an unknown mobile: the stand-in refuses with its code
        BaseApplication.getInstance().getNetHelper().reqNet(1, new Callback(got), newMobile(), "123456");
        waitUntil("the refusal", () -> got[0] != null);
        // fail stores the code with its prefix, so this value shows the answer came through fail
        // and not success.
        assertEquals("fail:CU_MSG_000002", got[0]);
    }

    @Test
    public void cancelledTaskAnswersNothing() throws Exception {
        NetHelper net = BaseApplication.getInstance().getNetHelper();
        final Object[] got = new Object[1];
        net.reqNet(115, new Callback(got), new BaseReqModel());
        // The task is cancelled right after it starts. The sleep lets any background work finish
        // and the looper idle delivers any callback it posted, so an empty slot means neither
        // success nor fail ran.
        net.cacelTask(115);
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(null, got[0]);
    }

    /**
     * Records the outcome of one request in the caller's array. The asserts inside also fail the
     * test if a success carries null or a failure carries an empty code.
     */
    private static class Callback implements NetHelper.NetCallBack {
        private final Object[] got;

        Callback(Object[] got) {
            this.got = got;
        }

        public boolean preExecute() {
            return true;
        }

        public void success(Object... obj) {
            got[0] = obj[0];
            assertNotNull(obj[0]);
        }

        public void fail(String errorCode) {
            got[0] = "fail:" + errorCode;
            assertFalse(errorCode.isEmpty());
        }
    }
}
