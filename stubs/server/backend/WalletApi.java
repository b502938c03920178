// The backend stand-in's wallet module: balance, history, pay password, recharge orders, and pay() / credit()
// that other modules' order endpoints call to pay from the wallet with the pay password.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.ok;
import static backend.BackendServer.route;

public class WalletApi {

    /** Module codes of history lines (UserAccountDetailAdapter's names) */
    public static final String QUESTION = "1", SUBJECT = "2", CLASSROOM = "3", TRANSLATE = "5", LEGAL = "7",
            PSYCHOLOGY = "8";

    /** Recharge orders not yet paid, in order made: order number -> {customerId, amount} */
    private static final Map<String, Object[]> RECHARGES = new LinkedHashMap<>();

    private static int orders;

    static void register() {
        route("/api/account/getAccountInfo", req -> ok(account(req.user())));
        route("/api/account/setPassword", WalletApi::setPassword);
        route("/api/account/modifyPassword", WalletApi::modifyPassword);
        route("/api/account/accountdetail", WalletApi::history);
        route("/api/recharge/getAliRechargeOrderInfo", req -> recharge(req, "ali"));
        route("/api/recharge/getWeiXinRechargeOrderInfo", req -> recharge(req, "wx"));
    }

    /**
     * Pays price from the user's wallet: the pay password (MD5, as the app sends it) must be the user's,
     * the balance must cover it; then the balance drops and a spending line is added.
     */
    public static void pay(User user, long price, String payPassword, String module, String title) {
        if (user.payPassword == null || !user.payPassword.equals(payPassword)) {
            throw new ApiError(ApiError.WRONG_PAY_PASSWORD, "支付密码错误");
        }
        if (price < 0) {
            throw new ApiError(ApiError.FAIL, "金额错误");
        }
        if (user.balance < price) {
            throw new ApiError(ApiError.LOW_BALANCE, "余额不足");
        }
        if (price > 0) {
            user.balance -= price;
            user.history.add(0, line(1, 1, price, module, title));
        }
    }

    /** Adds amount earned by a service to the user's wallet with an income line (服务收入). */
    public static void credit(User user, long amount, String module, String title) {
        income(user, amount, 2, module, title);
    }

    /** incomeStatus: 1 recharge, 2 service income (the app's incomeStatus array) */
    private static void income(User user, long amount, int incomeStatus, String module, String title) {
        synchronized (BackendServer.class) {
            user.balance += amount;
            user.history.add(0, line(0, incomeStatus, amount, module, title));
        }
    }

    /** The payment service's word that a recharge order was paid: the balance rises. */
    public static void rechargePaid(String orderNo) {
        synchronized (BackendServer.class) {
            Object[] order = RECHARGES.remove(orderNo);
            income(User.byId((String) order[0]), (Long) order[1], 1, null, "账户充值");
        }
    }

    /** The recharge order last made for this user, or null (what the payment service was given). */
    public static String lastRechargeOrder(String customerId) {
        synchronized (BackendServer.class) {
            String last = null;
            for (Map.Entry<String, Object[]> e : RECHARGES.entrySet()) {
                if (e.getValue()[0].equals(customerId)) {
                    last = e.getKey();
                }
            }
            return last;
        }
    }

    /** AccountDetailVo: incomeSpending 0 income, 1 spending; status: incomeStatus or spendingStatus (1 a purchase) */
    private static Map<String, Object> line(int incomeSpending, int status, long amount, String module, String title) {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("moduleTitle", title);
        line.put("module", module);
        line.put("createDate", BackendServer.now());
        line.put("amount", amount);
        line.put("incomeSpending", incomeSpending);
        line.put(incomeSpending == 0 ? "incomeStatus" : "spendingStatus", status);
        return line;
    }

    /** AccountVo */
    private static Map<String, Object> account(User user) {
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("accountId", "A" + user.customerId);
        account.put("balance", user.balance);
        account.put("freezeAmount", user.freezeAmount);
        account.put("waitIncome", user.waitIncome);
        account.put("isSetPayPassword", user.payPassword != null);
        return account;
    }

    /** Id 33: with the SMS code sent to the user's mobile, sets the pay password. */
    private static Map<String, Object> setPassword(Req req) {
        User user = req.user();
        String password = req.need("password");
        AccountApi.useCode(user.mobile, req.str("captcha"), ApiError.NOT_LOGGED_IN);
        user.payPassword = password;
        return ok(null);
    }

    /** Id 101: the current pay password, then the new one. */
    private static Map<String, Object> modifyPassword(Req req) {
        User user = req.user();
        if (user.payPassword == null || !user.payPassword.equals(req.str("password"))) {
            throw new ApiError(ApiError.WRONG_PAY_PASSWORD, "支付密码错误");
        }
        user.payPassword = req.need("newpassword");
        return ok(null);
    }

    /** Id 123: paged history, incomeSpending 0 income or 1 spending. */
    private static Map<String, Object> history(Req req) {
        int incomeSpending = req.integer("incomeSpending", 0);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> line : req.user().history) {
            if (line.get("incomeSpending").equals(incomeSpending)) {
                rows.add(line);
            }
        }
        return BackendServer.page(rows, req);
    }

    /** Ids 92 and 93: makes a recharge order and answers what the payment service needs (PayDetailVo). */
    private static Map<String, Object> recharge(Req req, String way) {
        User user = req.user();
        long amount = req.number("amount");
        if (amount <= 0) {
            throw new ApiError(ApiError.FAIL, "金额错误");
        }
        String orderNo = "R" + (100001 + orders++);
        RECHARGES.put(orderNo, new Object[]{user.customerId, amount});
        Map<String, Object> pay = new LinkedHashMap<>();
        if ("ali".equals(way)) {
            pay.put("sign", "out_trade_no=" + orderNo + "&total_amount=" + amount + "&subject=账户充值");
        } else {
            pay.put("prepay_id", orderNo);
            pay.put("appid", "standin");
            pay.put("mch_id", "standin");
            pay.put("app_key", "standin");
        }
        return ok(pay);
    }
}
