/*
 * Sets a new payment password in two passes of the same fragment class. The first instance is
 * opened with no "text" argument. It takes a new entry of at least six characters and adds a
 * second instance whose "text" is that entry, forwarding "code" and "oldPwd". The second instance
 * retitles itself as a confirmation step and compares the new entry with "text". On a match it
 * sends request 101 with the old and new passwords, then marks the account as having a payment
 * password and finishes the hosting activity.
 */
package com.fy.aixuewen.fragment.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.view.PayPasswordView;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.http.NetHelper;

/**
 * 设置/重置支付密码 的fragment
 */
public class SettingPayPasswordFragment extends BaseFragment {
    private PayPasswordView mPayPasswordView;
    /**
     * The first-pass entry, received as "text". It is empty in the first instance and set in the
     * confirmation instance, and it decides which branch inputEnd takes.
     */
    private String mPassword;
    private String code;
    private String oldPassword;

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
        setHeadTitle("修改支付密码");
        setLeftView(onClickListener);
        mPayPasswordView = new PayPasswordView(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mPassword = bundle.getString("text");
            code = bundle.getString("code");
            oldPassword = bundle.getString("oldPwd");
            // A non-empty "text" marks the confirmation pass, so the title and button wording
            // switch to match.
            if (!StringTool.isEmpty(mPassword)) {
                TextView tv_title = (TextView) findViewById(R.id.tv_title);
                tv_title.setText(R.string.zci_pay_password);
                Button btn_confirm = (Button) findViewById(R.id.btn_confirm);
                btn_confirm.setText(R.string.wancheng);
            }

        }

        mPayPasswordView.setInputEndListener(new PayPasswordView.InputEndListener() {
            @Override
            public void inputEnd(String password) {
                if (StringTool.isEmpty(mPassword)) {
                    // First pass: short entries are rejected and the keypad is cleared so the user
                    // can type again.
                    if (StringTool.isEmpty(password) || password.length() < 6) {
                        showToast(R.string.error_pay_password_length);
                        mPayPasswordView.clearText();
                        return;
                    } else {
                        SettingPayPasswordFragment settingPayPasswordFragment = new SettingPayPasswordFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("text", password);
                        bundle.putString("code", code);
                        bundle.putString("oldPwd", oldPassword);
                        settingPayPasswordFragment.setArguments(bundle);
                        fragmentAdd(settingPayPasswordFragment, SettingPayPasswordFragment.this);
                    }
                } else {
                    // Confirmation pass, worked through: if the first entry was 482913, a
                    // confirmation of 482910 shows the mismatch toast and sends nothing, while
                    // 482913 goes on to the request.
                    if (!mPassword.equals(password)) {
                        showToast(R.string.error_pay_password);
                        return;
                    }
                    getNetHelper().reqNet(101, new NetHelper.NetCallBack() {
                        @Override
                        public void success(Object... obj) {
                            stopProgressBar();
                            // Any exception from the user manager or its account object is
                            // swallowed, so the success toast and finish still run.
                            try {
                                getUserManager().getAccountVo().setSetPayPassword(true);
                                getUserManager().getAccountVo().setSetPayPassword(true);
                            } catch (Exception e) {
                            }
                            showToast("支付密码设置成功！");
                            // Finishing the hosting activity closes this fragment along with it,
                            // instead of exiting the fragment alone.
                            getActivity().finish();
                        }

                        @Override
                        public void fail(String errorCode) {
                            stopProgressBar();
                            handleException(errorCode);
                        }

                        @Override
                        public boolean preExecute() {
                            startProgressBar(null, null);
                            return true;
                        }
                    }, oldPassword, mPassword);
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Opens the keypad 100 ms after onViewCreated returns. mPayPasswordView was already
        // created in initView.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPayPasswordView.show();
            }
        }, 100);
    }

}
