package com.dratelor.mix.downward.service.model.cascade;

import com.baomidou.mybatisplus.annotation.TableField;
import com.dratelor.mix.common.core.model.CommonModel;
import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * @ClassName BasicGbdownwardCascadeChannelRel.java
 * @Description 信令传输下的级联通道关系
 */
@Data
@Accessors(chain = true)
@ToString
public class BasicGbdownwardCascadeChannelRel extends CommonModel{
    /**
     * sip服务id
     */
    private String sipServerId;
    /**
     * 国标编码
     */
    private String gbCode;
    /**
     * 国标名称
     */
    private String gbName;
    /**
     * 设备在线 0：离线，1：在线
     */
    private Integer onlineStatus;
    /**
     * 平台native侧的区域编码
     */
    private String gbAreaCode;
    /**
     * 注册到国标平台的设备号(当前platform id)
     */
    private String deviceId;
    /**
     * 国标通道号
     */
    private String channelId;
    /**
     * 是否有回放判断 0,没有进行判断，1,有回放，-1没有回放
     */
    private Integer retrievalStatus=0;

    /**
     * 平台下级区域
     */
    @TableField(exist = false)
    private String areaId;
    /**
     *"1，2，3"
     */
    private String ability;
}
