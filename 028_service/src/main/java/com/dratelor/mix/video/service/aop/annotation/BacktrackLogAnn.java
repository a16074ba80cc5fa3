/*
 * Marks a method for the operation backtrack log; runtime retention lets its type and resourceName
 * values be read by reflection while the program runs.
 */
package com.dratelor.mix.video.service.aop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 操作回溯日志
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BacktrackLogAnn {
    String type();

    String resourceName();
}
