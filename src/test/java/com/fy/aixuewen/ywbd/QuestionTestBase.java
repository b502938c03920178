package com.fy.aixuewen.ywbd;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fy.aixuewen.AppTestBase;
import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.AnswerFromQdActivity;
import com.fy.aixuewen.activity.FragmentContentActivity;
import com.fy.aixuewen.activity.MainActivity;
import com.fy.aixuewen.activity.MyQuestionsActivity;
import com.fy.aixuewen.activity.WelcomeActivity;
import com.fy.aixuewen.activity.YouWenBDActivity;
import com.fy.aixuewen.application.BaseApplication;
import com.valsavel.libview.pullrefreshview.PullToRefreshListView;
import com.welnorio.aixuexi.entry.EvaluateVo;
import com.welnorio.aixuexi.entry.QuestionVo;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import backend.QuestionApi;
import backend.User;

/** The people, the stand-in data and the screen steps of the question-and-answer tests. */
public abstract class QuestionTestBase extends AppTestBase {

    static final String PASSWORD = "abc123", PAY = "135790";

    /** A user with the pay password set (SMS code, id 33) and money already in the wallet, left logged in. */
    static String user(String nickname, long balance) {
        // Every test user has the same login and pay passwords.
        return payer(nickname, PASSWORD, PAY, balance);
    }

    static String id(String mobile) {
        return User.byMobile(mobile).customerId;
    }

    static long balance(String mobile) {
        // The balance is read under the BackendServer.class lock, the same one the tests take when
        // changing a question.
        synchronized (BackendServer.class) {
            return User.byMobile(mobile).balance;
        }
    }

    /** The logged-in user asks a text question through the app's request (id 6); returns the stand-in's record. */
    static QuestionApi.Question asked(String title, long reward) {
        QuestionVo vo = new QuestionVo();
        vo.setType(1);
        vo.setContentText(title + "怎么做?");
        vo.setTitle(title);
        vo.setGrade(101);
        vo.setSubject(1101);
        vo.setReward(reward);
        // The call's result goes into the failure message when no question appears under the
        // title.
        Object done = call(6, PAY, reward, vo);
        assertNotNull(String.valueOf(done), QuestionApi.byTitle(title));
        return QuestionApi.byTitle(title);
    }

    /**
     * A question the asker asked (through the app's request) and the answerer grabbed and answered
     * ("先画辅助线") in the chat; the answerer is left logged in. Returns {asker, answerer}.
     */
    static String[] answered(String title) {
        String asker = user("提问人", 50);
        QuestionApi.Question q = asked(title, 10);
        String answerer = user("答题人", 0);
        // grab() and say() act as whoever logged in last, here the answerer made just above.
        say(grab(title), q, "先画辅助线");
        return new String[]{asker, answerer};
    }

    /** An answered question the asker then ended, evaluated and shared (ids 122, 51, 53); the asker is left logged in. */
    static String[] shared(String title) {
        String[] people = answered(title);
        String id = String.valueOf(QuestionApi.byTitle(title).id);
        // answered() leaves the answerer logged in. Ending, evaluating and sharing have to be done
        // as the asker.
        login(people[0], PASSWORD);
        call(122, id);
        EvaluateVo evaluation = new EvaluateVo();
        evaluation.setContent("讲得清楚");
        evaluation.setScore(5f);
        evaluation.setType(1);
        call(51, id, id(people[0]), evaluation);
        call(53, id);
        return people;
    }

    /** The app's start: the splash (saved login, property tables), then the home screen. */
    static MainActivity home() {
        WelcomeActivity splash = launch(WelcomeActivity.class, null);
        // Running 2.5 s of main-looper time lets the splash's delayed work run. The wait below
        // covers what is still pending.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        waitUntil("the main screen", splash::isFinishing);
        return next(splash, MainActivity.class);
    }

    /** The app's start, then home → 有问必答. */
    static YouWenBDActivity ywbd() {
        MainActivity main = home();
        main.findViewById(R.id.btn_home_ywbd).performClick();
        return next(main, YouWenBDActivity.class);
    }

    /** Waits for the list's row showing the text and returns it. */
    static View row(Fragment page, String text) {
        ListView list = ((PullToRefreshListView) page.getView().findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        // Rows arrive asynchronously, so each poll measures and lays out again. Without a layout
        // the list has no child views to search.
        waitUntil("the row " + text, () -> {
            // all the rows laid out, as on a tall screen
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            // A 4000 px height makes every row of these short lists a child view.
            list.layout(0, 0, 1080, 4000);
            return texts(list).contains(text);
        });
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The text can be in the list yet split over several rows. No single row matches then.
        throw new AssertionError("no row " + text);
    }

    /** Clicks the list row showing the text. */
    static void clickRow(Fragment page, String text) {
        View row = row(page, text);
        ListView list = (ListView) row.getParent();
        // Item positions count the pull-to-refresh header. The position is taken from the view,
        // not from the child index.
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    static void toast(String text) {
        // Only the latest toast is compared. Callers reset ShadowToast first so an earlier
        // identical toast does not pass.
        waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The first view under root showing the text. */
    static View view(View root, String text) {
        // The search is depth-first and returns the first match in child order, or null when no
        // view shows the text.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = view(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A picture on the device (what the album or the camera gives). */
    static Uri picture() throws IOException {
        // Each call writes a new file: a blue 160×120 PNG, with a nanoTime suffix so no file is
        // reused.
        Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(BaseApplication.getInstance().getCacheDir(), "photo" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** 有问必答 → 我的题库 → the tab (我的提问, 已答, 我的作答) → the question's row (showing its status): the question's chat. */
    static AnswerFromQdActivity myQuestion(int tab, String title, String status) {
        YouWenBDActivity ywbd = ywbd();
        ywbd.findViewById(R.id.common_head_right).performClick();
        MyQuestionsActivity bank = next(ywbd, MyQuestionsActivity.class);
        Fragment mine = tab(bank, tab);
        // The row's status is checked before the chat is opened.
        assertTrue(texts(row(mine, title)).contains(status));
        clickRow(mine, title);
        return next(bank, AnswerFromQdActivity.class);
    }

    /** 有问必答 → 答题 → the question's row → 抢答: the answer chat. */
    static AnswerFromQdActivity grab(String title) {
        YouWenBDActivity ywbd = ywbd();
        clickRow(tab(ywbd, 1), title);
        FragmentContentActivity detail = next(ywbd, FragmentContentActivity.class);
        // A 抢答成功 toast from an earlier grab in the same test would otherwise pass the wait.
        ShadowToast.reset();
        detail.findViewById(R.id.answer).performClick();
        toast("抢答成功");
        return next(detail, AnswerFromQdActivity.class);
    }

    /** Types the text into the question's chat and sends it; returns once the backend has it. */
    static void say(AnswerFromQdActivity chat, QuestionApi.Question q, String text) {
        // The count only has to grow. Any echo or extra message still ends the wait.
        int before = q.messages.size();
        ((EditText) chat.findViewById(io.rong.imkit.R.id.rc_edit_text)).setText(text);
        chat.findViewById(io.rong.imkit.R.id.rc_send).performClick();
        waitUntil("the message saved", () -> q.messages.size() > before);
    }

    /**
     * Fills the ask form: 出题类型 (the picker's row: 0 文本上传, 1 图片上传), for a text its content, the title,
     * the first grade and subject, the reward.
     */
    static void form(View ask, int type, String title, String reward) {
        ask.findViewById(R.id.et_question_content).performClick();
        ((ListView) popup(BaseApplication.getInstance()).findViewById(R.id.listview)).performItemClick(null, type, type);
        // Only a text question has a content field to fill.
        if (type == 0) {
            ((EditText) ask.findViewById(R.id.et_content)).setText("1+2等于几?");
        }
        ((EditText) ask.findViewById(R.id.et_title)).setText(title);
        ask.findViewById(R.id.et_grade).performClick();
        // Each picker is the latest dialog right after its own click, so grade has to be picked
        // before subject.
        ShadowDialog.getLatestDialog().findViewById(com.valsavel.libview.R.id.tv_select).performClick();
        ask.findViewById(R.id.et_subject).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.valsavel.libview.R.id.tv_select).performClick();
        ((EditText) ask.findViewById(R.id.et_price)).setText(reward);
    }
}
