/*
 * Plain holder of a dictionary item's id, group, code, names, sort order and status; Lombok
 * supplies accessors.
 */
package com.dratelor.mix.auth.api.vo;

import lombok.Data;

/**
 * 字典项 as /inner/basic/dict/query/item returns it.
 */
@Data
public class QueryDictVo {

    private String id;

    private String groupId;

    private String code;

    private String name;

    private String nameEn;

    private Integer sort;

    private Integer status;
}
