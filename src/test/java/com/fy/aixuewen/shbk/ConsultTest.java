/*
 * Runs the paid consultation flow of 生活百科 for both provider kinds through one shared method, plus
 * a case where an offer is edited and taken offline. consultation chains the helpers in a fixed
 * order: the provider publishes with publishOffer, a new customer finds the offer through list,
 * pays and chats, then provider and customer take turns logging in. Each login must come before
 * that user's screens are opened. Money is checked on the backend's stored users, and the
 * provider's IM reply is injected with receive since no other client runs.
 */
package com.fy.aixuewen.shbk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.CounselingInfoActivity;
import com.fy.aixuewen.activity.CounselingInfoListActivity;
import com.fy.aixuewen.activity.FragmentContentActivity;
import com.fy.aixuewen.activity.LegalServiceInfoActivity;
import com.fy.aixuewen.activity.LegalServiceListActivity;
import com.fy.aixuewen.activity.MyZixunActivity;
import com.fy.aixuewen.activity.NavPageFragmentActivity;
import com.fy.aixuewen.activity.ShbkMainActivity;
import com.fy.aixuewen.activity.ZixunActivity;

import org.junit.Test;

import backend.User;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class ConsultTest extends ShbkTestBase {

    @Test
    public void legalAdviceIsBookedChattedConfirmedAndEvaluated() {
        consultation(true, "王律师", "二级律师", "律师咨询");
    }

    @Test
    public void counsellingIsBookedChattedConfirmedAndEvaluated() {
        consultation(false, "李医生", "二级医生", "心理咨询");
    }

    /**
     * A provider publishes a paid offer at 50; a customer books it with the wallet password and asks in
     * the chat; the provider finds the order, reads the question and confirms; the customer ends it with
     * an evaluation, which pays the provider.
     */
    private static void consultation(boolean legal, String name, String level, String kind) {
        // provider() leaves the certified provider logged in, so publishOffer edits that
        // provider's own offer; section is the mine tab area where this kind of provider finds
        // consultation orders.
        String provider = provider(legal ? "lawyer" : "psychologist", name, 2);
        int section = legal ? R.id.view_lvshi : R.id.view_xlys;
        publishOffer(legal, "50");

        // The new customer with 200 in the wallet is now logged in; paying 50 leaves 150, and the
        // 50 sits in the provider's pending income until the evaluation.
        String customer = customer("张" + name, 200);
        View paid = tab(list(legal), 0).getView();
        // Rows join their texts with " | ": name, level, a 0.0 rating for a provider never rated,
        // then the price.
        assertTrue(rows(paid), rows(paid).contains(name + " | " + level + " | 评分：0.0分 | 50"));
        clickRow(paid, name);
        FragmentContentActivity detail = page(activity(paid));
        assertTrue(screen(detail), screen(detail).contains(level));
        detail.findViewById(R.id.btn_zixun).performClick();
        FragmentContentActivity order = page(detail);
        pay(order, PAY_PASSWORD);
        // The order screen finishes once payment succeeds and opens the chat, so the balances are
        // checked only after it has gone.
        waitUntil("the chat", order::isFinishing);
        assertEquals(150, User.byMobile(customer).balance);
        assertEquals(50, User.byMobile(provider).waitIncome);
        ZixunActivity chat = next(order, ZixunActivity.class);
        say(chat, "最近总是睡不好");
        // the provider's answer, pushed by the IM server
        RongIMClient.receive(Message.obtain(User.byMobile(provider).customerId, Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("先说说具体情况")));
        waitUntil("the answer", () -> screen(chat).contains("先说说具体情况"));

        // The provider logs in and reaches the orders from the mine tab; the customer's row opens
        // the same conversation from the provider's side.
        login(provider, PASSWORD);
        FragmentContentActivity orders = page(mine(section, R.id.my_zixunkewu));
        clickRow(root(orders), "张" + name);
        ZixunActivity providerChat = next(orders, ZixunActivity.class);
        waitUntil("the question", () -> screen(providerChat).contains("最近总是睡不好"));
        providerChat.findViewById(R.id.btn_submit).performClick();
        waitUntil("the confirmation", () -> screen(providerChat).contains("你确定了" + kind + "订单"));
        // Confirming hides the confirm bar, and the order list then shows the order as 已确定.
        assertFalse(providerChat.findViewById(R.id.queren_layout).isShown());
        assertTrue(rows(root(page(mine(section, R.id.my_zixunkewu)))).contains("已确定"));

        login(customer, PASSWORD);
        // Back as the customer, the order is opened from 我的咨询, where tab 0 holds legal orders and
        // tab 1 counselling ones.
        MyZixunActivity mine = next(mine(R.id.view_student, R.id.my_zixun), MyZixunActivity.class);
        clickRow(tab(mine, legal ? 0 : 1).getView(), name);
        ZixunActivity end = next(mine, ZixunActivity.class);
        // Waiting for the provider's level makes sure the order's data has loaded before 结束咨询 is
        // pressed.
        waitUntil("the provider's rating", () -> screen(end).contains(level));
        evaluate(end, 4, "很专业");
        // The end button disappears once the order ends; the evaluation moves the 50 from pending
        // income to the balance, giving balance 50 and pending 0.
        waitUntil("the order ended", () -> !end.findViewById(R.id.common_head_right).isShown());
        assertEquals(50, User.byMobile(provider).balance);
        assertEquals(0, User.byMobile(provider).waitIncome);
        String mineNow = rows(tab(next(mine(R.id.view_student, R.id.my_zixun), MyZixunActivity.class), legal ? 0 : 1).getView());
        // (?s) lets .* cross the newlines between rows, while [^\n]* keeps the name and 已完成 on the
        // same row.
        assertTrue(mineNow, mineNow.matches("(?s).*" + name + " [^\\n]*已完成\n.*"));
    }

    @Test
    public void psychologistEditsTheOfferAndTakesItOffline() {
        provider("psychologist", "吴医生", 1);
        publishOffer(false, "30");
        CounselingInfoActivity info = myOffer(false);
        info.findViewById(R.id.common_head_right).performClick();
        waitUntil("the form", () -> screen(info).contains("发布心理咨询"));
        // On an existing offer, the head's right button first opens the form; pressed again it
        // saves, here changing the price from 30 to 40.
        type(info, R.id.tv_price, "40");
        info.findViewById(R.id.common_head_right).performClick();
        toast("发布成功");
        CounselingInfoActivity offer = myOffer(false);
        assertTrue(screen(offer), screen(offer).contains("收费 | 单价 | 40"));
        // The status button toggles the offer; afterwards the screen ends with 上线, and a new
        // customer's list no longer shows this provider.
        offer.findViewById(R.id.btn_status).performClick();
        toast("状态更新成功！");
        assertTrue(screen(offer).endsWith("上线"));
        customer("看病人", 0);
        assertFalse(rows(tab(list(false), 0).getView()).contains("吴医生"));
    }

    /** The logged-in provider: 生活百科, 法务服务 or 心理咨询 (the own offer's form), 09:00 to 18:00 at the price. */
    static void publishOffer(boolean legal, String price) {
        // Each time field opens a time picker set by time(); the price is typed, then the head's
        // right button publishes and the success toast is awaited.
        Activity info = myOffer(legal);
        info.findViewById(R.id.tv_answer_time).performClick();
        time(9, 0);
        info.findViewById(R.id.tv_answer_time_end).performClick();
        time(18, 0);
        type(info, R.id.tv_price, price);
        info.findViewById(R.id.common_head_right).performClick();
        toast("发布成功");
    }

    /** The certified provider's entry on 生活百科: his offer, or its form. */
    @SuppressWarnings("unchecked")
    static <A extends Activity> A myOffer(boolean legal) {
        ShbkMainActivity shbk = shbk();
        // myOffer and list press the same button but expect different screens, so myOffer needs a
        // provider logged in and list a customer; the unchecked cast hands back the caller's type.
        shbk.findViewById(legal ? R.id.btn_fwfw : R.id.btn_xlzx).performClick();
        A info = (A) (legal ? next(shbk, LegalServiceInfoActivity.class) : next(shbk, CounselingInfoActivity.class));
        // The time field appears only once the offer's layout has loaded.
        waitUntil("the offer", () -> info.findViewById(R.id.tv_answer_time) != null);
        return info;
    }

    /** A customer's entry on 生活百科: the list of legal services or of counselling offers. */
    static NavPageFragmentActivity list(boolean legal) {
        ShbkMainActivity shbk = shbk();
        shbk.findViewById(legal ? R.id.btn_fwfw : R.id.btn_xlzx).performClick();
        return legal ? next(shbk, LegalServiceListActivity.class) : next(shbk, CounselingInfoListActivity.class);
    }

    static Activity activity(View view) {
        return (Activity) view.getContext();
    }

    /** Types into the chat's input and sends. */
    static void say(ZixunActivity chat, String text) {
        ((EditText) chat.findViewById(io.rong.imkit.R.id.rc_edit_text)).setText(text);
        // The send button posts the text through the chat, and the wait holds until it shows in
        // the conversation.
        chat.findViewById(io.rong.imkit.R.id.rc_send).performClick();
        waitUntil("the message", () -> screen(chat).contains(text));
    }

    /** 结束咨询, the stars and words, 提交; the evaluation's result goes back to the chat. */
    static void evaluate(ZixunActivity chat, int stars, String words) {
        // forResult opens the evaluation screen from the head's right button, runs the block on
        // it, and returns its result to the chat, which then ends the order.
        forResult(chat, chat.findViewById(R.id.common_head_right), pingjia -> {
            ((RatingBar) pingjia.findViewById(R.id.ratingBar)).setRating(stars);
            type(pingjia, R.id.btn_edit, words);
            pingjia.findViewById(R.id.btn_commit).performClick();
            toast("评价成功");
        });
    }
}
