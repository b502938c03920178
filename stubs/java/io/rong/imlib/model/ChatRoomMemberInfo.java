// Stands in for the RongCloud IM SDK's chat room member model (io.rong.imlib.model.ChatRoomMemberInfo),
// which the app names as a type only.
package io.rong.imlib.model;

public class ChatRoomMemberInfo {
}
