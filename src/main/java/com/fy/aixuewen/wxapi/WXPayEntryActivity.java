/*
 * Receives WeChat callbacks for this app. onCreate and onNewIntent hand each launching intent to
 * the IWXAPI, which calls back onReq or onResp on this activity. Only pay responses are passed on,
 * as a broadcast whose action is the OrderPayEntranceFragment class name, and the screen closes
 * after any response.
 */
package com.fy.aixuewen.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.OrderPayEntranceFragment;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果：微信支付后启动本界面，结果以 OrderPayEntranceFragment 的类名广播
 * (payAction "wx", resultCode 为 errCode: 0 成功, -2 取消, 其他失败)
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        // api is created once per instance; onNewIntent reuses it for intents delivered to an
        // instance that is already running.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the latest delivered intent instead of the one
        // that first started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == PayReq.TYPE) {
            sendBroadcast(new Intent(OrderPayEntranceFragment.class.getName())
                    .putExtra("payAction", "wx").putExtra("resultCode", resp.errCode));
        }
        // finish runs for every response type, so a non-pay response also closes the screen, but
        // without a broadcast.
        finish();
    }
}
