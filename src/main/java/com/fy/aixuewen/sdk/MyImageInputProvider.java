package com.fy.aixuewen.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.util.List;

/**
 * 图片输入：选中的每张图片先交给 SendListener 补充消息内容（extra），再由它上传（发送到应用服务器），
 * 上传成功后消息才发出，失败则记为发送失败，两者都显示在会话中。没有 SendListener 时按融云默认方式发送。
 */
public class MyImageInputProvider extends ImageInputProvider {

    private SendListener sendListener;

    public MyImageInputProvider(RongContext context) {
        super(context);
    }

    public void setSendListener(SendListener sendListener) {
        this.sendListener = sendListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (sendListener == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        Conversation conversation = getCurrentConversation();
        if (requestCode != REQUEST_PICTURES || resultCode != Activity.RESULT_OK || data == null || conversation == null) {
            return;
        }
        List<Uri> uris = data.getParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT);
        if (uris == null) {
            return;
        }
        for (Uri uri : uris) {
            ImageMessage content = sendListener.sendMessage(ImageMessage.obtain(uri, uri));
            Message message = Message.obtain(conversation.getTargetId(), conversation.getConversationType(), content);
            sendListener.sendMessage(message, new RongIMClient.UploadImageStatusListener(message, new ShowCallback(message)));
        }
    }

    /**
     * 上传结束（发出或失败）后让打开的会话刷新显示这条消息
     */
    static class ShowCallback extends RongIMClient.ResultCallback<Message> {

        private final Message message;

        ShowCallback(Message message) {
            this.message = message;
        }

        @Override
        public void onSuccess(Message sent) {
            RongContext.getInstance().getEventBus().post(sent);
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            RongContext.getInstance().getEventBus().post(message);
        }
    }

    public interface SendListener {
        /**
         * 上传并发送消息：上传成功调用 uploadImageStatusListener.success，失败调用 error
         */
        void sendMessage(Message message, RongIMClient.UploadImageStatusListener uploadImageStatusListener);

        /**
         * 发送前补充图片消息（如 extra），返回要发送的消息
         */
        ImageMessage sendMessage(ImageMessage imageMessage);
    }
}
