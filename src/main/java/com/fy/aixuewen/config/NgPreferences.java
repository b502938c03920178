/*
 * Singleton over the private shared-preferences file "fywh". It stores the data-cycle timestamp,
 * the first-launch flag, the translation language and the server's latest version info. One Editor
 * is created with the instance and reused, and every setter commits synchronously before it
 * returns. BaseApplication.checkVersion reads the server version code stored here.
 */
package com.fy.aixuewen.config;

import android.content.Context;
import android.content.SharedPreferences;

public class NgPreferences {
    private final static String TAG = "NgPreferences";

    private static NgPreferences instance = null;

    private SharedPreferences preferences;

    private SharedPreferences.Editor editor;

    private NgPreferences(Context ctx) {
        this.preferences = ctx.getSharedPreferences("fywh", Context.MODE_PRIVATE);
        this.editor = preferences.edit();
    }

    /**
     * The first caller's context builds the instance; later calls ignore their argument until
     * onDestory clears it.
     */
    public static NgPreferences getInstance(Context ctx) {
        synchronized (TAG) {
            if (instance == null) {
                instance = new NgPreferences(ctx);
            }
            return instance;
        }
    }

    /**
     * 数据周期
     */
    public long getDataCycle() {
        // 0 means no timestamp has ever been stored.
        return preferences.getLong("data_cycle", 0);
    }

    public void putDataCycle() {
        // Stores the current time in milliseconds since the epoch.
        this.editor.putLong("data_cycle", System.currentTimeMillis());
        this.editor.commit();
    }

    /**
     * 是否第一次打开APP
     */
    public boolean getFirstOpen() {
        // Returns true until setFirstOpen(false) has been committed.
        return preferences.getBoolean("open", true);
    }

    public void setFirstOpen(boolean open) {
        this.editor.putBoolean("open", open);
        this.editor.commit();
    }

    /**
     * 翻译语言
     *
     * @param value
     */
    public void setInteTranslate(String value) {
        this.editor.putString("inteTranslate", value);
        this.editor.commit();
    }

    public String getInteTranslate() {
        return preferences.getString("inteTranslate", "中文");
    }

    /**
     * 版本升级信息
     *
     * @param code 版本代码
     * @param msg  版本更新描述信息
     * @param url  下载路径
     */
    public void setNewVersionInfo(String code, String msg, String url) {
        // All three keys go out in a single commit, so readers never see a code without its
        // message and url.
        this.editor.putString("version_code", code)
                .putString("version_info", msg)
                .putString("version_url", url);
        this.editor.commit();
    }

    public void setIsNeedShowUpdateAppDialog(boolean isNeed) {
        editor.putBoolean("version_show", isNeed).commit();
    }

    public boolean getIsNeedShowUpdateAppDialog() {
        // Defaults to true when the flag was never set.
        return preferences.getBoolean("version_show", true);
    }

    /**
     * 获得服务器app发布版本号
     */
    public String getServerVersionCode() {
        // Null when no version info has been saved; checkVersion then reports no update.
        return preferences.getString("version_code", null);
    }

    /**
     * 获得服务器app的描述信息
     */
    public String getServerVersionMsg() {
        return preferences.getString("version_info", null);
    }

    /**
     * 获得服务器app的下载路径
     */
    public String getServerVersionUrl() {
        return preferences.getString("version_url", null);
    }

    public void onDestory() {
        // Only drops the singleton; values already committed stay in the file, and the next
        // getInstance builds a fresh wrapper.
        instance = null;
    }
}
