// Stands in for the RongCloud IM SDK's push client (io.rong.push.RongPushClient): the conversation types of
// a push and the broadcast by which a push notification reaches the app's PushMessageReceiver (action
// ACTION_MESSAGE_ARRIVED or ACTION_MESSAGE_CLICKED, the PushNotificationMessage under EXTRA_MESSAGE).
package io.rong.push;

public class RongPushClient {

    public static final String ACTION_MESSAGE_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_MESSAGE_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    public static final String EXTRA_MESSAGE = "io.rong.push.extra.MESSAGE";

    public enum ConversationType {
        /**
         * Only two conversation types exist here; the SDK's enum has more, such as GROUP.
         */
        PRIVATE("private"), CHATROOM("chatroom");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        /** The lower-case name used in conversation URIs. */
        public String getName() {
            return name;
        }
    }
}
