/*
 * Tests the chat features built on the Rong IM SDK: a student's conversation with the tutoring
 * teacher, the IM connection on login, logout and saved login, the messages tab's list, the Base64
 * extra that tags each message's purpose, and the hidden input once tutoring has ended. Setup
 * comes from ChatTestBase, whose helpers create teachers, sell tutoring, open pages and collect
 * callback results. stored reads what the IM client keeps, and openTeacher follows the app's own
 * route to a conversation.
 */
package com.fy.aixuewen.chat;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.ConversationActivity;
import com.fy.aixuewen.activity.MainActivity;
import com.fy.aixuewen.application.BaseApplication;
import com.fy.aixuewen.fragment.tab.TabMsgFragment;
import com.fy.aixuewen.fragment.zxkt.MyLanguageDetailFragment;
import com.fy.aixuewen.fragment.zxkt.MyTeacherFragment;
import com.fy.aixuewen.sdk.MyConversationListBehaviorListener;
import com.google.gson.Gson;
import com.valsavel.libutils.Base64;
import com.welnorio.aixuexi.entry.MessageTypeVo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import backend.ClassroomApi;
import cn.rongcloud.live.LiveKit;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ChatTest extends ChatTestBase {

    /** The current IM user's messages with targetId, newest first. */
    static List<Message> stored(String targetId) {
        // collect turns the callback form of getLatestMessages into a list of at most 100 private
        // messages.
        return collect(callback -> RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE,
                targetId, 100, callback));
    }

    /** Mine → 我的老师 → the teacher's row: the conversation the app opens. */
    public static ConversationActivity openTeacher(String teacherName) {
        // mine opens the given entry of the mine tab, clickRow taps the row showing the teacher's
        // name, and resolved returns the ConversationActivity that tap starts.
        MyTeacherFragment teachers = page(mine(R.id.tv_mylaoshi), MyTeacherFragment.class);
        clickRow(teachers.getView(), teacherName);
        return resolved(teachers.getActivity(), ConversationActivity.class);
    }

    static void send(ConversationActivity chat, String text) {
        ((EditText) chat.findViewById(io.rong.imkit.R.id.rc_edit_text)).setText(text);
        chat.findViewById(io.rong.imkit.R.id.rc_send).performClick();
        // Sending counts as done once the text appears in the conversation's view.
        waitUntil("the message on screen", () -> screen(chat).contains(text));
    }

    @Test
    public void studentChatsWithTutoringTeacherAndAPushedReplyShows() {
        String teacher = teacher("李老师");
        tutoringBought("小明");
        ConversationActivity chat = openTeacher("李老师");
        assertTrue(screen(chat).contains("学科辅导"));
        send(chat, "老师好，这道题怎么做？");
        // The sent message is the only one stored for this conversation.
        List<Message> messages = stored(id(teacher));
        assertEquals(1, messages.size());
        assertEquals("老师好，这道题怎么做？", ((TextMessage) messages.get(0).getContent()).getContent());

        // the teacher's reply, pushed by the IM server; the app's receive listener hands each received content to the live kit
        List<Object> heard = new ArrayList<>();
        // The handler records the object carried by each message posted to it through the live
        // kit.
        Handler liveKitHandler = new Handler(Looper.getMainLooper(), m -> heard.add(m.obj));
        LiveKit.instance().addEventHandler(liveKitHandler);
        TextMessage reply = TextMessage.obtain("先看第二步");
        // Delivers the teacher's reply to the app's receive path.
        RongIMClient.receive(Message.obtain(id(teacher), Conversation.ConversationType.PRIVATE, reply));
        waitUntil("the reply on screen", () -> screen(chat).contains("先看第二步"));
        LiveKit.instance().removeEventHandler(liveKitHandler);
        // The live kit received exactly the reply content, once; the handler is removed before the
        // check so nothing later is recorded.
        assertEquals(List.of(reply), heard);
        assertEquals(2, stored(id(teacher)).size());
    }

    @Test
    public void logoutEndsTheImSessionAndLoginOrASavedLoginConnects() {
        String mobile = newUser("小华", PASSWORD);
        login(mobile, PASSWORD);
        assertEquals(id(mobile), RongIM.getInstance().getCurrentUserId());
        // Re-initialising the IM SDK drops its connection, so the wait shows that start reconnects
        // through the saved login.
        RongIM.init(BaseApplication.getInstance());  // the app starts again: the IM SDK knows nobody
        MainActivity main = start();
        waitUntil("the saved login's IM connection", () -> id(mobile).equals(RongIM.getInstance().getCurrentUserId()));

        logout(main);
        // After logout, no IM user remains.
        assertNull(RongIM.getInstance().getCurrentUserId());
        login(mobile, PASSWORD);
        assertEquals(id(mobile), RongIM.getInstance().getCurrentUserId());
    }

    @Test
    public void messagesTabListsItsItemsAndOpensAClassroomItem() {
        MainActivity main = start();
        ((RadioButton) main.findViewById(R.id.main_tab_msg)).setChecked(true);
        waitUntil("the messages tab", () -> main.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_content_view) instanceof TabMsgFragment);
        ListView list = (ListView) main.findViewById(R.id.listview);
        // The messages tab lists 8 items; the one at index 3 is the classroom item, and it opens
        // course 2.
        assertEquals(8, list.getAdapter().getCount());
        View row = list.getAdapter().getView(3, null, list);
        assertTrue(texts(row).containsAll(List.of("在线课堂", "你购买的《阿拉伯语》培训课开课了")));
        // The position and the id passed with the row are both 3.
        list.performItemClick(row, 3, 3);
        MyLanguageDetailFragment course = page(main, MyLanguageDetailFragment.class);
        assertEquals("2", course.getArguments().getString("id"));
        assertTrue(screen(course.getActivity()).contains("课程详情"));
    }

    @Test
    public void extraCarriesTheMessageTypeInBase64AndAClickRoutesByIt() {
        String teacher = teacher("吴老师");
        String student = tutoringBought("小刚");
        send(openTeacher("吴老师"), "作业写完了");
        TextMessage sent = (TextMessage) stored(id(teacher)).get(0).getContent();
        // The extra is the Base64 of a MessageTypeVo JSON; for a tutoring message, modular is 3,
        // the owner is the teacher, and msg says the student sent a message.
        MessageTypeVo type = new Gson().fromJson(Base64.decode(sent.getExtra()), MessageTypeVo.class);
        assertEquals(3, type.getModular());
        assertEquals(id(teacher), type.getOwnerUserId());
        assertEquals("辅导学生发来了信息", type.getMsg());

        // the teacher taps the student's conversation in the list: the extra is decoded and the tutoring chat opens
        login(teacher, PASSWORD);
        Conversation row = collect(RongIMClient.getInstance()::getConversationList).get(0);
        MainActivity main = start();
        // The listener handles the click itself, returning true, and opens the tutoring chat with
        // the student.
        assertTrue(new MyConversationListBehaviorListener().onConversationClick(main, null, UIConversation.obtain(row)));
        ConversationActivity chat = resolved(main, ConversationActivity.class);
        assertEquals(id(student), chat.getIntent().getData().getQueryParameter("targetId"));
        assertTrue(screen(chat).contains("作业写完了"));
        // After the click, BaseApplication.messageTypeVo holds the type for the teacher's replies.
        assertEquals("辅导老师回复了您的信息", BaseApplication.messageTypeVo.getMsg());
    }

    @Test
    public void overdueTutoringHidesTheInput() {
        teacher("郑老师");
        String student = tutoringBought("小丽");
        // Ends the student's tutoring periods before the chat is opened.
        ClassroomApi.endTutoringPeriods(student);
        ConversationActivity chat = openTeacher("郑老师");
        // For the ended tutoring, the conversation Uri carries showInput=1.
        assertEquals("1", chat.getIntent().getData().getQueryParameter("showInput"));
        // Visibility is applied when the window gains focus, so the test gives the activity focus.
        chat.onWindowFocusChanged(true);
        // The fragment held in android.R.id.toggle is gone, and layout1 is shown instead.
        assertEquals(View.GONE, chat.getSupportFragmentManager().findFragmentById(android.R.id.toggle).getView().getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.layout1).getVisibility());
    }
}
