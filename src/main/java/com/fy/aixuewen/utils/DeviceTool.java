/*
 * Gathers device, screen, network, telephony and app-version facts for the app, and can start a
 * background upload service. Every method is static and stands alone, reading from Android system
 * services, build constants or the package manager on each call. The one piece of shared state is
 * the cached DeviceVo: getDeviceVo fills it from getIMEI, getDeviceModel and getSDKVersion on
 * first use and returns it from then on. The identifier from getIMEI is read first from FileTool,
 * and only when that is empty is it built and handed back to FileTool, so repeated calls can reuse
 * it.
 */
package com.fy.aixuewen.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.fy.aixuewen.net.NetworkType;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.debug.DebugTool;
import com.valsavel.libutils.user.DeviceVo;

import java.util.List;
import java.util.UUID;

public class DeviceTool {

    /**
     * Starts null and is filled by the first getDeviceVo call; code that sets it elsewhere changes
     * what every later getDeviceVo call returns.
     */
    public static DeviceVo device=null;
    /**
     * Builds the DeviceVo only once; later calls ignore ctx and return that same object, so its
     * fields keep their first-call values.
     */
    public static DeviceVo getDeviceVo(Context ctx){
        if(device==null){
            device=new DeviceVo();
            device.setImei(getIMEI(ctx));
            device.setModel(getDeviceModel());
            device.setVersion(getSDKVersion());
        }
        return device;
    }

    /**
     * Gives NETWORK_TYPE_NONE when airplane mode is on or neither Wi-Fi nor mobile reports
     * CONNECTED, NETWORK_TYPE_NET for Wi-Fi, and WAP or NET for mobile depending on the APN.
     */
    public static int checkNetWorkType(Context context) {
        int netWorkState = NetworkType.NETWORK_TYPE_NONE.getCode();

        if (isAirplaneModeOn(context)){
            netWorkState = NetworkType.NETWORK_TYPE_NONE.getCode();
        }
        else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            // Wi-Fi is tested before mobile, so a device connected to both is reported as NET, not
            // WAP.
            android.net.NetworkInfo.State wifi = connectivityManager.getNetworkInfo(
                    ConnectivityManager.TYPE_WIFI).getState();
            if (android.net.NetworkInfo.State.CONNECTED == wifi){
                netWorkState = NetworkType.NETWORK_TYPE_NET.getCode();
            }
            else {
                android.net.NetworkInfo.State GPRS = connectivityManager.getNetworkInfo(
                        ConnectivityManager.TYPE_MOBILE).getState();

                if (android.net.NetworkInfo.State.CONNECTED == GPRS){
                    // Reads the extra info of the active network, which is assumed to be the
                    // mobile one because the Wi-Fi branch was not taken.
                    String cmwapTag = connectivityManager.getActiveNetworkInfo().getExtraInfo();
                    // APN names ending in "wap" indicate a WAP gateway connection
                    int networkType = cmwapTag != null && cmwapTag.length() >= 3 && "wap".equalsIgnoreCase(cmwapTag.substring(cmwapTag.length()-3)) ? NetworkType.NETWORK_TYPE_WAP.getCode() : NetworkType.NETWORK_TYPE_NET.getCode();
                    netWorkState = networkType;
                }
            }
        }
        return netWorkState;
    }

    public static void closeBoard(final Activity activity)
    {
        DebugTool.debug("DATA", "closeBoard");
        View view = activity.getCurrentFocus();
        // Hiding needs the focused view's window token, so with no focused view nothing is done.
        if (view != null)
        {
            InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示软键盘
     */
    public static void showKeyboard(final View v) {
        DebugTool.debug("DATA", "ShowKeyboard");
        InputMethodManager inputMgr = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks for the keyboard even when the request is not tied to a user tap on the
        // view.
        inputMgr.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    public static boolean isAirplaneModeOn(Context context){
        // A missing setting falls back to 0, which reads as airplane mode off.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * 获取手机型号
     */
    public static String getDeviceModel() {
        return StringTool.makeSafe(Build.MODEL);
    }

    public static String getReleaseVersion() {
        return StringTool.makeSafe(android.os.Build.VERSION.RELEASE);
    }

    public static String getDeviceManufacturer() {
        return StringTool.makeSafe(Build.MANUFACTURER);
    }

    /**
     * Returns the stored identifier if FileTool has a non-empty one; otherwise it tries the
     * telephony device ID, then a random lowercase UUID, and passes whichever it got to FileTool
     * for storage.
     */
    public static String getIMEI(Context ctx)
    {
        String imei = FileTool.getImeiFromFile(ctx);
        if (TextUtils.isEmpty(imei))
        {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            imei = StringTool.makeSafe(tm.getDeviceId());
            if (TextUtils.isEmpty(imei))
            {
                // Without a device ID, a fresh UUID is used so the caller still gets a non-empty
                // identifier.
                imei = UUID.randomUUID().toString().toLowerCase();
            }
            FileTool.setImeiFromFile(ctx, imei);
        }
        return imei;
    }

    public static String getIccid(Context ctx)
    {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        return StringTool.makeSafe(tm.getSimSerialNumber());
    }

    public static String getIMSI(Context context)
    {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return StringTool.makeSafe(telephonyManager.getSubscriberId());
    }

    public static String getIMSI2(Context context)
    {
        return "";
    }

    /**
     * Prefers the top of the window's visible frame; when that top is zero, it estimates from
     * density instead.
     */
    public static int getStatusBarHeight(Activity activity){
        int statusHeight = 48;
        Rect localRect = new Rect();
        activity.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(localRect);
        if (localRect.top > 0) {
            statusHeight = localRect.top;
        } else {
            int densityDpi = getScreenDensityDpi(activity);
            // Worked values: density 0.75 gives 120 dpi and a height of 24; density 1.0 gives 160
            // and 32; any other dpi, for example 240 from density 1.5, gives 48.
            if (densityDpi == 120) {
                statusHeight = 24;
            } else if (densityDpi == 160) {
                statusHeight = 32;
            } else {
                statusHeight = 48;
            }
        }
        return statusHeight;
    }

    /**
     * 获得屏幕的尺寸
     */
    public static Rect getScreenRect(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();

        int x = display.getWidth();
        int y = display.getHeight();

        Rect rect = new Rect(0, 0, x, y);

        return rect;
    }

    /**
     * 获得屏幕的density
     */
    public static float getScreenDensity(Context context) {
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        return dm.density;
    }

    public static int getScreenDensityDpi(Context context) {
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        // Converts the density scale to dpi by multiplying by 160, so density 2.0 gives 320. The
        // cast truncates, so 1.33 gives 212.
        return (int)(dm.density * 160f);
    }

    public static String getScreenSize(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // The format is width, then "*", then height, for example "1080*1920".
        return width + "*" + height;
    }

    /**
     * 获取手机SDK版本号
     */
    public static String getSDKVersion() {
        // Returns the API level as a string; getSDKVersionInt parses this same value.
        return android.os.Build.VERSION.SDK;
    }

    public static String getSDKVerName() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取版本号
     */
    public static String getAPPVersion(Context context) {
        // Stays empty if the package lookup throws.
        String appVersionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            appVersionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return appVersionName;
    }

    /**
     * 获取versionCode
     */
    public static int getAPPVersionCode(Context context) {
        // Defaults to 1 when the package lookup throws, so callers never get 0 from a failed
        // lookup.
        int appVersionCode = 1;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            appVersionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return appVersionCode;
    }

    public static int getSDKVersionInt() {
        int version = 0;
        try {
            // If the string cannot be parsed, version stays 0.
            version = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (Exception e) {
        }

        return version;
    }

    public static String getPhoneNumber(Context context) {
        TelephonyManager tMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return StringTool.makeSafe(tMgr.getLine1Number());
    }

    /**
     * Returns true only when a LocationManager exists, lists the GPS provider, and reports it
     * enabled; any exception from that check leaves the result false.
     */
    public static boolean isSupportGPS(Context context) {
        LocationManager lm;
        boolean isEnabled = false;
        lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            List<String> accessibleProviders = lm.getAllProviders();
            if (accessibleProviders != null) {
                if (accessibleProviders.contains(LocationManager.GPS_PROVIDER)) {
                    try {
                        isEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    } catch (Exception e) {

                    }
                }
            }
        }
        return isEnabled;
    }

    public static int getNetworkType(Context context) {
        // -1 means there is no active network, 1 means the active one is Wi-Fi, and 0 means any
        // other type, mobile included.
        int netWorkState = -1;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null) {
            int type = info.getType();
            switch (type) {
                case ConnectivityManager.TYPE_WIFI:
                    netWorkState = 1;
                    break;
                default:
                    netWorkState = 0;
                    break;
            }
        }
        return netWorkState;
    }

    /**
     * Starts the upload service unless a service with that class name is already running under a
     * package whose name begins with this app's package name.
     */
    public static void checkUploadServer(Context context) {
        boolean isExist = false;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // At most 500 running services are checked; a match past that limit would not be seen, and
        // the service would be started again.
        List<ActivityManager.RunningServiceInfo> runningServices = am.getRunningServices(500);
        if (runningServices.size() > 0) {
            for (int i = 0; i < runningServices.size(); i++) {
                ActivityManager.RunningServiceInfo service = runningServices.get(i);
                // The match uses both a prefix test on the package and an exact class name, so a
                // same-named class in an unrelated package does not count.
                if (service.service.getPackageName().startsWith(context.getPackageName()) &&
                        service.service.getClassName().equals("com.hx.storage.upload.UploadService")) {
                    isExist = true;
                    break;
                }
            }
        }
        if(!isExist) {
            Intent intent = new Intent();
            // Builds an explicit component from this app's package name and the fixed class name,
            // so the intent targets only that class in this package.
            ComponentName componentName = new ComponentName(context.getPackageName(), "com.hx.storage.upload.UploadService");
            intent.setComponent(componentName);
            context.startService(intent);
        }
    }
}
