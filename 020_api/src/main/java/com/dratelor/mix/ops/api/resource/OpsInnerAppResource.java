/*
 * Internal single-app lookup under the inner app prefix, taking a validated GetOpsAppBo.
 */
package com.dratelor.mix.ops.api.resource;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.ops.api.bo.app.GetOpsAppBo;
import com.dratelor.mix.ops.api.constant.BasicPathConstant;

import javax.validation.Valid;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping(value = BasicPathConstant.OPERATIONS_INNER_APP)
public interface OpsInnerAppResource {

    /**
     * 获取应用信息
     *
     * @param getOpsAppBo
     * @return
     */
    @PostMapping("get")
    Result get(@Valid @RequestBody GetOpsAppBo getOpsAppBo);
}
