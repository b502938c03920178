// The backend stand-in's online classroom module: subject tutoring (one offer per teacher), language courses
// and topic classes that a certified teacher publishes and takes online or offline; students list the online
// ones with the teacher's card, buy them from the wallet with the pay password (the price goes to the
// teacher) and find the orders under "my teachers" or "my classroom"; the teacher lists the students who
// bought tutoring; an expired tutoring order (or an ended class) is evaluated once.
//
// Other module files (the live class) read the stored classes and orders: LANGUAGE_COURSES and TOPIC_CLASSES
// by class id ({...the posted LanguageCoursesVo / TopicClassroomVo, languageCoursesId / topicClassroomId,
// customerId: the teacher, status "1" online or "0" offline}), LANGUAGE_ORDERS and TOPIC_ORDERS by order id
// ({languageCoursesOrdersId / topicClassroomOrdersId, languageCoursesId / topicClassroomId, customerId: the
// buyer, teacherId, price, createDate, orderStatus}). orderStatus is 1 signed up, 2 in class, 3 ended,
// 4 withdrawn, 5 evaluated (the app's my_language_order_status); the live class may change it.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.route;

public class ClassroomApi {

    static final String ONLINE = "1", OFFLINE = "0";

    /** Order states (index + 1 of the app's my_language_order_status) */
    static final int SIGNED_UP = 1, IN_CLASS = 2, ENDED = 3, WITHDRAWN = 4, EVALUATED = 5;

    /** Subject tutoring offers by id: {...the posted SubjectGuidanceVo, subjectGuidanceId, customerId, status} */
    static final Map<String, JsonObject> SUBJECT_GUIDANCES = new LinkedHashMap<>();
    /** Tutoring orders by id: {subjectGuidanceOrdersId, subjectGuidanceId, customerId: the student, teacherId,
     * cycle, price, subjectList, startTime, endTime, end (millis), evaluation} */
    static final Map<String, JsonObject> SUBJECT_ORDERS = new LinkedHashMap<>();
    static final Map<String, JsonObject> LANGUAGE_COURSES = new LinkedHashMap<>();
    static final Map<String, JsonObject> LANGUAGE_ORDERS = new LinkedHashMap<>();
    static final Map<String, JsonObject> TOPIC_CLASSES = new LinkedHashMap<>();
    static final Map<String, JsonObject> TOPIC_ORDERS = new LinkedHashMap<>();

    private static int ids;

    static void register() {
        // subject tutoring
        route("/api/subject/getSubjectGuidanceList", req -> page(listed(SUBJECT_GUIDANCES), req));
        route("/api/subject/getSubjectGuidanceInfo", req -> ok(card(find(SUBJECT_GUIDANCES, req.need("subjectGuidanceId")))));
        route("/api/subject/getMySubjectGuidance", req -> {
            JsonObject offer = offerOf(req.user());
            return ok(offer == null ? null : card(offer));
        });
        route("/api/subject/repleaseSubjectGuidance", ClassroomApi::saveGuidance);
        route("/api/subject/updateMySubjectGuidance", req -> {
            JsonObject offer = offerOf(teacher(req));
            if (offer == null) {
                throw new ApiError(ApiError.NONE, "没有学科辅导");
            }
            offer.addProperty("status", status(req));
            return ok(null);
        });
        route("/api/subject/orderSubjectGuidance", ClassroomApi::orderGuidance);
        route("/api/subject/getMySubjectTeacher", req -> page(tutoring(req.user(), false), req));
        route("/api/subject/getMySubjectGuidanceOrders", req -> page(tutoring(req.user(), true), req));
        route("/api/subject/evaluateSubjectTeacher", ClassroomApi::evaluateTeacher);
        // language courses
        route("/api/curriculum/getLanguageCoursesList", req -> page(listed(LANGUAGE_COURSES), req));
        route("/api/curriculum/getLanguageCoursesInfo", req -> ok(card(find(LANGUAGE_COURSES, req.need("languageCoursesId")))));
        route("/api/curriculum/getMyRepleaseLanguageCourses", req -> page(published(LANGUAGE_COURSES, LANGUAGE_ORDERS,
                "languageCoursesId", req.user()), req));
        route("/api/curriculum/repleaseLanguageCourses", req -> publish(req, LANGUAGE_COURSES, "languageCoursesId",
                "coursesName,languages,startDate,endDate,dayStartTime,dayEndTime,weekList,price,limitNumber,introduce",
                "dayStartTime", "dayEndTime"));
        route("/api/curriculum/updateMyLanguageCoursesStatus", req -> setStatus(req, LANGUAGE_COURSES, "languageCoursesId"));
        route("/api/curriculum/orderLanguageCourses", req -> orderClass(req, LANGUAGE_COURSES, LANGUAGE_ORDERS,
                "languageCoursesId", "languageCoursesOrdersId", "coursesName"));
        route("/api/curriculum/getMyLanguageCourses", ClassroomApi::myLanguageCourses);
        route("/api/curriculum/evaluateLanguageTeacher", req -> evaluateClass(req, LANGUAGE_ORDERS, "languageCoursesOrdersId"));
        // topic classes
        route("/api/topic/getTopicClassroomList", req -> page(listed(TOPIC_CLASSES), req));
        route("/api/topic/getTopicClassroomInfo", req -> ok(card(find(TOPIC_CLASSES, req.need("topicClassroomId")))));
        route("/api/topic/getMyRepleaseTopicClassroom", req -> page(published(TOPIC_CLASSES, TOPIC_ORDERS,
                "topicClassroomId", req.user()), req));
        route("/api/topic/repleaseTopicClassroom", req -> publish(req, TOPIC_CLASSES, "topicClassroomId",
                "topicName,startDate,endDate,price,limitNumber,introduce", "startDate", "endDate"));
        route("/api/topic/updateMyTopicClassroomStatus", req -> setStatus(req, TOPIC_CLASSES, "topicClassroomId"));
        route("/api/topic/orderTopicClassroom", req -> orderClass(req, TOPIC_CLASSES, TOPIC_ORDERS,
                "topicClassroomId", "topicClassroomOrdersId", "topicName"));
        route("/api/topic/getMyTopicClassroom", ClassroomApi::myTopicClasses);
        route("/api/topic/evaluateTopicClassroom", req -> evaluateClass(req, TOPIC_ORDERS, "topicClassroomOrdersId"));
    }

    /**
     * The tutoring periods of this student's orders run out (time passing): each order is then expired
     * and may be evaluated.
     */
    public static void endTutoringPeriods(String studentMobile) {
        synchronized (BackendServer.class) {
            String customerId = User.byMobile(studentMobile).customerId;
            for (JsonObject order : SUBJECT_ORDERS.values()) {
                if (order.get("customerId").getAsString().equals(customerId)) {
                    order.addProperty("end", System.currentTimeMillis() - 1000);
                    order.addProperty("endTime", BackendServer.now());
                }
            }
        }
    }

    private static String newId(String prefix) {
        return prefix + (100001 + ids++);
    }

    private static JsonObject find(Map<String, JsonObject> table, String id) {
        JsonObject row = table.get(id);
        if (row == null) {
            throw new ApiError(ApiError.NONE, "没有该课程");
        }
        return row;
    }

    /** The logged-in user, who must be a certified teacher. */
    private static User teacher(Req req) {
        User user = req.user();
        if (user.certification("teacher") != 2) {
            throw new ApiError(ApiError.FAIL, "请先通过老师认证");
        }
        return user;
    }

    private static String status(Req req) {
        String status = req.need("status");
        if (!ONLINE.equals(status) && !OFFLINE.equals(status)) {
            throw new ApiError(ApiError.FAIL, "状态错误");
        }
        return status;
    }

    private static JsonObject offerOf(User user) {
        for (JsonObject offer : SUBJECT_GUIDANCES.values()) {
            if (offer.get("customerId").getAsString().equals(user.customerId)) {
                return offer;
            }
        }
        return null;
    }

    /** The online rows of a table, newest first, each with its teacher's card. */
    private static List<JsonObject> listed(Map<String, JsonObject> table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table.values()) {
            if (ONLINE.equals(row.get("status").getAsString())) {
                rows.add(0, card(row));
            }
        }
        return rows;
    }

    /** A copy of an offer or class with its teacher's card (ExTeacher's fields). */
    private static JsonObject card(JsonObject row) {
        JsonObject out = row.deepCopy();
        User teacher = User.byId(row.get("customerId").getAsString());
        JsonObject form = teacher.roles.get("teacher");
        String name = form != null && form.has("name") ? form.get("name").getAsString() : teacher.nickname;
        out.addProperty("teacherName", name);
        out.addProperty("teacherAvatar", teacher.avatar);
        if (form != null && form.has("sex")) {
            out.add("teacherSex", form.get("sex"));
        }
        if (form != null && form.has("identity")) {
            out.add("teacherIdentity", form.get("identity"));
        }
        Double evaluate = evaluate(teacher.customerId);
        if (evaluate != null) {
            out.addProperty("teacherEvaluate", evaluate);
        }
        return out;
    }

    /** The mean score of the evaluations the teacher received, or null before the first. */
    private static Double evaluate(String teacherId) {
        double sum = 0;
        int n = 0;
        for (Map<String, JsonObject> orders : List.of(SUBJECT_ORDERS, LANGUAGE_ORDERS, TOPIC_ORDERS)) {
            for (JsonObject order : orders.values()) {
                if (order.get("teacherId").getAsString().equals(teacherId) && order.has("evaluation")) {
                    sum += order.getAsJsonObject("evaluation").get("score").getAsDouble();
                    n++;
                }
            }
        }
        return n == 0 ? null : sum / n;
    }

    /** A member of a posted entity that must be there and not empty. */
    private static JsonElement need(JsonObject obj, String name) {
        JsonElement e = obj.get(name);
        if (e == null || e.isJsonNull() || e.getAsString().trim().isEmpty()) {
            throw new ApiError(ApiError.FAIL, "缺少" + name);
        }
        return e;
    }

    private static long price(JsonObject obj, String name) {
        long price = need(obj, name).getAsLong();
        if (price < 0) {
            throw new ApiError(ApiError.FAIL, "价格错误");
        }
        return price;
    }

    /** Id 35: "add" the teacher's one tutoring offer, or "edit" it; either way it is online after. */
    private static Map<String, Object> saveGuidance(Req req) {
        User user = teacher(req);
        String operate = req.need("operate");
        JsonObject obj = req.obj("obj");
        JsonObject offer = offerOf(user);
        if (obj == null || !("add".equals(operate) ? offer == null : "edit".equals(operate) && offer != null)) {
            throw new ApiError(ApiError.FAIL, "参数错误");
        }
        need(obj, "gradeList");
        need(obj, "subjectList");
        int cycle = need(obj, "cycle").getAsInt();
        if (cycle != 1 && cycle != 2) {
            throw new ApiError(ApiError.FAIL, "周期错误");
        }
        price(obj, cycle == 1 ? "weekPrice" : "monthlyPrice");
        String id = offer == null ? newId("S") : offer.get("subjectGuidanceId").getAsString();
        obj.addProperty("subjectGuidanceId", id);
        obj.addProperty("customerId", user.customerId);
        obj.addProperty("status", ONLINE);
        SUBJECT_GUIDANCES.put(id, obj);
        return ok(null);
    }

    /** The price asked must be the class's: what the buyer was shown. */
    private static void samePrice(Req req, long price) {
        if (req.number("price") != price) {
            throw new ApiError(ApiError.FAIL, "价格已变动");
        }
    }

    /** Id 42: buys a week (cycle 1) or a month (cycle 2) of tutoring at the offer's price for it. */
    private static Map<String, Object> orderGuidance(Req req) {
        User user = req.user();
        JsonObject obj = req.obj("obj");
        JsonObject offer = find(SUBJECT_GUIDANCES, obj == null ? null : need(obj, "subjectGuidanceId").getAsString());
        if (!ONLINE.equals(offer.get("status").getAsString())) {
            throw new ApiError(ApiError.FAIL, "该辅导已下线");
        }
        int cycle = offer.get("cycle").getAsInt();
        long price = offer.get(cycle == 1 ? "weekPrice" : "monthlyPrice").getAsLong();
        samePrice(req, price);
        User teacher = User.byId(offer.get("customerId").getAsString());
        WalletApi.pay(user, price, req.str("payPassword"), WalletApi.SUBJECT, "学科辅导");
        WalletApi.credit(teacher, price, WalletApi.SUBJECT, "学科辅导");
        Calendar end = Calendar.getInstance();
        String start = BackendServer.now();
        end.add(cycle == 1 ? Calendar.DAY_OF_MONTH : Calendar.MONTH, cycle == 1 ? 7 : 1);
        JsonObject order = new JsonObject();
        String id = newId("SO");
        order.addProperty("subjectGuidanceOrdersId", id);
        order.addProperty("subjectGuidanceId", offer.get("subjectGuidanceId").getAsString());
        order.addProperty("customerId", user.customerId);
        order.addProperty("teacherId", teacher.customerId);
        order.addProperty("cycle", cycle);
        order.addProperty("price", price);
        order.add("subjectList", offer.get("subjectList"));
        order.addProperty("startTime", start);
        order.addProperty("endTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(end.getTime()));
        order.addProperty("end", end.getTimeInMillis());
        SUBJECT_ORDERS.put(id, order);
        return ok(id);
    }

    /**
     * Ids 43 and 41: the user's tutoring orders, newest first, as SubjectGuidanceOrdersVo with the other
     * side's name and avatar (the teacher for a student, the student for a teacher); overdue 0 running,
     * 1 expired, 2 expired and evaluated.
     */
    private static List<JsonObject> tutoring(User user, boolean asTeacher) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : SUBJECT_ORDERS.values()) {
            if (!order.get(asTeacher ? "teacherId" : "customerId").getAsString().equals(user.customerId)) {
                continue;
            }
            JsonObject row = order.deepCopy();
            row.remove("end");
            row.remove("teacherId");
            row.remove("evaluation");
            User other = User.byId(order.get(asTeacher ? "customerId" : "teacherId").getAsString());
            row.addProperty("customerId", other.customerId);
            row.addProperty("avatar", other.avatar);
            if (asTeacher) {
                row.addProperty("name", other.nickname);
            } else {
                JsonObject teacherCard = card(SUBJECT_GUIDANCES.get(order.get("subjectGuidanceId").getAsString()));
                row.add("name", teacherCard.get("teacherName"));
                row.add("teacherIdentity", teacherCard.get("teacherIdentity"));
                row.add("teacherEvaluate", teacherCard.get("teacherEvaluate"));
            }
            row.addProperty("overdue", order.has("evaluation") ? 2
                    : order.get("end").getAsLong() < System.currentTimeMillis() ? 1 : 0);
            rows.add(0, row);
        }
        return rows;
    }

    /** Id 110: the student evaluates the teacher of an expired tutoring order, once. */
    private static Map<String, Object> evaluateTeacher(Req req) {
        User user = req.user();
        JsonObject order = SUBJECT_ORDERS.get(req.need("subjectGuidanceOrdersId"));
        if (order == null || !order.get("customerId").getAsString().equals(user.customerId)) {
            throw new ApiError(ApiError.NONE, "没有该订单");
        }
        if (order.has("evaluation") || order.get("end").getAsLong() >= System.currentTimeMillis()) {
            throw new ApiError(ApiError.FAIL, "辅导未到期或已评价");
        }
        order.add("evaluation", evaluation(req));
        return ok(null);
    }

    /** The posted EvaluateVo {content, score 1..5, type} */
    private static JsonObject evaluation(Req req) {
        JsonObject obj = req.obj("obj");
        if (obj == null) {
            throw new ApiError(ApiError.FAIL, "缺少obj");
        }
        need(obj, "content");
        double score = need(obj, "score").getAsDouble();
        if (score < 1 || score > 5) {
            throw new ApiError(ApiError.FAIL, "评分错误");
        }
        return obj;
    }

    /**
     * Ids 40 and 38: the teacher publishes ("add") a class; every named field is needed, the price is a
     * whole number not below 0 and the class doesn't end before it starts (from, to: same-format times).
     */
    private static Map<String, Object> publish(Req req, Map<String, JsonObject> table, String idName,
                                               String fields, String from, String to) {
        User user = teacher(req);
        JsonObject obj = req.obj("obj");
        if (obj == null || !"add".equals(req.str("operate"))) {
            throw new ApiError(ApiError.FAIL, "参数错误");
        }
        for (String field : fields.split(",")) {
            need(obj, field);
        }
        price(obj, "price");
        if (need(obj, "limitNumber").getAsInt() <= 0) {
            throw new ApiError(ApiError.FAIL, "限报人数错误");
        }
        if (obj.get("startDate").getAsString().compareTo(obj.get("endDate").getAsString()) > 0
                || obj.get(from).getAsString().compareTo(obj.get(to).getAsString()) > 0) {
            throw new ApiError(ApiError.FAIL, "开始时间不能大于结束时间");
        }
        String id = newId(table == LANGUAGE_COURSES ? "L" : "T");
        obj.addProperty(idName, id);
        obj.addProperty("customerId", user.customerId);
        obj.addProperty("status", ONLINE);
        table.put(id, obj);
        return ok(id);
    }

    private static int buyers(Map<String, JsonObject> orders, String idName, String classId) {
        int n = 0;
        for (JsonObject order : orders.values()) {
            if (order.get(idName).getAsString().equals(classId) && order.get("orderStatus").getAsInt() != WITHDRAWN) {
                n++;
            }
        }
        return n;
    }

    /**
     * Ids 39 and 37: the teacher's own classes, newest first, online or not; places is what each list
     * shows under "报名人数": the places left of a language course (limit less buyers), the buyers of a
     * topic class.
     */
    private static List<JsonObject> published(Map<String, JsonObject> table, Map<String, JsonObject> orders,
                                              String idName, User user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table.values()) {
            if (row.get("customerId").getAsString().equals(user.customerId)) {
                JsonObject out = card(row);
                int buyers = buyers(orders, idName, row.get(idName).getAsString());
                out.addProperty("places", table == LANGUAGE_COURSES ? row.get("limitNumber").getAsInt() - buyers : buyers);
                rows.add(0, out);
            }
        }
        return rows;
    }

    /** Ids 113 and 114: the teacher takes one of their classes online ("1") or offline ("0"). */
    private static Map<String, Object> setStatus(Req req, Map<String, JsonObject> table, String idName) {
        User user = teacher(req);
        String status = status(req);
        JsonObject obj = req.obj("obj");
        JsonObject row = find(table, obj == null ? null : need(obj, idName).getAsString());
        if (!row.get("customerId").getAsString().equals(user.customerId)) {
            throw new ApiError(ApiError.NONE, "没有该课程");
        }
        row.addProperty("status", status);
        return ok(null);
    }

    /** Ids 44 and 45: signs the user up for an online class that has places left, paying its price. */
    private static Map<String, Object> orderClass(Req req, Map<String, JsonObject> table, Map<String, JsonObject> orders,
                                                  String idName, String orderIdName, String nameField) {
        User user = req.user();
        JsonObject obj = req.obj("obj");
        JsonObject row = find(table, obj == null ? null : need(obj, idName).getAsString());
        String classId = row.get(idName).getAsString();
        if (!ONLINE.equals(row.get("status").getAsString())) {
            throw new ApiError(ApiError.FAIL, "该课程已下线");
        }
        for (JsonObject order : orders.values()) {
            if (order.get(idName).getAsString().equals(classId) && order.get("customerId").getAsString().equals(user.customerId)) {
                throw new ApiError(ApiError.FAIL, "已报名该课程");
            }
        }
        if (buyers(orders, idName, classId) >= row.get("limitNumber").getAsInt()) {
            throw new ApiError(ApiError.FAIL, "报名人数已满");
        }
        long price = row.get("price").getAsLong();
        samePrice(req, price);
        User teacher = User.byId(row.get("customerId").getAsString());
        String title = row.get(nameField).getAsString();
        WalletApi.pay(user, price, req.str("payPassword"), WalletApi.CLASSROOM, title);
        WalletApi.credit(teacher, price, WalletApi.CLASSROOM, title);
        JsonObject order = new JsonObject();
        String id = newId(table == LANGUAGE_COURSES ? "LO" : "TO");
        order.addProperty(orderIdName, id);
        order.addProperty(idName, classId);
        order.addProperty("customerId", user.customerId);
        order.addProperty("teacherId", teacher.customerId);
        order.addProperty("price", price);
        order.addProperty("createDate", BackendServer.now());
        order.addProperty("orderStatus", SIGNED_UP);
        orders.put(id, order);
        return ok(id);
    }

    /** The user's orders of one kind, newest first. */
    private static List<JsonObject> ordersOf(Map<String, JsonObject> orders, User user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject order : orders.values()) {
            if (order.get("customerId").getAsString().equals(user.customerId)) {
                mine.add(order);
            }
        }
        Collections.reverse(mine);
        return mine;
    }

    /** Id 47: the courses the user signed up for (LanguageCoursesVo with the order id, state and teacher). */
    private static Map<String, Object> myLanguageCourses(Req req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : ordersOf(LANGUAGE_ORDERS, req.user())) {
            JsonObject row = card(LANGUAGE_COURSES.get(order.get("languageCoursesId").getAsString()));
            row.add("languageCoursesOrdersId", order.get("languageCoursesOrdersId"));
            row.add("orderStatus", order.get("orderStatus"));
            row.add("name", row.get("teacherName"));
            row.add("avatar", row.get("teacherAvatar"));
            rows.add(row);
        }
        return page(rows, req);
    }

    /** Id 46: the topic classes the user signed up for (StudentTopicClassroomVo; startDate in millis). */
    private static Map<String, Object> myTopicClasses(Req req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : ordersOf(TOPIC_ORDERS, req.user())) {
            JsonObject topic = card(TOPIC_CLASSES.get(order.get("topicClassroomId").getAsString()));
            JsonObject row = new JsonObject();
            row.add("topicClassroomId", topic.get("topicClassroomId"));
            row.add("topicClassroomOrdersId", order.get("topicClassroomOrdersId"));
            row.add("topicClassroomName", topic.get("topicName"));
            row.add("name", topic.get("teacherName"));
            row.add("avatar", topic.get("teacherAvatar"));
            try {
                row.addProperty("startDate", String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                        .parse(topic.get("startDate").getAsString()).getTime()));
            } catch (java.text.ParseException e) {
                row.add("startDate", topic.get("startDate"));
            }
            row.add("endDate", topic.get("endDate"));
            row.add("orderStatus", order.get("orderStatus"));
            rows.add(row);
        }
        return page(rows, req);
    }

    /** Ids 111 and 112: the buyer evaluates an ended class, once. */
    private static Map<String, Object> evaluateClass(Req req, Map<String, JsonObject> orders, String orderIdName) {
        User user = req.user();
        JsonObject order = orders.get(req.need(orderIdName));
        if (order == null || !order.get("customerId").getAsString().equals(user.customerId)) {
            throw new ApiError(ApiError.NONE, "没有该订单");
        }
        if (order.get("orderStatus").getAsInt() != ENDED) {
            throw new ApiError(ApiError.FAIL, "课程未结课或已评价");
        }
        order.add("evaluation", evaluation(req));
        order.addProperty("orderStatus", EVALUATED);
        return ok(null);
    }
}
