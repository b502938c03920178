package com.fy.aixuewen.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.StudentMyClassRoomActivity;
import com.fy.aixuewen.activity.TeacherCameraAcitivty;
import com.fy.aixuewen.chat.ChatTestBase;
import com.fy.aixuewen.fragment.zxkt.MyClassRoomDetailFragment;
import com.fy.aixuewen.fragment.zxkt.MyLanguageDetailFragment;
import com.fy.aixuewen.fragment.zxkt.TeacherZxktListFragment;
import com.google.gson.Gson;
import com.welnorio.aixuexi.entry.LanguageCoursesOrdersVo;
import com.welnorio.aixuexi.entry.LanguageCoursesVo;
import com.welnorio.aixuexi.entry.TopicClassroomOrdersVo;
import com.welnorio.aixuexi.entry.TopicClassroomVo;
import com.valsavel.chemistry.entry.resp.RespMapInfo;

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

    /** Teacher 陈老师 publishes 英语口语 (id 40), student 小红 buys it (ids 24, 44): {teacher, student, course id, order id}. */
    static String[] bought() {
        // teacher() leaves the new teacher logged in, so the course added on the next line belongs
        // to that teacher and its id comes back as a string.
        String teacher = teacher("陈老师");
        String course = (String) call(40, "add", new Gson().fromJson("{coursesName: 英语口语, languages: 2, startDate: 2030-03-01,"
                + " endDate: 2030-04-30, dayStartTime: '19:00', dayEndTime: '20:30', weekList: '周一,周三', price: 100,"
                + " limitNumber: 10, introduce: 口语练习}", LanguageCoursesVo.class));
        // From here on the new student is the logged-in user, so the order below is placed and
        // paid by the student, not the teacher.
        String student = student("小红");
        LanguageCoursesOrdersVo order = new LanguageCoursesOrdersVo();
        order.setLanguageCoursesId(course);
        // The amount sent with the pay password is the course's price as stored (request 24), so
        // the order always pays what the course asks; request 44 returns the new order's id.
        String orderId = (String) call(44, ((LanguageCoursesVo) call(24, course)).getPrice(), PAY_PASSWORD, order);
        return new String[]{teacher, student, course, orderId};
    }

    /** The chat room of the course: the call id the teaching menu gives it. */
    static String room(String[] people) {
        // Worked example: teacher customer id T and course id C give "call_T_C_1". Topic classes
        // end in "_2" instead, which the topic test builds by hand.
        return "call_" + id(people[0]) + "_" + people[2] + "_1";
    }

    /** Mine → 教学课堂 → the menu entry → the class's 上课 button: the camera screen. */
    static TeacherCameraAcitivty startClass(int entry, String name) {
        TeacherZxktListFragment menu = page(mine(R.id.tv_jxkt), TeacherZxktListFragment.class);
        FragmentActivity page = menu.getActivity();
        menu.getView().findViewById(entry).performClick();
        // The entry click replaces the menu fragment with the class list; without this wait,
        // clickInRow would search the menu's own view and miss the class row.
        waitUntil("the classes", () -> !(page.getSupportFragmentManager().findFragmentById(R.id.fragment_content_view)
                instanceof TeacherZxktListFragment));
        clickInRow(page.getSupportFragmentManager().findFragmentById(R.id.fragment_content_view).getView(), name, R.id.btn_begin_class);
        // The 上课 button starts the camera screen only after its own work, so this polls for a
        // started activity before next() takes it.
        waitUntil("the camera screen", () -> Shadows.shadowOf(page).peekNextStartedActivity() != null);
        return next(page, TeacherCameraAcitivty.class);
    }

    /** Mine → 学习课堂 → the tab's class → 进入课堂: the class's screen, or null when it doesn't open. */
    static LiveShowActivity enterClass(int tab, String name) {
        // Tab 0 is the language courses and any other value the topic classes; the same choice
        // picks the detail fragment type on the next line.
        StudentMyClassRoomActivity mine = next(mine(R.id.tv_xuexiketang), StudentMyClassRoomActivity.class);
        clickRow(tab(mine, tab).getView(), name);
        Class<? extends Fragment> type = tab == 0 ? MyLanguageDetailFragment.class : MyClassRoomDetailFragment.class;
        Fragment detail = page(mine, type);
        waitUntil("the class", () -> screen(detail.getActivity()).contains(name));
        // Counting toasts before the click tells a refusal from an opened class. A new toast means
        // entry was refused, and then null is returned without taking an activity, as the
        // ended-class test expects.
        int toasts = ShadowToast.shownToastCount();
        detail.getView().findViewById(R.id.btn_submit).performClick();
        waitUntil("the answer", () -> ShadowToast.shownToastCount() > toasts
                || Shadows.shadowOf(detail.getActivity()).peekNextStartedActivity() != null);
        return ShadowToast.shownToastCount() > toasts ? null : next(detail.getActivity(), LiveShowActivity.class);
    }

    /** Plays the other side's chat room message as the IM server pushes it (the stand-in's rooms don't relay). */
    static void pushed(String room, String from, String name, MessageContent content) {
        // The user info carries the sender's name, which the room screens print before the line,
        // e.g. "小红： | 老师好".
        content.setUserInfo(new UserInfo(from, name, Uri.parse("")));
        Message message = Message.obtain(room, Conversation.ConversationType.CHATROOM, content);
        message.setSenderUserId(from);
        RongIMClient.receive(message);
    }

    /** The chat room's messages the current user holds, newest first. */
    static List<Message> roomMessages(String room) {
        // collect turns the callback into a plain result; at most 10 messages are fetched, enough
        // for the lines these tests check.
        return collect(callback -> RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.CHATROOM,
                room, 10, callback));
    }

    /**
     * The input panel must already be open, so callers click the message or input button before
     * typing.
     */
    static void type(Activity screen, String text) {
        ((EditText) screen.findViewById(cn.rongcloud.live.R.id.input_editor)).setText(text);
        screen.findViewById(cn.rongcloud.live.R.id.input_send).performClick();
    }

    @Test
    public void teacherGivesTheClassAndSeesStudentLineAndHand() {
        String[] people = bought();
        login(people[0], PASSWORD);
        TeacherCameraAcitivty camera = startClass(R.id.tv_jxkt_wyfx, "英语口语");
        String room = room(people);
        // Starting the class registers the room id for the course with LiveApi, and the pusher
        // streams to a URL ending in that same id.
        assertEquals(room, LiveApi.liveCall(people[2]));
        assertTrue(StreamPusher.pushingUrl().endsWith("/live/" + room));

        // Both the text and the hand-up are injected as the student's pushes; both must show in
        // the camera's list before the teacher writes.
        pushed(room, id(people[1]), "小红", TextMessage.obtain("老师好"));
        pushed(room, id(people[1]), "小红", HandupMessage.obtain());
        waitUntil("the line and the hand", () -> screen(camera).contains("小红： | 老师好")
                && screen(camera).contains("小红 举手了"));

        // The message button opens the input panel; the teacher's own line appears labelled 老师 and
        // is the newest message in the room.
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
        // The teacher's request 116 with the course and its room makes the class live before the
        // student tries to enter; without it enterClass would get the not-started toast and return
        // null.
        call(116, people[2], room);
        login(people[1], PASSWORD);
        LiveShowActivity live = enterClass(0, "英语口语");
        assertTrue(screen(live).contains("陈老师"));
        assertTrue(StreamPlayerView.playingUrl().endsWith("/live/" + room));

        // Sent in this order, the hand-up is the newest room message and the text the one before
        // it, which the index checks below rely on.
        live.findViewById(cn.rongcloud.live.R.id.btn_input).performClick();
        type(live, "老师好");
        live.findViewById(cn.rongcloud.live.R.id.btn_heart).performClick();
        waitUntil("the line and the hand", () -> screen(live).contains("小红： | 老师好") && screen(live).contains("小红 举手了"));
        List<Message> sent = roomMessages(room);
        assertTrue(sent.get(0).getContent() instanceof HandupMessage);
        assertEquals("老师好", ((TextMessage) sent.get(1).getContent()).getContent());

        pushed(room, id(people[0]), "老师", TextMessage.obtain("请打开课本"));
        waitUntil("the teacher's line", () -> screen(live).contains("老师： | 请打开课本"));

        // back closes the open input panel first, then leaves the class
        live.onBackPressed();
        assertEquals(View.VISIBLE, live.findViewById(cn.rongcloud.live.R.id.bottom_bar).getVisibility());
        assertFalse(live.isFinishing());
        live.onBackPressed();
        assertTrue(live.isFinishing());
    }

    @Test
    public void teacherEndsTheClassAfterConfirmingAndThenEnteringAnswersNotStarted() {
        String[] people = bought();
        login(people[0], PASSWORD);
        TeacherCameraAcitivty camera = startClass(R.id.tv_jxkt_wyfx, "英语口语");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        camera.findViewById(cn.rongcloud.live.R.id.message).performClick();
        camera.onKeyDown(KeyEvent.KEYCODE_BACK, back);  // closes the input panel only
        assertEquals(View.VISIBLE, camera.findViewById(cn.rongcloud.live.R.id.button_panel).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // With the input panel closed, back now asks 结束直播?; cancelling keeps the camera open, and
        // a third back confirmed ends the class, after which the course has no live call.
        camera.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("结束直播?", Shadows.shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(camera.isFinishing());
        camera.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the class over", () -> LiveApi.liveCall(people[2]) == null);
        assertTrue(camera.isFinishing());

        login(people[1], PASSWORD);
        // The student now gets the not-started toast instead of the live screen, so enterClass
        // returns null.
        assertNull(enterClass(0, "英语口语"));
        assertEquals("现在还没上课，不能进入课堂", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void topicClassStartsFromTheTeachingMenuAndItsBuyerEnters() {
        String teacher = teacher("孙老师");
        String topic = (String) call(38, "add", new Gson().fromJson("{topicName: 中国历史, startDate: '2030-03-01 19:00',"
                + " endDate: '2030-03-01 21:00', price: 80, limitNumber: 20, introduce: 唐朝}", TopicClassroomVo.class));
        String student = student("小军");
        TopicClassroomOrdersVo order = new TopicClassroomOrdersVo();
        order.setTopicClassroomId(topic);
        // Same purchase pattern as bought(), with the topic ids: price read with request 25, paid
        // with request 45.
        call(45, ((TopicClassroomVo) call(25, topic)).getPrice(), PAY_PASSWORD, order);

        login(teacher, PASSWORD);
        startClass(R.id.tv_jxkt_ztkt, "中国历史");
        // Topic classes use the suffix _2; the student's live screen receives this exact id as its
        // room_id extra.
        String room = "call_" + id(teacher) + "_" + topic + "_2";
        assertEquals(room, LiveApi.liveCall(topic));

        login(student, PASSWORD);
        // Tab 1 selects the topic classes, so the detail opened is MyClassRoomDetailFragment.
        LiveShowActivity live = enterClass(1, "中国历史");
        assertTrue(screen(live).contains("孙老师"));
        assertEquals(room, live.getIntent().getStringExtra("room_id"));
    }

    @Test
    public void onlyABuyerEntersAndOnlyWhileTheClassIsLive() {
        String[] people = bought();
        String room = room(people);
        // Before the teacher's request 116, the buyer's request 118 answers "6" and a non-buyer's
        // (小李, logged in by student()) answers "-1".
        assertEquals("6", call(118, people[2], people[3]));
        student("小李");
        assertEquals("-1", call(118, people[2], people[3]));
        login(people[1], PASSWORD);
        // The student's own 116 answers "6" and doesn't make the class live; only the teacher's
        // call on the next lines does.
        assertEquals("6", call(116, people[2], room));
        login(people[0], PASSWORD);
        call(116, people[2], room);
        // Request 120 with a room id that isn't the class's answers "6" as well.
        assertEquals("6", call(120, people[2], "call_other"));
        login(people[1], PASSWORD);
        // Only after the teacher's 116 does the buyer's 118 return a map, whose live URL ends in
        // the room id.
        assertTrue(((RespMapInfo) call(118, people[2], people[3])).getLive_url().endsWith("/live/" + room));
    }
}
