// Stands in for the RongCloud IM SDK kit's entry point (io.rong.imkit.RongIM): sets the kit up, takes the
// app's listeners and sends through the in-memory store of io.rong.imlib.RongIMClient. Messages sent here or
// received from the store are posted on RongContext's event bus, so open conversation screens show them.
package io.rong.imkit;

import android.content.Context;
import android.view.View;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();

    private static RongIMClient.OnReceiveMessageListener onReceiveMessageListener;
    private static ConversationListBehaviorListener conversationListBehaviorListener;

    /** What a conversation list does on clicks; true means the app handled it. */
    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation uiConversation);

        boolean onConversationClick(Context context, View view, UIConversation uiConversation);
    }

    public interface OnSendMessageListener {
        /** Before sending: the message to send (it may be changed), or null to not send it. */
        Message onSend(Message message);

        /** After sending: errorCode is null when it went out. */
        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    public enum SentMessageErrorCode {
        UNKNOWN, NOT_IN_CHATROOM
    }

    /** Asked for runtime permissions the kit needs, e.g. the microphone. */
    public interface RequestPermissionsListener {
        void onPermissionRequest(String[] permissions, int requestCode);
    }

    /**
     * Sets the kit up afresh: an empty store, no user, the default providers; received messages
     * go to the app's receive listener and the event bus.
     */
    public static void init(Context context) {
        RongIMClient.init(context);
        RongContext.init(context);
        onReceiveMessageListener = null;
        conversationListBehaviorListener = null;
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                boolean handled = false;
                RongIMClient.OnReceiveMessageListener listener = onReceiveMessageListener;
                if (listener != null) {
                    handled = listener.onReceived(message, left);
                }
                RongContext.getInstance().getEventBus().post(message);
                return handled;
            }
        });
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        onReceiveMessageListener = listener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    public static void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
        RongContext.getInstance().resetInputExtensionProvider(type, providers);
    }

    public void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        RongContext.getInstance().registerMessageTemplate(provider);
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        RongContext.getInstance().setOnSendMessageListener(listener);
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public String getCurrentUserId() {
        return RongIMClient.getInstance().getCurrentUserId();
    }

    /** Up to count messages of the conversation, newest first. */
    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                  RongIMClient.ResultCallback<List<Message>> callback) {
        RongIMClient.getInstance().getLatestMessages(type, targetId, count, callback);
    }

    /**
     * Sends through the send listener (onSend may change or stop the message, onSent hears how it
     * went) and the store, then posts the sent message on the event bus.
     */
    public void sendMessage(Message message, final RongIMClient.ResultCallback<Message> callback) {
        final OnSendMessageListener listener = RongContext.getInstance().getOnSendMessageListener();
        if (listener != null) {
            message = listener.onSend(message);
            if (message == null) {
                return;
            }
        }
        final Message sending = message;
        RongIMClient.getInstance().sendMessage(sending, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message sent) {
                if (listener != null) {
                    listener.onSent(sent, null);
                }
                RongContext.getInstance().getEventBus().post(sent);
                if (callback != null) {
                    callback.onSuccess(sent);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (listener != null) {
                    listener.onSent(sending, errorCode == RongIMClient.ErrorCode.NOT_IN_CHATROOM
                            ? SentMessageErrorCode.NOT_IN_CHATROOM : SentMessageErrorCode.UNKNOWN);
                }
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });
    }
}
