/*
 * Trims surrounding whitespace from a bean's String fields in place by reflection.
 */
package com.dratelor.mix.basic.feign.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.springframework.util.ReflectionUtils;

public class BeanHelper {

    /**
     * Trims every non-static String field of the bean, its superclasses' included.
     */
    public static void beanAttributeValueTrim(Object bean) {
        if (bean == null) {
            return;
        }
        ReflectionUtils.doWithFields(bean.getClass(), field -> {
            ReflectionUtils.makeAccessible(field);
            // Null values are skipped, so null fields stay null rather than becoming empty.
            Object value = field.get(bean);
            if (value != null) {
                // The cast cannot fail: isTrimmable admits only fields declared as String.
                field.set(bean, ((String) value).trim());
            }
        }, BeanHelper::isTrimmable);
    }

    private static boolean isTrimmable(Field field) {
        // Static and final fields are excluded, so constants are left untouched.
        return field.getType() == String.class && !Modifier.isStatic(field.getModifiers())
                && !Modifier.isFinal(field.getModifiers());
    }
}
