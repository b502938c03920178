// Stands in for the RongCloud IM SDK's @-mention model (io.rong.imlib.model.MentionedInfo): who a text message mentions.
package io.rong.imlib.model;

import java.util.List;

public class MentionedInfo {

    private List<String> mentionedUserIdList;

    public MentionedInfo(List<String> mentionedUserIdList, String mentionedContent) {
        // This stub drops mentionedContent, while the SDK's MentionedInfo keeps it and returns it
        // from getMentionedContent().
        this.mentionedUserIdList = mentionedUserIdList;
    }

    public List<String> getMentionedUserIdList() {
        return mentionedUserIdList;
    }
}
