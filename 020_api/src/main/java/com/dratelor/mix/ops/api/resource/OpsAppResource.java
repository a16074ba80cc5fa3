/*
 * Contract for the app endpoints under /v3/ops/app: add, paged listing and delete, each a POST
 * whose body is validated, with violations handed to the implementation in a BindingResult rather
 * than rejected before the call.
 */
package com.dratelor.mix.ops.api.resource;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.ops.api.bo.app.AddOpsAppBo;
import com.dratelor.mix.ops.api.bo.app.DeleteOpsAppBo;
import com.dratelor.mix.ops.api.bo.app.PageOpsAppBo;
import com.dratelor.mix.ops.api.constant.BasicPathConstant;

import javax.validation.Valid;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Sub-paths have no leading slash; Spring joins them to the class prefix with one, giving for
 * example /v3/ops/app/add. The paged read is named get but mapped to page.
 */
@RequestMapping(value = BasicPathConstant.OPERATIONS_APP)
public interface OpsAppResource {
    /**
     * 添加应用
     *
     * @param addOpsAppBo
     * @param result
     * @return
     */
    @PostMapping("add")
    Result add(@Valid @RequestBody AddOpsAppBo addOpsAppBo, BindingResult result);

    /**
     * 分页获取应用信息
     *
     * @param pageOpsAppBo
     * @param result
     * @return
     */
    @PostMapping("page")
    Result get(@Valid @RequestBody PageOpsAppBo pageOpsAppBo, BindingResult result);

    /**
     * 删除应用
     * @param deleteOpsAppBo
     * @param result
     * @return
     */
    @PostMapping("delete")
    Result delete(@Valid @RequestBody DeleteOpsAppBo deleteOpsAppBo, BindingResult result);
}
