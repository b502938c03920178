/*
 * Resets a forgotten password using UserIdfcodeFragment's phone, code and password checks. When
 * inputFinish hands over valid values, the repeat field must match before request 3 is sent with
 * captcha, mobile and password in that order. Success shows a toast and leaves the fragment;
 * failure code "-1000" gets the network-error toast, and any other code goes to handleException.
 */
package com.fy.aixuewen.fragment.user;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.fy.aixuewen.R;
import com.valsavel.libutils.http.NetHelper;

@SuppressLint("NewApi")
public class UserForgetPassFragment extends UserIdfcodeFragment {
	private static final String TAG = "UserChangePassFragment";
	private EditText mRePass;
	private String mMobile, mCaptcha, mPass;

	
	@Override
	protected int getLayoutID() {
		return R.layout.user_forget_password;
	}

	@Override
	protected void initView(LayoutInflater inflater) {
		// super.initView must run first, because it finds the shared phone, code, password and
		// confirm views that this layout also has to contain.
		super.initView(inflater);
    	setHeadTitle(getString(R.string.forget_password), R.color.black);
    	this.setLeftView(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
    	mRePass = (EditText) this.findViewById(R.id.et_user_repass);
	}

	@Override
	protected void initViewData() {
		super.initViewData();
	}
	
	@Override
	protected void inputFinish(String phone, String idfcode, String password) {
		this.mMobile = phone;
		this.mCaptcha = idfcode;
		this.mPass = password;
		// Compares against the untrimmed text of the repeat field, so "abc1" and "abc1 " do not
		// match.
		if (!mPass.equals(mRePass.getText().toString())) {
			this.showToast(R.string.hint_pass2);
		} else {
			startChangePassTask();
		}
	}
	
	private void startChangePassTask() {
		this.getNetHelper().reqNet(3, new NetHelper.NetCallBack() {
			@Override
			public void success(Object... obj) {
				stopProgressBar();
				showToast(R.string.reset_success);
				onBackPressed();
			}

			@Override
			public boolean preExecute() {
				startProgressBar(null, null);
				return true;
			}

			@Override
			public void fail(String errorCode) {
				stopProgressBar();
				if ("-1000".equals(errorCode)) {
					showToast(R.string.net_error);
				} else {
					handleException(errorCode);
				}
			}
		}, new Object[] { mCaptcha, mMobile, mPass });
	}
	@Override
	public void onBackPressed() {
		this.fragmentExit();
	}
}
