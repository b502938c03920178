/*
 * Static helpers that convert objects to JSON and back with a fresh Gson on each call, logging
 * outgoing JSON as request parameters.
 */
package com.valsavel.libutils.json;

import com.google.gson.Gson;
import com.valsavel.libutils.debug.DebugTool;

public class JsonUtlis {

    private static final String TAG = "HttpApi"; //统一使用相同的标签过滤


    /**
     * 将对象转换成json格式
     *
     * @param obj
     * @return String
     */
    public static <T> String objToJson(T obj) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(obj).toString();
        DebugTool.info(TAG, "[请求参数]:" + jsonStr);
        return jsonStr;
    }

    /**
     * 将json格式转换成实体类对象
     *
     * @param json
     * @param classT
     * @return T
     */
    public static <T> T jsonToObj(String json, Class<T> classT) {
        Gson gson = new Gson();
        // Gson throws JsonSyntaxException on malformed input; getObject and getObject2 in HttpApi
        // catch it and return null.
        return gson.fromJson(json, classT);
    }


}
