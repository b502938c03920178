// Stands in for the RongCloud IM SDK kit's voice recorder (io.rong.imkit.manager.AudioRecordManager): records
// with MediaRecorder (AMR) into the cache, shows a hint over the screen while recording, and on stop sends
// the recording as a voice message to the conversation it was started for.
package io.rong.imkit.manager;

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

import io.rong.common.RLog;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.io.IOException;

public class AudioRecordManager {

    private static final AudioRecordManager INSTANCE = new AudioRecordManager();

    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private boolean cancel;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private Context context;
    private PopupWindow popup;
    private TextView hint;

    public static AudioRecordManager getInstance() {
        return INSTANCE;
    }

    /** Starts recording for the conversation, with the hint shown over rootView. */
    public void startRecord(View rootView, Conversation.ConversationType conversationType, String targetId) {
        if (recorder != null) {
            release();
            file.delete();
        }
        this.context = rootView.getContext();
        this.conversationType = conversationType;
        this.targetId = targetId;
        cancel = false;
        file = new File(context.getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            RLog.e("AudioRecordManager", "can't record: " + e);
            recorder.release();
            recorder = null;
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        hint = new TextView(context);
        hint.setTextColor(Color.WHITE);
        hint.setBackgroundColor(0xCC000000);
        hint.setPadding(40, 40, 40, 40);
        hint.setText("手指上滑，取消发送");
        popup = new PopupWindow(hint, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (rootView.getWindowToken() != null) {
            popup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }
    }

    /** Releasing now will drop the recording. */
    public void willCancelRecord() {
        cancel = true;
        if (hint != null) {
            hint.setText("松开手指，取消发送");
        }
    }

    /** Releasing now will send the recording again. */
    public void continueRecord() {
        cancel = false;
        if (hint != null) {
            hint.setText("手指上滑，取消发送");
        }
    }

    /** Ends the recording: dropped if cancelled or under a second, else sent as a voice message. */
    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        // There is no upper limit here, unlike the kit, which stops a recording at 60 seconds.
        int duration = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        release();
        if (cancel || duration < 1) {
            file.delete();
            if (!cancel) {
                Toast.makeText(context, "录音时间太短", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        VoiceMessage content = VoiceMessage.obtain(Uri.fromFile(file), duration);
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, content), null);
    }

    private void release() {
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            RLog.e("AudioRecordManager", "stop: " + e);
        }
        recorder.release();
        recorder = null;
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
        hint = null;
    }
}
