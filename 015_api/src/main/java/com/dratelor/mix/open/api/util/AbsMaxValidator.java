/*
 * Checks Integer values against an AbsMax annotation. initialize must store the annotation before
 * isValid runs, and isValid then compares the absolute value with its inclusive bounds.
 */
package com.dratelor.mix.open.api.util;

import java.util.HashSet;
import java.util.Set;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class AbsMaxValidator implements ConstraintValidator<AbsMax, Integer> {
    /**
     * 校验值
     */
    private final Set<Integer> values = new HashSet<Integer>();
    private String msg = null;
    private AbsMax absMax;
 
    @Override
    public void initialize(AbsMax constraintAnnotation) {
        this.absMax = constraintAnnotation;
    }
    @Override
    public boolean isValid(Integer value, ConstraintValidatorContext context) {

        // Null counts as valid, so whether a value is present is left to other constraints.
        if (value == null) {
            return true;
        }
        //假如参数的绝对值大于maxAbs，或者小于minAbs，则校验不通过
        int abs = Math.abs(value);
        // With the defaults, -300 gives abs 300 > 254 and fails, while -254 passes.
        if (abs > absMax.maxAbs() || abs < absMax.minAbs() ) {
            return false;
        }
        return true;
    }
}
