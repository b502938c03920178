/*
 * Shows one subject guidance case received in the "obj" argument. If the argument is absent or not
 * a SubjectGuidanceVo, initView shows a toast and leaves the screen. Otherwise it shows the passed
 * object and calls startReqDetail. That method sends request 23 with the case id, runs a progress
 * bar until the call finishes either way, and passes the fetched record to initShowView.
 */
package com.fy.aixuewen.fragment.classroom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.BaseFragment;
import com.welnorio.aixuexi.entry.SubjectGuidanceVo;
import com.valsavel.libutils.http.NetHelper;

import java.io.Serializable;

/**
 * 学科指导案例 详情
 */
public class SubjectGuidanceDetailFragment extends BaseFragment {

    private SubjectGuidanceVo subjectGuidanceVo;

    @Override
    protected int getLayoutID() {
        return R.layout.zxkt_subject_guidance_detail;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        Bundle argu = this.getArguments();
        Serializable obj = argu.getSerializable("obj");

        // The field is assigned before startReqDetail, because the request takes its id from this
        // object.
        if (obj != null && obj instanceof SubjectGuidanceVo) {
            subjectGuidanceVo = (SubjectGuidanceVo) obj;
            initShowView(subjectGuidanceVo);
            startReqDetail();
            setHeadTitle(R.string.detail);
            setLeftView(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    fragmentExit();
                }
            });
        } else {
            showToast(R.string.error_data);
            fragmentExit();
        }

    }

    /**
     * 开始请求详情
     */
    private void startReqDetail() {
        getNetHelper().reqNet(23, new NetHelper.NetCallBack() {
            @Override
            public void success(Object... obj) {
                stopProgressBar();
                // The fetched object overwrites the one from the arguments, so later reads of the
                // field see the server copy.
                subjectGuidanceVo = (SubjectGuidanceVo) obj[0];
                initShowView(subjectGuidanceVo);
            }

            @Override
            public void fail(String errorCode) {
                // The progress bar is stopped first, then the error code is handled; the object
                // from the arguments stays in place.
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

    private void initShowView(SubjectGuidanceVo subjectGuidanceVo) {

    }
}
