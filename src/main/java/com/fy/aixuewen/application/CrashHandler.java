/*
 * Sends uncaught exceptions of the whole process to one place. init stores a context and installs
 * the singleton as the default handler. uncaughtException logs the error, starts ErrorActivity in
 * a new cleared task, then kills the current process. init must run before any crash, since
 * uncaughtException relies on the stored context.
 */
package com.fy.aixuewen.application;

import android.content.Context;
import android.content.Intent;

import com.fy.aixuewen.activity.ErrorActivity;
import com.valsavel.libutils.debug.DebugTool;

/**
 * 全局异常处理：未捕获的异常记入日志，并打开错误信息页面 ErrorActivity
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;

    private Context mContext;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * Becomes the default handler of every thread of this process.
     */
    public void init(Context context) {
        // Prefers the application context so the static instance does not keep an Activity alive.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        DebugTool.error("uncaught exception in thread " + thread.getName(), ex);
        Intent intent = new Intent(mContext, ErrorActivity.class);
        // NEW_TASK is needed to start an activity from a context that is not an Activity;
        // CLEAR_TASK removes the task's existing activities.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
        // The failed process ends; the error page opens in a fresh one.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
