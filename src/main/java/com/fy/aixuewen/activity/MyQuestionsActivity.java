/*
 * Supplies three categories to NavPageFragmentActivity: my questions, checked by default, the
 * answered list, and my answers. The base class turns each entry into a radio button and a
 * swipeable page in this order.
 */
package com.fy.aixuewen.activity;

import android.os.Bundle;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.ywbd.MyAnswerFragment;
import com.fy.aixuewen.fragment.ywbd.MyQuestionFragment;
import com.fy.aixuewen.fragment.ywbd.MyotherQuestionFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的题库：我的提问、已答、我的作答
 */
public class MyQuestionsActivity extends NavPageFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getNavStyle is called from within super.onCreate, before the title and head color below
        // are set.
        super.onCreate(savedInstanceState);
        setHeadTitle(R.string.mytiku, R.color.black);
        setHeadColor(R.color.white);
    }

    @Override
    protected List<NavStyle> getNavStyle() {
        List<NavStyle> list = new ArrayList<>();

        NavStyle style1 = new NavStyle();
        // The framework ids button1 to button3 give each category button a distinct id inside the
        // page.
        style1.id = android.R.id.button1;
        style1.check = true;
        style1.openFragment = new MyQuestionFragment();
        style1.name = getString(R.string.wodetiwen);
        list.add(style1);

        NavStyle style2 = new NavStyle();
        style2.id = android.R.id.button2;
        style2.openFragment = new MyotherQuestionFragment();
        style2.name = getString(R.string.yida);
        list.add(style2);

        NavStyle style3 = new NavStyle();
        style3.id = android.R.id.button3;
        style3.openFragment = new MyAnswerFragment();
        style3.name = getString(R.string.wodezuoda);
        list.add(style3);
        // The order of the list is the order of the buttons and pages.
        return list;
    }

    @Override
    public int systemStatusColor() {
        return R.color.white;
    }
}
