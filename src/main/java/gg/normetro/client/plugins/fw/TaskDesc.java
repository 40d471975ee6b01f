package gg.normetro.client.plugins.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * How the task manager runs a task: higher priorities first; a blocking task that did work runs alone
 * until it has none; a registered task gets the client's events while the plugin runs.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskDesc {
    String name();

    /**
     * Every task class needs this annotation: the manager reads it by reflection and fails on a
     * task without it.
     */
    int priority();

    boolean register() default false;

    boolean blocking() default false;
}
