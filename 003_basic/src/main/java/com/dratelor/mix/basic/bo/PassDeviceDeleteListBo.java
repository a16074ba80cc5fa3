/*
 * Delete request whose JSON device_list gives each device to remove by access protocol and serial
 * number.
 */
package com.dratelor.mix.basic.bo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;

/**
 * 穿透下级设备信息(删除)
 */
@Data
public class PassDeviceDeleteListBo {
    /**
     * 待删除设备列表
     **/
    @JsonProperty("device_list")
    private List<PassDeviceDeleteBo> deviceList;

    /**
     * Static, so Jackson can create each list entry without an outer instance.
     */
    @Data
    public static class PassDeviceDeleteBo {
        /**
         * 接入协议
         */
        @JsonProperty("access_proto")
        private String accessProto;

        /**
         * 设备sn
         */
        @JsonProperty("device_sn")
        private String deviceSn;
    }
}
