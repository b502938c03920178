package cn.rongcloud.live.ui.message;

import io.rong.imlib.model.MessageContent;

/**
 * 举手消息: a student raises a hand in the class chat room. It carries no text; who raised it is
 * the content's user info.
 */
public class HandupMessage extends MessageContent {

    /**
     * A new content each time; LiveKit.sendMessage sets the sender's user info on it.
     */
    public static HandupMessage obtain() {
        return new HandupMessage();
    }

    @Override
    public String toString() {
        // The text used wherever this content is printed as a string.
        return "举手";
    }
}
