package com.fy.aixuewen.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TimePicker;

/**
 * 时间选择对话框: a TimePicker with "确定" and "取消". The listener hears of the time only when
 * "确定" is pressed; cancelling, the back key or a touch outside leave it untold. A dialog shown again
 * starts at the time last picked.
 */
public class TimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface OnTimeSetListener {
        void onTimeSet(TimePicker view, int hourOfDay, int minute);
    }

    private final TimePicker mTimePicker;
    private final OnTimeSetListener mTimeSetListener;

    /**
     * @param theme         dialog theme resource
     * @param hourOfDay     initial hour, 0 to 23
     * @param minute        initial minute
     * @param is24HourView  whether the picker shows 24 hours instead of AM/PM
     */
    public TimePickerDialog(Context context, int theme, OnTimeSetListener listener, int hourOfDay, int minute,
                            boolean is24HourView) {
        super(context, theme);
        mTimeSetListener = listener;
        // Built on the dialog's context, so the picker takes the dialog theme.
        mTimePicker = new TimePicker(getContext());
        mTimePicker.setIs24HourView(is24HourView);
        // setHour and setMinute need API level 23 or later.
        mTimePicker.setHour(hourOfDay);
        mTimePicker.setMinute(minute);
        setView(mTimePicker);
        // Both buttons report to onClick here, but only the positive one tells the listener.
        setButton(BUTTON_POSITIVE, "确定", this);
        setButton(BUTTON_NEGATIVE, "取消", this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no listener, "确定" only closes the dialog.
        if (which == BUTTON_POSITIVE && mTimeSetListener != null) {
            // Takes a value still being typed into the picker.
            mTimePicker.clearFocus();
            mTimeSetListener.onTimeSet(mTimePicker, mTimePicker.getHour(), mTimePicker.getMinute());
        }
    }
}
