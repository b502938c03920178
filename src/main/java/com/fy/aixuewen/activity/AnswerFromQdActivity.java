/*
 * Runs the screen where a question's asker and its answerer exchange text, image and voice
 * messages through a RongIM private conversation, with a header showing the question and a
 * countdown for the answer period. The question comes either from the launching intent or from a
 * network request. After it arrives, onLoadInfoEnd installs custom RongIM providers whose send
 * listeners mirror every outgoing message to the app server through sendMsg. It then fills the
 * header and sets the footer and header buttons from the question's status. A Handler and Runnable
 * pair share answerTime to tick the countdown once per second. onDestroy puts the stock RongIM
 * providers back.
 */
package com.fy.aixuewen.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.application.BaseApplication;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.fragment.common.ConversationFragment;
import com.fy.aixuewen.property.PropertyHelper;
import com.fy.aixuewen.property.PropertyType;
import com.fy.aixuewen.sdk.MyAudioRecordManager;
import com.fy.aixuewen.sdk.MyImageInputProvider;
import com.fy.aixuewen.sdk.MyTextInputProvider;
import com.fy.aixuewen.sdk.MyVoiceInputProvider;
import com.fy.aixuewen.view.MyImageMessageItemProvider;
import com.fy.aixuewen.view.MyTextMessageItemProvider;
import com.fy.aixuewen.view.MyVoiceMessageItemProvider;
import com.welnorio.aixuexi.entry.MessageReqVo;
import com.welnorio.aixuexi.entry.MessageTypeVo;
import com.welnorio.aixuexi.entry.QuestionVo;
import com.valsavel.libutils.Base64;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.debug.DebugTool;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libutils.json.JsonUtlis;
import com.valsavel.libutils.loader.ImageLoaderHelper;
import com.valsavel.libutils.task.MediaPlayerTask;
import com.valsavel.libutils.task.ThreadPoolTask;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.ImageMessageItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.TextInputProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imkit.widget.provider.VoiceInputProvider;
import io.rong.imkit.widget.provider.VoiceMessageItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.ImageMessageHandler;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.message.VoiceMessageHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnswerFromQdActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Remaining answer time in seconds. It starts at 1800 (30 minutes) and is recomputed from the
     * question's ask time in initBottomView and onRestart before the countdown starts.
     */
    private long answerTime = (30 * 60);
    protected Map<Integer, String> mGradeMap;
    protected Map<Integer, String> mSubjectMap;
    protected QuestionVo questionVo;
    /**
     * The question status as last read by initBottomView; onClick and onRestart branch on it, so
     * it must be refreshed by calling initBottomView whenever questionVo's status changes.
     */
    private int type;
    /**
     * True when the current user is the one who asked the question, compared through
     * getCustomer_id; it controls which header buttons and messages the user gets.
     */
    protected boolean isOnwer;
    /**
     * Customer id of the other side of the conversation: the answerer for the asker, the asker for
     * anyone else.
     */
    private String targetId;
    /**
     * Set only when a status-2 question is still inside its 30-minute window; while false,
     * onWindowFocusChanged keeps the conversation's toggle child hidden.
     */
    private boolean isShowInputView = false;
    /**
     * Set once the countdown has run out or the question is already past its answer period; the
     * header right button then opens the evaluation screen instead of ending the answer.
     */
    private boolean isTimeOver;
    /**
     * Countdown driver: each message 1 redraws the remaining time and, while time is left, posts
     * runnable again one second later, so the loop is message 1, then runnable, then message 1.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {

                // Above one minute the time shows in whole minutes by integer division: 1200 s
                // shows 20 minutes, 119 s shows 1 minute. From 60 s down to 1 s it shows seconds.
                if (answerTime > 60 && answerTime < 3600) {
                    tvAnswerTime.setText(answerTime / 60 + "分钟");
                    handler.postDelayed(runnable, 1000);

                } else if (answerTime <= 60 && answerTime > 0) {
                    tvAnswerTime.setText(answerTime + "秒");
                    handler.postDelayed(runnable, 1000);

                } else {
                    // Reached at zero or below, and also at 3600 s or more. The countdown stops
                    // here and the time-up dialog appears; the loop does not reschedule itself.
                    isTimeOver = true;
                    tvAnswerTipsTime.setVisibility(View.GONE);
                    tvAnswerTime.setText("答题时间到");
                    handler.removeCallbacks(runnable);
                    showAnswerTimeEndDialog();
                }
            }
        }
    };
    /**
     * Decrements answerTime before notifying the handler, so the value shown is always the one
     * after this tick.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            answerTime--;
            handler.sendEmptyMessage(1);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.answer_from_qd_fragment_new_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The maps must be built before initInfo, because initInfo can call onLoadInfoEnd
        // synchronously, and initHeaderView reads mGradeMap and mSubjectMap.
        initGradeInfo();
        initInfo();
        initView();
    }

    private void initView() {
        setLeftView(this);
    }


    /**
     * Replaces RongIM's message templates and input providers with the app's own, so text, image
     * and voice messages are also posted to the server. It then points the conversation fragment
     * at the other user.
     */
    private void initMessageLayout() {
        RongIM.getInstance().registerMessageTemplate(new MyTextMessageItemProvider());
        RongIM.getInstance().registerMessageTemplate(new MyImageMessageItemProvider());
        RongIM.getInstance().registerMessageTemplate(new MyVoiceMessageItemProvider(getApplicationContext()));

        if (RongContext.getInstance().getOnSendMessageListener() != null)
            RongContext.getInstance().setOnSendMessageListener(null);



        // Registers the current user's id, name and avatar with RongContext so outgoing messages
        // carry this user's identity.
        RongContext.getInstance().setCurrentUserInfo(new UserInfo(getUserManager().getCustomerId(), getUserManager().getUserName(), Uri.parse(getUserManager().getUserInfo().getAvatar())));
        BaseApplication.messageTypeVo = null;
        MyTextInputProvider textInputProvider = new MyTextInputProvider(RongContext.getInstance());
        // The provider sends whatever this listener returns, so sendTextMessage must return the
        // same message after adding the extra field.
        textInputProvider.setSendListener(new MyTextInputProvider.SendListener() {

            @Override
            public TextMessage sendMessage(TextMessage newMessage) {
                return sendTextMessage(newMessage);
            }
        });
        RongContext.getInstance().setPrimaryInputProvider(textInputProvider);

        MyImageInputProvider myImageInputProvider = new MyImageInputProvider(RongContext.getInstance());
        // Two callbacks: the first gets the full IM message plus upload listener and posts it to
        // the server on a pool thread, and the second only stamps the extra field on the
        // ImageMessage.
        myImageInputProvider.setSendListener(new MyImageInputProvider.SendListener() {
            @Override
            public void sendMessage(io.rong.imlib.model.Message newMessage, RongIMClient.UploadImageStatusListener uploadImageStatusListener) {
                sendImageMessage(newMessage,uploadImageStatusListener);
            }

            @Override
            public ImageMessage sendMessage(ImageMessage imageMessage) {
                return setImageMessage(imageMessage);
            }
        });


        // Only the custom image provider is installed as an extension for private conversations,
        // replacing whatever extensions were there.
        RongContext.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, new InputProvider.ExtendProvider[]{myImageInputProvider});
        MyVoiceInputProvider mVoiceProvider = new MyVoiceInputProvider(RongContext.getInstance());
        // Voice uses the MyAudioRecordManager singleton's listener rather than the provider's, so
        // the listener stays attached to this activity until something else replaces it.
        MyAudioRecordManager.getInstance().setSendListener(new MyAudioRecordManager.SendListener() {
            @Override
            public void sendMessage(io.rong.imlib.model.Message newMessage, RongIMClient.UploadImageStatusListener uploadImageStatusListener) {
                sendVoiceMessage(newMessage,uploadImageStatusListener);
            }

            @Override
            public VoiceMessage sendMessage(VoiceMessage iamgeMessage) {
                return setVoiceMessage(iamgeMessage);
            }
        });
        RongContext.getInstance().setSecondaryInputProvider(mVoiceProvider);

        ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation_answer);
        if (questionVo != null) {
            Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversation")
                    .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                    .appendQueryParameter("targetId", targetId)
                    .appendQueryParameter("ownerId", questionVo.getAnswerCustomerId())
                    .appendQueryParameter("ownner", getUserManager().getCustomerId().equals(questionVo.getAnswerCustomerId()) ? "1" : "0")
                    .appendQueryParameter("order_id", questionVo.getQuestionId())
                    .appendQueryParameter("title", "答题")
                    .build();
            fragment.setUri(uri);

        } else {
            fragment.setUri(null);
        }

    }


    /**
     * Reads the question directly from the "obj" extra when present. Otherwise it fetches it by
     * the "id" extra, taking targetId from the "targetId" extra. With no extras at all nothing
     * loads.
     */
    private void initInfo() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            questionVo = (QuestionVo) bundle.getSerializable("obj");
            if (questionVo != null) {
                isOnwer = questionVo.getCustomer_id().equals(getUserManager().getCustomerId());
                // Example: the asker sees targetId as the answerer's id, and the answerer sees the
                // asker's id.
                targetId = isOnwer ? questionVo.getAnswerCustomerId() : questionVo.getCustomerId();
                onLoadInfoEnd();

            } else {
                String questionVoId = bundle.getString("id");
                targetId = bundle.getString("targetId");
                // Request 52 fetches the question by id; preExecute shows a progress bar and both
                // outcomes stop it.
                getNetHelper().reqNet(52, new NetHelper.NetCallBack() {
                    @Override
                    public void success(Object... resultObj) {
                        questionVo = (QuestionVo) resultObj[0];
                        // A null result only clears the progress bar and leaves the screen
                        // unfilled; onLoadInfoEnd runs only with a question in hand.
                        if (questionVo != null) {
                            isOnwer = questionVo.getCustomer_id().equals(getUserManager().getCustomerId());
                            onLoadInfoEnd();
                        }
                        stopProgressBar();
                    }

                    @Override
                    public void fail(String errorMsg) {
                        stopProgressBar();
                        // Without the question the screen cannot work, so this dialog cannot be
                        // dismissed and its only button closes the activity.
                        new AlertDialog.Builder(AnswerFromQdActivity.this).setMessage("获取信息失败").setCancelable(false).setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();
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

    /**
     * Grade names come from one property group; subject names are merged from four groups into one
     * map, where a later group's entry replaces an earlier one with the same key.
     */
    private void initGradeInfo() {
        mGradeMap = PropertyHelper.newInstance().getMapFromParentID(this, PropertyType.GRADE.getCode());
        mSubjectMap = PropertyHelper.newInstance().getMapFromParentID(this, PropertyType.PRIMARY_SUBJECT.getCode());
        mSubjectMap.putAll(PropertyHelper.newInstance().getMapFromParentID(this, PropertyType.MIDDLE_SUBJECT.getCode()));
        mSubjectMap.putAll(PropertyHelper.newInstance().getMapFromParentID(this, PropertyType.COLLEGE_SUBJECT.getCode()));
        mSubjectMap.putAll(PropertyHelper.newInstance().getMapFromParentID(this, PropertyType.UNDERGRADEATE_SUBJECT.getCode()));

    }

    /**
     * The order matters: initHeaderView assigns tvAnswerTime and tvAnswerTipsTime, which
     * initBottomView then writes, so the header must come first.
     */
    protected void onLoadInfoEnd() {
        initMessageLayout();
        setHeadTitle(isOnwer ? "提问" : "答题");
        initHeaderView();
        initBottomView();
        pullDownToRefresh();
    }


    private TextView tvAnswerTime;
    private TextView tvAnswerTipsTime;
    private ImageView tvVoice;

    /**
     * Fills the header with the grade and subject names, the title, and the question body as text,
     * image or voice according to the question type.
     */
    private void initHeaderView() {
        View headerView = findViewById(R.id.answer_from_qd_header_layout);
        tvAnswerTime = (TextView) headerView.findViewById(R.id.tv_reward);
        tvAnswerTipsTime = (TextView) headerView.findViewById(R.id.tv_answer_time);
        // Shows grade plus subject when both are known, the grade alone when only it is, and an
        // empty string when the grade is unknown.
        if (null != mGradeMap && mGradeMap.containsKey(questionVo.getGrade())) {
            if (null != mSubjectMap && mSubjectMap.containsKey(questionVo.getSubject())) {
                ((TextView) headerView.findViewById(R.id.tv_grade_subject)).setText(mGradeMap.get(questionVo.getGrade()) + mSubjectMap.get(questionVo.getSubject()));
            } else
                ((TextView) headerView.findViewById(R.id.tv_grade_subject)).setText(mGradeMap.get(questionVo.getGrade()));
        } else
            ((TextView) headerView.findViewById(R.id.tv_grade_subject)).setText("");

        ((TextView) headerView.findViewById(R.id.tv_title)).setText(questionVo.getTitle());
        TextView tvContent = (TextView) headerView.findViewById(R.id.tv_content);
        LinearLayout tvVoiceLayout = (LinearLayout)headerView.findViewById(R.id.tv_voice);
        // The voice row's first child is the animated icon that voiceClickListener starts and
        // stops.
        tvVoice = (ImageView)tvVoiceLayout.getChildAt(0);
        ImageView ivContent = (ImageView) headerView.findViewById(R.id.iv_content);
        // Type 1 is text, 2 image and 3 voice. Any other value leaves the three views with their
        // layout visibility.
        switch ((questionVo.getType())) {

            case 1:
                tvContent.setVisibility(View.VISIBLE);
                ivContent.setVisibility(View.GONE);
                tvVoiceLayout.setVisibility(View.GONE);
                if (!StringTool.isEmpty(questionVo.getContentText()))
                    tvContent.setText(questionVo.getContentText());
                break;

            case 2:

                tvContent.setVisibility(View.GONE);
                ivContent.setVisibility(View.VISIBLE);
                tvVoiceLayout.setVisibility(View.GONE);
                if (!StringTool.isEmpty(questionVo.getImageLink()))
                    ImageLoaderHelper.displayImageWithListener(questionVo.getImageLink(), ivContent);
                ivContent.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("path", questionVo.getImageLink());
                        startActivity(new Intent(AnswerFromQdActivity.this, ImageViewActivity.class).putExtras(bundle));
                    }
                });

                break;

            case 3:
                tvContent.setVisibility(View.GONE);
                ivContent.setVisibility(View.GONE);
                tvVoiceLayout.setVisibility(View.VISIBLE);
                if (!StringTool.isEmpty(questionVo.getVoiceLink())) {
                    tvVoiceLayout.setTag(questionVo.getVoiceLink());
                    tvVoiceLayout.setOnClickListener(voiceClickListener);
                }
                break;


        }

    }

    protected MediaPlayerTask mediaPlayerTask;
    /**
     * Toggles playback of the voice URL stored in the clicked view's tag, keeping the icon
     * animation and the label in step with playback.
     */
    protected View.OnClickListener voiceClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String url = (String) v.getTag();
            final AnimationDrawable mLoadingAinm = (AnimationDrawable) tvVoice.getDrawable();

            // The label is the second child of the icon's parent, so the voice row layout must
            // keep that child order.
            final TextView voiceText = (TextView) ((ViewGroup)tvVoice.getParent()).getChildAt(1);

            // Created on the first click only; the completion handler it gets then keeps the
            // animation and label from that click.
            if (mediaPlayerTask == null) {
                mediaPlayerTask = new MediaPlayerTask();
                mediaPlayerTask.setHandler(new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 2: playback finished
                        if (msg.what == 2) {
                            if (mLoadingAinm != null)
                                mLoadingAinm.stop();
                            voiceText.setText("点击播放");
                        }
                    }
                });
            }
            // Clicking while this URL is the task's current one stops it; any other URL starts
            // playing. If play throws, the animation and label have already switched to the
            // playing state.
            if (url.equals(mediaPlayerTask.getPlayUrl())) {
                mediaPlayerTask.stop();
                if (mLoadingAinm != null)
                    mLoadingAinm.stop();
                voiceText.setText("点击播放");
            } else {
                try {
                    if (mLoadingAinm != null)
                        mLoadingAinm.start();
                    voiceText.setText("点击停止");
                    mediaPlayerTask.play(url);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


        }
    };





    /**
     * Sets the footer share area, the header time text and the right header button from the
     * question status; it runs again after status changes made on this screen.
     */
    private void initBottomView() {

        type = questionVo.getStatus();
        if (type == 0 || type == 1){
            findViewById(R.id.share_layout).setVisibility(View.GONE);
            if (isOnwer) {
                setRightView("删除提问", this);
            }
        } else if (type == 2) {
            // Ask time and current date are in milliseconds. Example: asked 10 minutes ago gives
            // (600000 - 1800000) / 1000 = -1200, which means 1200 s are left.
            answerTime = (-questionVo.getAskTime() + getNetHelper().getCurrentDate()- 1000 * 30 * 60) / 1000;
            DebugTool.error("askTime:"+questionVo.getAskTime()+" --  "+getNetHelper().getCurrentDate());
            // Values from -1800 to 0 mean the 30 minutes are still running. Anything above 0 means
            // more than 30 minutes have passed, and below -1800 means the ask time is later than
            // the current date; both fall to the else branch.
            if (answerTime <= 0 && answerTime >= -(30 * 60)) {
                isShowInputView = true;
                answerTime = Math.abs(answerTime);
                // the handler schedules the countdown itself
                handler.sendEmptyMessage(1);
                if (isOnwer) {
                    setRightView("结束解答", this);

                }
            } else {
                isTimeOver = true;
                tvAnswerTipsTime.setVisibility(View.GONE);

                tvAnswerTime.setText("答题时间超过30分钟已结束");
                if (isOnwer) {
                    setRightView("评价", this);
                }

            }
            findViewById(R.id.share_layout).setVisibility(View.GONE);
        }else if (type==4){
            // Status 4: only the asker gets the share area with a live button; the right header
            // button is hidden for everyone.
            if (isOnwer) {
                tvAnswerTipsTime.setVisibility(View.GONE);
                tvAnswerTime.setText("答题结束");
                findViewById(R.id.share_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.share_btn).setOnClickListener(this);
            }
            hideRightView();
        }else if (type==5||type==6){
            // Status 5 and 6 show the share button as already public without attaching a click
            // listener.
            if (isOnwer) {
                findViewById(R.id.share_layout).setVisibility(View.VISIBLE);
                ((Button) findViewById(R.id.share_btn)).setText("已公开");
            }
            tvAnswerTipsTime.setVisibility(View.GONE);
            tvAnswerTime.setText("答题完成");
        }else if (type==3){
            // Status 3 hides both the share area and the right header button, leaving nothing to
            // press.
            findViewById(R.id.share_layout).setVisibility(View.GONE);
            findViewById(R.id.common_head_right).setVisibility(View.GONE);
            tvAnswerTipsTime.setVisibility(View.GONE);
            tvAnswerTime.setText("申诉中");
        }else if (type==7){
            // Status 7 marks the time as over, so a right-button click by the asker opens the
            // evaluation screen.
            isTimeOver = true;
            tvAnswerTipsTime.setVisibility(View.GONE);
            tvAnswerTime.setText("答题已结束");
            if(isOnwer){
                setRightView("评价", this);
            }
        }

    }

    /**
     * Re-applies the hidden state each time the window gains focus, for example after a dialog
     * closes, as long as isShowInputView is false.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !isShowInputView) {
            ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation_answer);
            fragment.getChildFragmentManager().findFragmentById(android.R.id.toggle).getView().setVisibility(View.GONE);
        }
    }

    /**
     * Clears isShowInputView first, so later focus changes keep hiding the same view.
     */
    private void hiddenInputView() {
        isShowInputView = false;

        ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation_answer);
        fragment.getChildFragmentManager().findFragmentById(android.R.id.toggle).getView().setVisibility(View.GONE);
    }

    /**
     * Cannot be dismissed without pressing its button, which hides the view and gives the asker
     * the evaluation button.
     */
    private void showAnswerTimeEndDialog() {
        new AlertDialog.Builder(this).setMessage("答题时间已经到了!").setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                hiddenInputView();
                if (isOnwer) {
                    setRightView("评价", AnswerFromQdActivity.this);
                }

            }
        }).setCancelable(false).show();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Stops the countdown while the screen is not visible. onRestart resumes it when the
        // screen returns.
        handler.removeCallbacks(runnable);
    }

    /**
     * Restarts a countdown that onStop paused, recomputing the time from the clock so the seconds
     * spent away are counted.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (questionVo != null && type == 2 && isShowInputView && !isTimeOver) {
            // Same quantity as in initBottomView with the sign reversed: asked 25 minutes ago
            // gives (1800000 - 1500000) / 1000 = 300 s left.
            answerTime = (questionVo.getAskTime() + 1000 * 30 * 60 - getNetHelper().getCurrentDate()) / 1000;
            handler.sendEmptyMessage(1);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_head_left:
                this.finish();
                break;
            case R.id.common_head_right:
                // For status 2 or 7 the button either ends the answer early or, once time is over,
                // opens evaluation. For any other status it offers to abandon the question.
                if (type == 2||type==7) {
                    if (isTimeOver) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("module", FragmentType.ANSWER_PINGJIA);
                        bundle.putSerializable("obj", questionVo);
                        // Request code 1000 is matched in onActivityResult to move the question to
                        // status 4.
                        startActivityForResult(new Intent(this, FragmentContentActivity.class).putExtras(bundle), 1000);
                    } else {
                        endQuestion();
                    }
                } else {
                    deleteQuestion();
                }
                break;
            case R.id.share_btn://有偿公开
                shareQuestion();
                break;
        }
    }

    /**
     * Asks for confirmation; only the negative button sends the abandon request, and the neutral
     * button just closes the dialog.
     */
    private void deleteQuestion() {
        new AlertDialog.Builder(this).setTitle("确定放弃解答吗").setMessage("放弃解答后,问题将被系统删除")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteQuestionRequest();
                    }
                }).setNeutralButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setCancelable(true).create().show();
    }

    private void endQuestion() {
        new AlertDialog.Builder(this).setTitle("确定结束解答吗").setMessage("结束解答后,不能再追问")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        endQuestionReq();
                    }
                }).setNeutralButton("取消", null).setCancelable(false).create().show();
    }

    /**
     * Request 122 ends the answer for this question id. On success the screen switches locally to
     * status 7 instead of reloading the question.
     */
    private void endQuestionReq() {
        getNetHelper().reqNet(122, new NetHelper.NetCallBack() {
            @Override
            public void success(Object... resultObj) {
                new AlertDialog.Builder(AnswerFromQdActivity.this).setTitle("已结束解答").setNegativeButton("确定", null).setCancelable(false).create().show();

                questionVo.setStatus(7);
                // Both are cleared because the next tick may be waiting either as the delayed
                // runnable or as a queued message 1.
                handler.removeCallbacks(runnable);
                handler.removeMessages(1);
                hiddenInputView();
                // Re-reads status 7, which sets isTimeOver and gives the asker the evaluation
                // button.
                initBottomView();
            }

            @Override
            public void fail(String errorMsg) {
                showToast("结束解答失败,请稍后再试");
            }

            @Override
            public boolean preExecute() {
                return true;
            }
        }, questionVo.getQuestionId());

    }


    //放弃解答
    private void deleteQuestionRequest() {
        // Request 54 takes a list of ids; here it always holds just this question's id.
        List<String> questionIdArray = new ArrayList<>();
        questionIdArray.add(String.valueOf(questionVo.getQuestionId()));
        getNetHelper().reqNet(54, new NetHelper.NetCallBack() {
            @Override
            public void success(Object... resultObj) {
                showToast("放弃解答成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void fail(String errorMsg) {
                showToast("放弃解答失败");
            }

            @Override
            public boolean preExecute() {
                return true;
            }
        }, questionIdArray);

    }

    /**
     * Every call to finish reports RESULT_OK, including the back button in the header and the
     * load-failure dialog.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the evaluation screen moves the question to status 4 and
        // rebuilds the footer with the share option.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            questionVo.setStatus(4);
            hiddenInputView();
            initBottomView();
        }
    }

    /**
     * Request 53 makes the question public. The button shows progress and is disabled while the
     * request runs, then is re-enabled either way.
     */
    private void shareQuestion() {
        getNetHelper().reqNet(53, new NetHelper.NetCallBack() {
            @Override
            public void success(Object... resultObj) {
                questionVo.setStatus(5);
                ((Button) findViewById(R.id.share_btn)).setText("已公开");
                // After success the button is enabled again but has no listener, so it shows the
                // public state without doing anything.
                findViewById(R.id.share_btn).setOnClickListener(null);
                ((Button) findViewById(R.id.share_btn)).setEnabled(true);
            }

            @Override
            public void fail(String errorMsg) {
                showToast("公开失败");
                ((Button) findViewById(R.id.share_btn)).setText("有偿公开");
                ((Button) findViewById(R.id.share_btn)).setEnabled(true);
            }

            @Override
            public boolean preExecute() {
                ((Button) findViewById(R.id.share_btn)).setText("正在公开");
                ((Button) findViewById(R.id.share_btn)).setEnabled(false);
                return true;
            }
        }, String.valueOf(questionVo.getQuestionId()));
    }

    /**
     * Empty hook called last in onLoadInfoEnd; subclasses may override it.
     */
    protected void pullDownToRefresh() {
    }


    /**
     * Posts the typed text to the server as type 1 with its content Base64-encoded, then hands the
     * message back to RongIM to send.
     */
    private TextMessage sendTextMessage(TextMessage message) {

        MessageReqVo messageReqVo = new MessageReqVo();
        messageReqVo.setTextContent(Base64.encode(message.getContent()));
        messageReqVo.setType(1);

        // The same encoded extra goes both on the server copy and on the IM message, so both carry
        // the notification info from getMessageTypeVo.
        String extra = Base64.encode(JsonUtlis.objToJson(getMessageTypeVo(0)));
        messageReqVo.setExtra(extra);

        message.setExtra(extra);

        sendMsg(messageReqVo, null);

        return message;
    }

    /**
     * Only stamps the image kind extra (1) on the message; the server post happens in
     * sendImageMessage.
     */
    private ImageMessage setImageMessage(ImageMessage imageMessage) {
        imageMessage.setExtra(Base64.encode(JsonUtlis.objToJson(getMessageTypeVo(1))));

        return imageMessage;
    }

    private VoiceMessage setVoiceMessage(VoiceMessage imageMessage) {
        imageMessage.setExtra(Base64.encode(JsonUtlis.objToJson(getMessageTypeVo(2))));
        return imageMessage;
    }

    /**
     * Runs on a pool thread because it encodes and decodes the whole image before calling sendMsg
     * with the provider's upload listener.
     */
    private void sendImageMessage(final io.rong.imlib.model.Message message, final RongIMClient.UploadImageStatusListener uploadImageStatusListener) {

        ThreadPoolTask.newInstance().execute(new Runnable() {
            @Override
            public void run() {
                // encodeMessage runs before getBase64 is read below, and the Base64 string is sent
                // twice, decoded as bytes and as text.
                new ImageMessageHandler(getApplicationContext()).encodeMessage(message);
                MessageReqVo messageReqVo = new MessageReqVo();
                ImageMessage imageMessage = (ImageMessage)message.getContent();
                messageReqVo.setImageContent(android.util.Base64.decode(imageMessage.getBase64(), android.util.Base64.NO_WRAP));
                messageReqVo.setTextContent(imageMessage.getBase64());
                messageReqVo.setType(2);
                messageReqVo.setExtra(imageMessage.getExtra());
                sendMsg(messageReqVo,uploadImageStatusListener);
            }

        });


    }

    /**
     * Same flow as sendImageMessage for voice, adding the recording duration and using server type
     * 3.
     */
    private void sendVoiceMessage(final io.rong.imlib.model.Message message, final RongIMClient.UploadImageStatusListener uploadImageStatusListener) {
        ThreadPoolTask.newInstance().execute(new Runnable() {
            @Override
            public void run() {

                new VoiceMessageHandler(getApplicationContext()).encodeMessage(message);

                MessageReqVo messageReqVo = new MessageReqVo();
                VoiceMessage voiceMessage = (VoiceMessage)message.getContent();
                messageReqVo.setVoiceContent(android.util.Base64.decode(voiceMessage.getBase64(), android.util.Base64.NO_WRAP));
                messageReqVo.setDuration(voiceMessage.getDuration());
                messageReqVo.setTextContent(voiceMessage.getBase64());
                messageReqVo.setType(3);
                messageReqVo.setExtra(voiceMessage.getExtra());
                sendMsg(messageReqVo,uploadImageStatusListener);
            }
        });

    }

    /**
     * Posts one message to the server with request 50, passing the question id, the other party's
     * id and the request body. Server types are 1 text, 2 image, 3 voice. It is synchronized
     * because it is called from the main thread for text and from pool threads for image and
     * voice.
     */
    private synchronized void sendMsg(final MessageReqVo messageReqVo, final RongIMClient.UploadImageStatusListener uploadImageStatusListener) {
        getNetHelper().reqNet(50, new NetHelper.NetCallBack() {

            @Override
            public void success(Object... resultObj) {
                if (uploadImageStatusListener != null) {
                    uploadImageStatusListener.success(Uri.EMPTY);
                }

            }

            @Override
            public void fail(String errorMsg) {
                if (uploadImageStatusListener != null) {
                    uploadImageStatusListener.error();
                }
            }

            @Override
            public boolean preExecute() {
                if (uploadImageStatusListener != null) {
                    // The upload listener, when given, gets progress 0 before the request, success
                    // with an empty URI, or an error, so RongIM can show the message's send state.
                    uploadImageStatusListener.update(0);
                }
                return true;
            }
        }, questionVo.getQuestionId(), questionVo.getCustomerId().equals(getUserManager().getCustomerId()) ? questionVo.getAnswerCustomerId() : questionVo.getCustomerId(), messageReqVo);
    }

    /**
     * Kinds are 0 text, 1 image, 2 voice, one less than the server types. Any other kind leaves
     * msg unset.
     */
    private MessageTypeVo getMessageTypeVo(int type) {
        MessageTypeVo messageTypeVo = new MessageTypeVo();
        messageTypeVo.setModular(2);
        messageTypeVo.setOrder_id(questionVo.getQuestionId());
        messageTypeVo.setOwnerUserId(questionVo.getAnswerCustomerId());
        // The asker's messages are labelled as follow-ups and anyone else's as answers; every
        // message names the answerer as owner.
        if (questionVo.getCustomer_id().equals(getUserManager().getCustomerId())) {
            if (type == 0)
                messageTypeVo.setMsg("你收到一条追问信息");

            else if (type == 1)
                messageTypeVo.setMsg("你收到一条追问图片信息");
            else if (type == 2)
                messageTypeVo.setMsg("你收到一条追问语音信息");

        } else {

            if (type == 0)
                messageTypeVo.setMsg("你收到一条解答信息");
            else if (type == 1)
                messageTypeVo.setMsg("你收到一条解答图片信息");
            else if (type == 2)
                messageTypeVo.setMsg("你收到一条解答语音信息");
        }
        return messageTypeVo;
    }

    /**
     * Restores RongIM's stock templates and input providers, so other conversations do not keep
     * listeners that point back at this finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RongContext.getInstance().registerMessageTemplate(new TextMessageItemProvider());
        RongContext.getInstance().registerMessageTemplate(new ImageMessageItemProvider());
        RongContext.getInstance().registerMessageTemplate(new VoiceMessageItemProvider(RongContext.getInstance()));
        RongContext.getInstance().setPrimaryInputProvider(new TextInputProvider(RongContext.getInstance()));
        RongContext.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, new InputProvider.ExtendProvider[]{RongContext.getInstance().getImageInputProvider()});
        RongContext.getInstance().setSecondaryInputProvider(new VoiceInputProvider(RongContext.getInstance()));
    }
}
