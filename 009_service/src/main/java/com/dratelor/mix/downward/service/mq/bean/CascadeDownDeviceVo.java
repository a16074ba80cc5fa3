/*
 * Lombok @Data bean for one device entry in a downward device message; snake_case names match the
 * message keys.
 */
package com.dratelor.mix.downward.service.mq.bean;

import lombok.Data;

/**
 * 设备信息下发
 */
@Data
public class CascadeDownDeviceVo {
    private String device_id;
    private String device_name;
    private Integer device_index;
    private Integer status;
    private String parent_id;
    private String[] ability;
    private String real_sn;
    private String connect_code;
}
