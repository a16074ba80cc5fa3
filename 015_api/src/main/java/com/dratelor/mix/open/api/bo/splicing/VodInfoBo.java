/*
 * Describes a request to pick a video recording: an outer object holding one nested VodInfo. The
 * @Valid annotation makes validation also check the nested fields, but a null vodInfo still passes
 * because nothing requires it.
 */
package com.dratelor.mix.open.api.bo.splicing;

import javax.validation.Valid;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class VodInfoBo {
    @Valid
    private VodInfo vodInfo;

    @Data
    public static class VodInfo {

        /**
         * Required, and accepted only from 1 to 15 inclusive.
         */
        @NotNull(message = "\u5f55\u50cf\u6570\u91cf\u4e0d\u80fd\u4e3a\u7a7a")
        @Max(value = 15, message = "\u5f55\u50cf\u6570\u91cf\u7684\u503c\u6700\u5927\u4e0d\u80fd\u5927\u4e8e15")
        @Min(value = 1, message = "\u5f55\u50cf\u6570\u91cf\u7684\u503c\u6700\u5c0f\u4e0d\u80fd\u5c0f\u4e8e1")
        private Integer sequence;

        @Max(value = 1, message = "\u5f55\u50cf\u5b58\u50a8\u7c7b\u578b\u7684\u503c\u6700\u5927\u4e0d\u80fd\u5927\u4e8e1")
        @Min(value = 0, message = "\u5f55\u50cf\u5b58\u50a8\u7c7b\u578b\u7684\u503c\u6700\u5c0f\u4e0d\u80fd\u5c0f\u4e8e0")
        private Integer recordMethod = 0;

        @NotBlank(message = "\u6444\u50cf\u673aID\u4e0d\u80fd\u4e3a\u7a7a")
        private String cameraId;

        /**
         * Only blankness is checked; no time format is enforced.
         */
        @NotBlank(message = "\u5f00\u59cb\u65f6\u95f4\u4e0d\u80fd\u4e3a\u7a7a")
        private String beginTime;

        @NotBlank(message = "\u7ed3\u675f\u65f6\u95f4\u4e0d\u80fd\u4e3a\u7a7a")
        private String endTime;

        /**
         * Defaults to 60 when omitted; accepted from 1 to 300 inclusive.
         */
        @Max(value = 300, message = "\u9009\u53d6\u7684\u89c6\u9891\u957f\u5ea6\u7684\u503c\u6700\u5927\u4e0d\u80fd\u5927\u4e8e300")
        @Min(value = 1, message = "\u9009\u53d6\u7684\u89c6\u9891\u957f\u5ea6\u7684\u503c\u6700\u5c0f\u4e0d\u80fd\u5c0f\u4e8e1")
        private Integer duration = 60;
    }
}
