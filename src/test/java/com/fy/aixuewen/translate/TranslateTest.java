/*
 * Exercises the 随手翻译 module: machine translation, ordering and paying for a human translation and
 * its price tiers. It also covers an order passing between a requester and a certified teacher
 * through translation, revision, approval and evaluation. Setup goes through request, which runs
 * the app's NetHelper and waits for the answer, while each check opens the screens from the home
 * screen and drives them by clicks. The backend's TranslateApi store is read to check each order's
 * status, translator, text and price, and one test changes it. Since login is shared, each step
 * first logs in the user it acts as.
 */
package com.fy.aixuewen.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fy.aixuewen.AppTestBase;
import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.FragmentContentActivity;
import com.fy.aixuewen.activity.MainActivity;
import com.fy.aixuewen.activity.TranslateMainActivity;
import com.fy.aixuewen.application.BaseApplication;
import com.fy.aixuewen.config.NgPreferences;
import com.fy.aixuewen.fragment.OrderPayEntranceFragment;
import com.fy.aixuewen.fragment.translate.FYZQTranslateFragment;
import com.fy.aixuewen.fragment.translate.HumanTranslateFragment;
import com.fy.aixuewen.fragment.translate.HumanTranslateOrderFragment;
import com.fy.aixuewen.fragment.translate.MyTranslateOrdersFragment;
import com.fy.aixuewen.fragment.translate.TranslateOrderPingjiaFragment;
import com.fy.aixuewen.fragment.translate.TranslateOrderPizhunFragment;
import com.valsavel.libutils.http.NetHelper;
import com.welnorio.aixuexi.entry.HumanTranslateInfo;
import com.welnorio.aixuexi.entry.HumanTranslateOrderInfo;
import com.welnorio.aixuexi.entry.TeacherVo;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.AccountApi;
import backend.TranslateApi;
import backend.User;

public class TranslateTest extends AppTestBase {

    /**
     * PAY is the pay password every requester here gets; any other digits are refused at payment.
     */
    private static final String PASSWORD = "abc123", PAY = "135790";

    @Test
    public void machineTranslationShowsTheAnswerAndCopiesIt() {
        TranslateMainActivity main = openTranslate();
        View page = tab(main, 0).getView();
        // an empty text sends nothing
        page.findViewById(R.id.btn_fanyi).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("", text(page, R.id.tv_result));

        page.findViewById(R.id.btn_target_language).performClick();
        // tv2 in the language dialog picks 英语; the choice shows on the button and is saved in the
        // preferences.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv2).performClick();
        assertEquals("英语", text(page, R.id.btn_target_language));
        assertEquals("英语", NgPreferences.getInstance(main).getInteTranslate());

        ((EditText) page.findViewById(R.id.et_content)).setText("今天天气很好");
        page.findViewById(R.id.btn_fanyi).performClick();
        // The expected result is the typed text itself; the wait covers the asynchronous request.
        waitUntil("the translation", () -> text(page, R.id.tv_result).equals("今天天气很好"));
        page.findViewById(R.id.tv_copy).performClick();
        assertEquals("复制成功!", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("今天天气很好", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * The 10-character text falls in the 1 to 19 tier and costs 2. Paying from 20 leaves 18, and
     * the order is stored as CREATED at that price.
     */
    @Test
    public void requesterOrdersAHumanTranslation() {
        String requester = requester();
        TranslateMainActivity main = openTranslate();
        View page = humanPage(main);
        ((EditText) page.findViewById(R.id.et_content)).setText("请把这句话翻译成英语");
        page.findViewById(R.id.btn_fanyi).performClick();
        FragmentContentActivity order = next(main, FragmentContentActivity.class);
        assertTrue(fragment(order) instanceof HumanTranslateFragment);
        assertEquals("10", text(order, R.id.tv_count));
        assertEquals("2", text(order, R.id.tv_price));

        pay(order, PAY);
        waitUntil("the payment", order::isFinishing);
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(18, User.byMobile(requester).balance);
        TranslateApi.Order placed = newest(requester);
        assertEquals("请把这句话翻译成英语", placed.info("sourceContent"));
        assertEquals(TranslateApi.CREATED, placed.status);
        assertEquals(2, placed.price);
    }

    /**
     * The requester releases an 18-character text, shown as 字数:18, before the teacher logs in. The
     * teacher picks it from the waiting list and submits a translation, which marks the order
     * TRANSLATED with this teacher as translator.
     */
    @Test
    public void translatorTranslatesForMoney() {
        String requester = requester();
        release("How are you today?");
        String translator = translator();
        TranslateMainActivity main = openTranslate();
        View page = humanPage(main);
        page.findViewById(R.id.tv_fyzq).performClick();
        FragmentContentActivity list = next(main, FragmentContentActivity.class);
        assertTrue(fragment(list) instanceof HumanTranslateOrderFragment);
        waitUntil("the waiting texts", () -> screen(list).contains("How are you today?"));
        assertTrue(screen(list).contains("字数:18"));
        clickRow(list, "How are you today?");
        FragmentContentActivity detail = next(list, FragmentContentActivity.class);
        assertTrue(fragment(detail) instanceof FYZQTranslateFragment);
        assertEquals("How are you today?", text(detail, R.id.tv_content));

        ((EditText) detail.findViewById(R.id.et_content)).setText("你今天好吗？");
        detail.findViewById(R.id.answer).performClick();
        waitUntil("the submission", detail::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        TranslateApi.Order order = newest(requester);
        assertEquals(TranslateApi.TRANSLATED, order.status);
        assertEquals(User.byMobile(translator).customerId, order.translatorId);
        assertEquals("你今天好吗？", order.info("targetContent"));
    }

    /**
     * The taken order shows 已完成 to the requester, who asks for a revision (REVISION), and the
     * translator's new text returns it to TRANSLATED. Approval makes it APPROVED and credits the
     * translator. The evaluation then makes it DONE and stores the first rating, 4, as
     * translateHard.
     */
    @Test
    public void requesterAsksRevisionApprovesAndEvaluates() {
        String requester = requester();
        release("Good morning");
        String translator = translator();
        // The translation goes in through a direct request before any screen opens, so the
        // requester's list already shows the order as completed.
        take(newest(requester).info("humanTranslateId"), "早");
        String orderId = newest(requester).orderId;

        login(requester, PASSWORD);
        FragmentContentActivity detail = openOrder("已完成");
        assertEquals("完成待批准", text(detail, R.id.tv_role_status));
        // btn_edit on the detail screen is the revision request.
        detail.findViewById(R.id.btn_edit).performClick();
        waitUntil("the revision request", () -> "申请修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(TranslateApi.REVISION, TranslateApi.order(orderId).status);

        login(translator, PASSWORD);
        detail = openOrder("申请修改");
        ((TextView) detail.findViewById(R.id.et_content)).setText("早上好");
        detail.findViewById(R.id.answer).performClick();
        waitUntil("the revision", detail::isFinishing);
        assertEquals(TranslateApi.TRANSLATED, TranslateApi.order(orderId).status);
        assertEquals("早上好", TranslateApi.order(orderId).info("targetContent"));

        login(requester, PASSWORD);
        detail = openOrder("已完成");
        detail.findViewById(R.id.answer).performClick();
        waitUntil("the approval", detail::isFinishing);
        assertEquals("批准成功", ShadowToast.getTextOfLatestToast());
        assertEquals(TranslateApi.APPROVED, TranslateApi.order(orderId).status);
        // The translator's balance must equal the 2 that the 12-character Good morning cost.
        assertEquals(2, User.byMobile(translator).balance);

        FragmentContentActivity orders = myOrders(openTranslate(), "已批准");
        orders.findViewById(R.id.answer).performClick();
        FragmentContentActivity rate = next(orders, FragmentContentActivity.class);
        assertTrue(fragment(rate) instanceof TranslateOrderPingjiaFragment);
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(4);
        ((RatingBar) rate.findViewById(R.id.ratingBar1)).setRating(5);
        rate.findViewById(R.id.btn_commit).performClick();
        // Success here shows as an AlertDialog message rather than a toast, so the test waits for
        // that dialog.
        waitUntil("the evaluation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("评价成功", Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        assertEquals(TranslateApi.DONE, TranslateApi.order(orderId).status);
        assertEquals(4.0, TranslateApi.order(orderId).translateHard, 0);
        // Reopening the list must find a row labelled 已完成, the requester's label once the order is
        // DONE.
        myOrders(openTranslate(), "已完成");
    }

    /**
     * Each text is sent with a space on both sides, and the count still shows the bare length, so
     * those spaces are not counted. Under 20 characters costs 2, 20 to 49 costs 3, 50 to 99 costs
     * 5, and 100 and up costs 10. Both prices on the screen and TranslateApi.price must agree.
     */
    @Test
    public void priceTiersFollowTheTextLength() {
        requester();
        int[][] tiers = {{1, 2}, {19, 2}, {20, 3}, {49, 3}, {50, 5}, {99, 5}, {100, 10}, {300, 10}};
        for (int[] tier : tiers) {
            TranslateMainActivity main = openTranslate();
            View page = humanPage(main);
            ((EditText) page.findViewById(R.id.et_content)).setText(" " + "字".repeat(tier[0]) + " ");
            page.findViewById(R.id.btn_fanyi).performClick();
            FragmentContentActivity order = next(main, FragmentContentActivity.class);
            assertEquals(String.valueOf(tier[0]), text(order, R.id.tv_count));
            assertEquals(String.valueOf(tier[1]), text(order, R.id.tv_price));
            assertEquals(String.valueOf(tier[1]), text(order, R.id.tv_order_price));
            assertEquals(tier[1], TranslateApi.price(tier[0]));
        }
    }

    /**
     * Before any order: empty text gives a toast, text while logged out opens the login screen,
     * and tv_fyzq is hidden while logged out.
     */
    @Test
    public void humanTranslationNeedsTextLoginAndTheRightPayment() {
        TranslateMainActivity main = openTranslate();
        View page = humanPage(main);
        page.findViewById(R.id.btn_fanyi).performClick();
        assertEquals("请输入翻译内容", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.et_content)).setText("hello");
        page.findViewById(R.id.btn_fanyi).performClick();
        FragmentContentActivity login = next(main, FragmentContentActivity.class);
        assertTrue(screen(login).contains("登录"));
        assertEquals(View.GONE, page.findViewById(R.id.tv_fyzq).getVisibility());

        String requester = requester();
        FragmentContentActivity order = orderScreen("hello");
        // A wrong pay password keeps the order screen open and shows the user_login_error_2 toast.
        pay(order, "000000");
        waitUntil("the refusal", () -> order.getString(R.string.user_login_error_2).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(order.isFinishing());
        User user = User.byMobile(requester);
        // A balance of 1 is below the price of 2 for the 5-character hello. Payment is refused
        // with user_login_error_4, and nothing is charged or stored.
        user.balance = 1;
        pay(order, PAY);
        waitUntil("the refusal", () -> order.getString(R.string.user_login_error_4).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, user.balance);
        assertNull(newest(requester));
        // a price other than the text's tier is refused
        assertEquals("-1", request(48, 5L, PAY, info("hello")));
    }

    /**
     * A requester who is not a teacher gets -1 from id 104. Once a teacher takes the first text,
     * it leaves the waiting list and a second take answers -1. The second teacher's own text,
     * mine, stays off that teacher's list but shows to the first teacher, whose empty answer is
     * refused with a toast.
     */
    @Test
    public void onlyCertifiedTeachersTakeOthersWaitingTexts() {
        String requester = requester();
        release("first text");
        assertEquals("-1", request(104, 1));
        String firstId = newest(requester).info("humanTranslateId");

        String teacher = translator();
        take(firstId, "第一");
        // a taken text is no longer listed and can't be taken again
        String second = translator();
        assertFalse(waiting().contains("first text"));
        assertEquals("-1", request(105, "add", orderOf(firstId, "又一个")));
        // a translator's own text isn't listed for them
        User.byMobile(second).balance = 10;
        // The second teacher needs money and a pay password before releasing a text; 10 covers the
        // price of 2 for the 4-character mine.
        payPassword(second);
        request(48, 2L, PAY, info("mine"));
        assertFalse(waiting().contains("mine"));

        // an empty translation is not sent
        login(teacher, PASSWORD);
        TranslateMainActivity main = openTranslate();
        humanPage(main).findViewById(R.id.tv_fyzq).performClick();
        FragmentContentActivity list = next(main, FragmentContentActivity.class);
        waitUntil("the waiting text", () -> screen(list).contains("mine"));
        clickRow(list, "mine");
        FragmentContentActivity detail = next(list, FragmentContentActivity.class);
        detail.findViewById(R.id.answer).performClick();
        assertEquals("请输入译文", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }

    /**
     * Sets each status straight in the backend store and checks the row each side sees. Only
     * status 1 skips the translator's row.
     */
    @Test
    public void statusLegendOfEachSide() {
        String requester = requester();
        release("legend");
        String translator = translator();
        // status: the requester's label and button, then the translator's
        String orderId = newest(requester).orderId;
        String[][] legend = {
                {"1", "翻译中", null, "翻译中", null},
                {"2", "已完成", "批准", "已提交,等待批准", null},
                {"3", "已批准", "评价", "已批准,等待评价", null},
                {"4", "已申请译文修改", null, "申请修改", "修改"},
                {"5", "已完成", null, "已完成", null}};
        TranslateApi.Order order = TranslateApi.order(orderId);
        for (String[] row : legend) {
            order.status = Integer.parseInt(row[0]);
            // Status 1 is checked with no translator; every later status carries the teacher as
            // translator.
            order.translatorId = order.status == 1 ? null : User.byMobile(translator).customerId;
            login(requester, PASSWORD);
            assertRow(row[1], row[2]);
            if (order.status > 1) {
                login(translator, PASSWORD);
                assertRow(row[3], row[4]);
            }
        }
    }

    // ---- helpers ----

    private void assertRow(String status, String button) {
        // Opens the list and waits for a row with this status; findViewById then reads the first
        // matching status label and answer button.
        FragmentContentActivity list = myOrders(openTranslate(), status);
        TextView btn = list.findViewById(R.id.answer);
        assertEquals(status, text(list, R.id.tv_role_status));
        // A null button means the answer button must be hidden; otherwise its text must match.
        if (button == null) {
            assertEquals(View.GONE, btn.getVisibility());
        } else {
            assertEquals(button, btn.getText().toString());
        }
    }

    /** A requester with 20 in the wallet and a pay password, logged in. */
    private static String requester() {
        // Each call makes a new user named 求译者 with 20 in the wallet and PAY as pay password.
        return payer("求译者", PASSWORD, PAY, 20);
    }

    /** A teacher certified (teacher role form through the app's request, then the review), logged in. */
    private static String translator() {
        String mobile = newUser("译者", PASSWORD);
        login(mobile, PASSWORD);
        // The answer to the teacher form is not checked; the review with 2 then certifies the role
        // before the user logs in again.
        request(7, "add", new TeacherVo());
        AccountApi.review(mobile, "teacher", 2, "");
        login(mobile, PASSWORD);
        return mobile;
    }

    /** Sets the logged-in user's pay password through the app's requests (SMS code, id 33). */
    private static void payPassword(String mobile) {
        request(2, mobile);
        // The code read by lastCode must exist for this mobile, so request 2 has to come first.
        request(33, PAY, AccountApi.lastCode(mobile));
    }

    /** The logged-in user releases a text through id 48 at its price. */
    private static void release(String content) {
        // The price comes from TranslateApi.price on the text's length, the same tier the backend
        // checks, so the release is accepted.
        request(48, TranslateApi.price(content.length()), PAY, info(content));
    }

    /** The logged-in translator submits a translation of a waiting text through id 105 "add". */
    private static void take(String humanTranslateId, String target) {
        // A successful submission carries no value, so request returns null; a refusal would
        // return its code instead.
        assertEquals(null, request(105, "add", orderOf(humanTranslateId, target)));
    }

    /** The texts on the first page of id 104. */
    private static List<String> waiting() {
        List<String> texts = new ArrayList<>();
        // Only the first page is read, so a text beyond it would count as not listed.
        for (Object info : (List<?>) request(104, 1)) {
            texts.add(((HumanTranslateInfo) info).getSourceContent());
        }
        return texts;
    }

    private static HumanTranslateInfo info(String content) {
        HumanTranslateInfo info = new HumanTranslateInfo();
        info.setSourceContent(content);
        // The amount sent is the character count of the content.
        info.setAmount((long) content.length());
        info.setTargetLanguage(2);
        return info;
    }

    private static HumanTranslateOrderInfo orderOf(String humanTranslateId, String target) {
        HumanTranslateInfo info = new HumanTranslateInfo();
        info.setHumanTranslateId(humanTranslateId);
        info.setTargetContent(target);
        HumanTranslateOrderInfo order = new HumanTranslateOrderInfo();
        // A submission wraps the text's id and the translation in an order object.
        order.setObj(info);
        return order;
    }

    /** Runs a request through the app's NetHelper: its first answer, or the fail code. */
    private static Object request(int id, Object... args) {
        final Object[] done = new Object[1];
        final boolean[] finished = new boolean[1];
        BaseApplication.getInstance().getNetHelper().reqNet(id, new NetHelper.NetCallBack() {
            public boolean preExecute() {
                return true;
            }

            public void success(Object... obj) {
                // When a success carries more than one value the second is kept, otherwise the
                // first.
                done[0] = obj.length > 1 ? obj[1] : obj[0];
                // finished is kept apart from done because a success may carry null, which must
                // still end the wait.
                finished[0] = true;
            }

            public void fail(String errorCode) {
                done[0] = errorCode;
                finished[0] = true;
            }
        }, args);
        // Blocks until either callback has run, so request only returns after the backend answers.
        waitUntil("request " + id, () -> finished[0]);
        return done[0];
    }

    private static TranslateApi.Order newest(String requesterMobile) {
        // Null when the requester has no order yet, which one test asserts.
        return TranslateApi.lastOrder(User.byMobile(requesterMobile).customerId);
    }

    /** Home → 随手翻译 */
    private static TranslateMainActivity openTranslate() {
        MainActivity home = launch(MainActivity.class, null);
        home.findViewById(R.id.btn_home_ssfy).performClick();
        return next(home, TranslateMainActivity.class);
    }

    private static View humanPage(TranslateMainActivity main) {
        // Tab 1 holds the human translation page; tab 0 holds the machine one.
        return tab(main, 1).getView();
    }

    private static FragmentContentActivity orderScreen(String content) {
        TranslateMainActivity main = openTranslate();
        View page = humanPage(main);
        ((EditText) page.findViewById(R.id.et_content)).setText(content);
        page.findViewById(R.id.btn_fanyi).performClick();
        return next(main, FragmentContentActivity.class);
    }

    /** "我的翻译" in the header, waiting for a row showing this status. */
    private static FragmentContentActivity myOrders(TranslateMainActivity main, String status) {
        main.findViewById(R.id.common_head_right).performClick();
        FragmentContentActivity list = next(main, FragmentContentActivity.class);
        assertTrue(fragment(list) instanceof MyTranslateOrdersFragment);
        // The list loads after it opens, so this waits for the status text instead of reading at
        // once.
        waitUntil("the status " + status, () -> texts(list.getWindow().getDecorView()).contains(status));
        return list;
    }

    /** My translations → the row's detail screen. */
    private static FragmentContentActivity openOrder(String status) {
        FragmentContentActivity list = myOrders(openTranslate(), status);
        // Clicks the first laid-out row that shows the status.
        clickRow(list, status);
        FragmentContentActivity detail = next(list, FragmentContentActivity.class);
        assertTrue(fragment(detail) instanceof TranslateOrderPizhunFragment);
        return detail;
    }

    private static void clickRow(Activity list, String shown) {
        ListView listView = ((com.valsavel.libview.pullrefreshview.PullToRefreshListView)
                list.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        // Only rows currently laid out as children are searched. The item position adds
        // getFirstVisiblePosition to the child index.
        for (int i = 0; i < listView.getChildCount(); i++) {
            if (texts(listView.getChildAt(i)).toString().contains(shown)) {
                listView.performItemClick(listView.getChildAt(i), listView.getFirstVisiblePosition() + i, 0);
                return;
            }
        }
        throw new AssertionError("no row shows " + shown + ": " + screen(list));
    }

    private static Fragment fragment(FragmentActivity activity) {
        // FragmentContentActivity hosts its page in fragment_content_view.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content_view);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The pay button, the order's confirm page, then the password keys. */
    private static void pay(FragmentContentActivity order, String password) {
        order.findViewById(R.id.btn_pay).performClick();
        // The popup is reached through the order screen's fragment, which must be an
        // OrderPayEntranceFragment.
        View popup = popup(fragment(order));
        // The popup's content may not be there right after the click, hence the wait for its
        // confirm button.
        waitUntil("the payment popup", () -> popup.findViewById(R.id.btn_confirm) != null);
        popup.findViewById(R.id.btn_confirm).performClick();
        for (char c : password.toCharArray()) {
            // Each digit d presses KEYS[d], so the password may only hold the digits 0 to 9.
            popup.findViewById(KEYS[c - '0']).performClick();
        }
    }

    /**
     * Indexed by digit: KEYS[0] is the 0 key, KEYS[9] the 9 key.
     */
    private static final int[] KEYS = {R.id.tv_keys0, R.id.tv_keys1, R.id.tv_keys2, R.id.tv_keys3, R.id.tv_keys4,
            R.id.tv_keys5, R.id.tv_keys6, R.id.tv_keys7, R.id.tv_keys8, R.id.tv_keys9};

    /** The payment popup's content (OrderPayEntranceFragment.paymentView's window). */
    private static View popup(Fragment fragment) {
        try {
            // Reads the fragment's private paymentView, then that object's mPwPayment popup
            // window, whose content view holds the confirm button and password keys.
            Field view = OrderPayEntranceFragment.class.getDeclaredField("paymentView");
            view.setAccessible(true);
            Object paymentView = view.get(fragment);
            Field window = paymentView.getClass().getDeclaredField("mPwPayment");
            window.setAccessible(true);
            return ((android.widget.PopupWindow) window.get(paymentView)).getContentView();
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test with its cause attached.
            throw new AssertionError(e);
        }
    }
}
