/*
 * Application subclass that sets up process-wide services at startup and hands them to the rest of
 * the app through a static instance. onCreate installs the crash handler and publishes the
 * instance. init() then builds the user manager and the network helper, registers both with
 * ObjectHelper, starts image loading, caches the default Display and computes hasNewVersionApp.
 * Rong messaging is set up after that, only in the main process or the push process. getNetHelper
 * and getUserManager read back from ObjectHelper rather than from the fields, and the window-size
 * getters rely on init() having cached the display.
 */
package com.fy.aixuewen.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.view.Display;
import android.view.WindowManager;

import com.fy.aixuewen.config.NgPreferences;
import com.fy.aixuewen.sdk.MyConversationListBehaviorListener;
import com.fy.aixuewen.sdk.MyOnReceiveMessageListener;
import com.fy.aixuewen.utils.DeviceTool;
import com.welnorio.aixuexi.entry.MessageTypeVo;
import com.valsavel.core.user.UserManagerCore;
import com.valsavel.jni.ObjectHelper;
import com.valsavel.libutils.debug.DebugTool;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libutils.loader.ImageLoaderHelper;
import com.valsavel.libutils.user.UserManager;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;

import java.io.File;

public class BaseApplication extends Application {

    /**
     * Set in onCreate, so getInstance() returns null only before the application object has been
     * created.
     */
    private static BaseApplication appContext = null; // Application上下文对象

    public static MessageTypeVo messageTypeVo = null;

    private Display display;

    private NetHelper mNetHelper = null;

    private UserManager mUserManager = null;

    /**
     * Refreshed by every checkVersion() call; it is false when no server version is stored or when
     * parsing fails.
     */
    public boolean hasNewVersionApp; // 是否有新的app

    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandler.getInstance().init(getApplicationContext());
        // Published before init(), so getInstance() already returns this object while init() and
        // the messaging setup run.
        appContext = this;
        init();

        // 仅在主进程或融云推送进程中初始化融云
        if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext())) ||
                "io.rong.push".equals(getCurProcessName(getApplicationContext()))) {
            // Application.onCreate runs in every process of the app, and this check keeps the SDK
            // out of other processes; a null process name matches neither branch.
            RongIM.init(this);
            RongIM.setOnReceiveMessageListener(new MyOnReceiveMessageListener());
            RongIM.setConversationListBehaviorListener(new MyConversationListBehaviorListener());
            // Replaces the input extensions for private chats with the photo picker alone.
            RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE,
                    new InputProvider.ExtendProvider[]{
                            new ImageInputProvider(RongContext.getInstance())// 照片
                    });
        }
    }

    public NetHelper getNetHelper() {
        // Returns the helper that init() registered in ObjectHelper, not the mNetHelper field.
        return ObjectHelper.getInstance(getApplicationContext()).getNetHelper();
    }

    public UserManager getUserManager() {
        return ObjectHelper.getInstance(getApplicationContext()).getUserManager();
    }

    /**
     * 用于获取当前应用APP实例
     *
     * @return BaseApplication对象
     */
    public static BaseApplication getInstance() {
        return appContext;
    }

    public void init() {
        mUserManager = new UserManagerCore();
        mUserManager.init(this);

        // The concrete helper takes the user manager, so it is built only after
        // mUserManager.init().
        mNetHelper = new com.valsavel.core.NetHelper();
        mNetHelper.init(this, mUserManager);

        ObjectHelper.getInstance(getApplicationContext()).setNetHelper(mNetHelper);
        ObjectHelper.getInstance(getApplicationContext()).setUserManager(mUserManager);
        ImageLoaderHelper.init(this);
        // The display is fetched once; later init() calls keep the cached one.
        if (display == null) {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            display = windowManager.getDefaultDisplay();
        }

        checkVersion();
    }

    /**
     * 检查版本号
     */
    public boolean checkVersion() {
        boolean isNeedUpdate = false;
        // Written by NgPreferences.setNewVersionInfo; null when nothing was stored, which leaves
        // the result false.
        String newVersion = NgPreferences.getInstance(this).getServerVersionCode();

        if (newVersion != null) {
            try {
                String[] sVersionArray = newVersion.split("\\.");
                String[] lVersionArray = DeviceTool.getAPPVersion(this).split("\\.");

                // A part the local version lacks counts as 0: server "1.0.0.1" is newer than "1.0.0".
                for (int i = 0; i < sVersionArray.length; i++) {
                    int local = i < lVersionArray.length ? Integer.parseInt(lVersionArray[i]) : 0;
                    if (Integer.parseInt(sVersionArray[i]) > local) {
                        isNeedUpdate = true;
                        break;
                    }
                    // A lower server part settles the result: server 1.2.0 against local 1.10
                    // stops here at 2 < 10 with no update. Local parts beyond the server's length
                    // are never read, so server 1.0 against local 1.0.1 also gives false.
                    if (Integer.parseInt(sVersionArray[i]) < local) {
                        break;
                    }
                }
            } catch (Exception e) {
                // A non-numeric part throws NumberFormatException, which is logged; isNeedUpdate
                // is still false then, because setting it true is always followed by break.
                DebugTool.error(e.getMessage(), e);
            }
        }

        hasNewVersionApp = isNeedUpdate;
        return isNeedUpdate;
    }

    /**
     * 获取当前进程名
     *
     * @return 进程名
     */
    public static String getCurProcessName(Context context) {

        int pid = android.os.Process.myPid();

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {

            if (appProcess.pid == pid) {

                return appProcess.processName;
            }
        }
        // Null when the pid is not among the running processes; onCreate then skips the messaging
        // setup.
        return null;
    }

    public String getCachePath() {
        File dir;
        // Uses the external app cache while storage is mounted and the internal cache otherwise,
        // creating the directory when it is missing.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = getExternalCacheDir();
        } else {
            dir = getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public int getWindowWidth() {
        // Requires init() to have cached the display; values are in pixels.
        return display.getWidth();
    }

    public int getWindowHeight() {
        return display.getHeight();
    }

    public int getHalfWidth() {
        // Integer division: a width of 1081 px gives 540.
        return display.getWidth() / 2;
    }

    public int getQuarterWidth() {
        // A width of 1081 px gives 270.
        return display.getWidth() / 4;
    }
}
