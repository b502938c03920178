/*
 * Shows the ystc main layout under a header whose left button closes the hosting activity, while
 * the right button receives a click listener with no body.
 */
package com.fy.aixuewen.fragment.ystc;

import android.view.LayoutInflater;
import android.view.View;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.BaseFragment;

public class MainFragment extends BaseFragment {

	@Override
	protected int getLayoutID() {
		return R.layout.ystc_main_layout;
	}

	@Override
	protected void initView(LayoutInflater inflater) {
		setLeftView(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing the activity, not just popping the fragment, is what makes the left
				// header button leave this screen.
				finishActivity();
			}
		});
		setRightView(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

}
