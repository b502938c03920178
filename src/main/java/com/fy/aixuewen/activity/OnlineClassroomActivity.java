/*
 * Supplies three categories to NavPageFragmentActivity: subject tutoring, checked by default,
 * language training and topic classes. The base class turns them into radio buttons and swipeable
 * pages in this order and keeps both in step.
 */
package com.fy.aixuewen.activity;

import android.os.Bundle;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.zxkt.LanguageTrainFragment;
import com.fy.aixuewen.fragment.zxkt.SubjectGuidanceFragment;
import com.fy.aixuewen.fragment.zxkt.TopicFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线课堂：学科辅导、外语培训、专题课堂
 */
public class OnlineClassroomActivity extends NavPageFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The category pages are already built inside super.onCreate, where getNavStyle is called;
        // only the head styling follows.
        super.onCreate(savedInstanceState);
        setHeadTitle(R.string.zaixiankt, R.color.black);
        setHeadColor(R.color.white);
    }

    @Override
    protected List<NavStyle> getNavStyle() {
        List<NavStyle> list = new ArrayList<>();

        NavStyle style1 = new NavStyle();
        // The framework ids button1 to button3 give each category's radio button a distinct id on
        // this page.
        style1.id = android.R.id.button1;
        style1.check = true;
        style1.openFragment = new SubjectGuidanceFragment();
        style1.name = getString(R.string.xuekefudao);
        list.add(style1);

        NavStyle style2 = new NavStyle();
        style2.id = android.R.id.button2;
        style2.openFragment = new LanguageTrainFragment();
        style2.name = getString(R.string.waiyupeixun);
        list.add(style2);

        NavStyle style3 = new NavStyle();
        style3.id = android.R.id.button3;
        style3.openFragment = new TopicFragment();
        style3.name = getString(R.string.zhuantiketang);
        list.add(style3);
        // The list order sets both the button order and the page order.
        return list;
    }

    @Override
    public int systemStatusColor() {
        return R.color.white;
    }
}
