// Stands in for the RongCloud IM SDK kit's emoji helper (io.rong.imkit.utils.AndroidEmoji). This kit's
// emoji are plain Unicode characters that the system font draws, so there is nothing to swap for images.
package io.rong.imkit.utils;

import android.text.Spannable;

public class AndroidEmoji {

    /** Makes the emoji in the text drawable; Unicode emoji already are, so the text comes back as is. */
    public static Spannable ensure(Spannable spannable) {
        return spannable;
    }
}
