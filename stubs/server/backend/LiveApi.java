// The backend stand-in's live class module (ids 116..121): the teacher of a language course or topic class
// starts it live with the call id of its chat room and gets the address to push the stream to; the students
// who bought it (ClassroomApi's orders) may then enter and get the same address; the teacher ends it, after
// which entering answers "6" (not started). Starting a class puts its buyers' orders "in class"; ending a
// topic class, or a language course's session on or after its end date, makes them "ended".
package backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static backend.BackendServer.ok;
import static backend.BackendServer.route;

public class LiveApi {

    /** A class of one kind: its table and orders in ClassroomApi and the names its requests use. */
    private static final class Kind {
        final Map<String, JsonObject> classes;
        final Map<String, JsonObject> orders;
        final String idName;
        final String orderIdName;

        Kind(Map<String, JsonObject> classes, Map<String, JsonObject> orders, String idName, String orderIdName) {
            this.classes = classes;
            this.orders = orders;
            this.idName = idName;
            this.orderIdName = orderIdName;
        }
    }

    private static final Kind LANGUAGE = new Kind(ClassroomApi.LANGUAGE_COURSES, ClassroomApi.LANGUAGE_ORDERS,
            "languageCoursesId", "languageCoursesOrdersId");
    private static final Kind TOPIC = new Kind(ClassroomApi.TOPIC_CLASSES, ClassroomApi.TOPIC_ORDERS,
            "topicClassroomId", "topicClassroomOrdersId");

    /** The classes live now, by class id: {callId, live_url} */
    private static final Map<String, Map<String, Object>> LIVE = new HashMap<>();

    static void register() {
        route("/api/curriculum/submitCallId", req -> start(req, LANGUAGE));
        route("/api/topic/submitCallId", req -> start(req, TOPIC));
        route("/api/curriculum/studentClassEnter", req -> enter(req, LANGUAGE));
        route("/api/topic/studentClassEnter", req -> enter(req, TOPIC));
        route("/api/curriculum/submitClassOver", req -> end(req, LANGUAGE));
        route("/api/topic/submitClassOver", req -> end(req, TOPIC));
    }

    /** The call id of the class that is live now, or null (what the streaming service sees). */
    public static String liveCall(String classId) {
        synchronized (BackendServer.class) {
            Map<String, Object> live = LIVE.get(classId);
            return live == null ? null : (String) live.get("callId");
        }
    }

    /** {status, msg, live_url, obj: {callId, live_url}} (the app reads the whole answer as RespMapInfo) */
    private static Map<String, Object> answer(Map<String, Object> live) {
        Map<String, Object> answer = ok(live);
        answer.put("live_url", live.get("live_url"));
        return answer;
    }

    /** The teacher's own class named by the request. */
    private static JsonObject ownClass(Req req, Kind kind) {
        User user = req.user();
        JsonObject row = kind.classes.get(req.need(kind.idName));
        if (row == null || !row.get("customerId").getAsString().equals(user.customerId)) {
            throw new ApiError(ApiError.NONE, "没有该课程");
        }
        return row;
    }

    /** Ids 116 and 117: the class goes live with the given call id; its buyers may enter from now. */
    private static Map<String, Object> start(Req req, Kind kind) {
        JsonObject row = ownClass(req, kind);
        String callId = req.need("callId");
        if (!ClassroomApi.ONLINE.equals(row.get("status").getAsString())) {
            throw new ApiError(ApiError.FAIL, "下线状态的课程不能上课");
        }
        String classId = row.get(kind.idName).getAsString();
        Map<String, Object> live = new LinkedHashMap<>();
        live.put("callId", callId);
        live.put("live_url", BackendServer.baseUrl().replaceFirst("^http", "rtmp") + "/live/" + callId);
        LIVE.put(classId, live);
        for (JsonObject order : kind.orders.values()) {
            if (order.get(kind.idName).getAsString().equals(classId)
                    && order.get("orderStatus").getAsInt() == ClassroomApi.SIGNED_UP) {
                order.addProperty("orderStatus", ClassroomApi.IN_CLASS);
            }
        }
        BackendServer.log("开始直播 " + classId + " " + callId);
        return answer(live);
    }

    /** Ids 118 and 119: a buyer enters the class; "6" while it is not live. */
    private static Map<String, Object> enter(Req req, Kind kind) {
        User user = req.user();
        String classId = req.need(kind.idName);
        JsonObject order = kind.orders.get(req.need(kind.orderIdName));
        if (order == null || !order.get("customerId").getAsString().equals(user.customerId)
                || !order.get(kind.idName).getAsString().equals(classId)
                || order.get("orderStatus").getAsInt() == ClassroomApi.WITHDRAWN) {
            throw new ApiError(ApiError.FAIL, "没有购买该课程");
        }
        Map<String, Object> live = LIVE.get(classId);
        if (live == null) {
            throw new ApiError(ApiError.NONE, "还没开始上课");
        }
        return answer(live);
    }

    /** Ids 120 and 121: the teacher ends the live class of that call id. */
    private static Map<String, Object> end(Req req, Kind kind) {
        JsonObject row = ownClass(req, kind);
        String classId = row.get(kind.idName).getAsString();
        Map<String, Object> live = LIVE.get(classId);
        if (live == null || !live.get("callId").equals(req.str("callId"))) {
            throw new ApiError(ApiError.NONE, "该课程没有在直播");
        }
        LIVE.remove(classId);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (kind == TOPIC || row.get("endDate").getAsString().compareTo(today) <= 0) {
            for (JsonObject order : kind.orders.values()) {
                if (order.get(kind.idName).getAsString().equals(classId)
                        && order.get("orderStatus").getAsInt() == ClassroomApi.IN_CLASS) {
                    order.addProperty("orderStatus", ClassroomApi.ENDED);
                }
            }
        }
        BackendServer.log("结束直播 " + classId);
        return ok(null);
    }
}
