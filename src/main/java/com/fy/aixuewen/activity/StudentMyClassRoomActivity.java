package com.fy.aixuewen.activity;

import android.os.Bundle;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.zxkt.StudentMyClassRoomFragment;
import com.fy.aixuewen.fragment.zxkt.StudentMyLanguageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习课堂    分类Activity
 * 爱薛文-我的-学习课堂样式
 */
public class StudentMyClassRoomActivity extends NavPageFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle(R.string.xuexiketang, R.color.black);
        setHeadColor(R.color.white);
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
        // Tabs appear in list order; the first is pre-checked so the language course fragment
        // shows on entry.
        List<NavPageFragmentActivity.NavStyle> navStyleList = new ArrayList<>();
        NavPageFragmentActivity.NavStyle navStyle = new NavPageFragmentActivity.NavStyle();
        navStyle.id = android.R.id.button1;
        navStyle.check = true;
        navStyle.openFragment = new StudentMyLanguageFragment();
        navStyle.name = getString(R.string.waiyupeixun);
        navStyleList.add(navStyle);

        // The ids only need to be distinct between tabs; button3 is used here with no button2 tab,
        // which is fine as long as no two entries share an id.
        NavPageFragmentActivity.NavStyle navStyle3 = new NavPageFragmentActivity.NavStyle();
        navStyle3.id = android.R.id.button3;
        navStyle3.openFragment = new StudentMyClassRoomFragment();
        navStyle3.name = getString(R.string.zhuantiketang);
        navStyleList.add(navStyle3);

        return navStyleList;
    }
}
