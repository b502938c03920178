package com.fy.aixuewen.shbk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fy.aixuewen.AppTestBase;
import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.FragmentContentActivity;
import com.fy.aixuewen.activity.MainActivity;
import com.fy.aixuewen.activity.ShbkMainActivity;
import com.valsavel.libview.pullrefreshview.PullToRefreshListView;
import com.welnorio.aixuexi.entry.LawyerVo;
import com.welnorio.aixuexi.entry.PsychologistVo;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import backend.AccountApi;

/** The people of the life-encyclopedia tests and the steps a user takes on its screens. */
public abstract class ShbkTestBase extends AppTestBase {

    /**
     * PASSWORD is used to log in and PAY_PASSWORD is the pay password that customer() sets.
     */
    static final String PASSWORD = "123456", PAY_PASSWORD = "135790";

    /** A customer with a pay password (set with the SMS code) and money; left logged in. */
    static String customer(String name, long money) {
        return payer(name, PASSWORD, PAY_PASSWORD, money);
    }

    /** A lawyer or psychologist: role form saved by the app's request, then certified; left logged in. */
    static String provider(String role, String name, int level) {
        String mobile = newUser(name, PASSWORD);
        login(mobile, PASSWORD);
        com.welnorio.aixuexi.entry.BaseRole form;
        if ("lawyer".equals(role)) {
            form = new LawyerVo();
            ((LawyerVo) form).setLevel(level);
        } else {
            form = new PsychologistVo();
            ((PsychologistVo) form).setLevel(level);
        }
        form.setName(name);
        // The request id depends on the role. A String answer is the fail code, so a refused form
        // stops here, before the review can certify a user whose form was never saved.
        if (call("lawyer".equals(role) ? 8 : 9, "add", form) instanceof String) {
            throw new AssertionError(role + " form refused");
        }
        // A second login after the review picks up the user's state as it is after certification.
        AccountApi.review(mobile, role, 2, "");
        login(mobile, PASSWORD);
        return mobile;
    }

    /** The main screen, then 生活百科 */
    static ShbkMainActivity shbk() {
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.btn_home_shbk).performClick();
        return next(main, ShbkMainActivity.class);
    }

    /** The main screen's mine tab, then an entry of a role section (view_student, view_lvshi, view_xlys). */
    static MainActivity mine(int section, int entry) {
        MainActivity main = launch(MainActivity.class, null);
        ((RadioButton) main.findViewById(R.id.main_tab_my)).setChecked(true);
        // The mine tab's content doesn't appear at once when the tab is checked. Wait until the
        // section is shown before clicking an entry inside it.
        waitUntil("the mine tab", () -> main.findViewById(section) != null && main.findViewById(section).isShown());
        main.findViewById(section).findViewById(entry).performClick();
        return main;
    }

    static FragmentContentActivity page(Activity from) {
        return next(from, FragmentContentActivity.class);
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The texts of the rows of the list in root, a line each, once it has loaded. */
    static String rows(View root) {
        ListView list = ((PullToRefreshListView) root.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        // the list's adapter also counts its load-more footer
        int count = list.getAdapter().getCount() - list.getFooterViewsCount();
        // An empty list with no error text means the load is still running. Wait for either rows
        // or the error, then read again. If the error is shown, the answer is an empty string.
        if (count == 0 && root.findViewById(R.id.tv_error).getVisibility() != View.VISIBLE) {
            waitUntil("the list", () -> list.getAdapter().getCount() > list.getFooterViewsCount()
                    || root.findViewById(R.id.tv_error).getVisibility() == View.VISIBLE);
            return rows(root);
        }
        StringBuilder out = new StringBuilder();
        // Each row view is built fresh from the adapter, so rows off screen are read too.
        for (int i = 0; i < count; i++) {
            out.append(String.join(" | ", texts(list.getAdapter().getView(i, null, list)))).append('\n');
        }
        return out.toString();
    }

    /** A click that opens a screen for its result, the steps there, and the result brought back. */
    static void forResult(Activity from, View button, java.util.function.Consumer<FragmentContentActivity> steps) {
        button.performClick();
        // The intent is peeked, not taken, so it stays for page() to open. Its request code is
        // needed to hand the result back to from.
        Intent request = Shadows.shadowOf(from).peekNextStartedActivity();
        FragmentContentActivity page = page(from);
        steps.accept(page);
        // The result code and intent are only read once the page is finishing, after it has set
        // them.
        waitUntil("the result", page::isFinishing);
        Shadows.shadowOf(from).receiveResult(request, Shadows.shadowOf(page).getResultCode(),
                Shadows.shadowOf(page).getResultIntent());
    }

    /** Sets the time picker dialog shown last and confirms it. */
    static void time(int hour, int minute) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker must be the first child of the dialog's custom frame; any other layout breaks
        // this cast.
        TimePicker picker = (TimePicker) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        picker.setHour(hour);
        picker.setMinute(minute);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the confirm click, so the time is applied before the next step.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the toast, then forgets it, so that a later wait for the same words needs a new one. */
    static void toast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
