/*
 * Lets a user enter a new login password twice and sends it, along with the old password, to the
 * server. The old password comes from the "oldPwd" argument read in initView. The confirm click
 * validates both fields and only calls updateAccountInfo when every check passes.
 */
package com.fy.aixuewen.fragment.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.BaseFragment;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.http.NetHelper;

public class SettingsPasswordFragment extends BaseFragment {
    private String oldPassword;
    @Override
    protected int getLayoutID() {
        return R.layout.setting_password_fragment;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        setHeadTitle("修改登录密码");
        setLeftView(onClickListener);

        // getArguments() must be non-null here, so the fragment has to be created with arguments.
        oldPassword = getArguments().getString("oldPwd");
        findViewById(R.id.btn_confirm).setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.common_head_left:
                    onBackPressed();
                    break;
                case R.id.btn_confirm:
                    // Checks stop at the first failure: empty password, fewer than 6 characters
                    // after trimming, empty repeat, then mismatch. For example, "abc12" fails the
                    // length check before the repeat field is looked at.
                    String pwd = ((EditText) findViewById(R.id.et_user_pass)).getText().toString().trim();
                    String tPwd = ((EditText) findViewById(R.id.et_user_pass1)).getText().toString().trim();
                    if  (StringTool.isEmpty(pwd)) {
                        showToast("请输入密码");
                    } else if  (pwd.length() < 6) {
                        showToast("密码不能少于6位数");
                    } else if  (StringTool.isEmpty(tPwd)) {
                        showToast("请输入重复密码");
                    } else if (!pwd.equals(tPwd)) {
                        showToast(R.string.hint_pass2);
                    } else {
                        updateAccountInfo(pwd);
                    }
            }
        }
    };



    /**
     * Request code 102 carries the old and new password in that order. Success finishes the
     * activity; fail keeps the user on this screen with a toast.
     */
    public void updateAccountInfo(final String pwd) {
        getNetHelper().reqNet(102, new NetHelper.NetCallBack() {
            @Override
            public void success(Object... obj) {

                stopProgressBar();
                showToast("修改成功");
                getActivity().finish();

            }

            @Override
            public void fail(String errorCode) {
                stopProgressBar();
                showToast("修改失败");

            }

            @Override
            public boolean preExecute() {
                startProgressBar(null, null);
                return true;
            }
        }, new Object[]{oldPassword, pwd});
    }
}
