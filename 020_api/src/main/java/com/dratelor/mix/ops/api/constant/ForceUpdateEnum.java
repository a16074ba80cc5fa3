/*
 * Yes/no force-update flag where YES carries code 1 and NO code 0, the reverse of declaration
 * order.
 */
package com.dratelor.mix.ops.api.constant;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
public enum ForceUpdateEnum {
    YES(1, "是"),

    NO(0, "否");

    @Getter
    private Integer code;

    @Getter
    private String value;
}
