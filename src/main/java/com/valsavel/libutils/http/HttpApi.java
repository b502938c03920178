/*
 * Sends blocking POST and GET requests through one shared OkHttp client. Depending on the method,
 * it returns the raw Response, the body text, or the body parsed from JSON into a given class.
 * Bodies are read only for successful statuses; other responses are closed unread. getObject and
 * getObject2 catch every exception and return null, while the remaining methods pass IO errors on
 * to the caller.
 */
package com.valsavel.libutils.http;

import com.valsavel.libutils.debug.DebugTool;
import com.valsavel.libutils.entry.AutoType;
import com.valsavel.libutils.json.JsonUtlis;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Http请求的工具类
 */
public class HttpApi {

    private static final String DEBUG_TAG = "HttpApi";

    /**
     * The first call that finds this null builds it, so only that call's timeout argument counts.
     * If getObject runs first, the connect timeout stays 120 seconds even for later getObject2
     * calls that pass 20.
     */
    private static OkHttpClient mOkHttpClient;

    /**
     * Returns null when the status is not successful, when the body is JSON null, or when any
     * exception is thrown, since all exceptions are caught and logged here.
     */
    public static <T extends AutoType> T getObject(String httpUrl,
                                                   Class<T> t, byte[] data, Map<String, String> maps) {
        T object = null;
        String result = null;
        try {
            Response httpResponse = HttpApi.post_HX_response(httpUrl, data, maps, 120);
            if (httpResponse.isSuccessful()) {
                result = httpResponse.body().string();
            } else {
                // Closing frees the connection when the body is not read; on the success path,
                // string() closes the body itself.
                httpResponse.close();
            }
            DebugTool.info(DEBUG_TAG, "result：" + result);

            if (result != null) {
                object = JsonUtlis.jsonToObj(result, t);
            }

        } catch (Exception e) {
            DebugTool.error(DEBUG_TAG, "HTTP：" + e.getMessage(), e);
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Same flow as getObject but untyped, asking for a 20 second connect timeout and logging the
     * URL and target class name with the result.
     */
    public static Object getObject2(String httpUrl,
                                    Class<?> t, byte[] data, Map<String, String> maps) {
        Object object = null;
        String result = null;
        try {
            Response httpResponse = HttpApi.post_HX_response(httpUrl, data, maps, 20);
            if (httpResponse.isSuccessful()) {
                result = httpResponse.body().string();
            } else {
                httpResponse.close();
            }
            DebugTool.info(DEBUG_TAG, "URL:" + httpUrl + ",result：" + result + " ___ " + t.getName());
            if (result != null) {
                object = JsonUtlis.jsonToObj(result, t);
            }

        } catch (Exception e) {
            DebugTool.error(DEBUG_TAG, "HTTP：" + e.getMessage(), e);
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Returns the Response unread, so the caller owns it and must read or close its body. Request
     * headers come only from maps.
     */
    public static Response post_HX_response(String path, byte[] data,
                                            Map<String, String> maps, int t) throws MalformedURLException,
            IOException, ProtocolException {

        if (mOkHttpClient == null)
            mOkHttpClient = newOkHttpClient(t);

        // A null media type gives the body no Content-Type of its own, so any content type has to
        // be supplied in maps.
        RequestBody body = RequestBody.create(null, data);

        Request request = new Request.Builder()
                .post(body)
                .headers(Headers.of(maps))
                .url(path)
                .build();

        Call call = mOkHttpClient.newCall(request);
        // execute() blocks the calling thread until the response headers arrive.
        Response response = call.execute();
        return response;

    }

    /**
     * Sends the same request as post_HX_response but returns the body text on a successful status
     * and null otherwise.
     */
    public static String post_HX_string(String path, byte[] data,
                                        Map<String, String> maps, int t) throws MalformedURLException,
            IOException, ProtocolException {
        String result = null;
        if (mOkHttpClient == null)
            mOkHttpClient = newOkHttpClient(t);

        RequestBody body = RequestBody.create(null, data);

        Request request = new Request.Builder()
                .post(body)
                .headers(Headers.of(maps))
                .url(path)
                .build();

        Call call = mOkHttpClient.newCall(request);
        Response response = call.execute();

        if (response.isSuccessful()) {
            result = response.body().string();
        } else {
            response.close();
        }

        return result;
    }

    /**
     * Posts with fixed headers that declare a JSON body instead of caller headers; returns the
     * body text, or null on a non-successful status.
     */
    public static String post_string(String path, byte[] data, int t)
            throws MalformedURLException, IOException, ProtocolException {
        String result = null;
        if (mOkHttpClient == null)
            mOkHttpClient = newOkHttpClient(t);

        Headers headers = Headers.of(
                "Accept-Charset", "UTF-8,*;q=0.5",
                "Cache-Control", "no-cache",
                "Content-type","application/json"
        );

        RequestBody body = RequestBody.create(null, data);

        Request request = new Request.Builder()
                .post(body)
                .headers(headers)
                .url(path)
                .build();

        Call call = mOkHttpClient.newCall(request);
        Response response = call.execute();

        if (response.isSuccessful()) {
            result = response.body().string();
        } else {
            response.close();
        }

        return result;
    }

    /**
     * Sends a GET without a body using the same fixed headers as post_string, and returns the body
     * text or null.
     */
    public static String get_string(String path, int t)
            throws MalformedURLException, IOException, ProtocolException {
        String result = null;
        if (mOkHttpClient == null)
            mOkHttpClient = newOkHttpClient(t);

        Headers headers = Headers.of(
                "Accept-Charset", "UTF-8,*;q=0.5",
                "Cache-Control", "no-cache",
                "Content-type","application/json"
        );

        Request request = new Request.Builder()
                .get()
                .headers(headers)
                .url(path)
                .build();

        Call call = mOkHttpClient.newCall(request);
        Response response = call.execute();

        if (response.isSuccessful()) {
            result = response.body().string();
        } else {
            response.close();
        }

        return result;
    }


    /**
     * Only the connect timeout varies. Read is fixed at 30 seconds and write at 600, so the log
     * shows readTime 30000 and writeTime 600000.
     */
    private static okhttp3.OkHttpClient newOkHttpClient(int t) {
        // 创建okHttpClient对象
        OkHttpClient.Builder b = new OkHttpClient().newBuilder();
        b.connectTimeout(t, TimeUnit.SECONDS);
        b.readTimeout(30, TimeUnit.SECONDS);
        b.writeTimeout(600, TimeUnit.SECONDS);
        OkHttpClient c = b.build();

        DebugTool.debug(DEBUG_TAG, "reTime:" + c.readTimeoutMillis() +
                ",writeTime:" + c.writeTimeoutMillis());

        return c;
    }

}
