package com.dratelor.mix.basic.service.model.device;

import com.dratelor.mix.common.core.model.CommonModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Columns shared by the video, alarm-input and alarm-output channel tables.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BasicChannel extends CommonModel {

    /**
     * 设备id
     */
    private String deviceId;

    /**
     * 通道序号
     */
    private Integer serialNumber;

    /**
     * 通道名称
     */
    private String name;

    /**
     * 真实名称
     */
    private String realName;

    /**
     * 通道状态
     */
    private Integer channelStatus;

    /**
     * 是否启用
     */
    private Boolean channelEnabled;

    /**
     * 国标通道id
     */
    private String gbChannelId;

    /**
     * 统一编码
     */
    private String gbChannelCode;

    /**
     * Status processors mark a channel live with false: false is 0, true is 1.
     */
    public void setDeleteStatus(boolean deleteStatus) {
        setDeleteStatus(deleteStatus ? 1 : 0);
    }
}
