/*
 * Translation home screen with two tabs: the intelligent translation fragment, checked on entry,
 * and the human translation fragment. A header action on the right leads to the user's translation
 * orders. A logged-out user is sent to the login fragment instead, judged by a null UserInfo.
 */
package com.fy.aixuewen.activity;

import android.os.Bundle;
import android.view.View;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.fragment.translate.HumanTranslatePFragment;
import com.fy.aixuewen.fragment.translate.IntelligenceTranslateFragment;
import com.valsavel.libutils.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 随手翻译界面    主界面
 */
public class TranslateMainActivity extends NavPageFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nav_main_new_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle(R.string.suishoufy, R.color.black);
        setHeadColor(R.color.white);
        // The login state is read when the action is tapped, not when the screen is created, so a
        // user who logs in elsewhere goes straight to the orders list on the next tap.
        setRightView(getString(R.string.myfanyi), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo u = getUserManager().getUserInfo();
                if (u == null) {
                    jumpToFragment(FragmentType.USERLOGIN.getCode());
                } else {
                    jumpToFragment(FragmentType.TRANSLATE_MY_ORDERS_LIST.getCode());
                }
            }
        });
    }

    @Override
    protected List<NavStyle> getNavStyle() {
        // Tabs appear in list order. android.R.id.button1 and button2 serve as tab ids, and only
        // the first tab has check set to true.
        List<NavStyle> list = new ArrayList<>();

        NavStyle navStyle = new NavStyle();
        navStyle.name = getString(R.string.zhinengfanyi);
        navStyle.id = android.R.id.button1;
        navStyle.check = true;
        navStyle.openFragment = new IntelligenceTranslateFragment();
        list.add(navStyle);

        NavStyle navStyle1 = new NavStyle();
        navStyle1.name = getString(R.string.rengongfanyi);
        navStyle1.id = android.R.id.button2;
        navStyle1.check = false;
        navStyle1.openFragment = new HumanTranslatePFragment();
        list.add(navStyle1);

        return list;
    }

    @Override
    public int systemStatusColor() {
        return R.color.white;
    }

}
