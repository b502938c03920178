/*
 * Builds a teacher's form for publishing a foreign-language course and sends the filled
 * LanguageCoursesVo through request 40 with the "add" action. The form collects a name, a
 * language, a date range, weekdays, a daily time window, a price, a participant limit and an
 * introduction. Header buttons and the date, hour and count fields share one click listener.
 * Before opening a picker, that listener sets typeYMD or typeHF, so a single picker callback knows
 * which field to fill. Accepted begin and end times are kept in bhfs and ehfs so each new pick is
 * checked against the other, and after a successful publish the screen closes in one of two ways
 * depending on the "isFrom" argument.
 */
package com.fy.aixuewen.fragment.zxkt;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fy.aixuewen.R;
import com.fy.aixuewen.dialog.TimePickerDialog;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.property.LanguageHelper;
import com.fy.aixuewen.utils.DialogTools;
import com.fy.aixuewen.view.spiner.AbstractSpinerAdapter;
import com.fy.aixuewen.view.spiner.SpinerPopWindow;
import com.welnorio.aixuexi.entry.BaiduTranslateLanguage;
import com.welnorio.aixuexi.entry.LanguageCoursesVo;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libview.selector.TimeSelector;
import com.valsavel.libview.view.TitleEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TeacherLanguageclassEditFragment extends BaseFragment {
    private DialogTools dialogTools;

    private TitleEditText mEtLanguage;
    private TextView mTvBeginDate;
    private EditText mEtClassName;
    private EditText mEtPrice;
    private TextView mTvEndDate;
    private EditText mEtJieshao;
    private TextView mTvBeginH;
    private TextView mTvEndH;
    private TextView mTvCount;
    /**
     * Chooses which daily time the shared time picker writes: 1 means the begin time and any other
     * value means the end time. It stays -1 until a time field is tapped.
     */
    private Integer typeHF = -1;
    /**
     * Chooses which date the date selector fills: 1 means the begin date and any other value means
     * the end date.
     */
    private Integer typeYMD = -1;
    /**
     * Accepted begin time as [hour, minute]. Both entries are null until a begin time is accepted,
     * and while null they skip the comparison in onTimeSet.
     */
    private Integer[] bhfs = new Integer[2];
    /**
     * Accepted end time as [hour, minute], with the same null rule as bhfs.
     */
    private Integer[] ehfs = new Integer[2];
    private Integer[] bYMD = new Integer[3];
    private Integer[] eYMD = new Integer[3];
    private DatePickerDialog datePickerDialog;
    private TimePickerDialog timePickerDialog;
    private BaiduTranslateLanguage translateLanguage;
    /**
     * The chosen course language, null until picked. getReqObj refuses to build a request while it
     * is null, and the value's id is what gets sent.
     */
    private BaiduTranslateLanguage.LanguageValue languageValue;
    /**
     * Read from the "isFrom" argument and false when none is given. It decides whether a
     * successful publish returns RESULT_OK to the activity or just leaves the fragment.
     */
    private boolean isFrom;


    private SpinerPopWindow mTypePiner;//下拉单选菜单选择页面
    /**
     * The fixed participant-limit choices shown in the count dropdown. The chosen string is later
     * parsed with Integer.parseInt, so every entry must be a plain integer.
     */
    private List<String> mTypeList = new ArrayList<String>();//下拉单选菜单
    private TimeSelector mDateSelector;

    /**
     * Filling the options here means they exist before the count field can be clicked.
     */
    public TeacherLanguageclassEditFragment() {
        mTypeList.add("5");
        mTypeList.add("10");
        mTypeList.add("20");
    }

    @Override
    protected int getLayoutID() {
        return R.layout.teacher_eidt_languages_class;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        setHeadTitle("发布外语培训", R.color.black);
        setLeftView(onClickListener);
        setRightView("发布", onClickListener);
        mTvCount = (TextView) findViewById(R.id.tv_xinding_count);
        mTvCount.setOnClickListener(onClickListener);
        mTvBeginDate = (TextView) findViewById(R.id.tv_begin_date);
        mTvEndDate = (TextView) findViewById(R.id.tv_end_date);
        mEtClassName = (EditText) findViewById(R.id.et_classname);
        mEtPrice = (EditText) findViewById(R.id.et_price);
        mEtJieshao = (EditText) findViewById(R.id.et_jieshao);
        mTvBeginH = (TextView) findViewById(R.id.tv_begin_hf);
        mTvEndH = (TextView) findViewById(R.id.tv_end_hf);
        mEtLanguage = (TitleEditText) findViewById(R.id.et_language);
        mTvEndH.setOnClickListener(onClickListener);
        mTvBeginH.setOnClickListener(onClickListener);
        mTvEndDate.setOnClickListener(onClickListener);
        mTvBeginDate.setOnClickListener(onClickListener);
        mTvEndDate.setOnClickListener(onClickListener);
        // initData must run before the focus callback below, because that callback reads
        // translateLanguage and dialogTools.
        initData();

        // Focusing the language field opens a dialog listing the names from translateLanguage, and
        // nothing opens if that table was not loaded. The dialog also receives onClickListener,
        // whose tv1 to tv4 case handles picks by name.
        mEtLanguage.setFocusCallBack(new TitleEditText.FocusCallBack() {
            @Override
            public void onFocus() {
                if (translateLanguage != null) {
                    dialogTools.showSelectLanguageDialog(getContext(), translateLanguage.toNamesArray(), onClickListener, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The tapped position is used directly on getList(), so the names
                            // array shown in the dialog must follow the same order as that list.
                            languageValue = (BaiduTranslateLanguage.LanguageValue) translateLanguage.getList().get(position);
                            mEtLanguage.setText(languageValue.getName());
                            dialogTools.dimissSelectLanguageDialog();
                        }
                    });
                }
            }

            @Override
            public void offFocus() {

            }
        });


        Bundle bundle = getArguments();
        if (bundle != null) {
            isFrom = bundle.getBoolean("isFrom");
        }
    }

    private void initData() {
        dialogTools = new DialogTools();
        translateLanguage = LanguageHelper.newInsance().getTranslateLanguage(getActivity());
    }


    /**
     * A null result from getReqObj means a field was missing and a toast was already shown, so no
     * request is sent. Progress starts in preExecute and is stopped in both success and fail.
     */
    private void startSaveObj() {
        LanguageCoursesVo topicClassroomVo = getReqObj();
        if (topicClassroomVo != null) {
            getNetHelper().reqNet(40, new NetHelper.NetCallBack() {
                @Override
                public void success(Object... obj) {
                    stopProgressBar();
                    showToast("发布成功");
                    // The isFrom branch signals RESULT_OK to the calling activity and closes the
                    // whole activity instead of only leaving this fragment.
                    if (isFrom) {
                        getActivity().setResult(Activity.RESULT_OK);
                        finishActivity();
                    } else {
                        fragmentExit();
                    }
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
            }, "add", topicClassroomVo);
        }
    }


    /**
     * Checks fields in a fixed order and stops at the first one missing, showing a toast, and for
     * name, price and introduction also focusing that field. It then returns null. For example, a
     * filled name with no language chosen gives "请选择课程语言!" and null. Only when every check passes
     * is a LanguageCoursesVo built and returned.
     */
    private LanguageCoursesVo getReqObj() {
        LanguageCoursesVo classRoom = null;
        String className = StringTool.getEditText(mEtClassName);
        if (StringTool.isEmpty(className)) {
            mEtClassName.requestFocus();
            showToast("请输入课程名称!");
        } else if (languageValue == null) {
            showToast("请选择课程语言!");
        } else {
            // The dates are read as the "yyyy-MM-dd" text the date selector wrote, not from bYMD
            // or eYMD.
            String bDate = StringTool.getText(mTvBeginDate);
            String eDate = StringTool.getText(mTvEndDate);
            if (StringTool.isEmpty(bDate) || StringTool.isEmpty(eDate)) {
                showToast("请输入授课时间!");
            } else {
                String weekList = getWeekList();
                if (StringTool.isEmpty(weekList)) {
                    showToast("请选择上课星期!");
                } else {
                    String bHF = StringTool.getText(mTvBeginH);
                    String eHF = StringTool.getText(mTvEndH);
                    if (StringTool.isEmpty(bHF) || StringTool.isEmpty(eHF)) {
                        showToast("请选择每天上课时间!");
                    } else {
                        String price = StringTool.getEditText(mEtPrice);
                        if (StringTool.isEmpty(price)) {
                            mEtPrice.requestFocus();
                            showToast("请输入课程价格!");
                        } else {
                            // The count text is filled only from the dropdown, so once chosen it
                            // is one of 5, 10 or 20.
                            String count = StringTool.getText(mTvCount);
                            if (StringTool.isEmpty(count)) {
                                showToast("请选择限定人数!");
                            } else {
                                String jieshao = StringTool.getEditText(mEtJieshao);
                                if (StringTool.isEmpty(jieshao)) {
                                    mEtJieshao.requestFocus();
                                    showToast("请填写课程介绍!");
                                } else {
                                    classRoom = new LanguageCoursesVo();
                                    classRoom.setEndDate(eDate);
                                    classRoom.setStartDate(bDate);
                                    classRoom.setCoursesName(className);
                                    classRoom.setIntroduce(jieshao);
                                    // The price is sent as a whole number, for example "120"
                                    // becomes 120L.
                                    classRoom.setPrice(Long.parseLong(price));
                                    classRoom.setLimitNumber((Integer.parseInt(count)));
                                    // The language's id is sent, not the name shown in the field.
                                    classRoom.setLanguages(languageValue.getId());
                                    classRoom.setDayEndTime(eHF);
                                    classRoom.setEndDate(eDate);
                                    classRoom.setStartDate(bDate);
                                    classRoom.setDayStartTime(bHF);
                                    classRoom.setWeekList(weekList);
                                }
                            }
                        }
                    }
                }
            }
        }
        return classRoom;
    }

    /**
     * A comma goes before every day except Monday, and a leading comma is dropped when Monday is
     * unchecked, e.g. Wed and Fri give "周三,周五".
     */
    private String getWeekList() {
        StringBuilder sb = new StringBuilder();
        if (((CheckBox) findViewById(R.id.cb_1)).isChecked()) {
            sb.append("周一");
        }
        if (((CheckBox) findViewById(R.id.cb_2)).isChecked()) {
            sb.append(",周二");
        }
        if (((CheckBox) findViewById(R.id.cb_3)).isChecked()) {
            sb.append(",周三");
        }
        if (((CheckBox) findViewById(R.id.cb_4)).isChecked()) {
            sb.append(",周四");
        }
        if (((CheckBox) findViewById(R.id.cb_5)).isChecked()) {
            sb.append(",周五");
        }
        if (((CheckBox) findViewById(R.id.cb_6)).isChecked()) {
            sb.append(",周六");
        }
        if (((CheckBox) findViewById(R.id.cb_7)).isChecked()) {
            sb.append(",周日");
        }
        if (sb.length() > 0 && sb.charAt(0) == ',') {
            sb.deleteCharAt(0);
        }
        return sb.toString();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.common_head_left:
                    fragmentExit();
                    break;
                case R.id.common_head_right:
                    startSaveObj();
                    break;
                case R.id.tv_begin_date:
                    // typeYMD must be set before showDateTimerPick, which reads it to choose the
                    // range and the target field.
                    typeYMD = 1;
                    showDateTimerPick();
                    break;
                case R.id.tv_end_date:
                    typeYMD = 2;
                    showDateTimerPick();
                    break;
                case R.id.tv_begin_hf:
                    // typeHF must be set before the dialog is shown, because the single shared
                    // callback reads it when the user confirms.
                    typeHF = 1;
                    showTimerPick();
                    break;
                case R.id.tv_end_hf:
                    typeHF = 2;
                    showTimerPick();
                    break;
                case R.id.tv_xinding_count:
                    // The popup is created once and reused on later clicks, so the item listener
                    // is also attached only once.
                    if (mTypePiner == null) {
                        mTypePiner = new SpinerPopWindow(getContext());
                        mTypePiner.refreshData(mTypeList, 1);
                        mTypePiner.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
                            @Override
                            public void onItemClick(int pos) {
                                mTvCount.setText(mTypeList.get(pos));
                            }
                        });
                    }
                    // Highlights the current choice. While the text is not one of the options,
                    // indexOf gives -1.
                    mTypePiner.refreshData(mTypeList.indexOf(mTvCount.getText().toString()));

                    // Matches the popup width to the count field so it drops down flush beneath
                    // it.
                    mTypePiner.setWidth(mTvCount.getWidth());
                    mTypePiner.showAsDropDown(mTvCount);
                    break;
                // These are quick-choice views inside the language dialog. Their shown text is
                // turned back into a language value with nameToValueObj.
                case R.id.tv1:
                case R.id.tv2:
                case R.id.tv3:
                case R.id.tv4:
                    String name = ((TextView) view).getText().toString();
                    languageValue = translateLanguage.nameToValueObj(name);
                    mEtLanguage.setText(name);
                    dialogTools.dimissSelectLanguageDialog();
                    break;
            }
        }
    };


    /**
     * For the begin date, offers a range from today to two months ahead. For the end date, the
     * range runs from the chosen begin date to two months after it. Both the range bounds and the
     * results use "yyyy-MM-dd".
     */
    private void showDateTimerPick() {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        if (typeYMD == 1) {
            Date date = new Date();
            Calendar caclendar = Calendar.getInstance(Locale.getDefault());
            caclendar.setTime(date);
            // Adds two months by setting the month field. Calendar's default lenient mode rolls
            // past December, so November (index 10) becomes index 12, which is January of the next
            // year.
            caclendar.set(Calendar.MONTH, caclendar.get(Calendar.MONTH) + 2);

            mDateSelector = new TimeSelector(getContext(), new TimeSelector.ResultHandler() {
                @Override
                public void handle(String time) {
                    mTvBeginDate.setText(time);
                }
            }, sdf.format(date), sdf.format(caclendar.getTime()));

        } else {
            String startDateStr = StringTool.getText(mTvBeginDate);
            // An end date needs a begin date first. Without one it returns before any selector is
            // built or shown.
            if (StringTool.isEmpty(startDateStr)) {
                showToast("请选择开始日期");
                return;
            } else {
                try {
                    // The begin text was written by the selector in the same pattern, so sdf can
                    // parse it back into the lower bound.
                    Date date = sdf.parse(mTvBeginDate.getText().toString());
                    Calendar caclendar = Calendar.getInstance(Locale.getDefault());
                    caclendar.setTime(date);
                    caclendar.set(Calendar.MONTH, caclendar.get(Calendar.MONTH) + 2);
                    mDateSelector = new TimeSelector(getContext(), new TimeSelector.ResultHandler() {
                        @Override
                        public void handle(String time) {
                            mTvEndDate.setText(time);
                        }
                    }, sdf.format(date), sdf.format(caclendar.getTime()));
                } catch (Exception e) {

                }
            }
        }

        // Only year, month and day are scrollable, because these fields hold dates without times.
        mDateSelector.setScrollUnit(TimeSelector.SCROLLTYPE.YEAR,
                TimeSelector.SCROLLTYPE.MONTH,
                TimeSelector.SCROLLTYPE.DAY);
        mDateSelector.setSelectLastDate(5);
        mDateSelector.show();
    }

    /**
     * The dialog is built once, starting at 00:00 in 24-hour mode, and reused for both fields.
     * Which field it fills is decided by typeHF at the moment a time is set.
     */
    private void showTimerPick() {
        if (timePickerDialog == null) {
            timePickerDialog = new TimePickerDialog(getActivity(),
                    android.R.style.Theme_DeviceDefault_Light_Dialog, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                    if (typeHF == 1) {
                        // A begin time is rejected when it is later than an accepted end time: a
                        // greater hour, or the same hour with a greater minute. Equal times pass.
                        // For example, with an end time of 09:30, a begin time of 09:45 is
                        // refused.
                        if (ehfs[0] != null && ehfs[0] < hourOfDay) {
                            showToast("开始时间不能大于结束时间!");
                        } else if (ehfs[0] != null && ehfs[0] == hourOfDay && ehfs[1] != null && ehfs[1] < minute) {
                            showToast("开始时间不能大于结束时间!");
                        } else {
                            bhfs[0] = hourOfDay;
                            bhfs[1] = minute;
                            // Pads single digits to two, for example 9 and 5 become "09:05".
                            mTvBeginH.setText((hourOfDay < 10 ? "0" + hourOfDay : hourOfDay) + ":" + (minute < 10 ? "0" + minute : minute));
                        }
                    } else {
                        // Mirrors the begin check: an end time earlier than an accepted begin time
                        // is refused, and equal times pass.
                        if (bhfs[0] != null && bhfs[0] > hourOfDay) {
                            showToast("开始时间不能大于结束时间!");
                        } else if (bhfs[0] != null && bhfs[0] == hourOfDay && bhfs[1] != null && bhfs[1] > minute) {
                            showToast("开始时间不能大于结束时间!");
                        } else {
                            ehfs[0] = hourOfDay;
                            ehfs[1] = minute;
                            mTvEndH.setText((hourOfDay < 10 ? "0" + hourOfDay : hourOfDay) + ":" + (minute < 10 ? "0" + minute : minute));
                        }
                    }
                }
            }, 0, 0, true);
        }
        timePickerDialog.show();
    }

}
