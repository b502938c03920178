/*
 * Plain activity that only passes onResume on to the framework.
 */
package com.fy.aixuewen.activity;

import android.app.Activity;

/**
 * 错误信息显示页面
 *
 */
public class ErrorActivity extends Activity {
    @Override
    protected void onResume() {
        super.onResume();
    }
}
