/*
 * Tints translucent system bars by placing a plain View over each bar's area in the window's
 * DecorView. The constructor decides once, from the window flags and system dimensions, whether
 * each bar can be tinted, and only in that case creates its View, hidden at first. Every setter
 * checks that decision before touching its View, so calls for an unavailable bar do nothing. The
 * window flags must be set before construction, because later changes are not read.
 */
package com.valsavel.libutils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 给半透明的状态栏和导航栏着色：在窗口的 DecorView 上、状态栏和导航栏的位置各放一块着色的 View。
 * 只有窗口设置了对应的半透明标志（FLAG_TRANSLUCENT_STATUS / FLAG_TRANSLUCENT_NAVIGATION）时，
 * 那一块才会显示。
 */
public class SystemBarTintManagerUtil {

    /**
     * Fixed at construction; when false, the matching View field stays null, and every method
     * checks the flag first.
     */
    private final boolean mStatusBarAvailable;

    private final boolean mNavBarAvailable;

    private View mStatusBarTintView;

    private View mNavBarTintView;

    public SystemBarTintManagerUtil(Activity activity) {
        Window win = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();
        int flags = win.getAttributes().flags;
        Resources res = activity.getResources();

        mStatusBarAvailable = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        int navHeight = getInternalDimension(res, "navigation_bar_height");
        // The navigation tint also needs a positive system bar height and a device without a
        // permanent menu key.
        mNavBarAvailable = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0
                && navHeight > 0 && !ViewConfiguration.get(activity).hasPermanentMenuKey();

        if (mStatusBarAvailable) {
            mStatusBarTintView = new View(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getInternalDimension(res, "status_bar_height"));
            params.gravity = Gravity.TOP;
            mStatusBarTintView.setLayoutParams(params);
            // Hidden until setStatusBarTintEnabled(true) is called.
            mStatusBarTintView.setVisibility(View.GONE);
            // addView appends the view as the last child, so it draws above the content already in
            // the DecorView.
            decorViewGroup.addView(mStatusBarTintView);
        }
        if (mNavBarAvailable) {
            mNavBarTintView = new View(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, navHeight);
            params.gravity = Gravity.BOTTOM;
            mNavBarTintView.setLayoutParams(params);
            mNavBarTintView.setVisibility(View.GONE);
            decorViewGroup.addView(mNavBarTintView);
        }
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        if (mStatusBarAvailable) {
            mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        if (mNavBarAvailable) {
            mNavBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 状态栏和导航栏使用同一颜色
     */
    public void setTintColor(int color) {
        if (mStatusBarAvailable) {
            mStatusBarTintView.setBackgroundColor(color);
        }
        if (mNavBarAvailable) {
            mNavBarTintView.setBackgroundColor(color);
        }
    }

    /**
     * @param alpha 0 透明，1 不透明
     */
    public void setStatusBarAlpha(float alpha) {
        if (mStatusBarAvailable) {
            mStatusBarTintView.setAlpha(alpha);
        }
    }

    public void setNavigationBarAlpha(float alpha) {
        if (mNavBarAvailable) {
            mNavBarTintView.setAlpha(alpha);
        }
    }

    /**
     * 系统资源中的尺寸（如 status_bar_height），没有时为 0
     */
    private static int getInternalDimension(Resources res, String name) {
        // Looks up the framework's own resource by name in the android package; getIdentifier
        // returns 0 when the name is absent, which gives a height of 0.
        int resourceId = res.getIdentifier(name, "dimen", "android");
        return resourceId > 0 ? res.getDimensionPixelSize(resourceId) : 0;
    }
}
