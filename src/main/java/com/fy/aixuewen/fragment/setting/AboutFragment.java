/*
 * Shows the about-us screen from a static layout. The header title is set to the about-us string,
 * and the header's left button closes the fragment.
 */
package com.fy.aixuewen.fragment.setting;

import android.view.LayoutInflater;
import android.view.View;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.BaseFragment;

/**
 * 关于我们
 */

public class AboutFragment extends BaseFragment {
    @Override
    protected int getLayoutID() {
        return R.layout.about_layout;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        setHeadTitle(R.string.about_us);
        setLeftView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentExit();
            }
        });
    }
}
