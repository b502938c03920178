/*
 * Abstract RelativeLayout for chat message rows; each subclass renders a RongIM MessageContent
 * through setContent.
 */
package cn.rongcloud.live.ui.message;

import android.content.Context;
import android.widget.RelativeLayout;

import io.rong.imlib.model.MessageContent;

/**
 * 聊天部分
 */
public abstract class BaseMsgView extends RelativeLayout {


    public BaseMsgView(Context context) {
        super(context);
    }

    public abstract void setContent(MessageContent mMessageContent);
}
