// Stands in for the RongCloud IM SDK's image encoder (io.rong.message.ImageMessageHandler): reads the
// picture an ImageMessage points at and fills in its Base64 data.
package io.rong.message;

import android.content.Context;
import android.net.Uri;

import io.rong.common.RLog;
import io.rong.imlib.model.Message;

public class ImageMessageHandler {

    private final Context context;

    public ImageMessageHandler(Context context) {
        this.context = context;
    }

    /**
     * Fills the Base64 (no line breaks) of the message's local picture, a file or content URI.
     * If the picture can't be read the Base64 stays as it was.
     */
    public void encodeMessage(Message message) {
        ImageMessage content = (ImageMessage) message.getContent();
        Uri uri = content.getLocalUri() != null ? content.getLocalUri() : content.getThumUri();
        String base64 = VoiceMessageHandler.readBase64(context, uri);
        if (base64 == null) {
            RLog.e("ImageMessageHandler", "can't read " + uri);
        } else {
            content.setBase64(base64);
        }
    }
}
