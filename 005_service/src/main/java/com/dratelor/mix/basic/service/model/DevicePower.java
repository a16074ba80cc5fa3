package com.dratelor.mix.basic.service.model;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * 设备权限项 of a device classify.
 */
@Data
@TableName("basic_device_power")
public class DevicePower {

    private String id;

    /** 权限编码 */
    private String code;

    /** 名称 */
    private String name;

    /** 英文名称 */
    private String nameEn;

    /** 设备分类 */
    private String classify;

    /** 排序 */
    private Integer sort;
}
