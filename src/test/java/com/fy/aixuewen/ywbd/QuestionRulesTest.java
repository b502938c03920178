/*
 * Exercises the question-and-answer rules end to end under Robolectric. Screens are driven through
 * QuestionTestBase helpers, while the QuestionApi records held by BackendServer are read and
 * edited directly. Tests move a question through its answer window by shifting askTime under the
 * BackendServer class lock, then idle the main looper so countdowns and dialogs run. Status labels
 * in the question bank, grab refusals, pay-password and balance checks, and the picture preview's
 * page counter are each checked both on what the user sees and on the stored record.
 */
package com.fy.aixuewen.ywbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.AnswerFromQdActivity;
import com.fy.aixuewen.activity.FragmentContentActivity;
import com.fy.aixuewen.activity.MyQuestionsActivity;
import com.fy.aixuewen.activity.YouWenBDActivity;
import com.fy.aixuewen.application.BaseApplication;
import com.fy.aixuewen.localAlbum.LocalImageHelper;
import com.valsavel.libutils.Base64;
import com.welnorio.aixuexi.entry.EvaluateVo;
import com.welnorio.aixuexi.entry.MessageReqVo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import backend.QuestionApi;

/** The rules the question-and-answer jobs rest on: the answer time, the statuses, the refusals. */
public class QuestionRulesTest extends QuestionTestBase {

    @Test
    public void answerTimeCountsDownThenClosesTheInput() {
        String[] people = answered("时间题");
        QuestionApi.Question q = QuestionApi.byTitle("时间题");
        // Moving askTime back by 1,735,000 ms (30 minutes less 65 seconds) leaves 65 seconds of
        // the half-hour answer window.
        synchronized (BackendServer.class) {
            // grabbed 28'55" ago
            q.askTime -= 30 * 60 * 1000 - 65 * 1000;
        }
        AnswerFromQdActivity chat = myQuestion(2, "时间题", "答题中");
        TextView left = (TextView) chat.findViewById(R.id.tv_reward);
        // With 65 seconds left, the remaining time is shown in whole minutes, so the label reads
        // 1分钟.
        assertEquals("1分钟", left.getText().toString());
        View input = chat.getSupportFragmentManager().findFragmentById(android.R.id.toggle).getView();
        assertTrue(input.isShown());
        // Ten idle seconds leave 55 seconds, under a minute, so the label switches to seconds; the
        // pattern accepts any value from 10 to 59.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(left.getText().toString(), left.getText().toString().matches("[1-5][0-9]秒"));
        // Sixty more seconds pass the 65-second mark, so the label reads 答题时间到 and a dialog
        // announces that time is over.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("答题时间到", left.getText().toString());
        AlertDialog over = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(over.getWindow().getDecorView()).contains("答题时间已经到了!"));
        // Confirming the dialog hides the view of the answer input fragment.
        over.getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, input.getVisibility());

        // the stand-in refuses answers after the half hour too
        synchronized (BackendServer.class) {
            // Another 70 seconds back puts askTime past the 30-minute window, so the late text
            // message (type 1, Base64 content) is refused with "-1" and the message count stays at
            // 1.
            q.askTime -= 70 * 1000;
        }
        MessageReqVo late = new MessageReqVo();
        late.setType(1);
        late.setTextContent(Base64.encode("晚了"));
        assertEquals("-1", call(50, String.valueOf(q.id), id(people[0]), late));
        assertEquals(1, q.messages.size());

        // the asker finds the time over and may evaluate
        login(people[0], PASSWORD);
        // The asker's view of the same question shows the closing notice and offers 评价 in the
        // header.
        AnswerFromQdActivity asker = myQuestion(0, "时间题", "答题中");
        assertTrue(screen(asker), screen(asker).contains("答题时间超过30分钟已结束"));
        assertEquals("评价", ((TextView) asker.findViewById(R.id.common_head_right)).getText().toString());
    }

    @Test
    public void questionBankShowsEachStatusAndTheSharedOneAsPublic() {
        String[] people = shared("状态题5");
        login(people[0], PASSWORD);
        asked("状态题0", 5);
        String[] titles = {"状态题2", "状态题7", "状态题4"};
        for (String title : titles) {
            asked(title, 5);
        }
        login(people[1], PASSWORD);
        // The second person grabs three of the four new questions; 状态题0 is left ungrabbed, so it
        // stays 抢答中.
        for (String title : titles) {
            call(12, String.valueOf(QuestionApi.byTitle(title).id));
        }
        login(people[0], PASSWORD);
        // Back as the asker, two of the grabbed questions get the same further call, and 状态题4 is
        // also evaluated with score 3. This is what separates the labels 答题中, 答题结束,等待评价 and 答题完成
        // checked below.
        call(122, String.valueOf(QuestionApi.byTitle("状态题7").id));
        call(122, String.valueOf(QuestionApi.byTitle("状态题4").id));
        EvaluateVo evaluation = new EvaluateVo();
        evaluation.setContent("好");
        evaluation.setScore(3f);
        call(51, String.valueOf(QuestionApi.byTitle("状态题4").id), id(people[0]), evaluation);

        YouWenBDActivity ywbd = ywbd();
        ywbd.findViewById(R.id.common_head_right).performClick();
        MyQuestionsActivity bank = next(ywbd, MyQuestionsActivity.class);
        Fragment mine = tab(bank, 0);
        // Each title's row must contain the label its backend state implies; only the shared
        // question is marked 已分享.
        String[][] labels = {{"状态题0", "抢答中"}, {"状态题2", "答题中"}, {"状态题7", "答题结束,等待评价"},
                {"状态题4", "答题完成"}, {"状态题5", "答题完成,已分享"}};
        for (String[] label : labels) {
            assertTrue(label[0], texts(row(mine, label[0])).contains(label[1]));
        }
        clickRow(mine, "状态题5");
        AnswerFromQdActivity chat = next(bank, AnswerFromQdActivity.class);
        Button share = (Button) chat.findViewById(R.id.share_btn);
        // For a shared question the share button is visible and reads 已公开.
        assertTrue(share.isShown());
        assertEquals("已公开", share.getText().toString());
        assertTrue(screen(chat), screen(chat).contains("答题完成"));
    }

    @Test
    public void grabbingOwnOrTakenQuestionsIsRefused() {
        String asker = user("提问人", 50);
        asked("抢答题", 10);
        String late = user("晚到的", 0);
        String first = user("先到的", 0);
        login(asker, PASSWORD);
        Fragment open = tab(ywbd(), 1);
        ShadowToast.reset();
        // The asker tries to grab their own question from the open list and is refused.
        row(open, "抢答题").findViewById(R.id.answer).performClick();
        toast("抢答失败");

        login(late, PASSWORD);
        Fragment list = tab(ywbd(), 1);
        // The late user loads the list while the question is still free; that row stays on screen
        // after another user takes it, so the click below acts on a stale row.
        row(list, "抢答题");
        login(first, PASSWORD);
        call(12, String.valueOf(QuestionApi.byTitle("抢答题").id));
        login(late, PASSWORD);
        ShadowToast.reset();
        row(list, "抢答题").findViewById(R.id.answer).performClick();
        toast("抢答失败");
        // The refused grab leaves the first user recorded as the answerer.
        assertEquals(id(first), QuestionApi.byTitle("抢答题").answerCustomerId);
    }

    @Test
    public void payingNeedsThePayPasswordAndTheMoneyAndReadingNeedsPaying() {
        String asker = user("提问人", 10);
        YouWenBDActivity ywbd = ywbd();
        View ask = tab(ywbd, 0).getView();
        form(ask, 0, "贵的题", "12");
        ask.findViewById(R.id.btn_commit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick();
        FragmentContentActivity order = next(ywbd, FragmentContentActivity.class);
        // A wrong pay password is refused with the user_login_error_2 text. The right one is then
        // refused with user_login_error_4, since the 12 entered on the form is above the 10 the
        // user was created with.
        pay(order, "111111");
        toast(BaseApplication.getInstance().getString(R.string.user_login_error_2));
        pay(order, PAY);
        toast(BaseApplication.getInstance().getString(R.string.user_login_error_4));
        // Neither refused payment creates the question or changes the balance.
        assertEquals(null, QuestionApi.byTitle("贵的题"));
        assertEquals(10, balance(asker));

        shared("看答案");
        user("没付钱的", 0);
        // A user who has not paid is refused the shared question's answer with "-1".
        assertEquals("-1", call(49, 1, String.valueOf(QuestionApi.byTitle("看答案").id)));
    }

    @Test
    public void picturePreviewShowsOverTheTabsAndCountsItsPages() {
        user("提问人", 0);
        YouWenBDActivity ywbd = ywbd();
        List<LocalImageHelper.LocalFile> pictures = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            pictures.add(new LocalImageHelper.LocalFile("file:///sdcard/" + i + ".png"));
        }
        List<Integer> removed = new ArrayList<>();
        // The preview opens at index 1 of three pictures, so the one-based counter reads 2/3.
        ywbd.showViewPager(pictures, 1, removed::add);
        View preview = ywbd.findViewById(R.id.pagerview);
        assertTrue(preview.isShown());
        TextView mark = (TextView) ywbd.findViewById(R.id.tv_detail_img_mark);
        assertEquals("2/3", mark.getText().toString());
        ((android.support.v4.view.ViewPager) ywbd.findViewById(R.id.albumviewpager)).setCurrentItem(2);
        assertEquals("3/3", mark.getText().toString());
        // The right header button deletes the current page, index 2, reporting it through the
        // callback and removing it from the passed list itself.
        preview.findViewById(R.id.common_head_right).performClick();
        assertEquals(Arrays.asList(2), removed);
        assertEquals(2, pictures.size());
        // The left header button closes the preview.
        preview.findViewById(R.id.common_head_left).performClick();
        assertFalse(preview.isShown());
    }
}
