/*
 * Prepares a local image for upload by decoding the file subsampled toward 480x800 and compressing
 * it to JPEG at quality 80. Decoding takes two passes: the first reads only the bounds to pick the
 * sample size, and the second decodes the pixels. A null bitmap from a missing or unreadable file
 * passes through as a null byte array.
 */
package com.valsavel.libutils.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 上传前的图片处理：按屏幕大小缩小、压缩成 JPEG 字节
 */
public class PictureUtil {

    /**
     * 缩小后的目标尺寸（像素）
     */
    private static final int REQ_WIDTH = 480;

    private static final int REQ_HEIGHT = 800;

    /**
     * JPEG 压缩质量
     */
    private static final int QUALITY = 80;

    /**
     * 按 480x800 取样读入本地图片；读不出时返回 null
     */
    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile returns null and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, REQ_WIDTH, REQ_HEIGHT);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 本地图片缩小后压缩成 JPEG；读不出时返回 null
     */
    public static byte[] bitmapToBytes(String path) {
        return bitmapToBytes(getSmallBitmap(path));
    }

    /**
     * 压缩成 JPEG；bitmap 为 null 时返回 null
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        return out.toByteArray();
    }

    /**
     * 宽高都不小于目标尺寸的最大取样倍数
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            // Both ratios are rounded and the smaller is taken: a 1080x1920 portrait image gives
            // round(2.4)=2 and round(2.25)=2, so every second pixel is kept.
            inSampleSize = Math.max(1, Math.min(heightRatio, widthRatio));
        }
        return inSampleSize;
    }
}
