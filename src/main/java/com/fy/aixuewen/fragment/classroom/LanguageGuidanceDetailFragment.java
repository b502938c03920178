/*
 * Detail screen for one language course that arrives in the "obj" argument. initView checks that
 * argument and, if it is missing or of another type, shows a toast and exits. Otherwise it shows
 * the passed object and calls startReqDetail. That method sends request 24 with the course id,
 * shows a progress bar until the call ends either way, and passes the fetched record to
 * initShowView.
 */
package com.fy.aixuewen.fragment.classroom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.BaseFragment;
import com.welnorio.aixuexi.entry.LanguageCoursesVo;
import com.valsavel.libutils.http.NetHelper;

import java.io.Serializable;

public class LanguageGuidanceDetailFragment extends BaseFragment {

    private LanguageCoursesVo languageCoursesVo;

    @Override
    protected int getLayoutID() {
        return R.layout.zxkt_language_detail;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        Bundle argu = this.getArguments();
        Serializable obj = argu.getSerializable("obj");

        // The passed object must be stored before startReqDetail runs, because that method reads
        // its id for the request.
        if (obj != null && obj instanceof LanguageCoursesVo) {
            languageCoursesVo = (LanguageCoursesVo) obj;
            initShowView(languageCoursesVo);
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
        getNetHelper().reqNet(24, new NetHelper.NetCallBack() {
            @Override
            public void success(Object... obj) {
                stopProgressBar();
                // The response object replaces the passed one, so later reads of the field see the
                // fetched record.
                languageCoursesVo = (LanguageCoursesVo) obj[0];
                initShowView(languageCoursesVo);
            }

            @Override
            public void fail(String errorCode) {
                // The error code goes to handleException, and the object from the arguments stays
                // in the field.
                stopProgressBar();
                handleException(errorCode);
            }

            @Override
            public boolean preExecute() {
                startProgressBar(null, null);
                return true;
            }
        }, languageCoursesVo.getLanguageCoursesId());
    }

    private void initShowView(LanguageCoursesVo languageCoursesVo) {

    }
}
