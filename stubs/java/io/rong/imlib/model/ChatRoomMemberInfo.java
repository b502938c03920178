// Stands in for the RongCloud IM SDK's chat room member model (io.rong.imlib.model.ChatRoomMemberInfo).
package io.rong.imlib.model;

public class ChatRoomMemberInfo {

    private final String userId;
    private final long joinTime;

    public ChatRoomMemberInfo(String userId, long joinTime) {
        this.userId = userId;
        this.joinTime = joinTime;
    }

    public String getUserId() {
        return userId;
    }

    public long getJoinTime() {
        return joinTime;
    }
}
