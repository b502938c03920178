/*
 * Shows a RongIM conversation whose target, title and type come from the launching intent's data
 * Uri. onCreate sets up the header and back button, registers a send-message listener, and then
 * parses the Uri. When showInput is "1", every time the window gains focus the input child of the
 * ConversationFragment is hidden and the latest message is fetched; no history, or an error, swaps
 * the conversation view for layout1. onDestroy clears the static messageTypeVo on BaseApplication.
 */
package com.fy.aixuewen.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fy.aixuewen.R;
import com.fy.aixuewen.application.BaseApplication;
import com.fy.aixuewen.sdk.MySendMessageListener;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;
import java.util.Locale;

public class ConversationActivity extends BaseActivity {

    private String mTargetId;

    private Conversation.ConversationType mConversationType;
    /**
     * This becomes true when showInput is anything other than "1"; while it stays false,
     * onWindowFocusChanged hides the input area.
     */
    private boolean isShowInputView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadColor(R.color.white);
        setLeftView(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The listener is registered on the RongIM instance before the intent is parsed.
        RongIM.getInstance().setSendMessageListener(MySendMessageListener.instance());
        getIntentDate(getIntent());
    }

    /**
     * 展示如何从 Intent 中得到 融云会话页面传递的 Uri
     */
    private void getIntentDate(Intent intent) {
        Uri uri = intent.getData();

        mTargetId = uri.getQueryParameter("targetId");
        // The Uri must include showInput, because equals is called on its value. "1" leaves the
        // flag false; a value such as "0" sets it true.
        if (!uri.getQueryParameter("showInput").equals("1")) {
            isShowInputView = true;
        }
        //设置标题
        String title = uri.getQueryParameter("title");
        setHeadTitle(title);//收到消息的标题

        // The last path segment names the type. For example, a segment of "private" becomes
        // PRIVATE. valueOf throws IllegalArgumentException for a name that is not an enum
        // constant.
        mConversationType = Conversation.ConversationType.valueOf(intent.getData()
                .getLastPathSegment().toUpperCase(Locale.getDefault()));

    }


    @Override
    protected int getLayoutId() {
        return R.layout.conversation;
    }

    @Override
    public int systemStatusColor() {
        return R.color.white;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This runs each time focus is regained, so the hide and the message query repeat every
        // time the user returns to this window.
        if (hasFocus && !isShowInputView) {
            ConversationFragment fragment = (ConversationFragment)
                    getSupportFragmentManager().findFragmentById(R.id.conversation_answer);
            // The child fragment with id android.R.id.toggle inside the conversation fragment is
            // the one whose view is hidden.
            Fragment inputFragment = fragment.getChildFragmentManager().findFragmentById(android.R.id.toggle);
            inputFragment.getView().setVisibility(View.GONE);
            doNoMessage();
        }
    }

    private void doNoMessage() {
        // Asks for at most one latest message, which is enough to tell whether any history exists.
        RongIM.getInstance().getLatestMessages(mConversationType, mTargetId, 1, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                // A null or empty list leads to the empty view; any non-empty result leaves the
                // conversation visible.
                if (null == messages || messages.size() <= 0) {
                    showNothingView();//若不需要 "与你暂时还没有聊天记录...."有关的界面，注释掉当前这行代码
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Errors also show the empty view, so a failed query looks the same as having no
                // history.
                showNothingView();
            }
        });
    }

    private void showNothingView() {
        // Shows layout1 and hides the conversation fragment's view; both must exist in
        // R.layout.conversation.
        findViewById(R.id.layout1).setVisibility(View.VISIBLE);
        ConversationFragment fragment = (ConversationFragment)
                getSupportFragmentManager().findFragmentById(R.id.conversation_answer);
        fragment.getView().setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static field held on BaseApplication once this screen is destroyed.
        BaseApplication.messageTypeVo = null;
    }

}
