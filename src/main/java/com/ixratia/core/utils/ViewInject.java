package com.ixratia.core.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注释用于将对应的view注入到该字段中
 *
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    /**
     * view id
     */
    String value() default "";

    /**
     * 是否自动注入，默认 true
     */
    boolean autoInject() default true;

    /**
     * Same as {@link #autoInject()}: false keeps the target from becoming the view's click listener.
     */
    boolean AI() default true;

    /** Same as {@link #autoInject()}. */
    boolean click() default true;

    /** Same as {@link #autoInject()}. */
    boolean isClick() default true;

    /** Same as {@link #autoInject()}. */
    boolean clickable() default true;

    /** Same as {@link #autoInject()}. */
    boolean bindClick() default true;

    /**
     * False marks a view that the layout may lack; a missing view leaves the field null either way.
     */
    boolean required() default true;

    /**
     * False marks an id of the app's own package, where every id is looked up.
     */
    boolean system() default true;
}
