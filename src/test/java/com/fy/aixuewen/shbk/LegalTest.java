package com.fy.aixuewen.shbk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.FragmentContentActivity;
import com.fy.aixuewen.activity.LegalServiceInfoActivity;
import com.fy.aixuewen.activity.LegalServiceListActivity;
import com.fy.aixuewen.activity.MainActivity;
import com.fy.aixuewen.activity.MyZixunActivity;
import com.fy.aixuewen.activity.ShbkMainActivity;
import com.fy.aixuewen.activity.ZixunActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import android.content.Intent;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import backend.User;

public class LegalTest extends ShbkTestBase {

    /** The logged-in lawyer: 生活百科, 法务服务 (his own offer's form), paid 09:00 to 18:00 at the price. */
    static void publishOffer(String price) {
        ShbkMainActivity shbk = shbk();
        shbk.findViewById(R.id.btn_fwfw).performClick();
        LegalServiceInfoActivity info = next(shbk, LegalServiceInfoActivity.class);
        waitUntil("the form", () -> info.findViewById(R.id.tv_answer_time) != null);
        info.findViewById(R.id.tv_answer_time).performClick();
        time(9, 0);
        info.findViewById(R.id.tv_answer_time_end).performClick();
        time(18, 0);
        type(info, R.id.tv_price, price);
        info.findViewById(R.id.common_head_right).performClick();
        toast("发布成功");
    }

    @Test
    public void customerBooksPaidLegalAdviceChatsAndEvaluatesAfterConfirmation() {
        String lawyer = provider("lawyer", "王律师", 2);
        publishOffer("50");

        String customer = customer("张先生", 200);
        ShbkMainActivity shbk = shbk();
        shbk.findViewById(R.id.btn_fwfw).performClick();
        LegalServiceListActivity list = next(shbk, LegalServiceListActivity.class);
        View paid = tab(list, 0);
        assertTrue(rows(paid), rows(paid).contains("王律师 | 二级律师 | 评分：0.0分 | 50"));
        clickRow(paid, "王律师");
        FragmentContentActivity detail = page(list);
        assertTrue(screen(detail), screen(detail).contains("二级律师"));
        detail.findViewById(R.id.btn_zixun).performClick();
        FragmentContentActivity order = page(detail);
        pay(order, PAY_PASSWORD);
        waitUntil("the chat", order::isFinishing);
        assertEquals(150, User.byMobile(customer).balance);
        assertEquals(50, User.byMobile(lawyer).waitIncome);
        ZixunActivity chat = next(order, ZixunActivity.class);
        assertTrue(screen(chat), screen(chat).contains("免费咨询,请描述您的问题"));
        say(chat, "公司拖欠工资怎么办");
        // the lawyer's answer, pushed by the IM server
        RongIMClient.receive(Message.obtain(User.byMobile(lawyer).customerId, Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("先保留好考勤记录")));
        waitUntil("the answer", () -> screen(chat).contains("先保留好考勤记录"));

        // the lawyer: mine, 咨询客户, the order waiting; he sees the question and confirms
        login(lawyer, PASSWORD);
        FragmentContentActivity orders = page(mine(R.id.my_zixunkewu));
        assertTrue(rows(orders.getWindow().getDecorView()).contains("张先生 | "));
        clickRow(orders.getWindow().getDecorView(), "待确定");
        ZixunActivity lawyerChat = next(orders, ZixunActivity.class);
        waitUntil("the question", () -> screen(lawyerChat).contains("公司拖欠工资怎么办"));
        lawyerChat.findViewById(R.id.btn_submit).performClick();
        waitUntil("the confirmation", () -> lawyerChat.findViewById(R.id.queren_layout).getVisibility() == View.GONE);
        assertTrue(screen(lawyerChat).contains("你确定了律师咨询订单"));

        // the customer: mine, 我的咨询, the confirmed order; ends it with an evaluation
        login(customer, PASSWORD);
        MyZixunActivity mine = next(mine(R.id.my_zixun), MyZixunActivity.class);
        View legal = tab(mine, 0);
        clickRow(legal, "已确定");
        ZixunActivity end = next(mine, ZixunActivity.class);
        waitUntil("the lawyer's rating", () -> screen(end).contains("二级律师"));
        evaluate(end, 4, "很专业");
        waitUntil("the order ended", () -> end.findViewById(R.id.common_head_right).getVisibility() == View.GONE);
        assertEquals(50, User.byMobile(lawyer).balance);
        assertEquals(0, User.byMobile(lawyer).waitIncome);
        assertTrue(rows(tab(next(mine(R.id.my_zixun), MyZixunActivity.class), 0)).contains("王律师 | "));
    }

    /** Types into the chat's input and sends. */
    static void say(ZixunActivity chat, String text) {
        ((EditText) chat.findViewById(io.rong.imkit.R.id.rc_edit_text)).setText(text);
        chat.findViewById(io.rong.imkit.R.id.rc_send).performClick();
        waitUntil("the message", () -> screen(chat).contains(text));
    }

    /** 结束咨询, the stars and words, 提交; the evaluation's result goes back to the chat. */
    static void evaluate(ZixunActivity chat, int stars, String words) {
        chat.findViewById(R.id.common_head_right).performClick();
        Intent request = Shadows.shadowOf(chat).peekNextStartedActivity();
        FragmentContentActivity pingjia = page(chat);
        ((RatingBar) pingjia.findViewById(R.id.ratingBar)).setRating(stars);
        type(pingjia, R.id.btn_edit, words);
        pingjia.findViewById(R.id.btn_commit).performClick();
        toast("评价成功");
        waitUntil("the evaluation closed", pingjia::isFinishing);
        Shadows.shadowOf(chat).receiveResult(request, Shadows.shadowOf(pingjia).getResultCode(), null);
    }
}
