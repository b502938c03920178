// Stands in for the RongCloud IM SDK kit's conversation-list row model (io.rong.imkit.model.UIConversation):
// a conversation of the store as a list row shows it.
package io.rong.imkit.model;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class UIConversation {

    private Conversation.ConversationType conversationType;
    private String conversationTargetId;
    private String conversationSenderId;
    private MessageContent messageContent;
    private Message.SentStatus sentStatus;
    private long uiConversationTime;
    private String uiConversationTitle;
    private int unReadMessageCount;
    private String draft;
    private boolean mentionedFlag;

    /**
     * The row of a stored conversation: its latest message, unread count, and as title the
     * target's name from the user info cache (the target id when not cached).
     */
    public static UIConversation obtain(Conversation conversation) {
        UIConversation ui = new UIConversation();
        ui.conversationType = conversation.getConversationType();
        ui.conversationTargetId = conversation.getTargetId();
        ui.unReadMessageCount = conversation.getUnreadMessageCount();
        Message latest = conversation.getLatestMessage();
        if (latest != null) {
            ui.conversationSenderId = latest.getSenderUserId();
            ui.messageContent = latest.getContent();
            ui.sentStatus = latest.getSentStatus();
            ui.uiConversationTime = latest.getSentTime();
            ui.mentionedFlag = latest.getContent() != null && latest.getContent().getMentionedInfo() != null
                    && latest.getContent().getMentionedInfo().getMentionedUserIdList() != null
                    && latest.getContent().getMentionedInfo().getMentionedUserIdList().contains(io.rong.imlib.RongIMClient.getInstance().getCurrentUserId());
        }
        // Groups are titled from user info here too, where the kit looks up group info.
        UserInfo target = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
        ui.uiConversationTitle = target != null && target.getName() != null ? target.getName() : conversation.getTargetId();
        return ui;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return conversationTargetId;
    }

    public String getConversationSenderId() {
        return conversationSenderId;
    }

    public MessageContent getMessageContent() {
        return messageContent;
    }

    /** Null when the latest message was received. */
    public Message.SentStatus getSentStatus() {
        return sentStatus;
    }

    public long getUIConversationTime() {
        return uiConversationTime;
    }

    public String getUIConversationTitle() {
        return uiConversationTitle;
    }

    public void setUIConversationTitle(String title) {
        this.uiConversationTitle = title;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    /** Unsent text kept for the conversation; this kit keeps none. */
    public String getDraft() {
        // Always null here, though the kit copies the stored conversation's draft.
        return draft;
    }

    /** True when the latest message mentions the current user. */
    public boolean getMentionedFlag() {
        return mentionedFlag;
    }

    /** The latest message in a few words, e.g. the text itself or "[图片]". */
    public CharSequence getConversationContent() {
        return messageContent == null ? "" : String.valueOf(messageContent);
    }
}
