/*
 * Spring REST controller for third-party platform resource relations that forwards each call to
 * one injected ThirdPlatformResourceManagementService. It serves a paged list of area relations,
 * deletes of area and channel relations, and a channel-to-cascade lookup. Deletes turn the
 * service's boolean into success(true) or a plain error. The other calls wrap the service's return
 * value in Result.success.
 */
package com.dratelor.mix.downward.service.resource.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.dratelor.mix.common.core.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.downward.api.bo.BasicDeviceDownwardDeleteBo;
import com.dratelor.mix.downward.api.bo.DeleteDownwardAreaBo;
import com.dratelor.mix.downward.api.bo.thirdPlatform.BasicThirdPlatformPage;
import com.dratelor.mix.downward.api.resource.ThirdPlatformResourceManagementResource;
import com.dratelor.mix.downward.api.vo.thirdPlatform.ThirdPlatformAreaRelVo;
import com.dratelor.mix.downward.service.service.ThirdPlatformResourceManagementService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ThirdPlatformResourceManagementResourceImpl implements ThirdPlatformResourceManagementResource {

    @Autowired
    private ThirdPlatformResourceManagementService managementService;


    @BacktrackLogAnn(type = "select",resourceName = "mix-downward")
    @Override
    public Result<Page<ThirdPlatformAreaRelVo>> cascade_area_page(BasicThirdPlatformPage basicGbdownwardCascadePage) {
        // Page input arrives as BasicThirdPlatformPage, and the filled page is sent back
        // unchanged.
        Page<ThirdPlatformAreaRelVo> cascadeAreaPageVo = managementService.cascade_area_page(basicGbdownwardCascadePage);
        return Result.success(cascadeAreaPageVo);
    }

    @BacktrackLogAnn(type = "delete",resourceName = "mix-downward")
    @Override
    public Result<?> delete_area_rel(DeleteDownwardAreaBo deleteAreaBo){
        // The same DeleteDownwardAreaBo used by the GB downward controller is accepted here, and a
        // false from the service gives a bare error with no message.
        boolean flag=managementService.delete_area_rel(deleteAreaBo);
        return flag?Result.success(true):Result.error();
    }

    @BacktrackLogAnn(type = "delete",resourceName = "mix-downward")
    @Override
    public Result<?> delete_channel_rel(BasicDeviceDownwardDeleteBo basicDeviceDeleteBo){
        boolean flag=managementService.delete_channel_rel(basicDeviceDeleteBo);
        return flag?Result.success(true) :Result.error();
    }

    @BacktrackLogAnn(type = "select",resourceName = "mix-downward")
    @Override
    public Result<?> getSipServerIdByChannelId(String id){
        // Whatever getCascadeIdByChannelId returns is wrapped as success with no check.
        return  Result.success(managementService.getCascadeIdByChannelId(id));
    }

}
