/*
 * Holds one Integer setting, and Lombok @Data generates its accessors.
 */
package com.dratelor.mix.video.api.bo.splicing;

import lombok.Data;

@Data
public class PSplicingSetThresholdBo {

    // 存储告警阈值
    private Integer storage_threshold;

}
