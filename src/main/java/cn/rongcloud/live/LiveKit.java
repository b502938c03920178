package cn.rongcloud.live;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间聊天室: one class's chat room through the IM client's chat rooms.
 * Every message that is sent (what 1) or received (what 0) goes, with its content as obj, to each
 * registered handler.
 */
public class LiveKit {

    private static final String TAG = "LiveKit";

    /**
     * True once instance() has made the kit, so the global receive hook knows there is a room
     * to forward to.
     */
    public static boolean isInstance;

    /**
     * The one kit shared by every screen that uses it; it holds the current room, user and
     * handlers across screens.
     */
    private static LiveKit liveKit;

    /**
     * Guarded by its own lock. handleEvent posts from a copy, so a handler may add or remove
     * itself while an event goes out.
     */
    private final List<Handler> eventHandlers = new ArrayList<>();
    private Context context;
    private UserInfo currentUser;
    private String roomId;

    private LiveKit() {
    }

    /**
     * Synchronized, so two first calls at once still make only one kit and set isInstance once.
     */
    public static synchronized LiveKit instance() {
        if (liveKit == null) {
            liveKit = new LiveKit();
            isInstance = true;
        }
        return liveKit;
    }

    /**
     * Keeps the application context, used to tell the user when a message could not be sent.
     */
    public void init(Context context) {
        // The application context rather than the caller's, so the static kit never holds a closed
        // screen.
        this.context = context.getApplicationContext();
    }

    /**
     * The user shown as the sender of every message sent from here.
     */
    public void setCurrentUser(UserInfo user) {
        currentUser = user;
    }

    /**
     * Joins the chat room; it becomes the room that sendMessage, quitChatRoom and getChatRoomInfo
     * use.
     */
    public void joinChatRoom(String roomId, int defMessageCount, RongIMClient.OperationCallback callback) {
        // Set before the join answers, so a failed join still leaves this room as the target until
        // quitChatRoom.
        this.roomId = roomId;
        RongIMClient.getInstance().joinChatRoom(roomId, defMessageCount, callback);
    }

    /**
     * Leaves the room joined last.
     */
    public void quitChatRoom(RongIMClient.OperationCallback callback) {
        String room = roomId;
        // Cleared at once, whatever the quit's outcome; later sends and getChatRoomInfo calls have
        // no room until the next join.
        roomId = null;
        RongIMClient.getInstance().quitChatRoom(room, callback);
    }

    /**
     * Sends the content to the room as the current user; once sent, the handlers get it as what 1.
     */
    public void sendMessage(final MessageContent content) {
        content.setUserInfo(currentUser);
        Message message = Message.obtain(roomId, Conversation.ConversationType.CHATROOM, content);
        RongIMClient.getInstance().sendMessage(message, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message sent) {
                // Handlers see a sent message only once the IM client reports success; a failed
                // send shows the toast and never becomes a chat line.
                handleEvent(1, content);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e(TAG, "send failed: " + errorCode);
                // The context is null until init has been called.
                if (context != null) {
                    Toast.makeText(context, "消息发送失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void addEventHandler(Handler handler) {
        synchronized (eventHandlers) {
            // Adding the same handler twice still delivers each event to it once.
            if (!eventHandlers.contains(handler)) {
                eventHandlers.add(handler);
            }
        }
    }

    public void removeEventHandler(Handler handler) {
        synchronized (eventHandlers) {
            eventHandlers.remove(handler);
        }
    }

    /**
     * Posts the event to every handler: what 0 a received message, what 1 a sent one; obj is the
     * message content.
     */
    public void handleEvent(int what, Object obj) {
        List<Handler> handlers;
        synchronized (eventHandlers) {
            handlers = new ArrayList<>(eventHandlers);
        }
        for (Handler handler : handlers) {
            // The message is aimed at this handler, so the event runs on that handler's looper,
            // not on the IM callback's thread.
            android.os.Message message = android.os.Message.obtain(handler, what, obj);
            handler.sendMessage(message);
        }
    }

    /**
     * The room joined last, with its first defMemberCount members and its member count.
     */
    public void getChatRoomInfo(int defMemberCount, RongIMClient.ResultCallback<ChatRoomInfo> callback) {
        RongIMClient.getInstance().getChatRoomInfo(roomId, defMemberCount, callback);
    }
}
