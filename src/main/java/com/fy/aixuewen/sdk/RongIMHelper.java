package com.fy.aixuewen.sdk;

import com.valsavel.libutils.debug.DebugTool;

import io.rong.imlib.RongIMClient;

/**
 * 融云连接：登录后以及启动时（已保存融云token）用融云token连接即时通讯服务
 */
public class RongIMHelper {

    private static final String TAG = "RongIMHelper";

    /**
     * 用融云token连接；结果只记入日志（空token即token无效）
     */
    public static void connect(String token) {
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                DebugTool.error(TAG, "融云token无效", null);
            }

            @Override
            public void onSuccess(String userId) {
                DebugTool.info(TAG, "融云连接成功: " + userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                DebugTool.error(TAG, "融云连接失败: " + errorCode, null);
            }
        });
    }
}
