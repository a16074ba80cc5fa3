/*
 * Maps the ascending and descending sort directions to their lowercase strings asc and desc, which
 * are read through getValue.
 */
package com.dratelor.mix.common.core.constant;

public enum SortEnum {

    ASC("asc"),
    DESC("desc");

    /**
     * 排序值
     */
    private String value;

    SortEnum(String value){
        this.value = value;
    }

    SortEnum(){
    };

    public String getValue() {
        return value;
    }
}
