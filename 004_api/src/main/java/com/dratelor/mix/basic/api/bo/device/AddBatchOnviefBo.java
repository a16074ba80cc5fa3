/*
 * Parameters for adding a batch of onvif devices that share one address and port.
 */
package com.dratelor.mix.basic.api.bo.device;

import lombok.Data;

/**
 * 批量添加onvif设备: sum devices with sn startSn+1 .. startSn+sum
 */
@Data
public class AddBatchOnviefBo {

    private Integer addingMethod;

    private String areaId;

    private String ip;

    /**
     * Login name and password apply to every device in the batch.
     */
    private String loginName;

    private String loginPassword;

    /**
     * 端口(数字字符串)
     */
    private String port;

    private String startSn;

    /**
     * 数量(数字字符串)
     */
    private String sum;

    private String type;
}
