/*
 * Wraps one nested VodInfo that describes a recording segment, and Lombok @Data generates
 * accessors for both classes.
 */
package com.dratelor.mix.video.api.bo.splicing;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class VodInfoBo {

    /**
     * The constraints inside VodInfo apply only when a validator checks that object itself or
     * cascades into it.
     */
    private VodInfo vodInfo;


    @Data
    public static class VodInfo {
        /**
         * 录像序号
         */
        @NotNull(message = "The number of recordings cannot be empty")
        private Integer sequence;

        /**
         * 录像文件名，可传空
         */
        private String recordFileName;

        /**
         * 监控通道id
         */
        @NotBlank(message = "Camera ID cannot be empty")
        private String cameraId;


        /**
         * 开始时间
         */
        @NotBlank(message = "Start time cannot be empty")
        private String beginTime;

        /**
         * 结束时间
         */
        @NotBlank(message = "End time cannot be empty")
        private String endTime;

        /**
         * 码流类型
         */
        @NotNull(message = "The stream type cannot be empty")
        private Integer streamType;

        /**
         * 录像类型
         */
        private Integer recordMethod = 0;

        /**
         * 默认为60
         */
        private Integer duration = 60;
    }

}
