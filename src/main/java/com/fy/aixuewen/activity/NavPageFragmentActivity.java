/*
 * Builds a row of radio buttons and a ViewPager from the categories a subclass returns, one button
 * and one page per entry, at the same index. The two are kept in step both ways: swiping checks
 * the matching button, and checking a button moves the pager. A back arrow finishes the activity.
 */
package com.fy.aixuewen.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.BaseFragment;

import java.util.List;

/**
 * 带顶部分类导航的页面基类：标题栏下一排分类按钮，下面是可左右滑动的分类页。
 * 子类通过 getNavStyle() 给出每个分类（名称、按钮id、是否默认选中、打开的Fragment）。
 */
public abstract class NavPageFragmentActivity extends BaseActivity {

    /**
     * 分类页容器，当前页下标与 mNavStyleList 下标一致
     */
    protected ViewPager mViewPage;

    /**
     * getNavStyle() 返回的分类，按显示顺序
     */
    protected List<NavStyle> mNavStyleList;

    /**
     * Holds one button per category, each with the id of its NavStyle.
     */
    private RadioGroup mNavGroup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nav_main_new_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLeftView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getNavStyle is called here, during the subclass's super.onCreate, so it must not depend
        // on anything the subclass sets after that call.
        mNavStyleList = getNavStyle();
        mNavGroup = (RadioGroup) findViewById(R.id.nav_group);
        mViewPage = (ViewPager) findViewById(R.id.nav_viewpager);

        // 默认显示第一个标记为选中的分类，没有则显示第一个
        int checkIndex = 0;
        // Walking from the end means the lowest checked index wins; with check set at indexes 1
        // and 2, checkIndex ends at 1.
        for (int i = mNavStyleList.size() - 1; i >= 0; i--) {
            NavStyle navStyle = mNavStyleList.get(i);
            if (navStyle.check) {
                checkIndex = i;
            }
        }
        for (NavStyle navStyle : mNavStyleList) {
            RadioButton button = (RadioButton) getLayoutInflater().inflate(R.layout.item_nav_tab, mNavGroup, false);
            // The button takes the category's id, which is how the checked listener finds its
            // page.
            button.setId(navStyle.id);
            button.setText(navStyle.name);
            mNavGroup.addView(button);
        }

        mViewPage.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Hands out the fragment instance stored in the category list, so each page is
                // always the same fragment.
                return mNavStyleList.get(position).openFragment;
            }

            @Override
            public int getCount() {
                return mNavStyleList.size();
            }
        });
        mViewPage.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Moving the pager checks the matching button.
                mNavGroup.check(mNavStyleList.get(position).id);
            }
        });
        mNavGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < mNavStyleList.size(); i++) {
                    // The current-item test stops the feedback loop: a check caused by a swipe
                    // finds the pager already on that page and does nothing.
                    if (mNavStyleList.get(i).id == checkedId && mViewPage.getCurrentItem() != i) {
                        mViewPage.setCurrentItem(i);
                    }
                }
            }
        });
        // The listeners are registered before this check, so the check also moves the pager to
        // checkIndex.
        mNavGroup.check(mNavStyleList.get(checkIndex).id);
        mViewPage.setCurrentItem(checkIndex);
    }

    /**
     * 设置当前需要展示的分类，按显示顺序
     */
    protected abstract List<NavStyle> getNavStyle();

    /**
     * 一个分类：名称、分类按钮的id（页面内不重复）、是否默认选中、选中后显示的Fragment
     */
    public static class NavStyle {
        public String name;
        public int id;
        public boolean check;
        public BaseFragment openFragment;
    }
}
