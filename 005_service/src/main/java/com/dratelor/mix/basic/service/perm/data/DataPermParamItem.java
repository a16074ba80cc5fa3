package com.dratelor.mix.basic.service.perm.data;

import com.dratelor.mix.basic.service.perm.data.aop.DataPermChecker;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * permission setting item
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Repeatable(DataPermParam.class)
public @interface DataPermParamItem {
    /**
     * The parameter name or parameter property expression
     * for example:
     * - request --> get the request param
     * - device.deviceSn --> get the property deviceSn of the param device
     *
     * @return String
     */
    String value();

    /**
     * The bean-type checker.
     */
    Class<? extends DataPermChecker> checkBean();
}
