package com.fy.aixuewen.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fy.aixuewen.R;
import com.valsavel.libutils.debug.DebugTool;
import com.valsavel.libutils.task.MediaPlayerTask;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

import java.io.IOException;

/**
 * 答题对话中的语音消息：与问题的语音一样显示播放图标和“点击播放”，点击播放，再点停止；
 * 同时只播放一条，播完恢复
 */
@ProviderTag(messageContent = VoiceMessage.class)
public class MyVoiceMessageItemProvider extends IContainerItemProvider.MessageProvider<VoiceMessage> {

    private final Context context;
    private final MediaPlayerTask mediaPlayerTask = new MediaPlayerTask();
    /** 正在播放的那一行 */
    private View playingView;

    public MyVoiceMessageItemProvider(Context context) {
        this.context = context;
        mediaPlayerTask.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                // 播放完毕
                if (msg.what == MediaPlayerTask.PLAYER_ED) {
                    showPlaying(playingView, false);
                    playingView = null;
                }
            }
        });
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.answer_msg_voice_item, group, false);
    }

    @Override
    public void bindView(View view, int position, VoiceMessage content, Message message) {
        view.setBackgroundResource(MyImageMessageItemProvider.bubble(message));
        ((TextView) view.findViewById(R.id.tv_voice_duration)).setText(content.getDuration() + "″");
        final String url = content.getUri() == null ? null : content.getUri().toString();
        boolean playing = url != null && url.equals(mediaPlayerTask.getPlayUrl());
        if (playing) {
            playingView = view;
        } else if (playingView == view) {
            playingView = null;
        }
        showPlaying(view, playing);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (url == null) {
                    return;
                }
                boolean same = url.equals(mediaPlayerTask.getPlayUrl());
                mediaPlayerTask.stop();
                showPlaying(playingView, false);
                playingView = null;
                if (!same) {
                    try {
                        mediaPlayerTask.play(url);
                        playingView = v;
                        showPlaying(v, true);
                    } catch (IOException e) {
                        DebugTool.error(e.getMessage(), e);
                        Toast.makeText(context, "语音播放失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * 播放中：图标动画、“点击停止”；否则停止动画、“点击播放”
     */
    private void showPlaying(View view, boolean playing) {
        if (view == null) {
            return;
        }
        ImageView icon = (ImageView) view.findViewById(R.id.iv_voice);
        TextView label = (TextView) view.findViewById(R.id.tv_voice_play);
        if (icon.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) icon.getDrawable();
            if (playing) {
                animation.start();
            } else {
                animation.stop();
            }
        }
        label.setText(playing ? "点击停止" : "点击播放");
    }
}
