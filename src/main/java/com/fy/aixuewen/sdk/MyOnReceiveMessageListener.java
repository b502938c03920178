/*
 * Receives incoming IM messages, logs their conversation type, object name and extra field, and
 * then passes each message's content to LiveKit when its instance flag is set. The extra is read
 * only from text, image and voice messages, and for other types it stays empty. Any JSON exception
 * during the logging is caught, so the LiveKit forwarding always runs afterwards. Every call
 * returns true.
 */
package com.fy.aixuewen.sdk;

import cn.rongcloud.live.LiveKit;

import com.valsavel.libutils.debug.DebugTool;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import org.json.JSONObject;

public class MyOnReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
    @Override
    public boolean onReceived(Message message, int i) {
        DebugTool.error("type: "+message.getConversationType());
        DebugTool.error("Title: "+message.getObjectName());
        String extra="";
        MessageContent messageContent=message.getContent();
        if(messageContent instanceof TextMessage){
            TextMessage msg=(TextMessage)message.getContent();
            extra=msg.getExtra();
        }else if(messageContent instanceof ImageMessage){
            ImageMessage msg=(ImageMessage)message.getContent();
            extra=msg.getExtra();
        }else if(messageContent instanceof VoiceMessage){
            VoiceMessage msg=(VoiceMessage)message.getContent();
            extra=msg.getExtra();
        }
        DebugTool.error("Extra: "+extra);

        if(extra!=null){
            try {
                // An empty extra makes the JSONObject constructor throw, and the catch below
                // absorbs it.
                JSONObject jsonObject=new JSONObject(extra);
                if(jsonObject.has("modular")) {
                    DebugTool.error("modular: " + jsonObject.getInt("modular"));
                }
                if(jsonObject.has("order_id")){
                    DebugTool.error("order_id: " + jsonObject.getInt("order_id"));
                }
            }catch (Exception e){

            }

        }
        //回调为Liveoom的事件回调
        if (LiveKit.isInstance) {
            // The whole MessageContent is forwarded with event code 0, whatever its type.
            LiveKit.instance().handleEvent(0, message.getContent());
        }
        return true;
    }
}
