package com.fy.aixuewen.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fy.aixuewen.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * 答题对话中的文字消息：与答题记录相同的气泡，自己发的用主色气泡，对方的用浅色气泡
 */
@ProviderTag(messageContent = TextMessage.class)
public class MyTextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.answer_msg_text_item, group, false);
    }

    @Override
    public void bindView(View view, int position, TextMessage content, Message message) {
        TextView textView = (TextView) view.findViewById(R.id.tv_content);
        textView.setText(content.getContent());
        textView.setBackgroundResource(MyImageMessageItemProvider.bubble(message));
    }
}
