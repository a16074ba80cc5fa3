/*
 * Marks a method whose CommonModel argument should receive audit data; isUpdate, false by default,
 * selects update stamping over create stamping.
 */
package com.dratelor.mix.common.core.aop.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface CommonModelAddOrUpdate {

    boolean isUpdate() default false;
}
