/*
 * Checks and requests runtime permissions in fixed groups (storage, camera, microphone) and routes
 * the results back to callbacks. A request goes through an Activity. On API 23 and up, the
 * callback is registered with its permission names and kept in a static pending list, and the
 * Activity's result must then be passed to notifyPermissionsChange. That method feeds each
 * name/result pair to every pending callback and drops those that reach a verdict. Below API 23
 * nothing is requested, and the callback is answered at once from the current grant state. Both
 * methods that touch the pending list are static synchronized, so it is only used under the class
 * lock.
 */
package com.valsavel.libutils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.support.v4.app.Fragment;

import com.valsavel.libutils.permissions.PermissionsResultAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 运行时权限的检查与申请。申请由 Activity 发出（Fragment 借用其所在的 Activity），
 * Activity 的 onRequestPermissionsResult 把结果转给 notifyPermissionsChange，
 * 再由它通知申请时传入的 PermissionsResultAction。
 */
public class PermissionsUtils {

    /**
     * Every request uses this code, and notifyPermissionsChange takes no request code, so results
     * are matched to callbacks only by permission name.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 100;

    private static final String[] SDCARD_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

    private static final String[] RECORD_AUDIO_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};

    /**
     * 等待结果的回调
     */
    private static final List<PermissionsResultAction> mPendingActions = new ArrayList<PermissionsResultAction>();

    public static boolean hasSDCardVisitPermissions(Context context) {
        return hasPermissions(context, SDCARD_PERMISSIONS);
    }

    public static boolean hasCameraVisitPermissions(Context context) {
        return hasPermissions(context, CAMERA_PERMISSIONS);
    }

    public static boolean hasRecordAudioPermissions(Context context) {
        return hasPermissions(context, RECORD_AUDIO_PERMISSIONS);
    }

    public static void requestSDCardVisitPermissions(Activity activity) {
        requestPermissions(activity, SDCARD_PERMISSIONS, null);
    }

    /**
     * Fragment requests go through the host Activity, so results arrive in the Activity's
     * onRequestPermissionsResult, not the fragment's.
     */
    public static void requestSDCardVisitPermissions(Fragment fragment) {
        requestPermissions(fragment.getActivity(), SDCARD_PERMISSIONS, null);
    }

    public static void requestCameraVisitPermissions(Fragment fragment, PermissionsResultAction action) {
        requestPermissions(fragment.getActivity(), CAMERA_PERMISSIONS, action);
    }

    public static void requestRecordAudioPermissions(Fragment fragment) {
        requestPermissions(fragment.getActivity(), RECORD_AUDIO_PERMISSIONS, null);
    }

    /**
     * 把申请结果转给等待中的回调；有了结论的回调不再等待
     */
    public static synchronized void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        // The iterator's remove lets a callback be dropped while the list is being walked;
        // removing through the list inside a for-each would throw ConcurrentModificationException.
        Iterator<PermissionsResultAction> iterator = mPendingActions.iterator();
        while (iterator.hasNext()) {
            PermissionsResultAction action = iterator.next();
            // The loop stops at the shorter array, so arrays of different lengths never index past
            // either one; for example, CAMERA with PERMISSION_GRANTED makes a camera-only callback
            // return true and leave the list.
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                // A callback that returns true has already been called, so the break keeps later
                // pairs from reaching it again.
                if (action.onResult(permissions[i], grantResults[i])) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    private static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            // The check uses this process's pid and uid; one missing permission makes the whole
            // group false, e.g. READ granted but WRITE not gives false for storage.
            if (context.checkPermission(permission, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * action may be null, in which case the request is still made but no callback hears the
     * result.
     */
    private static synchronized void requestPermissions(Activity activity, String[] permissions,
                                                        PermissionsResultAction action) {
        // API 23 is Android 6.0, the first level where permissions are requested at run time;
        // Activity.requestPermissions exists only from there.
        if (Build.VERSION.SDK_INT >= 23) {
            if (action != null) {
                // Registration must come before the system dialog so that the callback knows which
                // names to wait for.
                action.registerPermissions(permissions);
                mPendingActions.add(action);
            }
            activity.requestPermissions(permissions, REQUEST_CODE_PERMISSIONS);
        } else if (action != null) {
            // 6.0 以下权限只在安装时按清单授予，无法再申请
            for (String permission : permissions) {
                // Checked one at a time so that the first missing permission is the one passed to
                // onDenied; onGranted runs only if every one is held.
                if (!hasPermissions(activity, new String[]{permission})) {
                    action.onDenied(permission);
                    return;
                }
            }
            action.onGranted();
        }
    }
}
