/*
 * Supplies two categories to NavPageFragmentActivity: legal consultation orders, checked by
 * default, and counseling orders. The base class makes a radio button and a page for each entry in
 * this order.
 */
package com.fy.aixuewen.activity;

import android.os.Bundle;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.shbk.OtherCounselingInfoList;
import com.fy.aixuewen.fragment.shbk.OtherLegalServiceListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的咨询（作为客户）：法务咨询订单、心理咨询订单
 */
public class MyZixunActivity extends NavPageFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The category pages are built from getNavStyle inside super.onCreate, before the title is
        // set.
        super.onCreate(savedInstanceState);
        setHeadTitle(R.string.myzixun, R.color.black);
        setHeadColor(R.color.white);
    }

    @Override
    protected List<NavStyle> getNavStyle() {
        List<NavStyle> list = new ArrayList<>();

        NavStyle style1 = new NavStyle();
        // The framework ids button1 and button2 only need to be distinct within the page.
        style1.id = android.R.id.button1;
        style1.check = true;
        style1.openFragment = new OtherLegalServiceListFragment();
        style1.name = getString(R.string.fawuzixun);
        list.add(style1);

        NavStyle style2 = new NavStyle();
        style2.id = android.R.id.button2;
        style2.openFragment = new OtherCounselingInfoList();
        style2.name = getString(R.string.xinlizixun);
        list.add(style2);
        return list;
    }

    @Override
    public int systemStatusColor() {
        return R.color.white;
    }
}
