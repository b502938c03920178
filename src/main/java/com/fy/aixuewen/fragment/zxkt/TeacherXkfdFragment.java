/*
 * Shows the teacher's subject guidance offer fetched with request 34, or a publish button when
 * none comes back or the request fails. With an offer, it lists grade and subject names and the
 * price with its period, and adds an edit button and a button that toggles the offer's online
 * status through request 36. Publishing and editing both open TeacherXkfdEditFragment in a new
 * activity with isFrom set and request code 10001. A RESULT_OK for that code reloads the offer.
 */
package com.fy.aixuewen.fragment.zxkt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.config.InfoStatusType;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.property.PropertyHelper;
import com.welnorio.aixuexi.entry.SubjectGuidanceVo;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.http.NetHelper;

/**
 * 学科辅导
 */
public class TeacherXkfdFragment extends BaseFragment {

    @Override
    protected int getLayoutID() {
        return R.layout.teacher_xkfd_info;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        fixHeadView();
        setLeftView(onClickListener);
        // Loading starts at once; the content layouts are switched only after the response
        // arrives.
        startGetInfo();
    }

    /**
     * Needs subjectGuidanceVo to be set. Hides the publish area, shows the details, turns the
     * stored grade and subject codes into display names, and shows the weekly price when cycle is
     * 1 and the monthly price otherwise.
     */
    private void initData() {
        findViewById(R.id.bottomLayout).setVisibility(View.GONE);
        findViewById(R.id.layout1).setVisibility(View.VISIBLE);
        //年级
        String grades = StringTool.arrayToShow(PropertyHelper.newInstance().gradeCodeArrayToValueArray(StringTool
                .splitEcomma(subjectGuidanceVo.getGradeList())));
        ((TextView) findViewById(R.id.tv_grades)).setText(grades);
        //科目
        String subjects = StringTool.arrayToShow(PropertyHelper.newInstance().subjectCodeArrayToValueArray(getActivity
                        (),
                StringTool
                        .splitEcomma(subjectGuidanceVo.getSubjectList())));
        ((TextView) findViewById(R.id.tv_subjects)).setText(subjects);
        //价格
        if (subjectGuidanceVo.getCycle() == 1){
            ((TextView) findViewById(R.id.et_price)).setText(subjectGuidanceVo.getWeekPrice() + "");
            ((TextView) findViewById(R.id.tv_price_unit)).setText(getString(R.string.weekunit));
        } else {
            ((TextView) findViewById(R.id.et_price)).setText(subjectGuidanceVo.getMonthlyPrice() + "");
            ((TextView) findViewById(R.id.tv_price_unit)).setText(getString(R.string.mounthunit));

        }
        //展示
        mBtnStatus = (Button) findViewById(R.id.btn_status);
        // The btn_add view serves as the edit button here.
        mBtnEdit = (Button) findViewById(R.id.btn_add);
        mBtnStatus.setOnClickListener(onClickListener);
        mBtnEdit.setVisibility(View.VISIBLE);
        mBtnEdit.setOnClickListener(onClickListener);
        // The status button shows the action, which is the opposite of the current status: an
        // offline offer shows the online label, and any other status shows the offline label.
        if (InfoStatusType.OFFLINE.getCode().equals(subjectGuidanceVo.getStatus())) {
            mBtnStatus.setText(InfoStatusType.ONLINE.getValue());
        } else {
            mBtnStatus.setText(InfoStatusType.OFFLINE.getValue());
        }
    }

    /**
     * Used both for an empty result and for a failed request, so a failure looks the same as
     * having no offer.
     */
    private void initNoData() {
        findViewById(R.id.bottomLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.layout1).setVisibility(View.GONE);
        findViewById(R.id.btn_submit).setOnClickListener(onClickListener);
    }

    /**
     * 联网获取数据
     */
    private void startGetInfo() {
        getNetHelper().reqNet(34, new NetHelper.NetCallBack() {
            @Override
            public void success(Object... obj) {
                stopProgressBar();
                // An offer counts as present only when the first result item is non-null.
                if (obj != null && obj.length > 0 && obj[0] != null) {
                    subjectGuidanceVo = (SubjectGuidanceVo) obj[0];
                    initData();
                } else {
                    initNoData();
                }

            }

            @Override
            public void fail(String errorCode) {
                stopProgressBar();
                initNoData();
            }

            @Override
            public boolean preExecute() {
                startProgressBar(null, null);
                return true;
            }
        });
    }

    private SubjectGuidanceVo subjectGuidanceVo;
    private Button mBtnStatus;
    private Button mBtnEdit;


    /**
     * 更新状态
     */
    private void startUpdateInfoStatus() {
        // Sends the opposite of the current status as the target: OFFLINE becomes ONLINE, and any
        // other status becomes OFFLINE.
        String status = InfoStatusType.OFFLINE.getCode().equals(subjectGuidanceVo.getStatus()) ? InfoStatusType
                .ONLINE.getCode() : InfoStatusType.OFFLINE.getCode();
        getNetHelper().reqNet(36, new NetHelper.NetCallBack() {
            @Override
            public void success(Object... obj) {
                stopProgressBar();
                showToast("状态更新成功！");
                // Flips the local copy only after success and relabels the button to the new
                // opposite action. Example: an offline offer becomes online, and the button then
                // shows the offline label.
                if (InfoStatusType.OFFLINE.getCode().equals(subjectGuidanceVo.getStatus())) {
                    mBtnStatus.setText(InfoStatusType.OFFLINE.getValue());
                    subjectGuidanceVo.setStatus(InfoStatusType.ONLINE.getCode());
                } else {
                    mBtnStatus.setText(InfoStatusType.ONLINE.getValue());
                    subjectGuidanceVo.setStatus(InfoStatusType.OFFLINE.getCode());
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
        }, status, subjectGuidanceVo);
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.common_head_left:
                    fragmentExit();
                    break;
                case R.id.btn_submit:
                    //发布
                    Bundle bundleObj = new Bundle();
                    // Publishing opens the edit fragment without an "obj", while editing passes
                    // the current VO. Both set isFrom, so the edit screen answers with RESULT_OK.
                    bundleObj.putSerializable("module", FragmentType.TEACHER_XKFD_EDIT_FRAGMENT);
                    bundleObj.putBoolean("isFrom", true);
                    jumpForResultActivity(10001, bundleObj);
                    break;
                case R.id.btn_add:
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("module", FragmentType.TEACHER_XKFD_EDIT_FRAGMENT);
                    bundle.putSerializable("obj", subjectGuidanceVo);
                    bundle.putBoolean("isFrom", true);
                    jumpForResultActivity(10001, bundle);
                    break;
                case R.id.btn_status:
                    startUpdateInfoStatus();
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 10001 reloads the offer, which refreshes the
        // view after a publish or an edit.
        if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
            startGetInfo();
        }
    }
}
