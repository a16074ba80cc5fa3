/*
 * Holds one product constant, BASELINE, whose getName returns "baseline".
 */
package com.dratelor.mix.license.common.constant;

public enum ProductEnum {

    BASELINE("baseline");

    private String name;

    public String getName() {
        return name;
    }

    ProductEnum(String name) {
        this.name = name;
    }
}
