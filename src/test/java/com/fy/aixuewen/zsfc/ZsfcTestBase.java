/*
 * Reaches the showcase screens the way a user does and acts on what they show, as static helpers
 * for the test classes. showcase and myShowcase launch a fresh MainActivity each time, and each
 * screen a click opens is taken with next. row waits until a text shows, scrolling the list one
 * step on each try, and clickRow is built on it, so callers need not wait for loads. The dialog
 * helpers act on the latest dialog, so each call must follow the click that opens it. publish
 * chains the editor, wheel and body helpers into a whole article.
 */
package com.fy.aixuewen.zsfc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fy.aixuewen.AppTestBase;
import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.FragmentContentActivity;
import com.fy.aixuewen.activity.MainActivity;
import com.fy.aixuewen.activity.MyFengcaiActivity;
import com.fy.aixuewen.activity.ZhisfcMainActivity;
import com.valsavel.libview.pullrefreshview.PullToRefreshListView;


import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** The showcase screens as a user reaches them: home, "mine", lists, the editor, pickers. */
public abstract class ZsfcTestBase extends AppTestBase {

    static final String PW = "pw1234";

    /**
     * Never reset during a run, so titles differ across every test in one run.
     */
    private static int made;

    /**
     * Example: the third call with 数学 gives 数学3- followed by System.nanoTime() mod 100000, such as
     * 数学3-4821.
     */
    static String unique(String title) {
        return title + (++made) + "-" + (System.nanoTime() % 100000);
    }

    @Before
    public void pictures() {
        device();
    }

    /**
     * Returns the mobile that newUser registered, which is the login name; NotesTest logs the
     * author back in with it.
     */
    static String loginNew(String nickname) {
        String mobile = newUser(nickname, PW);
        login(mobile, PW);
        return mobile;
    }

    /** Home -> 知识风采 */
    static ZhisfcMainActivity showcase() {
        // A fresh MainActivity on each call, so the showcase is reached from home whatever screen
        // was open before.
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.btn_home_zsfc).performClick();
        return next(main, ZhisfcMainActivity.class);
    }

    /** Mine -> 我的风采 */
    static MyFengcaiActivity myShowcase() {
        MainActivity main = launch(MainActivity.class, null);
        ((RadioButton) main.findViewById(R.id.main_tab_my)).setChecked(true);
        // The mine tab's content appears only after the tab switch, hence the wait before
        // my_fengcai is clicked.
        waitUntil("the mine tab", () -> main.findViewById(R.id.my_fengcai) != null);
        main.findViewById(R.id.my_fengcai).performClick();
        return next(main, MyFengcaiActivity.class);
    }

    /** The list of page i of a tabbed screen (the pages sit side by side) */
    static ListView list(Activity activity, int i) {
        // All PullToRefreshListViews in the window in view-tree order; on a screen with two pages,
        // i = 1 is the second page's list.
        return all(activity.getWindow().getDecorView(), PullToRefreshListView.class).get(i).getRefreshableView();
    }

    /** The row showing the text, once it shows; the list scrolls to it */
    static View row(ListView list, String text) {
        View[] row = new View[1];
        waitUntil("a row " + text, () -> {
            // Each try runs 50 ms of main-looper work, so loads and layout can add rows.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            for (int i = 0; i < list.getChildCount(); i++) {
                // row[0] is set for every child checked, so on a match it holds that child.
                if (texts(row[0] = list.getChildAt(i)).contains(text)) {
                    return true;
                }
            }
            // Not among the laid-out children: scroll one row down, or back to the top once the
            // last item shows. Example: first 0, last 4, count 10 gives selection 1; last 9 gives
            // 0.
            list.setSelection(list.getLastVisiblePosition() < list.getCount() - 1 ? list.getFirstVisiblePosition() + 1 : 0);
            return false;
        });
        return row[0];
    }

    static void clickRow(ListView list, String text) {
        View row = row(list, text);
        // Position and id come from the list itself, so the item click listener gets the same
        // arguments as a real tap.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    static View byText(Activity activity, String text) {
        // Only shown views whose whole text matches; get() throws if there is none.
        return all(activity.getWindow().getDecorView(), TextView.class).stream()
                .filter(v -> v.isShown() && text.equals(v.getText().toString())).findFirst().get();
    }

    /** Types into the latest alert dialog's field and confirms */
    static void typeInDialog(String text) {
        // Lets the dialog opened by the preceding click appear before it is fetched.
        settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        all(dialog.getWindow().getDecorView(), EditText.class).get(0).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** The field opens BigEditTextFragment: typed into, closed with 完成 */
    static void bigText(Activity screen, int field, String text) {
        screen.findViewById(field).performClick();
        // Peeked before next takes it, so answer gets the same request that opened the text
        // screen.
        Intent request = shadowOf(screen).peekNextStartedActivity();
        FragmentContentActivity big = next(screen, FragmentContentActivity.class);
        ((EditText) big.findViewById(R.id.et_content)).setText(text);
        big.findViewById(R.id.common_head_right).performClick();
        answer(screen, big, request);
    }

    /** The latest wheel dialog: dragged up by rows, then 确定 */
    static void pick(int rows) {
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View picker = dialog.findViewById(R.id.PickerView1);
        // The drag runs from the picker's centre up by a fifth of its height per row; for a height
        // of 500 and 6 rows, y goes from 250 to -350.
        float x = picker.getWidth() / 2f, y = picker.getHeight() / 2f, to = y - rows * picker.getHeight() / 5f;
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, to, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, to, 0));
        dialog.findViewById(R.id.tv_select).performClick();
    }

    /** 筛选: in each row of the filter the cell at that index, then 确定 */
    static void filter(ZhisfcMainActivity showcase, int... cells) {
        showcase.findViewById(R.id.common_head_right).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView rows = (ListView) dialog.findViewById(R.id.listView);
        for (int r = 0; r < cells.length; r++) {
            // Each filter row is scrolled into view and laid out first; subtracting the first
            // visible position turns the row index into a child index.
            rows.setSelection(r);
            settle();
            all(rows.getChildAt(r - rows.getFirstVisiblePosition()), GridView.class).get(0).getChildAt(cells[r]).performClick();
        }
        dialog.findViewById(R.id.tv_select).performClick();
    }

    /**
     * 我的风采 -> 发表文章: title, abstract, a text or n pictures, grade, category and source that many places
     * down their wheels; saved as a draft or published, once the editor closed.
     */
    static void publish(MyFengcaiActivity mine, String title, int pictures, int grade, int category, int source, boolean draft) {
        mine.findViewById(R.id.answer).performClick();
        FragmentContentActivity editor = next(mine, FragmentContentActivity.class);
        ((EditText) editor.findViewById(R.id.et_title)).setText(title);
        ((EditText) editor.findViewById(R.id.et_content)).setText("摘要:" + title);
        // A zero leaves that wheel untouched.
        if (grade > 0) {
            editor.findViewById(R.id.et_grade).performClick();
            pick(grade);
        }
        if (category > 0) {
            editor.findViewById(R.id.et_type).performClick();
            pick(category);
        }
        if (source > 0) {
            editor.findViewById(R.id.et_address).performClick();
            pick(source);
        }
        if (pictures > 0) {
            ((RadioButton) editor.findViewById(R.id.rb_image)).setChecked(true);
            pickPictures(editor, pictures);
            // The uploads must finish before the submit below.
            waitUntil("the uploads", () -> !uploading(editor));
        } else {
            // Without pictures, the body goes in through the big text screen.
            bigText(editor, R.id.et_jieshao, "正文:" + title);
        }
        editor.findViewById(draft ? R.id.btn_purchase : R.id.btn_submit).performClick();
        waitUntil("the editor to close", editor::isFinishing);
    }
}
