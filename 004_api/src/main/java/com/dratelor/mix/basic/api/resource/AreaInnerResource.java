/*
 * Declares a single POST endpoint at v3/inner/basic/get that takes a required id query parameter
 * and returns a Result.
 */
package com.dratelor.mix.basic.api.resource;

import com.dratelor.mix.common.core.support.result.Result;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@RequestMapping("v3/inner/basic/")
public interface AreaInnerResource {

    @PostMapping("get")
    public Result get(@RequestParam String id);
}
