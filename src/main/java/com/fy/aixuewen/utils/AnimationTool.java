package com.fy.aixuewen.utils;

import android.app.Activity;
import android.content.Context;

import com.fy.aixuewen.R;

/**
 * 界面切换动画工具
 */
public class AnimationTool {

    /**
     * Sets the transition of the activity change just started or finished. Style 0 moves forward
     * (the new screen comes in from the right), any other style moves back (from the left). Does
     * nothing for a context that is not an activity.
     */
    public static void doActivityChangeStyle(Context context, int style) {
        if (!(context instanceof Activity)) {
            return;
        }
        if (style == 0) {
            ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        }
    }
}
