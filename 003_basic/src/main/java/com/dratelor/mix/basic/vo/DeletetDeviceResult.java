package com.dratelor.mix.basic.vo;

import java.util.List;

import lombok.Data;

/**
 * Answer of the dcgm/dms device delete: one result per device.
 */
@Data
public class DeletetDeviceResult {

    private List<OperateDeviceResult> devices;

    @Data
    public static class OperateDeviceResult {
        /**
         * Field names stay snake_case so they match the answer JSON.
         */
        private String device_id;
        /**
         * 0失败，1成功
         */
        private Integer result;
        private String msg;

        public boolean success() {
            return Integer.valueOf(1).equals(result);
        }
    }
}
