/*
 * Builds the live-room bottom bar from camera_bottombar: a row of five icon buttons plus a hidden
 * input panel. Every button click goes through onClick, which tags the view with a fixed string
 * and then forwards it to the listener set by the host. The message button also hides the button
 * row and shows the input panel. onBackAction undoes that swap. inputPanel and buttonPanel are
 * assigned only in onCreateView, so onBackAction and setInputPanelListener must not be called
 * before the view exists.
 */
package cn.rongcloud.live.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.rongcloud.live.R;
import cn.rongcloud.live.ui.widget.InputPanel;

public class LiveBottomPannelFragment extends Fragment implements View.OnClickListener {

    private ViewGroup buttonPanel;
    private ImageView messageView;
    private ImageView voiceView;
    private ImageView beautyView;
    private ImageView flashView;
    private ImageView cameraView;
    private InputPanel inputPanel;
    /**
     * Receives every button click after its tag is set; it may stay null, in which case clicks
     * only change local visibility.
     */
    private View.OnClickListener onClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.camera_bottombar, container, false);
        buttonPanel = view.findViewById(R.id.button_panel);
        messageView = view.findViewById(R.id.message);
        voiceView = view.findViewById(R.id.voice);
        inputPanel = view.findViewById(R.id.input_panel);
        beautyView = view.findViewById(R.id.beauty);
        flashView = view.findViewById(R.id.flash);
        cameraView = view.findViewById(R.id.switch_camera);

        // All five buttons share this fragment as their listener, so onClick tells them apart by
        // comparing view identity.
        voiceView.setOnClickListener(this);
        messageView.setOnClickListener(this);
        beautyView.setOnClickListener(this);
        flashView.setOnClickListener(this);
        cameraView.setOnClickListener(this);

        return view;
    }

    /**
     * this is only for inputPanel, if input panel is show, hide inputPanel.
     *
     * @return true if response back action.
     */
    public boolean onBackAction() {
        // The input panel gets the first chance to consume back; only when it declines does the
        // fragment check its own state.
        if (inputPanel.onBackAction()) {
            return true;
        }
        // A hidden button row means the message button swapped it out, so back restores the row
        // and hides the panel; with the row already visible, back is not consumed and false lets
        // the host handle it.
        if (buttonPanel.getVisibility() != View.VISIBLE) {
            inputPanel.setVisibility(View.GONE);
            buttonPanel.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * Passes the listener straight to inputPanel, which exists only after onCreateView has run.
     */
    public void setInputPanelListener(InputPanel.InputPanelListener listener) {
        inputPanel.setPanelListener(listener);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (view == messageView) {
            // The tag is set before forwarding, so the host listener can identify the button
            // through getTag() using these fixed strings.
            view.setTag("messageView");
            // Only the message button changes visibility here; the other four just tag and
            // forward.
            buttonPanel.setVisibility(View.GONE);
            inputPanel.setVisibility(View.VISIBLE);
        } else if (view == voiceView) {
            view.setTag("voiceView");
        } else if (view == beautyView) {
            view.setTag("beautyView");
        } else if (view == flashView) {
            view.setTag("flashView");
        } else if (view == cameraView) {
            view.setTag("cameraView");
        }

        // Forwarding happens for every matched button, after the local visibility change.
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }
}
