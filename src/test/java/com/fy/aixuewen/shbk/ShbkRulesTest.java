/*
 * Drives the life-encyclopedia screens end to end against the backend: forum ordering and the
 * parents' circle, what each side of a paid consultation is offered at each step, the sort options
 * of the offer lists, and a refused payment. Users are created through the ShbkTestBase helpers
 * and backend requests go through call with a request id. The screens are then opened from the
 * main screen to check what they list. customer and provider leave the new user logged in, so the
 * order of these calls decides who makes each following request.
 */
package com.fy.aixuewen.shbk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.FragmentContentActivity;
import com.fy.aixuewen.activity.MyZixunActivity;
import com.fy.aixuewen.activity.NavPageFragmentActivity;
import com.fy.aixuewen.activity.ShbkMainActivity;
import com.fy.aixuewen.activity.ZixunActivity;
import com.welnorio.aixuexi.entry.EvaluateVo;
import com.welnorio.aixuexi.entry.LegalServiceOrdersVo;
import com.welnorio.aixuexi.entry.LegalServiceVo;
import com.welnorio.aixuexi.entry.PostVo;
import com.welnorio.aixuexi.entry.StudentVo;

import org.junit.Test;
import org.robolectric.Shadows;

import backend.User;

public class ShbkRulesTest extends ShbkTestBase {

    /**
     * Posts as whoever is logged in at the time. The forum and circle checks find posts by their
     * titles, so each title must differ within a test.
     */
    private static void post(String title) {
        PostVo post = new PostVo();
        post.setTitleName(title);
        post.setContentText(title + "，大家怎么看？");
        post.setStatus(2);
        assertEquals("ok", call(77, "add", post));
    }

    /**
     * The student posts first and the bystander second, so newest-first lists 小区停车难 above 孩子作业太多.
     * After call 73 on the older post, the hot order must reverse them, and the 家长圈 tab keeps only
     * the student's post.
     */
    @Test
    public void forumSortsNewestOrByUpvotesAndParentsCircleHoldsStudentsPosts() {
        String student = newUser("学生家长", PASSWORD);
        login(student, PASSWORD);
        // The student form must be accepted, answering a UserInfo, so that this user's later post
        // belongs in the parents' circle.
        assertTrue(call(5, "add", new StudentVo()) instanceof com.valsavel.libutils.user.UserInfo);
        post("孩子作业太多");
        // A fresh user with no money and no student form logs in here, so the second post comes
        // from someone outside the parents' circle.
        customer("路人", 0);
        post("小区停车难");
        String upvoted = (String) backend.PostApi.byTitle("孩子作业太多").get("postId");
        assertEquals("ok", call(73, upvoted));

        ShbkMainActivity shbk = shbk();
        shbk.findViewById(R.id.btn_dhxy).performClick();
        View forum = page(shbk).getWindow().getDecorView();
        // (?s) lets .* cross the line breaks between rows, so the pattern checks only the relative
        // order of the two titles.
        assertTrue(rows(forum), rows(forum).matches("(?s).*小区停车难.*孩子作业太多.*"));
        forum.findViewById(R.id.rb_remen).performClick();
        // The reordered list arrives after the click, hence the wait instead of an immediate read.
        waitUntil("the hot order", () -> rows(forum).matches("(?s).*孩子作业太多.*小区停车难.*"));

        // Reads the list of the page opened by btn_jzq, which must hold the student's post and not
        // the bystander's.
        shbk.findViewById(R.id.btn_jzq).performClick();
        String circle = rows(page(shbk).getWindow().getDecorView());
        assertTrue(circle, circle.contains("孩子作业太多") && !circle.contains("小区停车难"));
    }

    /** The logged-in lawyer's offer (id 82, read back with id 80). */
    private static LegalServiceVo offer(int serviceType) {
        // Offers by the lawyer logged in at the time. Orders are then built from the offer read
        // back with id 80 rather than from the form sent.
        LegalServiceVo offer = new LegalServiceVo();
        offer.setOnlineTime("08:00-20:00");
        offer.setServiceType(serviceType);
        offer.setPrice(30L);
        assertEquals("ok", call(82, "0", "add", offer));
        return (LegalServiceVo) call(80);
    }

    /** The logged-in customer ends the order with 5 stars (id 98). */
    private static Object evaluate(LegalServiceOrdersVo order, String lawyer) {
        EvaluateVo evaluation = new EvaluateVo();
        evaluation.setScore(5f);
        evaluation.setContent("好");
        return call(98, order.getLegalServiceOrderId(), User.byMobile(lawyer).customerId, evaluation);
    }

    /**
     * Finds the order row by the fixed names 冯律师 and 冯客户, so it only serves the test that creates
     * those users. The customer side goes through the student section's my_zixun list; the lawyer
     * side goes through view_lvshi's my_zixunkewu list.
     */
    private static ZixunActivity openOrder(boolean customer) {
        if (customer) {
            MyZixunActivity mine = next(mine(R.id.view_student, R.id.my_zixun), MyZixunActivity.class);
            clickRow(tab(mine, 0).getView(), "冯律师");
            return next(mine, ZixunActivity.class);
        }
        FragmentContentActivity orders = page(mine(R.id.view_lvshi, R.id.my_zixunkewu));
        clickRow(orders.getWindow().getDecorView(), "冯客户");
        return next(orders, ZixunActivity.class);
    }

    /**
     * A level-3 lawyer offers type 1 at 30, the customer books it, and the order screen is
     * reopened after each side's step.
     */
    @Test
    public void orderScreenOffersEachPartyItsStep() {
        String lawyer = provider("lawyer", "冯律师", 3);
        LegalServiceVo offer = offer(1);
        String customer = customer("冯客户", 100);
        LegalServiceOrdersVo order = new LegalServiceOrdersVo(offer);
        // Books the offer at its price of 30 with the right pay password, paid out of the
        // customer's 100.
        assertEquals("ok", call(79, 30L, PAY_PASSWORD, order));

        ZixunActivity chat = openOrder(true);
        assertTrue(chat.findViewById(R.id.zixun_legal_fragment_layout).isShown());
        // Before the lawyer acts, the customer sees only the consultation layout: no confirm panel
        // and no header button.
        assertFalse(chat.findViewById(R.id.queren_layout).isShown() || chat.findViewById(R.id.common_head_right).isShown());

        login(lawyer, PASSWORD);
        chat = openOrder(false);
        // The lawyer is offered the confirm panel only until call 97 on the order; after
        // reopening, neither it nor the header button may show.
        assertTrue(chat.findViewById(R.id.queren_layout).isShown());
        assertEquals("ok", call(97, order.getLegalServiceOrderId()));
        chat = openOrder(false);
        assertFalse(chat.findViewById(R.id.queren_layout).isShown() || chat.findViewById(R.id.common_head_right).isShown());

        login(customer, PASSWORD);
        ZixunActivity confirmed = openOrder(true);
        // After the lawyer's step, the customer's screen must come to offer 结束咨询 once it has
        // loaded, hence the wait.
        waitUntil("结束咨询", () -> screen(confirmed).contains("结束咨询"));
        assertEquals("ok", evaluate(order, lawyer));
        chat = openOrder(true);
        // The focus callback is invoked directly before checking that an evaluated order hides the
        // header button and the chat input.
        chat.onWindowFocusChanged(true);
        assertFalse(chat.findViewById(R.id.common_head_right).isShown());
        assertFalse(chat.findViewById(io.rong.imkit.R.id.rc_edit_text).isShown());
    }

    /**
     * 甲, 乙 and 丙 make three type-1 offers, oldest to newest, and 丁 makes one type-2 offer. 乙 gets
     * two orders, 甲 gets one that is confirmed and rated five stars, and 丙 gets none. That gives
     * newest 丙 乙 甲, most orders 乙 (2) 甲 (1) 丙 (0), and best rated with 甲 first; the 200 covers
     * three orders of 30.
     */
    @Test
    public void offerListsHoldOneServiceTypeInTheChosenOrder() {
        String a = provider("lawyer", "甲律师", 1);
        LegalServiceVo rated = offer(1);
        provider("lawyer", "乙律师", 1);
        LegalServiceVo ordered = offer(1);
        provider("lawyer", "丙律师", 1);
        offer(1);
        provider("lawyer", "丁律师", 1);
        offer(2);
        String customer = customer("挑选人", 200);
        LegalServiceOrdersVo order = new LegalServiceOrdersVo(rated);
        call(79, 30L, PAY_PASSWORD, order);
        call(79, 30L, PAY_PASSWORD, new LegalServiceOrdersVo(ordered));
        call(79, 30L, PAY_PASSWORD, new LegalServiceOrdersVo(ordered));
        login(a, PASSWORD);
        call(97, order.getLegalServiceOrderId());
        login(customer, PASSWORD);
        evaluate(order, a);

        NavPageFragmentActivity list = ConsultTest.list(true);
        View paid = tab(list, 0).getView();
        assertFalse(rows(paid).contains("丁律师"));
        // newest first, then 最热门 (most orders), then 最受好评 (best rated)
        String[] sorted = {"丙律师.*乙律师.*甲律师", "乙律师.*甲律师.*丙律师", "甲律师.*丙律师.*乙律师"};
        // Sort i is chosen as item i of the header menu. Index 0 is the order shown on opening, so
        // no menu is opened for it.
        for (int i = 0; i < sorted.length; i++) {
            if (i > 0) {
                list.findViewById(R.id.common_head_right).performClick();
                ((ListView) popup(list).findViewById(R.id.listview)).performItemClick(null, i, i);
            }
            String pattern = "(?s).*" + sorted[i] + ".*";
            waitUntil("sort " + i, () -> rows(paid).matches(pattern));
        }
        // The second tab lists the type-2 offer, so 丁 is there and 甲 is not.
        String free = rows(tab(list, 1).getView());
        assertTrue(free, free.contains("丁律师") && !free.contains("甲律师"));
    }

    /**
     * 000000 differs from PAY_PASSWORD, so the payment is refused: the toast appears, the balance
     * stays at 100 and the order page starts no further screen.
     */
    @Test
    public void wrongPayPasswordBooksNothing() {
        provider("lawyer", "郑律师", 1);
        offer(1);
        String customer = customer("付款人", 100);
        View paid = tab(ConsultTest.list(true), 0).getView();
        clickRow(paid, "郑律师");
        FragmentContentActivity detail = page(ConsultTest.activity(paid));
        detail.findViewById(R.id.btn_zixun).performClick();
        FragmentContentActivity order = page(detail);
        pay(order, "000000");
        toast("密码错误");
        assertEquals(100, User.byMobile(customer).balance);
        assertNull(Shadows.shadowOf(order).getNextStartedActivity());
    }
}
