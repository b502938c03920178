package com.fy.aixuewen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ProgressBar;
import com.valsavel.libutils.upload.UploadService;
import io.rong.imkit.activity.PictureSelectorActivity;
import org.robolectric.shadows.ShadowContentResolver;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import android.app.Application;

import com.fy.aixuewen.config.NgPreferences;
import com.fy.aixuewen.fragment.FragmentFactory;
import com.valsavel.core.user.UserPreferences;
import com.valsavel.libutils.task.TimerManager;
import com.valsavel.libutils.upload.UploadFileHelper;
import com.valsavel.libview.pullrefreshview.PullToRefreshListView;

import org.junit.Before;
import java.util.concurrent.TimeUnit;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import io.rong.imlib.RongIMClient;

import backend.AccountApi;
import backend.BackendServer;
import backend.User;
import backend.WalletApi;

import com.fy.aixuewen.activity.FragmentContentActivity;
import com.fy.aixuewen.application.BaseApplication;
import com.fy.aixuewen.fragment.FragmentType;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libutils.user.UserInfo;

import android.widget.EditText;

/**
 * Base of the app's tests: the backend stand-in on loopback (AppTestRunner), and the looper driving
 * that the app's requests (AsyncTask, then the main thread) need.
 */
@RunWith(AppTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {

    /**
     * Each test is a fresh install: the app's singletons let go of the previous test's application
     * and its saved data.
     */
    @Before
    public void forgetThePreviousInstall() {
        // Robolectric gives each test a new Application, but these statics outlive it, so each one
        // is pointed at the new application or emptied.
        Application app = RuntimeEnvironment.getApplication();
        UserPreferences.getInstance(app).onDestory();
        NgPreferences.getInstance(app).onDestory();
        BaseApplication.getInstance().getUserManager().init(app);
        FragmentFactory.newInstance().cleanUserFragment();
        TimerManager.newInstance().cancelAll();
        UploadFileHelper.getInstance(app, null).onDestory();
    }

    /** Runs the main looper until the condition holds (requests answer on background threads). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // The deadline is 15 s. The condition is checked before the deadline, so a condition met
        // on the last pass still succeeds.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs what the background threads have posted to the main thread before the condition
            // is tested.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // Gives the request threads time to finish; only this loop runs the main looper
                // here.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the looper until the app's progress dialog, shown while a request runs, is gone. */
    protected static void awaitRequest() {
        // Counts as done if no dialog was ever shown or the latest one has been dismissed.
        waitUntil("the running request", () -> ShadowDialog.getLatestDialog() == null
                || !ShadowDialog.getLatestDialog().isShowing());
    }

    protected static <A extends Activity> A launch(Class<A> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible; the idle then runs
        // the work those steps posted.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The activity the app started last from the given one, created and shown. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A next(Activity from, Class<A> type) {
        // Takes the intent off the started queue, so a second call sees the next start.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        // Matched by class name; if no screen started, or another one did, the test fails.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return launch(type, intent);
    }

    /** The page of a tabbed screen (a NavPageFragmentActivity) after choosing its tab, once shown. */
    protected static Fragment tab(FragmentActivity screen, int index) {
        ((RadioGroup) screen.findViewById(R.id.nav_group)).getChildAt(index).performClick();
        // FragmentPagerAdapter gives the page at this position of this ViewPager this tag.
        String tag = "android:switcher:" + R.id.nav_viewpager + ":" + index;
        // The page fragment exists before its view is created, so the wait covers both.
        waitUntil("tab " + index, () -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null
                && screen.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Waits for the pull-refresh list's row showing text: that row, as the list's adapter makes it, and its position. */
    protected static Object[] row(View root, String text) {
        ListView list = ((PullToRefreshListView) root.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        // An array, so the lambda can store the row and its position; the scan stops at the first
        // match.
        Object[] found = new Object[2];
        waitUntil("a row with " + text, () -> {
            for (int i = 0; i < list.getAdapter().getCount() && found[0] == null; i++) {
                // With a null convertView the adapter builds a fresh row rather than handing back
                // the one on screen.
                View row = list.getAdapter().getView(i, null, list);
                if (texts(row).contains(text)) {
                    found[0] = row;
                    found[1] = i;
                }
            }
            return found[0] != null;
        });
        return found;
    }

    /** Waits for the pull-refresh list's row showing text and clicks it. */
    protected static void clickRow(View root, String text) {
        // row[1] is passed both as the position and as the item id.
        Object[] row = row(root, text);
        ((PullToRefreshListView) root.findViewById(R.id.pullToRefreshListView)).getRefreshableView()
                .performItemClick((View) row[0], (Integer) row[1], (Integer) row[1]);
    }

    /** Every shown text on the screen, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A GONE or INVISIBLE view is dropped with its whole subtree; empty texts are left out as
        // well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static int lastMobile = 0;

    /** A mobile number no other test has used in this run. */
    protected static String newMobile() {
        // This is 139 and eight digits: the counter plus the last three digits of nanoTime times
        // 10000. With counter 1 and nanoTime ending 437, that is 1 + 4370000, giving 13904370001.
        return String.format("139%08d", ++lastMobile + (int) (System.nanoTime() % 1000) * 10000);
    }

    /** Sends a request through the app's request layer and waits: what success got (or "ok"), or the failure code. */
    protected static Object call(int id, Object... objs) {
        // An array, so the callback can store its result; the wait below ends once it is non-null.
        final Object[] got = new Object[1];
        BaseApplication.getInstance().getNetHelper().reqNet(id, new NetHelper.NetCallBack() {
            public boolean preExecute() {
                return true;
            }

            public void success(Object... obj) {
                // A success with no value, or a null first value, stores "ok", so the wait still
                // ends.
                got[0] = obj.length > 0 && obj[0] != null ? obj[0] : "ok";
            }

            public void fail(String errorCode) {
                got[0] = errorCode;
            }
        }, objs);
        waitUntil("request " + id, () -> got[0] != null);
        return got[0];
    }

    /**
     * An existing account, made through the app's own request layer (SMS code, then register); the
     * app is left logged out.
     */
    protected static String newUser(String nickname, String password) {
        String mobile = newMobile();
        // Asks for an SMS code; lastCode reads it back for the register request.
        call(2, mobile);
        Object done = call(4, AccountApi.lastCode(mobile), mobile, password, nickname, null);
        // Any answer but a UserInfo, such as a failure code, stops the test.
        if (!(done instanceof UserInfo)) {
            throw new AssertionError("registration failed: " + done);
        }
        return mobile;
    }

    /** A user with the pay password set (SMS code, then id 33) and money in the wallet; left logged in. */
    protected static String payer(String nickname, String password, String payPassword, long money) {
        String mobile = newUser(nickname, password);
        login(mobile, password);
        // A fresh SMS code, since the pay password request needs one of its own.
        call(2, mobile);
        if (!"ok".equals(call(33, payPassword, AccountApi.lastCode(mobile)))) {
            throw new AssertionError("pay password refused");
        }
        // The credit runs while holding the BackendServer class lock, so no other holder of that
        // lock runs meanwhile.
        synchronized (BackendServer.class) {
            WalletApi.credit(User.byMobile(mobile), money, null, "账户充值");
        }
        return mobile;
    }

    /** The main screen's mine tab → 设置 → 退出登录, as a user logs out. */
    protected static void logout(Activity main) {
        ((RadioButton) main.findViewById(R.id.main_tab_my)).setChecked(true);
        // The tab's fragment attaches after the check, so the wait is for its views.
        waitUntil("the mine tab", () -> main.findViewById(R.id.tv_setting) != null);
        main.findViewById(R.id.tv_setting).performClick();
        FragmentContentActivity settings = next(main, FragmentContentActivity.class);
        waitUntil("the settings", () -> settings.findViewById(R.id.btn_exit_login) != null);
        settings.findViewById(R.id.btn_exit_login).performClick();
    }

    /** The list the IM store answers the current user's request with (empty on an error). */
    public static <T> List<T> collect(Consumer<RongIMClient.ResultCallback<List<T>>> request) {
        // The list is returned as soon as accept returns. Only a callback run inside accept fills
        // it, and an error leaves it empty.
        List<T> out = new ArrayList<>();
        request.accept(new RongIMClient.ResultCallback<List<T>>() {
            public void onSuccess(List<T> list) {
                out.addAll(list);
            }

            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        return out;
    }

    /** Logs in through the app's login screen, as a user does; returns once logged in. */
    protected static void login(String mobile, String password) {
        Intent intent = new Intent(BaseApplication.getInstance(), FragmentContentActivity.class);
        intent.putExtra("module", FragmentType.USERLOGIN);
        FragmentContentActivity activity = launch(FragmentContentActivity.class, intent);
        ((EditText) activity.findViewById(R.id.login_username)).setText(mobile);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login).performClick();
        // The login screen finishes itself once the login has succeeded.
        waitUntil("login", () -> activity.isFinishing());
    }

    /** The view shown last in a popup window (the payment sheet, a drop-down). */
    protected static View popup(Context context) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE))).getViews();
        // The newest window's view is last; an empty list throws IndexOutOfBoundsException.
        return views.get(views.size() - 1);
    }

    /** On an order screen: 支付, the order sheet's confirm, then the six digits. */
    protected static void pay(Activity activity, String password) {
        // Clears earlier toasts, so the caller's toast check sees only this payment's.
        ShadowToast.reset();
        activity.findViewById(R.id.btn_pay).performClick();
        waitUntil("the payment sheet", () -> popup(activity).findViewById(R.id.btn_confirm) != null);
        View sheet = popup(activity);
        sheet.findViewById(R.id.btn_confirm).performClick();
        // Moves the clock 200 ms so work that the confirm delayed runs before the keys are
        // pressed.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        int[] keys = {R.id.tv_keys0, R.id.tv_keys1, R.id.tv_keys2, R.id.tv_keys3, R.id.tv_keys4, R.id.tv_keys5,
                R.id.tv_keys6, R.id.tv_keys7, R.id.tv_keys8, R.id.tv_keys9};
        for (char c : password.toCharArray()) {
            // Digit c presses key c; a character that is not a digit indexes outside the array.
            sheet.findViewById(keys[c - '0']).performClick();
        }
    }

    protected static String screen(Activity activity) {
        // Texts are joined with " | ", so a check can match two adjacent texts as one string.
        return String.join(" | ", texts(activity.getWindow().getDecorView()));
    }

    /** The device's part for pictures: it binds the manifest's UploadService, and storage access is granted. */
    protected static void device() {
        Application app = RuntimeEnvironment.getApplication();
        // Binding UploadService hands back the binder of a service Robolectric created, rather
        // than going through a real bind.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UploadService.class),
                Robolectric.setupService(UploadService.class).onBind(null));
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        // The search stops at a matching view, so matches nested inside it are left out.
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return out;
    }

    /** Lets posted and delayed work run */
    protected static void settle() {
        // Moves the main looper clock 300 ms, running everything due within that time.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    /** Hands what the finished screen set back to the one that started it */
    protected static void answer(Activity from, Activity finished, Intent request) {
        // Delivers the finished screen's result code and data to from's onActivityResult for this
        // request.
        shadowOf(from).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        settle();
    }

    /** A picture file, as the album holds it */
    protected static Uri picture(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // nanoTime in the name keeps each call's file separate.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Uri.fromFile(file);
    }

    /**
     * The editor's add cell opens the picture picker, which lists the device's media store (holding n new
     * picture files); each is marked there, then 确定.
     */
    protected static void pickPictures(Activity editor, int n) {
        // Lets the grid lay out, so its last child, the add cell, exists.
        settle();
        GridView grid = (GridView) editor.findViewById(R.id.gridview);
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.imageView).performClick();
        // Peeks without taking the intent off the queue, so next() below still finds the picker's
        // start.
        Intent request = shadowOf(editor).peekNextStartedActivity();
        MatrixCursor media = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        for (int i = 0; i < n; i++) {
            // The shift binds before the or, so green is i*40 on opaque black; i = 2 gives
            // 0xff005000. Green stays within one byte up to i = 6.
            media.addRow(new Object[]{picture(0xff000000 | (i * 40) << 8).getPath()});
        }
        // Every media store query, whatever its URI or projection, answers with this one cursor of
        // file paths.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() {
                return true;
            }

            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                return media;
            }

            public String getType(Uri uri) {
                return null;
            }

            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        PictureSelectorActivity picker = next(editor, PictureSelectorActivity.class);
        GridView pictures = (GridView) picker.findViewById(io.rong.imkit.R.id.rc_picsel_grid);
        for (int i = 0; i < n; i++) {
            pictures.performItemClick(pictures.getChildAt(i), i, i);
        }
        picker.findViewById(io.rong.imkit.R.id.rc_picsel_ok).performClick();
        // The picker's result reaches the editor through onActivityResult.
        answer(editor, picker, request);
    }

    /** A picture still uploading shows its progress bar */
    protected static boolean uploading(Activity editor) {
        // isShown needs the bar and all its parents to be visible.
        return all(editor.findViewById(R.id.gridview), ProgressBar.class).stream().anyMatch(View::isShown);
    }
}
