/*
 * Downloads an APK through the system DownloadManager and opens the package installer once the
 * download succeeds. downAPK registers a completion receiver, enqueues the request and saves the
 * download id in the default shared preferences. When the download completes, the receiver calls
 * queryDownloadStatus, which reads that id back. A "downed" flag in the same preferences lets a
 * later downAPK call open the already downloaded file instead of downloading it again. One
 * instance is shared through instance() and keeps the first Context it was given.
 */
package com.fy.aixuewen.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.webkit.MimeTypeMap;

import com.fy.aixuewen.R;
import com.fy.aixuewen.config.NgPreferences;
import com.valsavel.libutils.debug.DebugTool;

import java.io.File;

public class DownApkTool {
    private SharedPreferences prefs;
    private DownloadManager downloadManager;
    private final String DL_ID = "downloadId";
    private Context context;
    private static DownApkTool self;
    /**
     * Runs on every download-complete broadcast. It logs the id from the broadcast but checks only
     * the id stored in preferences.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            DebugTool.error("intent" + intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, 0));
            queryDownloadStatus();
        }
    };

    private DownApkTool(Context context) {
        this.context = context;
    }

    /**
     * Contexts passed after the first call are ignored.
     */
    public static DownApkTool instance(Context context) {
        if (self == null) {
            self = new DownApkTool(context);
        }
        return self;
    }

    /**
     * downloadManager and prefs are set here, so downAPK must run before the receiver can call
     * queryDownloadStatus.
     */
    public void downAPK(String url) {
        context.registerReceiver(receiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        downloadManager = (DownloadManager) context
                .getSystemService(Context.DOWNLOAD_SERVICE);// 下载管理器
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.getBoolean("downed", false)) {

            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            // With server version code 12, the file looked for is axw12.apk in the FileTool
            // directory.
            File apkFile = new File(FileTool.getDownApkDirPath() + "/"
                    + "axw" + NgPreferences.getInstance(context).getServerVersionCode() + ".apk");
            if (apkFile.exists()) {
                intent.setDataAndType(Uri.fromFile(apkFile),
                        "application/vnd.android.package-archive");
                context.startActivity(intent);
                return;
            } else {
                // The flag is stale because the file is gone, so it is reset and a new download is
                // started below.
                prefs.edit().putBoolean("downed", false).commit();
            }

        }
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                | DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(true);// 漫游网络是否可以下载

        // 设置下载文件类型
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap
                .getFileExtensionFromUrl(url));
        request.setMimeType(mimeString);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);// 开始看见下载
        request.setVisibleInDownloadsUi(true);// 在系统下载界面中可见
        // Saves to the public Downloads folder, using the same axw<versionCode>.apk name as the
        // install path.
        request.setDestinationInExternalPublicDir(android.os.Environment.DIRECTORY_DOWNLOADS, "axw" + NgPreferences.getInstance(context).getServerVersionCode() + ".apk");// 下载到的地方
        request.setTitle(context.getString(R.string.app_name));// 在下载框上的提示
        request.setShowRunningNotification(true);// 显示正在下载文件的通知
        long id = downloadManager.enqueue(request);
        // The id is saved so the receiver can look the download up later.
        prefs.edit().putLong(DL_ID, id).commit();

    }

    private void queryDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(prefs.getLong(DL_ID, 0));
        Cursor c = downloadManager.query(query);
        // No row means the id is unknown to DownloadManager. Running, paused and pending states
        // match no case and do nothing.
        if (c.moveToFirst()) {
            int status = c.getInt(c
                    .getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {

                case DownloadManager.STATUS_FAILED:
                    context.unregisterReceiver(receiver);
                    downloadManager.remove(prefs.getLong(DL_ID, 0));
                    // clear() removes every key in the default preferences, not only the download
                    // id and the flag.
                    prefs.edit().clear().commit();
                    break;

                case DownloadManager.STATUS_SUCCESSFUL:
                    context.unregisterReceiver(receiver);
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    File apkFile = new File(FileTool.getDownApkDirPath() + "/"
                            + "axw" + NgPreferences.getInstance(context).getServerVersionCode() + ".apk");
                    intent.setDataAndType(Uri.fromFile(apkFile),
                            "application/vnd.android.package-archive");
                    context.startActivity(intent);
                    // Marks the file as downloaded so a later downAPK opens it directly.
                    prefs.edit().putBoolean("downed", true).commit();
                    break;
            }
        }
    }
}
