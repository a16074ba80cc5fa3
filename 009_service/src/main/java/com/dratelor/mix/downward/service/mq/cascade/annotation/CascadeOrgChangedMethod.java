/*
 * Runtime-retained class annotation holding the organization-change message method that a strategy
 * bean handles. The factories read it reflectively for dispatch.
 */
package com.dratelor.mix.downward.service.mq.cascade.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface CascadeOrgChangedMethod {
    String method();
}
