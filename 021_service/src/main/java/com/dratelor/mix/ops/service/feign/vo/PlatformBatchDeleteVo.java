package com.dratelor.mix.ops.service.feign.vo;

import lombok.Data;

/**
 * Reply of dcgm batch_delete; no caller reads a member.
 */
@Data
public class PlatformBatchDeleteVo {
}
