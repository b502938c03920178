package com.fy.aixuewen.live;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.EditText;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.StudentMyClassRoomActivity;
import com.fy.aixuewen.activity.TeacherCameraAcitivty;
import com.fy.aixuewen.chat.ChatTestBase;
import com.fy.aixuewen.fragment.zxkt.MyLanguageDetailFragment;
import com.fy.aixuewen.fragment.zxkt.StudentMyLanguageFragment;
import com.fy.aixuewen.fragment.zxkt.TeacherLanguageClassFragment;
import com.fy.aixuewen.fragment.zxkt.TeacherZxktListFragment;
import com.welnorio.aixuexi.entry.LanguageCoursesOrdersVo;
import com.welnorio.aixuexi.entry.LanguageCoursesVo;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.LiveApi;
import cn.rongcloud.live.ui.LiveShowActivity;
import cn.rongcloud.live.ui.message.HandupMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;
import livestream.StreamPlayerView;
import livestream.StreamPusher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LiveTest extends ChatTestBase {

    /** Teacher 陈老师 publishes 英语口语 (id 40) and student 小红 buys it (ids 24, 44): {teacher, student, course id}. */
    static String[] bought() {
        String teacher = teacher("陈老师");
        LanguageCoursesVo vo = new LanguageCoursesVo();
        vo.setCoursesName("英语口语");
        vo.setLanguages(2);
        vo.setStartDate("2030-03-01");
        vo.setEndDate("2030-04-30");
        vo.setDayStartTime("19:00");
        vo.setDayEndTime("20:30");
        vo.setWeekList("周一,周三");
        vo.setPrice(100L);
        vo.setLimitNumber(10);
        vo.setIntroduce("口语练习");
        String course = (String) call(40, "add", vo);
        String student = student("小红");
        LanguageCoursesOrdersVo order = new LanguageCoursesOrdersVo();
        order.setLanguageCoursesId(course);
        assertTrue(call(44, ((LanguageCoursesVo) call(24, course)).getPrice(), PAY_PASSWORD, order) instanceof String);
        return new String[]{teacher, student, course};
    }

    /** The chat room of the course: the call id the teaching menu gives it. */
    static String room(String[] people) {
        return "call_" + id(people[0]) + "_" + people[2] + "_1";
    }

    /** Mine → 教学课堂 → 外语培训 → 英语口语's 上课 button. */
    static TeacherCameraAcitivty startClass() {
        TeacherZxktListFragment menu = page(mine(R.id.tv_jxkt), TeacherZxktListFragment.class);
        FragmentActivity page = menu.getActivity();
        menu.getView().findViewById(R.id.tv_jxkt_wyfx).performClick();
        waitUntil("the courses", () -> page.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_content_view) instanceof TeacherLanguageClassFragment);
        clickInRow(page.getSupportFragmentManager().findFragmentById(R.id.fragment_content_view).getView(),
                "英语口语", R.id.btn_begin_class);
        waitUntil("the camera screen", () -> Shadows.shadowOf(page).peekNextStartedActivity() != null);
        return next(page, TeacherCameraAcitivty.class);
    }

    /** Mine → 学习课堂 → 英语口语 → 进入课堂: the class's screen, or null when it doesn't open. */
    static LiveShowActivity enterClass() {
        StudentMyClassRoomActivity mine = next(mine(R.id.tv_xuexiketang), StudentMyClassRoomActivity.class);
        waitUntil("my courses", () -> mine.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.nav_viewpager + ":0") != null);
        clickRow(mine.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.nav_viewpager + ":0").getView(), "英语口语");
        MyLanguageDetailFragment detail = page(mine, MyLanguageDetailFragment.class);
        waitUntil("the course", () -> screen(detail.getActivity()).contains("英语口语"));
        detail.getView().findViewById(R.id.btn_submit).performClick();
        waitUntil("the answer", () -> ShadowToast.getTextOfLatestToast() != null
                || Shadows.shadowOf(detail.getActivity()).peekNextStartedActivity() != null);
        return ShadowToast.getTextOfLatestToast() != null ? null : next(detail.getActivity(), LiveShowActivity.class);
    }

    /** Plays the other side's chat room message: sent from the other user, as the IM server pushes it. */
    static void pushed(String room, String from, String name, MessageContent content) {
        content.setUserInfo(new UserInfo(from, name, Uri.parse("")));
        Message message = Message.obtain(room, Conversation.ConversationType.CHATROOM, content);
        message.setSenderUserId(from);
        RongIMClient.receive(message);
    }

    /** The chat room's messages the current user holds, newest first. */
    static List<Message> roomMessages(String room) {
        Object[] got = new Object[1];
        RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.CHATROOM, room, 10,
                new RongIMClient.ResultCallback<List<Message>>() {
                    public void onSuccess(List<Message> messages) {
                        got[0] = messages;
                    }

                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        @SuppressWarnings("unchecked") List<Message> messages = (List<Message>) got[0];
        return messages;
    }

    static void type(android.app.Activity screen, String text) {
        EditText editor = (EditText) screen.findViewById(cn.rongcloud.live.R.id.input_editor);
        editor.setText(text);
        screen.findViewById(cn.rongcloud.live.R.id.input_send).performClick();
    }

    @Test
    public void teacherGivesTheClassAndSeesStudentLineAndHand() {
        String[] people = bought();
        login(people[0], PASSWORD);
        TeacherCameraAcitivty camera = startClass();
        String room = room(people);
        assertEquals(room, LiveApi.liveCall(people[2]));
        assertTrue(StreamPusher.pushingUrl().endsWith("/live/" + room));

        pushed(room, id(people[1]), "小红", TextMessage.obtain("老师好"));
        pushed(room, id(people[1]), "小红", HandupMessage.obtain());
        waitUntil("the line and the hand", () -> screen(camera).contains("小红： | 老师好")
                && screen(camera).contains("小红 举手了"));

        camera.findViewById(cn.rongcloud.live.R.id.message).performClick();
        type(camera, "请打开课本");
        waitUntil("the teacher's line", () -> screen(camera).contains("老师： | 请打开课本"));
        assertEquals("请打开课本", ((TextMessage) roomMessages(room).get(0).getContent()).getContent());
    }

    @Test
    public void studentEntersChatsAndRaisesHand() {
        String[] people = bought();
        String room = room(people);
        login(people[0], PASSWORD);
        call(116, people[2], room);
        login(people[1], PASSWORD);
        LiveShowActivity live = enterClass();
        assertTrue(screen(live).contains("陈老师"));
        assertTrue(StreamPlayerView.events().get(StreamPlayerView.events().size() - 1).endsWith("/live/" + room));

        live.findViewById(cn.rongcloud.live.R.id.btn_input).performClick();
        type(live, "老师好");
        live.findViewById(cn.rongcloud.live.R.id.btn_heart).performClick();
        waitUntil("the line and the hand", () -> screen(live).contains("小红： | 老师好") && screen(live).contains("小红 举手了"));
        List<Message> sent = roomMessages(room);
        assertTrue(sent.get(0).getContent() instanceof HandupMessage);
        assertEquals("老师好", ((TextMessage) sent.get(1).getContent()).getContent());

        pushed(room, id(people[0]), "老师", TextMessage.obtain("请打开课本"));
        waitUntil("the teacher's line", () -> screen(live).contains("老师： | 请打开课本"));
    }

    @Test
    public void afterTheTeacherEndsTheClassEnteringAnswersNotStarted() {
        String[] people = bought();
        login(people[0], PASSWORD);
        TeacherCameraAcitivty camera = startClass();
        camera.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the class over", () -> LiveApi.liveCall(people[2]) == null);
        assertTrue(camera.isFinishing());

        login(people[1], PASSWORD);
        assertNull(enterClass());
        assertEquals("现在还没上课，不能进入课堂", ShadowToast.getTextOfLatestToast());
    }
}
