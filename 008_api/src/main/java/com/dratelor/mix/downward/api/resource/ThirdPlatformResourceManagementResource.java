package com.dratelor.mix.downward.api.resource;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.downward.api.bo.BasicDeviceDownwardDeleteBo;
import com.dratelor.mix.downward.api.bo.DeleteDownwardAreaBo;
import com.dratelor.mix.downward.api.bo.thirdPlatform.BasicThirdPlatformPage;
import com.dratelor.mix.downward.api.constant.DownwardPathConstant;
import com.dratelor.mix.downward.api.vo.thirdPlatform.ThirdPlatformAreaRelVo;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 第三方平台资源管理 资源类
 */
@RequestMapping(DownwardPathConstant.BasicThirdPlatform.Third_Platform_PATH)
public interface ThirdPlatformResourceManagementResource {

    /**
     * 获取所有第三方平台的,区域资源
     */
    @RequestMapping("/list_third_area_rel")
    Result<Page<ThirdPlatformAreaRelVo>> cascade_area_page(@RequestBody BasicThirdPlatformPage page);

    /**
     * 删除第三方平台 区域资源
     */
    @PostMapping("/delete_third_area_rel")
    Result<?> delete_area_rel(@RequestBody DeleteDownwardAreaBo bo);

    /**
     * 删除第三方平台 设备资源
     */
    @PostMapping("/delete_third_channel_rel")
    Result<?> delete_channel_rel(@RequestBody BasicDeviceDownwardDeleteBo bo);

    /**
     * 根据设备编码，获取绑定设备的 表 ID
     */
    @PostMapping("/get_third_id/{id}")
    Result<?> getSipServerIdByChannelId(@PathVariable(value = "id", required = true) String id);

}
