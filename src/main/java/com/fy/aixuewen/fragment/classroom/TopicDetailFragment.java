/*
 * Shows one class meeting topic received in the "obj" argument. A missing argument, or one of
 * another type, produces a toast and exits the screen. Otherwise the passed object is shown and
 * startReqDetail sends request 25 with its id. A progress bar runs until the call ends, and the
 * fetched record goes to initShowView.
 */
package com.fy.aixuewen.fragment.classroom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.BaseFragment;
import com.welnorio.aixuexi.entry.TopicClassroomVo;
import com.valsavel.libutils.http.NetHelper;

import java.io.Serializable;

/**
 * 主题班会 详情
 */
public class TopicDetailFragment extends BaseFragment {

    private TopicClassroomVo topicClassroomVo;

    @Override
    protected int getLayoutID() {
        return R.layout.zxkt_topic_detail;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        Bundle argu = this.getArguments();
        Serializable obj = argu.getSerializable("obj");

        if (obj != null && obj instanceof TopicClassroomVo) {
            // The field is assigned before startReqDetail, because that method reads the topic id
            // from it.
            topicClassroomVo = (TopicClassroomVo) obj;
            initShowView(topicClassroomVo);
            startReqDetail();
            // Unlike the other detail screens, the title color is also set, here to black.
            setHeadTitle(R.string.detail,R.color.black);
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
        getNetHelper().reqNet(25, new NetHelper.NetCallBack() {
            @Override
            public void success(Object... obj) {
                stopProgressBar();
                // The fetched object replaces the one passed in, so later reads of the field see
                // the server copy.
                topicClassroomVo = (TopicClassroomVo) obj[0];
                initShowView(topicClassroomVo);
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
        }, topicClassroomVo.getTopicClassroomId());
    }

    private void initShowView(TopicClassroomVo topicClassroomVo) {

    }
}
