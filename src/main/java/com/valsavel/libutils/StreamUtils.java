/*
 * Reads whole streams into memory: an asset decoded as UTF-8 text, or a local file as raw bytes.
 * Both go through one private loop that copies 4096-byte chunks into a growing buffer. Each public
 * method closes the stream it opened in a finally block, even when reading throws.
 */
package com.valsavel.libutils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流的读取
 */
public class StreamUtils {

    /**
     * 读取 assets 下的文本文件（UTF-8）
     */
    public static String assetToString(Context context, String fileName) throws IOException {
        InputStream is = context.getAssets().open(fileName);
        try {
            return new String(toByteArray(is), "UTF-8");
        } finally {
            is.close();
        }
    }

    /**
     * 读取本地文件的全部字节
     */
    public static byte[] toByteArray(String path) throws IOException {
        InputStream is = new FileInputStream(path);
        try {
            return toByteArray(is);
        } finally {
            is.close();
        }
    }

    private static byte[] toByteArray(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        // read returns -1 only at end of stream; a short read writes just len bytes, so a partly
        // filled buffer adds no stale data.
        while ((len = is.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }
}
