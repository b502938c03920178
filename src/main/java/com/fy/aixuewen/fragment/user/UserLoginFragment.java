/*
 * The login screen fills in the saved user name and password, checks what was typed, and sends a
 * login request with them. Each field's clear icon shows only while that field has text. On
 * success, the returned user info, session token and Rong IM token go into the UserManager,
 * together with the typed credentials. The IM connection is then opened. A second request fetches
 * the account record before the screen closes, and the progress bar stays up across both requests.
 * The register and forgot-password buttons open those screens on top of this one.
 */
package com.fy.aixuewen.fragment.user;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.fragment.FragmentFactory;
import com.fy.aixuewen.sdk.RongIMHelper;
import com.fy.aixuewen.utils.DeviceTool;
import com.fy.aixuewen.utils.LHStringTool;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.debug.DebugTool;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libutils.user.AccountVo;
import com.valsavel.libutils.user.UserInfo;
import com.valsavel.libutils.user.UserManager;

import io.rong.imkit.RongContext;

/**
 * 登录界面
 * 
 */
public class UserLoginFragment extends BaseFragment {

	private static final String TAG = "UserLoginFragment";

	private EditText mUserNameEt;

	private EditText mPasswordEt;

	private View mIvCleanN;

	private View mIvCleanP;

	/**
	 * Set from the password field only after login() accepts it, so the callbacks save exactly
	 * what was sent.
	 */
	private String mPassword;

	private String mUserName;

	/**
	 * Taken in initView before anything else, because the saved credentials below are read from
	 * it.
	 */
	private UserManager mUserManager;

	@Override
	protected int getLayoutID() {
		return R.layout.user_login_fragment;
	}

	@Override
	protected void initView(LayoutInflater inflater) {

		mUserManager = getUserManager();

		setHeadTitle(R.string.login, R.color.black);
		// 登录
		findViewById(R.id.login).setOnClickListener(onClickListener);
		// 注册
		findViewById(R.id.regist).setOnClickListener(onClickListener);
		// 忘记密码
		findViewById(R.id.forget_password).setOnClickListener(onClickListener);

		mIvCleanN = findViewById(R.id.iv_delete_username);
		mIvCleanP = findViewById(R.id.iv_delete_password);
		mIvCleanN.setOnClickListener(onClickListener);
		mIvCleanP.setOnClickListener(onClickListener);
		mUserNameEt = (EditText) findViewById(R.id.login_username);
		mPasswordEt = (EditText) findViewById(R.id.login_password);
		// 读取存储的密码，存储的密码是重登录后登录成功后保存的密码
		String PASSWORD = StringTool.makeSafe(mUserManager.getLoginInfo());
		// Nothing saved hides the clear icon; a saved value is prefilled and the icon shown.
		if (StringTool.isEmpty(PASSWORD)) {
			mIvCleanP.setVisibility(View.GONE);
		} else {
			mPasswordEt.setText(PASSWORD);
			mIvCleanP.setVisibility(View.VISIBLE);
		}
		// The watcher is added after the prefill, so the prefill does not fire it, which is why
		// visibility is set by hand above.
		mPasswordEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				String str = s.toString();
				if (StringTool.isEmpty(str)) {
					mIvCleanP.setVisibility(View.GONE);
				} else {
					mIvCleanP.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// 读取已经存储的用户名 ，存储的用户名是登录成功后保存的用户名
		String USERNAME = StringTool.makeSafe(mUserManager.getUserName());
		if (StringTool.isEmpty(USERNAME)) {
			mIvCleanN.setVisibility(View.GONE);
		} else {
			mUserNameEt.setText(USERNAME);
			// Puts the cursor after the restored name, e.g. an 11-character name puts it at index
			// 11.
			mUserNameEt.setSelection(USERNAME.length());
			mIvCleanN.setVisibility(View.VISIBLE);
		}
		mUserNameEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String str = s.toString();
				if (StringTool.isEmpty(str)) {
					mIvCleanN.setVisibility(View.GONE);
				} else {
					mIvCleanN.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		setLeftView(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}

	/**
	 * One listener serves every button and picks the action from the clicked view's id.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			// 登录
			case R.id.login:
				login();
				break;
			case R.id.iv_delete_username:
				// Clearing the text fires the watcher, which then hides this icon.
				mUserNameEt.setText("");
				break;
			case R.id.iv_delete_password:
				mPasswordEt.setText("");
				break;
			// 注册
			case R.id.regist:
				fragmentAdd(FragmentFactory.newInstance()
						.getUserRegisterFragment(), UserLoginFragment.this);
				break;
			// 忘记密码
			case R.id.forget_password:
				fragmentAdd(FragmentFactory.newInstance()
						.getUserForgetPassFragment(), UserLoginFragment.this);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Checks run in order (name present, name passes isMobileNO, password present), and only the
	 * first failure is shown; startLogin runs only when all three pass.
	 */
	protected void login() {

		String userName = mUserNameEt.getText().toString();
		if (userName == null || "".equals(userName)) {
			Toast.makeText(getActivity(), R.string.please_input_username,
					Toast.LENGTH_SHORT).show();
		} else if (!LHStringTool.isMobileNO(userName)) {
			Toast.makeText(getActivity(),
					R.string.please_input_right_phone_num, Toast.LENGTH_SHORT)
					.show();
		} else {
			String pass = mPasswordEt.getText().toString();
			DebugTool.debug(TAG, "[getPassWord]");
			if (pass == null || "".equals(pass)) {
				Toast.makeText(getActivity(), R.string.please_input_password,
						Toast.LENGTH_SHORT).show();

			} else {
				mPassword = pass;
				mUserName = userName;
				// Closes the soft keyboard before the progress bar covers the screen.
				DeviceTool.closeBoard(getActivity());
				startLogin();
			}
		}
	}

	/**
	 * Sends request 1 with mUserName and mPassword; success expects obj[0] as UserInfo, obj[1] as
	 * the session token and obj[2] as the Rong token.
	 */
	private void startLogin() {

		startProgressBar(null, null);
		getNetHelper().reqNet(1, new NetHelper.NetCallBack() {

			@Override
			public void success(Object... obj) {
				UserInfo userInfo = (UserInfo) obj[0];
				mUserManager.setUserInfo(userInfo);
				// 存储Token
				mUserManager.setToken((String) obj[1]);
				// 融云token
				mUserManager.setRongToken((String) obj[2]);
				// 存储用户名密码
				mUserManager.saveLoginInfo(mUserName, mPassword);

				// 融云连接
				RongIMHelper.connect(mUserManager.getRongToken());

				// Gives the IM layer the current user's id, nickname and avatar URI.
				RongContext.getInstance().setCurrentUserInfo(
						new io.rong.imlib.model.UserInfo(userInfo
								.getCustomerId(), userInfo.getNickname(), Uri
								.parse(userInfo.getAvatar())));
				// The progress bar is left running here; startGetAccount's callbacks stop it.
				startGetAccount();
			}

			@Override
			public void fail(String errorCode) {
				// 停止登录提示的弹窗
				stopProgressBar();
				// 错误处理
				if ("-1000".equals(errorCode)) {
					// Error code "-1000" becomes the network-error toast; any other code goes to
					// handleException.
					showToast(R.string.net_error);
				} else {
					handleException(errorCode);

				}
			}

			@Override
			public boolean preExecute() {
				startProgressBar(null, null);
				return true;
			}
		}, mUserName, mPassword);
	}

	/**
	 * Sends request 32 with no arguments once login has stored its data. On success it saves
	 * obj[0] as the account record. Either way it stops the progress bar and leaves the screen.
	 */
	private void startGetAccount() {
		getNetHelper().reqNet(32,
				new NetHelper.NetCallBack() {

					@Override
					public boolean preExecute() {
						return true;
					}

					@Override
					public void success(Object... obj) {

						mUserManager.updateAccountInfo(getNetHelper());
						stopProgressBar();
						mUserManager.saveAccountInfo((AccountVo) obj[0]);
						onBackPressed();
					}

					@Override
					public void fail(String errorCode) {
						// Login data is already stored at this point, so a failed account fetch
						// still reports login success and leaves.
						stopProgressBar();
						showToast(R.string.login_success);
						onBackPressed();
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
