/*
 * Receives push notifications from the SDK and logs the conversation type, title and content of
 * each one that arrives. Both callbacks return false, so showing the notification and handling
 * taps on it stay with the SDK.
 */
package com.fy.aixuewen.sdk;

import android.content.Context;

import com.valsavel.libutils.debug.DebugTool;

import io.rong.push.RongPushClient;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * 融云通知接收类
 *
 */
public class RongIMNotificationReceiver extends PushMessageReceiver {
    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {

        RongPushClient.ConversationType type=pushNotificationMessage.getConversationType();
        if(type== RongPushClient.ConversationType.PRIVATE&&pushNotificationMessage.getPushTitle().equals("咨询")){
        }

        // Logged for every arriving notification, whatever its type or title.
        DebugTool.error("type: "+pushNotificationMessage.getConversationType());
        DebugTool.error("Title: "+pushNotificationMessage.getPushTitle());
        DebugTool.error("Content: "+pushNotificationMessage.getPushContent());
        // Returning false leaves the arriving notification to the SDK, so the default notification is
        // shown.
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
        return false;
    }

}
