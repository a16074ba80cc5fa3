/*
 * Declares a runtime-retained marker annotation for methods or types, whose single required flag
 * defaults to true when left unset.
 */
package com.dratelor.mix.common.core.annoations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Description:
 * 防止重复提交
 */

@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface NoRepeatSubmit {
    boolean required() default true;
}
