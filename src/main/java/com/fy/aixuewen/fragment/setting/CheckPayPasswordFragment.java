/*
 * Checks the user's current payment password before they can change it. The keypad opens shortly
 * after the view is created. When input ends, a six-character minimum is checked locally, then
 * request 101 is sent with the entry. On success the entry goes to SettingPayPasswordFragment as
 * "oldPwd", and that fragment is added on top of this one. On failure a dialog offers a retry or
 * the forgotten-password route, and the keypad is cleared.
 */
package com.fy.aixuewen.fragment.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.view.PayPasswordView;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.http.NetHelper;

public class CheckPayPasswordFragment extends BaseFragment {
    /**
     * Created in initView and used by onViewCreated, the failure callback and the dialog's retry
     * button, so each of those relies on initView having run first.
     */
    private PayPasswordView mPayPasswordView;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.common_head_left:
                    fragmentExit();
                    break;
            }
        }
    };

    @Override
    protected int getLayoutID() {

        return R.layout.account_set_password;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        ((TextView) findViewById(R.id.tv_title)).setText("输入原支付密码");
        setHeadTitle("支付验证");
        setLeftView(onClickListener);
        mPayPasswordView = new PayPasswordView(this);
        mPayPasswordView.setInputEndListener(new PayPasswordView.InputEndListener() {
            @Override
            public void inputEnd(final String password) {
                // Null, empty or short entries are rejected without a request. For example, a
                // five-character entry shows the length error and keeps the typed text, whereas a
                // server failure clears it.
                if (StringTool.isEmpty(password) || password.length() < 6) {
                    showToast(R.string.error_pay_password_length);
                    return;
                }
                getNetHelper().reqNet(101, new NetHelper.NetCallBack() {
                    @Override
                    public void success(Object... obj) {
                        stopProgressBar();
                        SettingPayPasswordFragment settingPayPasswordFragment = new SettingPayPasswordFragment();
                        Bundle bundle = new Bundle();
                        // The verified entry is passed on as "oldPwd" so the next screen can send
                        // it together with the new password.
                        bundle.putString("oldPwd", password);
                        settingPayPasswordFragment.setArguments(bundle);
                        fragmentAdd(settingPayPasswordFragment, CheckPayPasswordFragment.this);
                    }

                    @Override
                    public void fail(String errorCode) {
                        stopProgressBar();
                        // The entry is cleared so that the dialog's retry button reopens an empty
                        // keypad.
                        showWrongPasswordDialog();
                        mPayPasswordView.clearText();
                    }

                    @Override
                    public boolean preExecute() {
                        startProgressBar(null, null);
                        return true;
                    }
                }, password,password);
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Showing the keypad is deferred by 100 ms, so it opens after onViewCreated has returned.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPayPasswordView.show();
            }
        }, 100);
    }

    private void showWrongPasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("支付密码错误,请重试")
                .setPositiveButton("忘记密码", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Bundle bundle = new Bundle();
                        // Passes the SET_PAY_PASSWORD code both under "module" in the bundle and
                        // as the jump target, then leaves this screen with onBackPressed.
                        bundle.putSerializable("module", FragmentType.SET_PAY_PASSWORD.getCode());
                        jumpToFragment(FragmentType.SET_PAY_PASSWORD.getCode(), bundle);
                        onBackPressed();
                    }
                })
                .setNegativeButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPayPasswordView.show();
                    }
                }).show();
    }
}
