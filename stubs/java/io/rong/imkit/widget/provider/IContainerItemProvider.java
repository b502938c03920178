// Stands in for the RongCloud IM SDK kit's row provider types (io.rong.imkit.widget.provider.IContainerItemProvider):
// what draws one message in a conversation and one conversation in a conversation list.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider {

    /**
     * Draws one kind of message content (the one its ProviderTag names) inside a conversation
     * row; the conversation screen adds portraits, name and time around it.
     */
    abstract class MessageProvider<T extends MessageContent> {

        /** The content view, made once per row and then rebound. */
        public abstract View newView(Context context, ViewGroup group);

        public abstract void bindView(View view, int position, T content, Message message);
    }

    /** Draws one conversation of a conversation list. */
    interface ConversationProvider<T> {

        View newView(Context context, ViewGroup viewGroup);

        void bindView(View view, int position, T data);
    }
}
