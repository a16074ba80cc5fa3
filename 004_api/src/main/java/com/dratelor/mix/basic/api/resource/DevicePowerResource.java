/*
 * Declares two endpoints under /v3/basic/device/power. The first is a validated list query whose
 * errors are collected in a BindingResult, and the second is a lookup by a required id query
 * parameter.
 */
package com.dratelor.mix.basic.api.resource;

import com.dratelor.mix.basic.api.bo.ListDevicePowerBo;
import com.dratelor.mix.common.core.support.result.Result;

import javax.validation.Valid;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@RequestMapping("/v3/basic/device/power")
public interface DevicePowerResource {

    @PostMapping("/list")
    Result list(@Valid @RequestBody ListDevicePowerBo powerBo, BindingResult bindingResult);

    /**
     * A request without id is rejected by Spring before the method runs.
     */
    @PostMapping("/get")
    Result get(@RequestParam String id);
}
