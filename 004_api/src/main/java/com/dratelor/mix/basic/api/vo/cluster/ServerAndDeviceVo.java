/*
 * Row of one server's address, status, type, idc id and device count.
 */
package com.dratelor.mix.basic.api.vo.cluster;

import lombok.Data;

/**
 * 服务器及其设备数
 */
@Data
public class ServerAndDeviceVo {

    private String ip;

    private Integer status;

    private Integer type;

    private String idcId;

    private Integer deviceNum;
}
