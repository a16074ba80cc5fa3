/*
 * Spring REST controller for GB downward cascade platforms that hands every request to the one
 * injected BasicGbdownwardCascadeService and wraps the answer in a Result. The write calls are
 * add, update, delete and updateCurrentPlatform, and each turns the service's boolean into
 * Result.success(true) or an error. The lookups wrap whatever value the service returns in
 * Result.success. No state is kept between calls beyond the injected service, so the endpoints
 * need no particular calling order.
 */
package com.dratelor.mix.downward.service.resource.impl;

import com.dratelor.mix.basic.vo.PlatformInfoResultVo;
import com.dratelor.mix.common.core.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.downward.api.bo.cascade.BasicGbdownwardCascadeAddBo;
import com.dratelor.mix.downward.api.bo.cascade.BasicGbdownwardCascadeBo;
import com.dratelor.mix.downward.api.bo.cascade.BasicGbdownwardCascadeRemoveBo;
import com.dratelor.mix.downward.api.bo.cascade.BasicGbdownwardCascadeUpdateBo;
import com.dratelor.mix.downward.api.bo.cascade.CurrentPlatformUpdateBo;
import com.dratelor.mix.downward.api.resource.BasicGbdownwardCascadeResource;
import com.dratelor.mix.downward.api.vo.cascade.BasicGbdownwardCascadeVo;
import com.dratelor.mix.downward.service.service.BasicGbdownwardCascadeService;

import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import org.apache.commons.collections.map.HashedMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RestController;

/**
 * 国标下级平台级联服务
 */
@RestController
public class BasicGbdownwardCascadeResourceImpl implements BasicGbdownwardCascadeResource {

    @Autowired
    private BasicGbdownwardCascadeService basicGbdownwardCascadeService;


    @Override
    public Result<Map<String, Object>> find(BasicGbdownwardCascadeBo gbUpwardCascadeBo) {
        // The response body is a map with "total" set to the size of the whole list and "records"
        // holding the list itself, so three matches give total 3 and all three records; no paging
        // is applied here, and unlike the other endpoints this one carries no @BacktrackLogAnn.
        Map<String, Object> resultMap = new HashedMap();
        List<BasicGbdownwardCascadeVo> vos = basicGbdownwardCascadeService.find(gbUpwardCascadeBo);
        resultMap.put("total", vos.size());
        resultMap.put("records", vos);
        return Result.success(resultMap);
    }

    @BacktrackLogAnn(type = "add",resourceName = "mix-downward")
    @Override
    public Result<?> add(BasicGbdownwardCascadeAddBo gbUpwardCascadeBo, BindingResult bindingResult) {
        boolean flag = basicGbdownwardCascadeService.save(gbUpwardCascadeBo);
        return flag ? Result.success(true) : Result.error();
    }

    @BacktrackLogAnn(type = "update",resourceName = "mix-downward")
    @Override
    public Result<?> update(BasicGbdownwardCascadeUpdateBo gbUpwardCascadeBo, BindingResult bindingResult) {
        boolean flag = basicGbdownwardCascadeService.update(gbUpwardCascadeBo);
        return flag ? Result.success(true) : Result.error();
    }

    @BacktrackLogAnn(type = "delete",resourceName = "mix-downward")
    @Override
    public Result<?> delete(BasicGbdownwardCascadeRemoveBo gbUpwardCascadeBo, BindingResult bindingResult) {
        // Only the id list from the BO is passed on; a false from remove is reported with a
        // message saying the downward platform has report tasks and could not be deleted, rather
        // than the bare error used by add and update.
        boolean flag = basicGbdownwardCascadeService.remove(gbUpwardCascadeBo.getGbDownwardCascadeIds());
        return flag ? Result.success(true) : Result.error("下级平台存在上报任务，删除失败");
    }

    @BacktrackLogAnn(type = "select",resourceName = "mix-downward")
    @Override
    public Result<?> checkSipServerIdIsExist(BasicGbdownwardCascadeBo gbUpwardCascadeBo) {
        // The flag is returned as successful data whether it is true or false, so callers read
        // existence from the data, not from success or error; the third-party controller turns a
        // false flag into an error instead.
        boolean flag=basicGbdownwardCascadeService.checkSipServerIdIsExist(gbUpwardCascadeBo.getSipServerId());
        return  Result.success(flag);
    }

    @BacktrackLogAnn(type = "select",resourceName = "mix-downward")
    @Override
    public Result<?> checkSipServerNameIsExist(BasicGbdownwardCascadeBo gbUpwardCascadeBo) {
        boolean flag=basicGbdownwardCascadeService.checkSipServerNameIsExist(gbUpwardCascadeBo);
        return Result.success(flag);
    }

    @BacktrackLogAnn(type = "select",resourceName = "mix-downward")
    @Override
    public Result getCurrentPlatformInfo() {
        List<PlatformInfoResultVo> currentPlatformInfoVo = basicGbdownwardCascadeService.getCurrentPlatformInfo();
        // Only the first entry of the service's list is returned, so the list must hold at least
        // one element; an empty list makes get(0) throw IndexOutOfBoundsException.
        return Result.success(currentPlatformInfoVo.get(0));
    }

    @BacktrackLogAnn(type = "update",resourceName = "mix-downward")
    @Override
    public Result<?> updateCurrentPlatform(@Valid CurrentPlatformUpdateBo currentPlatformUpdateBo, BindingResult bindingResult){
        // @Valid asks Spring to run bean validation on the BO before this body runs, with the
        // outcome bound to bindingResult.
        boolean flag = basicGbdownwardCascadeService.updateCurrentPlatform(currentPlatformUpdateBo);
        return flag ? Result.success(true) : Result.error();
    }

    @BacktrackLogAnn(type = "select",resourceName = "mix-downward")
    @Override
    public Result isOverMax(){
        // The boolean from the service is sent as successful data either way.
        boolean flag = basicGbdownwardCascadeService.isOverMax();
        return Result.success(flag);
    }
}
