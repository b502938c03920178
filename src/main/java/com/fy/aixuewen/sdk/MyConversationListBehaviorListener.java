/*
 * Handles taps in the conversation list and routes each one to a screen. onConversationClick first
 * checks for a logged-in user and sends anyone without one to the login fragment. Otherwise it
 * Base64-decodes the extra field of the last message, parses it with Gson into a MessageTypeVo,
 * and passes its modular number, order fields and a target id to doClick. doClick maps modules 2,
 * 3, 7 and 8 to their screens, and any other module opens nothing. The portrait and long-click
 * callbacks do nothing and return false.
 */
package com.fy.aixuewen.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.fy.aixuewen.activity.AnswerFromQdActivity;
import com.fy.aixuewen.activity.FragmentContentActivity;
import com.fy.aixuewen.activity.ZixunActivity;
import com.fy.aixuewen.application.BaseApplication;
import com.fy.aixuewen.fragment.FragmentType;
import com.welnorio.aixuexi.entry.MessageTypeVo;
import com.google.gson.Gson;
import com.valsavel.jni.ObjectHelper;
import com.valsavel.libutils.Base64;
import com.valsavel.libutils.debug.DebugTool;
import com.valsavel.libutils.user.UserInfo;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class MyConversationListBehaviorListener implements RongIM.ConversationListBehaviorListener {
    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
        return false;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        // The user comes from the shared ObjectHelper user manager, and null is treated as not
        // logged in.
        UserInfo userInfo=ObjectHelper.getInstance(context.getApplicationContext()).getUserManager().getUserInfo();
        if(userInfo==null){
            Bundle params=new Bundle();
            params.putSerializable("module", FragmentType.USERLOGIN);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the given Context is not an
            // Activity, and every launch in this class sets it.
            context.startActivity(new Intent(context, FragmentContentActivity.class).putExtras(params).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }else{
            MessageContent messageContent=uiConversation.getMessageContent();
            // Starts empty, so content types other than the four checked below leave nothing to
            // parse, and the click opens nothing while still returning true.
            String extra="";
            if(messageContent instanceof TextMessage){
                TextMessage msg=(TextMessage)messageContent;
                extra=Base64.decode(msg.getExtra());
            }else if(messageContent instanceof ImageMessage){
                ImageMessage msg=(ImageMessage)messageContent;
                extra=Base64.decode(msg.getExtra());
            }else if(messageContent instanceof VoiceMessage){
                VoiceMessage msg=(VoiceMessage)messageContent;
                extra=Base64.decode(msg.getExtra());
            }else if(messageContent instanceof InformationNotificationMessage){
                InformationNotificationMessage msg=(InformationNotificationMessage)messageContent;
                extra=Base64.decode(msg.getExtra());
            }
            DebugTool.error("Extra: "+extra+" -- "+uiConversation.getConversationSenderId());
            // Covers both a null decode result and the empty default.
            if(extra!=null && !extra.equals("")){
                try{
                    Gson gson=new Gson();
                    MessageTypeVo messageTypeVo=gson.fromJson(extra, MessageTypeVo.class);
                    // Uses the conversation target id when the summary has a sent status, and
                    // otherwise the sender id; this id is passed on as targetId to the next
                    // screen.
                    String target=uiConversation.getSentStatus()!=null?uiConversation.getConversationTargetId():uiConversation.getConversationSenderId();
                    doClick(context, messageTypeVo.getModular(), messageTypeVo.getOrder_id(),messageTypeVo.getOwnerUserId(), target,messageTypeVo);
                }catch (Exception e){
                    DebugTool.error(e.getMessage(), e);
                }
            }
        }

        // Returning true in both branches tells the kit that this listener handled the click.
        return true;
    }

    /**
     * module is the modular field from the extra JSON, while order_id and ownerUserId are
     * forwarded unchanged.
     */
    private void doClick(Context context, int module, String order_id,String ownerUserId, String targetId,MessageTypeVo messageTypeVo){
        Bundle params=new Bundle();
        switch (module){
            case 2:
                params.putString("id",order_id);
                params.putString("targetId", targetId);
                context.startActivity(new Intent(context, AnswerFromQdActivity.class).putExtras(params).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case 3:
                // A fresh MessageTypeVo with modular 3 and the order fields is stored in the
                // static BaseApplication field before the chat opens, and it replaces any earlier
                // value.
                BaseApplication.messageTypeVo=new MessageTypeVo ();
                BaseApplication.messageTypeVo.setModular(3);
                BaseApplication.messageTypeVo.setOrder_id(order_id);
                BaseApplication.messageTypeVo.setOwnerUserId(ownerUserId);
                UserInfo user=ObjectHelper.getInstance(context.getApplicationContext()).getUserManager().getUserInfo();
                // A teacher certification that is neither null nor -1 selects the first notice
                // text; anything else selects the second.
                String msg=user.getTeacherCertification()!=null&&user.getTeacherCertification()!=-1?"辅导老师回复了您的信息":"辅导学生发来了信息";
                BaseApplication.messageTypeVo.setMsg(msg);

                Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                        .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                        .appendQueryParameter("targetId", targetId).appendQueryParameter("showInput","2")
                        .appendQueryParameter("title", "学科辅导").build();
                context.startActivity(new Intent("android.intent.action.VIEW", uri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case 7:
                // Cases 7 and 8 pass the same extras and differ only in orderType, which is 0 here
                // and 1 below; the order state comes from the parsed MessageTypeVo.
                params.putString("order_id", order_id);
                params.putString("ownerUserId", ownerUserId);
                params.putString("targetId", targetId);
                params.putInt("orderType", 0);
                params.putInt(ZixunActivity.Parms.ORDER_STATE.getValue(),messageTypeVo.getOrder_status());
                context.startActivity(new Intent(context, ZixunActivity.class).putExtras(params).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case 8:
                params.putString("order_id", order_id);
                params.putString("ownerUserId", ownerUserId);
                params.putString("targetId", targetId);
                params.putInt("orderType", 1);
                params.putInt(ZixunActivity.Parms.ORDER_STATE.getValue(),messageTypeVo.getOrder_status());
                context.startActivity(new Intent(context, ZixunActivity.class).putExtras(params).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
        }
    }
}
