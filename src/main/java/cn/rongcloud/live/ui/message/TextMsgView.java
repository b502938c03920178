/*
 * Inflates the text-line layout into itself and writes the sender's name and the message text into
 * its two fields.
 */
package cn.rongcloud.live.ui.message;

import android.content.Context;
import android.widget.TextView;

import cn.rongcloud.live.R;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * 聊天文字: one chat line, the sender's name then the text.
 */
public class TextMsgView extends BaseMsgView {

    private TextView usernameView;
    private TextView textView;

    public TextMsgView(Context context) {
        super(context);
        inflate(context, R.layout.msg_text_view, this);
        usernameView = (TextView) findViewById(R.id.username);
        textView = (TextView) findViewById(R.id.msg_text);
    }

    @Override
    public void setContent(MessageContent mMessageContent) {
        // The cast holds because the adapter admits only text and hand-up contents and gives every
        // non-hand-up row to this view.
        TextMessage message = (TextMessage) mMessageContent;
        UserInfo user = message.getUserInfo();
        // With no user or no name, only the colon is shown, e.g. "：hello".
        usernameView.setText((user != null && user.getName() != null ? user.getName() : "") + "：");
        textView.setText(message.getContent());
    }
}
