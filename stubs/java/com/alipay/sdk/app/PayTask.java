// Stands in for the Alipay SDK's payment call (com.alipay.sdk.app.PayTask), which is not served by
// any package registry; no Alipay app or server is here. A payment answers unpaid (resultStatus
// 4000); only a test's own call to setPaid(true) makes it answer paid (9000). Nothing in the app
// calls that setter.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static boolean paid = false;

    private static String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: whether payments answer paid from now on.
     */
    public static synchronized void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * For tests: the signed order of the last payment, or null.
     */
    public static synchronized String getLastOrderInfo() {
        return lastOrderInfo;
    }

    /**
     * Pays the signed order and answers in Alipay's form
     * "resultStatus={9000};memo={...};result={...}". Called off the main thread.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        synchronized (PayTask.class) {
            lastOrderInfo = orderInfo;
            if (paid) {
                return "resultStatus={9000};memo={};result={" + orderInfo + "}";
            }
        }
        return "resultStatus={4000};memo={unpaid};result={}";
    }
}
