/*
 * Holds the class chat as a list of message contents in arrival order and turns each entry into a
 * row view. addMessage decides what enters the list, getItemViewType picks the row kind for a
 * position, and getView builds or reuses a row of that kind and fills it through setContent. Rows
 * are recycled per view type, so each row class only receives the content kind it was built for.
 */
package cn.rongcloud.live.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.rongcloud.live.ui.message.BaseMsgView;
import cn.rongcloud.live.ui.message.HandupMessage;
import cn.rongcloud.live.ui.message.HandupMsgView;
import cn.rongcloud.live.ui.message.TextMsgView;

import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间聊天列表: the class chat's lines, oldest first, each drawn by the BaseMsgView of its
 * message type. The caller calls notifyDataSetChanged after addMessage.
 */
public class ChatListAdapter extends BaseAdapter {

    private static final int TYPE_TEXT = 0;
    private static final int TYPE_HANDUP = 1;

    /**
     * Entries are only appended and never removed or reordered, so a position keeps pointing at
     * the same message.
     */
    private final List<MessageContent> msgList = new ArrayList<>();

    /**
     * Only text and hand-up messages make chat lines; other contents (pictures, voice) are
     * left out.
     */
    public void addMessage(MessageContent msg) {
        if (msg instanceof TextMessage || msg instanceof HandupMessage) {
            msgList.add(msg);
        }
    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public MessageContent getItem(int position) {
        return msgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, which stays consistent because the list is append-only.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, one per constant above, so the list hands a recycled HandupMsgView only to
        // hand-up rows and a TextMsgView only to text rows.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof HandupMessage ? TYPE_HANDUP : TYPE_TEXT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because a recycled view always comes from a row of the same view type,
        // and both row classes extend BaseMsgView.
        BaseMsgView msgView = (BaseMsgView) convertView;
        if (msgView == null) {
            if (getItemViewType(position) == TYPE_HANDUP) {
                msgView = new HandupMsgView(parent.getContext());
            } else {
                msgView = new TextMsgView(parent.getContext());
            }
        }
        msgView.setContent(getItem(position));
        return msgView;
    }
}
