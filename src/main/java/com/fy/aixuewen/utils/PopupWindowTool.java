package com.fy.aixuewen.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valsavel.libview.viewpage.ContentViewPager;

import java.util.List;

/**
 * 弹出窗口工具，窗口由调用者 showAtLocation 到底部
 */
public class PopupWindowTool {

    /**
     * Full width, as high as its content. It does not take the focus, so the screen behind keeps
     * its input (the password keypad types into the cells on the screen), and a touch outside
     * closes it.
     */
    public static PopupWindow getPopupWindow(View contentView) {
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

    /**
     * Full width, as high as its content, as a dialog: it takes the focus, so Back and a touch
     * outside close it.
     */
    public static PopupWindow getPopupWindow2(View contentView) {
        return getPopupWindow2(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Like getPopupWindow2(View), with the given size in pixels.
     */
    public static PopupWindow getPopupWindow2(View contentView, int width, int height) {
        PopupWindow popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

    /**
     * A dialog window whose content is a ContentViewPager showing the given views as its pages, in
     * list order; getContentView() returns that pager.
     */
    public static PopupWindow getViewPagePopupWindow(Context context, final List<View> views) {
        ContentViewPager viewPager = new ContentViewPager(context);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = views.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return getPopupWindow2(viewPager);
    }
}
