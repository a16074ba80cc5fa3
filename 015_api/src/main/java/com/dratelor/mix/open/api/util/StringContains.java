/*
 * Bean Validation constraint checked by StringContainsValidator, which accepts a string only when
 * it equals one of limitValues exactly.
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
 * The value must be one of limitValues; null passes.
 */
@Target({ ElementType.METHOD, ElementType.FIELD, ElementType.ANNOTATION_TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = { StringContainsValidator.class })
@Documented
public @interface StringContains {
    String message() default "参数取值范围请按要求填写";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    // If this is left empty, every non-null value fails, since there is nothing to match.
    String[] limitValues() default {};
}
