/*
 * Checks a string against the allowed values of its StringContains annotation; initialize copies
 * those values into the validator before isValid runs.
 */
package com.dratelor.mix.open.api.util;

import java.util.Arrays;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class StringContainsValidator implements ConstraintValidator<StringContains, String> {

    private String[] limitValues;

    @Override
    public void initialize(StringContains constraintAnnotation) {
        this.limitValues = constraintAnnotation.limitValues();
    }

    @Override
    public boolean isValid(String value, ConstraintValidatorContext context) {
        // A missing value is left to @NotBlank.
        if (value == null) {
            return true;
        }
        // The match is exact and case-sensitive: with limits {"on","off"}, the value "ON" fails.
        return Arrays.asList(limitValues).contains(value);
    }
}
