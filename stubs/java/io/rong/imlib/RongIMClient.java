// Stands in for the RongCloud IM SDK's client (io.rong.imlib.RongIMClient): connection, messages and chat
// rooms, all kept in memory by MessageStore in this process; nothing goes over the network.
//
// Who is the current user: connect(token) takes the token itself as the user id (the backend stand-in may
// simply issue the customer id as the token); as soon as the app sets its current user info
// (RongContext.setCurrentUserInfo, which it does with the customer id right after connecting), that id wins
// until the next connect.
// The IM server's link (setServer, handed in by the host): connect and logout connect and disconnect this
// device there, and what the server publishes to the connected user arrives as a push, through the static
// receive(Message), on the main thread.
package io.rong.imlib;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final MessageStore STORE = new MessageStore();

    private static String connectedUserId;
    private static String userInfoId;
    private static OnReceiveMessageListener onReceiveMessageListener;
    private static BiConsumer<String, Consumer<Map<String, Object>>> server;

    public enum ErrorCode {
        UNKNOWN, PARAMETER_ERROR, NOT_CONNECTED, NOT_IN_CHATROOM
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    /** onSuccess gets the connected user id; an empty token gets onTokenIncorrect. */
    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        /** left: how many received messages are still to come in this batch (always 0 here). */
        boolean onReceived(Message message, int left);
    }

    /**
     * Handed to whoever uploads a picture or recording to the app server, which delivers its message
     * to the peer: success stores the message as sent, error as failed; the callback hears the outcome.
     */
    public static class UploadImageStatusListener {
        private final Message message;
        private final ResultCallback<Message> callback;

        public UploadImageStatusListener(Message message, ResultCallback<Message> callback) {
            this.message = message;
            this.callback = callback;
        }

        /** The upload is under way (progress in percent): the message is sending. */
        public void update(int progress) {
            message.setSentStatus(Message.SentStatus.SENDING);
        }

        /** uri: where the upload put the file; Uri.EMPTY when the receiver's server keeps it. */
        public void success(Uri uri) {
            if (message.getContent() instanceof ImageMessage && !Uri.EMPTY.equals(uri)) {
                ((ImageMessage) message.getContent()).setRemoteUri(uri);
            }
            store(Message.SentStatus.SENT);
            if (callback != null) {
                callback.onSuccess(message);
            }
        }

        public void error() {
            store(Message.SentStatus.FAILED);
            if (callback != null) {
                callback.onError(ErrorCode.UNKNOWN);
            }
        }

        private void store(Message.SentStatus status) {
            String owner = INSTANCE.getCurrentUserId();
            message.setSentStatus(status);
            if (owner != null) {
                message.setSenderUserId(owner);
                message.setMessageDirection(Message.MessageDirection.SEND);
                STORE.add(owner, message, false);
            }
        }
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** The IM server's link: connects a user id with a client taking its messages (null: disconnects). */
    public static void setServer(BiConsumer<String, Consumer<Map<String, Object>>> link) {
        server = link;
    }

    /** A fresh start of the SDK: empties the store, forgets the user and the receive listener. */
    public static void init(Context context) {
        disconnect();
        // This drops every stored message and conversation, unlike init in the RongCloud SDK,
        // which leaves the history in its local database.
        STORE.clear();
        connectedUserId = null;
        userInfoId = null;
        onReceiveMessageListener = null;
    }

    /** Any non-empty token connects at once; see the top of this file for the user id it gives. */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        if (token == null || token.length() == 0) {
            if (callback != null) {
                callback.onTokenIncorrect();
            }
            return INSTANCE;
        }
        disconnect();
        connectedUserId = token;
        userInfoId = null;
        if (server != null) {
            server.accept(token, RongIMClient::published);
        }
        // The callback runs before connect returns, unlike the RongCloud SDK, whose connect
        // reports back later, once the server has answered.
        if (callback != null) {
            callback.onSuccess(INSTANCE.getCurrentUserId());
        }
        return INSTANCE;
    }

    /** This device's connection at the IM server, if any, ends. */
    private static void disconnect() {
        if (server != null && connectedUserId != null) {
            server.accept(connectedUserId, null);
        }
    }

    /** A private message the IM server published to the connected user: a push. */
    private static void published(Map<String, Object> published) {
        String type = (String) published.get("type");
        Uri file = "text".equals(type) ? null : Uri.parse((String) published.get("content"));
        MessageContent content;
        if ("text".equals(type)) {
            content = TextMessage.obtain((String) published.get("content"));
        } else if ("image".equals(type)) {
            content = ImageMessage.obtain(file, file);
            ((ImageMessage) content).setRemoteUri(file);
        } else {
            content = VoiceMessage.obtain(file, ((Number) published.get("duration")).intValue());
        }
        content.setExtra((String) published.get("extra"));
        Message message = Message.obtain((String) published.get("fromUserId"), Conversation.ConversationType.PRIVATE, content);
        new Handler(Looper.getMainLooper()).post(() -> receive(message));
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        onReceiveMessageListener = listener;
    }

    /**
     * Plays a server push: the message, as the current user sees it (targetId is the peer of a
     * private chat or the chat room; senderUserId defaults to the target), is stored as received
     * and unread and handed to the receive listener. Returns the stored message, or null when no
     * user is connected.
     */
    public static Message receive(Message message) {
        String owner = INSTANCE.getCurrentUserId();
        if (owner == null) {
            return null;
        }
        if (message.getSenderUserId() == null) {
            message.setSenderUserId(message.getTargetId());
        }
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSentStatus(null);
        STORE.add(owner, message, true);
        OnReceiveMessageListener listener = onReceiveMessageListener;
        if (listener != null) {
            listener.onReceived(message, 0);
        }
        return message;
    }

    /** The kit sets the id of its current user info here (null leaves the connected id). */
    public void setCurrentUserId(String userId) {
        userInfoId = userId;
    }

    public String getCurrentUserId() {
        return userInfoId != null ? userInfoId : connectedUserId;
    }

    public void logout() {
        disconnect();
        connectedUserId = null;
        userInfoId = null;
    }

    /**
     * Sends as the current user: the message is stored as sent in its conversation and, for a
     * private chat, delivered to the peer's conversation list as received and unread. A chat room
     * message needs the sender to have joined the room.
     */
    public void sendMessage(Message message, ResultCallback<Message> callback) {
        String owner = getCurrentUserId();
        ErrorCode error = null;
        if (owner == null) {
            error = ErrorCode.NOT_CONNECTED;
        } else if (message.getConversationType() == null || message.getTargetId() == null || message.getContent() == null) {
            error = ErrorCode.PARAMETER_ERROR;
        } else if (message.getConversationType() == Conversation.ConversationType.CHATROOM
                && !STORE.isMember(message.getTargetId(), owner)) {
            error = ErrorCode.NOT_IN_CHATROOM;
        }
        if (error != null) {
            message.setSentStatus(Message.SentStatus.FAILED);
            if (callback != null) {
                callback.onError(error);
            }
            return;
        }
        message.setSenderUserId(owner);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentStatus(Message.SentStatus.SENT);
        message.setSentTime(System.currentTimeMillis());
        STORE.add(owner, message, false);
        if (message.getConversationType() == Conversation.ConversationType.PRIVATE && !owner.equals(message.getTargetId())) {
            Message delivered = Message.obtain(owner, Conversation.ConversationType.PRIVATE, message.getContent());
            delivered.setSenderUserId(owner);
            delivered.setMessageDirection(Message.MessageDirection.RECEIVE);
            delivered.setSentTime(message.getSentTime());
            STORE.add(message.getTargetId(), delivered, true);
        }
        // The callback runs inside sendMessage, unlike the RongCloud SDK, which reports the
        // outcome later, after the server replies.
        if (callback != null) {
            callback.onSuccess(message);
        }
    }

    /**
     * Stores a message in the current user's conversation without sending it anywhere; a null
     * sender means the current user. It counts as read.
     */
    public void insertMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                              MessageContent content, ResultCallback<Message> callback) {
        String owner = getCurrentUserId();
        if (owner == null) {
            if (callback != null) {
                callback.onError(ErrorCode.NOT_CONNECTED);
            }
            return;
        }
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(senderUserId != null ? senderUserId : owner);
        boolean mine = owner.equals(message.getSenderUserId());
        message.setMessageDirection(mine ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
        message.setSentStatus(mine ? Message.SentStatus.SENT : null);
        STORE.add(owner, message, false);
        if (callback != null) {
            callback.onSuccess(message);
        }
    }

    /** Up to count messages of the current user's conversation, newest first. */
    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                  ResultCallback<List<Message>> callback) {
        String owner = getCurrentUserId();
        if (owner == null) {
            callback.onError(ErrorCode.NOT_CONNECTED);
        } else {
            callback.onSuccess(STORE.latest(owner, type, targetId, count));
        }
    }

    /** The current user's conversations, the one with the newest message first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        String owner = getCurrentUserId();
        if (owner == null) {
            callback.onError(ErrorCode.NOT_CONNECTED);
        } else {
            callback.onSuccess(STORE.conversations(owner));
        }
    }

    /** The conversation, or null if the current user has no message in it. */
    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        String owner = getCurrentUserId();
        if (owner == null) {
            callback.onError(ErrorCode.NOT_CONNECTED);
        } else {
            callback.onSuccess(STORE.conversation(owner, type, targetId));
        }
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        String owner = getCurrentUserId();
        if (owner != null) {
            STORE.clearUnread(owner, type, targetId);
        }
        if (callback != null) {
            if (owner == null) {
                callback.onError(ErrorCode.NOT_CONNECTED);
            } else {
                callback.onSuccess(true);
            }
        }
    }

    /** The current user joins the room (made on first join); defMessageCount is not used, rooms keep no history. */
    public void joinChatRoom(String chatRoomId, int defMessageCount, OperationCallback callback) {
        String owner = getCurrentUserId();
        if (owner == null || chatRoomId == null) {
            callback.onError(owner == null ? ErrorCode.NOT_CONNECTED : ErrorCode.PARAMETER_ERROR);
            return;
        }
        STORE.join(chatRoomId, owner);
        callback.onSuccess();
    }

    public void quitChatRoom(String chatRoomId, OperationCallback callback) {
        String owner = getCurrentUserId();
        if (owner == null) {
            callback.onError(ErrorCode.NOT_CONNECTED);
            return;
        }
        STORE.quit(chatRoomId, owner);
        callback.onSuccess();
    }

    /** The room's member count; the room's members themselves are not asked for by the app. */
    public void getChatRoomInfo(String chatRoomId, int defMemberCount, ResultCallback<ChatRoomInfo> callback) {
        int count = STORE.memberCount(chatRoomId);
        if (count == 0) {
            callback.onError(ErrorCode.NOT_IN_CHATROOM);
        } else {
            callback.onSuccess(new ChatRoomInfo(count));
        }
    }
}
