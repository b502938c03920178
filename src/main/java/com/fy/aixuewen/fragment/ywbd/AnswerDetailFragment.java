/*
 * Detail screen for a single question that either lets the user grab it or opens the paid answer
 * view. The base class loads the question, then onLoadInfoEnd fills the countdown, grade and
 * subject line, title, reward and the text, image or voice body. The "type" argument decides the
 * button: 0 sends the grab request, and any other value leads to the pay screen. Both actions send
 * a user who is not logged in to the login fragment first. Voice playback uses the base listener,
 * with playStartVoice and playEndVoice driving the speaker animation and its label.
 */
package com.fy.aixuewen.fragment.ywbd;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.AnswerFromQdActivity;
import com.fy.aixuewen.activity.ImageViewActivity;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.fragment.PullRefreshFragment;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libutils.loader.ImageLoaderHelper;
import com.valsavel.libutils.user.UserInfo;

/**
 * 详情模块
 */
public class AnswerDetailFragment extends AnswerBaseFragment {
    /**
     * Read from the "type" argument in onLoadInfoEnd; 0 means the question can be grabbed and 1
     * means only its answer can be viewed.
     */
    private int type;
    protected Button btn;
    /**
     * The first child of the voice layout; its drawable is the playback animation and its sibling
     * at index 1 is the status text.
     */
    private ImageView tvVoice;//语音动画

    @Override
    protected int getLayoutID() {
        return R.layout.answer_detail_fragment_layout;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        // The base call may run onLoadInfoEnd at once or later from the network callback, so the
        // views are looked up there, not here.
        super.initView(inflater);
        setHeadTitle("题目详情");
        setLeftView(this);
    }

    @Override
    protected void onLoadInfoEnd() {
        btn = (Button) findViewById(R.id.answer);
        btn.setOnClickListener(this);
        type = getArguments().getInt("type", 0);
        TextView tvAnswerTime = (TextView) findViewById(R.id.tv_answer_time);
        if (type == 1) {//答案
            btn.setText("查看答案");
            tvAnswerTime.setText("抢答结束");
        } else {
            // Seconds left, rounded down to whole units by integer division: 150 gives 2 minutes,
            // 3599 gives 59 minutes, 7200 gives 2 hours, exactly 60 falls into the seconds branch
            // as 60, and 0 or less shows the ended text.
            long askEndTime = questionVo.getAnswerEndTime();
            if (askEndTime > 60 && askEndTime < 3600) {
                tvAnswerTime.setText("离抢答结束还有" + (askEndTime / 60) + "分钟");
            } else if (askEndTime>=3600) {
                tvAnswerTime.setText("离抢答结束还有" + (askEndTime / 3600) + "小时");
            } else if (askEndTime<=60 && askEndTime>0) {
                tvAnswerTime.setText("离抢答结束还有" + askEndTime + "秒");
            } else {
                tvAnswerTime.setText("抢答结束");
            }
        }
        // A missing grade blanks the whole line even if the subject is known; a known grade with
        // an unknown subject shows the grade alone.
        if (mGradeMap == null || !mGradeMap.containsKey(questionVo.getGrade())) {
            ((TextView) findViewById(R.id.tv_grade_subject)).setText("");
        } else {
            if (mSubjectMap == null || !mSubjectMap.containsKey(questionVo.getSubject())) {
                ((TextView) findViewById(R.id.tv_grade_subject)).setText(mGradeMap.get(questionVo.getGrade()));
            } else {
                ((TextView) findViewById(R.id.tv_grade_subject)).setText(mGradeMap.get(questionVo.getGrade()) + mSubjectMap.get(questionVo.getSubject()));
            }
        }
        ((TextView) findViewById(R.id.tv_title)).setText(questionVo.getTitle());
        ((TextView) findViewById(R.id.tv_reward)).setText(questionVo.getReward() + getString(R.string.unit));
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        LinearLayout tvVoiceLayout = (LinearLayout) findViewById(R.id.tv_voice);
        // Assumes the voice layout's first child is an ImageView, since tvVoice is cast without a
        // check and used by the playback callbacks.
        tvVoice = (ImageView) tvVoiceLayout.getChildAt(0);
        ImageView ivContent = (ImageView) findViewById(R.id.iv_content);
        // Content type 1 is text, 2 is an image and 3 is voice; any other value leaves the three
        // views as the layout declares them.
        switch (questionVo.getType()) {
            case 1://文本
                tvContent.setVisibility(View.VISIBLE);
                ivContent.setVisibility(View.GONE);
                tvVoiceLayout.setVisibility(View.GONE);
                if (!StringTool.isEmpty(questionVo.getContentText())) {
                    tvContent.setText(questionVo.getContentText());
                }
                break;
            case 2://图片
                tvContent.setVisibility(View.GONE);
                ivContent.setVisibility(View.VISIBLE);
                tvVoiceLayout.setVisibility(View.GONE);
                if (!StringTool.isEmpty(questionVo.getImageLink())) {
                    ImageLoaderHelper.displayImage(questionVo.getImageLink(), ivContent);
                    // The listener is attached only when a link exists, and it passes that link as
                    // "path" to the full-screen image activity.
                    ivContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("path", questionVo.getImageLink());
                            startActivity(new Intent(getActivity(), ImageViewActivity.class).putExtras(bundle));
                        }
                    });
                }
                break;
            case 3://语音
                tvContent.setVisibility(View.GONE);
                ivContent.setVisibility(View.GONE);
                tvVoiceLayout.setVisibility(View.VISIBLE);
                if (!StringTool.isEmpty(questionVo.getVoiceLink())) {
                    // The tag carries the URL that voiceClickListener plays, and the listener is
                    // attached only when a voice link exists.
                    tvVoiceLayout.setTag(questionVo.getVoiceLink());
                    tvVoiceLayout.setOnClickListener(voiceClickListener);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_head_left://左回退
                finishActivity();
                break;
            case R.id.answer:
                // Any type other than 0 goes to the paid answer flow, not only type 1.
                if (type == 0) {
                    qdQuestion();
                } else {
                    lookAnswerWithPay();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ViewGroup) getView().getParent()).removeView(getView());
    }

    /**
     * The subject and grade names passed on may be null when the codes are missing from the maps;
     * "position" is forwarded from this fragment's arguments, defaulting to 0.
     */
    private void lookAnswerWithPay() {
        UserInfo userInfo = getUserManager().getUserInfo();
        if (userInfo == null) {
            jumpToFragment(FragmentType.USERLOGIN.getCode());
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("obj", questionVo);
            bundle.putString("subject", mSubjectMap.get(questionVo.getSubject()));
            bundle.putString("grade", mGradeMap.get(questionVo.getGrade()));
            bundle.putInt("position", getArguments().getInt("position", 0));
            jumpToFragment(FragmentType.ANSWER_PAY_INFO.getCode(), bundle);
        }
    }

    private void qdQuestion() {//抢答
        UserInfo userInfo = getUserManager().getUserInfo();
        if (userInfo == null) {
            jumpToFragment(FragmentType.USERLOGIN.getCode());
        } else {
            // Request 12 carries the question id; on success the local copy is marked status 2,
            // stamped with the server's current date and the grabbing customer, then handed to the
            // answer activity as type 1.
            getNetHelper().reqNet(12, new NetHelper.NetCallBack() {
                @Override
                public void success(Object... obj) {
                    showToast("抢答成功");
                    stopProgressBar();
                    Bundle bundle = new Bundle();
                    questionVo.setStatus(2);
                    questionVo.setAskTime(getNetHelper().getCurrentDate());
                    questionVo.setAnswerCustomerId(getUserManager().getCustomerId());
                    bundle.putSerializable("obj", questionVo);
                    bundle.putInt("type", 1);
                    startActivityForResult(new Intent(getActivity(), AnswerFromQdActivity.class).putExtras(bundle), PullRefreshFragment.REQ_ID);
                }

                @Override
                public void fail(String errorCode) {
                    showToast("抢答失败");
                    stopProgressBar();
                }

                @Override
                public boolean preExecute() {
                    startProgressBar(null, null);
                    return true;
                }
            }, String.valueOf(questionVo.getQuestionId()));
        }
    }

    private void getAnswerDetail() {
        getNetHelper().reqNet(52, new NetHelper.NetCallBack() {
            @Override
            public void success(Object... obj) {

            }

            @Override
            public void fail(String errorCode) {

            }

            @Override
            public boolean preExecute() {
                return false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void playEndVoice() {
        // The drawable is cast to AnimationDrawable, and the null check covers only an image with
        // no drawable set.
        AnimationDrawable mLoadingAinm = (AnimationDrawable) tvVoice.getDrawable();
        // Assumes the parent of tvVoice holds the status TextView at index 1.
        TextView voiceText = (TextView) ((ViewGroup) tvVoice.getParent()).getChildAt(1);
        //停止播放动画
        if (mLoadingAinm != null) {
            mLoadingAinm.stop();
        }
        voiceText.setText("点击播放");
    }

    @Override
    protected void playStartVoice() {
        AnimationDrawable mLoadingAinm = (AnimationDrawable) tvVoice.getDrawable();
        TextView voiceText = (TextView) ((ViewGroup) tvVoice.getParent()).getChildAt(1);
        //开始播放动画
        if (mLoadingAinm != null) {
            mLoadingAinm.start();
        }
        voiceText.setText("点击停止");
    }
}
