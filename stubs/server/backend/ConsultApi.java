// The backend stand-in's consultation module (生活百科 法务服务 and 心理咨询): a certified lawyer or psychologist
// publishes one offer (paid, serviceType 1, or free, 2), edits it and takes it online ("1") or offline ("0");
// the lists show online offers only, of one service type, newest first or by orders or by rating. A customer
// books an offer with the wallet password: the price leaves the customer's balance and waits in the provider's
// pending income; the order is then confirmed by the provider (order_status 0 -> 1) and ended with an
// evaluation by the customer (1 -> 2), which pays the price out to the provider and rates the offer.
// Consultation messages sent with an order are kept with it.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.ArticleApi.integer;
import static backend.ArticleApi.string;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.route;

public class ConsultApi {

    /** Offer status (InfoStatusType) */
    static final String OFFLINE = "0", ONLINE = "1";

    /** serviceType: paid, free */
    static final int PAID = 1, FREE = 2;

    /** List sort (mode 2): most ordered, best rated */
    static final int HOTTEST = 2, BEST_RATED = 3;

    /** Order status: waiting for confirmation, confirmed, evaluated */
    static final int WAITING = 0, CONFIRMED = 1, DONE = 2;

    /** Legal consultation (法务服务) and psychological counselling (心理咨询) */
    static final Kind LEGAL = new Kind("lawyer", "legalServiceId", "legalServiceOrderId", WalletApi.LEGAL, "法务咨询");
    static final Kind PSYCHOLOGY = new Kind("psychologist", "counselingId", "counselingOrderId", WalletApi.PSYCHOLOGY,
            "心理咨询");

    private static int made;

    static final class Kind {
        final String role;
        /** The offer id's name in requests and in the order's Vo (the offer's Vo always calls it legalServiceId) */
        final String offerIdName;
        final String orderIdName;
        final String module;
        final String title;
        /** provider customerId -> offer */
        final Map<String, Offer> offers = new LinkedHashMap<>();
        /** order id -> order, in order made */
        final Map<String, Order> orders = new LinkedHashMap<>();

        Kind(String role, String offerIdName, String orderIdName, String module, String title) {
            this.role = role;
            this.offerIdName = offerIdName;
            this.orderIdName = orderIdName;
            this.module = module;
            this.title = title;
        }
    }

    static final class Offer {
        String id;
        String customerId;
        String onlineTime;
        long price;
        int serviceType;
        String status = ONLINE;
        String personalIntroduction;
        long seq;
        int orders;
        final List<Float> scores = new ArrayList<>();

        double evaluate() {
            double sum = 0;
            for (Float score : scores) {
                sum += score;
            }
            return scores.isEmpty() ? 0.0 : sum / scores.size();
        }
    }

    static final class Order {
        String id;
        Offer offer;
        String customerId;
        long price;
        int status = WAITING;
        String createDate;
        String evaluateContent;
        /** MessageVo rows sent with the order, in order sent */
        final List<JsonObject> messages = new ArrayList<>();
    }

    static void register() {
        route("/api/lawyer/getLegalServiceInfoList", req -> list(req, LEGAL));
        route("/api/lawyer/getLegalServiceInfo", req -> ok(vo(offerById(LEGAL, req.need("legalServiceId")))));
        route("/api/laywer/getMyLegalServiceInfo", req -> myOffer(req, LEGAL));
        route("/api/lawyer/releaseLegalServiceInfo", req -> release(req, LEGAL));
        route("/api/lawyer/updateLegalServiceInfoStatus", ConsultApi::updateStatus);
        route("/api/laywer/orderLegalService", req -> order(req, LEGAL));
        route("/api/lawyer/confirmOrder", req -> confirm(req, LEGAL));
        route("/api/lawyer/evaluateLavwer", req -> evaluate(req, LEGAL));
        route("/api/lawyer/getMyLegalServiceOrders", req -> orders(req, LEGAL, true));
        route("/api/laywer/getMyConsultationOrders", req -> orders(req, LEGAL, false));
        route("/api/laywer/sendMessage", req -> message(req, LEGAL, "legalServiceOrdersId"));

        route("/api/psychologist/getCounselingInfoList", req -> list(req, PSYCHOLOGY));
        route("/api/psychologist/getCounselingInfo", req -> ok(vo(offerById(PSYCHOLOGY, req.need("counselingId")))));
        route("/api/psychologist/getMyCounselingInfo", req -> myOffer(req, PSYCHOLOGY));
        route("/api/psychologist/releaseCounselingInfo", req -> release(req, PSYCHOLOGY));
        route("/api/psychologist/orderPsychologicalCounseling", req -> order(req, PSYCHOLOGY));
        route("/api/psychologist/confirmOrder", req -> confirm(req, PSYCHOLOGY));
        route("/api/psychologist/evaluatePsychologist", req -> evaluate(req, PSYCHOLOGY));
        route("/api/psychologist/getMyCounselingOrders", req -> orders(req, PSYCHOLOGY, true));
        route("/api/psychologist/getMyConsultationOrders", req -> orders(req, PSYCHOLOGY, false));
        route("/api/psychologist/sendMessage", req -> message(req, PSYCHOLOGY, "counselingOrderId"));
    }

    /** ids 22 and 88: online offers of one serviceType; mode 1 newest first, mode 2 by order (2 or 3) */
    private static Map<String, Object> list(Req req, Kind kind) {
        int type = req.integer("type", PAID);
        List<Offer> rows = new ArrayList<>();
        for (Offer offer : kind.offers.values()) {
            if (ONLINE.equals(offer.status) && offer.serviceType == type) {
                rows.add(offer);
            }
        }
        Comparator<Offer> newest = Comparator.comparingLong((Offer o) -> o.seq).reversed();
        int order = req.integer("mode", 1) == 2 ? req.integer("order", 0) : 0;
        if (order == HOTTEST) {
            rows.sort(Comparator.comparingInt((Offer o) -> o.orders).reversed().thenComparing(newest));
        } else if (order == BEST_RATED) {
            rows.sort(Comparator.comparingDouble(Offer::evaluate).reversed().thenComparing(newest));
        } else {
            rows.sort(newest);
        }
        List<Map<String, Object>> vos = new ArrayList<>();
        for (Offer offer : rows) {
            vos.add(vo(offer));
        }
        return page(vos, req);
    }

    /** ids 80 and 84: the provider's own offer; "6" when there is none yet */
    private static Map<String, Object> myOffer(Req req, Kind kind) {
        Offer offer = kind.offers.get(req.user().customerId);
        if (offer == null) {
            throw new ApiError(ApiError.NONE, "没有发布信息");
        }
        return ok(vo(offer));
    }

    /** ids 82 and 85: type, operate "add" or "edit", obj the offer; for a certified provider only */
    private static Map<String, Object> release(Req req, Kind kind) {
        User user = req.user();
        if (user.certification(kind.role) != 2) {
            throw new ApiError(ApiError.FAIL, "尚未通过认证");
        }
        String operate = req.need("operate");
        JsonObject obj = req.obj("obj");
        if (obj == null) {
            throw new ApiError(ApiError.FAIL, "缺少obj");
        }
        Offer offer = kind.offers.get(user.customerId);
        if ("add".equals(operate)) {
            if (offer != null) {
                throw new ApiError(ApiError.FAIL, "已发布过");
            }
            offer = new Offer();
            offer.id = "S" + (++made);
            offer.customerId = user.customerId;
            offer.seq = made;
        } else if (!"edit".equals(operate) || offer == null || !offer.id.equals(string(obj, "legalServiceId"))) {
            throw new ApiError(ApiError.FAIL, "参数错误");
        }
        Integer serviceType = integer(obj, "serviceType");
        String onlineTime = string(obj, "onlineTime");
        if (serviceType == null || (serviceType != PAID && serviceType != FREE) || onlineTime == null) {
            throw new ApiError(ApiError.FAIL, "参数错误");
        }
        Long price = obj.has("price") && !obj.get("price").isJsonNull() ? obj.get("price").getAsLong() : null;
        if (serviceType == PAID && (price == null || price <= 0)) {
            throw new ApiError(ApiError.FAIL, "请输入单价");
        }
        offer.serviceType = serviceType;
        offer.price = serviceType == PAID ? price : 0;
        offer.onlineTime = onlineTime;
        offer.personalIntroduction = string(obj, "personalIntroduction");
        kind.offers.put(user.customerId, offer);
        return ok(null);
    }

    /** id 81: status "0" or "1", obj the provider's own offer (a legal or a counselling one) */
    private static Map<String, Object> updateStatus(Req req) {
        User user = req.user();
        String status = req.need("status");
        JsonObject obj = req.obj("obj");
        if ((!ONLINE.equals(status) && !OFFLINE.equals(status)) || obj == null) {
            throw new ApiError(ApiError.FAIL, "参数错误");
        }
        for (Kind kind : new Kind[]{LEGAL, PSYCHOLOGY}) {
            Offer offer = kind.offers.get(user.customerId);
            if (offer != null && offer.id.equals(string(obj, "legalServiceId"))) {
                offer.status = status;
                return ok(null);
            }
        }
        throw new ApiError(ApiError.NONE, "没有发布信息");
    }

    /** ids 79 and 89: price, payPassword, obj the new order (its id made by the app) of an online offer */
    private static Map<String, Object> order(Req req, Kind kind) {
        User user = req.user();
        JsonObject obj = req.obj("obj");
        if (obj == null) {
            throw new ApiError(ApiError.FAIL, "缺少obj");
        }
        Offer offer = offerById(kind, string(obj, kind.offerIdName));
        if (!ONLINE.equals(offer.status)) {
            throw new ApiError(ApiError.FAIL, "该服务已下线");
        }
        if (offer.customerId.equals(user.customerId)) {
            throw new ApiError(ApiError.FAIL, "不能预约自己的服务");
        }
        long price = offer.serviceType == PAID ? offer.price : 0;
        if (req.get("price") == null || req.number("price") != price) {
            throw new ApiError(ApiError.FAIL, "价格错误");
        }
        String id = string(obj, kind.orderIdName);
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString();
        }
        if (kind.orders.containsKey(id)) {
            throw new ApiError(ApiError.FAIL, "订单已存在");
        }
        WalletApi.pay(user, price, req.str("payPassword"), kind.module, kind.title);
        User.byId(offer.customerId).waitIncome += price;
        Order order = new Order();
        order.id = id;
        order.offer = offer;
        order.customerId = user.customerId;
        order.price = price;
        order.createDate = BackendServer.now();
        kind.orders.put(id, order);
        offer.orders++;
        return ok(null);
    }

    /** ids 97 and 95: the provider confirms an order waiting for it */
    private static Map<String, Object> confirm(Req req, Kind kind) {
        User user = req.user();
        Order order = orderById(kind, req.need(kind.orderIdName));
        if (!order.offer.customerId.equals(user.customerId)) {
            throw new ApiError(ApiError.FAIL, "不是您的订单");
        }
        if (order.status != WAITING) {
            throw new ApiError(ApiError.FAIL, "订单已确认");
        }
        order.status = CONFIRMED;
        return ok(null);
    }

    /**
     * ids 98 and 96: the customer ends a confirmed order with an evaluation (obj: EvaluateVo, score 1 to 5);
     * the price goes from the provider's pending income to the balance.
     */
    private static Map<String, Object> evaluate(Req req, Kind kind) {
        User user = req.user();
        Order order = orderById(kind, req.need(kind.orderIdName));
        if (!order.customerId.equals(user.customerId)) {
            throw new ApiError(ApiError.FAIL, "不是您的订单");
        }
        if (order.status != CONFIRMED) {
            throw new ApiError(ApiError.FAIL, "订单尚未确认或已评价");
        }
        JsonObject obj = req.obj("obj");
        float score = obj == null || !obj.has("score") ? 0 : obj.get("score").getAsFloat();
        String content = obj == null ? null : string(obj, "content");
        if (score < 1 || score > 5 || content == null || content.trim().isEmpty()) {
            throw new ApiError(ApiError.FAIL, "请填写评价");
        }
        order.status = DONE;
        order.evaluateContent = content;
        order.offer.scores.add(score);
        User provider = User.byId(order.offer.customerId);
        provider.waitIncome -= order.price;
        if (order.price > 0) {
            WalletApi.credit(provider, order.price, kind.module, kind.title);
        }
        return ok(null);
    }

    /** ids 83, 86 (the provider's incoming orders) and 91, 90 (the customer's): newest first */
    private static Map<String, Object> orders(Req req, Kind kind, boolean provider) {
        User user = req.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order order : kind.orders.values()) {
            if (user.customerId.equals(provider ? order.offer.customerId : order.customerId)) {
                rows.add(0, orderVo(kind, order, provider));
            }
        }
        return page(rows, req);
    }

    /** ids 78 and 87: a consultation message (obj: MessageVo) of an order the user takes part in */
    private static Map<String, Object> message(Req req, Kind kind, String orderIdName) {
        User user = req.user();
        Order order = orderById(kind, req.need(orderIdName));
        JsonObject obj = req.obj("obj");
        if (!user.customerId.equals(order.customerId) && !user.customerId.equals(order.offer.customerId)) {
            throw new ApiError(ApiError.FAIL, "不是您的订单");
        }
        if (obj == null) {
            throw new ApiError(ApiError.FAIL, "缺少obj");
        }
        obj.addProperty("customerId", user.customerId);
        obj.addProperty("createDate", BackendServer.now());
        order.messages.add(obj);
        return ok(null);
    }

    private static Offer offerById(Kind kind, String id) {
        for (Offer offer : kind.offers.values()) {
            if (offer.id.equals(id)) {
                return offer;
            }
        }
        throw new ApiError(ApiError.NONE, "服务不存在");
    }

    private static Order orderById(Kind kind, String id) {
        Order order = kind.orders.get(id);
        if (order == null) {
            throw new ApiError(ApiError.NONE, "订单不存在");
        }
        return order;
    }

    /** The provider's name: the role form's name, else the nickname */
    private static String name(User provider, String role) {
        JsonObject form = provider.roles.get(role);
        String name = form == null ? null : string(form, "name");
        return name == null || name.isEmpty() ? provider.nickname : name;
    }

    private static int level(User provider, String role) {
        JsonObject form = provider.roles.get(role);
        Integer level = form == null ? null : integer(form, "level");
        return level == null ? 0 : level;
    }

    /** LegalServiceVo / PsychologicalCounselingVo (the same fields) */
    private static Map<String, Object> vo(Offer offer) {
        User provider = User.byId(offer.customerId);
        String role = LEGAL.offers.get(offer.customerId) == offer ? LEGAL.role : PSYCHOLOGY.role;
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("legalServiceId", offer.id);
        vo.put("customerId", offer.customerId);
        vo.put("onlineTime", offer.onlineTime);
        vo.put("price", offer.price);
        vo.put("serviceType", offer.serviceType);
        vo.put("laywerName", name(provider, role));
        vo.put("laywerEvaluate", offer.evaluate());
        vo.put("laywerAvatar", provider.avatar);
        vo.put("level", level(provider, role));
        vo.put("status", offer.status);
        vo.put("personalIntroduction", offer.personalIntroduction);
        return vo;
    }

    /**
     * LegalServiceOrdersVo / PsychologicalCounselingOrdersVo as one party sees it: customerId, name and avatar
     * are the other party's (the one to chat with).
     */
    private static Map<String, Object> orderVo(Kind kind, Order order, boolean provider) {
        User other = User.byId(provider ? order.customerId : order.offer.customerId);
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put(kind.orderIdName, order.id);
        vo.put(kind.offerIdName, order.offer.id);
        vo.put("customerId", other.customerId);
        vo.put("name", provider ? other.nickname : name(other, kind.role));
        vo.put("avatar", other.avatar);
        vo.put("createDate", order.createDate);
        vo.put("order_status", order.status);
        vo.put("level", level(User.byId(order.offer.customerId), kind.role));
        vo.put("evaluate", order.offer.evaluate());
        vo.put("evaluateContent", order.evaluateContent);
        return vo;
    }
}
