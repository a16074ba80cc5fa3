/*
 * Query object pairing a dictionary group code with an item code; Lombok @Data generates
 * accessors, equals and hashCode.
 */
package com.dratelor.mix.auth.api.bo;

import lombok.Data;

/**
 * @Description: 字典项查询对象
 */
@Data
public class QueryDictItemBo {

    /**
     * 字典组编号
     */
    private String groupCode;

    /**
     * 字典项编号
     */
    private String itemCode;

    public QueryDictItemBo() {
    }

    /**
     * Stores both values as given, with no null or empty check.
     */
    public QueryDictItemBo(String groupCode, String itemCode) {
        this.groupCode = groupCode;
        this.itemCode = itemCode;
    }

}
