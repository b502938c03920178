// Stands in for the RongCloud IM SDK kit's conversation screen (io.rong.imkit.fragment.ConversationFragment):
// the messages of the conversation its URI names (rong://<package>/conversation/<type>?targetId=<id>, set
// with setUri or taken from the activity's intent), each drawn by the message provider registered for its
// content, and under them the input area, a MessageInputFragment at android.R.id.toggle. It shows what the
// store holds and refreshes when a message of its conversation is posted on the kit's event bus.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.eventbus.EventBus;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ConversationFragment extends Fragment implements EventBus.Subscriber {

    /** A time line shows above a message sent this long after the one before it. */
    private static final long TIME_GAP = 3 * 60 * 1000;

    private Uri uri;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private ListView listView;
    private MessageAdapter adapter;
    private MessageInputFragment inputFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rc_fr_conversation, container, false);
        listView = (ListView) view.findViewById(R.id.rc_list);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        RongContext.getInstance().getEventBus().register(this);
        return view;
    }

    /**
     * Takes the conversation from the activity's intent if none was set, and puts the input area
     * into android.R.id.toggle.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (uri == null && getActivity().getIntent().getData() != null
                && "rong".equals(getActivity().getIntent().getData().getScheme())) {
            setUri(getActivity().getIntent().getData());
        }
        FragmentManager manager = getChildFragmentManager();
        Fragment input = manager.findFragmentById(android.R.id.toggle);
        if (input instanceof MessageInputFragment) {
            inputFragment = (MessageInputFragment) input;
        } else {
            inputFragment = new MessageInputFragment();
            manager.beginTransaction().add(android.R.id.toggle, inputFragment).commit();
        }
        inputFragment.setConversation(conversation());
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RongContext.getInstance().getEventBus().unregister(this);
    }

    /**
     * The fragments inside this one. This support library has no nested fragments, so the input
     * area is a fragment of the activity placed in this fragment's android.R.id.toggle, and this
     * is the activity's fragment manager.
     */
    public FragmentManager getChildFragmentManager() {
        return getFragmentManager();
    }

    public Uri getUri() {
        return uri;
    }

    /** Shows the conversation the URI names; null shows none. */
    public void setUri(Uri uri) {
        this.uri = uri;
        conversationType = null;
        targetId = null;
        if (uri != null && uri.getLastPathSegment() != null) {
            try {
                conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.ROOT));
                targetId = uri.getQueryParameter("targetId");
            } catch (IllegalArgumentException e) {
                conversationType = null;
            }
        }
        if (inputFragment != null) {
            inputFragment.setConversation(conversation());
        }
        if (adapter != null) {
            refresh();
        }
    }

    /** The conversation shown, with the current user as its sender; null when there is none. */
    private Conversation conversation() {
        if (conversationType == null || targetId == null) {
            return null;
        }
        Conversation conversation = Conversation.obtain(conversationType, targetId);
        conversation.setSenderUserId(RongIMClient.getInstance().getCurrentUserId());
        return conversation;
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof Message && adapter != null) {
            Message message = (Message) event;
            if (message.getConversationType() == conversationType && message.getTargetId() != null
                    && message.getTargetId().equals(targetId)) {
                refresh();
            }
        }
    }

    /**
     * Reloads the messages from the store, oldest first, marks them read and scrolls to the list's last
     * row (a subclass's adapter may show fewer rows than the messages).
     */
    private void refresh() {
        if (adapter == null) {
            return;
        }
        final List<Message> messages = new ArrayList<>();
        if (conversationType != null && targetId != null) {
            RongIMClient.getInstance().getLatestMessages(conversationType, targetId, Integer.MAX_VALUE,
                    new RongIMClient.ResultCallback<List<Message>>() {
                        @Override
                        public void onSuccess(List<Message> latest) {
                            messages.addAll(latest);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                        }
                    });
            Collections.reverse(messages);
            if (isResumed()) {
                RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
            }
        }
        adapter.setMessages(messages);
        if (listView.getCount() > 0) {
            listView.setSelection(listView.getCount() - 1);
        }
    }

    private static class RowHolder {
        TextView time;
        ImageView leftPortrait;
        ImageView rightPortrait;
        LinearLayout item;
        TextView title;
        ViewGroup content;
        Object provider;
        View contentView;
    }

    private class MessageAdapter extends BaseAdapter {

        private List<Message> messages = new ArrayList<>();

        void setMessages(List<Message> messages) {
            this.messages = messages;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Message getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessageId();
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_message, parent, false);
                holder = new RowHolder();
                holder.time = (TextView) convertView.findViewById(R.id.rc_time);
                holder.leftPortrait = (ImageView) convertView.findViewById(R.id.rc_left_portrait);
                holder.rightPortrait = (ImageView) convertView.findViewById(R.id.rc_right_portrait);
                holder.item = (LinearLayout) convertView.findViewById(R.id.rc_layout_item);
                holder.title = (TextView) convertView.findViewById(R.id.rc_title);
                holder.content = (ViewGroup) convertView.findViewById(R.id.rc_content);
                convertView.setTag(holder);
            } else {
                holder = (RowHolder) convertView.getTag();
            }
            Message message = messages.get(position);
            MessageContent content = message.getContent();
            IContainerItemProvider.MessageProvider provider = content == null ? null
                    : RongContext.getInstance().getMessageTemplate(content.getClass());
            ProviderTag tag = provider == null ? null : provider.getClass().getAnnotation(ProviderTag.class);

            if (holder.provider != provider || holder.contentView == null) {
                holder.content.removeAllViews();
                holder.contentView = provider != null ? provider.newView(parent.getContext(), holder.content)
                        : new TextView(parent.getContext());
                holder.content.addView(holder.contentView);
                holder.provider = provider;
            }
            if (provider != null) {
                provider.bindView(holder.contentView, position, content, message);
            } else {
                ((TextView) holder.contentView).setText(String.valueOf(content));
            }

            long previous = position > 0 ? messages.get(position - 1).getSentTime() : 0;
            holder.time.setVisibility(message.getSentTime() - previous > TIME_GAP ? View.VISIBLE : View.GONE);
            holder.time.setText(RongDateUtils.getConversationListFormatDate(message.getSentTime(), parent.getContext()));

            boolean sent = message.getMessageDirection() == Message.MessageDirection.SEND;
            if (tag != null && tag.centerInHorizontal()) {
                holder.item.setGravity(Gravity.CENTER_HORIZONTAL);
            } else {
                holder.item.setGravity(sent ? Gravity.END : Gravity.START);
            }
            boolean portrait = tag == null || tag.showPortrait();
            holder.title.setVisibility(portrait ? View.VISIBLE : View.GONE);
            holder.leftPortrait.setVisibility(portrait && !sent ? View.VISIBLE : View.GONE);
            holder.rightPortrait.setVisibility(portrait && sent ? View.VISIBLE : View.GONE);
            if (portrait) {
                UserInfo sender = userInfo(message.getSenderUserId());
                holder.title.setText(sender != null && sender.getName() != null ? sender.getName() : message.getSenderUserId());
                ImageView portraitView = sent ? holder.rightPortrait : holder.leftPortrait;
                if (sender != null && sender.getPortraitUri() != null && sender.getPortraitUri().toString().length() > 0) {
                    ImageLoader.getInstance().displayImage(sender.getPortraitUri().toString(), portraitView);
                } else {
                    portraitView.setImageResource(R.drawable.rc_default_portrait);
                }
            }
            return convertView;
        }

        /** The current user's own info, or the cached info of another user. */
        private UserInfo userInfo(String userId) {
            UserInfo current = RongContext.getInstance().getCurrentUserInfo();
            if (current != null && current.getUserId() != null && current.getUserId().equals(userId)) {
                return current;
            }
            return RongUserInfoManager.getInstance().getUserInfo(userId);
        }
    }
}
