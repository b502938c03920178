/*
 * Teacher-side live broadcast screen built on CameraActivity. startActivity packs the stream
 * settings, lesson id and chat room id into the Intent. onCreate joins the chat room through
 * LiveKit and, once joined, schedules a member-count lookup and calls onShootClick. Chat events
 * arrive on the shared Handler and go into the chat list, except hand-up messages, which are shown
 * separately. Leaving goes through a confirmation dialog that sends a request and closes the
 * screen. onDestroy quits the room and then unregisters the handler.
 */
package com.fy.aixuewen.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.live.LiveKit;
import cn.rongcloud.live.controller.ChatListAdapter;
import cn.rongcloud.live.ui.CameraActivity;
import cn.rongcloud.live.ui.message.HandupMessage;
import cn.rongcloud.live.ui.widget.ChatListView;
import cn.rongcloud.live.ui.widget.InputPanel;

import com.fy.aixuewen.R;
import com.fy.aixuewen.application.BaseApplication;
import com.fy.aixuewen.utils.FileTool;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libutils.user.UserManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import io.rong.imkit.RongContext;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

public class TeacherCameraAcitivty extends CameraActivity implements Handler.Callback, View.OnClickListener, InputPanel.InputPanelListener {
    /**
     * Does two jobs: it is registered with LiveKit as the event handler in initListView, and it
     * posts the member-count runnable.
     */
    private Handler handler = new Handler(this);
    private ChatListView chatListView;
    private ChatListAdapter chatListAdapter;
    private int fromType;
    private String lid, roomId;
    public static final String ROOMID = "room_id";
    private ImageView headImage;
    private TextView nameView;
    private TextView onlineView;
    /**
     * Shown as the online count until the delayed room-info lookup replaces it with the room's
     * total member count.
     */
    private int onlineCount = 1;

    /**
     * Asks LiveKit for chat room info, passing 10, and writes the total member count into
     * onlineView. An error leaves the previous text in place.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            LiveKit.instance().getChatRoomInfo(10, new RongIMClient.ResultCallback<ChatRoomInfo>() {
                @Override
                public void onSuccess(final ChatRoomInfo info) {
                    onlineView.setText(info.getTotalMemberCount() + "在线");
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {

                }
            });
        }
    };

    /**
     * Only type, lid and room_id are read back in this class. FLAG_ACTIVITY_NEW_TASK allows the
     * start from a context that is not an Activity, such as the application context.
     */
    public static void startActivity(Context context, int type, String url, int framerate,
                                     int video_bitrate, int audio_bitrate, int video_resolution, boolean is_landscape, int EncodeMethod, boolean isTest, String lid, String roomId) {
        Intent intent = new Intent(context, TeacherCameraAcitivty.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("type", type);
        intent.putExtra("lid", lid);
        intent.putExtra("url", url);
        intent.putExtra("framerate", framerate);
        intent.putExtra("video_bitrate", video_bitrate);
        intent.putExtra("audio_bitrate", audio_bitrate);
        intent.putExtra("video_resolution", video_resolution);
        intent.putExtra("landscape", is_landscape);
        intent.putExtra("encode_method", EncodeMethod);//编码方式
        intent.putExtra("start_auto", isTest);
        intent.putExtra(ROOMID, roomId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A missing type extra gives -1. Since that is not 0, reqNet then uses request code 121.
        fromType = intent.getIntExtra("type", -1);
        lid = intent.getStringExtra("lid");
        roomId = intent.getStringExtra(ROOMID);

        // Copies the logo resource to logo.png under FileTool's data path and stores that path in
        // the inherited mLogoPath. The cast assumes the mipmap decodes to a BitmapDrawable.
        BitmapDrawable d = (BitmapDrawable) getResources().getDrawable(R.mipmap.logo);
        mLogoPath = FileTool.getDataPath(TeacherCameraAcitivty.this) + "logo.png";
        if (FileTool.saveImage(d.getBitmap(), mLogoPath)) {

        }

        headImage = (ImageView) findViewById(R.id.head_img);
        nameView = (TextView) findViewById(R.id.username);
        onlineView = (TextView) findViewById(R.id.online_count);
        onlineView.setOnClickListener(this);

        // Order matters: LiveKit is initialised and the current user set before joining, so the
        // join and later sends run under that user.
        LiveKit.instance().init(getApplicationContext());
        LiveKit.instance().setCurrentUser(RongContext.getInstance().getCurrentUserInfo());  //设置当前用户
        // Scheduling the member-count lookup and calling onShootClick both happen only after a
        // successful join. If the join fails, neither runs.
        LiveKit.instance().joinChatRoom(roomId, -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                getRoomInfo();
                onShootClick();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
        // The input panel gets its own listener here. Its body is the same as the activity's
        // onSendClick further down: each text becomes a TextMessage sent through LiveKit.
        bottomPanel.setInputPanelListener(new InputPanel.InputPanelListener() {
            @Override
            public void onSendClick(String text) {
                TextMessage content = TextMessage.obtain(text);
                LiveKit.instance().sendMessage(content);
            }
        });
        // Needs getUserInfo() to be non-null, because initMyInfo dereferences it for the avatar
        // and nickname.
        initMyInfo();
        initListView();
    }

    public UserManager getUserManager() {
        return ((BaseApplication) getApplication()).getUserManager();
    }

    private void initListView() {
        // Registers the handler before the adapter exists. LiveKit events come back as Messages:
        // what 0 is a received message, what 1 a sent one.
        LiveKit.instance().addEventHandler(handler);  //增加事件处理接口
        chatListAdapter = new ChatListAdapter();
        chatListView = (ChatListView) findViewById(R.id.chat_listview);
        chatListView.setAdapter(chatListAdapter);

    }

    private void initMyInfo() {
        // Loads the avatar with a 90-pixel rounded-corner displayer, cached in memory and on disk.
        ImageLoader.getInstance().displayImage(getUserManager().getUserInfo().getAvatar(), headImage,
                new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(90)).cacheInMemory(true).cacheOnDisk(true).build());
        nameView.setText(getUserManager().getUserInfo().getNickname());
        onlineView.setText(onlineCount + "在线");
    }

    /**
     * For what 0, a HandupMessage goes to showHandUpMsg and stays out of the list, while any other
     * content is appended. For what 1, the content is appended as is. The adapter is notified for
     * every message, including other codes. Returning false reports the message as not handled.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 0:
                //收到消息
                MessageContent messageContent = (MessageContent) (message.obj);
                if (messageContent instanceof HandupMessage) {
                    showHandUpMsg((HandupMessage) messageContent);
                } else {
                    chatListAdapter.addMessage(messageContent);
                }
                Log.e("handleMessage：", messageContent.toString());

                break;
            case 1:
                //已发送消息
                MessageContent msgContent = (MessageContent) (message.obj);
                chatListAdapter.addMessage(msgContent);

                break;
            default:
                break;
        }
        chatListAdapter.notifyDataSetChanged();
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler is removed in both the success and error callbacks, so it is unregistered
        // whichever way the quit ends.
        LiveKit.instance().quitChatRoom(new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                LiveKit.instance().removeEventHandler(handler);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LiveKit.instance().removeEventHandler(handler);
            }
        });


    }

    /**
     * Confirmation dialog for ending the broadcast. Cancel only dismisses it; OK runs reqNet.
     */
    @Override
    public void onBackoffClick() {
        new AlertDialog.Builder(this)
                .setCancelable(true)
                .setTitle("结束直播?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        reqNet();
                    }
                })
                .show();
    }

    /**
     * Uses request code 120 when fromType is 0 and 121 otherwise, with lid and roomId as
     * arguments. preExecute sets mRecording to false and finishes the activity, so the screen
     * closes without waiting for success or fail.
     */
    private void reqNet() {
        ((BaseApplication) getApplication()).getNetHelper().reqNet(fromType == 0 ? 120 : 121, new NetHelper.NetCallBack() {
            @Override
            public void success(Object... obj) {

            }

            @Override
            public void fail(String errorCode) {

            }

            @Override
            public boolean preExecute() {
                mRecording = false;
                finish();
                return true;
            }
        }, lid, roomId);


    }

    @Override
    public void onClick(View view) {
        if (view == onlineView) {
        }

    }

    @Override
    protected void mCameraHintViewClick() {
        onBackAction();
    }

    /**
     * Hands back handling to the input panel. A true result means the panel used the key itself.
     */
    public boolean onBackAction() {
        return bottomPanel.onBackAction();
    }

    /**
     * Back is first offered to the input panel. Only when the panel does not use it does the
     * end-broadcast dialog appear. Returning true for every key code keeps every key away from the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (!onBackAction()) {
                    onBackoffClick();
                }
                break;
        }

        return true;
    }

    @Override
    public void onSendClick(String text) {
        TextMessage content = TextMessage.obtain(text);
        LiveKit.instance().sendMessage(content);
    }

    /**
     * Posts the member-count runnable once, 10000 ms after the join succeeds.
     */
    private void getRoomInfo() {
        handler.postDelayed(runnable, 10000);
    }
}
