/*
 * Maps a row of basic_device_group's sibling table basic_dict_group for MyBatis-Plus.
 */
package com.dratelor.mix.basic.service.model.dict;

import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * 字典组
 */
@Data
@TableName("basic_dict_group")
public class BasicDictGroup {

    private String id;

    /** 编码 */
    private String code;

    /** 名称 */
    private String name;

    @TableLogic
    private Integer deleteStatus;
}
