/*
 * Replaces the hold-to-talk touch handling of the voice button and drives MyAudioRecordManager
 * through start, cancel warning, resume and stop. A press stops any playback and starts recording.
 * Sliding up past a density-scaled distance arms cancellation, and sliding back resumes recording.
 * Lifting the finger or a cancelled gesture stops recording. On Android M and above without
 * RECORD_AUDIO permission, a press only asks the kit's permission listener.
 */
package com.fy.aixuewen.sdk;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.MessageInputFragment;
import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imkit.widget.InputView;
import io.rong.imkit.widget.provider.VoiceInputProvider;

public class MyVoiceInputProvider extends VoiceInputProvider {
    /**
     * Y position of the first press; each move is measured from it, not from the previous move.
     */
    float lastTouchY;
    float mOffsetLimit;
    /**
     * True while the finger is past the cancel threshold, so each crossing causes only one call.
     */
    boolean upDirection;

    public MyVoiceInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public void onAttached(MessageInputFragment fragment, InputView inputView) {
        super.onAttached(fragment,inputView);
        // Converts 70 dp to pixels, so at density 2.0 the limit is 140 px.
        mOffsetLimit=70*fragment.getActivity().getResources().getDisplayMetrics().density;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int perm = view.getContext().checkSelfPermission("android.permission.RECORD_AUDIO");
            // If no permission listener is registered, this branch is skipped and recording
            // proceeds.
            if (perm != PackageManager.PERMISSION_GRANTED && RongContext.getInstance().getRequestPermissionListener() != null) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    RongContext.getInstance().getRequestPermissionListener().onPermissionRequest(new String[]{Manifest.permission.RECORD_AUDIO}, 100);
                }
                return false;
            }
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            AudioPlayManager.getInstance().stopPlay();
            MyAudioRecordManager.getInstance().startRecord(view.getRootView(), this.getCurrentConversation().getConversationType(), this.getCurrentConversation().getTargetId());
            this.lastTouchY = event.getY();
            this.upDirection = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // With a limit of 140 and a press at y=500, moving to 350 (150 up) arms cancellation,
            // and moving back to 400 gives -100 > -140, which resumes recording.
            if (this.lastTouchY - event.getY() > this.mOffsetLimit && !this.upDirection) {
                MyAudioRecordManager.getInstance().willCancelRecord();
                this.upDirection = true;
            } else if (event.getY() - this.lastTouchY > -this.mOffsetLimit && this.upDirection) {
                MyAudioRecordManager.getInstance().continueRecord();
                this.upDirection = false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            MyAudioRecordManager.getInstance().stopRecord();
        }
        // The touch event is not consumed here.
        return false;
    }


}
