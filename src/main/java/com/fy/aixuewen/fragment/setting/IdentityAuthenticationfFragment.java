/*
 * Reuses the phone-and-code form of UserIdfcodeFragment in identity mode to confirm the user
 * before the payment password is reset. initView turns on identity mode, sets the title and back
 * button, and reads the "module" argument. inputFinish then sends request 33 with the entered
 * code, but only when that module matches SET_PAY_PASSWORD. A successful check adds
 * SettingPayPasswordFragment with the code passed as "code".
 */
package com.fy.aixuewen.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.fragment.user.UserIdfcodeFragment;
import com.valsavel.libutils.http.NetHelper;

public class IdentityAuthenticationfFragment extends UserIdfcodeFragment {

    /**
     * Stays null when no arguments are supplied, and in that case inputFinish does nothing.
     */
    private FragmentType MODULE;

    @Override
    protected void inputFinish(final String phone, final String idfcode, final String password) {
            /*执行下一步操作的逻辑*/
            if (MODULE == FragmentType.SET_PAY_PASSWORD.getCode()) {
                getNetHelper().reqNet(33, new NetHelper.NetCallBack() {
                    @Override
                    public void success(Object... obj) {
                        stopProgressBar();
                        Bundle bundle = new Bundle();
                        bundle.putString("code", idfcode);
                        bundle.putString("oldPwd", "123456");
                        SettingPayPasswordFragment settingPayPasswordFragment =
                                new SettingPayPasswordFragment();
                        settingPayPasswordFragment.setArguments(bundle);
                        fragmentAdd(settingPayPasswordFragment, IdentityAuthenticationfFragment.this);
                    }

                    @Override
                    public void fail(String errorCode) {
                        stopProgressBar();
                        // An errorCode of "2" gets its own wrong-code toast, and every other code
                        // goes to handleException. A null errorCode would throw a
                        // NullPointerException here.
                        if (errorCode.equals("2")) {
                            showToast("验证码错误");
                        } else {
                            handleException(errorCode);
                        }
                    }

                    @Override
                    public boolean preExecute() {
                        startProgressBar(null, null);
                        return true;
                    }
                }, "123456", idfcode);
            }
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        // Set before super.initView so the flag is already true while the parent builds its views.
        mIsIdentity = true;
        super.initView(inflater);
        setHeadTitle(R.string.shenfengrenzheng);
        setLeftView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setIdentityAuthen();
        Bundle bd = getArguments();
        if (bd !=null) {
            // Read after super.initView, so the parent's setup runs before the module is known.
            MODULE = (FragmentType) bd.getSerializable("module");
        }
    }


    @Override
    protected int getLayoutID() {
        return R.layout.fragment_identity_authe_layout;
    }
}
