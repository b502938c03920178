// Stands in for the RongCloud IM SDK kit's private chat row of a conversation list
// (io.rong.imkit.widget.provider.PrivateConversationProvider): title, latest message, time and unread count.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.utils.RongDateUtils;

@ConversationProviderTag(conversationType = "private", portraitPosition = 1)
public class PrivateConversationProvider implements IContainerItemProvider.ConversationProvider<UIConversation> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        return LayoutInflater.from(context).inflate(R.layout.rc_item_conversation, viewGroup, false);
    }

    @Override
    public void bindView(View view, int position, UIConversation data) {
        ((TextView) view.findViewById(R.id.rc_conversation_title)).setText(data.getUIConversationTitle());
        ((TextView) view.findViewById(R.id.rc_conversation_content)).setText(data.getConversationContent());
        ((TextView) view.findViewById(R.id.rc_conversation_time)).setText(
                RongDateUtils.getConversationListFormatDate(data.getUIConversationTime(), view.getContext()));
        TextView unread = (TextView) view.findViewById(R.id.rc_unread_message);
        unread.setVisibility(data.getUnReadMessageCount() > 0 ? View.VISIBLE : View.GONE);
        unread.setText(String.valueOf(data.getUnReadMessageCount()));
    }
}
