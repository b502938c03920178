// The backend stand-in's translation module: human translation orders. A requester releases a text to be
// translated and pays its price from the wallet (id 48); certified teachers (teacher certification 2) list
// the waiting texts (104) and submit a translation (105 "add"); the requester approves it (108, which pays
// the translator), or asks for a revision (107) that the translator submits (105 "edit"), and evaluates
// the approved order (109). Machine translation is SystemApi's plain stand-in.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.ok;
import static backend.BackendServer.route;

public class TranslateApi {

    /** Order status (HumanTranslateOrderInfo.status): 1 created, 2 translated, waiting approval, 3 approved,
     *  waiting evaluation, 4 revision asked, 5 done */
    public static final int CREATED = 1, TRANSLATED = 2, APPROVED = 3, REVISION = 4, DONE = 5;

    /** The orders, newest first */
    private static final List<Order> ORDERS = new ArrayList<>();

    /** One released text and its order: the requester, the translator once taken, the ratings once evaluated */
    public static class Order {
        public final String orderId;
        public final String requesterId;
        public String translatorId;
        public int status = CREATED;
        public final long price;
        /** HumanTranslateInfo: humanTranslateId, customerId (requester), releaseDate, amount (characters),
         *  targetLanguage, sourceContent, status, targetContent */
        final JsonObject info;
        public double translateHard, translateSpeed;

        Order(String orderId, String requesterId, long price, JsonObject info) {
            this.orderId = orderId;
            this.requesterId = requesterId;
            this.price = price;
            this.info = info;
        }

        /** A field of info as text, or null */
        public String info(String name) {
            synchronized (BackendServer.class) {
                return info.has(name) ? info.get(name).getAsString() : null;
            }
        }

        /** HumanTranslateOrderInfo: customerId is the translator's */
        Map<String, Object> row() {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("orderId", orderId);
            row.put("customerId", translatorId);
            row.put("status", status);
            row.put("amount", price);
            row.put("obj", info);
            return row;
        }
    }

    static void register() {
        route("/api/translate/releaseHumanTranslateInfo", TranslateApi::release);
        route("/api/translate/getTranslateList", TranslateApi::waiting);
        route("/api/translate/submitTranslateInfo", TranslateApi::submit);
        route("/api/translate/getMyTranslateOrderList", TranslateApi::mine);
        route("/api/translate/updateTranslateOrderInfo", req -> {
            Order order = requesterOrder(req);
            order.status = REVISION;
            return ok(null);
        });
        route("/api/translate/pizhunTranslateOrderInfo", req -> {
            Order order = requesterOrder(req);
            order.status = APPROVED;
            WalletApi.credit(User.byId(order.translatorId), order.price, WalletApi.TRANSLATE, "翻译赚钱");
            return ok(null);
        });
        route("/api/translate/evaluateTranslateOrderInfo", TranslateApi::evaluate);
    }

    /** The price of a text by its trimmed length: under 20 characters 2, under 50 3, under 100 5, else 10. */
    public static long price(int length) {
        return length < 20 ? 2 : length < 50 ? 3 : length < 100 ? 5 : 10;
    }

    /** The order of this id, or null. */
    public static Order order(String orderId) {
        synchronized (BackendServer.class) {
            for (Order order : ORDERS) {
                if (order.orderId.equals(orderId)) {
                    return order;
                }
            }
            return null;
        }
    }

    /** The order this requester released last, or null. */
    public static Order lastOrder(String requesterId) {
        synchronized (BackendServer.class) {
            for (Order order : ORDERS) {
                if (order.requesterId.equals(requesterId)) {
                    return order;
                }
            }
            return null;
        }
    }

    /** Id 48: price, payPassword, obj (HumanTranslateInfo); the price must be the text's tier. */
    private static Map<String, Object> release(Req req) {
        User user = req.user();
        JsonObject info = req.obj("obj");
        String content = info == null || !info.has("sourceContent") ? "" : info.get("sourceContent").getAsString().trim();
        if (content.isEmpty()) {
            throw new ApiError(ApiError.FAIL, "缺少翻译内容");
        }
        long price = req.number("price");
        if (price != price(content.length())) {
            throw new ApiError(ApiError.FAIL, "价格错误");
        }
        WalletApi.pay(user, price, req.str("payPassword"), WalletApi.TRANSLATE, "人工翻译");
        String id = String.valueOf(100001 + ORDERS.size());
        info.addProperty("humanTranslateId", "H" + id);
        info.addProperty("customerId", user.customerId);
        info.addProperty("releaseDate", BackendServer.now());
        info.addProperty("sourceContent", content);
        info.addProperty("amount", content.length());
        info.addProperty("status", 1);
        ORDERS.add(0, new Order("T" + id, user.customerId, price, info));
        return ok(null);
    }

    private static User translator(Req req) {
        User user = req.user();
        if (user.certification("teacher") != 2) {
            throw new ApiError(ApiError.FAIL, "未通过教师认证");
        }
        return user;
    }

    /** Id 104: the texts no translator has taken yet, others' only (HumanTranslateInfo rows). */
    private static Map<String, Object> waiting(Req req) {
        User user = translator(req);
        List<JsonObject> rows = new ArrayList<>();
        for (Order order : ORDERS) {
            if (order.translatorId == null && !order.requesterId.equals(user.customerId)) {
                rows.add(order.info);
            }
        }
        return BackendServer.page(rows, req);
    }

    /**
     * Id 105: "add" takes a waiting text (obj.obj.humanTranslateId) with its translation; "edit" (obj: the
     * order) sends the translation again after a revision was asked. Either way the order waits for approval.
     */
    private static Map<String, Object> submit(Req req) {
        User user = translator(req);
        String operate = req.need("operate");
        JsonObject obj = req.obj("obj");
        JsonObject info = obj == null ? null : obj.getAsJsonObject("obj");
        String target = info == null || !info.has("targetContent") ? "" : info.get("targetContent").getAsString().trim();
        if (target.isEmpty()) {
            throw new ApiError(ApiError.FAIL, "缺少译文");
        }
        Order order;
        if ("add".equals(operate)) {
            order = null;
            for (Order o : ORDERS) {
                if (info.has("humanTranslateId") && o.info.get("humanTranslateId").getAsString()
                        .equals(info.get("humanTranslateId").getAsString())) {
                    order = o;
                }
            }
            if (order == null || order.requesterId.equals(user.customerId)) {
                throw new ApiError(ApiError.FAIL, "订单不存在");
            }
            if (order.translatorId != null) {
                throw new ApiError(ApiError.FAIL, "订单已被接");
            }
            order.translatorId = user.customerId;
        } else if ("edit".equals(operate)) {
            order = obj.has("orderId") ? order(obj.get("orderId").getAsString()) : null;
            if (order == null || !user.customerId.equals(order.translatorId)) {
                throw new ApiError(ApiError.FAIL, "订单不存在");
            }
            if (order.status != REVISION) {
                throw new ApiError(ApiError.FAIL, "订单状态错误");
            }
        } else {
            throw new ApiError(ApiError.FAIL, "参数错误");
        }
        order.info.addProperty("targetContent", target);
        order.status = TRANSLATED;
        return ok(null);
    }

    /** Id 106: the orders the user released or translates, newest first. */
    private static Map<String, Object> mine(Req req) {
        User user = req.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order order : ORDERS) {
            if (order.requesterId.equals(user.customerId) || user.customerId.equals(order.translatorId)) {
                rows.add(order.row());
            }
        }
        return BackendServer.page(rows, req);
    }

    /** Ids 107, 108: obj is the order; only its requester acts, and only on a translation waiting approval. */
    private static Order requesterOrder(Req req) {
        User user = req.user();
        JsonObject obj = req.obj("obj");
        Order order = obj == null || !obj.has("orderId") ? null : order(obj.get("orderId").getAsString());
        if (order == null || !order.requesterId.equals(user.customerId)) {
            throw new ApiError(ApiError.FAIL, "订单不存在");
        }
        if (order.status != TRANSLATED) {
            throw new ApiError(ApiError.FAIL, "订单状态错误");
        }
        return order;
    }

    /** Id 109: ReqTranslate's translateOrdersId, toCustomerId (the translator), translateHard, translateSpeed. */
    private static Map<String, Object> evaluate(Req req) {
        User user = req.user();
        Order order = order(req.need("translateOrdersId"));
        if (order == null || !order.requesterId.equals(user.customerId)
                || !req.need("toCustomerId").equals(order.translatorId)) {
            throw new ApiError(ApiError.FAIL, "订单不存在");
        }
        if (order.status != APPROVED) {
            throw new ApiError(ApiError.FAIL, "订单状态错误");
        }
        if (req.get("translateHard") == null || req.get("translateSpeed") == null) {
            throw new ApiError(ApiError.FAIL, "缺少评分");
        }
        order.translateHard = req.get("translateHard").getAsDouble();
        order.translateSpeed = req.get("translateSpeed").getAsDouble();
        order.status = DONE;
        return ok(null);
    }
}
