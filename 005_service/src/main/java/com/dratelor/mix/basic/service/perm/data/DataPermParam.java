/*
 * Runtime method annotation that holds repeated DataPermParamItem entries in its value array,
 * which is read before each annotated call.
 */
package com.dratelor.mix.basic.service.perm.data;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * permission param
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface DataPermParam {
    DataPermParamItem[] value();
}
