package com.dratelor.mix.video.api.bo;

import lombok.Data;

/**
 * 回溯日志; body of MiddleFeginClient.addBacktrackLog, which nothing calls, so no field is used.
 */
@Data
public class BacktrackLogBo {
}
