/*
 * Declares an authentication-status screen that returns layout id 0 and sets up no views.
 */
package com.fy.aixuewen.fragment.role;

import android.view.LayoutInflater;

import com.fy.aixuewen.fragment.BaseFragment;

/**
 * 认证状态
 */
public class RoleAuthenticateStatusFragment	 extends BaseFragment{

	@Override
	protected int getLayoutID() {
		return 0;
	}

	@Override
	protected void initView(LayoutInflater view) {
	}
}
