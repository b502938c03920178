/*
 * Account detail screen with two tabs. Both tabs hold the same UserAccountDetailFragment class,
 * built by instance with argument 1 or 2, so that argument is the only difference between them.
 * The tabs are labelled with the shouru and zhichu strings, and the first one is checked on entry.
 */
package com.fy.aixuewen.activity;

import android.os.Bundle;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.user.UserAccountDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class UserAccountDetailActivity extends NavPageFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle(R.string.myaccount, R.color.black);
    }

    /**
     * 设置当前需要展示的元素。
     * example：
     * List<NavStyle> list = new ArrayList<NavStyle>();
     * NavStyle ns = new NavStyle();
     * ns.name = "名称";
     * ns.id = View.generateViewId();//如果是低版本的，直接填写整数（全局不重复即可）
     * ns.check = true;//是否被选中
     * ns.openFragment = new demoFragment();//点击后打开的Fragment
     * <p>
     * return list;
     */
    @Override
    protected List<NavStyle> getNavStyle() {
        List<NavPageFragmentActivity.NavStyle> navStyleList = new ArrayList<>();
        NavPageFragmentActivity.NavStyle navStyle = new NavPageFragmentActivity.NavStyle();
        navStyle.id = android.R.id.button1;
        navStyle.check = true;
        // instance(1) goes with the shouru label and instance(2) with zhichu. Swapping the
        // arguments would swap the tab contents but not the labels.
        navStyle.openFragment = UserAccountDetailFragment.instance(1);
        navStyle.name = getString(R.string.shouru);
        navStyleList.add(navStyle);

        NavPageFragmentActivity.NavStyle navStyle2 = new NavPageFragmentActivity.NavStyle();
        navStyle2.id = android.R.id.button2;
        navStyle2.openFragment = UserAccountDetailFragment.instance(2);
        navStyle2.name = getString(R.string.zhichu);
        navStyleList.add(navStyle2);
        return navStyleList;
    }
}
