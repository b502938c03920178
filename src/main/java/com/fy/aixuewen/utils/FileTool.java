package com.fy.aixuewen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.fy.aixuewen.application.BaseApplication;
import com.valsavel.libutils.debug.DebugTool;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 文件工具：应用的数据、数据库、录音、图片缓存、下载目录，以及文本文件的读写
 * <p>
 * Every directory path returned here ends with a separator, so callers append a file name
 * directly.
 */
public class FileTool {

    private static final String TAG = "FileTool";

    private static final String IMEI_FILE = "imei.txt";

    /**
     * 应用数据目录：存储卡挂载时为应用在存储卡上的目录，否则为应用内部目录
     */
    public static String getDataPath(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return ensureDir(dir);
    }

    /**
     * 数据库目录(城市库、属性库从 assets 复制到这里)，在应用内部目录下
     */
    public static String getDBPath(Context context) {
        return ensureDir(new File(context.getFilesDir(), "db"));
    }

    /**
     * 录音文件目录
     */
    public static String getRecordPath(Context context) {
        return ensureDir(new File(getDataPath(context), "record"));
    }

    /**
     * 用户头像文件(拍照与裁剪都写到这里)
     */
    public static String getDataUserAvatarPath(Context context) {
        return getDataPath(context) + "avatar.jpg";
    }

    /**
     * A new, not yet existing image file in the application's cache directory.
     */
    public static String getCacheImagePath() {
        return BaseApplication.getInstance().getCachePath() + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * 新版本安装包的下载目录(与 DownApkTool 交给下载管理器的公共下载目录一致)
     */
    public static String getDownApkDirPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    /**
     * Writes the bitmap as PNG, creating the parent directories. Returns whether it was written.
     */
    public static boolean saveImage(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (IOException e) {
            DebugTool.error(TAG, e.getMessage(), e);
            return false;
        } finally {
            close(fos);
        }
    }

    /**
     * Writes the text as UTF-8, creating the parent directories. With cover the file is replaced,
     * otherwise the text is appended to it.
     */
    public static boolean stringToFile(String data, String path, boolean cover) {
        if (data == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file, !cover), "UTF-8");
            writer.write(data);
            writer.flush();
            return true;
        } catch (IOException e) {
            DebugTool.error(TAG, e.getMessage(), e);
            return false;
        } finally {
            close(writer);
        }
    }

    /**
     * Reads a UTF-8 text file; null when it does not exist or can't be read. With keepLineBreaks
     * the lines are joined with "\n", otherwise they are joined with nothing between them.
     */
    public static String fileToString(String path, boolean keepLineBreaks) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            boolean first = true;
            while ((line = reader.readLine()) != null) {
                if (!first && keepLineBreaks) {
                    sb.append('\n');
                }
                sb.append(line);
                first = false;
            }
            return sb.toString();
        } catch (IOException e) {
            DebugTool.error(TAG, e.getMessage(), e);
            return null;
        } finally {
            close(reader);
        }
    }

    /**
     * Deletes the file, or the directory with everything in it.
     */
    public static void cleanCache(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    /**
     * 读取保存在数据目录里的设备标识；没有时为 null
     */
    public static String getImeiFromFile(Context context) {
        String imei = fileToString(getDataPath(context) + IMEI_FILE, false);
        return imei == null ? null : imei.trim();
    }

    /**
     * 把设备标识保存到数据目录，替换原有内容
     */
    public static void setImeiFromFile(Context context, String imei) {
        if (imei != null && imei.length() > 0) {
            stringToFile(imei, getDataPath(context) + IMEI_FILE, true);
        }
    }

    private static void delete(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        if (file.exists()) {
            file.delete();
        }
    }

    private static String ensureDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                DebugTool.error(TAG, e.getMessage(), e);
            }
        }
    }
}
