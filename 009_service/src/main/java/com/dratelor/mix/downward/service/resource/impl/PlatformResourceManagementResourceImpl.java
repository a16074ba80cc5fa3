/*
 * Spring REST controller that serves platform-name lists, paged channel and area relation records,
 * relation deletes and a channel-to-cascade lookup for cascade and third-party platforms. Each
 * call goes to the one injected PlatformResourceManagementService. Name lists come back from the
 * service already wrapped in a Result and are passed through. Pages and lookups are wrapped in
 * Result.success here, and deletes map the service's boolean to success(true) or a plain error.
 */
package com.dratelor.mix.downward.service.resource.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.dratelor.mix.common.core.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.downward.api.bo.BasicDeviceDownwardDeleteBo;
import com.dratelor.mix.downward.api.bo.DeleteDownwardAreaBo;
import com.dratelor.mix.downward.api.bo.cascade.BasicGbdownwardCascadePage;
import com.dratelor.mix.downward.api.resource.PlatformResourceManagementResource;
import com.dratelor.mix.downward.api.vo.cascade.BasicGbdownwardCascadeRelVo;
import com.dratelor.mix.downward.api.vo.cascade.GbdownwardCascadeAreaRelVo;
import com.dratelor.mix.downward.api.vo.cascade.GetPlatformNameVo;
import com.dratelor.mix.downward.service.service.PlatformResourceManagementService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class PlatformResourceManagementResourceImpl implements PlatformResourceManagementResource {

    @Autowired
    private PlatformResourceManagementService platformResourceManagementService;

    @BacktrackLogAnn(type = "select",resourceName = "mix-downward")
    @Override
    public Result<List<GetPlatformNameVo>> find_platform_name() {
        // The service builds the Result itself, so its success or error status reaches the client
        // unchanged.
        return platformResourceManagementService.find_platform_name();
    }

    @BacktrackLogAnn(type = "select",resourceName = "mix-downward")
    @Override
    public Result<Page<BasicGbdownwardCascadeRelVo>> cascade_channel_page(BasicGbdownwardCascadePage basicGbdownwardCascadePage) {
        // The page object, with the total and records the service filled in, is returned without
        // change; all paging input comes from the BasicGbdownwardCascadePage argument.
        Page<BasicGbdownwardCascadeRelVo> cascadeRelVoPage = platformResourceManagementService.cascade_channel_page(basicGbdownwardCascadePage);
        return Result.success(cascadeRelVoPage);
    }

    @BacktrackLogAnn(type = "select",resourceName = "mix-downward")
    @Override
    public Result<Page<GbdownwardCascadeAreaRelVo>> cascade_area_page(BasicGbdownwardCascadePage basicGbdownwardCascadePage) {
        // Area relations take the same page BO as channel relations; only the service method
        // differs.
        Page<GbdownwardCascadeAreaRelVo> cascadeAreaPageVo = platformResourceManagementService.cascade_area_page(basicGbdownwardCascadePage);
        return Result.success(cascadeAreaPageVo);
    }

    @BacktrackLogAnn(type = "delete",resourceName = "mix-downward")
    @Override
    public Result<?> delete_area_rel(DeleteDownwardAreaBo deleteAreaBo){
        boolean flag = platformResourceManagementService.delete_area_rel(deleteAreaBo);
        return flag?Result.success(true):Result.error();
    }

    @BacktrackLogAnn(type = "delete",resourceName = "mix-downward")
    @Override
    public Result<?> delete_channel_rel(BasicDeviceDownwardDeleteBo basicDeviceDeleteBo){
        boolean flag = platformResourceManagementService.delete_channel_rel(basicDeviceDeleteBo);
        return flag?Result.success(true) :Result.error();
    }

    @BacktrackLogAnn(type = "select",resourceName = "mix-downward")
    @Override
    public Result<?> getSipServerIdByChannelId(String id){
        // The lookup is done by getCascadeIdByChannelId, and whatever it returns is wrapped as
        // successful data without any check.
        return  Result.success(platformResourceManagementService.getCascadeIdByChannelId(id));
    }

    @BacktrackLogAnn(type = "select",resourceName = "mix-downward")
    @Override
    public Result<List<GetPlatformNameVo>> find_third_platform_name() {
        return platformResourceManagementService.find_third_platform_name();
    }

    @BacktrackLogAnn(type = "select",resourceName = "mix-downward")
    @Override
    public Result<Page<BasicGbdownwardCascadeRelVo>> third_channel_page(BasicGbdownwardCascadePage basicGbdownwardCascadePage){
        // Third-party channel relations reuse the GB cascade page BO and the same relation VO type
        // as cascade_channel_page.
        Page<BasicGbdownwardCascadeRelVo> cascadeRelVoPage = platformResourceManagementService.third_channel_page(basicGbdownwardCascadePage);
        return Result.success(cascadeRelVoPage);
    }
}
