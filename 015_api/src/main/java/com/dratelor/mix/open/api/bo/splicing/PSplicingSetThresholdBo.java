package com.dratelor.mix.open.api.bo.splicing;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.ToString;

/**
 *
 *  平台侧可设置空间阈值对象
 */
@Data
@ToString
public class PSplicingSetThresholdBo {

    /**
     * 存储阈值
     */
    @NotNull(message = "存储阈值不能为空")
    private Integer storage_threshold;
}
