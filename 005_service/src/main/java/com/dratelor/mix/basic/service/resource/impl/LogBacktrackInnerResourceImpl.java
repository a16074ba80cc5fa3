/*
 * An internal endpoint that stores backtrack log entries. It copies the incoming request's
 * matching properties onto a BacktrackLog model and passes it to LogBacktrackService.
 */
package com.dratelor.mix.basic.service.resource.impl;

import com.dratelor.mix.basic.api.bo.BacktrackLogBo;
import com.dratelor.mix.basic.api.resource.LogBacktrackInnerResource;
import com.dratelor.mix.common.core.model.BacktrackLog;
import com.dratelor.mix.common.core.service.LogBacktrackService;
import com.dratelor.mix.common.core.support.result.Result;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * 回溯日志
 */
@RestController
public class LogBacktrackInnerResourceImpl implements LogBacktrackInnerResource {

    private static final Logger log = LoggerFactory.getLogger(LogBacktrackInnerResourceImpl.class);

    @Autowired
    LogBacktrackService logBacktrackService;

    @Override
    public Result addBacktrackLog(BacktrackLogBo backtrackLogBo) {
        BacktrackLog backtrackLog = new BacktrackLog();
        // Only properties with matching names and compatible types are copied. Any other model
        // fields keep their default values.
        BeanUtils.copyProperties(backtrackLogBo, backtrackLog);
        // The service's own Result is returned unchanged, so success or failure is decided by the
        // service.
        return logBacktrackService.addBacktrackLog(backtrackLog);
    }
}
