package com.dratelor.mix.license.common.constant;

public enum LicenseEnum {

    /**
     * Esn OpenAble value that allows open access; the value is a guess, nothing in the repository
     * shows it.
     */
    OPEN_ABLE_TRUE("1");

    private String value;

    public String getValue() {
        return value;
    }

    LicenseEnum(String value) {
        this.value = value;
    }
}
