/*
 * Shows one subject-tutoring teacher's detail screen. It reads a SubjectGuidanceVo from the "obj"
 * argument and fills the shared teacher header and the grade, subject, cycle, price and
 * introduction views from it at once. It then requests fresh data and refills the same views when
 * that data arrives. The title bar gets a back button and, for a logged-in user, a right-side
 * shortcut chosen by teacher certification. The purchase button sends a user without login info to
 * the login screen and otherwise opens SubjectGuidanceOrderFragment above this one, passing the
 * current subjectGuidanceVo under the same "obj" key.
 */
package com.fy.aixuewen.fragment.zxkt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.TeacherXkfdAcivity;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.property.PropertyHelper;
import com.welnorio.aixuexi.entry.SubjectGuidanceVo;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libutils.user.UserInfo;

import java.io.Serializable;

/**
 * 学科辅导老师详情
 */
public class SubjectGuidanceDetailFragment extends TeacherBaseInfoFragment {

    /**
     * Starts as the argument object and is replaced by the network result in startReqDetail, so
     * the purchase button passes whichever version was set last.
     */
    private SubjectGuidanceVo subjectGuidanceVo;

    @Override
    protected int getLayoutID() {
        return R.layout.zxkt_subject_guidance_detail;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        {
            // A missing or wrongly typed argument shows an error toast and exits before any view
            // is filled, because every later step dereferences subjectGuidanceVo.
            Serializable obj = getArguments().getSerializable("obj");
            if (obj == null || !(obj instanceof SubjectGuidanceVo)) {
                showToast(R.string.error_data);
                fragmentExit();
                return;
            }
            subjectGuidanceVo = (SubjectGuidanceVo) obj;
        }
        // Views are filled from the passed object first, so the screen has content while the
        // detail request is pending. startReqDetail needs subjectGuidanceVo already set, because
        // it sends its id.
        initBaseInfo(this.subjectGuidanceVo);
        initShowView(subjectGuidanceVo);
        startReqDetail();

        setHeadTitle(R.string.detail, R.color.black);
        setLeftView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentExit();
            }
        });
        initTopRightView();
        findViewById(R.id.btn_purchase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked at each click rather than when the view is built.
                UserInfo userInfo = getUserManager().getUserInfo();
                if (userInfo == null) {
                    jumpToFragment(FragmentType.USERLOGIN.getCode());
                } else {
                    SubjectGuidanceOrderFragment subjectGuidanceOrderFragment = new SubjectGuidanceOrderFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("obj", subjectGuidanceVo);
                    subjectGuidanceOrderFragment.setArguments(bundle);
                    // Passing this fragment as the second argument adds the order screen on top of
                    // it. The order screen casts the "obj" argument without a check, so it depends
                    // on this bundle holding a SubjectGuidanceVo.
                    fragmentAdd(subjectGuidanceOrderFragment, SubjectGuidanceDetailFragment.this);

                }
            }
        });
    }

    /**
     * No right-side view is set when no user is logged in. Certification 2 selects the teacher
     * entry and any other value selects the student entry.
     */
    private void initTopRightView() {
        UserInfo userInfo = getUserManager().getUserInfo();
        if (userInfo != null) {
            if (userInfo.getTeacherCertification() == 2) {//老师
                setRightView("我的学科辅导", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        jumpToActivity(TeacherXkfdAcivity.class, false);
                    }
                });
            } else {//学生
                setRightView("我的辅导老师", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        jumpToFragment(FragmentType.MY_TEACHER.getCode());
                    }
                });
            }

        }
    }

    private void startReqDetail() {
        // Request 23 takes the guidance id as its only extra argument. On success the first
        // callback value replaces subjectGuidanceVo and both fill methods run again. On failure
        // the earlier content stays and handleException receives the error code. Both paths stop
        // the progress bar that preExecute starts.
        getNetHelper().reqNet(23, new NetHelper.NetCallBack() {
            @Override
            public void success(Object... obj) {
                stopProgressBar();
                subjectGuidanceVo = (SubjectGuidanceVo) obj[0];
                initBaseInfo(subjectGuidanceVo);
                initShowView(subjectGuidanceVo);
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

        }, subjectGuidanceVo.getSubjectGuidanceId());
    }

    /**
     * Grade and subject fields are comma-separated code strings: StringTool splits them,
     * PropertyHelper maps them to display values, and they are joined again for display. A cycle
     * of 1 shows the week label and week price, and any other value shows the month label and
     * monthly price, so an unknown cycle displays as monthly.
     */
    private void initShowView(SubjectGuidanceVo subjectGuidanceVo) {
        String gradeList = StringTool.arrayToShow(PropertyHelper.newInstance().gradeCodeArrayToValueArray(StringTool.splitEcomma(subjectGuidanceVo.getGradeList())));
        ((TextView) findViewById(R.id.tv_grades)).setText(gradeList);
        String subjectList = StringTool.arrayToShow(PropertyHelper.newInstance().subjectCodeArrayToValueArray(getActivity(), StringTool.splitEcomma(subjectGuidanceVo.getSubjectList())));
        ((TextView) findViewById(R.id.tv_subjects)).setText(subjectList);
        if (subjectGuidanceVo.getCycle() == 1) {//周期,1周，2月
            ((TextView) findViewById(R.id.tv_fudaozhouqi_list)).setText("周");
            ((TextView) findViewById(R.id.tv_price)).setText("" + subjectGuidanceVo.getWeekPrice());
        } else {
            ((TextView) findViewById(R.id.tv_fudaozhouqi_list)).setText("月");
            ((TextView) findViewById(R.id.tv_price)).setText("" + subjectGuidanceVo.getMonthlyPrice());
        }

        ((TextView) findViewById(R.id.tv_introduce_content)).setText(subjectGuidanceVo.getPersonalIntroduction());
    }

}
