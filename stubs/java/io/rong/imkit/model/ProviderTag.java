// Stands in for the RongCloud IM SDK kit's message item provider annotation (io.rong.imkit.model.ProviderTag):
// which message content a provider draws and how its row is laid out. Inherited, so a subclass of a kit
// provider draws the same content.
package io.rong.imkit.model;

import io.rong.imlib.model.MessageContent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {

    Class<? extends MessageContent> messageContent();

    /** Show the failed/sending mark for this content. */
    boolean showWarning() default true;

    /** Show the sender's portrait and name beside the content. */
    boolean showPortrait() default true;

    /** Center the content in the row instead of placing it by direction. */
    boolean centerInHorizontal() default false;
}
