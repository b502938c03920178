package com.fy.aixuewen.ywbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.AnswerFromQdActivity;
import com.fy.aixuewen.activity.FragmentContentActivity;
import com.fy.aixuewen.activity.MainActivity;
import com.fy.aixuewen.activity.MyQuestionsActivity;
import com.fy.aixuewen.activity.YouWenBDActivity;
import com.fy.aixuewen.application.BaseApplication;
import com.fy.aixuewen.sdk.MyAudioRecordManager;
import com.yalantis.ucrop.UCropActivity;
import com.fy.aixuewen.sdk.MyConversationListBehaviorListener;
import com.google.gson.Gson;
import com.valsavel.libutils.Base64;
import com.welnorio.aixuexi.entry.MessageTypeVo;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import io.rong.imkit.activity.PictureSelectorActivity;

import backend.BackendServer;
import backend.QuestionApi;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/** 有问必答 from the app's start: asking, grabbing and answering, ending, evaluating, sharing, paying to view. */
public class QuestionJobsTest extends QuestionTestBase {

    @Test
    public void askerPaysForAPictureQuestionAndFindsItInTheQuestionBank() throws Exception {
        String asker = user("提问人", 50);
        YouWenBDActivity ywbd = ywbd();
        View ask = tab(ywbd, 0).getView();
        form(ask, 1, "加法题", "12");
        // 添加图片: the album, then the crop
        Shadows.shadowOf(BaseApplication.getInstance()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ask.findViewById(R.id.add_image).performClick();
        ShadowActivity screen = Shadows.shadowOf(ywbd);
        ShadowActivity.IntentForResult album = screen.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        screen.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picture()));
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        UCropActivity cropper = launch(UCropActivity.class, crop.intent);
        view(cropper.getWindow().getDecorView(), "确定").performClick();
        screen.receiveResult(crop.intent, Shadows.shadowOf(cropper).getResultCode(), Shadows.shadowOf(cropper).getResultIntent());
        assertTrue(ask.findViewById(R.id.iv_content).isShown());

        ask.findViewById(R.id.btn_commit).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("[确认问题信息, 标题:加法题, 问题类型:, 图片问题, 年级:, 一年级, 科目:, 语文, 悬赏:, 12元, 确认提交]",
                texts(info.getWindow().getDecorView()).toString());
        info.findViewById(R.id.btn_commit).performClick();
        FragmentContentActivity order = next(ywbd, FragmentContentActivity.class);
        pay(order, PAY);
        waitUntil("the question bank", () -> order.isFinishing());
        MyQuestionsActivity bank = next(order, MyQuestionsActivity.class);
        assertEquals("[一年级语文, 12元, 加法题, 抢答中]", texts(row(tab(bank, 0), "加法题")).toString());
        QuestionApi.Question q = QuestionApi.byTitle("加法题");
        assertEquals(QuestionApi.OPEN, q.status);
        assertEquals(id(asker), q.customerId);
        assertEquals(38, balance(asker));
        assertEquals(BackendServer.baseUrl(), q.imageLink.substring(0, q.imageLink.indexOf("/files/")));
    }

    @Test
    public void answererGrabsTheQuestionAndAnswersInTheChat() throws Exception {
        user("提问人", 50);
        QuestionApi.Question q = asked("几何题", 10);
        String answerer = user("答题人", 0);
        AnswerFromQdActivity chat = grab("几何题");
        assertTrue(screen(chat), screen(chat).contains("答题 | 一年级语文 | 剩余答题时间 | 29分钟 | 几何题 | 几何题怎么做?"));
        assertEquals(QuestionApi.ANSWERING, q.status);
        assertEquals(id(answerer), q.answerCustomerId);

        say(chat, q, "先画辅助线");
        assertEquals("先画辅助线", q.messages.get(0).get("textContent"));
        waitUntil("the answer shown", () -> screen(chat).contains("先画辅助线"));

        // a picture from the IM's picture plugin
        chat.findViewById(io.rong.imkit.R.id.rc_plugin_toggle).performClick();
        view(chat.getWindow().getDecorView(), "图片").performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(picture());
        Shadows.shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT, picked));
        waitUntil("the picture saved", () -> q.messages.size() == 2);
        assertEquals(2, q.messages.get(1).get("type"));
        assertTrue(String.valueOf(q.messages.get(1).get("imageLink")).startsWith(BackendServer.baseUrl() + "/files/"));
        // its extra, as the peer gets it, names the question
        assertEquals(String.valueOf(q.id), new Gson().fromJson(Base64.decode((String) q.messages.get(1).get("extra")), MessageTypeVo.class).getOrder_id());

        // a recording from the voice input, held for two seconds
        Shadows.shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        chat.findViewById(io.rong.imkit.R.id.rc_switch).performClick();
        View talk = chat.findViewById(io.rong.imkit.R.id.rc_audio_input_toggle);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // what the microphone recorded, in the file the app gave the recorder
        Field recorder = MyAudioRecordManager.class.getDeclaredField("recorder");
        recorder.setAccessible(true);
        String recording = Shadows.shadowOf((MediaRecorder) recorder.get(MyAudioRecordManager.getInstance())).getOutputPath();
        try (FileOutputStream out = new FileOutputStream(recording)) {
            out.write("#!AMR\n\u0001\u0002\u0003".getBytes("ISO-8859-1"));
        }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 10, 10, 0));
        waitUntil("the recording saved", () -> q.messages.size() == 3);
        assertEquals(3, q.messages.get(2).get("type"));
        assertTrue(String.valueOf(q.messages.get(2).get("voiceLink")).startsWith(BackendServer.baseUrl() + "/files/"));
    }

    @Test
    public void askerEndsEvaluatesAndSharesTheAnsweredQuestion() {
        String[] people = answered("方程题");
        QuestionApi.Question q = QuestionApi.byTitle("方程题");
        login(people[0], PASSWORD);
        // the answer reached the asker at login; a tap on its conversation in the list: the app's list
        // listener opens the question by its id (52)
        MainActivity main = home();
        Conversation row = collect(RongIMClient.getInstance()::getConversationList).get(0);
        assertTrue(new MyConversationListBehaviorListener().onConversationClick(main, null, UIConversation.obtain(row)));
        AnswerFromQdActivity chat = next(main, AnswerFromQdActivity.class);
        waitUntil("the question and the answer", () -> screen(chat).contains("方程题") && screen(chat).contains("先画辅助线"));

        TextView right = (TextView) chat.findViewById(R.id.common_head_right);
        assertEquals("结束解答", right.getText().toString());
        right.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        waitUntil("the end", () -> "评价".equals(right.getText().toString()));
        assertEquals(QuestionApi.ENDED, q.status);
        assertTrue(screen(chat), screen(chat).contains("答题已结束"));

        right.performClick();
        FragmentContentActivity evaluate = next(chat, FragmentContentActivity.class);
        ((RatingBar) evaluate.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) evaluate.findViewById(R.id.btn_edit)).setText("讲得清楚");
        evaluate.findViewById(R.id.btn_commit).performClick();
        toast("评价成功");
        assertTrue(evaluate.isFinishing());
        assertEquals(QuestionApi.EVALUATED, q.status);
        assertEquals(10, balance(people[1]));
        ShadowActivity evaluated = Shadows.shadowOf(evaluate);
        Shadows.shadowOf(chat).receiveResult(Shadows.shadowOf(chat).getNextStartedActivityForResult().intent,
                evaluated.getResultCode(), evaluated.getResultIntent());

        Button share = (Button) chat.findViewById(R.id.share_btn);
        assertTrue(share.isShown());
        share.performClick();
        waitUntil("shared", () -> "已公开".equals(share.getText().toString()));
        assertEquals(QuestionApi.SHARED, q.status);
    }

    @Test
    public void answersToTwoQuestionsOfOneAskerReachTheAskerAndAFollowUpReachesTheTeacher() {
        String asker = user("提问人", 50);
        QuestionApi.Question first = asked("质数题", 10), second = asked("因数题", 10);
        String teacher = user("答题人", 0);
        say(grab("质数题"), first, "2是最小的质数");
        say(grab("因数题"), second, "1是所有数的因数");

        // the teacher logs out (settings), the asker logs in: each question's chat shows its own answer
        logout(home());
        login(asker, PASSWORD);
        AnswerFromQdActivity firstChat = myQuestion(0, "质数题", "答题中");
        waitUntil("the first answer", () -> screen(firstChat).contains("2是最小的质数"));
        assertFalse(screen(firstChat).contains("1是所有数的因数"));
        AnswerFromQdActivity secondChat = myQuestion(0, "因数题", "答题中");
        waitUntil("the second answer", () -> screen(secondChat).contains("1是所有数的因数"));
        assertFalse(screen(secondChat).contains("2是最小的质数"));
        say(secondChat, second, "为什么1不是质数?");

        login(teacher, PASSWORD);
        AnswerFromQdActivity teacherChat = myQuestion(2, "因数题", "答题中");
        waitUntil("the follow-up", () -> screen(teacherChat).contains("为什么1不是质数?"));
        assertEquals(1, screen(teacherChat).split("1是所有数的因数", -1).length - 1);
    }

    @Test
    public void viewerPaysTheRewardToReadTheSharedAnswer() {
        String[] people = shared("面积题");
        String viewer = user("旁观者", 30);
        YouWenBDActivity ywbd = ywbd();
        clickRow(tab(ywbd, 2), "面积题");
        FragmentContentActivity detail = next(ywbd, FragmentContentActivity.class);
        detail.findViewById(R.id.answer).performClick();
        FragmentContentActivity order = next(detail, FragmentContentActivity.class);
        pay(order, PAY);
        waitUntil("the answer screen", () -> order.isFinishing());
        FragmentContentActivity answer = next(order, FragmentContentActivity.class);
        waitUntil("the answer", () -> screen(answer).contains("先画辅助线"));
        assertEquals(20, balance(viewer));
        assertEquals(50, balance(people[0]));
    }

    @Test
    public void askerDeletesAQuestionNoOneGrabbedAndGetsTheRewardBack() {
        String asker = user("提问人", 50);
        asked("分数题", 10);
        assertEquals(40, balance(asker));
        AnswerFromQdActivity chat = myQuestion(0, "分数题", "抢答中");
        TextView right = (TextView) chat.findViewById(R.id.common_head_right);
        assertEquals("删除提问", right.getText().toString());
        right.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        toast("放弃解答成功");
        assertTrue(chat.isFinishing());
        assertEquals(null, QuestionApi.byTitle("分数题"));
        assertEquals(50, balance(asker));
    }

    @Test
    public void questionWithoutRewardIsRefusedByTheScreen() {
        user("提问人", 50);
        YouWenBDActivity ywbd = ywbd();
        View ask = tab(ywbd, 0).getView();
        for (String reward : new String[]{"", "0"}) {
            form(ask, 0, "乘法题", reward);
            ShadowToast.reset();
            ask.findViewById(R.id.btn_commit).performClick();
            toast("请输入悬赏学币");
        }
        // no confirmation, no order
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(texts(shown.getWindow().getDecorView()).contains("确认问题信息"));
        }
        assertEquals(null, QuestionApi.byTitle("乘法题"));
        // a grade picked again drops the subject picked for the earlier one
        ask.findViewById(R.id.et_grade).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.valsavel.libview.R.id.tv_select).performClick();
        assertEquals("", ((EditText) ask.findViewById(R.id.et_subject)).getText().toString());
    }
}
