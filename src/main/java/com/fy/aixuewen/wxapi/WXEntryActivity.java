/*
 * Receives WeChat SDK callbacks for a login authorization and turns a successful one into the
 * user's WeChat profile, which it sends out as a broadcast. The activity hands its launch intent
 * or new intent to the SDK, which calls back onResp. A successful authorization code goes to
 * getToken, which starts a background task. That task exchanges the code for an access token and
 * openid, then calls getUserInfo for the nickname and avatar. The result is broadcast on an action
 * named after UserAccountPayManagerFragment with the extra action "wx"; a failed authorization is
 * broadcast at once with its error code.
 */
package com.fy.aixuewen.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.user.UserAccountPayManagerFragment;
import com.fy.aixuewen.pay.weixin.Util;
import com.valsavel.libutils.debug.DebugTool;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * SDK handle created in onCreate and reused by onNewIntent, so handleIntent can only run after
     * onCreate has set it.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // Passes the launching intent to the SDK, which calls back onReq or onResp on this
        // activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return the new intent rather than
        // the one the activity was created with.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests coming from WeChat are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * Any other response type only finishes the activity. For errCode 0 the code is exchanged
     * asynchronously. Any other errCode sends a broadcast that carries that errCode as resultCode
     * and no profile extras.
     */
    @Override
    public void onResp(BaseResp resp) {
        Log.d("WXEntryActivity", "onPayFinish, errCode = " + resp.transaction);

        // 1: SendAuth (login authorization) response
        if (resp.getType() == 1) {
            String code = ((SendAuth.Resp) resp).code;
            if (resp.errCode == 0) {
                getToken(code);
            } else {
                sendBroadcast(new Intent(UserAccountPayManagerFragment.class.getName()).putExtra("action", "wx").putExtra("resultCode", resp.errCode));
            }
        }
        // Runs on every path, so the activity finishes while a started token task is still
        // pending; that task later broadcasts from onPostExecute.
        finish();
    }


    /**
     * Builds the OAuth access_token request URL from the app id, the secret and the one-time
     * authorization code, then runs it on a GetPrepayIdTask.
     */
    private void getToken(String code) {
        GetPrepayIdTask getTokenUrl = new GetPrepayIdTask();
        getTokenUrl.execute("https://api.weixin.qq.com/sns/oauth2/access_token?" +
                "appid=" + "YOUR_WX_APP_ID" +
                "&secret=" + "YOUR_WX_APP_SECRET" +
                "&code=" + code +
                "&grant_type=authorization_code");
    }

    /**
     * Called from doInBackground, so its blocking post runs off the UI thread. It returns a map
     * with the keys openid, name (taken from nickname) and headimgurl. A missing JSON field
     * becomes an empty string through optString. A reply that is not JSON yields null, and then
     * onPostExecute sends nothing.
     */
    private Map<String, String> getUserInfo(String token, String openID) {
        byte[] buf = Util.httpPost("https://api.weixin.qq.com/sns/userinfo?access_token=" + token + "&openid=" + openID, "");
        String content = new String(buf);
        Map<String, String> map = null;
        try {
            JSONObject object = new JSONObject(content);
            map = new HashMap<>();
            map.put("openid",openID);
            map.put("name",object.optString("nickname"));
            map.put("headimgurl",object.optString("headimgurl"));
            DebugTool.error(content + " -- " + openID);
        } catch (Exception e) {
            map = null;
        }
        return map;
    }

    /**
     * Performs the token exchange and the profile fetch in doInBackground, then broadcasts the
     * resulting map in onPostExecute on the UI thread.
     */
    private class GetPrepayIdTask extends AsyncTask<String, Void, Map<String, String>> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Map<String, String> info) {
            // A null map means the exchange or the profile fetch failed; no broadcast is sent, so
            // the receiver gets neither a success nor an error signal.
            if (info == null) {
                return;
            }
            // Success broadcast: resultCode 0, the openid under the extra id, the nickname under
            // name, and the avatar URL under headimgurl.
            sendBroadcast(
                    new Intent(UserAccountPayManagerFragment.class.getName())
                            .putExtra("action", "wx")
                            .putExtra("resultCode", 0)
                            .putExtra("id", info.get("openid"))
                            .putExtra("name", info.get("name"))
                            .putExtra("headimgurl", info.get("headimgurl"))
            );
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected Map<String, String> doInBackground(String... strings) {
            // strings[0] is the full access_token URL built by getToken; it is sent as a POST with
            // an empty body.
            byte[] buf = Util.httpPost(strings[0], "");
            String content = new String(buf);
            try {
                JSONObject json = new JSONObject(content);
                String token = json.optString("access_token");
                String openID = json.optString("openid");
                // optString returns an empty string for a missing key, so an error reply without
                // access_token or openid stops here with null.
                if (token.isEmpty() || openID.isEmpty()) {
                    return null;
                }
                return getUserInfo(token, openID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

}
