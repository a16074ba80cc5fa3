/*
 * Value object for one area: its name and code, its parent area's name and code, an id, and an
 * integer sync status.
 */
package com.dratelor.mix.downward.api.vo.cascade;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over all six fields, so
 * instances with equal values compare equal.
 */
@Data
@ToString
@EqualsAndHashCode
public class GbdownwardCascadeAreaRelVo {

    /**
     * Id
     */
    private String id;

    /**
     * 名称
     */
    private String areaName;

    /**
     * 编号
     */
    private String gbAreaCode;

    /**
     * 父级名称
     */
    private String parentAreaName;

    /**
     * 父级编号
     */
    private String parentGbAreaCode;

    /**
     * 同步状态
     */
    private Integer retrievalStatus;

}
