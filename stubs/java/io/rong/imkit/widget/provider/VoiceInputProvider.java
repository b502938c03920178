// Stands in for the RongCloud IM SDK kit's voice input (io.rong.imkit.widget.provider.VoiceInputProvider):
// a hold-to-talk button; sliding up while holding cancels the recording.
package io.rong.imkit.widget.provider;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imkit.manager.AudioRecordManager;
import io.rong.imkit.widget.InputView;
import io.rong.imlib.model.Conversation;

public class VoiceInputProvider extends InputProvider.MainInputProvider implements View.OnTouchListener {

    private float downY;
    private boolean cancelling;

    public VoiceInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, InputView inputView) {
        View view = inflater.inflate(R.layout.rc_wi_voice_input, parent, false);
        view.findViewById(R.id.rc_audio_input_toggle).setOnTouchListener(this);
        return view;
    }

    /** Down starts recording, sliding 70dp up marks it for cancelling, up ends (sends or drops) it. */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Conversation conversation = getCurrentConversation();
        if (event == null || conversation == null) {
            return false;
        }
        float limit = 70 * view.getResources().getDisplayMetrics().density;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            AudioPlayManager.getInstance().stopPlay();
            AudioRecordManager.getInstance().startRecord(view.getRootView(), conversation.getConversationType(), conversation.getTargetId());
            downY = event.getY();
            cancelling = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (downY - event.getY() > limit && !cancelling) {
                AudioRecordManager.getInstance().willCancelRecord();
                cancelling = true;
            } else if (downY - event.getY() <= limit && cancelling) {
                AudioRecordManager.getInstance().continueRecord();
                cancelling = false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            AudioRecordManager.getInstance().stopRecord();
        }
        return false;
    }
}
