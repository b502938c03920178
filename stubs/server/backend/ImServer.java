// The backend stand-in's IM server side, which the app server publishes through to the IM replacement
// (stubs/java/io/rong). A device connects as a user with a client taking that user's messages; a message
// published to a user goes to the user's client now, or waits until the user next connects.
// A message: fromUserId, type ("text", "image" or "voice"), content (the text, or the file's URL),
// duration (seconds, of a recording), extra.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class ImServer {

    private static final Map<String, Consumer<Map<String, Object>>> CLIENTS = new HashMap<>();
    private static final Map<String, List<Map<String, Object>>> WAITING = new HashMap<>();

    /** A device connects as the user (client null: it disconnects); the messages waiting for the user go to it. */
    public static synchronized void connect(String userId, Consumer<Map<String, Object>> client) {
        if (client == null) {
            CLIENTS.remove(userId);
            return;
        }
        CLIENTS.put(userId, client);
        List<Map<String, Object>> waiting = WAITING.remove(userId);
        if (waiting != null) {
            waiting.forEach(client);
        }
    }

    /** A private message to the user: to the user's client now, or kept until the user connects. */
    static synchronized void publish(String toUserId, Map<String, Object> message) {
        Consumer<Map<String, Object>> client = CLIENTS.get(toUserId);
        if (client != null) {
            client.accept(message);
        } else {
            WAITING.computeIfAbsent(toUserId, id -> new ArrayList<>()).add(message);
        }
    }
}
