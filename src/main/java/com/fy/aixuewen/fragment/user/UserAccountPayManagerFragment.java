/*
 * Manages the two payout accounts shown in the tv_zfb and tv_wx rows, based on the cached
 * AccountVo. initView registers a receiver for broadcasts whose action is this class's name, wires
 * the click handling and draws the current bound state. Binding the wx account starts an auth flow
 * through WeixinPayTool. The outcome is handled when a broadcast with that action arrives carrying
 * action, resultCode and account extras; the receiver updates accountVo and redraws through
 * initAccount. Tapping a bound wx row returns position 1 to the calling activity as RESULT_OK, and
 * onDestroy unregisters the receiver.
 */
package com.fy.aixuewen.fragment.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.utils.WeixinPayTool;
import com.valsavel.libutils.loader.ImageLoaderHelper;
import com.valsavel.libutils.user.AccountVo;

public class UserAccountPayManagerFragment extends BaseFragment {

    /**
     * Taken from the user manager in initView and changed in place by the receiver. initAccount
     * and the click handler both read it, so it must be set before either of them runs.
     */
    private AccountVo accountVo;

    @Override
    protected int getLayoutID() {
        return R.layout.user_account_pay_manager_fragment_layout;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        setHeadTitle("账户管理");
        setLeftView(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UserAccountPayManagerFragment.class.getName());
        // Registered on the activity, and paired with the unregisterReceiver call in onDestroy.
        // Filtering on the class name lets only broadcasts with that action reach the receiver.
        getActivity().registerReceiver(broadcastReceiver, intentFilter);

        accountVo = getUserManager().getAccountVo();
        ((View) findViewById(R.id.tv_zfb_bd).getParent()).setOnClickListener(onClickListener);
        ((View) findViewById(R.id.tv_wx_bd).getParent()).setOnClickListener(onClickListener);

        // The rows and the bind buttons inside them share one listener. The handler tells buttons
        // apart by id and rows by comparing the view with each button's parent.
        findViewById(R.id.tv_zfb_bd).setOnClickListener(onClickListener);
        findViewById(R.id.tv_wx_bd).setOnClickListener(onClickListener);

        initAccount();
    }

    /**
     * A tap on a bind button is handled by the switch, and a tap on a row matches one of the
     * parent checks instead. The wx row returns a selection only once the account has a wx id.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_zfb_bd:
                    showToast("暂时只支持微信提现");
                    break;
                case R.id.tv_wx_bd:
                    // The progress bar stays up until the receiver gets a wx result and calls
                    // stopProgressBar.
                    startProgressBar(null, null);
                    new WeixinPayTool(getActivity()).auth();
                    break;
            }

            if (v == (View) findViewById(R.id.tv_zfb_bd).getParent()) {
                showToast("暂时只支持微信提现");
            } else if (v == (View) findViewById(R.id.tv_wx_bd).getParent()) {
                if (accountVo.getWxId() == null) {
                    showToast("请先绑定微信账号");
                } else {
                    selectItem(1);
                }
            }
        }
    };

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // resultCode defaults to -1 when the extra is absent, which leads to the failure
            // branch for both actions.
            if (intent.getAction().equals(UserAccountPayManagerFragment.class.getName())) {
                String action = intent.getStringExtra("action");
                int code = intent.getIntExtra("resultCode", -1);
                if (action.equals("zfb")) {
                    // Only code 0 counts as success. The id extra is then stored and initAccount
                    // redraws the row.
                    if (code == 0) {
                        accountVo.setZfbId(intent.getStringExtra("id"));
                        showToast("支付宝绑定成功");
                        initAccount();
                    } else {
                        showToast("支付宝绑定失败");
                    }
                } else if (action.equals("wx")) {
                    stopProgressBar();
                    if (code == 0) {
                        accountVo.setWxId(intent.getStringExtra("id"));
                        accountVo.setWxName(intent.getStringExtra("name"));
                        accountVo.setWxHeadImage(intent.getStringExtra("headimgurl"));
                        showToast("微信绑定成功");
                        initAccount();
                    } else if (code == -4) {
                        showToast("微信绑定被拒绝");
                    } else if (code == -2) {
                        showToast("微信绑定被取消");
                    } else {
                        showToast("微信绑定失败");
                    }
                }
            }
        }
    };

    /**
     * While a row's id is null, its button shows the bind prompt and its name line is hidden. Once
     * an id is set, the button text changes and the name line and avatar are shown.
     */
    private void initAccount() {
        if (accountVo.getZfbId() == null) {
            ((TextView) findViewById(R.id.tv_zfb_bd)).setText("点击绑定");
            ((View) findViewById(R.id.tv_zfb_name).getParent()).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.tv_zfb_bd)).setText("解除绑定");
            ((View) findViewById(R.id.tv_zfb_name).getParent()).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_zfb_name)).setText(accountVo.getZfbName());
            ImageLoaderHelper.displayImage(accountVo.getZfbHeadImage(), (ImageView) findViewById(R.id.iv_zfb));
        }

        if (accountVo.getWxId() == null) {
            ((TextView) findViewById(R.id.tv_wx_bd)).setText("点击绑定");
            ((View) findViewById(R.id.tv_wx_name).getParent()).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.tv_wx_bd)).setText("解除绑定");
            ((View) findViewById(R.id.tv_wx_name).getParent()).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_wx_name)).setText(accountVo.getWxName());
            ImageLoaderHelper.displayImage(accountVo.getWxHeadImage(), (ImageView) findViewById(R.id.iv_wx));
        }
    }

    /**
     * Returns the chosen position as RESULT_OK to the activity that started this one, then
     * finishes, so the caller reads "position" from the result intent.
     */
    private void selectItem(int position) {
        // 创建Intent
        Intent intent = new Intent();
        intent.putExtra("position", position);
        // 设置结果码和intent
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in initView.
        getActivity().unregisterReceiver(broadcastReceiver);
    }
}
