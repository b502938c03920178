package com.fy.aixuewen.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.alipay.sdk.app.PayTask;
import com.fy.aixuewen.fragment.OrderPayEntranceFragment;

/**
 * 支付宝支付工具
 * <p>
 * The result is broadcast with the action OrderPayEntranceFragment's class name, payAction "zfb"
 * and resultCode 0 paid, -2 cancelled, -1 failed.
 */
public class ZhifubaoPayTool {

    private Activity mActivity;

    public ZhifubaoPayTool(Activity activity) {
        mActivity = activity;
    }

    /**
     * 发起支付宝支付
     *
     * @param orderInfo 后台签好名的订单信息
     */
    public void pay(final String orderInfo) {
        // Alipay's pay call blocks until the payment ends, so it runs off the main thread.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return new PayTask(mActivity).pay(orderInfo, true);
            }

            @Override
            protected void onPostExecute(String result) {
                mActivity.sendBroadcast(new Intent(OrderPayEntranceFragment.class.getName())
                        .putExtra("payAction", "zfb").putExtra("resultCode", toResultCode(result)));
            }
        }.execute();
    }

    /**
     * resultStatus 9000 is paid, 6001 cancelled by the user; any other answer is a failure.
     */
    private static int toResultCode(String result) {
        String status = null;
        if (result != null) {
            for (String part : result.split(";")) {
                if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                    status = part.substring("resultStatus={".length(), part.length() - 1);
                }
            }
        }
        if ("9000".equals(status)) {
            return 0;
        } else if ("6001".equals(status)) {
            return -2;
        }
        return -1;
    }
}
