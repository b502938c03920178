// Stands in for the RongCloud IM SDK kit's notice row (io.rong.imkit.widget.provider.InfoNotificationMsgItemProvider):
// an InformationNotificationMessage as a grey line in the middle of the conversation.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.model.ProviderTag;
import io.rong.imlib.model.Message;
import io.rong.message.InformationNotificationMessage;

@ProviderTag(messageContent = InformationNotificationMessage.class, showPortrait = false, centerInHorizontal = true, showWarning = false)
public class InfoNotificationMsgItemProvider extends IContainerItemProvider.MessageProvider<InformationNotificationMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.rc_item_information_notification_message, group, false);
    }

    @Override
    public void bindView(View view, int position, InformationNotificationMessage content, Message message) {
        ((TextView) view.findViewById(R.id.rc_msg)).setText(content.getMessage());
    }
}
