// Part of the stand-in for the RongCloud IM SDK (io.rong.imlib): the in-memory message store that takes
// the place of both the SDK's local database and its server. Each user has a conversation list; a private
// message one user sends is also delivered, as received and unread, to the peer's list, as the server
// would do. Chat rooms keep their members here.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MessageStore {

    private static final class Entry {
        final Conversation conversation;
        final List<Message> messages = new ArrayList<>();

        Entry(Conversation conversation) {
            this.conversation = conversation;
        }
    }

    /** user id -> ("TYPE:targetId" -> conversation with its messages, oldest first). */
    private final Map<String, Map<String, Entry>> users = new HashMap<>();
    /** chat room id -> the user ids in it. */
    private final Map<String, Set<String>> chatRooms = new HashMap<>();
    private int nextMessageId = 1;

    synchronized void clear() {
        users.clear();
        chatRooms.clear();
    }

    private Entry entry(String userId, Conversation.ConversationType type, String targetId, boolean create) {
        Map<String, Entry> conversations = users.get(userId);
        if (conversations == null) {
            if (!create) {
                return null;
            }
            conversations = new LinkedHashMap<>();
            users.put(userId, conversations);
        }
        String key = type + ":" + targetId;
        Entry entry = conversations.get(key);
        if (entry == null && create) {
            entry = new Entry(Conversation.obtain(type, targetId));
            conversations.put(key, entry);
        }
        return entry;
    }

    /**
     * Files the message in the owner's conversation (message's type and target), giving it an id
     * and, if it has none, a time; an unread message counts in the conversation's unread number.
     */
    synchronized Message add(String ownerId, Message message, boolean unread) {
        if (message.getMessageId() == 0) {
            message.setMessageId(nextMessageId++);
        }
        if (message.getSentTime() == 0) {
            message.setSentTime(System.currentTimeMillis());
        }
        Entry entry = entry(ownerId, message.getConversationType(), message.getTargetId(), true);
        entry.messages.add(message);
        entry.conversation.setLatestMessage(message);
        entry.conversation.setSenderUserId(message.getSenderUserId());
        if (unread) {
            entry.conversation.setUnreadMessageCount(entry.conversation.getUnreadMessageCount() + 1);
        }
        return message;
    }

    /** Up to count messages of the conversation, newest first. */
    synchronized List<Message> latest(String ownerId, Conversation.ConversationType type, String targetId, int count) {
        List<Message> result = new ArrayList<>();
        Entry entry = entry(ownerId, type, targetId, false);
        if (entry != null) {
            for (int i = entry.messages.size() - 1; i >= 0 && result.size() < count; i--) {
                result.add(entry.messages.get(i));
            }
        }
        return result;
    }

    /** The owner's conversations, the one with the newest message first. */
    synchronized List<Conversation> conversations(String ownerId) {
        List<Conversation> result = new ArrayList<>();
        Map<String, Entry> conversations = users.get(ownerId);
        if (conversations != null) {
            for (Entry entry : conversations.values()) {
                result.add(entry.conversation);
            }
        }
        result.sort((a, b) -> Long.compare(time(b), time(a)));
        return result;
    }

    private static long time(Conversation conversation) {
        return conversation.getLatestMessage() == null ? 0 : conversation.getLatestMessage().getSentTime();
    }

    synchronized Conversation conversation(String ownerId, Conversation.ConversationType type, String targetId) {
        Entry entry = entry(ownerId, type, targetId, false);
        return entry == null ? null : entry.conversation;
    }

    synchronized void clearUnread(String ownerId, Conversation.ConversationType type, String targetId) {
        Entry entry = entry(ownerId, type, targetId, false);
        if (entry != null) {
            entry.conversation.setUnreadMessageCount(0);
        }
    }

    synchronized void join(String roomId, String userId) {
        Set<String> members = chatRooms.get(roomId);
        if (members == null) {
            members = new HashSet<>();
            chatRooms.put(roomId, members);
        }
        members.add(userId);
    }

    synchronized void quit(String roomId, String userId) {
        Set<String> members = chatRooms.get(roomId);
        if (members != null) {
            members.remove(userId);
        }
    }

    synchronized boolean isMember(String roomId, String userId) {
        Set<String> members = chatRooms.get(roomId);
        return members != null && members.contains(userId);
    }

    synchronized int memberCount(String roomId) {
        Set<String> members = chatRooms.get(roomId);
        return members == null ? 0 : members.size();
    }
}
