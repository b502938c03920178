// Stands in for the RongCloud IM SDK kit's picture plugin (io.rong.imkit.widget.provider.ImageInputProvider):
// picks pictures with PictureSelectorActivity and sends each as an image message.
package io.rong.imkit.widget.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.activity.PictureSelectorActivity;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.util.List;

public class ImageInputProvider extends InputProvider.ExtendProvider {

    public static final int REQUEST_PICTURES = 23;

    public ImageInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ic_picture);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "图片";
    }

    @Override
    public void onPluginClick(View view) {
        startActivityForResult(new Intent(view.getContext(), PictureSelectorActivity.class), REQUEST_PICTURES);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Conversation conversation = getCurrentConversation();
        if (requestCode != REQUEST_PICTURES || resultCode != Activity.RESULT_OK || data == null || conversation == null) {
            return;
        }
        List<Uri> uris = data.getParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT);
        if (uris == null) {
            return;
        }
        for (Uri uri : uris) {
            ImageMessage content = ImageMessage.obtain(uri, uri);
            RongIM.getInstance().sendMessage(Message.obtain(conversation.getTargetId(), conversation.getConversationType(), content), null);
        }
    }
}
