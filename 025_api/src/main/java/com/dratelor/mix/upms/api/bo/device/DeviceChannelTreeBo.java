/*
 * Options for building a device and channel tree. Every field starts null except channelType,
 * which starts at 1 and keeps that value unless a setter or deserializer replaces it, even with
 * null.
 */
package com.dratelor.mix.upms.api.bo.device;

import lombok.Data;
import org.apache.commons.lang3.math.NumberUtils;

@Data
public class DeviceChannelTreeBo {

    /**
     * 设备分类
     */
    private String deviceClassify;
    /**
     * 可以为空
     */
    private Integer channelType = NumberUtils.INTEGER_ONE;

    /**
     * 是否为通道
     */
    private Boolean isChannel;
    /**
     * 地图类型
     */
    private Integer mapType;
    /**
     * 是否启用
     */
    private Boolean channelEnabled;
    /**
     * 添加方式
     */
    private Integer addMethod;
    /**
     * 指定父节点
     */
    private String areaId;
    /**
     * 区域类型
     */
    private String areaType;
    /**
     * 分类
     */
    private String classifies;
    /**
     * 是否过滤点位
     */
    private Boolean isFilterPoint;

    /**
     * 预留业务使用
     */
    private String useType;

    /**
     * 用户id
     */
    private String userId;
}
