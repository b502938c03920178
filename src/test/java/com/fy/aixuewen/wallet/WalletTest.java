/*
 * Walks a logged-in user through the wallet screens the way a tapping user would. It covers the
 * balance display, Alipay and WeChat recharge, income and spending history, binding a withdrawal
 * account and checking amounts, and setting or changing the pay and login passwords. The backend
 * classes AccountApi, WalletApi and User also serve directly to seed balances, mark orders paid
 * and read stored results. The static helpers at the bottom each take one screen, perform a click
 * and return the next screen, so every test chains from account(...) onward. Several helpers reset
 * the latest toast before their click, and waitUntil polls until the asynchronous requests land.
 * Payment answers come from WXAPIStandIn and PayTask, whose paid flag and last request the tests
 * set and read.
 */
package com.fy.aixuewen.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.alipay.sdk.app.PayTask;
import com.fy.aixuewen.AppTestBase;
import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.FragmentContentActivity;
import com.fy.aixuewen.activity.MainActivity;
import com.fy.aixuewen.activity.TranslateMainActivity;
import com.fy.aixuewen.activity.UserAccountDetailActivity;
import com.fy.aixuewen.application.BaseApplication;
import com.fy.aixuewen.fragment.setting.IdentityAuthenticationfFragment;
import com.fy.aixuewen.fragment.tab.TabMyFragment;
import com.fy.aixuewen.fragment.user.UserAccountPayManagerFragment;
import com.fy.aixuewen.wxapi.WXEntryActivity;
import com.fy.aixuewen.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIStandIn;
import com.valsavel.core.utils.MD5SHA256;
import com.valsavel.libview.pullrefreshview.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.AccountApi;
import backend.User;
import backend.WalletApi;

/** The wallet from the "mine" tab: balance, recharge, history, withdrawal, pay and login passwords. */
public class WalletTest extends AppTestBase {

    /**
     * The login password and pay password shared by every test. PAY must be all digits, because
     * keys() maps each character to a keypad button.
     */
    static final String PASSWORD = "abc123", PAY = "135790";

    @Test
    public void walletShowsTheBalance() {
        String mobile = newUser("钱包", PASSWORD);
        WalletApi.credit(User.byMobile(mobile), 120, WalletApi.QUESTION, "回答问题");
        FragmentContentActivity account = account(mobile);
        // Whole-yuan credits show with two decimals, so 120 appears as "120.00".
        assertTrue(screen(account), screen(account).contains("账户余额(元) | 120.00"));
    }

    @Test
    public void alipayRechargeReachesThePaymentWithTheBackendsOrderAndEndsUnpaid() {
        String mobile = newUser("充值", PASSWORD);
        // view_zfb picks Alipay in the pay-type dialog.
        FragmentContentActivity recharge = recharge(account(mobile), R.id.view_zfb, "50");
        toast("支付宝支付失败");
        String order = WalletApi.lastRechargeOrder(User.byMobile(mobile).customerId);
        // The order number the backend just created must reach the Alipay order string together
        // with the typed amount of 50.
        assertTrue(PayTask.getLastOrderInfo(), PayTask.getLastOrderInfo().contains("out_trade_no=" + order + "&total_amount=50"));
        assertFalse(recharge.isFinishing());
        // An unpaid order leaves the balance at zero.
        assertEquals(0, User.byMobile(mobile).balance);
    }

    @Test
    public void rechargeAmountIsCheckedBeforeThePayment() {
        String mobile = newUser("充值", PASSWORD);
        // A pay type of 0 skips the pay-type dialog, so the first confirm is refused for having no
        // pay method.
        FragmentContentActivity recharge = recharge(account(mobile), 0, "50");
        toast("请选择支付方式");
        recharge.findViewById(R.id.tv_price_unit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_zfb).performClick();
        // An empty field and an amount above 10000 are each refused with their own message; 0 gets
        // the generic failure toast instead.
        String[][] cases = {{"", "请输入金额"}, {"10001", "充值金额不能多于10,000元"}, {"0", "操作失败,请稍后再试"}};
        for (String[] c : cases) {
            amount(recharge, c[0]);
            toast(c[1]);
        }
        // None of the refused amounts created a recharge order at the backend.
        assertNull(WalletApi.lastRechargeOrder(User.byMobile(mobile).customerId));
        // 10000 itself is accepted, so the upper bound is inclusive.
        amount(recharge, "10000");
        toast("支付宝支付失败");
        // The trailing "&" makes sure the amount is exactly 10000, not a longer number that begins
        // with it.
        assertTrue(PayTask.getLastOrderInfo().contains("&total_amount=10000&"));
    }

    @Test
    public void paidWeChatRechargeRaisesTheBalanceAndListsIncome() {
        String mobile = newUser("充值", PASSWORD);
        // unpaid: WeChat's answer reaches the app's WXPayEntryActivity, the screen stays
        FragmentContentActivity unpaid = recharge(account(mobile), R.id.view_wx, "20");
        // The WeChat SDK class answers unpaid by default, so the app reports failure and keeps the
        // screen open.
        weChatAnswers(unpaid);
        toast("微信支付失败");
        assertFalse(unpaid.isFinishing());
        FragmentContentActivity recharge;
        // The paid flag is static, so the finally block resets it; otherwise later tests would see
        // every WeChat payment succeed, even after a failed assertion here.
        WXAPIStandIn.setPayPaid(true);
        try {
            recharge = recharge(account(mobile), R.id.view_wx, "80");
            weChatAnswers(recharge);
            toast("微信支付成功");
        } finally {
            WXAPIStandIn.setPayPaid(false);
        }
        // A successful payment closes the recharge screen.
        assertTrue(recharge.isFinishing());
        // The prepay id sent to WeChat must be the backend's own recharge order number.
        String order = WXAPIStandIn.getLastPayReq().prepayId;
        assertEquals(WalletApi.lastRechargeOrder(User.byMobile(mobile).customerId), order);
        // the payment service tells the backend the order was paid
        WalletApi.rechargePaid(order);
        // The account screen is opened again so it reloads the balance; account() waits until it
        // shows 80.
        FragmentContentActivity account = account(mobile);
        assertTrue(screen(account), screen(account).contains("80.00"));
        // Tab 0 of the history screen is the income list.
        FragmentContentActivity line = historyLine(account, 0, "账户充值");
        assertTrue(screen(line), screen(line).contains("收入 | 80 | 收入来源 | 账户充值"));
    }

    @Test
    public void orderPaidWithThePayPasswordLowersTheBalanceAndShowsInHistory() {
        String mobile = newUser("买家", PASSWORD);
        WalletApi.credit(User.byMobile(mobile), 30, WalletApi.QUESTION, "回答问题");
        // Login comes first because payPassword() sends its requests as the logged-in user.
        login(mobile, PASSWORD);
        payPassword(mobile, PAY);
        // a wrong password is refused with the backend's message and costs nothing
        payTranslation("hello", "111111");
        toast("密码错误");
        assertEquals(30, User.byMobile(mobile).balance);

        payTranslation("hello", PAY);
        toast("支付成功！");
        // The translation order costs 2, so a balance of 30 drops to 28.
        assertEquals(28, User.byMobile(mobile).balance);
        FragmentContentActivity account = account(mobile);
        assertTrue(screen(account), screen(account).contains("28.00"));
        // Tab 1 of the history screen is the spending list.
        FragmentContentActivity line = historyLine(account, 1, "人工翻译");
        assertTrue(screen(line), screen(line).contains("支出 | 2 | 支出用途 | 购买服务"));
        assertTrue(screen(line), screen(line).contains("模块 | 随手翻译 | 标题 | 人工翻译"));
    }

    @Test
    public void bindingWeChatForWithdrawalIsRefusedBySignIn() {
        FragmentContentActivity manager = withdrawalAccounts(withdrawal(account(newUser("提现", PASSWORD))));
        manager.findViewById(R.id.tv_wx_bd).performClick();
        // the stand-in answers WeChat's refusal to the app's WXEntryActivity
        launch(WXEntryActivity.class, Shadows.shadowOf(manager).getNextStartedActivity());
        toast("微信绑定被拒绝");
        assertTrue(screen(manager), screen(manager).contains("微信 | 点击绑定"));
        ((View) manager.findViewById(R.id.tv_wx_bd).getParent()).performClick();
        toast("请先绑定微信账号");
        assertFalse(manager.isFinishing());
    }

    @Test
    public void withdrawalIsCheckedAgainstTheBalance() {
        String mobile = newUser("提现", PASSWORD);
        WalletApi.credit(User.byMobile(mobile), 40, WalletApi.QUESTION, "回答问题");
        FragmentContentActivity withdrawal = withdrawal(account(mobile));
        assertTrue(screen(withdrawal).contains("当前账户余额为40元"));
        // A valid amount is still refused while no withdrawal account is chosen.
        amount(withdrawal, "10");
        toast("请选择提现账户");

        FragmentContentActivity manager = withdrawalAccounts(withdrawal);
        // what WXEntryActivity broadcasts once WeChat accepts the sign-in (the stand-in never does)
        manager.sendBroadcast(new Intent(UserAccountPayManagerFragment.class.getName()).putExtra("action", "wx")
                .putExtra("resultCode", 0).putExtra("id", "wx-open-id").putExtra("name", "微信昵称"));
        toast("微信绑定成功");
        assertTrue(screen(manager), screen(manager).contains("微信昵称 | 解除绑定"));
        ((View) manager.findViewById(R.id.tv_wx_bd).getParent()).performClick();
        assertTrue(manager.isFinishing());
        // The result is handed back by hand, because the two screens were started separately and
        // Robolectric does not deliver it on its own.
        Shadows.shadowOf(withdrawal).receiveResult(Shadows.shadowOf(withdrawal).getNextStartedActivityForResult().intent,
                Shadows.shadowOf(manager).getResultCode(), Shadows.shadowOf(manager).getResultIntent());
        assertTrue(screen(withdrawal), screen(withdrawal).contains("提现账户 | 微信"));

        // With a balance of 40, an amount of 41 is refused.
        String[][] cases = {{"", "请输入提现金额"}, {"0", "提现金额不能为0"}, {"41", "提现金额不能超过余额"}};
        for (String[] c : cases) {
            amount(withdrawal, c[0]);
            toast(c[1]);
        }
        // Withdrawing the whole balance is allowed.
        amount(withdrawal, "40");
        // Moves the clock ahead 1000 ms so that the delayed confirmation alert appears.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        alert("提现申请已提交,等工作人员审核后会发放到您相对应的账户,请注意查收").getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitUntil("the withdrawal screen to close", withdrawal::isFinishing);
    }

    @Test
    public void forgottenPayPasswordIsSetWithAnSmsCode() {
        String mobile = newUser("支付", PASSWORD);
        FragmentContentActivity safe = safety(account(mobile));
        assertTrue(screen(safe).contains("设置支付密码"));
        // On the safety screen, tv_xuexiketang opens pay-password setup, which first asks for an
        // SMS check when no pay password exists.
        safe.findViewById(R.id.tv_xuexiketang).performClick();
        waitUntil("the SMS check", () -> screen(safe).contains("身份验证"));
        safe.findViewById(R.id.btn_get_verify_core).performClick();
        waitUntil("the SMS code", () -> AccountApi.lastCode(mobile) != null);
        // a wrong code is refused
        String code = AccountApi.lastCode(mobile);
        ((EditText) safe.findViewById(R.id.et_verify_core)).setText(code.equals("000000") ? "000001" : "000000");
        safe.findViewById(R.id.btn_confirm).performClick();
        toast("验证码错误");
        ((EditText) safe.findViewById(R.id.et_verify_core)).setText(code);
        safe.findViewById(R.id.btn_confirm).performClick();
        waitUntil("the pay password screen", () -> screen(safe).contains("请输入支付密码"));
        // two digits, then a tap on the boxes: the password starts again in the first box
        keys("13");
        safe.findViewById(R.id.tv_pass1).performClick();
        keys(PAY);
        waitUntil("the repeat", () -> screen(safe).contains("请再次输入支付密码"));
        // a different repeat is refused; a tap on the boxes opens the keypad again
        keys("111111");
        toast("两次输入的支付密码不一致");
        // After the mismatch, the keypad has to be opened again before the repeat is typed.
        safe.findViewById(R.id.tv_pass1).performClick();
        keys(PAY);
        toast("支付密码设置成功！");
        assertTrue(safe.isFinishing());
        // The backend stores the pay password as its MD5 hash.
        assertEquals(MD5SHA256.md5(PAY), User.byMobile(mobile).payPassword);
    }

    @Test
    public void payPasswordIsChangedAndAWrongOneIsRefused() {
        String mobile = newUser("支付", PASSWORD);
        login(mobile, PASSWORD);
        payPassword(mobile, PAY);
        FragmentContentActivity safe = safety(account(mobile));
        safe.findViewById(R.id.tv_xuexiketang).performClick();
        waitUntil("the pay password check", () -> screen(safe).contains("输入原支付密码"));
        // A wrong current pay password brings up the retry alert; its negative button dismisses it
        // so the user can type again.
        keys("111111");
        AlertDialog wrong = alert("支付密码错误,请重试");
        wrong.getButton(Dialog.BUTTON_NEGATIVE).performClick();

        keys(PAY);
        waitUntil("the new pay password screen", () -> screen(safe).contains("请输入支付密码"));
        // The first call types the new password and the second types its repeat.
        keys("246810");
        keys("246810");
        toast("支付密码设置成功！");
        assertEquals(MD5SHA256.md5("246810"), User.byMobile(mobile).payPassword);

        // forgotten: the refusal's 忘记密码 opens the SMS check
        FragmentContentActivity again = safety(account(mobile));
        again.findViewById(R.id.tv_xuexiketang).performClick();
        keys(PAY);
        // The latest dialog would still be the earlier refusal, so this waits for a new dialog
        // object before checking its text.
        waitUntil("the refusal", () -> ShadowDialog.getLatestDialog() != wrong);
        // The positive button of this alert leads to the forgotten-password path, which starts the
        // SMS identity check.
        alert("支付密码错误,请重试").getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitUntil("the SMS check", () -> Shadows.shadowOf(again).peekNextStartedActivity() != null);
        FragmentContentActivity identity = next(again, FragmentContentActivity.class);
        assertTrue(fragment(identity) instanceof IdentityAuthenticationfFragment);
    }

    @Test
    public void loginPasswordIsChangedAndTheNewOneLogsIn() {
        String mobile = newUser("登录", PASSWORD);
        FragmentContentActivity safe = safety(account(mobile));
        // a wrong current password is refused
        checkLoginPassword(safe, "wrong1");
        alert("密码错误,请重新输入。");
        checkLoginPassword(safe, PASSWORD);
        // The new-password form is present only after the current password has been accepted.
        waitUntil("the new password screen", () -> safe.findViewById(R.id.et_user_pass1) != null);
        String[][] cases = {{"", "", "请输入密码"}, {"12345", "12345", "密码不能少于6位数"},
                {"xyz789", "", "请输入重复密码"}, {"xyz789", "xyz788", "两次输入的密码不一致"}};
        for (String[] c : cases) {
            newLoginPassword(safe, c[0], c[1]);
            toast(c[2]);
        }
        // Leading and trailing spaces are dropped, so both fields count as "xyz789", and the
        // stored hash is the hash of "xyz789".
        newLoginPassword(safe, " xyz789", "xyz789 ");
        toast("修改成功");
        assertTrue(safe.isFinishing());
        assertEquals(MD5SHA256.md5("xyz789"), User.byMobile(mobile).password);
        login(mobile, "xyz789");
        // Logging in with the new password sets the user manager's current user to this mobile.
        assertEquals(mobile, BaseApplication.getInstance().getUserManager().getUserInfo().getMobile());
    }

    // ---- the app's screens as a user goes through them ----

    /** Logs in, then 我的 tab → 我的账户: the wallet screen once its balance shows. */
    static FragmentContentActivity account(String mobile) {
        login(mobile, PASSWORD);
        // A null intent starts MainActivity the way the launcher would.
        MainActivity main = launch(MainActivity.class, null);
        ((RadioButton) main.findViewById(R.id.main_tab_my)).setChecked(true);
        waitUntil("the mine tab", () -> fragment(main) instanceof TabMyFragment);
        main.findViewById(R.id.my_account).performClick();
        FragmentContentActivity account = next(main, FragmentContentActivity.class);
        // The balance is read once before the wait, and only whole yuan are expected, so a balance
        // of 80 is matched as "80.00".
        long balance = User.byMobile(mobile).balance;
        waitUntil("the balance", () -> screen(account).contains(balance + ".00"));
        return account;
    }

    /** 充值 → the pay type picked in the dialog, the amount typed, 充值 pressed. */
    static FragmentContentActivity recharge(FragmentContentActivity account, int payType, String amount) {
        // On the account screen, tv_xuexiketang opens the recharge screen.
        account.findViewById(R.id.tv_xuexiketang).performClick();
        FragmentContentActivity recharge = next(account, FragmentContentActivity.class);
        // A pay type of 0 means no pay type is chosen, so the dialog is left closed.
        if (payType != 0) {
            recharge.findViewById(R.id.tv_price_unit).performClick();
            ShadowDialog.getLatestDialog().findViewById(payType).performClick();
        }
        amount(recharge, amount);
        return recharge;
    }

    /** WeChat, having taken the payment request, answers by starting the app's WXPayEntryActivity. */
    static void weChatAnswers(Activity screen) {
        waitUntil("WeChat's answer", () -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        // Launches the WeChat answer that the app started, so its result handling runs.
        next(screen, WXPayEntryActivity.class);
    }

    /** Types the amount into the screen's amount field and presses its confirm button. */
    static void amount(Activity screen, String amount) {
        // Clears the last toast, so a message from an earlier attempt with the same text cannot
        // satisfy the next wait.
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.et_user_pass)).setText(amount);
        screen.findViewById(R.id.btn_confirm).performClick();
    }

    /**
     * On the account screen, tv_tixian opens the withdrawal screen.
     */
    static FragmentContentActivity withdrawal(FragmentContentActivity account) {
        account.findViewById(R.id.tv_tixian).performClick();
        return next(account, FragmentContentActivity.class);
    }

    /** The withdrawal's account row opens 账户管理 for a result. */
    static FragmentContentActivity withdrawalAccounts(FragmentContentActivity withdrawal) {
        withdrawal.findViewById(R.id.tv_price_unit).performClick();
        // The intent is only peeked, not taken, so withdrawalIsCheckedAgainstTheBalance can still
        // fetch it later to return the result.
        Intent intent = Shadows.shadowOf(withdrawal).peekNextStartedActivityForResult().intent;
        return launch(FragmentContentActivity.class, intent);
    }

    static FragmentContentActivity safety(FragmentContentActivity account) {
        // On the account screen, tv_safe opens the security settings.
        account.findViewById(R.id.tv_safe).performClick();
        return next(account, FragmentContentActivity.class);
    }

    /** 明细 → the tab → the row showing the title: its detail screen. */
    static FragmentContentActivity historyLine(FragmentContentActivity account, int tab, String title) {
        // The header's right button opens the history screen.
        account.findViewById(R.id.common_head_right).performClick();
        UserAccountDetailActivity history = next(account, UserAccountDetailActivity.class);
        View page = tab(history, tab).getView();
        waitUntil("the line " + title, () -> texts(page).contains(title));
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(title)) {
                // getChildAt counts only visible rows, so the adapter position is the first
                // visible position plus i.
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                return next(history, FragmentContentActivity.class);
            }
        }
        // Fails the test when the title appeared on the page but in no visible row of this list.
        throw new AssertionError("no line " + title);
    }

    /** 随手翻译 → 人工翻译 with the text → the order screen → pay → confirm → the pay password keys. */
    static void payTranslation(String content, String payPassword) {
        MainActivity home = launch(MainActivity.class, null);
        home.findViewById(R.id.btn_home_ssfy).performClick();
        TranslateMainActivity translate = next(home, TranslateMainActivity.class);
        View page = tab(translate, 1).getView();
        ((EditText) page.findViewById(R.id.et_content)).setText(content);
        page.findViewById(R.id.btn_fanyi).performClick();
        FragmentContentActivity order = next(translate, FragmentContentActivity.class);
        // Cleared before paying, so the pay result toast that follows is a fresh one.
        ShadowToast.reset();
        order.findViewById(R.id.btn_pay).performClick();
        // The confirm button sits in a popup window, which is polled until it appears.
        waitUntil("the order's confirm page", () -> popup().findViewById(R.id.btn_confirm) != null);
        popup().findViewById(R.id.btn_confirm).performClick();
        keys(payPassword);
    }

    /** 修改登录密码 → the password typed into the check dialog → 验证. */
    static void checkLoginPassword(FragmentContentActivity safe, String password) {
        // On the safety screen, tv_tixian opens the login-password check dialog.
        safe.findViewById(R.id.tv_tixian).performClick();
        AlertDialog check = (AlertDialog) ShadowDialog.getLatestDialog();
        List<EditText> edits = new ArrayList<>();
        // The dialog's field is found by walking its views, and the first EditText takes the
        // password.
        edits(check.getWindow().getDecorView(), edits);
        edits.get(0).setText(password);
        check.getButton(Dialog.BUTTON_POSITIVE).performClick();
    }

    static void newLoginPassword(FragmentContentActivity safe, String password, String again) {
        // Clears old toasts before the form is checked again.
        ShadowToast.reset();
        ((EditText) safe.findViewById(R.id.et_user_pass)).setText(password);
        ((EditText) safe.findViewById(R.id.et_user_pass1)).setText(again);
        safe.findViewById(R.id.btn_confirm).performClick();
    }

    /** Types digits on the pay password keypad that shows (after the screen's short delay). */
    static void keys(String digits) {
        // Moves the clock 200 ms ahead so that the keypad popup, shown after a delay, is open.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        ShadowToast.reset();
        int[] keys = {R.id.tv_keys0, R.id.tv_keys1, R.id.tv_keys2, R.id.tv_keys3, R.id.tv_keys4,
                R.id.tv_keys5, R.id.tv_keys6, R.id.tv_keys7, R.id.tv_keys8, R.id.tv_keys9};
        View popup = popup();
        for (char c : digits.toCharArray()) {
            // Subtracting '0' turns a digit into its key index, so '7' presses tv_keys7; only
            // digits 0 to 9 map to a button.
            popup.findViewById(keys[c - '0']).performClick();
        }
    }

    static View popup() {
        // Takes the app's most recent popup window, and the assertion fails if that popup is
        // already closed.
        PopupWindow popup = Shadows.shadowOf(BaseApplication.getInstance()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /** Sets the logged-in user's pay password through the app's requests: SMS code, id 33, id 101. */
    static void payPassword(String mobile, String password) {
        // Request id 2 with the mobile makes the backend issue the SMS code that the next call
        // reads back.
        assertEquals("ok", call(2, mobile));
        // Request id 33 carries the latest SMS code issued for this mobile.
        assertEquals("ok", call(33, "123456", AccountApi.lastCode(mobile)));
        // Request id 101 stores the given pay password.
        assertEquals("ok", call(101, "123456", password));
    }

    /** Waits for an alert showing this message. */
    static AlertDialog alert(String message) {
        // The latest dialog must be an AlertDialog and must show this message somewhere in its
        // views.
        waitUntil("the alert " + message, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(message));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Waits for this toast. */
    static void toast(String text) {
        // Matches only the most recent toast, so callers clear old ones before the click that
        // should show this one.
        waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static Fragment fragment(android.support.v4.app.FragmentActivity activity) {
        // Returns the fragment hosted in the activity's content container, which tells which
        // screen is showing.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content_view);
    }

    /**
     * Collects EditTexts depth-first in child order, so the first field in the layout comes first.
     */
    private static void edits(View view, List<EditText> out) {
        if (view instanceof EditText) {
            out.add((EditText) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                edits(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
