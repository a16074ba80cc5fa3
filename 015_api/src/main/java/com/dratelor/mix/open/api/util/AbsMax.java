/*
 * Declares a Bean Validation constraint that bounds how far a value may be from zero;
 * AbsMaxValidator reads the limits. Both bounds are inclusive, so the defaults accept -254 through
 * 254.
 */
package com.dratelor.mix.open.api.util;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Runtime retention is needed so the validator can read maxAbs and minAbs at validation time.
 */
@Target({ ElementType.METHOD, ElementType.FIELD, ElementType.ANNOTATION_TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = { AbsMaxValidator.class })
@Documented
public @interface AbsMax {
    String message() default "参数取值范围请按要求填写";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    //绝对值允许的最大值
    int maxAbs() default 254;

    //绝对值允许的最小值
    int minAbs() default 0;

}
