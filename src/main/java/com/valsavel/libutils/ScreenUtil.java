/*
 * Stores the screen size in pixels in static fields that each getInstance call overwrites from the
 * context's display metrics, so the values stay stale until it is called again, e.g. after
 * rotation.
 */
package com.valsavel.libutils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸（像素）。每次 getInstance 都会刷新静态的 width、height。
 */
public class ScreenUtil {

    public static int width;

    public static int height;

    private static ScreenUtil instance;

    private ScreenUtil() {
    }

    public static synchronized ScreenUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenUtil();
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
        return instance;
    }

    public int getScreenWidth() {
        return width;
    }
}
