package com.fy.aixuewen.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.fy.aixuewen.AppTestBase;
import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.FragmentContentActivity;
import com.fy.aixuewen.activity.MainActivity;
import com.fy.aixuewen.activity.WelcomeActivity;
import com.fy.aixuewen.application.BaseApplication;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libview.pullrefreshview.PullToRefreshListView;
import com.welnorio.aixuexi.entry.SubjectGuidanceOrdersVo;
import com.welnorio.aixuexi.entry.SubjectGuidanceVo;
import com.welnorio.aixuexi.entry.TeacherVo;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.AccountApi;
import backend.BackendServer;
import backend.User;
import backend.WalletApi;

/** The chat and live tests' people, purchases and screen steps, all through the app's own requests and screens. */
public abstract class ChatTestBase extends AppTestBase {

    public static final String PASSWORD = "123456", PAY_PASSWORD = "246810";

    /** Sends a request through the app's request layer and waits: what success got (or "ok"), or the failure code. */
    public static Object call(int id, Object... objs) {
        final Object[] got = new Object[1];
        BaseApplication.getInstance().getNetHelper().reqNet(id, new NetHelper.NetCallBack() {
            public boolean preExecute() {
                return true;
            }

            public void success(Object... obj) {
                got[0] = obj.length > 0 && obj[0] != null ? obj[0] : "ok";
            }

            public void fail(String errorCode) {
                got[0] = errorCode;
            }
        }, objs);
        waitUntil("request " + id, () -> got[0] != null);
        return got[0];
    }

    /** A teacher certified by the reviewer (form saved by the app's request), left logged in. */
    public static String teacher(String name) {
        String mobile = newUser(name, PASSWORD);
        login(mobile, PASSWORD);
        TeacherVo form = new TeacherVo();
        form.setName(name);
        form.setSex((short) 0);
        form.setIdentity(3);
        call(7, "add", form);
        AccountApi.review(mobile, "teacher", 2, "");
        login(mobile, PASSWORD);
        return mobile;
    }

    /** A student with a pay password (set with the SMS code) and 1000 in the wallet, left logged in. */
    public static String student(String name) {
        String mobile = newUser(name, PASSWORD);
        login(mobile, PASSWORD);
        call(2, mobile);
        call(33, PAY_PASSWORD, AccountApi.lastCode(mobile));
        synchronized (BackendServer.class) {
            WalletApi.credit(User.byMobile(mobile), 1000, null, "账户充值");
        }
        return mobile;
    }

    public static String id(String mobile) {
        return User.byMobile(mobile).customerId;
    }

    /** The logged-in teacher publishes weekly tutoring at 50; a student then buys it (ids 23 and 42). Returns the student. */
    public static String tutoringBought(String studentName) {
        SubjectGuidanceVo offer = new SubjectGuidanceVo();
        offer.setCycle(1);
        offer.setWeekPrice(50L);
        offer.setGradeList("101");
        offer.setSubjectList("1101");
        call(35, "add", offer);
        String offerId = ((SubjectGuidanceVo) call(34)).getSubjectGuidanceId();
        String student = student(studentName);
        SubjectGuidanceVo shown = (SubjectGuidanceVo) call(23, offerId);
        SubjectGuidanceOrdersVo order = new SubjectGuidanceOrdersVo();
        order.setSubjectGuidanceId(offerId);
        if (!(call(42, shown.getWeekPrice(), PAY_PASSWORD, order) instanceof String)) {
            throw new AssertionError("tutoring not bought");
        }
        return student;
    }

    /** The app's start: the splash (which loads the saved login and the property tables), then the home screen. */
    public static MainActivity start() {
        // storage access granted on an earlier start, so the splash asks for nothing
        Shadows.shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WelcomeActivity splash = launch(WelcomeActivity.class, null);
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        waitUntil("the main screen", splash::isFinishing);
        return next(splash, MainActivity.class);
    }

    /** The app's start, then the mine tab's entry. */
    public static MainActivity mine(int entry) {
        MainActivity main = start();
        ((RadioButton) main.findViewById(R.id.main_tab_my)).setChecked(true);
        waitUntil("the mine tab", () -> main.findViewById(entry) != null && main.findViewById(entry).isShown());
        main.findViewById(entry).performClick();
        return main;
    }

    /** The fragment that the FragmentContentActivity started from this activity shows. */
    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F page(Activity from, Class<F> type) {
        FragmentActivity page = next(from, FragmentContentActivity.class);
        waitUntil(type.getSimpleName(), () -> type.isInstance(page.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_content_view)));
        return (F) page.getSupportFragmentManager().findFragmentById(R.id.fragment_content_view);
    }

    static ListView list(View root) {
        return ((PullToRefreshListView) root.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
    }

    /** Waits for the pull-refresh list's row showing text: its position. */
    public static int position(View root, String text) {
        ListView list = list(root);
        int[] found = {-1};
        waitUntil("a row with " + text, () -> {
            for (int i = 0; i < list.getAdapter().getCount() && found[0] < 0; i++) {
                if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                    found[0] = i;
                }
            }
            return found[0] >= 0;
        });
        return found[0];
    }

    /** Waits for the pull-refresh list's row showing text and clicks it. */
    public static void clickRow(View root, String text) {
        ListView list = list(root);
        int i = position(root, text);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    /** Waits for the pull-refresh list's row showing text and clicks the button of it with that id. */
    public static void clickInRow(View root, String text, int button) {
        ListView list = list(root);
        list.getAdapter().getView(position(root, text), null, list).findViewById(button).performClick();
    }

    /** The activity an implicit intent the app started last resolves to (by the manifest), created and shown. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A resolved(Activity from, Class<A> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        ResolveInfo info = from.getPackageManager().resolveActivity(intent, 0);
        if (info == null || !type.getName().equals(info.activityInfo.name)) {
            throw new AssertionError(intent + " does not open " + type.getSimpleName());
        }
        return launch(type, intent.setClassName(info.activityInfo.packageName, info.activityInfo.name));
    }
}
