/*
 * Declares a single POST endpoint at /v3/inner/basic/log/backtrack/add that accepts a
 * BacktrackLogBo JSON body without validation and returns a Result.
 */
package com.dratelor.mix.basic.api.resource;

import com.dratelor.mix.basic.api.bo.BacktrackLogBo;
import com.dratelor.mix.common.core.support.result.Result;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping("/v3/inner/basic/log/backtrack")
public interface LogBacktrackInnerResource {

    @PostMapping("/add")
    public Result addBacktrackLog(@RequestBody BacktrackLogBo backtrackLog);
}
