/*
 * Groups an idcId with its IP, backup IP, integer status and the list of devices under it; each
 * nested DeviceBo repeats its own idcId.
 */
package com.dratelor.mix.basic.api.bo.cluster;

import java.util.List;

import lombok.Data;

/**
 * @ClassName ResourceDeviceBo
 * @Description 资源设备信息
 */
@Data
public class ResourceDeviceBo {

    private String idcId;
    private String ip;
    private Integer status;
    private String backupIp;
    List<DeviceBo> deviceBoList;

    @Data
    public static class DeviceBo {
        private String idcId;
        private String deviceSn;
        private String deviceId;
        private String deviceName;
        private Integer addingMethod;
        /**
         * As a primitive long, snSort defaults to 0 rather than null when never set.
         */
        private long snSort;
    }
}
