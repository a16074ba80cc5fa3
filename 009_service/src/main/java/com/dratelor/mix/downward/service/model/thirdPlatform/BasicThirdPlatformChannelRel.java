/*
 * Holds one row linking a national-standard channel code under a SIP server to a device, a channel
 * and an area code, with online and retrieval status; Lombok generates chainable accessors.
 */
package com.dratelor.mix.downward.service.model.thirdPlatform;

import com.baomidou.mybatisplus.annotation.TableField;
import com.dratelor.mix.common.core.model.CommonModel;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * A new instance has retrievalStatus 0 rather than null, so an insert that never sets it still
 * writes 0; areaId is not a column.
 */
@Data
@NoArgsConstructor
@Accessors(chain = true)
public class BasicThirdPlatformChannelRel  extends CommonModel {

    /**
     * sip服务器id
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
     * 设备在线状态
     */
    private Integer onlineStatus;

    /**
     * 区域编码
     */
    private String gbAreaCode;

    /**
     * 设备id
     */
    private String deviceId;

    /**
     * 通道id
     */
    private String channelId;

    /**
     * 信息提取状态
     */
    private  Integer retrievalStatus = 0;

    /**
     * 区域id
     */
    @TableField(exist = false)
    private String areaId;

    private String ability;

    private String realSn;

    private String connectCode;
}
