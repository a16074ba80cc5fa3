/*
 * Marks a method with a log type and the name of the accessed interface; runtime retention lets
 * code read both values by reflection.
 */
package com.dratelor.mix.open.service.aop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BacktrackLogAnn {

    /**
     *  回溯日志需要的类型
     */
    String type();

    /**
     *  被访问的接口的接口名
     */
    String resourceName();

}
