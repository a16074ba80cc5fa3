/*
 * Login background choice whose codes 1 and 2 are exactly the range UpdateStyleConfigBo allows for
 * useLoginBg.
 */
package com.dratelor.mix.ops.api.constant;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
public enum UseLoginBgTypeEnum {
    INIT(1, "初始化登录背景"),

    CUSTOMIZE(2, "自定义登录背景");

    @Getter
    private Integer code;

    @Getter
    private String value;
}
