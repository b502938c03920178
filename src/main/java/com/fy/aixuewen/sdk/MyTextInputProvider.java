/*
 * Extends the kit's text input provider so that onClick works out which part of the input bar was
 * tapped, using the ViewHolder stored as the InputView's tag. The smile button opens or refreshes
 * the emoji panel, the edit box and its background make this provider active, and the send button
 * builds a TextMessage. That message goes to the optional SendListener, is inserted into the
 * current conversation through RongIMClient and, on success, is posted on the kit's event bus.
 * onAttached must run before onClick, because it captures the InputView that every branch relies
 * on.
 */
package com.fy.aixuewen.sdk;

import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.fy.aixuewen.R;

import io.rong.common.RLog;
import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.MessageInputFragment;
import io.rong.imkit.mention.ITextInputListener;
import io.rong.imkit.widget.InputView;
import io.rong.imkit.widget.RongEmojiPager;
import io.rong.imkit.widget.provider.TextInputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class MyTextInputProvider extends TextInputProvider {
    /**
     * Optional hook set through setSendListener; while it is null, nothing outside is told about
     * outgoing messages.
     */
    private SendListener sendListener;
    public MyTextInputProvider(RongContext context) {
        super(context);
    }

    /**
     * Captured in onAttached; until then onClick only logs an error.
     */
    private InputView mInputView;

    @Override
    public void onAttached(MessageInputFragment fragment, InputView inputView) {
        super.onAttached(fragment,inputView);
        this.mInputView=inputView;
    }

    @Override
    public void onClick(View v) {
        if (mInputView == null) {
            RLog.e("TextInputProvider", "inputView is null!");
        } else {
            // The ViewHolder is read from the InputView's tag, and when the tag is missing the
            // click is only logged.
            final ViewHolder holder = (ViewHolder) mInputView.getTag();

            if (holder == null) {
                RLog.e("TextInputProvider", "holder is null!");
            } else {
                if (holder.mSmile.equals(v)) {
                    // The emoji pager is built on the first smile tap and kept on the holder, so
                    // later taps only change the panel's visibility.
                    if (holder.mEmojiPager == null) {
                        holder.mEmojiPager = new RongEmojiPager(this.mInputView.getExtendLayout());
                        holder.mEmojiPager.setOnEmojiClickListener(new RongEmojiPager.OnEmojiClickListener() {
                            public void onEmojiClick(String emoji) {
                                // The delete entry is turned into a key event on the edit box
                                // instead of being inserted as text, and any other emoji is
                                // inserted at the cursor position.
                                if (emoji.equals("/DEL")) {
                                    holder.mEdit.dispatchKeyEvent(new KeyEvent(0, 67));
                                } else {
                                    int index = holder.mEdit.getSelectionStart();
                                    Editable editable = holder.mEdit.getText();
                                    editable.insert(index, emoji);
                                }

                            }
                        });
                        if (holder.mEdit != null) {
                            holder.mEdit.requestFocus();
                        }
                        this.mInputView.onEmojiProviderActive(this.getContext());
                        this.mInputView.setExtendLayoutVisibility(0);
                        // The smile icon and background switch to their selected look only if the
                        // extend layout really became visible.
                        if (this.mInputView.getExtendLayout().getVisibility() == View.VISIBLE) {
                            holder.mSmile.setImageResource(R.drawable.rc_ic_smiley_selected);
                            holder.mBack.setBackgroundResource(R.drawable.rc_bg_text_hover);
                        }
                    } else if (this.mInputView.getExtendLayout().getVisibility() == View.GONE) {
                        this.mInputView.onEmojiProviderActive(this.getContext());
                        this.mInputView.setExtendLayoutVisibility(0);
                        if (this.mInputView.getExtendLayout().getVisibility() == View.VISIBLE) {
                            holder.mSmile.setImageResource(R.drawable.rc_ic_smiley_selected);
                            holder.mBack.setBackgroundResource(R.drawable.rc_bg_text_hover);
                        }
                    } else if (this.mInputView.getExtendLayout().getVisibility() == View.VISIBLE) {
                        holder.mBack.setBackgroundResource(R.drawable.rc_bg_text_hover);
                        holder.mSmile.setImageResource(R.drawable.rc_ic_smiley_selected);
                    } else {
                        this.mInputView.onProviderInactive(this.getContext());
                    }
                } else if (v.equals(holder.mButton)) {
                    // Text that is blank after trimming is thrown away and the box is cleared, so
                    // whitespace-only input never produces a message.
                    if (TextUtils.isEmpty(holder.mEdit.getText().toString().trim())) {
                        holder.mEdit.getText().clear();
                        holder.mEdit.setText("");
                    } else {
                        TextMessage textMessage = TextMessage.obtain(holder.mEdit.getText().toString());
                        if (mTextInputListener != null) {
                            // The mention listener is asked at send time and may attach mention
                            // info to the message.
                            MentionedInfo mentionedInfo = mTextInputListener.onSendButtonClick();
                            if (mentionedInfo != null) {
                                textMessage.setMentionedInfo(mentionedInfo);
                            }
                        }
                        // The message is handed to the listener before it is inserted below.
                        if(sendListener !=null) {
                            sendListener.sendMessage(textMessage);
                        }
                        // Inserted with the current user as sender into the conversation from
                        // getCurrentConversation; on success the stored Message is posted on the
                        // event bus, and the error callback does nothing.
                        RongIMClient.getInstance().insertMessage(getCurrentConversation().getConversationType(), getCurrentConversation().getTargetId(), RongIMClient.getInstance().getCurrentUserId(), textMessage , new RongIMClient.ResultCallback<Message>() {
                            public void onSuccess(Message message) {
                                RongContext.getInstance().getEventBus().post(message);
                            }

                            public void onError(RongIMClient.ErrorCode e) {

                            }
                        });

                        // The box is cleared right after the insert starts, without waiting for
                        // its callback.
                        holder.mEdit.getText().clear();
                        holder.mEdit.setText("");
                    }
                } else if (holder.mEdit.equals(v)) {
                    // Tapping the edit box or its background restores the plain smile icon and
                    // makes this provider the active one.
                    holder.mBack.setBackgroundResource(R.drawable.rc_bg_text_hover);
                    holder.mSmile.setImageResource(R.drawable.rc_ic_smiley);
                    this.mInputView.onProviderActive(this.getContext());
                } else if (v.equals(holder.mBack)) {
                    holder.mBack.setBackgroundResource(R.drawable.rc_bg_text_hover);
                    holder.mSmile.setImageResource(R.drawable.rc_ic_smiley);
                    this.mInputView.onProviderActive(this.getContext());
                }

            }
        }
    }
    /**
     * Kept here so that the send branch can ask it for mention info.
     */
    private ITextInputListener mTextInputListener;
    @Override
    public void setTextInputListener(ITextInputListener textInputListener) {
        super.setTextInputListener(textInputListener);
        mTextInputListener = textInputListener;
    }

    public void setSendListener(SendListener sendListener) {
        this.sendListener = sendListener;
    }

    /**
     * Receives each text message built by the send button.
     */
    public interface  SendListener{
        public TextMessage sendMessage(TextMessage message);
    }

}
