// Stand-in for AndroidEventBus (org.simple.eventbus): marks a one-parameter subscriber method.
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {

    /** Events posted with this tag reach the method. */
    String tag() default "default_tag";

    ThreadMode mode() default ThreadMode.MAIN;
}
