package cn.rongcloud.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.rongcloud.live.R;

/**
 * 输入框: the chat's text input with its send button. A non-blank text goes to the listener and
 * the editor is emptied.
 */
public class InputPanel extends LinearLayout {

    public interface InputPanelListener {
        void onSendClick(String text);
    }

    private EditText editor;
    private InputPanelListener listener;

    public InputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.widget_input_panel, this);
        editor = (EditText) findViewById(R.id.input_editor);
        findViewById(R.id.input_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // After trimming, whitespace-only input is not sent and stays in the editor.
                String text = editor.getText().toString().trim();
                if (text.length() == 0) {
                    return;
                }
                // Cleared before the listener is called, so the text is dropped even when no
                // listener is set.
                editor.setText("");
                if (listener != null) {
                    listener.onSendClick(text);
                }
            }
        });
    }

    public void setPanelListener(InputPanelListener listener) {
        this.listener = listener;
    }

    /**
     * The panel has no sub-panel of its own to close, so back is never used up here (false): it
     * only puts the keyboard away, as the panel is about to be closed.
     */
    public boolean onBackAction() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is put away only when the system service is available.
        if (imm != null) {
            imm.hideSoftInputFromWindow(editor.getWindowToken(), 0);
        }
        return false;
    }
}
