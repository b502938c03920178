/*
 * Shows one of three tab fragments, created once in onCreate, according to the checked button of
 * the bottom radio group. Each check change goes through showTab, which maps the button id to a
 * fragment and passes it to fragmentLeftIn only if it differs from the one already shown.
 */
package com.fy.aixuewen.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.fragment.tab.TabHomeFragment;
import com.fy.aixuewen.fragment.tab.TabMsgFragment;
import com.fy.aixuewen.fragment.tab.TabMyFragment;

/**
 * 主界面：首页、消息、我的 三个标签，底部标签栏切换
 */
public class MainActivity extends BaseActivity {

    private BaseFragment mHomeFragment;
    private BaseFragment mMsgFragment;
    private BaseFragment mMyFragment;
    /**
     * The fragment shown last; null until the first check, so the first call always shows its tab.
     */
    private BaseFragment mCurrentFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHomeFragment = new TabHomeFragment();
        mMsgFragment = new TabMsgFragment();
        mMyFragment = new TabMyFragment();
        RadioGroup tabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(checkedId);
            }
        });
        // Checked only after the listener is set, so the home tab is actually shown at startup.
        tabGroup.check(R.id.main_tab_home);
    }

    private void showTab(int checkedId) {
        BaseFragment fragment;
        if (checkedId == R.id.main_tab_msg) {
            fragment = mMsgFragment;
        } else if (checkedId == R.id.main_tab_my) {
            fragment = mMyFragment;
        } else {
            // Any id other than the message and my tabs, the home button included, leads to the
            // home fragment.
            fragment = mHomeFragment;
        }
        // RadioGroup.check() reports the same tab twice; replacing a fragment with itself removes it
        if (fragment != mCurrentFragment) {
            mCurrentFragment = fragment;
            fragmentLeftIn(fragment, false);
        }
    }
}
