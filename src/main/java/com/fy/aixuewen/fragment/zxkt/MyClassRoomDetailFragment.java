/*
 * Shows a student's topic classroom and, by order status, lets them enter its live session. There
 * are two entry paths: a TopicClassroomVo in "obj" is drawn directly, while an "id" argument
 * triggers request 25 and also supplies "orderId" and "status". Status 2 wires the submit button
 * to gotoLiveRoom, which calls request 119 with the classroom id and orderId. On success it sets
 * the chat user and starts LiveShowActivity. Leaving by the left button or by back sets RESULT_OK
 * on the host activity.
 */
package com.fy.aixuewen.fragment.zxkt;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.rongcloud.live.ui.LiveShowActivity;

import com.fy.aixuewen.R;
import com.welnorio.aixuexi.entry.TopicClassroomVo;
import com.valsavel.chemistry.entry.resp.RespMapInfo;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.http.NetHelper;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.UserInfo;

import java.io.Serializable;
import java.util.Date;

public class MyClassRoomDetailFragment extends TeacherBaseInfoFragment implements View.OnClickListener {
    private TopicClassroomVo topicClassroomVo;
    private String orderId;
    private int status;


    @Override
    protected int getLayoutID() {
        return R.layout.zxkt_student_my_topic_detail;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        Bundle bundle = getArguments();
        Serializable serializable = bundle.getSerializable("obj");
        if (serializable != null && serializable instanceof TopicClassroomVo) {
            topicClassroomVo = (TopicClassroomVo) serializable;
            initBaseInfo(topicClassroomVo);
            initShowView(topicClassroomVo);
        } else {

            // orderId and status are read only on this path. With an "obj" argument, status stays
            // 0 and no button branch below applies.
            String id = (String) bundle.getString("id");
            if (id == null) {
                showToast(R.string.error_data);
                fragmentExit();
                return;
            }
            startReqDetail(id);
            orderId = bundle.getString("orderId");
            status = bundle.getInt("status");
        }
        setHeadTitle(R.string.detail, R.color.black);
        setLeftView(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result is set before finishing, so the calling activity receives RESULT_OK.
                getActivity().setResult(Activity.RESULT_OK);
                finishActivity();
            }
        });
        // Status 1 hides the button. Statuses 3 and 4 relabel it and attach the listener, but
        // onClick acts only on status 2, so those clicks do nothing.
        if (status == 2) {
            findViewById(R.id.btn_submit).setOnClickListener(this);
        } else if (status == 1) {
            findViewById(R.id.btn_submit).setVisibility(View.GONE);
        } else if (status == 3 || status == 4) {
            ((Button) findViewById(R.id.btn_submit)).setText("课程回看");
            findViewById(R.id.btn_submit).setOnClickListener(this);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The result is also set on back, matching the left button, so both exits report
        // RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK);

    }


    private void startReqDetail(String id) {
        getNetHelper().reqNet(25, new NetHelper.NetCallBack() {
            @Override
            public void success(Object... obj) {
                stopProgressBar();
                topicClassroomVo = (TopicClassroomVo) obj[0];
                initBaseInfo(topicClassroomVo);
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
        }, id);
    }

    private void initShowView(TopicClassroomVo topicClassroomVo) {
        ((TextView) findViewById(R.id.tv_classname)).setText(topicClassroomVo.getTopicName());
        ((TextView) findViewById(R.id.tv_price)).setText(topicClassroomVo.getPrice() + getResources().getString(R.string.unit));
        ((TextView) findViewById(R.id.tv_class_js)).setText(topicClassroomVo.getIntroduce());
        // Without a start date, the start time and duration are left unset. With a start date, the
        // end date is parsed as well.
        if(topicClassroomVo.getStartDate()!=null) {
            ((TextView) findViewById(R.id.tv_kaikeshijian)).setText(StringTool.formatDateToYMDhm(topicClassroomVo.getStartDate()));
            // Course length split into whole hours and remaining minutes
            long d1 = StringTool.strToDateYMDhm(topicClassroomVo.getStartDate()).getTime();
            Date date = StringTool.strToDateYMDhm(topicClassroomVo.getEndDate());
            long d2 = date.getTime();
            // For a 90-minute course, the difference is 5,400,000 ms. Dividing by 3,600,000 gives
            // 1 hour, and the remainder of 1,800,000 divided by 60,000 gives 30 minutes.
            long minus = (d2 - d1) / (1000 * 60 * 60);
            long moiute = (d2 - d1) % (1000 * 60 * 60) / (1000 * 60);
            // A remainder under one minute, such as an exact two hours, shows hours only. Leftover
            // seconds are always dropped.
            if (moiute < 1) {
                ((TextView) findViewById(R.id.tv_duration)).setText("时长:" + minus + "小时");
            } else {
                ((TextView) findViewById(R.id.tv_duration)).setText("时长:" + minus + "小时" + moiute + "分钟");
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                if (status == 2) {
                    gotoLiveRoom();
                }
                break;
            default:
                break;
        }
    }

    private void gotoLiveRoom() {
        getNetHelper().reqNet(119, new NetHelper.NetCallBack() {
            @Override
            public void success(Object... objs) {
                stopProgressBar();
                // The logged-in user's id, nickname and avatar are set as the chat context's
                // current user before the live activity starts.
                RongContext.getInstance().setCurrentUserInfo(new io.rong.imlib.model.UserInfo
                        (getUserManager().getCustomerId(), getUserManager().getUserInfo().getNickname(), Uri.parse(getUserManager().getUserInfo().getAvatar())));
                io.rong.imlib.model.UserInfo teacherInfo = new io.rong.imlib.model.UserInfo(topicClassroomVo.getCustomerId(),
                        topicClassroomVo.getTeacherName(), Uri.parse(topicClassroomVo.getTeacherAvatar()));
                // The live URL comes from the first result object. The room id is built as
                // "call_", then the teacher's customer id, the classroom id and 2, joined by
                // underscores.
                LiveShowActivity.startLiveShowActivity(getContext(), ((RespMapInfo) objs[0]).getLive_url(), "call_" + topicClassroomVo.getCustomerId() + "_"
                        + topicClassroomVo.getTopicClassroomId() + "_" + 2, teacherInfo);
            }

            @Override
            public void fail(String errorCode) {
                stopProgressBar();
                // Error code "6" shows a message that the live session has not started. Any other
                // code shows a general retry message.
                if (errorCode.equals("6")) {
                    showToast("现在还没开始直播，不能进入课堂");
                } else {
                    showToast("获取地址失败,请稍后再试");
                }
            }


            @Override
            public boolean preExecute() {
                // The progress bar shows a processing message, and both callbacks stop it.
                startProgressBar(null, "正在处理请求");

                return true;
            }
        }, topicClassroomVo.getTopicClassroomId(), orderId);
    }

}
