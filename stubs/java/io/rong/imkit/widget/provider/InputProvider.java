// Stands in for the RongCloud IM SDK kit's input provider base (io.rong.imkit.widget.provider.InputProvider):
// a part of a conversation's input area. A MainInputProvider fills the input bar (text or voice), an
// ExtendProvider is a plugin under the "+" (e.g. pictures).
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.MessageInputFragment;
import io.rong.imkit.widget.InputView;
import io.rong.imlib.model.Conversation;

public abstract class InputProvider {

    private final RongContext context;
    private MessageInputFragment fragment;

    public InputProvider(RongContext context) {
        this.context = context;
    }

    public RongContext getContext() {
        return context;
    }

    /** The input area the provider now works in; called before the provider makes its views. */
    public void onAttached(MessageInputFragment fragment, InputView inputView) {
        this.fragment = fragment;
    }

    /** The conversation the input area sends into; its sender is the current user. */
    public Conversation getCurrentConversation() {
        return fragment == null ? null : fragment.getConversation();
    }

    /** Starts an activity whose result comes back to this provider's onActivityResult. */
    public void startActivityForResult(Intent intent, int requestCode) {
        fragment.startActivityForResult(this, intent, requestCode);
    }

    /** The result of an activity this provider started; providers that start one override it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public abstract static class MainInputProvider extends InputProvider {

        public MainInputProvider(RongContext context) {
            super(context);
        }

        /** The provider's part of the input bar. */
        public abstract View onCreateView(LayoutInflater inflater, ViewGroup parent, InputView inputView);
    }

    public abstract static class ExtendProvider extends InputProvider {

        public ExtendProvider(RongContext context) {
            super(context);
        }

        public abstract Drawable obtainPluginDrawable(Context context);

        public abstract CharSequence obtainPluginTitle(Context context);

        public abstract void onPluginClick(View view);
    }
}
