// Stands in for the RongCloud IM SDK kit's text input (io.rong.imkit.widget.provider.TextInputProvider): an
// edit box with an emoji button and a send button; the input view's tag holds its ViewHolder.
package io.rong.imkit.widget.provider;

import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import io.rong.common.RLog;
import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.MessageInputFragment;
import io.rong.imkit.mention.ITextInputListener;
import io.rong.imkit.widget.InputView;
import io.rong.imkit.widget.RongEmojiPager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class TextInputProvider extends InputProvider.MainInputProvider implements View.OnClickListener {

    /** The views of the text input, kept as the input view's tag. */
    public static class ViewHolder {
        public View mBack;
        public EditText mEdit;
        public ImageView mSmile;
        public Button mButton;
        public RongEmojiPager mEmojiPager;
    }

    private InputView mInputView;
    private ITextInputListener mTextInputListener;

    public TextInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public void onAttached(MessageInputFragment fragment, InputView inputView) {
        super.onAttached(fragment, inputView);
        mInputView = inputView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, InputView inputView) {
        View view = inflater.inflate(R.layout.rc_wi_text_input, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.mBack = view.findViewById(R.id.rc_text_back);
        holder.mEdit = (EditText) view.findViewById(R.id.rc_edit_text);
        holder.mSmile = (ImageView) view.findViewById(R.id.rc_emoticon_toggle);
        holder.mButton = (Button) view.findViewById(R.id.rc_send);
        holder.mBack.setOnClickListener(this);
        holder.mEdit.setOnClickListener(this);
        holder.mSmile.setOnClickListener(this);
        holder.mButton.setOnClickListener(this);
        inputView.setTag(holder);
        return view;
    }

    public void setTextInputListener(ITextInputListener textInputListener) {
        mTextInputListener = textInputListener;
    }

    /**
     * Smiley: shows the emoji panel, or goes back to typing when it shows. Send: sends the text
     * (with the listener's mentions) to the conversation. Edit box: back to typing.
     */
    @Override
    public void onClick(View v) {
        final ViewHolder holder = mInputView == null ? null : (ViewHolder) mInputView.getTag();
        if (holder == null) {
            RLog.e("TextInputProvider", "input view is not ready");
            return;
        }
        if (v.equals(holder.mSmile)) {
            if (holder.mEmojiPager == null) {
                holder.mEmojiPager = new RongEmojiPager(mInputView.getExtendLayout());
                holder.mEmojiPager.setOnEmojiClickListener(new RongEmojiPager.OnEmojiClickListener() {
                    @Override
                    public void onEmojiClick(String emoji) {
                        if (emoji.equals("/DEL")) {
                            holder.mEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                        } else {
                            Editable editable = holder.mEdit.getText();
                            editable.insert(Math.max(holder.mEdit.getSelectionStart(), 0), emoji);
                        }
                    }
                });
            }
            if (mInputView.getExtendLayout().getVisibility() == View.VISIBLE && mInputView.isEmojiShown()) {
                holder.mSmile.setImageResource(R.drawable.rc_ic_smiley);
                holder.mBack.setBackgroundResource(R.drawable.rc_bg_text_normal);
                mInputView.onProviderActive(getContext());
            } else {
                mInputView.onEmojiProviderActive(getContext());
                mInputView.setExtendLayoutVisibility(View.VISIBLE);
                holder.mSmile.setImageResource(R.drawable.rc_ic_smiley_selected);
                holder.mBack.setBackgroundResource(R.drawable.rc_bg_text_hover);
            }
        } else if (v.equals(holder.mButton)) {
            String text = holder.mEdit.getText().toString();
            holder.mEdit.setText("");
            Conversation conversation = getCurrentConversation();
            if (TextUtils.isEmpty(text.trim()) || conversation == null) {
                return;
            }
            TextMessage textMessage = TextMessage.obtain(text);
            if (mTextInputListener != null) {
                MentionedInfo mentionedInfo = mTextInputListener.onSendButtonClick();
                if (mentionedInfo != null) {
                    textMessage.setMentionedInfo(mentionedInfo);
                }
            }
            RongIM.getInstance().sendMessage(Message.obtain(conversation.getTargetId(), conversation.getConversationType(), textMessage), null);
        } else if (v.equals(holder.mEdit) || v.equals(holder.mBack)) {
            holder.mSmile.setImageResource(R.drawable.rc_ic_smiley);
            holder.mBack.setBackgroundResource(R.drawable.rc_bg_text_hover);
            mInputView.onProviderActive(getContext());
        }
    }
}
