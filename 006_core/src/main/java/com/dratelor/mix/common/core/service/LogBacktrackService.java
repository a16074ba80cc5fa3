/*
 * Service contract for storing operation log records, extending MyBatis-Plus IService with one add
 * method that returns a Result.
 */
package com.dratelor.mix.common.core.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dratelor.mix.common.core.model.BacktrackLog;
import com.dratelor.mix.common.core.support.result.Result;

/**
 * <p>
 * 日志存储接口
 * </p>
 *
 */
public interface LogBacktrackService extends IService<BacktrackLog> {

    Result addBacktrackLog(BacktrackLog backtrackLog);
}
