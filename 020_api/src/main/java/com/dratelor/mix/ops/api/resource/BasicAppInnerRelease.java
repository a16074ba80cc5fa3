/*
 * Internal contract that looks up application information by platform code under the inner program
 * prefix; an implementing controller inherits the route and the validation of the request body.
 */
package com.dratelor.mix.ops.api.resource;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.ops.api.bo.program.GetAppInfoBo;
import com.dratelor.mix.ops.api.constant.BasicPathConstant;

import javax.validation.Valid;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping(value = BasicPathConstant.OPERATIONS_INNER_ORG_PATH)
public interface BasicAppInnerRelease {

    /**
     * 根据平台code获取应用信息
     * @param getAppInfoBo
     * @param result
     * @return
     */
    @PostMapping("/getAppInfo")
     Result getAppInfo(@RequestBody  @Valid GetAppInfoBo getAppInfoBo, BindingResult result);

}
