package com.dratelor.mix.video.api.bo;

import com.dratelor.mix.common.core.model.BacktrackLog;

/**
 * 回溯日志; the body of /inner/basic/log/backtrack/add, with the fields of the common BacktrackLog row.
 */
public class BacktrackLogBo extends BacktrackLog {
}
