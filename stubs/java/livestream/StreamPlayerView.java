// Stands in for the live streaming SDK's player view, which plays a live URL. Nothing is decoded or
// drawn from a stream here: it fills itself dark, shows whether it plays and records, in static state
// a test can read, that playing started and stopped for a URL.
package livestream;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StreamPlayerView extends View {

    private static final List<String> EVENTS = new ArrayList<>();
    private static String playingUrl;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String url;
    private boolean playing;

    public StreamPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0x22, 0x22, 0x22));
        paint.setColor(Color.rgb(0x99, 0x99, 0x99));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** The live URL that start() plays. */
    public void setVideoPath(String url) {
        this.url = url;
    }

    public void start() {
        if (playing || url == null) {
            return;
        }
        playing = true;
        synchronized (EVENTS) {
            playingUrl = url;
            EVENTS.add("start " + url);
        }
        invalidate();
    }

    public void stopPlayback() {
        if (!playing) {
            return;
        }
        playing = false;
        synchronized (EVENTS) {
            if (url.equals(playingUrl)) {
                playingUrl = null;
            }
            EVENTS.add("stop " + url);
        }
        invalidate();
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawText(playing ? "正在播放直播" : "直播未播放", getWidth() / 2f, getHeight() / 2f, paint);
    }

    /** The URL being played now, or null. */
    public static String playingUrl() {
        synchronized (EVENTS) {
            return playingUrl;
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
            playingUrl = null;
        }
    }
}
