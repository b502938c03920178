/*
 * Inflates the info-line layout into itself and, for each hand-up content, writes who raised a
 * hand.
 */
package cn.rongcloud.live.ui.message;

import android.content.Context;
import android.widget.TextView;

import cn.rongcloud.live.R;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * 举手提示: the chat line telling that someone raised a hand.
 */
public class HandupMsgView extends BaseMsgView {

    private TextView textView;

    public HandupMsgView(Context context) {
        super(context);
        inflate(context, R.layout.msg_info_view, this);
        textView = (TextView) findViewById(R.id.msg_text);
    }

    @Override
    public void setContent(MessageContent mMessageContent) {
        UserInfo user = mMessageContent.getUserInfo();
        // The name comes from the content's user info; a missing user or name falls back to 有人, so
        // a user named "x" gives "x 举手了".
        textView.setText((user != null && user.getName() != null ? user.getName() : "有人") + " 举手了");
    }
}
