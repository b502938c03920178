// Stands in for the RongCloud IM SDK kit's conversation-list row annotation
// (io.rong.imkit.model.ConversationProviderTag): the conversation type a row provider draws.
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ConversationProviderTag {

    /** The type's name, e.g. "private". */
    String conversationType();

    /** 1 portrait on the left, 2 on the right, 3 none. */
    int portraitPosition() default 1;
}
