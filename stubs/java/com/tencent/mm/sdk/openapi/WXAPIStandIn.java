// Stands in for WeChat itself behind the Open SDK's IWXAPI: no WeChat app or server is here.
// A sign-in is always refused (ERR_AUTH_DENIED). A payment answers unpaid (ERR_COMM); only a
// test's own call to setPayPaid(true) makes it answer paid. Nothing in the app calls that setter.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIStandIn implements IWXAPI {

    private static final String EXTRA_TYPE = "wxstandin_type";
    private static final String EXTRA_ERR_CODE = "wxstandin_err_code";
    private static final String EXTRA_ERR_STR = "wxstandin_err_str";
    private static final String EXTRA_TRANSACTION = "wxstandin_transaction";
    private static final String EXTRA_STATE = "wxstandin_state";
    private static final String EXTRA_PREPAY_ID = "wxstandin_prepay_id";

    private static boolean payPaid = false;

    private static PayReq lastPayReq;

    private final Context context;

    WXAPIStandIn(Context context) {
        this.context = context;
    }

    /**
     * For tests only: whether payments answer paid from now on.
     */
    public static synchronized void setPayPaid(boolean paid) {
        payPaid = paid;
    }

    /**
     * For tests: the last payment request received, or null.
     */
    public static synchronized PayReq getLastPayReq() {
        return lastPayReq;
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        BaseResp resp = answer(req);
        if (resp == null) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), context.getPackageName()
                + (resp instanceof PayResp ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_TYPE, resp.getType());
        intent.putExtra(EXTRA_ERR_CODE, resp.errCode);
        intent.putExtra(EXTRA_ERR_STR, resp.errStr);
        intent.putExtra(EXTRA_TRANSACTION, resp.transaction);
        if (resp instanceof SendAuth.Resp) {
            intent.putExtra(EXTRA_STATE, ((SendAuth.Resp) resp).state);
        } else if (resp instanceof PayResp) {
            intent.putExtra(EXTRA_PREPAY_ID, ((PayResp) resp).prepayId);
        }
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
            return false;
        }
        BaseResp resp;
        int type = intent.getIntExtra(EXTRA_TYPE, 0);
        if (type == SendAuth.TYPE) {
            SendAuth.Resp authResp = new SendAuth.Resp();
            authResp.state = intent.getStringExtra(EXTRA_STATE);
            resp = authResp;
        } else if (type == PayReq.TYPE) {
            PayResp payResp = new PayResp();
            payResp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
            resp = payResp;
        } else {
            return false;
        }
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
        resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        handler.onResp(resp);
        return true;
    }

    /**
     * The stand-in's answer to a request, or null for a request it does not know.
     */
    private BaseResp answer(BaseReq req) {
        if (req instanceof SendAuth.Req) {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
            resp.errStr = "sign-in refused by the stand-in";
            resp.transaction = req.transaction;
            resp.state = ((SendAuth.Req) req).state;
            return resp;
        }
        if (req instanceof PayReq) {
            PayResp resp = new PayResp();
            synchronized (WXAPIStandIn.class) {
                lastPayReq = (PayReq) req;
                resp.errCode = payPaid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_COMM;
            }
            resp.errStr = resp.errCode == BaseResp.ErrCode.ERR_OK ? null : "unpaid";
            resp.transaction = req.transaction;
            resp.prepayId = ((PayReq) req).prepayId;
            return resp;
        }
        return null;
    }
}
