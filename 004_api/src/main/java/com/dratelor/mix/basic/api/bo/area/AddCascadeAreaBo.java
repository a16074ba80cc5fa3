/*
 * Groups area records to insert under one sip server id.
 */
package com.dratelor.mix.basic.api.bo.area;

import java.util.List;

import lombok.Data;

@Data
public class AddCascadeAreaBo {
    private String sipServerId;
    private List<InsertAreaBo> areaInsertList;
}
