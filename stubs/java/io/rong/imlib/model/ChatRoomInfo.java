// Stands in for the RongCloud IM SDK's chat room model (io.rong.imlib.model.ChatRoomInfo): how many are
// in the room.
package io.rong.imlib.model;

public class ChatRoomInfo {

    private final int totalMemberCount;

    public ChatRoomInfo(int totalMemberCount) {
        this.totalMemberCount = totalMemberCount;
    }

    public int getTotalMemberCount() {
        return totalMemberCount;
    }
}
