package com.valsavel.libutils;

import java.nio.charset.StandardCharsets;

/**
 * 字符串的 Base64 编解码（UTF-8，不换行），用于消息的 extra 字段。
 */
public class Base64 {

    /**
     * @return text 的 UTF-8 字节的 Base64 形式；null 返回 null
     */
    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        // NO_WRAP keeps the output on one line; the default flags insert a line break every 76
        // characters.
        return android.util.Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                android.util.Base64.NO_WRAP);
    }

    /**
     * encode 的逆运算；null 返回 null
     */
    public static String decode(String base64) {
        if (base64 == null) {
            return null;
        }
        // Input that is not valid Base64 makes android.util.Base64.decode throw
        // IllegalArgumentException.
        return new String(android.util.Base64.decode(base64, android.util.Base64.NO_WRAP),
                StandardCharsets.UTF_8);
    }
}
