/*
 * Maps a basic_dict_item row for MyBatis-Plus; groupId ties each item to a BasicDictGroup row.
 */
package com.dratelor.mix.basic.service.model.dict;

import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * 字典项
 */
@Data
@TableName("basic_dict_item")
public class BasicDictItem {

    private String id;

    /** 字典组id */
    private String groupId;

    /** 编码 */
    private String code;

    /** 名称 */
    private String name;

    /** 英文名称 */
    private String nameEn;

    /** 排序 */
    private Integer sort;

    /** 状态, 1 in use */
    private Integer status;

    @TableLogic
    private Integer deleteStatus;
}
