// Stands in for the RongCloud IM SDK's chat room model (io.rong.imlib.model.ChatRoomInfo): the room,
// the first members asked for and how many are in it.
package io.rong.imlib.model;

import java.util.List;

public class ChatRoomInfo {

    private final String chatRoomId;
    private final List<ChatRoomMemberInfo> memberInfo;
    private final int totalMemberCount;

    public ChatRoomInfo(String chatRoomId, List<ChatRoomMemberInfo> memberInfo, int totalMemberCount) {
        this.chatRoomId = chatRoomId;
        this.memberInfo = memberInfo;
        this.totalMemberCount = totalMemberCount;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public List<ChatRoomMemberInfo> getMemberInfo() {
        return memberInfo;
    }

    public int getTotalMemberCount() {
        return totalMemberCount;
    }
}
