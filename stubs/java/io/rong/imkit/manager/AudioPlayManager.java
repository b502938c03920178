// Stands in for the RongCloud IM SDK kit's voice player (io.rong.imkit.manager.AudioPlayManager): plays one
// recording at a time with MediaPlayer.
package io.rong.imkit.manager;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import io.rong.common.RLog;

import java.io.IOException;

public class AudioPlayManager {

    private static final AudioPlayManager INSTANCE = new AudioPlayManager();

    private MediaPlayer player;

    public static AudioPlayManager getInstance() {
        return INSTANCE;
    }

    /** Plays the recording, stopping whatever played before. */
    public synchronized void startPlay(Context context, Uri uri) {
        stopPlay();
        if (uri == null) {
            return;
        }
        final MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.prepare();
        } catch (IOException | RuntimeException e) {
            RLog.e("AudioPlayManager", "can't play " + uri + ": " + e);
            mediaPlayer.release();
            return;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlay();
            }
        });
        player = mediaPlayer;
        mediaPlayer.start();
    }

    public synchronized void stopPlay() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                RLog.e("AudioPlayManager", "stop: " + e);
            }
            player.release();
            player = null;
        }
    }
}
