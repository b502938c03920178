/*
 * Provides a form for publishing or editing a psychological counseling offer: an online time
 * window, whether it is paid ("收费") or free ("免费"), and a price when paid. initView switches to
 * edit mode when a serialized "obj" argument is present, and init then fills the form from it;
 * otherwise the form starts empty with both time bounds at 09:00. Clicking a time field sets
 * pickType and opens a TimePickerDialog whose listener keeps start no later than end. Clicking the
 * fee field opens a DataSelector that maps the chosen position to serviceType. Submitting runs
 * check(), which writes the form into the value object, then sends it with request 85 and the
 * action "add" or "edit".
 */
package com.fy.aixuewen.fragment.shbk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fy.aixuewen.R;
import com.fy.aixuewen.dialog.TimePickerDialog;
import com.fy.aixuewen.fragment.BaseFragment;
import com.welnorio.aixuexi.entry.PsychologicalCounselingVo;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.debug.DebugTool;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libview.selector.DataSelector;

import java.util.ArrayList;

public class AddPsychologicalFragment extends BaseFragment implements
        View.OnClickListener {
    /**
     * The object sent on submit. In edit mode it is replaced by the argument's instance, so all
     * edits are written into that object.
     */
    private PsychologicalCounselingVo legalServiceVo = new PsychologicalCounselingVo();
    private DataSelector mDataSelector;
    private TimePickerDialog timePickerDialog;
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView priceView;
    private TextView needPriceView;
    /**
     * Set to 1 before picking the start time and 2 before picking the end time. The time listener
     * treats any value other than 1 as an end pick.
     */
    private Integer pickType = -1;
    /**
     * Index 0 holds the hour and index 1 the minute. Elements stay null until init or a pick sets
     * them, and the time listener treats null as "no bound".
     */
    private Integer[] beginTime = new Integer[2];
    private Integer[] endTime = new Integer[2];

    /**
     * Options for the fee selector in position order: position 0 is paid and maps to serviceType
     * 1, position 1 is free and maps to serviceType 2.
     */
    private ArrayList<String> mPropertys = new ArrayList<String>();

    /**
     * Becomes false when an existing object arrives in the arguments. That selects the "edit"
     * action and stops check() from deriving serviceType from the label.
     */
    private boolean isAdd = true;

    @Override
    protected int getLayoutID() {
        return R.layout.legal_add_service_fragment_layout;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        setHeadTitle("发布心理咨询");
        setLeftView(this);
        setRightView("发布", this);

        // Arguments are optional; only a non-null Serializable stored under "obj" turns on edit
        // mode.
        Bundle bundle = getArguments();
        if (bundle != null) {
            PsychologicalCounselingVo editVo = (PsychologicalCounselingVo) bundle.getSerializable("obj");
            if (editVo != null) {
                legalServiceVo = editVo;
                isAdd = false;
            }
        }

        startTimeView = (TextView) findViewById(R.id.tv_answer_time);
        endTimeView = (TextView) findViewById(R.id.tv_answer_time_end);
        priceView = (TextView) findViewById(R.id.tv_price);
        needPriceView = (TextView) findViewById(R.id.tv_reward);

        // Must run after the views are looked up, because init sets their text and click
        // listeners.
        init();
    }

    private void init() {
        if (!isAdd) {
            startTimeView = (TextView) findViewById(R.id.tv_answer_time);
            endTimeView = (TextView) findViewById(R.id.tv_answer_time_end);
            priceView = (TextView) findViewById(R.id.tv_price);
            needPriceView = (TextView) findViewById(R.id.tv_reward);

            // onlineTime uses the "HH:mm-HH:mm" form that check() writes. For example,
            // "08:30-17:00" shows "08:30" and "17:00" and yields beginTime {8,30} and endTime
            // {17,0}. Without a "-", the labels and bounds are left unset.
            String onlineTime = legalServiceVo.getOnlineTime();
            if (onlineTime != null) {
                if (onlineTime.contains("-")) {
                    String[] timeArray = onlineTime.split("-");

                    startTimeView.setText(timeArray[0]);
                    endTimeView.setText(timeArray[1]);

                    // A part that cannot be parsed is only logged. Values parsed before the
                    // failure are kept and the rest stay null, so the picker treats them as
                    // unbounded.
                    try {
                        String[] startHoursArray = timeArray[0].split(":");
                        beginTime[0] = Integer.parseInt(startHoursArray[0]);
                        beginTime[1] = Integer.parseInt(startHoursArray[1]);

                        String[] endHoursArray = timeArray[1].split(":");
                        endTime[0] = Integer.parseInt(endHoursArray[0]);
                        endTime[1] = Integer.parseInt(endHoursArray[1]);
                    } catch (Exception e) {
                        DebugTool.error(e.getMessage(), e);
                    }
                }
            }

            initNeedPriceView();
        } else {
            // Both bounds start at 09:00, so the first dialog opens there. Until the end time is
            // moved, a start later than 09:00 is rejected.
            findViewById(R.id.layout1).setVisibility(View.VISIBLE);

            beginTime[0] = 9;
            beginTime[1] = 0;
            endTime[0] = 9;
            endTime[1] = 0;
        }

        // The insertion order matters because showDataSelector turns position1 into serviceType
        // with a +1.
        mPropertys.add("收费");
        mPropertys.add("免费");

        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        needPriceView.setOnClickListener(this);
    }

    private void initNeedPriceView() {
        // serviceType 1 means paid: the price row is shown and filled. Any other value hides the
        // row and shows the free label.
        if (legalServiceVo.getServiceType() == 1) {
            needPriceView.setText("收费");
            findViewById(R.id.layout1).setVisibility(View.VISIBLE);
            priceView.setText(legalServiceVo.getPrice() + "");
        } else {
            findViewById(R.id.layout1).setVisibility(View.GONE);
            needPriceView.setText("免费");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_head_left:
                finishActivity();
                break;
            case R.id.common_head_right:
                submit();
                break;
            case R.id.tv_answer_time:
                // pickType must be set before showTimerPick, because both the dialog's initial
                // time and the listener's branch read it.
                pickType = 1;
                showTimerPick();
                break;
            case R.id.tv_reward:
                showDataSelector();
                break;
            case R.id.tv_answer_time_end:
                pickType = 2;
                showTimerPick();
                break;
        }
    }

    private void showDataSelector() {
        mDataSelector = new DataSelector(getActivity(),
                new DataSelector.ResultHandler() {

                    @Override
                    public void handle(int position1, int position2,
                                       int position3) {
                        // position1 is 0-based. Adding 1 gives 1 for paid and 2 for free, and the
                        // view is refreshed so the price row appears or hides.
                        legalServiceVo.setServiceType(position1 + 1);

                        initNeedPriceView();
                    }

                });

        mDataSelector.setPicker(mPropertys);
        mDataSelector.show();
    }

    private void showTimerPick() {

        // The dialog opens at the bound being edited, falling back to 09:00 for a null hour or
        // minute. The 24-hour flag is true.
        timePickerDialog = new TimePickerDialog(getActivity(),
                android.R.style.Theme_DeviceDefault_Light_Dialog,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {
                        // A start pick is rejected only when it is later than the end; equal times
                        // are accepted. For example, with end 09:00, picking 09:15 has equal hours
                        // and 0 < 15, so the toast is shown and nothing changes.
                        if (pickType == 1) {
                            if (endTime[0] != null && endTime[0] < hourOfDay) {
                                showToast("开始时间不能大于结束时间!");
                            } else if (endTime[0] != null && endTime[0] == hourOfDay && endTime[1] != null
                                    && endTime[1] < minute) {
                                showToast("开始时间不能大于结束时间!");
                            } else {
                                beginTime[0] = hourOfDay;
                                beginTime[1] = minute;
                                // Pads each part to two digits, so 9 and 5 become "09:05". check()
                                // and init rely on this "HH:mm" shape.
                                startTimeView
                                        .setText((hourOfDay < 10 ? "0"
                                                + hourOfDay : hourOfDay)
                                                + ":"
                                                + (minute < 10 ? "0" + minute
                                                : minute));
                            }
                        } else {
                            // Mirror of the start check: an end earlier than the start is
                            // rejected, and equal times are accepted.
                            if (beginTime[0] != null && beginTime[0] > hourOfDay) {
                                showToast("开始时间不能大于结束时间!");
                            } else if (beginTime[0] != null && beginTime[0] == hourOfDay && beginTime[1] != null
                                    && beginTime[1] > minute) {
                                showToast("开始时间不能大于结束时间!");
                            } else {
                                endTime[0] = hourOfDay;
                                endTime[1] = minute;
                                endTimeView
                                        .setText((hourOfDay < 10 ? "0"
                                                + hourOfDay : hourOfDay)
                                                + ":"
                                                + (minute < 10 ? "0" + minute
                                                : minute));
                            }
                        }
                    }
                },
                pickType == 1 ? (beginTime[0] != null ? beginTime[0] : 9) : (endTime[0] != null ? endTime[0] : 9),
                pickType == 1 ? (beginTime[1] != null ? beginTime[1] : 0) : (endTime[1] != null ? endTime[1] : 0), true);

        timePickerDialog.show();
    }

    private void submit() {
        if (check()) {

            // Sent only when check() has filled and accepted the object. The progress bar starts
            // in preExecute and stops in both callbacks; success closes the activity.
            getNetHelper().reqNet(85, new NetHelper.NetCallBack() {

                        @Override
                        public void success(Object... obj) {
                            stopProgressBar();
                            showToast("发布成功");
                            finishActivity();
                        }

                        @Override
                        public void fail(String error) {
                            stopProgressBar();
                            handleException(error);
                        }

                        @Override
                        public boolean preExecute() {
                            startProgressBar(null, null);
                            return true;
                        }
                    },
                    "0",
                    // add 为添加服务
                    isAdd ? "add" : "edit", legalServiceVo);
        }

    }

    private boolean check() {
        // Stays false unless the times are chosen and, for a paid offer, the price parses as a
        // whole number.
        boolean valid = false;

        String startTimeStr = startTimeView.getText().toString().trim();
        String endTimeStr = endTimeView.getText().toString().trim();

        if (StringTool.isEmpty(startTimeStr) || StringTool.isEmpty(endTimeStr)) {
            showToast("请选择在线时间");
        } else {
            // onlineTime is written even if the price check below then fails.
            legalServiceVo.setOnlineTime(startTimeStr + "-" + endTimeStr);

            // In edit mode the serviceType already on the object (from the loaded data or the
            // selector) is kept. In add mode it is derived from the displayed label, and anything
            // other than the paid label counts as free.
            if (isAdd) {
                if (needPriceView.getText().toString().equals("收费"))
                    legalServiceVo.setServiceType(1);
                else {
                    legalServiceVo.setServiceType(2);
                }
            }

            if (legalServiceVo.getServiceType() == 1) {
                String priceStr = priceView.getText().toString().trim();
                if (StringTool.isEmpty(priceStr)) {
                    showToast("请输入单价");
                } else {
                    try {
                        // Long.parseLong rejects decimals or text such as "12.5" and "abc"; these
                        // get the same prompt as an empty price.
                        legalServiceVo.setPrice(Long.parseLong(priceStr));

                        valid = true;
                    } catch (NumberFormatException e) {
                        showToast("请输入单价");
                    }
                }
            } else {
                valid = true;
            }
        }


        return valid;
    }
}
