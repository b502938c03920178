// Stands in for the RongCloud IM SDK's message body base class (io.rong.imlib.model.MessageContent).
// Messages live in memory only, so a content needs no encoding; subclasses carry their own fields; the extra
// data that the app stamps on its text, image and voice messages is kept here.
package io.rong.imlib.model;

public abstract class MessageContent {

    private UserInfo userInfo;
    private MentionedInfo mentionedInfo;
    private String extra;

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

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
