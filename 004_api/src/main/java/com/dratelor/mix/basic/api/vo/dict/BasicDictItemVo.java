package com.dratelor.mix.basic.api.vo.dict;

import lombok.Data;

/**
 * 字典项; names match BasicDictItem, which BeanUtils copies from.
 */
@Data
public class BasicDictItemVo {

    private String id;

    private String groupId;

    private String code;

    private String name;

    private String nameEn;

    private Integer sort;

    private Integer status;
}
