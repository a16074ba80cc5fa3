package com.dratelor.mix.common.core.aop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 日志注解 用于记录日志操作
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BacktrackLogAnn {

    /**
     * 操作日志类型
     */
    String type();

    /**
     * 操作资源名称
     */
    String resourceName();
}
