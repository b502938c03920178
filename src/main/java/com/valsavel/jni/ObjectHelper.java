/*
 * Keeps one holder per Context in a static WeakHashMap, created on the first request, so every
 * caller passing the same Context shares one NetHelper and one UserManager. An entry goes away
 * once its Context is no longer strongly referenced, and both getters return null until the
 * setters have run.
 */
package com.valsavel.jni;

import android.content.Context;

import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libutils.user.UserManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 每个 Context（应用里用 ApplicationContext）一个的对象持有者：保存 BaseApplication 登记的
 * NetHelper 和 UserManager，供拿不到 BaseApplication 的地方（服务、融云回调）读取。
 */
public class ObjectHelper {

    private static final Map<Context, ObjectHelper> instances = new WeakHashMap<Context, ObjectHelper>();

    private NetHelper mNetHelper;

    private UserManager mUserManager;

    private ObjectHelper() {
    }

    public static ObjectHelper getInstance(Context context) {
        // The lock makes the lookup and the creation a single step, so two threads asking for the
        // same Context get the same holder.
        synchronized (instances) {
            ObjectHelper helper = instances.get(context);
            if (helper == null) {
                helper = new ObjectHelper();
                instances.put(context, helper);
            }
            return helper;
        }
    }

    public NetHelper getNetHelper() {
        return mNetHelper;
    }

    public void setNetHelper(NetHelper netHelper) {
        mNetHelper = netHelper;
    }

    public UserManager getUserManager() {
        return mUserManager;
    }

    public void setUserManager(UserManager userManager) {
        mUserManager = userManager;
    }
}
