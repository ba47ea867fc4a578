/* Stand-in for RongCloud (io.rong): names a message type and says whether it is stored and counted as unread. */
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    /** Flag bit: the message is kept in the conversation's history. */
    int ISPERSISTED = 1;
    /** Flag bit: a received message adds to the conversation's unread count. */
    int ISCOUNTED = 2;

    String value();

    int flag() default 0;
}
