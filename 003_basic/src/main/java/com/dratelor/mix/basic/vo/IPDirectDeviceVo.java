/*
 * Lombok @Data bean for one entry in the devices list of IPDirectSendVo.
 */
package com.dratelor.mix.basic.vo;

import lombok.Data;

@Data
public class IPDirectDeviceVo {
    /**
     * 设备序列号
     */
    private String device_id;
    /**
     * 接入协议
     */
    private String access_protocol;
    /**
     * IDC新id
     */
    private String new_idc_id;
}
