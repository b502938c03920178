// The backend stand-in's questions-and-answers module (有问必答): a question asked with a reward paid from the
// asker's wallet (pay password), the open list and grabbing (one answerer per question), the messages of the
// answer chat, the asker ending, evaluating (the reward then goes to the answerer's wallet) and sharing it, and
// other users paying the reward to read a shared answer (the payment goes to the asker).
// Status of a question: 0 open for grabbing, 2 being answered, 7 ended, 4 evaluated, 5 shared.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.route;

public class QuestionApi {

    public static final int OPEN = 0, ANSWERING = 2, ENDED = 7, EVALUATED = 4, SHARED = 5;

    /** A question can be grabbed this long after it is asked (QuestionVo.answerEndTime counts it down). */
    static final long GRAB_SECONDS = 15 * 60;

    /** The answerer has this long after grabbing to answer (AnswerFromQdActivity's countdown). */
    static final long ANSWER_MILLIS = 30 * 60 * 1000;

    private static final Map<Integer, Question> QUESTIONS = new LinkedHashMap<>();

    private static int lastId;

    public static final class Question {
        public final int id;
        public final String customerId;
        public final String title;
        public final int type;
        public String contentText, imageLink, voiceLink;
        Integer grade, subject;
        public final long reward;
        final long created = System.currentTimeMillis();
        public int status = OPEN;
        /** When it was grabbed (ms) */
        public long askTime;
        public String answerCustomerId;
        /** MessageVo rows of the answer chat, oldest first */
        public final List<Map<String, Object>> messages = new ArrayList<>();
        /** Who paid to read the shared answer */
        public final Set<String> buyers = new LinkedHashSet<>();
        /** The asker's EvaluateVo */
        public JsonObject evaluation;

        Question(int id, String customerId, String title, int type, long reward) {
            this.id = id;
            this.customerId = customerId;
            this.title = title;
            this.type = type;
            this.reward = reward;
        }
    }

    static void register() {
        route("/api/question/saveQuestionInfo", QuestionApi::ask);
        route("/api/question/getQuestionList", req -> page(vos(open(), viewer(req)), req));
        route("/api/question/getSharedQuestionList", QuestionApi::sharedList);
        route("/api/question/getQuestionDetail", req -> ok(vo(question(req), viewer(req))));
        route("/api/question/answerQuestion", QuestionApi::grab);
        route("/api/question/getMyQuestionList", req -> myList(req, 15));
        route("/api/question/getMyQuestionAnswerList", req -> myList(req, 16));
        route("/api/question/getMyAnswerList", req -> myList(req, 17));
        route("/api/question/getAnswerContent", QuestionApi::messages);
        route("/api/question/saveAnserContent", QuestionApi::saveMessage);
        route("/api/question/endAnswerQuestion", QuestionApi::end);
        route("/api/question/evaluateAnswerContent", QuestionApi::evaluate);
        route("/api/question/shareMyQuestion", QuestionApi::share);
        route("/api/question/deleteQuestion", QuestionApi::delete);
        route("/api/question/getPayAnswerContent", QuestionApi::payToView);
    }

    /** The question last asked with this title, or null (for tests, which read the stand-in's data). */
    public static Question byTitle(String title) {
        synchronized (BackendServer.class) {
            Question found = null;
            for (Question q : QUESTIONS.values()) {
                if (q.title.equals(title)) {
                    found = q;
                }
            }
            return found;
        }
    }

    /** Id 6: pays the reward (price) with the pay password and posts the question (obj, a QuestionVo). */
    private static Map<String, Object> ask(Req req) {
        User user = req.user();
        JsonObject obj = req.obj("obj");
        if (obj == null) {
            throw new ApiError(ApiError.FAIL, "缺少obj");
        }
        String title = string(obj, "title");
        int type = obj.has("type") ? obj.get("type").getAsInt() : 0;
        long price = req.number("price");
        if (title == null || title.trim().isEmpty() || price <= 0 || type < 1 || type > 3) {
            throw new ApiError(ApiError.FAIL, "问题信息不全");
        }
        String contentText = string(obj, "contentText");
        if (type == 1 && (contentText == null || contentText.trim().isEmpty())) {
            throw new ApiError(ApiError.FAIL, "缺少问题内容");
        }
        String imageLink = type == 2 ? BackendServer.saveFile(fileVo(obj, "imageLinkFileVo")) : null;
        String voiceLink = type == 3 ? BackendServer.saveFile(fileVo(obj, "voiceLinkFileVo")) : null;
        WalletApi.pay(user, price, req.str("payPassword"), WalletApi.QUESTION, title);
        Question q = new Question(++lastId, user.customerId, title, type, price);
        q.contentText = type == 1 ? contentText : null;
        q.imageLink = imageLink;
        q.voiceLink = voiceLink;
        q.grade = obj.has("grade") ? obj.get("grade").getAsInt() : null;
        q.subject = obj.has("subject") ? obj.get("subject").getAsInt() : null;
        QUESTIONS.put(q.id, q);
        BackendServer.log("提问 " + q.id + " " + title + " 悬赏 " + price);
        return ok(vo(q, user));
    }

    /** Id 12: the first to grab an open question answers it; the answer time starts now. */
    private static Map<String, Object> grab(Req req) {
        User user = req.user();
        Question q = question(req);
        if (q.status != OPEN || grabSecondsLeft(q) <= 0) {
            throw new ApiError(ApiError.FAIL, "问题已被抢答");
        }
        if (q.customerId.equals(user.customerId)) {
            throw new ApiError(ApiError.FAIL, "不能抢答自己的问题");
        }
        q.status = ANSWERING;
        q.answerCustomerId = user.customerId;
        q.askTime = System.currentTimeMillis();
        return ok(vo(q, user));
    }

    /** Id 11: shared questions, newest first; isPay tells the viewer whether he may read the answer. */
    private static Map<String, Object> sharedList(Req req) {
        List<Question> rows = new ArrayList<>();
        for (Question q : newestFirst()) {
            if (q.status == SHARED) {
                rows.add(q);
            }
        }
        return page(vos(rows, viewer(req)), req);
    }

    /** Ids 15 (asked), 16 (others' answered questions bought to read) and 17 (answered by the user). */
    private static Map<String, Object> myList(Req req, int id) {
        User user = req.user();
        List<Question> rows = new ArrayList<>();
        for (Question q : newestFirst()) {
            if (id == 15 ? q.customerId.equals(user.customerId)
                    : id == 16 ? q.buyers.contains(user.customerId)
                    : user.customerId.equals(q.answerCustomerId)) {
                rows.add(q);
            }
        }
        return page(vos(rows, user), req);
    }

    /** Id 49: the answer chat, oldest first, for the asker, the answerer and those who paid to read it. */
    private static Map<String, Object> messages(Req req) {
        User user = req.user();
        Question q = question(req);
        if (!mayRead(q, user.customerId)) {
            throw new ApiError(ApiError.FAIL, "请先支付查看答案");
        }
        return page(q.messages, req);
    }

    /**
     * Id 50: a message of the answer chat (obj, a MessageReqVo), from the asker or the answerer while the
     * answer time runs. Text comes Base64-encoded and is kept as text; pictures and recordings are kept as
     * files. The message is then published to the peer the app names (toCustomerId) through ImServer.
     */
    private static Map<String, Object> saveMessage(Req req) {
        User user = req.user();
        Question q = question(req);
        boolean asker = q.customerId.equals(user.customerId);
        if (!asker && !user.customerId.equals(q.answerCustomerId)) {
            throw new ApiError(ApiError.FAIL, "不是这道题的提问人或答题人");
        }
        if (q.status != ANSWERING || System.currentTimeMillis() - q.askTime > ANSWER_MILLIS) {
            throw new ApiError(ApiError.FAIL, "答题已结束");
        }
        JsonObject obj = req.obj("obj");
        if (obj == null || !obj.has("type")) {
            throw new ApiError(ApiError.FAIL, "缺少obj");
        }
        int type = obj.get("type").getAsInt();
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("customerId", user.customerId);
        message.put("toCustomerId", asker ? q.answerCustomerId : q.customerId);
        message.put("type", type);
        if (type == 1) {
            message.put("textContent", text(string(obj, "textContent")));
        } else if (type == 2 || type == 3) {
            JsonObject file = new JsonObject();
            file.addProperty("name", "answer_" + q.id + (type == 2 ? ".jpg" : ".amr"));
            file.add("data", obj.get(type == 2 ? "imageContent" : "voiceContent"));
            message.put(type == 2 ? "imageLink" : "voiceLink", BackendServer.saveFile(file));
        } else {
            throw new ApiError(ApiError.FAIL, "消息类型错误");
        }
        message.put("extra", string(obj, "extra"));
        q.messages.add(message);
        // as the app server, delivers it to the peer through the IM server
        Map<String, Object> published = new LinkedHashMap<>();
        published.put("fromUserId", user.customerId);
        published.put("type", type == 1 ? "text" : type == 2 ? "image" : "voice");
        published.put("content", message.get(type == 1 ? "textContent" : type == 2 ? "imageLink" : "voiceLink"));
        published.put("duration", obj.has("duration") ? obj.get("duration").getAsInt() : 0);
        published.put("extra", message.get("extra"));
        ImServer.publish(req.str("toCustomerId"), published);
        return ok(null);
    }

    /** Id 122: the asker ends the answering. */
    private static Map<String, Object> end(Req req) {
        Question q = asked(req);
        if (q.status != ANSWERING) {
            throw new ApiError(ApiError.FAIL, "问题不在答题中");
        }
        q.status = ENDED;
        return ok(null);
    }

    /** Id 51: the asker evaluates the answer (obj, an EvaluateVo); the reward goes to the answerer. */
    private static Map<String, Object> evaluate(Req req) {
        Question q = asked(req);
        JsonObject obj = req.obj("obj");
        if (q.status != ANSWERING && q.status != ENDED) {
            throw new ApiError(ApiError.FAIL, "问题不能评价");
        }
        if (obj == null || string(obj, "content") == null || !obj.has("score")
                || obj.get("score").getAsFloat() < 1 || obj.get("score").getAsFloat() > 5) {
            throw new ApiError(ApiError.FAIL, "缺少评价");
        }
        q.status = EVALUATED;
        q.evaluation = obj;
        WalletApi.credit(User.byId(q.answerCustomerId), q.reward, WalletApi.QUESTION, q.title);
        return ok(null);
    }

    /** Id 53: the asker shares an evaluated question; others may then pay its reward to read the answer. */
    private static Map<String, Object> share(Req req) {
        Question q = asked(req);
        if (q.status != EVALUATED) {
            throw new ApiError(ApiError.FAIL, "问题不能分享");
        }
        q.status = SHARED;
        return ok(null);
    }

    /** Id 54: the asker deletes questions no one has grabbed (ids); their rewards come back. */
    private static Map<String, Object> delete(Req req) {
        User user = req.user();
        List<Question> rows = new ArrayList<>();
        JsonElement ids = req.get("ids");
        if (ids == null || !ids.isJsonArray()) {
            throw new ApiError(ApiError.FAIL, "缺少ids");
        }
        for (JsonElement id : ids.getAsJsonArray()) {
            Question q = QUESTIONS.get(number(id.getAsString()));
            if (q == null || !q.customerId.equals(user.customerId) || q.status != OPEN) {
                throw new ApiError(ApiError.FAIL, "问题不能删除");
            }
            rows.add(q);
        }
        for (Question q : rows) {
            QUESTIONS.remove(q.id);
            WalletApi.credit(user, q.reward, WalletApi.QUESTION, q.title);
        }
        return ok(null);
    }

    /** Id 63: pays a shared question's reward (price) with the pay password to read its answer. */
    private static Map<String, Object> payToView(Req req) {
        User user = req.user();
        Question q = question(req);
        if (q.status != SHARED) {
            throw new ApiError(ApiError.FAIL, "答案未分享");
        }
        if (mayRead(q, user.customerId)) {
            return ok(null);
        }
        if (req.number("price") != q.reward) {
            throw new ApiError(ApiError.FAIL, "金额错误");
        }
        WalletApi.pay(user, q.reward, req.str("payPassword"), WalletApi.QUESTION, q.title);
        WalletApi.credit(User.byId(q.customerId), q.reward, WalletApi.QUESTION, q.title);
        q.buyers.add(user.customerId);
        return ok(null);
    }

    private static boolean mayRead(Question q, String customerId) {
        return q.customerId.equals(customerId) || customerId.equals(q.answerCustomerId) || q.buyers.contains(customerId);
    }

    private static long grabSecondsLeft(Question q) {
        return Math.max(0, GRAB_SECONDS - (System.currentTimeMillis() - q.created) / 1000);
    }

    private static List<Question> newestFirst() {
        List<Question> rows = new ArrayList<>(QUESTIONS.values());
        java.util.Collections.reverse(rows);
        return rows;
    }

    /** Open questions still in their grabbing time, newest first */
    private static List<Question> open() {
        List<Question> rows = new ArrayList<>();
        for (Question q : newestFirst()) {
            if (q.status == OPEN && grabSecondsLeft(q) > 0) {
                rows.add(q);
            }
        }
        return rows;
    }

    private static Question question(Req req) {
        Question q = QUESTIONS.get(number(req.need("questionId")));
        if (q == null) {
            throw new ApiError(ApiError.NONE, "问题不存在");
        }
        return q;
    }

    /** The request's question, which must be the user's own. */
    private static Question asked(Req req) {
        User user = req.user();
        Question q = question(req);
        if (!q.customerId.equals(user.customerId)) {
            throw new ApiError(ApiError.FAIL, "不是你的问题");
        }
        return q;
    }

    private static int number(String id) {
        try {
            return Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The logged-in user, or null: the lists and the detail are open to everyone. */
    private static User viewer(Req req) {
        return User.byToken(req.str("token"));
    }

    private static List<Map<String, Object>> vos(List<Question> rows, User viewer) {
        List<Map<String, Object>> vos = new ArrayList<>();
        for (Question q : rows) {
            vos.add(vo(q, viewer));
        }
        return vos;
    }

    /** QuestionVo, as the viewer sees it (isPay 1: he may read the answer). */
    private static Map<String, Object> vo(Question q, User viewer) {
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("id", q.id);
        vo.put("customerId", q.customerId);
        vo.put("title", q.title);
        vo.put("type", q.type);
        vo.put("contentText", q.contentText);
        vo.put("imageLink", q.imageLink);
        vo.put("voiceLink", q.voiceLink);
        vo.put("grade", q.grade);
        vo.put("subject", q.subject);
        vo.put("reward", q.reward);
        vo.put("status", q.status);
        vo.put("askTime", q.askTime);
        vo.put("answerEndTime", grabSecondsLeft(q));
        vo.put("answerCustomerId", q.answerCustomerId);
        vo.put("isPay", viewer != null && mayRead(q, viewer.customerId) ? 1 : 0);
        return vo;
    }

    private static JsonObject fileVo(JsonObject obj, String name) {
        JsonElement e = obj.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static String string(JsonObject obj, String name) {
        JsonElement e = obj.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Base64 (UTF-8) text as text; text that is not Base64 stays as it is. */
    private static String text(String base64) {
        if (base64 == null) {
            throw new ApiError(ApiError.FAIL, "缺少内容");
        }
        try {
            return new String(java.util.Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return base64;
        }
    }
}
