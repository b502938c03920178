package com.valsavel.libview.selector;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valsavel.libview.R;
import com.valsavel.libview.selector.view.PickerView;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 时间选择器: a bottom dialog with a column each for year, month, day, hour and minute, limited to
 * the dates between the start and the end given (both included). A column offers only the values
 * that keep the date within those bounds, so picking the start's year leaves only the months from
 * the start's month on. "确定" hands the picked date, written in the bounds' format, to the
 * ResultHandler.
 */
public class TimeSelector {

    /**
     * Must stay in the order of FIELDS; show() matches them by index.
     */
    public enum SCROLLTYPE {
        YEAR, MONTH, DAY, HOUR, MINUTE
    }

    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm";
    private static final String FORMAT_DATE = "yyyy-MM-dd";

    /**
     * Calendar fields of the columns, from the largest unit to the smallest.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    private Context mContext;
    private ResultHandler mHandler;
    private SimpleDateFormat mFormat;
    private Calendar mStart;
    private Calendar mEnd;
    /**
     * The date shown; it keeps its value between shows.
     */
    private int[] mSelected = new int[FIELDS.length];
    private Set<SCROLLTYPE> mScrollUnits = EnumSet.allOf(SCROLLTYPE.class);

    private Dialog mSelectorDialog;
    private PickerView[] mPickerViews = new PickerView[FIELDS.length];

    /**
     * The bounds are read as "yyyy-MM-dd HH:mm" when the start is written so, and as "yyyy-MM-dd"
     * otherwise; the result is written the same way.
     */
    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        // The end date must be written in the same format as the start.
        this(context, resultHandler, startDate, endDate, detectFormat(startDate));
    }

    /**
     * @param format SimpleDateFormat pattern of both bounds and of the result
     */
    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate, String format) {
        mContext = context;
        mHandler = resultHandler;
        mFormat = new SimpleDateFormat(format, Locale.getDefault());
        // An unparsable bound throws IllegalArgumentException.
        mStart = parse(startDate);
        mEnd = parse(endDate);
        // The selection starts at the start date.
        setSelected(mStart);
        initDialog();
        initView();
    }

    private static String detectFormat(String date) {
        SimpleDateFormat dateTime = new SimpleDateFormat(FORMAT_DATE_TIME, Locale.getDefault());
        dateTime.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        dateTime.parse(date, position);
        // Only a whole string that parses strictly as "yyyy-MM-dd HH:mm" picks that format.
        // Example: "2016-07-30 08:15" does; "2016-07-30" falls back to "yyyy-MM-dd".
        return position.getErrorIndex() < 0 && position.getIndex() == date.length() ? FORMAT_DATE_TIME : FORMAT_DATE;
    }

    private Calendar parse(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(mFormat.parse(date));
            // The bounds are kept to the minute, like the selection, so comparisons with them
            // ignore seconds.
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar;
        } catch (ParseException e) {
            throw new IllegalArgumentException("日期格式不对: " + date, e);
        }
    }

    private void setSelected(Calendar calendar) {
        for (int level = 0; level < FIELDS.length; level++) {
            mSelected[level] = calendar.get(FIELDS[level]);
        }
    }

    private void initDialog() {
        mSelectorDialog = new Dialog(mContext, R.style.valsavel_view_selector_dialog);
        mSelectorDialog.setCancelable(true);
        mSelectorDialog.setCanceledOnTouchOutside(true);
        // Must come before setContentView; Android refuses window features once content is set.
        mSelectorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSelectorDialog.setContentView(R.layout.valsavel_view_timer_selector);
        Window window = mSelectorDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.valsavel_view_anim_dialog_bottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog takes the screen's full width.
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
    }

    private void initView() {
        mPickerViews[0] = (PickerView) mSelectorDialog.findViewById(R.id.year_pv);
        mPickerViews[1] = (PickerView) mSelectorDialog.findViewById(R.id.month_pv);
        mPickerViews[2] = (PickerView) mSelectorDialog.findViewById(R.id.day_pv);
        mPickerViews[3] = (PickerView) mSelectorDialog.findViewById(R.id.hour_pv);
        mPickerViews[4] = (PickerView) mSelectorDialog.findViewById(R.id.minute_pv);
        for (int level = 0; level < FIELDS.length; level++) {
            final int pickerLevel = level;
            mPickerViews[level].setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    // The picker's index counts from the level's minimum. Example: a minimum month
                    // of 6 and index 2 give 8.
                    mSelected[pickerLevel] = getMin(pickerLevel) + mPickerViews[pickerLevel].getSelected();
                    // The smaller units may now be out of bounds; each is kept in its new range.
                    bindFrom(pickerLevel + 1);
                }
            });
        }
        mSelectorDialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectorDialog.dismiss();
            }
        });
        mSelectorDialog.findViewById(R.id.tv_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHandler != null) {
                    mHandler.handle(getSelectedTime());
                }
                mSelectorDialog.dismiss();
            }
        });
    }

    /**
     * Only these units get a column; the others keep the value they have and are hidden.
     */
    public void setScrollUnit(SCROLLTYPE... scrolltypes) {
        // Replaces the earlier set; calling with no units hides every column. Hidden units still
        // go into the result.
        mScrollUnits = EnumSet.noneOf(SCROLLTYPE.class);
        for (SCROLLTYPE type : scrolltypes) {
            mScrollUnits.add(type);
        }
    }

    /**
     * Starts the selection the given number of months before the end, or at the start when that is
     * earlier. Example: with an end of 2016-12-30, 5 selects 2016-07-30.
     */
    public void setSelectLastDate(int months) {
        Calendar calendar = (Calendar) mEnd.clone();
        // Calendar.add keeps the day within the month, so 2016-12-31 less one month is 2016-11-30.
        calendar.add(Calendar.MONTH, -months);
        if (calendar.before(mStart)) {
            calendar = (Calendar) mStart.clone();
        }
        // The columns show it only on the next show().
        setSelected(calendar);
    }

    public void show() {
        // Clamps the selection to the bounds and refills every column.
        bindFrom(0);
        SCROLLTYPE[] types = SCROLLTYPE.values();
        for (int level = 0; level < FIELDS.length; level++) {
            // The picker's parent is hidden, so the whole column goes.
            View column = (View) mPickerViews[level].getParent();
            column.setVisibility(mScrollUnits.contains(types[level]) ? View.VISIBLE : View.GONE);
        }
        mSelectorDialog.show();
    }

    /**
     * @return the date now selected, in the bounds' format
     */
    String getSelectedTime() {
        Calendar calendar = Calendar.getInstance();
        // Cleared so that seconds and milliseconds are 0.
        calendar.clear();
        calendar.set(mSelected[0], mSelected[1], mSelected[2], mSelected[3], mSelected[4]);
        return mFormat.format(calendar.getTime());
    }

    /**
     * Keeps each unit from the given one down within its range and shows the range in its column.
     */
    private void bindFrom(int fromLevel) {
        // Goes from the largest unit down, because each range depends on the units above it: the
        // bounds' prefixes and the length of the month.
        for (int level = fromLevel; level < FIELDS.length; level++) {
            int min = getMin(level);
            int max = getMax(level);
            // Example: day 31, with February 2017 now selected, is clamped to 28.
            mSelected[level] = Math.max(min, Math.min(max, mSelected[level]));
            List<String> items = new ArrayList<String>();
            for (int value = min; value <= max; value++) {
                // Years are shown as they are, months as 01 to 12, and the rest with two digits.
                items.add(level == 0 ? String.valueOf(value)
                        : String.format(Locale.getDefault(), "%02d", level == 1 ? value + 1 : value));
            }
            mPickerViews[level].setData(items);
            // Picker indexes count from min.
            mPickerViews[level].setSelected(mSelected[level] - min);
            // A column with one value is locked.
            mPickerViews[level].setCanScroll(items.size() > 1);
        }
    }

    /**
     * The start's value when all larger units equal the start's, otherwise the unit's own least
     * value.
     */
    private int getMin(int level) {
        if (samePrefix(mStart, level)) {
            return mStart.get(FIELDS[level]);
        }
        // Months, hours and minutes start at 0; days start at 1.
        return FIELDS[level] == Calendar.DAY_OF_MONTH ? 1 : 0;
    }

    private int getMax(int level) {
        if (samePrefix(mEnd, level)) {
            return mEnd.get(FIELDS[level]);
        }
        switch (FIELDS[level]) {
            case Calendar.MONTH:
                return Calendar.DECEMBER;
            case Calendar.DAY_OF_MONTH:
                // Reads the year and month this same bindFrom pass has already clamped.
                return new GregorianCalendar(mSelected[0], mSelected[1], 1).getActualMaximum(Calendar.DAY_OF_MONTH);
            case Calendar.HOUR_OF_DAY:
                return 23;
            default:
                return 59;
        }
    }

    /**
     * At level 0 the prefix is empty and always matches, so the years run from the start's year to
     * the end's.
     */
    private boolean samePrefix(Calendar bound, int level) {
        for (int i = 0; i < level; i++) {
            if (mSelected[i] != bound.get(FIELDS[i])) {
                return false;
            }
        }
        return true;
    }
}
