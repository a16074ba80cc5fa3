/*
 * Logo choice whose codes 1 and 2 are exactly the range UpdateStyleConfigBo allows for useLogo.
 */
package com.dratelor.mix.ops.api.constant;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
public enum UseLogoTypeEnum {
    INIT(1, "初始化log"),

    CUSTOMIZE(2, "自定义logo");


    @Getter
    private Integer code;

    @Getter
    private String value;
}
