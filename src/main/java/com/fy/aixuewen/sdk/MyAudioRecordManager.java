/*
 * Runs press-to-talk voice recording as a three-state machine. startRecord, willCancelRecord,
 * continueRecord and stopRecord each wrap an event in an AudioStateMessage and pass it to the
 * current state, which may switch state through setState. Entering idle releases the recorder and
 * dismisses the hint popup; entering the record or cancel state only changes the hint text. The
 * recorder, file, start time and popup are shared fields, filled by startRecorder and cleared by
 * releaseRecorder.
 */
package com.fy.aixuewen.sdk;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.valsavel.libutils.debug.DebugTool;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.AudioStateMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.io.IOException;

/**
 * 按住说话的录音：用设备的麦克风（MediaRecorder）录成 AMR 文件，录音时在界面上方提示，
 * 松开后把语音消息交给 SendListener（补充 extra 并上传，上传成功才发出），上滑松开则取消。
 * 录音过程由三个状态处理：空闲、录音中、将取消。
 */
public class MyAudioRecordManager {

    private static final String TAG = "MyAudioRecordManager";

    /** 语音最长 60 秒，与 RecordTask 一致 */
    private static final int MAX_TIME = 60 * 1000;

    // AudioStateMessage.what
    static final int EVENT_START = 1;
    static final int EVENT_WILL_CANCEL = 2;
    static final int EVENT_CONTINUE = 3;
    static final int EVENT_STOP = 4;

    /**
     * One shared instance, so the states and fields describe a single recording at a time.
     */
    private static MyAudioRecordManager instance;

    private final MyIAudioState idleState = new IdleState();
    private final MyIAudioState recordState = new RecordState();
    private final MyIAudioState cancelState = new CancelState();
    private MyIAudioState currentState = idleState;

    private SendListener sendListener;

    private View rootView;
    private Context context;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private PopupWindow popup;
    private TextView hint;

    public static synchronized MyAudioRecordManager getInstance() {
        if (instance == null) {
            instance = new MyAudioRecordManager();
        }
        return instance;
    }

    public void setSendListener(SendListener sendListener) {
        this.sendListener = sendListener;
    }

    /**
     * 开始录音，提示显示在 rootView 上；已在录音时不重新开始
     */
    public void startRecord(View rootView, Conversation.ConversationType conversationType, String targetId) {
        // rootView must not be null; its context supplies the cache directory, the hint view and
        // the toasts.
        this.rootView = rootView;
        this.context = rootView.getContext();
        this.conversationType = conversationType;
        this.targetId = targetId;
        send(EVENT_START);
    }

    /** 手指上滑：松开将取消 */
    public void willCancelRecord() {
        send(EVENT_WILL_CANCEL);
    }

    /** 手指滑回：松开将发送 */
    public void continueRecord() {
        send(EVENT_CONTINUE);
    }

    /** 松开：发送或取消 */
    public void stopRecord() {
        send(EVENT_STOP);
    }

    private void send(int what) {
        AudioStateMessage message = AudioStateMessage.obtain();
        message.what = what;
        currentState.handleMessage(message);
    }

    private void setState(MyIAudioState state) {
        // enter runs after the switch, so work such as releasing the recorder happens for the
        // state now in charge.
        currentState = state;
        state.enter();
    }

    /** 空闲：只响应开始录音 */
    private class IdleState extends MyIAudioState {

        @Override
        void enter() {
            releaseRecorder();
        }

        @Override
        void handleMessage(AudioStateMessage message) {
            // A failed start stays idle, so the next press tries again.
            if (message.what == EVENT_START && startRecorder()) {
                setState(recordState);
            }
        }
    }

    /** 录音中：松开发送，上滑转为将取消 */
    private class RecordState extends MyIAudioState {

        @Override
        void enter() {
            setHint("手指上滑，取消发送");
        }

        @Override
        void handleMessage(AudioStateMessage message) {
            if (message.what == EVENT_WILL_CANCEL) {
                setState(cancelState);
            } else if (message.what == EVENT_STOP) {
                // Elapsed time is capped at MAX_TIME because setMaxDuration ends the recording at
                // 60 s even if the finger stays down. For example, holding 72.4 s gives 60, while
                // 0.8 s gives 0 after integer division.
                int duration = (int) (Math.min(SystemClock.elapsedRealtime() - startTime, MAX_TIME) / 1000);
                // Idle is entered first, so the recorder is stopped and the file finished before
                // it is deleted or sent.
                setState(idleState);
                if (duration < 1) {
                    file.delete();
                    Toast.makeText(context, "录音时间太短", Toast.LENGTH_SHORT).show();
                } else {
                    sendVoice(duration);
                }
            }
        }
    }

    /** 将取消：松开丢弃录音，滑回继续录音 */
    private class CancelState extends MyIAudioState {

        @Override
        void enter() {
            setHint("松开手指，取消发送");
        }

        @Override
        void handleMessage(AudioStateMessage message) {
            if (message.what == EVENT_CONTINUE) {
                setState(recordState);
            } else if (message.what == EVENT_STOP) {
                setState(idleState);
                file.delete();
            }
        }
    }

    /**
     * 打开麦克风录到缓存目录的文件；失败返回 false
     */
    private boolean startRecorder() {
        // The name uses the current milliseconds, so each recording gets its own cache file.
        file = new File(context.getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.setMaxDuration(MAX_TIME);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            DebugTool.error(TAG, "录音失败", e);
            // On failure the half-set recorder is released and cleared, so releaseRecorder later
            // has nothing to stop.
            recorder.release();
            recorder = null;
            return false;
        }
        // elapsedRealtime is unaffected by wall-clock changes, and the time is taken only after
        // start succeeds.
        startTime = SystemClock.elapsedRealtime();
        hint = new TextView(context);
        hint.setTextColor(Color.WHITE);
        hint.setBackgroundColor(0xCC000000);
        hint.setPadding(40, 40, 40, 40);
        popup = new PopupWindow(hint, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is shown only when rootView is attached to a window; otherwise recording goes
        // on without a hint.
        if (rootView.getWindowToken() != null) {
            popup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }
        return true;
    }

    private void setHint(String text) {
        if (hint != null) {
            hint.setText(text);
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            try {
                // stop throws a RuntimeException when no valid audio was captured, for example
                // right after start. The error is logged and release still runs.
                recorder.stop();
            } catch (RuntimeException e) {
                DebugTool.error(TAG, "停止录音失败", e);
            }
            recorder.release();
            recorder = null;
        }
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
        hint = null;
    }

    /**
     * 录好的语音交给 SendListener 补充内容并上传；没有 SendListener 时直接发送
     */
    private void sendVoice(int duration) {
        VoiceMessage content = VoiceMessage.obtain(Uri.fromFile(file), duration);
        // Without a listener, the voice message is sent straight through RongIM with no added
        // extra and no callback.
        if (sendListener == null) {
            RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, content), null);
            return;
        }
        // The listener may return a different VoiceMessage; the returned one is what gets wrapped
        // and sent.
        content = sendListener.sendMessage(content);
        Message message = Message.obtain(targetId, conversationType, content);
        // The listener implementation uploads the message and then calls success or error on this
        // status listener, which holds the message and a ShowCallback.
        sendListener.sendMessage(message, new RongIMClient.UploadImageStatusListener(message, new MyImageInputProvider.ShowCallback(message)));
    }

    public interface SendListener {
        /**
         * 上传并发送消息：上传成功调用 uploadImageStatusListener.success，失败调用 error
         */
        void sendMessage(Message message, RongIMClient.UploadImageStatusListener uploadImageStatusListener);

        /**
         * 发送前补充语音消息（如 extra），返回要发送的消息
         */
        VoiceMessage sendMessage(VoiceMessage voiceMessage);
    }
}
