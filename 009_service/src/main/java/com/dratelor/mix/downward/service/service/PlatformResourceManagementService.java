/*
 * Declares paging and cleanup over platform resources, typed to the cascade channel-relation
 * entity for IService CRUD. Page queries take a BasicGbdownwardCascadePage and return MyBatis-Plus
 * Page objects of relation view objects, for cascade channels, cascade areas and third-party
 * channels. Platform name lookups come wrapped in the common Result type rather than bare. Single
 * deletes take request bos and report success as a boolean, while batch deletion by cascade ids
 * returns nothing. A channel id can also be mapped back to a cascade id.
 */
package com.dratelor.mix.downward.service.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.downward.api.bo.BasicDeviceDownwardDeleteBo;
import com.dratelor.mix.downward.api.bo.DeleteDownwardAreaBo;
import com.dratelor.mix.downward.api.bo.cascade.BasicGbdownwardCascadePage;
import com.dratelor.mix.downward.api.vo.cascade.BasicGbdownwardCascadeRelVo;
import com.dratelor.mix.downward.api.vo.cascade.GbdownwardCascadeAreaRelVo;
import com.dratelor.mix.downward.api.vo.cascade.GetPlatformNameVo;
import com.dratelor.mix.downward.service.model.cascade.BasicGbdownwardCascadeChannelRel;

import java.util.List;

public interface PlatformResourceManagementService extends IService<BasicGbdownwardCascadeChannelRel> {


    Result<List<GetPlatformNameVo>> find_platform_name();

    /**
     * 分页查询级联通道-组织关系
     */
    Page<BasicGbdownwardCascadeRelVo> cascade_channel_page(BasicGbdownwardCascadePage page);

    /**
     * 搜索级联区域-组织关系
     */
    Page<GbdownwardCascadeAreaRelVo> cascade_area_page(BasicGbdownwardCascadePage page);

    /**
     * 根据级联配置id批量删除级联通道-组织关系信息
     */
    void batchDeleteRelByCascadeIds(List<String> cascadeIds);

    /**
     * 删除区域-组织关系
     */
    boolean delete_area_rel(DeleteDownwardAreaBo deleteAreaDto);

    /**
     * 删除设备-通道关系
     */
    boolean delete_channel_rel(BasicDeviceDownwardDeleteBo bo);

    /**
     * 根据通道查询级联配置ID
     */
    String getCascadeIdByChannelId(String channelId);

    Result<List<GetPlatformNameVo>> find_third_platform_name();

    /**
     * 分页查询国标通道信息
     */
    Page<BasicGbdownwardCascadeRelVo> third_channel_page(BasicGbdownwardCascadePage bo);
}
