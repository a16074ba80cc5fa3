package com.dratelor.mix.basic.api.bo.device;

import java.io.Serializable;

import lombok.Data;

/**
 * Fields shared by the channel BOs; copied by BeanUtils into the channel entities.
 */
@Data
public class BasicChannelBo implements Serializable {

    private String id;

    /**
     * 设备id
     */
    private String deviceId;

    /**
     * 通道序号
     */
    private Integer serialNumber;

    /**
     * 真实名称
     */
    private String realName;

    private String createUser;
}
