/*
 * Hosts one fragment chosen by the FragmentType stored as the "module" extra. It creates an
 * instance of that type's class by reflection, gives it arguments, and shows it. When destroyed it
 * clears the user fragments kept by FragmentFactory. doFinishForResult lets the hosted fragment
 * close the activity with RESULT_OK and data.
 */
package com.fy.aixuewen.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.fragment.FragmentFactory;
import com.fy.aixuewen.fragment.FragmentType;
import com.valsavel.libutils.debug.DebugTool;

/**
 * Fragment 管理控制的过渡页面
 */
public class FragmentContentActivity extends BaseActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_common_fragment_layout;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FragmentType module = (FragmentType) getIntent().getExtras().getSerializable("module");
		Bundle arg = getIntent().getExtras();
		// When the extras carry a nested "bundle", that bundle replaces the full extras as the
		// fragment's arguments.
		if (arg == null || arg.containsKey("bundle")) {
			arg = getIntent().getExtras().getBundle("bundle");
		}
		try {
			// Reflection needs a public no-argument constructor; any failure is only logged,
			// leaving the page without a fragment.
			BaseFragment f = (BaseFragment) module.getBaseFragmentClz().newInstance();
			f.setArguments(arg);
			openFragment(f);
		} catch (Exception e) {
			DebugTool.error(e.getMessage(), e);
		}
	}

	private void openFragment(BaseFragment f) {
		fragmentLeftIn(f, false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		FragmentFactory.newInstance().cleanUserFragment();
	}

	@Override
	public int systemStatusColor() {
		return R.color.white;
	}

	/**
	 * Fragment页面结束
	 */
	public void doFinishForResult(Intent data) {
		this.setResult(RESULT_OK, data);
		// super.finish skips any finish override in this class hierarchy.
		super.finish();
	}

}
