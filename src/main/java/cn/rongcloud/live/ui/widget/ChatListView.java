/*
 * ListView subclass that only passes the context and XML attributes to ListView.
 */
package cn.rongcloud.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ChatListView extends ListView {

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
