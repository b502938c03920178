/*
 * Splash screen that opens MainActivity once two independent conditions both hold: a 2000 ms timer
 * has fired, and background start-up work has finished. The background task refreshes user info
 * and initialises the city database, property store and language helper from FileTool's database
 * path. It also requests version info, which it saves to preferences before calling the
 * application's version check. Each condition sets its own flag through the shared Handler, which
 * navigates once both flags are true.
 */
package com.fy.aixuewen.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.application.BaseApplication;
import com.fy.aixuewen.config.NgPreferences;
import com.fy.aixuewen.property.LanguageHelper;
import com.fy.aixuewen.property.PropertyHelper;
import com.fy.aixuewen.utils.FileTool;
import com.valsavel.chemistry.entry.req.BaseReqModel;
import com.valsavel.chemistry.entry.resp.RespMapInfo;
import com.valsavel.libutils.PermissionsUtils;
import com.valsavel.libutils.city.MyCityDBHelper;
import com.valsavel.libutils.debug.DebugTool;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libutils.task.ThreadPoolTask;
import com.valsavel.libutils.user.UserManager;

public class WelcomeActivity extends Activity {

    private ImageView mImageView;
    /**
     * Set by message 1, the 2000 ms timer. It is one of the two flags checked together before
     * leaving the splash.
     */
    private boolean anim = false;
    /**
     * Set by message 2, which the background task sends when it finishes initialising.
     */
    private boolean initData = false;

    // 动画时间到(1)且数据初始化完成(2)后进入主界面
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    anim = true;
                    break;
                case 2:
                    initData = true;
                    break;
            }
            if (anim && initData) {
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to come before setContentView, so these two lines
        // cannot swap.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题

        setContentView(R.layout.activity_welcome_layout);

        initDatas();

        // Gives the splash a minimum display time of 2000 ms, whatever the init speed.
        mHandler.sendEmptyMessageDelayed(1, 2000);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    private void startAnim(Bitmap image) {
        mImageView = (ImageView) findViewById(R.id.iv_welcome);
        mImageView.setImageBitmap(image);
        Animation animtion = AnimationUtils.loadAnimation(this, R.anim.welcome);
        animtion.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });

        mImageView.startAnimation(animtion);

    }

    /**
     * Left empty, so the back key does nothing while the splash is showing.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to PermissionsUtils, so whatever waits on the SD card
        // permission request gets notified.
        PermissionsUtils.notifyPermissionsChange(permissions, grantResults);
    }

    private void initDatas() {
        // The request does not block. The background task below starts at once, whatever the user
        // answers.
        if (!PermissionsUtils.hasSDCardVisitPermissions(this)) {
            PermissionsUtils.requestSDCardVisitPermissions(this);
        }

        ThreadPoolTask.newInstance().execute(new Runnable() {
            @Override
            public void run() {
                final BaseApplication application = (BaseApplication) getApplication();
                final UserManager userManager = application.getUserManager();
                // User info is refreshed only when the application has a UserManager. The same
                // null check guards the customer id below.
                if (userManager != null) {
                    userManager.updateUserInfo(application.getNetHelper());
                }

                MyCityDBHelper.initDB(getApplicationContext(), FileTool.getDBPath(getApplicationContext()));

                PropertyHelper.newInstance().init(getApplicationContext(), FileTool.getDBPath(getApplicationContext()));

                LanguageHelper.newInsance().init(getApplicationContext());

                BaseReqModel reqModel = new BaseReqModel();
                // Falls back to "0" when there is no UserManager or it has no customer id. The
                // version request is therefore still sent for a logged-out user.
                reqModel.setCustomerId(userManager == null || userManager.getCustomerId() == null ? "0" : userManager.getCustomerId());
                application.getNetHelper().reqNet(115, new NetHelper.NetCallBack() {
                    @Override
                    public void success(Object... obj) {
                        // Only null is checked here. An empty array or a result that is not a
                        // RespMapInfo throws inside the try and is logged instead. String.valueOf
                        // turns a null field into the text "null", not a null reference.
                        if (obj != null) {
                            try {
                                RespMapInfo map = (RespMapInfo) obj[0];
                                String sVersion = String.valueOf(map.getVersion());
                                String downUrl = String.valueOf(map.getDownUrl());
                                String msg = String.valueOf(map.getUpdateDesc());
                                NgPreferences.getInstance(getApplicationContext()).setNewVersionInfo(sVersion, msg, downUrl);
                                application.checkVersion();
                            } catch (Exception e) {
                                DebugTool.error(e.getMessage(), e);
                            }
                        }
                    }

                    @Override
                    public void fail(String errorCode) {

                    }

                    @Override
                    public boolean preExecute() {
                        return true;
                    }
                }, reqModel);

                DebugTool.debug("DATA", "INIT DATA FINISH!");
                // Message 2 is sent as soon as reqNet returns, without waiting for the version
                // callback above.
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(2);
                }
            }
        });
    }
}
