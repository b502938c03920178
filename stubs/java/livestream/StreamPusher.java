// Stands in for the live streaming SDK's camera pusher: it opens the camera, encodes what the camera
// and microphone take and pushes the stream to a live URL. Neither a camera nor a network stream
// exists here: it keeps its settings and records, in static state a test can read, that pushing
// started and stopped for a URL.
package livestream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StreamPusher {

    private static final List<String> EVENTS = new ArrayList<>();
    private static String pushingUrl;

    private final CameraPreviewView preview;
    // The encoder's settings: kept as given, nothing is encoded here.
    private int framerate;
    private int videoBitrate;
    private int audioBitrate;
    private int videoResolution;
    private int encodeMethod;
    private boolean landscape;
    private String watermarkPath;
    private boolean muted;
    private boolean beautyOn;
    private boolean flashOn;
    private boolean frontCamera = true;
    private String url;

    /** The camera shows its picture on preview. */
    public StreamPusher(CameraPreviewView preview) {
        this.preview = preview;
        preview.setFrontCamera(frontCamera);
    }

    public void setVideo(int framerate, int videoBitrate, int videoResolution, int encodeMethod, boolean landscape) {
        this.framerate = framerate;
        this.videoBitrate = videoBitrate;
        this.videoResolution = videoResolution;
        this.encodeMethod = encodeMethod;
        this.landscape = landscape;
    }

    public void setAudioBitrate(int audioBitrate) {
        this.audioBitrate = audioBitrate;
    }

    /** Picture file drawn over the video; null for none. */
    public void setWatermark(String path) {
        watermarkPath = path;
    }

    /** Starts pushing to url; a push already running goes on. */
    public void start(String url) {
        if (this.url != null) {
            return;
        }
        this.url = url;
        synchronized (EVENTS) {
            pushingUrl = url;
            EVENTS.add("start " + url);
        }
        preview.setPushing(true);
    }

    /** Stops the push, if one runs. */
    public void stop() {
        if (url == null) {
            return;
        }
        synchronized (EVENTS) {
            if (url.equals(pushingUrl)) {
                pushingUrl = null;
            }
            EVENTS.add("stop " + url);
        }
        url = null;
        preview.setPushing(false);
    }

    public boolean isPushing() {
        return url != null;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setBeautyOn(boolean beautyOn) {
        this.beautyOn = beautyOn;
    }

    public boolean isBeautyOn() {
        return beautyOn;
    }

    /** The flash works with the back camera only. */
    public void setFlashOn(boolean flashOn) {
        this.flashOn = flashOn && !frontCamera;
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    /** Front to back camera or back; the flash goes off. */
    public void switchCamera() {
        frontCamera = !frontCamera;
        flashOn = false;
        preview.setFrontCamera(frontCamera);
    }

    /** The URL being pushed to now, or null. */
    public static String pushingUrl() {
        synchronized (EVENTS) {
            return pushingUrl;
        }
    }

    /** "start URL" and "stop URL", in the order they happened. */
    public static List<String> events() {
        synchronized (EVENTS) {
            return Collections.unmodifiableList(new ArrayList<>(EVENTS));
        }
    }

    /** Forgets what was recorded (a test's fresh start). */
    public static void reset() {
        synchronized (EVENTS) {
            EVENTS.clear();
            pushingUrl = null;
        }
    }
}
