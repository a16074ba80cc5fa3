/*
 * Spring REST controller for third-party cascade platforms that delegates every call to the
 * injected ThirdPlatformService and wraps the outcome in a Result. find builds a total/records
 * map, and add and update map the service's boolean to success or a plain error. The two existence
 * checks turn a false flag into an error saying the platform cascade already exists. delete
 * answers success whenever the remove call returns, because its outcome is not inspected.
 */
package com.dratelor.mix.downward.service.resource.impl;

import com.dratelor.mix.common.core.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.downward.api.bo.thirdPlatform.BasicThirdPlatformAddBo;
import com.dratelor.mix.downward.api.bo.thirdPlatform.BasicThirdPlatformBo;
import com.dratelor.mix.downward.api.bo.thirdPlatform.BasicThirdPlatformRemoveBo;
import com.dratelor.mix.downward.api.bo.thirdPlatform.BasicThirdPlatformUpdateBo;
import com.dratelor.mix.downward.api.resource.BasicThirdPlatformResource;
import com.dratelor.mix.downward.api.vo.cascade.CurrentPlatformInfoVo;
import com.dratelor.mix.downward.api.vo.thirdPlatform.BasicThirdPlatformVo;
import com.dratelor.mix.downward.service.service.ThirdPlatformService;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.HashedMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RestController;

/**
 * 第三方平台级联服务
 */
@RestController
public class BasicThirdPlatformResourceImpl implements BasicThirdPlatformResource {

    @Autowired
    private ThirdPlatformService thirdPlatformService;


    @Override
    public Result<Map<String, Object>> find(BasicThirdPlatformBo thirdPlatformBo, BindingResult result) {
        // Same shape as the GB downward list: "total" is the size of the whole list the service
        // returns and "records" the list itself, so five platforms give total 5.
        Map<String, Object> resultMap = new HashedMap();
        List<BasicThirdPlatformVo> vos = thirdPlatformService.find(thirdPlatformBo);
        resultMap.put("total", vos.size());
        resultMap.put("records", vos);
        return Result.success(resultMap);
    }

    @BacktrackLogAnn(type = "add",resourceName = "mix-downward")
    @Override
    public Result<?> add(BasicThirdPlatformAddBo thirdPlatformAddBo, BindingResult result) {
        boolean flag = thirdPlatformService.save(thirdPlatformAddBo);
        return flag ? Result.success(true) : Result.error();
    }

    @BacktrackLogAnn(type = "update",resourceName = "mix-downward")
    @Override
    public Result<?> update(BasicThirdPlatformUpdateBo thirdPlatformUpdateBo, BindingResult result) {
        boolean flag = thirdPlatformService.update(thirdPlatformUpdateBo);
        return flag ? Result.success(true) : Result.error();
    }


    @BacktrackLogAnn(type = "delete",resourceName = "mix-downward")
    @Override
    public Result<?> delete(BasicThirdPlatformRemoveBo thirdPlatformRemoveBo) {
        // Any return value of remove is ignored, so success is reported unless the call throws.
        thirdPlatformService.remove(thirdPlatformRemoveBo.getThirdPlatformIds());
        return Result.success();
    }


    @BacktrackLogAnn(type = "select",resourceName = "mix-downward")
    @Override
    public Result<?> checkSipServerIdIsExist(BasicThirdPlatformBo thirdPlatformBo, BindingResult result) {
        boolean flag=thirdPlatformService.checkSipServerIdIsExist(thirdPlatformBo.getSipServerId());
        // A true flag becomes success(true) and a false flag becomes an error saying the platform
        // cascade already exists; the GB downward controller instead returns the flag as data.
        return flag ? Result.success(true) : Result.error("平台级联已经存在");
    }

    @BacktrackLogAnn(type = "select",resourceName = "mix-downward")
    @Override
    public Result<?> checkSipServerNameIsExist(BasicThirdPlatformBo thirdPlatformBo, BindingResult result) {
        boolean flag=thirdPlatformService.checkSipServerNameIsExist(thirdPlatformBo);
        // The name check follows the same mapping as the id check, but the whole BO is passed to
        // the service rather than one field.
        return flag ? Result.success(true) : Result.error("平台级联已经存在");
    }

    @BacktrackLogAnn(type = "select",resourceName = "mix-downward")
    @Override
    public Result getCurrentPlatformInfo() throws IOException {
        // The service returns a single CurrentPlatformInfoVo rather than a list, so it is wrapped
        // as is; IOException is declared and passes straight to the caller.
        CurrentPlatformInfoVo currentPlatformInfoVo = thirdPlatformService.getCurrentPlatformInfo();
        return Result.success(currentPlatformInfoVo);
    }

}
