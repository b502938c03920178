/*
 * Builds the settings screen and routes every click through one shared listener that branches on
 * the clicked view's id. Setup shows or wires the account rows depending on whether a user is
 * logged in. It also shows either an update prompt or the installed version, based on the
 * application's new-version flag. The share row lazily builds a popup of share targets from
 * installed apps, falling back to the system share chooser. The version row sends a network
 * request whose callback stores the server's version info and offers a download dialog when the
 * application reports a newer version.
 */
package com.fy.aixuewen.fragment.setting;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.application.BaseApplication;
import com.fy.aixuewen.config.NgPreferences;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.utils.DeviceTool;
import com.fy.aixuewen.utils.DialogTools;
import com.fy.aixuewen.utils.DownApkTool;
import com.fy.aixuewen.utils.PopupWindowTool;
import com.fy.aixuewen.utils.ShareTool;
import com.valsavel.chemistry.entry.req.BaseReqModel;
import com.valsavel.chemistry.entry.resp.RespMapInfo;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.debug.DebugTool;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libutils.user.UserInfo;
import com.valsavel.libutils.user.UserManager;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;

import java.util.List;

public class SettingsFragment extends BaseFragment {
    /**
     * Cached in initView and read by the click handler, so clicks rely on initView having run
     * first.
     */
    private UserManager mUserManager;
    /**
     * Built once, on the first share click, then reused for later clicks.
     */
    private PopupWindow mSharePop;
    /**
     * Set true when showShareView matches at least one installed share app; it decides between
     * showing the popup and opening the system chooser.
     */
    boolean isHas = false;

    @Override
    protected int getLayoutID() {
        return R.layout.settings_home_fragment;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        mUserManager = getUserManager();
        setHeadTitle(R.string.setting);
        setLeftView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A null user info means nobody is logged in, so the logout button is hidden and never
        // gets a listener.
        UserInfo userInfo = mUserManager.getUserInfo();
        if (userInfo == null) {
            findViewById(R.id.tv_change_password).setVisibility(View.GONE);
            findViewById(R.id.btn_exit_login).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_change_password).setVisibility(View.GONE);
            findViewById(R.id.btn_exit_login).setOnClickListener(onClickListener);
        }
        findViewById(R.id.tv_about_us).setOnClickListener(onClickListener);
        findViewById(R.id.tv_share).setOnClickListener(onClickListener);
        findViewById(R.id.tv_feedback).setOnClickListener(onClickListener);
        findViewById(R.id.view_version_update).setOnClickListener(onClickListener);
        TextView tvCurVersion = (TextView)findViewById(R.id.tv_current_version);
        // The flag is read from the application object. When it is set, the label shows the server
        // version code from preferences and the iv_tab_my view is made visible. Otherwise the
        // label shows the installed version from DeviceTool.
        if  (((BaseApplication)getActivity().getApplication()).hasNewVersionApp) {
            tvCurVersion.setText("点击更新版本" + NgPreferences.getInstance(getContext()).getServerVersionCode());
            findViewById(R.id.iv_tab_my).setVisibility(View.VISIBLE);
        } else {
            tvCurVersion.setText("版本号：" + DeviceTool.getAPPVersion(getActivity()));
        }
    }

    /**
     * Shared by the settings rows and the share popup's buttons; a view given this listener only
     * does something if its id matches one of these cases.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_share:
                    showShareView();
                    break;
                // Both of these entries dismiss the popup first, so onDismissListener restores the
                // background alpha, then pass type 1 or 2 to sendWx.
                case R.id.tv_share_weixin:
                    dismissSharePopupWindow();
                    sendWx(1);
                    break;
                case R.id.tv_share_weixin_pyx:
                    dismissSharePopupWindow();
                    sendWx(2);
                    break;
                // These two entries carry the matched package name as their view tag, which
                // onClickShare uses to send the text straight to that app.
                case R.id.tv_share_qq:
                    dismissSharePopupWindow();
                    onClickShare(v);
                    break;
                case R.id.tv_share_xinlang:
                    dismissSharePopupWindow();
                    onClickShare(v);
                    break;
                case R.id.tv_change_password:
                    Bundle bundle = new Bundle();
                    //获取操作的功能模块
                    bundle.putSerializable("module", FragmentType.SET_PAY_PASSWORD.getCode());
                    IdentityAuthenticationfFragment authenticationfFragment = new IdentityAuthenticationfFragment();
                    authenticationfFragment.setArguments(bundle);
                    fragmentAdd(authenticationfFragment, SettingsFragment.this);
                    break;
                case R.id.tv_about_us: {
                    AboutFragment aboutFragment = new AboutFragment();
                    fragmentAdd(aboutFragment, SettingsFragment.this);
                }
                break;

                // Feedback needs a logged-in user; without one the login screen is opened instead.
                case R.id.tv_feedback:
                    UserInfo userinfo = mUserManager.getUserInfo();
                    if (userinfo == null) {
                        jumpToFragment(FragmentType.USERLOGIN.getCode());
                    } else {
                        fragmentAdd(new FeedbackFragment(), SettingsFragment.this);
                    }
                    break;
                case R.id.btn_exit_login:
                    // Clears each piece of stored session state: ids, token, user info, avatar,
                    // saved login and account info, and the messaging token. Only after that does
                    // it end the messaging session and open the login screen.
                    mUserManager.setCustomerId(null);
                    mUserManager.setToken(null);
                    mUserManager.setUserInfo(null);
                    mUserManager.setAvatarBitmap(null);
                    mUserManager.saveLoginInfo("");
                    mUserManager.saveAccountInfo(null);
                    mUserManager.setRongToken("");
                    io.rong.imkit.RongContext.getInstance().setCurrentUserInfo(null);
                    // 下线融云链接
                    io.rong.imkit.RongIM.getInstance().logout();
                    RongContext.getInstance().getEventBus().post(Event.ConnectEvent.obtain(true));
                    jumpToFragment(FragmentType.USERLOGIN.getCode());
                    finishActivity();
                    break;
                case R.id.view_version_update:
                    startVersionUpdateTask();
                    break;

            }

        }
    };

    private void shareSina() {

    }

    /**
     * The popup is built only while mSharePop is null. Each installed app whose package name
     * contains one of three fragments makes its entry visible, tags it with that package name and
     * wires it to the shared listener. If getShareApps returns null, no popup is built, isHas
     * stays false and the system dialog is shown. If the list is non-null but nothing matches, the
     * popup is still built but isHas stays false, so the system dialog is used too. Example: with
     * only a package containing "sina.weibo", just tv_share_xinlang is shown.
     */
    public void showShareView() {

        if (mSharePop == null) {
            List<ResolveInfo> resolveInfos = new ShareTool().getShareApps(getContext());
            if (resolveInfos == null) {
                isHas = false;
            } else {
                LayoutInflater inflater = LayoutInflater.from(getActivity().getApplicationContext());
                View view = inflater.inflate(R.layout.layout_share_list, null);

                for (ResolveInfo resolveInfo : resolveInfos) {
                    if (resolveInfo.activityInfo.packageName.contains("tencent.mobileqq")) {
                        view.findViewById(R.id.tv_share_qq).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.tv_share_qq).setTag(resolveInfo.activityInfo.packageName);
                        view.findViewById(R.id.tv_share_qq).setOnClickListener(onClickListener);
                        isHas = true;
                    } else if (resolveInfo.activityInfo.packageName.contains("tencent.mm")) {
                        view.findViewById(R.id.tv_share_weixin).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.tv_share_weixin).setTag(resolveInfo.activityInfo.packageName);
                        view.findViewById(R.id.tv_share_weixin).setOnClickListener(onClickListener);
                        isHas = true;
                    } else if (resolveInfo.activityInfo.packageName.contains("sina.weibo")) {
                        view.findViewById(R.id.tv_share_xinlang).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.tv_share_xinlang).setTag(resolveInfo.activityInfo.packageName);
                        view.findViewById(R.id.tv_share_xinlang).setOnClickListener(onClickListener);
                        isHas = true;
                    }
                }
                view.findViewById(R.id.tv_share_weixin_pyx).setOnClickListener(onClickListener);
                view.findViewById(R.id.tv_share_weixin_pyx).setOnClickListener(onClickListener);
                mSharePop = PopupWindowTool.getPopupWindow(view);
            }
            if (mSharePop != null) {
                mSharePop.setOnDismissListener(onDismissListener);
            }
        }
        // Dims the window to 0.6 alpha while the popup is open; onDismissListener puts it back to
        // 1.
        if (isHas) {
            backgroundAlpha(0.6f);
            mSharePop.showAtLocation(findViewById(R.id.tv_share), Gravity.BOTTOM, 0, 0);
        } else {
            new ShareTool().shareSystemDialog(getActivity(), getString(R.string.share_text));
        }
    }

    private PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);

        }
    };

    /**
     * Checks both null and showing, so it does nothing if the popup was never built or is already
     * closed.
     */
    private void dismissSharePopupWindow() {
        if (mSharePop != null && mSharePop.isShowing()) {
            mSharePop.dismiss();
        }
    }

    /**
     * type is passed straight to ShareTool.wechatShare; the listener uses 1 for tv_share_weixin
     * and 2 for tv_share_weixin_pyx.
     */
    private void sendWx(int type) {
        new ShareTool().wechatShare(getActivity(), type);
    }

    /**
     * Appends the current time in milliseconds to type, or returns only the time when type is
     * null. For example, type "img" at time 1000 gives "img1000".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * A non-empty tag holds the package name set in showShareView and targets that app directly. A
     * view without a tag falls back to the system chooser.
     */
    private void onClickShare(View view) {
        if (view.getTag() != null && !StringTool.isEmpty(view.getTag().toString())) {
            new ShareTool().shareToApp(getActivity(), getString(R.string.share_text), view.getTag().toString());
        } else {
            new ShareTool().shareSystemDialog(getActivity(), getString(R.string.share_text));
        }
    }

    /**
     * Sends request code 115 with a BaseReqModel carrying the customer id, or "0" when the manager
     * has none. preExecute shows a progress message before the request, and both success and fail
     * stop it again.
     */
    private void startVersionUpdateTask() {
        BaseReqModel baseReqModel = new BaseReqModel();
        UserManager userManager = getUserManager();
        if (userManager != null) {
            baseReqModel.setCustomerId(userManager.getCustomerId() == null ? "0" : userManager.getCustomerId());
        } else {
            baseReqModel.setCustomerId("123");
        }
        getNetHelper().reqNet(115, new NetHelper.NetCallBack() {
            @Override
            public void success(Object... obj) {
                // Any exception while casting or reading the response is logged. The progress bar
                // is stopped after the try block either way.
                if (obj != null) {
                    try {
                        RespMapInfo map = (RespMapInfo) obj[0];
                        // String.valueOf turns a null field into the text "null" rather than
                        // throwing.
                        String sVersion = String.valueOf(map.getVersion());
                        String downUrl = String.valueOf(map.getDownUrl());
                        String msg = String.valueOf(map.getUpdateDesc());
                        // Saved before checkVersion is called, so the check and the label below
                        // read the freshly stored server version.
                        NgPreferences.getInstance(getContext()).setNewVersionInfo(sVersion, msg, downUrl);
                        if  (((BaseApplication)getActivity().getApplication()).checkVersion()) {
                            TextView tvCurVersion = (TextView) findViewById(R.id.tv_current_version);
                            tvCurVersion.setText("点击更新版本" + NgPreferences.getInstance(getContext()).getServerVersionCode());

                            DialogTools dialogTools = new DialogTools();
                            dialogTools.showUpdateAppDialog(getContext(), new Runnable() {
                                @Override
                                public void run() {
                                    // Reads the URL back from preferences, so it downloads from
                                    // the value saved above.
                                    DownApkTool.instance(getContext()).downAPK(NgPreferences.getInstance(getContext()).getServerVersionUrl());
                                }
                            }, false);

                        } else {
                            showToast("当前已是最新版本");
                        }
                    } catch (Exception e) {
                        DebugTool.error(e.getMessage(), e);
                    }
                }
                stopProgressBar();
            }

            @Override
            public void fail(String errorCode) {
                stopProgressBar();
                showToast("检测更新失败");
            }

            @Override
            public boolean preExecute() {
                startProgressBar(null, "正在检测更新...");
                return true;
            }
        }, new Object[]{baseReqModel});
    }

    @Override
    protected void initViewData() {
        super.initViewData();

    }

    /**
     * Only forwards to the superclass; the shared listener below starts no activity for a result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
