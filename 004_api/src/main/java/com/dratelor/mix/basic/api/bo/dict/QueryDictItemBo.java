/*
 * Pairs a dictionary group code with an item code; build it empty and set fields, or pass both at
 * once.
 */
package com.dratelor.mix.basic.api.bo.dict;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class QueryDictItemBo {

    private String groupCode;

    private String itemCode;

    public QueryDictItemBo(String groupCode, String itemCode) {
        this.groupCode = groupCode;
        this.itemCode = itemCode;
    }
}
