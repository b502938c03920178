/*
 * Offers account safety actions: a pay-password entry and a login-password change. The entry rows
 * are wired in the private initView on every onResume, because the pay-password entry depends on
 * the setPayPassword flag of the cached AccountVo, which can change while other screens are open.
 * Changing the login password first asks for the current password in a dialog and checks it with
 * request 102. Only on success does it open SettingsPasswordFragment with that password as
 * "oldPwd"; a failure shows an error dialog.
 */
package com.fy.aixuewen.fragment.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.fragment.setting.CheckPayPasswordFragment;
import com.fy.aixuewen.fragment.setting.IdentityAuthenticationfFragment;
import com.fy.aixuewen.fragment.setting.SettingsPasswordFragment;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libutils.user.AccountVo;

/**
 * 交易密码设置
 */
public class UserAccountSafeSettingFragment extends BaseFragment {
    /**
     * 界面layout资源ID
     */
    @Override
    protected int getLayoutID() {
        return R.layout.user_account_safe_setting_fragment_layout;
    }

    /**
     * 初始化界面view
     *
     * @param inflater
     */
    @Override
    protected void initView(LayoutInflater inflater) {
        setHeadTitle("安全设置");
        setLeftView(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    /**
     * Runs from onResume rather than from the overridden initView, so the label and target are
     * worked out again each time the screen comes back. With no cached AccountVo, the pay-password
     * row gets no new listener.
     */
    private void initView() {
        AccountVo vo = getUserManager().getAccountVo();
        TextView xuexiketang = (TextView) findViewById(R.id.tv_xuexiketang);
        if (vo != null) {
            // Without a pay password, the row starts setup through identity authentication and
            // passes SET_PAY_PASSWORD's code as the module. With a pay password, it opens
            // CheckPayPasswordFragment to verify it before a reset.
            if (!vo.getSetPayPassword()) {
                xuexiketang.setText("设置支付密码");
                xuexiketang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("module", FragmentType.SET_PAY_PASSWORD.getCode());

                        IdentityAuthenticationfFragment fragment = new IdentityAuthenticationfFragment();
                        fragment.setArguments(bundle);

                        fragmentAdd(fragment, UserAccountSafeSettingFragment.this);
                    }
                });
            } else {
                xuexiketang.setText("重置支付密码");
                xuexiketang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckPayPasswordFragment fragment = new CheckPayPasswordFragment();

                        fragmentAdd(fragment, UserAccountSafeSettingFragment.this);
                    }
                });
            }
        }

        findViewById(R.id.tv_tixian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputPasswordDialog();
            }
        });
    }

    /**
     * Empty input is rejected locally and sends no request. Otherwise the password is sent as both
     * request parameters; preExecute shows the progress bar, and both outcomes hide it.
     */
    private void checkLoginPwd(final String pwd) {
        if (StringTool.isEmpty(pwd)) {
            showToast("请输入密码");
        } else {
            getNetHelper().reqNet(102, new NetHelper.NetCallBack() {
                @Override
                public void success(Object... obj) {
                    stopProgressBar();

                    SettingsPasswordFragment fragment = new SettingsPasswordFragment();
                    Bundle bundle = new Bundle();
                    // The verified password is passed on so the next screen can use it as the old
                    // password.
                    bundle.putString("oldPwd", pwd);
                    fragment.setArguments(bundle);
                    fragmentAdd(fragment, UserAccountSafeSettingFragment.this);
                }

                @Override
                public boolean preExecute() {
                    startProgressBar(null, null);
                    return true;
                }

                @Override
                public void fail(String errorMsg) {
                    stopProgressBar();
                    showWrongPasswordDialog();
                }
            }, pwd, pwd);
        }
    }

    private void showInputPasswordDialog() {
        final EditText textView = new EditText(getContext());
        // Combines the text class with the password variation so the typed characters are masked.
        textView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new AlertDialog.Builder(getActivity())
                .setTitle("密码验证")
                .setMessage(
                        "为了账户安全,请输入原登录密码")
                .setView(textView)
                .setPositiveButton("验证", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        // The text is read when the button is pressed, and the dialog closes on
                        // that press. To retry, the user taps the row again.
                        checkLoginPwd(textView.getText().toString());
                    }
                }).setNegativeButton("取消", null).show();
    }

    private void showWrongPasswordDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage(
                        "密码错误,请重新输入。")
                .setPositiveButton("确定", null).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        initView();
    }
}
