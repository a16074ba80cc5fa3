/*
 * Declares one POST endpoint, /v3/open/app/info, that returns application information for a
 * validated GetAppInfoBo body.
 */
package com.dratelor.mix.open.api.resource;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.open.api.bo.GetAppInfoBo;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping(value = "/v3/open/app")
public interface OpsAppResource {

    @PostMapping(value = "/info")
    Result<?> getAppInfo(@RequestBody @Valid GetAppInfoBo ops, BindingResult result, HttpServletRequest request);

}
