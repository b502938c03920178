package com.fy.aixuewen.sdk;

import com.fy.aixuewen.application.BaseApplication;
import com.valsavel.libutils.Base64;
import com.valsavel.libutils.json.JsonUtlis;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * 发送消息监听：把当前会话的消息类型（BaseApplication.messageTypeVo）以 Base64 编码的 json
 * 写入发出的文字、图片、语音消息的 extra，消息列表和通知据此区分模块和订单
 */
public class MySendMessageListener implements RongIM.OnSendMessageListener {

    private static MySendMessageListener instance;

    public static synchronized MySendMessageListener instance() {
        if (instance == null) {
            instance = new MySendMessageListener();
        }
        return instance;
    }

    /**
     * 没有当前消息类型时消息原样发出
     */
    @Override
    public Message onSend(Message message) {
        if (BaseApplication.messageTypeVo != null) {
            String extra = Base64.encode(JsonUtlis.objToJson(BaseApplication.messageTypeVo));
            MessageContent content = message.getContent();
            if (content instanceof TextMessage || content instanceof ImageMessage || content instanceof VoiceMessage) {
                content.setExtra(extra);
            }
        }
        return message;
    }

    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        return false;
    }
}
