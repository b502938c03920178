/*
 * Role picker screen with four buttons. Each one pushes the registration form for student,
 * teacher, lawyer or psychologist on top of this fragment via fragmentAdd. The back button
 * finishes the whole host activity rather than popping a fragment.
 */
package com.fy.aixuewen.fragment.role;

import android.view.LayoutInflater;
import android.view.View;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.BaseFragment;

/**
 * 角色认证
 */
public class RoleRegiterFragment extends BaseFragment {

	@Override
	protected int getLayoutID() {
		return R.layout.role_rigister_fragment;
	}

	@Override
	protected void initView(LayoutInflater view) {
		setHeadTitle(R.string.role_register);
		setLeftView(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		
		findViewById(R.id.role_btn_student).setOnClickListener(onClickListener);
		findViewById(R.id.role_btn_teacher).setOnClickListener(onClickListener);
		findViewById(R.id.role_btn_laywer).setOnClickListener(onClickListener);
		findViewById(R.id.role_btn_xlys).setOnClickListener(onClickListener);
	}
	
	/**
	 * One shared listener serves all four buttons and dispatches by view id. A fresh form fragment
	 * is created on each tap, so no form state carries over between visits.
	 */
	private View.OnClickListener onClickListener = new	View.OnClickListener(){

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.role_btn_student:
				fragmentAdd(new RoleStudentRegisterFragment(), RoleRegiterFragment.this);
				break;
			case R.id.role_btn_teacher:
				fragmentAdd(new RoleTeacherRegisterFragment(), RoleRegiterFragment.this);
				break;
			case R.id.role_btn_laywer:
				fragmentAdd(new RoleLaywerRegisterFragment(), RoleRegiterFragment.this);
				break;
			case R.id.role_btn_xlys:
				fragmentAdd(new RoleXinliysRegisterFragment(), RoleRegiterFragment.this);
				break;
			default:
				break;
			}
		}
		
	};
	
	
}
