package com.fy.aixuewen.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.fy.aixuewen.R;

import java.util.List;

/**
 * 分享工具：把分享文字交给系统的分享选择器或指定的应用
 */
public class ShareTool {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * WeChat's own share screens: to a friend (type 1) and to moments (type 2).
     */
    private static final String WECHAT_FRIEND_UI = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String WECHAT_MOMENTS_UI = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    /**
     * The installed apps that accept shared text; null when there are none.
     */
    public List<ResolveInfo> getShareApps(Context context) {
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(textIntent(null), 0);
        return list == null || list.isEmpty() ? null : list;
    }

    /**
     * 系统分享选择器
     */
    public void shareSystemDialog(Activity activity, String text) {
        activity.startActivity(Intent.createChooser(textIntent(text), "分享到"));
    }

    /**
     * Shares the text straight to the app of that package; the chooser opens when that app can't
     * take it.
     */
    public void shareToApp(Activity activity, String text, String packageName) {
        Intent intent = textIntent(text);
        intent.setPackage(packageName);
        start(activity, intent, text);
    }

    /**
     * Shares the app's share text to WeChat: type 1 to a friend, type 2 to moments. The chooser
     * opens when WeChat can't take it.
     */
    public void wechatShare(Activity activity, int type) {
        String text = activity.getString(R.string.share_text);
        Intent intent = textIntent(text);
        intent.setComponent(new ComponentName(WECHAT_PACKAGE, type == 2 ? WECHAT_MOMENTS_UI : WECHAT_FRIEND_UI));
        start(activity, intent, text);
    }

    private void start(Activity activity, Intent intent, String text) {
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            shareSystemDialog(activity, text);
        }
    }

    private Intent textIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        return intent;
    }
}
