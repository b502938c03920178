/*
 * Holds a blocking HTTP POST helper for calls to the WeChat interface. Android forbids network
 * access on the main thread, so it has to run on another thread.
 */
package com.fy.aixuewen.pay.weixin;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 微信接口的网络工具
 */
public class Util {

    /**
     * POSTs the entity (UTF-8) to the url and returns the answer's body; an empty array when the
     * request fails.
     */
    public static byte[] httpPost(String url, String entity) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            // Connecting and reading each give up after 10 seconds; a timeout ends up in the catch
            // and returns an empty array.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            OutputStream os = connection.getOutputStream();
            os.write(entity.getBytes("UTF-8"));
            os.close();
            // Any status other than 200, including other 2xx codes, returns an empty array, so
            // callers cannot tell a failure from an empty body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return new byte[0];
            }
            InputStream is = connection.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int len;
            // Reads 1 KB at a time until read returns -1 at end of stream, collecting the whole
            // body in memory.
            while ((len = is.read(buff)) != -1) {
                bos.write(buff, 0, len);
            }
            is.close();
            return bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        } finally {
            // Runs on every path, including the early returns, so the connection is always
            // disconnected.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
