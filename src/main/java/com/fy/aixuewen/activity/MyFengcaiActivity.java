/*
 * Supplies two categories to NavPageFragmentActivity: the article list, checked by default, and
 * the notes list, which gets the argument type 0. The base class builds the buttons and pages from
 * this list.
 */
package com.fy.aixuewen.activity;

import android.os.Bundle;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.zsfc.MyArticleListFragment;
import com.fy.aixuewen.fragment.zsfc.MyNotesListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的风采：我的文章、我的笔记；文章列表有数据时在标题栏右侧放“编辑”
 */
public class MyFengcaiActivity extends NavPageFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getNavStyle runs inside super.onCreate, so the pages already exist when the title and
        // head color are set here.
        super.onCreate(savedInstanceState);
        setHeadTitle(R.string.myfengcai, R.color.black);
        setHeadColor(R.color.white);
    }

    @Override
    protected List<NavStyle> getNavStyle() {
        List<NavStyle> list = new ArrayList<>();

        NavStyle style1 = new NavStyle();
        // The framework's button1 and button2 ids serve as the two radio buttons' ids, which must
        // differ within the page.
        style1.id = android.R.id.button1;
        style1.check = true;
        style1.openFragment = new MyArticleListFragment();
        style1.name = getString(R.string.wencaifeiyang);
        list.add(style1);

        // type 0: 笔记列表
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        MyNotesListFragment notesListFragment = new MyNotesListFragment();
        // Arguments are set before the fragment reaches the pager, while it is still unattached.
        notesListFragment.setArguments(bundle);
        NavStyle style2 = new NavStyle();
        style2.id = android.R.id.button2;
        style2.openFragment = notesListFragment;
        style2.name = getString(R.string.xuexibiji);
        list.add(style2);
        return list;
    }

    @Override
    public int systemStatusColor() {
        return R.color.white;
    }
}
