package com.dratelor.mix.downward.api.resource;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.downward.api.bo.BasicDeviceDownwardDeleteBo;
import com.dratelor.mix.downward.api.bo.DeleteDownwardAreaBo;
import com.dratelor.mix.downward.api.bo.cascade.BasicGbdownwardCascadePage;
import com.dratelor.mix.downward.api.constant.DownwardPathConstant;
import com.dratelor.mix.downward.api.vo.cascade.BasicGbdownwardCascadeRelVo;
import com.dratelor.mix.downward.api.vo.cascade.GbdownwardCascadeAreaRelVo;
import com.dratelor.mix.downward.api.vo.cascade.GetPlatformNameVo;

import java.util.List;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 级联平台资源管理 资源类
 */
@RequestMapping(DownwardPathConstant.PLATFORM_RESOURCE_PATH)
public interface PlatformResourceManagementResource {

    /**
     * 获取所有国标级联配置的,名称
     */
    @RequestMapping("/get_platform_name")
    Result<List<GetPlatformNameVo>> find_platform_name();

    /**
     * 获取所有国标级联的,设备资源通道
     */
    @RequestMapping("/list_gbdownward_cascade_channel_rel")
    Result<Page<BasicGbdownwardCascadeRelVo>> cascade_channel_page(@RequestBody BasicGbdownwardCascadePage page);

    /**
     * 获取所有国标级联的,区域资源
     */
    @RequestMapping("/list_gbdownward_cascade_area_rel")
    Result<Page<GbdownwardCascadeAreaRelVo>> cascade_area_page(@RequestBody BasicGbdownwardCascadePage page);

    /**
     * 删除级联 区域资源
     */
    @PostMapping("/delete_area_rel")
    Result<?> delete_area_rel(@RequestBody DeleteDownwardAreaBo bo);

    /**
     * 删除级联 设备资源
     */
    @PostMapping("/delete_channel_rel")
    Result<?> delete_channel_rel(@RequestBody BasicDeviceDownwardDeleteBo bo);

    /**
     * 根据设备编码，获取绑定设备的 表 ID
     */
    @PostMapping("/get_cascade_id/{id}")
    Result<?> getSipServerIdByChannelId(@PathVariable(value = "id", required = true) String id);

    /**
     * 获取所有 第三方平台 的,名称
     */
    @RequestMapping("/get_third_platform_name")
    Result<List<GetPlatformNameVo>> find_third_platform_name();

    /**
     * 获取所有 第三方平台 的,设备资源通道
     */
    @RequestMapping("/list_third_channel_rel")
    Result<Page<BasicGbdownwardCascadeRelVo>> third_channel_page(@RequestBody BasicGbdownwardCascadePage page);
}
