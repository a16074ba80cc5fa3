/*
 * Copies bean properties pairwise between two lists with Spring's copyProperties, skipping the
 * named properties.
 */
package com.dratelor.mix.common.core.util;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.BeanUtils;

public class BeanUtilsEnhance extends BeanUtils {
    public static void copyBeanList(List<?> originList, List<?> targetList, String... ignoreProperties) {
        // Nothing is copied when either list is null or empty, or when the sizes differ.
        if (CollectionUtils.isEmpty(originList) || CollectionUtils.isEmpty(targetList)) return;

        if (originList.size() != targetList.size()) return;

        for (int i = 0; i < originList.size(); i++) {
            // Element i is copied into element i, so the target elements must already exist.
            copyProperties(originList.get(i), targetList.get(i), ignoreProperties);
        }
    }
}
