/*
 * Base for the question and answer screens, holding lookup maps, the current question and voice
 * playback. initView builds the grade and subject id-to-name maps, then gets the question either
 * from the "obj" argument or by fetching it over the network with the "id" argument. Once a
 * question is available it sets the owner flag and calls the subclass hook onLoadInfoEnd. The
 * shared voiceClickListener plays the URL stored in a view's tag through one lazily created player
 * and reports start and end through playStartVoice and playEndVoice. The player is stopped and
 * dropped in onDestroyView.
 */
package com.fy.aixuewen.fragment.ywbd;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.property.PropertyHelper;
import com.fy.aixuewen.property.PropertyType;
import com.welnorio.aixuexi.entry.QuestionVo;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libutils.task.MediaPlayerTask;

import java.io.IOException;
import java.util.Map;

/**
 * 问答基础类，主要是为了开放通用的数据
 */
public abstract class AnswerBaseFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Grade code to display name, filled in initView before any question is handled.
     */
    protected Map<Integer, String> mGradeMap;
    /**
     * Subject code to display name, merged from the primary, middle, college and undergraduate
     * subject categories.
     */
    protected Map<Integer, String> mSubjectMap;
    protected QuestionVo questionVo;
    /**
     * True when the loaded question was posted by the logged-in customer.
     */
    protected boolean isOnwer;
    /**
     * Created on the first voice click and reused until the view is destroyed.
     */
    protected MediaPlayerTask mediaPlayerTask;
    protected SharedPreferences preferences;

    @Override
    protected void initView(LayoutInflater inflater) {
        preferences = getContext().getSharedPreferences("answer_cache", Context.MODE_PRIVATE);
        mGradeMap = PropertyHelper.newInstance().getMapFromParentID(this.getContext(), PropertyType.GRADE.getCode());
        mSubjectMap = PropertyHelper.newInstance().getMapFromParentID(this.getContext(), PropertyType.PRIMARY_SUBJECT.getCode());
        // putAll merges the categories in order, so a code present in two categories keeps the
        // name from the later one.
        mSubjectMap.putAll(PropertyHelper.newInstance().getMapFromParentID(this.getContext(), PropertyType.MIDDLE_SUBJECT.getCode()));
        mSubjectMap.putAll(PropertyHelper.newInstance().getMapFromParentID(this.getContext(), PropertyType.COLLEGE_SUBJECT.getCode()));
        mSubjectMap.putAll(PropertyHelper.newInstance().getMapFromParentID(this.getContext(), PropertyType.UNDERGRADEATE_SUBJECT.getCode()));

        // With no arguments, questionVo stays null and onLoadInfoEnd is never called.
        Bundle bundle = getArguments();
        if (bundle != null) {
            questionVo = (QuestionVo) bundle.getSerializable("obj");
            if (questionVo != null) {
                isOnwer = questionVo.getCustomer_id().equals(getUserManager().getCustomerId());
                onLoadInfoEnd();
            } else {
                String questionVoId = bundle.getString("id");
                // Request 52 is sent with the question id; the progress bar starts in preExecute
                // and is stopped in both callbacks.
                getNetHelper().reqNet(52, new NetHelper.NetCallBack() {
                    @Override
                    public void success(Object... obj) {
                        questionVo = (QuestionVo) obj[0];
                        // A null result stops the spinner without calling onLoadInfoEnd, so the
                        // screen stays unfilled, whereas a failure closes the activity.
                        if (questionVo != null) {
                            isOnwer = questionVo.getCustomer_id().equals(getUserManager().getCustomerId());
                            onLoadInfoEnd();
                        }
                        stopProgressBar();
                    }

                    @Override
                    public void fail(String errorCode) {
                        stopProgressBar();
                        showToast("获取信息失败");
                        finishActivity();
                    }

                    @Override
                    public boolean preExecute() {
                        startProgressBar(null, null);
                        return true;
                    }
                }, questionVoId);
            }
        }
    }

    protected View.OnClickListener voiceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The URL is read from the clicked view's tag, so callers must set the tag before
            // attaching this listener.
            String url = (String) v.getTag();
            if (mediaPlayerTask == null) {
                mediaPlayerTask = new MediaPlayerTask();
                // The handler turns the player's "finished" message (what == 2) into the same
                // playEndVoice callback used for a manual stop.
                mediaPlayerTask.setHandler(new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 2: playback finished
                        if (msg.what == 2) {
                            playEndVoice();
                        }
                    }
                });
            }
            // Clicking the URL that is already loaded acts as a stop toggle; any other URL starts
            // playback, with the start animation shown before play is called.
            if (url.equals(mediaPlayerTask.getPlayUrl())) {
                mediaPlayerTask.stop();
                playEndVoice();
            } else {
                try {
                    playStartVoice();
                    mediaPlayerTask.play(url);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Stopping and clearing here means a later voice click builds a fresh player for the new
        // view.
        if (mediaPlayerTask != null) {
            mediaPlayerTask.stop();
            mediaPlayerTask = null;
        }
        super.onDestroyView();
    }

    /**
     * Called once the question is known; subclasses bind their views here, since questionVo may
     * arrive only after the network callback.
     */
    protected abstract void onLoadInfoEnd();

    protected abstract void playEndVoice();

    protected abstract void playStartVoice();
}
