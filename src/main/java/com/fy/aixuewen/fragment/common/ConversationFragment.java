/*
 * Extends the Rong IM conversation fragment so it can show only the messages of one question.
 * setUri reads order_id from the URI before handing the URI to the parent. onCreateView wraps the
 * parent's message list adapter in OrderAdapter. OrderAdapter keeps the positions of the messages
 * that isOfOrder accepts, and answers count, item, id and row-view requests by forwarding the
 * mapped position to the wrapped adapter. The kept positions are rebuilt whenever the wrapped
 * adapter reports a change.
 */
package com.fy.aixuewen.fragment.common;

import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.valsavel.libutils.Base64;
import com.welnorio.aixuexi.entry.MessageTypeVo;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题对话：融云会话界面，会话由 URI 的 targetId 指定；URI 带 order_id 时只显示这道题的消息
 * （extra 中标为其他模块或其他订单的消息不显示，两人的私聊会话里可能有多道题和其他模块的消息）
 */
public class ConversationFragment extends io.rong.imkit.fragment.ConversationFragment {

    /** 问题id，null 显示会话的全部消息 */
    private String orderId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // rc_list is the message list in the parent's layout. The parent keeps updating its own
        // adapter, and OrderAdapter follows those updates through its observer.
        ListView listView = (ListView) view.findViewById(io.rong.imkit.R.id.rc_list);
        listView.setAdapter(new OrderAdapter(listView.getAdapter()));
        return view;
    }

    @Override
    public void setUri(Uri uri) {
        // 先记下问题id，会话随 setUri 刷新时按它筛选
        orderId = uri == null ? null : uri.getQueryParameter("order_id");
        // Called only after orderId is set, so any refresh the parent starts from the new URI
        // already filters by it.
        super.setUri(uri);
    }

    /**
     * 没有 extra 或 extra 读不出消息类型的消息都算这道题的
     */
    private boolean isOfOrder(Message message) {
        if (orderId == null) {
            return true;
        }
        MessageContent content = message.getContent();
        String extra = content == null ? null : content.getExtra();
        if (extra == null || extra.length() == 0) {
            return true;
        }
        try {
            // extra is Base64-encoded JSON of a MessageTypeVo. A message is kept only when its
            // modular is 2 and its order_id equals orderId; for example, modular 2 with order_id
            // "15" passes only when orderId is "15".
            MessageTypeVo messageTypeVo = new Gson().fromJson(Base64.decode(extra), MessageTypeVo.class);
            return messageTypeVo == null
                    || (messageTypeVo.getModular() == 2 && orderId.equals(messageTypeVo.getOrder_id()));
        } catch (RuntimeException e) {
            // When decoding or parsing throws a RuntimeException, the message counts as belonging
            // to the order and stays visible.
            return true;
        }
    }

    /**
     * 会话消息列表中只留下这道题的消息，每行仍由会话的列表绘制
     */
    private class OrderAdapter extends BaseAdapter {

        private final ListAdapter messages;
        /**
         * Positions in the wrapped adapter of the kept messages, in order; position i here stands
         * for row rows.get(i) there.
         */
        private final List<Integer> rows = new ArrayList<>();

        OrderAdapter(ListAdapter messages) {
            this.messages = messages;
            // The filter has to run again before the ListView is told of the change, otherwise
            // getCount and getItem would use old positions.
            messages.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    filter();
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    filter();
                    notifyDataSetInvalidated();
                }
            });
            // First pass over the messages already in the wrapped adapter when it is wrapped.
            filter();
        }

        private void filter() {
            rows.clear();
            for (int i = 0; i < messages.getCount(); i++) {
                // Every item of the wrapped adapter is expected to be a Message; any other item
                // throws ClassCastException here.
                if (isOfOrder((Message) messages.getItem(i))) {
                    rows.add(i);
                }
            }
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.getItem(rows.get(position));
        }

        @Override
        public long getItemId(int position) {
            return messages.getItemId(rows.get(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The wrapped adapter draws the row at the mapped position, so message layouts stay
            // the parent's.
            return messages.getView(rows.get(position), convertView, parent);
        }
    }
}
