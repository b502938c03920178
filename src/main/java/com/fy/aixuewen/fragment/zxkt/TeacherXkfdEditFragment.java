/*
 * Lets a teacher fill in and publish a subject guidance offer: up to three grades, up to three
 * subjects, a price per week or per month, and an individual flag. initView binds the form. When
 * arguments exist, it switches to edit mode and prefills the form from the passed
 * SubjectGuidanceVo; otherwise it defaults to weekly pricing. Tapping a grade or subject slot
 * records which slot was tapped and opens a picker that leaves out values already chosen in any
 * slot. The header's right button checks the choices, sends a new VO with request 35, and then
 * either returns RESULT_OK to the launching activity or opens TeacherXkfdInfoFragment.
 */
package com.fy.aixuewen.fragment.zxkt;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.config.InfoStatusType;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.property.PropertyHelper;
import com.fy.aixuewen.property.PropertyInfo;
import com.fy.aixuewen.property.PropertyType;
import com.welnorio.aixuexi.entry.SubjectGuidanceVo;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.debug.DebugTool;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libview.selector.DataSelector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 发布辅导
 */
public class TeacherXkfdEditFragment extends BaseFragment {

    /**
     * Options shown by the grade picker now open, rebuilt each time it opens. The index the picker
     * returns points into this filtered list, so the list must not change before the selection
     * callback runs.
     */
    private List<PropertyInfo> mGradePropertys = new ArrayList<PropertyInfo>();
    /**
     * Plays the same role as mGradePropertys, for the subject picker.
     */
    private List<PropertyInfo> mSubjectPropertys = new ArrayList<PropertyInfo>();
    /**
     * Pricing period: 1 means weekly, and any other value is treated as monthly when prefilling
     * and when building the request. The radio group listener keeps it in step with the chosen
     * button.
     */
    private Integer cycle = 1;
    /**
     * Passed to request 35 as is: "add" for a new offer, switched to "edit" whenever arguments are
     * present. onBackPressed also reads it to choose how to leave.
     */
    private String operateType = "add";
    private TextView mTvGrade1;
    private TextView mTvGrade2;
    private TextView mTvGrade3;
    private TextView mTvSubject1;
    private TextView mTvSubject2;
    private TextView mTvSubject3;
    private EditText mEtPrice;

    @Override
    protected int getLayoutID() {
        return R.layout.teacher_xkfd_info_edit;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        setHeadTitle(R.string.xuekefudao, R.color.black);
        setLeftView(onClickListener);
        // The right header button is the publish action; its id common_head_right routes to
        // releaseInfo.
        setRightView("发布", onClickListener);
        Bundle bundle = getArguments();
        mTvGrade1 = (TextView) findViewById(R.id.tv_grade1);
        mTvGrade2 = (TextView) findViewById(R.id.tv_grade2);
        mTvGrade3 = (TextView) findViewById(R.id.tv_grade3);
        mTvSubject1 = (TextView) findViewById(R.id.tv_subject1);
        mTvSubject2 = (TextView) findViewById(R.id.tv_subject2);
        mTvSubject3 = (TextView) findViewById(R.id.tv_subject3);
        mEtPrice = (EditText) findViewById(R.id.et_price);
        mTvGrade1.setOnClickListener(onClickListener);
        mTvGrade2.setOnClickListener(onClickListener);
        mTvGrade3.setOnClickListener(onClickListener);
        mTvSubject1.setOnClickListener(onClickListener);
        mTvSubject2.setOnClickListener(onClickListener);
        mTvSubject3.setOnClickListener(onClickListener);
        RadioGroup rb = (RadioGroup) findViewById(R.id.rb);
        // The listener is registered before initDefault or initShowData runs, so their setChecked
        // calls also go through it and update cycle and the price unit label.
        rb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_zhou:
                        cycle = 1;
                        ((TextView) findViewById(R.id.tv_price_unit)).setText(R.string.weekunit);
                        break;
                    case R.id.rb_yue:
                        cycle = 2;
                        ((TextView) findViewById(R.id.tv_price_unit)).setText(R.string.mounthunit);
                        break;
                }
            }
        });
        // Any arguments switch the fragment to edit mode; "isFrom" and "obj" are read from them.
        if (bundle != null) {
            isFrom = bundle.getBoolean("isFrom");
            mSubjectGuidanceVo = (SubjectGuidanceVo) bundle.getSerializable("obj");
            operateType = "edit";
            initShowData(mSubjectGuidanceVo);
        } else {
            initDefault();
        }
    }

    /**
     * Checking the weekly button fires the radio listener, which sets cycle to 1 and shows the
     * week unit label.
     */
    private void initDefault() {
        ((RadioButton) findViewById(R.id.rb_zhou)).setChecked(true);
    }

    /**
     * Prefills the form from an existing offer, filling only the price field that matches its
     * cycle. Grade and subject lists arrive as code strings. Each code is parsed as an int and
     * looked up in the full option list, and only the first three fill slots 1 to 3; any further
     * codes are ignored.
     */
    private void initShowData(SubjectGuidanceVo subjectGuidanceVo) {
        cycle = subjectGuidanceVo.getCycle();
        ((CheckBox) findViewById(R.id.cb_1)).setChecked(Boolean.TRUE.equals(subjectGuidanceVo.getIndividual()));
        if (cycle == 1) {
            ((RadioButton) findViewById(R.id.rb_zhou)).setChecked(true);
            ((TextView) findViewById(R.id.tv_price_unit)).setText(R.string.weekunit);
            mEtPrice.setText(subjectGuidanceVo.getWeekPrice() + "");
        } else {
            ((RadioButton) findViewById(R.id.rb_yue)).setChecked(true);
            ((TextView) findViewById(R.id.tv_price_unit)).setText(R.string.mounthunit);
            mEtPrice.setText(subjectGuidanceVo.getMonthlyPrice() + "");
        }
        // Example: a grade list splitting into "3" and "5" puts the option with code 3 in slot 1
        // and code 5 in slot 2, leaving slot 3 empty and its field null.
        String[] grades = StringTool.splitEcomma(subjectGuidanceVo.getGradeList());
        if (grades != null && grades.length > 0) {
            List<PropertyInfo> gradeList = PropertyHelper.newInstance().getPropertyList(PropertyType.GRADE.getCode(),
                    getContext());
            for (int i = 0; i < grades.length; i++) {
                if (i == 0) {
                    mGradePropertyInfo1 = PropertyHelper.codeToPropertyInfo(Integer.parseInt(grades[i]), gradeList);
                    mTvGrade1.setText(mGradePropertyInfo1.getValue());
                } else if (i == 1) {
                    mGradePropertyInfo2 = PropertyHelper.codeToPropertyInfo(Integer.parseInt(grades[i]), gradeList);
                    mTvGrade2.setText(mGradePropertyInfo2.getValue());
                } else if (i == 2) {
                    mGradePropertyInfo3 = PropertyHelper.codeToPropertyInfo(Integer.parseInt(grades[i]), gradeList);
                    mTvGrade3.setText(mGradePropertyInfo3.getValue());
                }
            }
        }
        String[] subjecs = StringTool.splitEcomma(subjectGuidanceVo.getSubjectList());
        if (subjecs != null && subjecs.length > 0) {
            // Saved subject codes are looked up in getAllSubjectList, while the picker offers the
            // getFollowSubjectListToKey entries for the LANGUAGE code.
            List<PropertyInfo> subjectList = PropertyHelper.newInstance().getAllSubjectList();
            for (int i = 0; i < subjecs.length; i++) {
                if (i == 0) {
                    mSubjectProperInfo1 = PropertyHelper.codeToPropertyInfo(Integer.parseInt(subjecs[i]),
                            subjectList);
                    mTvSubject1.setText(mSubjectProperInfo1.getValue());
                } else if (i == 1) {
                    mSubjectProperInfo2 = PropertyHelper.codeToPropertyInfo(Integer.parseInt(subjecs[i]),
                            subjectList);
                    mTvSubject2.setText(mSubjectProperInfo2.getValue());
                } else if (i == 2) {
                    mSubjectProperInfo3 = PropertyHelper.codeToPropertyInfo(Integer.parseInt(subjecs[i]),
                            subjectList);
                    mTvSubject3.setText(mSubjectProperInfo3.getValue());
                }
            }
        }
    }

    /**
     * Opens the grade picker for the slot stored in gradeId, which the click listener sets first.
     * The handler reads gradeId when the choice comes back, not when the picker is built.
     */
    protected void showGradeInfo() {
        mGradePropertys.clear();
        mGradePropertys.addAll(PropertyHelper.newInstance().getPropertyList(PropertyType.GRADE.getCode(), getContext()));
        // Drops grades already held by any slot, including the tapped slot's own value, so one
        // grade cannot fill two slots. Example: options A, B, C, D with slot 1 = B and slot 3 = D
        // leave A, C, and picking index 1 stores C.
        checkGradeShowData();
        mGradeDataSelector = new DataSelector(getActivity(),
                new DataSelector.ResultHandler() {
                    // position1 indexes the filtered mGradePropertys list; position2 and position3
                    // are ignored.
                    @Override
                    public void handle(int position1, int position2, int position3) {
                        ((TextView) findViewById(gradeId)).setText(mGradePropertys.get(
                                position1).getValue());
                        switch (gradeId) {
                            case R.id.tv_grade1:
                                mGradePropertyInfo1 = mGradePropertys.get(position1);
                                break;
                            case R.id.tv_grade2:
                                mGradePropertyInfo2 = mGradePropertys.get(position1);
                                break;
                            case R.id.tv_grade3:
                                mGradePropertyInfo3 = mGradePropertys.get(position1);
                                break;
                        }
                    }
                }
        );

        // The picker labels come from the same filtered list, so label index and list index stay
        // aligned.
        mGradeDataSelector.setPicker(PropertyHelper.translatePropertyToString(mGradePropertys));
        mGradeDataSelector.show();
    }

    /**
     * Subject counterpart of showGradeInfo: subjectId picks the slot to fill, and subjects already
     * chosen in any slot are left out.
     */
    private void showSubjectInfo() {
        mSubjectPropertys.clear();
        mSubjectPropertys.addAll(PropertyHelper.newInstance().getFollowSubjectListToKey(PropertyType.LANGUAGE
                .getCode()));
        checkSubjectShowData();
        mSubjectDataSelector = new DataSelector(getActivity(),
                new DataSelector.ResultHandler() {
                    @Override
                    public void handle(int position1, int position2, int position3) {
                        ((TextView) findViewById(subjectId)).setText(mSubjectPropertys.get(
                                position1).getValue());
                        switch (subjectId) {
                            case R.id.tv_subject1:
                                mSubjectProperInfo1 = mSubjectPropertys.get(position1);
                                break;
                            case R.id.tv_subject2:
                                mSubjectProperInfo2 = mSubjectPropertys.get(position1);
                                break;
                            case R.id.tv_subject3:
                                mSubjectProperInfo3 = mSubjectPropertys.get(position1);
                                break;
                        }
                    }
                }
        );
        DebugTool.debug(mSubjectPropertys.size() + "");
        mSubjectDataSelector.setPicker(PropertyHelper.translatePropertyToString(mSubjectPropertys));
        mSubjectDataSelector.show();
    }

    /**
     * Uses iterator.remove so items can be dropped during the walk without a
     * ConcurrentModificationException. The continue after each removal stops remove from being
     * called twice for one item, which would throw IllegalStateException if two slots held the
     * same code.
     */
    private void checkSubjectShowData() {
        for (Iterator<PropertyInfo> iterator = mSubjectPropertys.iterator(); iterator.hasNext(); ) {
            PropertyInfo next = iterator.next();
            int code = next.getCode();
            if (mSubjectProperInfo1 != null && mSubjectProperInfo1.getCode() == code) {
                iterator.remove();
                continue;
            }
            if (mSubjectProperInfo2 != null && mSubjectProperInfo2.getCode() == code) {
                iterator.remove();
                continue;
            }
            if (mSubjectProperInfo3 != null && mSubjectProperInfo3.getCode() == code) {
                iterator.remove();
                continue;
            }

        }
    }

    /**
     * Grade counterpart of checkSubjectShowData, with the same removal rules.
     */
    private void checkGradeShowData() {
        for (Iterator<PropertyInfo> iterator = mGradePropertys.iterator(); iterator.hasNext(); ) {
            PropertyInfo next = iterator.next();
            int code = next.getCode();
            if (mGradePropertyInfo1 != null && mGradePropertyInfo1.getCode() == code) {
                iterator.remove();
                continue;
            }
            if (mGradePropertyInfo2 != null && mGradePropertyInfo2.getCode() == code) {
                iterator.remove();
                continue;
            }
            if (mGradePropertyInfo3 != null && mGradePropertyInfo3.getCode() == code) {
                iterator.remove();
                continue;
            }
        }
    }

    /**
     * Checks, in order, for at least one grade, at least one subject and a non-empty price,
     * showing a toast and stopping at the first gap. It then builds a fresh SubjectGuidanceVo
     * instead of changing mSubjectGuidanceVo, fills only the price field that matches cycle, and
     * sends it with operateType.
     */
    private void releaseInfo() {
        if (mGradePropertyInfo1 == null && mGradePropertyInfo2 == null && mGradePropertyInfo3 == null) {
            showToast("请至少选择一项年级!");
            return;
        }
        if (mSubjectProperInfo1 == null && mSubjectProperInfo2 == null && mSubjectProperInfo3 == null) {
            showToast("请至少选择一科科目!");
            return;
        }
        final String price = mEtPrice.getText().toString();
        if (StringTool.isEmpty(price)) {
            showToast("请填写单价!");
            return;
        }
        final SubjectGuidanceVo subjectGuidan = new SubjectGuidanceVo();
        subjectGuidan.setCycle(cycle);
        if (cycle == 1) {
            // Example: cycle 2 with price text "300" sets the monthly price to 300 and leaves the
            // weekly price unset.
            subjectGuidan.setWeekPrice(Long.parseLong(price));
        } else {
            subjectGuidan.setMonthlyPrice(Long.parseLong(price));
        }
        subjectGuidan.setIndividual(((CheckBox) findViewById(R.id.cb_1)).isChecked());
        // Each slot gives its code, or null when empty, in slot order 1, 2, 3.
        subjectGuidan.setGradeList(StringTool.toArrayString(mGradePropertyInfo1 == null ? null : mGradePropertyInfo1.getCode(), mGradePropertyInfo2 == null ? null : mGradePropertyInfo2.getCode(),
                mGradePropertyInfo3 == null ? null : mGradePropertyInfo3.getCode()));
        subjectGuidan.setSubjectList(StringTool.toArrayString(mSubjectProperInfo1 == null ? null : mSubjectProperInfo1.getCode(), mSubjectProperInfo2 == null ? null : mSubjectProperInfo2.getCode(),
                mSubjectProperInfo3 == null ? null : mSubjectProperInfo3.getCode()));
        // preExecute shows the progress bar before the request; both success and fail hide it
        // again.
        getNetHelper().reqNet(35, new NetHelper.NetCallBack() {
            @Override
            public void success(Object... obj) {
                stopProgressBar();
                showToast("发布成功");
                // With isFrom set, reports RESULT_OK so the caller can reload, then closes the
                // activity. Otherwise it marks the local copy online and shows it in
                // TeacherXkfdInfoFragment.
                if (isFrom) {
                    getActivity().setResult(Activity.RESULT_OK);
                    finishActivity();
                } else {
                    subjectGuidan.setStatus(InfoStatusType.ONLINE.getCode());
                    opendNext(subjectGuidan);
                }
            }

            @Override
            public void fail(String errorCode) {
                handleException(errorCode);
                stopProgressBar();
            }

            @Override
            public boolean preExecute() {
                startProgressBar(null, null);
                return true;
            }
        }, operateType, subjectGuidan);
    }


    /**
     * Assigned when the instance is built, so it exists before initView hands it to the header and
     * slot views. Slot taps store the view id before opening a picker, because the picker
     * callbacks write to whichever slot that id names.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.common_head_left:
                    onBackPressed();
                    break;
                case R.id.common_head_right:
                    releaseInfo();
                    break;
                case R.id.tv_grade1:
                case R.id.tv_grade2:
                case R.id.tv_grade3:
                    gradeId = v.getId();
                    showGradeInfo();
                    break;
                case R.id.tv_subject1:
                case R.id.tv_subject2:
                case R.id.tv_subject3:
                    subjectId = v.getId();
                    showSubjectInfo();
                    break;
            }
        }
    };
    /**
     * Id of the subject slot view tapped last; stays null until a subject slot is tapped.
     */
    private Integer subjectId;
    private Integer gradeId;
    private DataSelector mSubjectDataSelector;
    private DataSelector mGradeDataSelector;
    /**
     * Selected option for each grade slot. Null means the slot is empty, which releaseInfo and the
     * picker filters both rely on.
     */
    private PropertyInfo mGradePropertyInfo3;
    private PropertyInfo mGradePropertyInfo2;
    private PropertyInfo mGradePropertyInfo1;
    /**
     * Selected option for each subject slot; null means the slot is empty.
     */
    private PropertyInfo mSubjectProperInfo3;
    private PropertyInfo mSubjectProperInfo2;
    private PropertyInfo mSubjectProperInfo1;
    /**
     * Read from the "isFrom" argument. True selects the activity-result path after a successful
     * publish and the default back handling.
     */
    private boolean isFrom;
    /**
     * The offer passed in for editing; onBackPressed hands it back to the info screen unchanged.
     */
    private SubjectGuidanceVo mSubjectGuidanceVo;

    /**
     * With isFrom set, the default back handling runs. Otherwise a new offer just exits, while an
     * edit returns to the info fragment with the unedited VO.
     */
    @Override
    public void onBackPressed() {
        if (isFrom) {
            super.onBackPressed();
        } else {
            if ("add".equals(operateType)) {
                fragmentExit();
            } else {
                openExit(mSubjectGuidanceVo);
            }
        }
    }

    /**
     * Shows the just-published VO in a new TeacherXkfdInfoFragment through fragmentAdd, passing it
     * under "obj".
     */
    private void opendNext(SubjectGuidanceVo subjectGuidance) {
        Bundle extras = new Bundle();
        extras.putSerializable("obj", subjectGuidance);
        TeacherXkfdInfoFragment teacherXkfdInfoFragment = new TeacherXkfdInfoFragment();
        teacherXkfdInfoFragment.setArguments(extras);
        fragmentAdd(teacherXkfdInfoFragment, null);
    }

    /**
     * Same as opendNext but opens the info fragment through fragmentAddExit.
     */
    private void openExit(SubjectGuidanceVo subjectGuidance) {
        Bundle extras = new Bundle();
        extras.putSerializable("obj", subjectGuidance);
        TeacherXkfdInfoFragment teacherXkfdInfoFragment = new TeacherXkfdInfoFragment();
        teacherXkfdInfoFragment.setArguments(extras);
        fragmentAddExit(teacherXkfdInfoFragment, null);
    }

}
