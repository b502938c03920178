// Stands in for the RongCloud IM SDK's voice encoder (io.rong.message.VoiceMessageHandler): reads the
// recording a VoiceMessage points at and fills in its Base64 data.
package io.rong.message;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import io.rong.common.RLog;
import io.rong.imlib.model.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class VoiceMessageHandler {

    private final Context context;

    public VoiceMessageHandler(Context context) {
        this.context = context;
    }

    /**
     * Fills the Base64 (no line breaks) of the message's recording. If the file can't be read the
     * Base64 stays as it was.
     */
    public void encodeMessage(Message message) {
        VoiceMessage content = (VoiceMessage) message.getContent();
        String base64 = readBase64(context, content.getUri());
        if (base64 == null) {
            RLog.e("VoiceMessageHandler", "can't read " + content.getUri());
        } else {
            content.setBase64(base64);
        }
    }

    /** The bytes behind a file or content URI as Base64 without line breaks, or null. */
    static String readBase64(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
