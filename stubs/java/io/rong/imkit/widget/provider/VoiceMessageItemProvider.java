// Stands in for the RongCloud IM SDK kit's voice row (io.rong.imkit.widget.provider.VoiceMessageItemProvider):
// the recording's length; a click plays it.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imkit.model.ProviderTag;
import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

@ProviderTag(messageContent = VoiceMessage.class)
public class VoiceMessageItemProvider extends IContainerItemProvider.MessageProvider<VoiceMessage> {

    private final Context context;

    public VoiceMessageItemProvider(Context context) {
        this.context = context;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.rc_item_voice_message, group, false);
    }

    @Override
    public void bindView(View view, int position, final VoiceMessage content, Message message) {
        TextView duration = (TextView) view.findViewById(R.id.rc_voice_duration);
        duration.setText("▶ " + content.getDuration() + "″");
        duration.setBackgroundResource(message.getMessageDirection() == Message.MessageDirection.SEND
                ? R.drawable.rc_ic_bubble_right : R.drawable.rc_ic_bubble_left);
        duration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioPlayManager.getInstance().startPlay(context, content.getUri());
            }
        });
    }
}
