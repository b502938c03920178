/*
 * Tracks one permission request: registerPermissions records the names, and each onResult call
 * strikes one off. The first denial, or the last grant once the set is empty, fires the matching
 * abstract callback and returns true, so that PermissionsUtils drops the object. Results for names
 * that were never registered are ignored and return false.
 */
package com.valsavel.libutils.permissions;

import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 一次权限申请的结果回调：所申请的权限全部授予时调用 onGranted，
 * 有一项被拒绝时调用 onDenied（只通知一次）。
 */
public abstract class PermissionsResultAction {

    /**
     * 还在等结果的权限
     */
    private final Set<String> mPermissions = new HashSet<String>();

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    /**
     * 登记这次申请的权限
     */
    public final synchronized void registerPermissions(String[] permissions) {
        Collections.addAll(mPermissions, permissions);
    }

    /**
     * 收到一项权限的结果（PackageManager.PERMISSION_GRANTED 或 PERMISSION_DENIED）。
     *
     * @return true 表示这次申请已有结论，回调已经调用，不必再通知它
     */
    public final synchronized boolean onResult(String permission, int grantResult) {
        return onResult(permission, grantResult == PackageManager.PERMISSION_GRANTED
                ? Permissions.GRANTED : Permissions.DENIED);
    }

    private boolean onResult(String permission, Permissions result) {
        // remove also serves as the membership test, so a repeated result for the same name is
        // ignored the second time.
        if (!mPermissions.remove(permission)) {
            // 不是这次申请的权限
            return false;
        }
        if (result == Permissions.GRANTED) {
            if (mPermissions.isEmpty()) {
                onGranted();
                return true;
            }
            return false;
        }
        // A denial ends the request even while other names are pending: with CAMERA and
        // RECORD_AUDIO registered, denying CAMERA calls onDenied(CAMERA), and audio's result never
        // reaches a callback.
        onDenied(permission);
        return true;
    }
}
