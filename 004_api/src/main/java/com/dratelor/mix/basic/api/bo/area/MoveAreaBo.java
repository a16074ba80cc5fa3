/*
 * Request body for moving one area under a given parent; both IDs must be non-blank, and
 * updateCache defaults to true.
 */
package com.dratelor.mix.basic.api.bo.area;

import javax.validation.constraints.NotBlank;

import lombok.Data;

@Data
public class MoveAreaBo {
    /**
     * 父区域ID
     */
    @NotBlank
    private String parentId;


    /**
     * 需要移动的区域ID
     */
    @NotBlank
    private String areaId;

    /**
     * 是否更新缓存
     */
    private Boolean updateCache=true;
}
