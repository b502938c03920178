package cn.rongcloud.live.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.live.R;
import cn.rongcloud.live.ui.fragment.LiveBottomPannelFragment;
import cn.rongcloud.live.ui.message.HandupMessage;

import io.rong.imlib.model.UserInfo;

import livestream.CameraPreviewView;
import livestream.StreamPusher;

/**
 * 直播推流界面: the camera preview, the title bar, the chat and the bottom bar. The camera is pushed
 * to the "url" extra with the encoder settings of the other extras; subclasses join the room and
 * start it with onShootClick.
 */
public abstract class CameraActivity extends FragmentActivity {

    /** How long a raised hand stays shown. */
    private static final long HAND_UP_SHOW_MS = 5000;

    /** True while the stream is pushed; cleared before closing, the push stops as the screen goes. */
    protected boolean mRecording;
    /** Picture drawn over the stream as the watermark; set before onShootClick. */
    protected String mLogoPath;
    /**
     * The layout's bottom_bar fragment, looked up in onCreate after setContentView.
     */
    protected LiveBottomPannelFragment bottomPanel;

    private StreamPusher pusher;
    private String url;
    private TextView popMsgView;
    /**
     * Made with the activity on the main thread's looper, so hidePopMsg runs where views may be
     * touched.
     */
    private final Handler popHandler = new Handler();
    private final Runnable hidePopMsg = new Runnable() {
        @Override
        public void run() {
            popMsgView.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        boolean landscape = intent.getBooleanExtra("landscape", false);
        setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.camera_activity);

        pusher = new StreamPusher((CameraPreviewView) findViewById(R.id.camera_preview));
        // Defaults apply when an extra is missing: 15 frames, video bitrate 800, resolution 1 and
        // encode method 0. The same landscape flag is also given to the encoder.
        pusher.setVideo(intent.getIntExtra("framerate", 15), intent.getIntExtra("video_bitrate", 800),
                intent.getIntExtra("video_resolution", 1), intent.getIntExtra("encode_method", 0), landscape);
        pusher.setAudioBitrate(intent.getIntExtra("audio_bitrate", 48));

        findViewById(R.id.camera_hint).setOnClickListener(clickListener);
        findViewById(R.id.backoff).setOnClickListener(clickListener);
        popMsgView = (TextView) findViewById(R.id.pop_msg);

        bottomPanel = (LiveBottomPannelFragment) getSupportFragmentManager().findFragmentById(R.id.bottom_bar);
        // The bottom bar's camera buttons report to clickListener, which tells them apart by their
        // tags.
        bottomPanel.setOnClickListener(clickListener);

        // The start happens inside this onCreate, so a subclass must set mLogoPath before calling
        // super.onCreate for an automatic start to carry the watermark.
        if (intent.getBooleanExtra("start_auto", false)) {
            onShootClick();
        }
    }

    /**
     * The support library's FragmentActivity builds a layout's fragment tag only in the
     * three-argument onCreateView; the framework's four-argument one would hand it to its own
     * fragments.
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if ("fragment".equals(name)) {
            return onCreateView(name, context, attrs);
        }
        return super.onCreateView(parent, name, context, attrs);
    }

    /**
     * 开始直播: pushes the camera to the live url; a push already running goes on.
     */
    public void onShootClick() {
        // A second start is ignored, so the watermark cannot change while a push runs.
        if (pusher.isPushing()) {
            return;
        }
        pusher.setWatermark(mLogoPath);
        pusher.start(url);
        // Once this is set, onPause leaves the push running when the screen goes to the
        // background.
        mRecording = true;
    }

    /**
     * The close button: leaves the screen.
     */
    public void onBackoffClick() {
        finish();
    }

    /**
     * A tap on the preview, outside the bars.
     */
    protected abstract void mCameraHintViewClick();

    /**
     * 举手: shows who raised a hand over the preview for a few seconds.
     */
    protected void showHandUpMsg(HandupMessage message) {
        UserInfo user = message.getUserInfo();
        // Shows "有学生" when the message has no user or the user has no name.
        popMsgView.setText((user != null && user.getName() != null ? user.getName() : "有学生") + " 举手了");
        popMsgView.setVisibility(View.VISIBLE);
        // A new hand resets the five-second timer, so an older pending hide cannot clear it early.
        popHandler.removeCallbacks(hidePopMsg);
        popHandler.postDelayed(hidePopMsg, HAND_UP_SHOW_MS);
    }

    /**
     * The preview, the close button and the bottom bar's camera buttons (the bottom bar tags each
     * one). Its own object, so a subclass's onClick stays its own.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.camera_hint) {
                mCameraHintViewClick();
            } else if (view.getId() == R.id.backoff) {
                onBackoffClick();
            } else if ("voiceView".equals(view.getTag())) {
                // The selected state follows the pusher after the toggle, so a selected icon means
                // muted.
                pusher.setMuted(!pusher.isMuted());
                view.setSelected(pusher.isMuted());
            } else if ("beautyView".equals(view.getTag())) {
                pusher.setBeautyOn(!pusher.isBeautyOn());
                view.setSelected(pusher.isBeautyOn());
            } else if ("flashView".equals(view.getTag())) {
                pusher.setFlashOn(!pusher.isFlashOn());
                view.setSelected(pusher.isFlashOn());
            } else if ("cameraView".equals(view.getTag())) {
                pusher.switchCamera();
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Only a preview that is not pushing is stopped here; a push goes on until onDestroy.
        if (!mRecording) {
            pusher.stop();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops a pending hide so it cannot run after the screen is gone.
        popHandler.removeCallbacks(hidePopMsg);
        // Stops even while recording; leaving the screen always ends the push.
        pusher.stop();
        mRecording = false;
        super.onDestroy();
    }
}
