/*
 * Names the single language parameter key, whose value is lang; the no-argument constructor would
 * leave value null.
 */
package com.dratelor.mix.common.core.constant;

public enum LanguageParamEnum {
    /**
     * 语言
     */
    LANGUAGE("lang");

    /**
     * 代码
     */
    private String value;

    LanguageParamEnum(String value){
        this.value = value;
    }

    LanguageParamEnum(){
    }

    public String getValue() {
        return value;
    }
}
