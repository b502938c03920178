package com.fy.aixuewen.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.welnorio.aixuexi.entry.MessageTypeVo;
import com.google.gson.Gson;
import com.valsavel.jni.ObjectHelper;
import com.valsavel.libutils.Base64;
import com.valsavel.libutils.user.UserInfo;

import io.rong.common.RLog;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ConversationKey;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.utils.AndroidEmoji;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * Registered for private conversations; it replaces the stock row layout with tab_msg_item_layout
 * and retitles rows whose message extra decodes to a MessageTypeVo.
 */
@ConversationProviderTag(conversationType = "private", portraitPosition = 3)
public class MyPrivateConversationProvider extends PrivateConversationProvider {

    /**
     * Set by newView, never by the constructor, so bindView depends on newView having run first;
     * it holds the user info object, not just an id.
     */
    private UserInfo myUserId;

    public MyPrivateConversationProvider() {

    }

    /**
     * Cached on the row view through setTag so bindView skips findViewById on every rebind.
     */
    class ViewHolder {

        TextView title;
        TextView time;
        TextView content;

        ImageView headImage;

        TextView tv_ding_num;

        ImageView notificationBlockImage;
        ImageView readStatus;

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflated with a null parent, so layout params of the root come from the layout itself
        // rather than the list.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_msg_item_layout, null);

        ViewHolder holder = new ViewHolder();
        holder.title = (TextView) view.findViewById(R.id.rc_conversation_title);
        holder.time = (TextView) view.findViewById(R.id.rc_conversation_time);
        holder.content = (TextView) view.findViewById(R.id.rc_conversation_content);
        holder.notificationBlockImage = (ImageView) view.findViewById(R.id.rc_conversation_msg_block);
        // This id comes from the library's R, not the app's, so the app layout must reuse that
        // exact id or readStatus will be null and bindView will throw.
        holder.readStatus = (ImageView) view.findViewById(io.rong.imkit.R.id.rc_conversation_status);
        holder.headImage = (ImageView) view.findViewById(R.id.imageView);
        holder.tv_ding_num = (TextView) view.findViewById(R.id.tv_ding_num);

        // Assumes rc_layout sits in a RelativeLayout; any other parent makes this cast throw. The
        // right margin is zeroed on every new row.
        View mTopLayout = view.findViewById(io.rong.imkit.R.id.rc_layout);
        ((RelativeLayout.LayoutParams) mTopLayout.getLayoutParams()).rightMargin = 0;

        view.setTag(holder);

        // Reread on each newView, so a login change takes effect once new rows are created.
        ObjectHelper objectHelper = ObjectHelper.getInstance(context.getApplicationContext());
        myUserId = objectHelper.getUserManager().getUserInfo();

        // With no logged-in user, customer id "0" keeps the equals() calls in bindView from
        // hitting null.
        if (myUserId == null) {
            myUserId = new UserInfo();
            myUserId.setCustomerId("0");
        }

        return view;
    }

    @Override
    public void bindView(View view, int position, UIConversation data) {

        // Rows are recycled, so every field set here must also be reset on the other branches or
        // stale values show.
        ViewHolder holder = (ViewHolder) view.getTag();

        // Only title, time and content are cleared; the head image, badge and status icons keep
        // the recycled row's state.
        if (data == null) {
            holder.title.setText(null);
            holder.time.setText(null);
            holder.content.setText(null);
            return;
        }

        String time = RongDateUtils.getConversationListFormatDate(data.getUIConversationTime(), view.getContext());
        holder.time.setText(time);

        MessageContent messageContent = data.getMessageContent();

        boolean isDiy = false;

        //修改list 标题 和头像
        String extra = "";
        // Only these four message types carry an extra; for any other type the extra stays an
        // empty string, which fails to parse and leaves isDiy false.
        if (messageContent instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) messageContent;
            extra = textMessage.getExtra();
        } else if (messageContent instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) messageContent;
            extra = imageMessage.getExtra();
        } else if (messageContent instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            extra = voiceMessage.getExtra();
        } else if (messageContent instanceof InformationNotificationMessage) {
            InformationNotificationMessage voiceMessage = (InformationNotificationMessage) messageContent;
            extra = voiceMessage.getExtra();
        }

        // The extra is Base64 text holding JSON; a decode or parse failure is swallowed below, and
        // the row falls back to the default title and icon.
        if (extra != null) {
            try {
                Gson gson = new Gson();
                MessageTypeVo messageTypeVo = gson.fromJson(Base64.decode(extra), MessageTypeVo.class);

                if (messageTypeVo != null) {
                    isDiy = true;

                    // Modular 0 and 1 both show the system title with the launcher icon.
                    if (messageTypeVo.getModular() == 1 || messageTypeVo.getModular() == 0) {  // 系统
                        holder.title.setText("系统提示");
                        // The title is also written back into the UIConversation, so later reads
                        // of getUIConversationTitle return the replaced title.
                        data.setUIConversationTitle("系统提示");
                        holder.headImage.setImageResource(R.mipmap.ic_launcher);
                    } else if (messageTypeVo.getModular() == 2) { // 有问必答
                        holder.title.setText("有问必答");
                        data.setUIConversationTitle("有问必答");

                        // When the last message is the current user's, the content says whether it
                        // was an answer or a follow-up question, depending on whether they own the
                        // item. The head image is left unset here.
                        if (myUserId.getCustomerId().equals(data.getConversationSenderId())) {
                            if (messageContent instanceof InformationNotificationMessage) {
                                holder.content.setText(((InformationNotificationMessage) messageContent).getMessage());
                            } else if (myUserId.getCustomerId().equals(messageTypeVo.getOwnerUserId())) {
                                holder.content.setText("你发送了一条解答信息");
                            } else {
                                holder.content.setText("你发送了一条追问信息");
                            }
                        } else {
                            holder.headImage.setImageResource(R.mipmap.ywbd);
                        }
                    } else if (messageTypeVo.getModular() == 3) { // 在线课堂
                        holder.title.setText("在线课堂");
                        data.setUIConversationTitle("在线课堂");
                        holder.headImage.setImageResource(R.mipmap.zxct);

                        if (myUserId.getCustomerId().equals(data.getConversationSenderId())) {
                            holder.content.setText("你发送了一条辅导信息");
                        } else {
                            holder.content.setText(messageTypeVo.getMsg());
                        }
                    } else if (messageTypeVo.getModular() == 4) {
                        holder.title.setText("在线课堂");
                        data.setUIConversationTitle("在线课堂");
                        holder.headImage.setImageResource(R.mipmap.zxct);

                    } else if (messageTypeVo.getModular() == 5) { // 翻译老师
                        holder.title.setText("翻译老师");
                        data.setUIConversationTitle("翻译老师");
                        holder.headImage.setImageResource(R.mipmap.ssfy);

                    } else if (messageTypeVo.getModular() == 6) { // 辅导老师
                        holder.title.setText("辅导老师");
                        data.setUIConversationTitle("辅导老师");
                        holder.headImage.setImageResource(R.mipmap.zxct);

                    } else if (messageTypeVo.getModular() == 7) { //法律咨询
                        holder.title.setText("法务咨询");
                        data.setUIConversationTitle("法务咨询");
                        if (myUserId.getCustomerId().equals(data.getConversationSenderId())) {
                            if (messageContent instanceof InformationNotificationMessage) {
                                holder.content.setText(((InformationNotificationMessage) messageContent).getMessage());
                            } else if (myUserId.getLawyerCertification() != -1) {
                                holder.content.setText("你回复了一条消息");
                            } else {
                                holder.content.setText("你发送了一条咨询信息");
                            }
                        } else {
                            holder.content.setText(messageTypeVo.getMsg());
                        }
                        holder.headImage.setImageResource(R.mipmap.shbk);

                    } else if (messageTypeVo.getModular() == 8) { //心理咨询
                        holder.title.setText("心理咨询");
                        data.setUIConversationTitle("心理咨询");
                        if (myUserId.getCustomerId().equals(data.getConversationSenderId())) {
                            if (messageContent instanceof InformationNotificationMessage) {
                                holder.content.setText(((InformationNotificationMessage) messageContent).getMessage());
                            } else if (myUserId.getPsychologistCertification() != -1) {
                                holder.content.setText("你回复了一条消息");
                            } else {
                                holder.content.setText("你发送了一条咨询信息");
                            }
                        } else {
                            holder.content.setText(messageTypeVo.getMsg());
                        }
                        holder.headImage.setImageResource(R.mipmap.shbk);
                    } else {
                        holder.headImage.setImageResource(R.mipmap.ic_launcher);
                        holder.title.setText(data.getUIConversationTitle());
                        isDiy = false;
                    }

                }

            } catch (Exception e) {

            }
        }

        // Also covers a decode that throws partway through a branch, after isDiy was set.
        if(!isDiy){
            holder.title.setText(data.getUIConversationTitle());
            holder.headImage.setImageResource(R.mipmap.ic_launcher);
        }



        // The badge shows the raw count with no upper limit.
        if(data.getUnReadMessageCount() > 0) {
            holder.tv_ding_num.setVisibility(View.VISIBLE);
            holder.tv_ding_num.setText(String.valueOf(data.getUnReadMessageCount()));
        } else {
            holder.tv_ding_num.setVisibility(View.GONE);
        }

        // A draft or an @-mention moves the row to the span-builder path below; otherwise plain
        // content and the read receipt are shown.
        if (TextUtils.isEmpty(data.getDraft()) && !data.getMentionedFlag()) {
            boolean isReadReceiptMessage = false;
            try {
                // The read-receipt flag comes from the library's resources; if it is missing it
                // stays false and readStatus keeps its recycled visibility.
                isReadReceiptMessage = view.getResources().getBoolean(io.rong.imkit.R.bool.rc_read_receipt);
            } catch (Resources.NotFoundException e) {
                RLog.e("PrivateConversationProvider", "rc_read_receipt not configure in rc_config.xml");
                e.printStackTrace();
            }


            if (isReadReceiptMessage) {
                // Shown only for read messages sent by the current user.
                if (data.getSentStatus() == Message.SentStatus.READ && data.getConversationSenderId().equals(RongIM.getInstance().getCurrentUserId())) {
                    holder.readStatus.setVisibility(View.VISIBLE);
                } else {
                    holder.readStatus.setVisibility(View.GONE);
                }
            }

            // Customised rows keep the content text chosen above; this skips the default content.
            if (!isDiy) {
                holder.content.setText(data.getConversationContent());
            }
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (data.getMentionedFlag()) {
                String mentioned = view.getContext().getString(R.string.rc_message_content_mentioned);
                SpannableString mentionedSpan = new SpannableString(mentioned);
                mentionedSpan.setSpan(new ForegroundColorSpan(view.getContext().getResources()
                                .getColor(R.color.rc_mentioned_color)), 0, mentionedSpan.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Mentions win over drafts: the colored mention label is followed by the content,
                // and the draft is not shown.
                builder.append(mentionedSpan).append(" ").append(data.getConversationContent());
            } else {
                String draft = view.getContext().getString(R.string.rc_message_content_draft);
                SpannableString draftSpan = new SpannableString(draft);
                draftSpan.setSpan(new ForegroundColorSpan(view.getContext().getResources()
                                .getColor(R.color.rc_draft_color)), 0, draftSpan.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(draftSpan).append(" ").append(data.getDraft());
            }

            // The spans are built even when customised, but they are only applied to
            // non-customised rows.
            if (!isDiy) {
                AndroidEmoji.ensure(builder);
                holder.content.setText(builder);
            }

            // readStatus is made visible on the draft/mention path even without a read state.
            holder.readStatus.setVisibility(View.VISIBLE);
        }



        ProviderTag tag = null;

        // The library's provider tag decides whether the message type shows the failed or sending
        // warning icon.
        if (RongContext.getInstance() != null && (data.getMessageContent() != null)) {
            tag = RongContext.getInstance().getMessageProviderTag(data.getMessageContent().getClass());
        }

        if (data.getSentStatus() != null && (data.getSentStatus() == Message.SentStatus.FAILED || data.getSentStatus() == Message.SentStatus.SENDING)
                && tag != null && tag.showWarning() && (data.getConversationSenderId() != null && data.getConversationSenderId().equals(RongIM.getInstance().getCurrentUserId()))) {
            Drawable drawable = null;
            // The bitmap is decoded only to get the icon's width, which then sizes both icons as a
            // w×w square.
            Bitmap temp = BitmapFactory.decodeResource(view.getResources(), io.rong.imkit.R.drawable.rc_conversation_list_msg_send_failure);
            int w = temp.getWidth();

            // The icon is set only when there is no draft; with a draft, drawable stays null and
            // the previous compound drawables remain.
            if (data.getSentStatus() == Message.SentStatus.FAILED && TextUtils.isEmpty(data.getDraft())) {
                drawable = view.getContext().getResources().getDrawable(io.rong.imkit.R.drawable.rc_conversation_list_msg_send_failure);
            } else if (data.getSentStatus() == Message.SentStatus.SENDING && TextUtils.isEmpty(data.getDraft())) {
                drawable = view.getContext().getResources().getDrawable(io.rong.imkit.R.drawable.rc_conversation_list_msg_sending);
            }

            if (drawable != null) {
                drawable.setBounds(0, 0, w, w);
                holder.content.setCompoundDrawablePadding(10);
                holder.content.setCompoundDrawables(drawable, null, null, null);
            }
        } else {
            holder.content.setCompoundDrawables(null, null, null, null);
        }

        // Do-not-disturb is read only from the library's cache; a cache miss hides the block icon.
        ConversationKey key = ConversationKey.obtain(data.getConversationTargetId(), data.getConversationType());
        Conversation.ConversationNotificationStatus notificationStatus = RongContext.getInstance().getConversationNotifyStatusFromCache(key);

        if (notificationStatus != null && notificationStatus.equals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB)) {
            holder.notificationBlockImage.setVisibility(View.VISIBLE);
        } else {
            holder.notificationBlockImage.setVisibility(View.GONE);
        }
    }

}
