package com.fy.aixuewen.view.spiner;

import android.content.Context;

import com.fy.aixuewen.R;

/**
 * 排序菜单: the drop-down list on a white card that list screens open from their title bar; its
 * rows can be shown as plain text marked only by colour (setDissmissItemBg).
 */
public class Spiner2PopWindow extends SpinerPopWindow {

    public Spiner2PopWindow(Context context) {
        // The layout must contain a ListView with the id listview, because the base constructor
        // looks it up.
        super(context, R.layout.spiner2_window_layout);
    }

    /**
     * true: rows get the plain background and the selected one the main colour.
     */
    public void setDissmissItemBg(boolean dissmissItemBg) {
        getAdapter().setDissmissItemBg(dissmissItemBg);
    }
}
