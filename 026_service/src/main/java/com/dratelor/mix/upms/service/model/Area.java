package com.dratelor.mix.upms.service.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dratelor.mix.common.core.model.CommonModel;
import com.dratelor.mix.common.core.model.TreeModel;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 区域, the same table and columns as basic's BasicArea, plus the channels, devices and flags of
 * the permission trees (not columns). Cached in Redis as JSON.
 */
@Data
@TableName("basic_area")
@EqualsAndHashCode(callSuper = true)
public class Area extends CommonModel implements TreeModel<Area> {
    /** 名称 */
    private String name;
    /** 区域标识code */
    private String code;
    /** 行政区划code */
    private String divisionCode;
    /** 国标编码 */
    private String gbCode;
    /** 云端标识符: SELF, CLOUD or CASCADE */
    private String cloudIdentity = "SELF";
    /** 云端类型 */
    private String cloudType;
    /** 云端登录用户id */
    private String cloudAccountId;
    /** 备注 */
    private String remark;
    /** 父id */
    private String parentId;
    /** 区域深度, 0 for the root */
    private Integer depth;
    /** 拓展 */
    private String extend;
    /** 排序 */
    private Integer sort;
    /** 备用字段 */
    private String column1, column2, column3, column4, column5;
    /** 层级关系path: ancestor ids comma-joined, null for the root */
    private String path;
    /** 是否共享到上级平台 */
    private Integer isShareUpPlatform;
    /** 子节点区域 */
    @TableField(exist = false)
    private List<Area> children = new ArrayList<>();
    /** 区域下的通道 */
    @TableField(exist = false)
    private List<AreaChannel> areaChannels;
    /** 区域下的设备 */
    @TableField(exist = false)
    private List<AreaDevice> areaDevices;
    /** 当前用户是否有此区域的权限 */
    @TableField(exist = false)
    private boolean hasAuth;
    /** 此区域是否在地图上有点位 */
    @TableField(exist = false)
    private Boolean hasMapPoint;
}
