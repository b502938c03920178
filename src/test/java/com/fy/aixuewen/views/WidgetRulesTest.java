/*
 * Drives a pull-to-refresh list, a two-column picker dialog and a time-selector dialog under
 * Robolectric, using synthetic touches and clicks, and checks what reaches their listeners. The
 * drag helper turns one vertical swipe into a down event, ten evenly spaced moves and an up event,
 * then runs the main looper so that posted work settles before any assertion. Each test builds its
 * own bare activity. The list test records listener callbacks in the shared calls list and checks
 * their order, while the selector tests capture results in small arrays written by lambdas.
 */
package com.fy.aixuewen.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fy.aixuewen.AppTestBase;
import com.fy.aixuewen.R;
import com.valsavel.libview.pullrefreshview.PullToRefreshBase;
import com.valsavel.libview.pullrefreshview.PullToRefreshListView;
import com.valsavel.libview.selector.DataSelector;
import com.valsavel.libview.selector.TimeSelector;
import com.valsavel.libview.selector.view.PickerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules of the list, picker and time widgets that the screens rest on. */
public class WidgetRulesTest extends AppTestBase {

    /**
     * Holds refresh and load callbacks in the order they arrive; JUnit makes a new instance for
     * each test, so every test starts with this list empty.
     */
    private final List<String> calls = new ArrayList<>();

    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Steps are linear and the last one lands exactly on toY: for 20 → 700, step 1 is 20 +
            // 680·1/10 = 88 and step 10 is 700.
            float y = fromY + (toY - fromY) * i / 10;
            // Move events are stamped 10 ms apart (t+10 … t+100), and the up event follows at
            // t+120, so the gesture reads as a steady drag.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, toY, 0));
        // Runs what the gesture posted, such as the header's state change or the refresh callback,
        // so the caller can assert at once.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pullDownRefreshesScrollEndLoadsAndNoMoreDataStopsLoading() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView list = new PullToRefreshListView(activity);
        list.getRefreshableView().setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("a", "b")));
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            public void onPullDownToRefresh(PullToRefreshBase<?> view) {
                calls.add("refresh");
            }

            public void onPullUpToRefresh(PullToRefreshBase<?> view) {
                calls.add("load");
            }
        });
        // The list must be attached and laid out before any drag, because the pull distance is
        // measured against its header.
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();

        // A 40 px drag stays short of the refresh threshold, so no callback fires.
        drag(list, 20, 60);                        // too short a pull: nothing
        assertEquals(Arrays.asList(), calls);
        drag(list, 20, 700);                       // past the header: refresh
        assertEquals(Arrays.asList("refresh"), calls);
        assertTrue(list.isPullRefreshing());
        // Reports the idle scroll state directly, as the list would on stopping at its end; while
        // a refresh runs, this must not start a load.
        list.onScrollStateChanged(list.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("no load while a refresh runs", 1, calls.size());
        list.onPullDownRefreshComplete();
        assertFalse(list.isPullRefreshing());

        list.setScrollLoadEnabled(true);          // more pages: the end of the list loads
        list.onScrollStateChanged(list.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(Arrays.asList("refresh", "load"), calls);
        // Turning scroll loading off while a load is running marks the list as having no more
        // data, so completing the load shows the no-more-data footer instead of resetting it.
        list.setScrollLoadEnabled(false);         // the last page arrived during the load
        list.onPullUpRefreshComplete();
        assertFalse(list.isPullLoading());
        assertTrue(texts(list).contains(activity.getString(R.string.pull_to_refresh_no_more_data)));
        list.onScrollStateChanged(list.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // With scroll loading off, reaching the end again adds no load, so the count stays at
        // refresh plus one load.
        assertEquals("no more data: no more loads", 2, calls.size());
    }

    @Test
    public void pickerSelectionReachesTheResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Filled by the selector's callback with the index chosen in each column.
        final int[] result = new int[3];
        DataSelector selector = new DataSelector(activity, (p1, p2, p3) -> {
            result[0] = p1;
            result[1] = p2;
            result[2] = p3;
        });
        ArrayList<ArrayList<String>> cities = new ArrayList<>();
        cities.add(new ArrayList<>(Arrays.asList("a1", "a2")));
        cities.add(new ArrayList<>(Arrays.asList("b1", "b2", "b3")));
        // The city lists line up with the provinces by index: cities.get(1) belongs to "B".
        selector.setPicker(new ArrayList<>(Arrays.asList("A", "B")), cities);
        selector.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        PickerView first = (PickerView) dialog.findViewById(R.id.PickerView1);
        PickerView second = (PickerView) dialog.findViewById(R.id.PickerView2);
        // Both pickers are given a 500 px height so that a drag distance maps to a number of rows.
        first.layout(0, 0, 100, 500);
        second.layout(0, 0, 100, 500);
        drag(first, 250, 150);                    // one row up: "B"
        assertEquals(1, first.getSelected());
        // Laid out again after the first column changed, since that change put B's three cities
        // into this column.
        second.layout(0, 0, 100, 500);
        // A 200 px upward drag moves two rows, from index 0 to index 2.
        drag(second, 250, 50);                    // two rows up in B's cities: "b3"
        dialog.findViewById(R.id.tv_select).performClick();
        assertEquals(1, result[0]);
        // Only the first two indices are checked; the third column is not used here.
        assertEquals(2, result[1]);
    }

    @Test
    public void timeSelectorResultKeepsTheBoundsFormatAndStartsMonthsBeforeTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] result = new String[1];
        TimeSelector selector = new TimeSelector(activity, time -> result[0] = time,
                "2016-01-15 08:30", "2016-12-30 18:00");
        // Five months before the end is 2016-12-30 → 2016-07-30, with the end's 18:00 kept, so
        // that is the starting selection confirmed below.
        selector.setSelectLastDate(5);
        selector.show();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_select)).performClick();
        assertEquals("2016-07-30 18:00", result[0]);

        // These bounds have no time part, so the result is expected to carry none either.
        selector = new TimeSelector(activity, time -> result[0] = time, "2016-03-01", "2016-12-30");
        // 24 months before 2016-12-30 is 2014-12-30, which is earlier than the start, so the
        // selection is clamped to 2016-03-01.
        selector.setSelectLastDate(24);           // before the start: the start
        selector.show();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        assertEquals("2016-03-01", result[0]);
    }
}
