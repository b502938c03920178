// Stands in for the RongCloud IM SDK kit's input fragment (io.rong.imkit.fragment.MessageInputFragment):
// the input area of a conversation, built from the input providers RongContext holds when its
// conversation is set.
package io.rong.imkit.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.InputView;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;

public class MessageInputFragment extends Fragment {

    private Conversation conversation;
    private InputView inputView;
    private InputProvider resultProvider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inputView = new InputView(getActivity());
        setupProviders();
        return inputView;
    }

    /** The conversation to send into (null: none); the input area is rebuilt from the current providers. */
    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
        if (inputView != null) {
            setupProviders();
        }
    }

    public Conversation getConversation() {
        return conversation;
    }

    private void setupProviders() {
        RongContext context = RongContext.getInstance();
        InputProvider.ExtendProvider[] plugins = conversation == null ? new InputProvider.ExtendProvider[0]
                : context.getInputExtensionProviders(conversation.getConversationType());
        inputView.setInputProviders(this, context.getPrimaryInputProvider(), context.getSecondaryInputProvider(), plugins);
    }

    /** Starts an activity for a provider; its result goes back to that provider. */
    public void startActivityForResult(InputProvider provider, Intent intent, int requestCode) {
        resultProvider = provider;
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultProvider != null) {
            resultProvider.onActivityResult(requestCode, resultCode, data);
        }
    }
}
