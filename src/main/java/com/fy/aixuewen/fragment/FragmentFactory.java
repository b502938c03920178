/*
 * Keeps one shared factory that lazily builds the login, forgot-password, register and web-view
 * fragments, then returns the same fragment on each later call. Each getter creates its fragment
 * only while that field is null. cleanUserFragment and cleanWebViewFragment null those fields, so
 * the next getter call builds a fresh fragment. exit drops the shared factory, so the next
 * newInstance call creates a new one with every field null.
 */
package com.fy.aixuewen.fragment;

import com.fy.aixuewen.fragment.common.WebViewFragment;
import com.fy.aixuewen.fragment.user.UserForgetPassFragment;
import com.fy.aixuewen.fragment.user.UserLoginFragment;
import com.fy.aixuewen.fragment.user.UserRegisterFragment;

/**
 * 用户activity切换Fragment，使用该fragment工厂，避免重复生成Fragment
 */
public class FragmentFactory {
	private static final String TAG = "TabFragmentManager";
	private static FragmentFactory instance = null;
	private UserLoginFragment mUserLoginFragment;
	private UserForgetPassFragment mUserChangePassFragment;
	private UserRegisterFragment mUserRegisterFragment;
	private WebViewFragment mWebViewFragment;

	private FragmentFactory() {
	}

	public static FragmentFactory newInstance() {
		// Locks on the TAG string literal rather than on the class, so newInstance calls share
		// this lock only with other code that locks the same literal.
		synchronized (TAG) {
			if (instance == null) {
				instance = new FragmentFactory();
			}
			return instance;
		}
	}

	/**
	 * 获取修改密码Fragment
	 */
	public synchronized BaseFragment getUserForgetPassFragment() {
		if (mUserChangePassFragment == null) {
			mUserChangePassFragment = new UserForgetPassFragment();
		}
		return mUserChangePassFragment;
	}

	/**
	 * 获取登录的fragment
	 *
	 * @return {@link #mUserLoginFragment}
	 */
	public synchronized BaseFragment getUserLoginFragment() {
		if (mUserLoginFragment == null) {
			mUserLoginFragment = new UserLoginFragment();
		}

		return mUserLoginFragment;
	}

	public synchronized BaseFragment getUserRegisterFragment() {
		if (mUserRegisterFragment == null) {
			mUserRegisterFragment = new UserRegisterFragment();
		}

		return mUserRegisterFragment;
	}

	/**
	 * 获取webviewFragment
	 *
	 * @return webviewFragment
	 */
	public synchronized BaseFragment getWebViewFragment() {
		if (mWebViewFragment == null) {
			mWebViewFragment = new WebViewFragment();
		}
		return mWebViewFragment;
	}

	/**
	 * 清空和用户登录和注册相关的fragment
	 */
	public void cleanUserFragment() {
		mUserChangePassFragment = null;
		mUserLoginFragment = null;
		mUserRegisterFragment = null;
	}

	/**
	 * 清空套壳fragment
	 */
	public void cleanWebViewFragment() {
		mWebViewFragment = null;
	}

	/**
	 * 置空本对象
	 */
	public void exit() {
		// Fragments already handed out stay on the old object; the next newInstance call returns a
		// new factory whose fields all start null.
		instance = null;
	}
}
