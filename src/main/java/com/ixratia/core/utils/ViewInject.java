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
}
