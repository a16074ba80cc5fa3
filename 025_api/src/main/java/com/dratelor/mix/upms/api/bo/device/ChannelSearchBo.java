/*
 * Channel search filters, all held as reference types, so a field left null stays distinct from
 * zero or false.
 */
package com.dratelor.mix.upms.api.bo.device;

import lombok.Data;

import java.util.List;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field.
 */
@Data
public class ChannelSearchBo {

    /**
     * 要搜索的通道名称
     */
    private String channelName;
    /**
     * 通道类型
     */
    private Integer channelType;

    /**
     * 添加方式
     */
    private Integer addMethod;

    /**
     * 是否启用
     */
    private Integer channelEnabled;

    /**
     * 区域id
     */
    private String areaId;

    /**
     *  分类
     */
    private String deviceClassify;

    /**
     * 地图坐标类型
     */
    private Integer mapType;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 需要搜索的通道权限
     */
    private List<String> channelAuths;

}
