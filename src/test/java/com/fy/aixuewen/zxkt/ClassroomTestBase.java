package com.fy.aixuewen.zxkt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TimePicker;

import com.fy.aixuewen.AppTestBase;
import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.FragmentContentActivity;
import com.fy.aixuewen.activity.MainActivity;
import com.fy.aixuewen.activity.OnlineClassroomActivity;
import com.fy.aixuewen.activity.WelcomeActivity;
import com.fy.aixuewen.fragment.zxkt.TeacherZxktListFragment;
import com.valsavel.libview.pullrefreshview.PullToRefreshListView;
import com.welnorio.aixuexi.entry.TeacherVo;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.AccountApi;
import backend.User;

/** The classroom tests' people and the steps a user takes on these screens. */
public abstract class ClassroomTestBase extends AppTestBase {

    static final String PASSWORD = "123456", PAY_PASSWORD = "246810";

    /** A certified teacher (form saved by the app's request, then the reviewer's word), logged in. */
    static String teacher(String name) {
        String mobile = newUser(name, PASSWORD);
        login(mobile, PASSWORD);
        TeacherVo form = new TeacherVo();
        form.setName(name);
        form.setSex((short) 0);
        form.setIdentity(3);
        if (call(7, "add", form) instanceof String) {
            throw new AssertionError("teacher form refused");
        }
        AccountApi.review(mobile, "teacher", 2, "");
        login(mobile, PASSWORD);
        return mobile;
    }

    /** A student with a pay password (set with the SMS code) and the given money, logged in. */
    static String student(String name, long money) {
        return payer(name, PASSWORD, PAY_PASSWORD, money);
    }

    /** The app's start: the splash, then the main screen. */
    static MainActivity main() {
        WelcomeActivity splash = launch(WelcomeActivity.class, null);
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        waitUntil("the main screen", splash::isFinishing);
        return next(splash, MainActivity.class);
    }

    /** Mine tab, then one of its entries (a role's menu row). */
    static void mine(MainActivity main, int entry) {
        ((RadioButton) main.findViewById(R.id.main_tab_my)).setChecked(true);
        waitUntil("the mine tab", () -> main.findViewById(entry) != null && main.findViewById(entry).isShown());
        main.findViewById(entry).performClick();
    }

    /** Mine → 教学课堂 → one of its three rows. */
    static FragmentContentActivity teaching(int item) {
        MainActivity main = main();
        mine(main, R.id.tv_jxkt);
        FragmentContentActivity menu = page(main);
        shown(menu, TeacherZxktListFragment.class);
        menu.findViewById(item).performClick();
        return menu;
    }

    /** Home → 在线课堂 */
    static OnlineClassroomActivity online() {
        MainActivity main = main();
        main.findViewById(R.id.btn_home_zxkt).performClick();
        return next(main, OnlineClassroomActivity.class);
    }

    @SuppressWarnings("unchecked")
    static <F extends Fragment> F shown(FragmentActivity activity, Class<F> type) {
        waitUntil(type.getSimpleName(), () -> type.isInstance(activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_content_view)));
        return (F) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content_view);
    }

    static FragmentContentActivity page(Activity from) {
        return next(from, FragmentContentActivity.class);
    }

    static ListView list(View root) {
        return ((PullToRefreshListView) root.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
    }

    static String row(View root, int position) {
        ListView list = list(root);
        return String.join(" | ", texts(list.getAdapter().getView(position, null, list)));
    }

    /** Once the list in root has loaded: the first row showing text, or -1. */
    static int rowWith(View root, String text) {
        ListView list = list(root);
        waitUntil("the list", () -> list.getAdapter().getCount() > 0
                || root.findViewById(R.id.tv_error).getVisibility() == View.VISIBLE);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (row(root, i).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** Waits for the row showing text: its texts. */
    static String rowOf(View root, String text) {
        waitUntil("a row with " + text, () -> rowWith(root, text) >= 0);
        return row(root, rowWith(root, text));
    }

    /** Confirms the picker dialog shown last (its first or current choice). */
    static void pick() {
        ShadowDialog.getLatestDialog().findViewById(com.valsavel.libview.R.id.tv_select).performClick();
    }

    /** Drags a column of the date selector shown last up by rows (to a later value). */
    static void scroll(int column, int rows) {
        View picker = ShadowDialog.getLatestDialog().findViewById(column);
        waitUntil("the selector's layout", () -> picker.getHeight() > 0);
        float row = picker.getHeight() / 5f, y = picker.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, y - row * rows, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y - row * rows, 0));
    }

    /** Sets the time picker dialog shown last and confirms it. */
    static void time(int hour, int minute) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker picker = (TimePicker) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        picker.setHour(hour);
        picker.setMinute(minute);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Chooses a row of the drop-down list shown last. */
    static void choose(Context context, int position) {
        ListView list = (ListView) popup(context).findViewById(R.id.listview);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Waits until the screen shows text (the shown texts joined by " | "). */
    static void see(Activity activity, String text) {
        waitUntil(text, () -> screen(activity).contains(text));
    }

    static void toast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static long balance(String mobile) {
        return User.byMobile(mobile).balance;
    }
}
