/*
 * Maps each local server role to its integer code.
 */
package com.dratelor.mix.basic.api.constant;

/**
 * 本地服务类型
 */
public enum LocalServerTypeEnum {

    CENTER_TYPE(1),
    SLAVE_TYPE(2);

    /**
     * Fixed per constant: 1 center, 2 slave.
     */
    private Integer type;

    public Integer getType() {
        return type;
    }

    LocalServerTypeEnum(Integer type) {
        this.type = type;
    }
}
