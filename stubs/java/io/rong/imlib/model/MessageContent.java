// Stands in for the RongCloud IM SDK's message body base class (io.rong.imlib.model.MessageContent).
// Messages live in memory only, so a content needs no encoding; subclasses carry their own fields.
package io.rong.imlib.model;

public abstract class MessageContent {

    private UserInfo userInfo;
    private MentionedInfo mentionedInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public MentionedInfo getMentionedInfo() {
        return mentionedInfo;
    }

    public void setMentionedInfo(MentionedInfo mentionedInfo) {
        this.mentionedInfo = mentionedInfo;
    }
}
