/*
 * Reads a device list whose JSON keys are snake_case into camelCase fields.
 */
package com.dratelor.mix.basic.vo;

import com.fasterxml.jackson.annotation.JsonAlias;
import lombok.Data;

import java.util.List;

@Data
public class OnvifDeviceInfoListVo {

    @JsonAlias("device_list")
    private List<OnvifDeviceInfoVo> deviceList;

    @Data
    public static class OnvifDeviceInfoVo {
        @JsonAlias("device_ip")
        private String deviceIp;

        @JsonAlias("device_port")
        private String devicePort;

        @JsonAlias("device_name")
        private String deviceName;

        @JsonAlias("device_hardware")
        private String deviceHardware;
    }


}
