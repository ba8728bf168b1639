/*
 * Annotation kept at runtime, carrying an EventBus ThreadMode, priority and sticky flag that
 * default to POSTING, 0 and false.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.ThreadMode;

@Retention(RetentionPolicy.RUNTIME)
public @interface Subscribe {
    ThreadMode threadMode() default ThreadMode.POSTING;
    int priority() default 0;
    boolean sticky() default false;
}
