/*
 * Plays the stream, joins the class chat room through the shared LiveKit, and shows every chat
 * event in a list. LiveKit posts received (what 0) and successfully sent (what 1) contents to this
 * activity's handler, which appends them to the adapter. The student's own text or hand-up
 * therefore appears only after the send succeeds. Leaving the screen unregisters the handler and
 * quits the room.
 */
package cn.rongcloud.live.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.live.LiveKit;
import cn.rongcloud.live.R;
import cn.rongcloud.live.controller.ChatListAdapter;
import cn.rongcloud.live.ui.message.HandupMessage;
import cn.rongcloud.live.ui.widget.ChatListView;
import cn.rongcloud.live.ui.widget.InputPanel;

import io.rong.imkit.RongContext;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import livestream.StreamPlayerView;

/**
 * 学生观看直播: plays the class's live url, shows the class chat, and lets the student write in it
 * and raise a hand.
 */
public class LiveShowActivity extends Activity implements Handler.Callback, View.OnClickListener {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_ROOM_ID = "room_id";
    private static final String EXTRA_TEACHER_NAME = "teacher_name";

    /**
     * Built with this activity as its callback and created on the main thread, so handleMessage
     * runs on the UI thread and can touch the adapter directly.
     */
    private final Handler handler = new Handler(this);
    private StreamPlayerView playerView;
    private ChatListView chatListView;
    private ChatListAdapter chatListAdapter;
    private View bottomBar;
    private InputPanel inputPanel;

    /**
     * Opens the class: url is the live stream, roomId its chat room, teacher who gives it.
     */
    public static void startLiveShowActivity(Context context, String url, String roomId, UserInfo teacher) {
        Intent intent = new Intent(context, LiveShowActivity.class);
        // Needed when the given context is not an activity, since starting an activity from such a
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        // Only the teacher's name travels in the intent; teacher must not be null.
        intent.putExtra(EXTRA_TEACHER_NAME, teacher.getName());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liveshow);
        Intent intent = getIntent();

        ((TextView) findViewById(R.id.username)).setText(intent.getStringExtra(EXTRA_TEACHER_NAME));
        findViewById(R.id.backoff).setOnClickListener(this);
        bottomBar = findViewById(R.id.bottom_bar);
        findViewById(R.id.btn_input).setOnClickListener(this);
        findViewById(R.id.btn_heart).setOnClickListener(this);
        inputPanel = (InputPanel) findViewById(R.id.input_panel);
        inputPanel.setPanelListener(new InputPanel.InputPanelListener() {
            @Override
            public void onSendClick(String text) {
                // Not added to the list here; it shows up when LiveKit reports the successful send
                // as what 1.
                LiveKit.instance().sendMessage(TextMessage.obtain(text));
            }
        });

        // The adapter is set up before the handler is registered, so an early chat event never
        // finds it missing.
        chatListAdapter = new ChatListAdapter();
        chatListView = (ChatListView) findViewById(R.id.chat_listview);
        chatListView.setAdapter(chatListAdapter);

        playerView = (StreamPlayerView) findViewById(R.id.player_surface);
        playerView.setVideoPath(intent.getStringExtra(EXTRA_URL));
        playerView.start();

        // init and setCurrentUser come before any send, so failed sends can show a toast and
        // outgoing contents carry the student as sender.
        LiveKit.instance().init(getApplicationContext());
        LiveKit.instance().setCurrentUser(RongContext.getInstance().getCurrentUserInfo());
        LiveKit.instance().addEventHandler(handler);
        // The handler is registered before joining, so no message that arrives right after joining
        // is lost.
        LiveKit.instance().joinChatRoom(intent.getStringExtra(EXTRA_ROOM_ID), -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Toast.makeText(LiveShowActivity.this, "进入课堂聊天失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.backoff) {
            finish();
        } else if (view.getId() == R.id.btn_input) {
            // Swaps the bottom bar for the input panel; onBackPressed swaps them back.
            bottomBar.setVisibility(View.GONE);
            inputPanel.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.btn_heart) {
            // 举手
            LiveKit.instance().sendMessage(HandupMessage.obtain());
        }
    }

    /**
     * what 0: a message came in; what 1: one was sent. Both become chat lines.
     */
    @Override
    public boolean handleMessage(Message message) {
        // Any other what is ignored but still reported as handled.
        if (message.what == 0 || message.what == 1) {
            chatListAdapter.addMessage((MessageContent) message.obj);
            chatListAdapter.notifyDataSetChanged();
        }
        return true;
    }

    /**
     * Back closes the input panel first, then leaves the class.
     */
    @Override
    public void onBackPressed() {
        // onBackAction as shown always returns false after hiding the keyboard, so execution goes
        // on to the visibility check.
        if (inputPanel.onBackAction()) {
            return;
        }
        if (inputPanel.getVisibility() == View.VISIBLE) {
            inputPanel.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        playerView.stopPlayback();
        // The handler is removed before quitting so that no later event reaches this destroyed
        // activity; quitChatRoom also clears LiveKit's room id.
        LiveKit.instance().removeEventHandler(handler);
        LiveKit.instance().quitChatRoom(new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }
}
