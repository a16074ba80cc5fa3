/*
 * Declares relation paging and cleanup for third-party platforms, typed to the third-platform
 * channel relation. It pages area relations from a BasicThirdPlatformPage and deletes relations in
 * bulk by SIP server ids. Single area or channel relations are deleted using the same delete bos
 * as the cascade side. A channel id can also be mapped to a platform id string.
 */
package com.dratelor.mix.downward.service.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.dratelor.mix.downward.api.bo.BasicDeviceDownwardDeleteBo;
import com.dratelor.mix.downward.api.bo.DeleteDownwardAreaBo;
import com.dratelor.mix.downward.api.bo.thirdPlatform.BasicThirdPlatformPage;
import com.dratelor.mix.downward.api.vo.thirdPlatform.ThirdPlatformAreaRelVo;
import com.dratelor.mix.downward.service.model.thirdPlatform.BasicThirdPlatformChannelRel;

import java.util.List;

public interface ThirdPlatformResourceManagementService
        extends IService<BasicThirdPlatformChannelRel> {

    /**
     * 搜索级联区域-组织关系
     */
    Page<ThirdPlatformAreaRelVo> cascade_area_page(BasicThirdPlatformPage bo);

    /**
     * 根据第三方平台id批量删除第三方平台-组织关系信息
     */
    void batchDeleteRelBySipServerIds(List<String> sipServerIds);

    /**
     * 删除区域-组织关系
     */
    boolean delete_area_rel(DeleteDownwardAreaBo deleteAreaDto);

    /**
     * 删除设备-通道关系
     */
    boolean delete_channel_rel(BasicDeviceDownwardDeleteBo bo);

    /**
     * 根据通道查询三方平台ID
     */
    String getCascadeIdByChannelId(String channelId);

}
