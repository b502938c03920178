/*
 * Builds a screen for publishing or editing a legal-service listing, with every edit going into
 * one shared LegalServiceVo. initView takes an optional LegalServiceVo from the arguments under
 * "obj", and its presence switches the screen to edit mode. init fills the time and fee fields
 * from that object, or sets both times to 09:00 for a new listing. The time fields open a 24-hour
 * picker whose callback rejects a start after the end or an end before the start, and the fee
 * field opens a two-entry selector. The publish button runs check, which writes online time,
 * service type and price into the object, then sends request 82 as "add" or "edit".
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
import com.welnorio.aixuexi.entry.LegalServiceVo;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.debug.DebugTool;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libview.selector.DataSelector;

import java.util.ArrayList;

/**
 * 发布法务信息
 */
public class AddLegalServiceFragment extends BaseFragment implements View.OnClickListener {
    private TextView         startTimeView;
    private TextView         endTimeView;
    private TextView         priceView;
    private TextView         needPriceView;
    /**
     * The object every field writes into and submit sends; in edit mode it is replaced by the one
     * passed in the arguments.
     */
    private LegalServiceVo   legalServiceVo = new LegalServiceVo();
    // 1: picking start time, 2: picking end time
    private Integer          typeHF         = -1;
    // start / end time as {hour, minute}
    private Integer[]        bhfs           = new Integer[2];
    private Integer[]        ehfs           = new Integer[2];
    private DataSelector     mDataSelector;
    private ArrayList<String> mPropertys      = new ArrayList<String>();
    /**
     * Becomes false only when the arguments carry an object; it selects "add" or "edit" for the
     * request and decides whether check derives serviceType from the label text.
     */
    private boolean          isAdd          = true;
    private TimePickerDialog timePickerDialog;

    @Override
    protected int getLayoutID() {
        return R.layout.legal_add_service_fragment_layout;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        setHeadTitle("发布法务信息");
        setLeftView(this);
        setRightView("发布", this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            LegalServiceVo vo = (LegalServiceVo) bundle.getSerializable("obj");
            if (vo != null) {
                legalServiceVo = vo;
                isAdd = false;
            }
        }
        startTimeView = (TextView) findViewById(R.id.tv_answer_time);
        endTimeView = (TextView) findViewById(R.id.tv_answer_time_end);
        priceView = (TextView) findViewById(R.id.tv_price);
        needPriceView = (TextView) findViewById(R.id.tv_reward);
        init();
    }

    private void init() {
        if (!isAdd) {
            startTimeView = (TextView) findViewById(R.id.tv_answer_time);
            endTimeView = (TextView) findViewById(R.id.tv_answer_time_end);
            priceView = (TextView) findViewById(R.id.tv_price);
            needPriceView = (TextView) findViewById(R.id.tv_reward);
            // onlineTime is expected as "HH:mm-HH:mm"; for example "08:30-17:00" shows "08:30" and
            // "17:00" and sets bhfs to {8,30} and ehfs to {17,0}.
            String onlineTime = legalServiceVo.getOnlineTime();
            if (onlineTime != null && onlineTime.contains("-")) {
                String[] timeArray = onlineTime.split("-");
                startTimeView.setText(timeArray[0]);
                endTimeView.setText(timeArray[1]);
                // A malformed part such as "8" without a minute is only logged, so the labels keep
                // the split text while the arrays keep whatever was parsed before the failure.
                try {
                    String[] startHoursArray = timeArray[0].split(":");
                    bhfs[0] = Integer.parseInt(startHoursArray[0]);
                    bhfs[1] = Integer.parseInt(startHoursArray[1]);
                    String[] endHoursArray = timeArray[1].split(":");
                    ehfs[0] = Integer.parseInt(endHoursArray[0]);
                    ehfs[1] = Integer.parseInt(endHoursArray[1]);
                } catch (Exception e) {
                    DebugTool.error(e.getMessage(), e);
                }
            }
            initNeedPriceView();
        } else {
            findViewById(R.id.layout1).setVisibility(View.VISIBLE);
            // A new listing starts both times at 09:00, so the picker has initial values and the
            // start/end comparison has something to compare against.
            bhfs[0] = 9;
            bhfs[1] = 0;
            ehfs[0] = 9;
            ehfs[1] = 0;
        }
        // The order matters: the selector returns position 0 for "收费" and 1 for "免费", which become
        // serviceType 1 and 2.
        mPropertys.add("收费");
        mPropertys.add("免费");
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        needPriceView.setOnClickListener(this);
    }

    private void initNeedPriceView(){
        // serviceType 1 means charged, which shows the price row with the stored price; any other
        // value hides that row.
        if (legalServiceVo.getServiceType() == 1) {
            needPriceView.setText("收费");
            findViewById(R.id.layout1).setVisibility(View.VISIBLE);
            priceView.setText("" + legalServiceVo.getPrice());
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
            // typeHF must be set before showTimerPick, because the dialog's initial time and the
            // callback's branch both read it.
            typeHF = 1;
            showTimerPick();
            break;
        case R.id.tv_reward:
            showDataSelector();
            break;
        case R.id.tv_answer_time_end:
            typeHF = 2;
            showTimerPick();
            break;
        default:
            break;

        }

    }

    private void showDataSelector() {
        mDataSelector = new DataSelector(getActivity(), new DataSelector.ResultHandler() {
            @Override
            public void handle(int position1, int position2, int position3) {
                // Turns the zero-based selector position into the service type, so 0 becomes 1
                // (charged) and 1 becomes 2 (free).
                legalServiceVo.setServiceType(position1 + 1);
                initNeedPriceView();
            }
        });
        mDataSelector.setPicker(mPropertys);
        mDataSelector.show();
    }

    /**
     * The dialog opens at the stored hour and minute of whichever field is being picked, in
     * 24-hour mode.
     */
    private void showTimerPick() {
        timePickerDialog = new TimePickerDialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog,
                                                new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // A start is rejected if its hour is after the end hour, or if the hours match and
                // its minute is later; equal times are accepted. With the end at 09:00, picking
                // 09:15 shows the toast and picking 08:59 is stored.
                if (typeHF == 1) {
                    if (ehfs[0] != null && ehfs[0] < hourOfDay) {
                        showToast("开始时间不能大于结束时间!");
                    } else if (ehfs[0] != null && ehfs[0] == hourOfDay && ehfs[1] != null && ehfs[1] < minute) {
                        showToast("开始时间不能大于结束时间!");
                    } else {
                        bhfs[0] = hourOfDay;
                        bhfs[1] = minute;
                        // Pads to "HH:mm", so hour 7 and minute 5 show "07:05", the format init
                        // and check rely on.
                        startTimeView.setText(
                                (hourOfDay < 10 ? "0" + hourOfDay : hourOfDay) + ":" + (minute < 10 ? "0" + minute : minute));
                    }
                } else {
                    // Mirrors the start check: an end earlier than the stored start is rejected,
                    // and an end equal to the start is accepted.
                    if (bhfs[0] != null && bhfs[0] > hourOfDay) {
                        showToast("开始时间不能大于结束时间!");
                    } else if (bhfs[0] != null && bhfs[0] == hourOfDay && bhfs[1] != null && bhfs[1] > minute) {
                        showToast("开始时间不能大于结束时间!");
                    } else {

                        ehfs[0] = hourOfDay;
                        ehfs[1] = minute;
                        endTimeView.setText(
                                (hourOfDay < 10 ? "0" + hourOfDay : hourOfDay) + ":" + (minute < 10 ? "0" + minute : minute));
                    }
                }
            }
        }, typeHF == 1 ? bhfs[0] : ehfs[0], typeHF == 1 ? bhfs[1] : ehfs[1], true);

        timePickerDialog.show();
    }

    private void submit() {
        if (check()) {
            // Sends request 82 with "0", the add/edit mode and the filled object; preExecute shows
            // a progress bar, and both callbacks stop it before showing success or the error.
            getNetHelper().reqNet(82, new NetHelper.NetCallBack() {

                @Override
                public void success(Object... obj) {
                    stopProgressBar();
                    showToast("发布成功");
                    finishActivity();
                }

                @Override
                public void fail(String errorCode) {
                    stopProgressBar();
                    handleException(errorCode);
                }

                @Override
                public boolean preExecute() {
                    startProgressBar(null, null);
                    return true;
                }
            }, "0", isAdd ? "add" : "edit", legalServiceVo);
        }
    }

    /**
     * Reads the state back from the labels rather than from bhfs/ehfs, so the text shown is
     * exactly what gets sent.
     */
    private boolean check() {
        String startTimeStr = startTimeView.getText().toString().trim();
        String endTimeStr = endTimeView.getText().toString().trim();
        if (StringTool.isEmpty(startTimeStr) || StringTool.isEmpty(endTimeStr)) {
            showToast("请选择在线时间");
            return false;
        }
        // For example "08:30" and "17:00" become "08:30-17:00", the form init splits when editing.
        legalServiceVo.setOnlineTime(startTimeStr + "-" + endTimeStr);
        // Only a new listing takes the type from the label: "收费" gives 1 and any other text gives
        // 2. In edit mode the type comes from the passed object or from the selector callback.
        if(isAdd){
            if(needPriceView.getText().toString().equals("收费")){
                legalServiceVo.setServiceType(1);
            }else{
                legalServiceVo.setServiceType(2);
            }
        }
        if (legalServiceVo.getServiceType() == 1) {
            String priceStr = priceView.getText().toString().trim();
            if (StringTool.isEmpty(priceStr)) {
                showToast("请输入单价");
                return false;
            }
            // A charged listing needs a price, which is parsed with Long.parseLong; text that is
            // not a whole number throws here because nothing catches it.
            legalServiceVo.setPrice(Long.parseLong(priceStr));

        }
        return true;
    }
}
