// Stands in for the RongCloud IM SDK kit's text input hook (io.rong.imkit.mention.ITextInputListener).
package io.rong.imkit.mention;

import io.rong.imlib.model.MentionedInfo;

public interface ITextInputListener {

    /** Called when the send button is clicked; the mentions to attach to the text, or null. */
    MentionedInfo onSendButtonClick();
}
