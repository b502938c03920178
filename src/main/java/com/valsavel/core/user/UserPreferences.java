/*
 * A process-wide singleton over the SharedPreferences file "core_cache" that stores session
 * strings: token and customer id under MD5SHA256.md5 of their names, and imei, login info and ry
 * token under plain keys. Each setter commits at once through one shared Editor. getInstance keeps
 * the context of its first caller.
 */
package com.valsavel.core.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.valsavel.core.utils.MD5SHA256;

public class UserPreferences {

    private final static String TAG = "UserPreferences";

    private static UserPreferences instance = null;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private UserPreferences(Context ctx) {
        preferences = ctx.getSharedPreferences("core_cache", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static UserPreferences getInstance(Context ctx) {
        // Locks on the TAG string constant, so concurrent first calls create only one instance.
        synchronized (TAG) {
            if (instance == null) {
                instance = new UserPreferences(ctx);
            }
            return instance;
        }
    }

    public String getToken() {
        return preferences.getString(MD5SHA256.md5("token"), null);
    }

    public void setToken(String token) {
        editor.putString(MD5SHA256.md5("token"), token);
        editor.commit();
    }

    public String getImei() {
        return preferences.getString("imei", null);
    }

    public void setImei(String imei) {
        editor.putString("imei", imei);
        editor.commit();
    }

    public void setCustomerId(String cuString) {
        editor.putString(MD5SHA256.md5("customerId"), cuString);
        editor.commit();
    }

    public String getCustomerId() {
        return preferences.getString(MD5SHA256.md5("customerId"), null);
    }

    public void setLoginInfo(String cuString) {
        editor.putString("bin", cuString);
        editor.commit();
    }

    public String getLoginInfo() {
        // Defaults to an empty string, like the ry token, while token, customer id and imei
        // default to null.
        return preferences.getString("bin", "");
    }

    //获取融云token
    public String getRyToken() {
        return preferences.getString("ryToken", "");
    }

    //设置融云token
    public void setRyToken(String cuString) {
        editor.putString("ryToken", cuString);
        editor.commit();
    }

    public void onDestory() {
        // Only drops the static reference; the next getInstance builds a new instance from the
        // context it is given.
        instance = null;
    }
}
