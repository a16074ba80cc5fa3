package com.dratelor.mix.common.core.aop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 操作日志注解: the menu codes, log type and module of the operation, and the class that builds
 * the log content.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface LogAspect {

    String firstMenuCode();

    String secondMenuCode();

    String thirdMenuCode();

    String logType();

    String moduleName();

    String mainCode();

    String subCode();

    Class<?> contentBuilder();
}
