/*
 * Serves the lower-level cascade platform screens. It lists platform names for the current user,
 * pages channel, area and third-party channel relations for one SIP server, and deletes areas or
 * channels together with their relation rows. Read paths go straight to
 * PlatformResourceManagementMapper. Deletes first remove relation rows through the relation
 * services, then pass the same ids to the basic AreaService or DeviceService.
 */
package com.dratelor.mix.downward.service.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dratelor.mix.basic.api.bo.area.DeleteAreaBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceDeleteBo;
import com.dratelor.mix.basic.service.service.AreaService;
import com.dratelor.mix.basic.service.service.DeviceService;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.core.util.CurrentUserUtil;
import com.dratelor.mix.downward.api.bo.BasicDeviceDownwardDeleteBo;
import com.dratelor.mix.downward.api.bo.DeleteDownwardAreaBo;
import com.dratelor.mix.downward.api.bo.cascade.BasicGbdownwardCascadePage;
import com.dratelor.mix.downward.api.vo.cascade.BasicGbdownwardCascadeRelVo;
import com.dratelor.mix.downward.api.vo.cascade.GbdownwardCascadeAreaRelVo;
import com.dratelor.mix.downward.api.vo.cascade.GetPlatformNameVo;
import com.dratelor.mix.downward.service.mapper.cascade.PlatformResourceManagementMapper;
import com.dratelor.mix.downward.service.model.cascade.BasicGbdownwardCascadeAreaRel;
import com.dratelor.mix.downward.service.model.cascade.BasicGbdownwardCascadeChannelRel;
import com.dratelor.mix.downward.service.service.BasicGbdownwardCascadeAreaRelService;
import com.dratelor.mix.downward.service.service.BasicGbdownwardCascadeChannelRelService;
import com.dratelor.mix.downward.service.service.PlatformResourceManagementService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 从级联 隶属层级关系的直属下级 相关操作方法
 */
@Service
public class PlatformResourceManagementServiceImpl
        extends ServiceImpl<PlatformResourceManagementMapper, BasicGbdownwardCascadeChannelRel>
        implements PlatformResourceManagementService {

    /**
     * Custom mapper behind the joined paging queries and the bulk relation removals; it is the
     * same mapper type the inherited ServiceImpl holds as baseMapper.
     */
    @Autowired
    private PlatformResourceManagementMapper managementMapper;

    @Autowired
    private BasicGbdownwardCascadeChannelRelService channelRelService;

    @Autowired
    private BasicGbdownwardCascadeAreaRelService areaRelService;
    @Autowired
    private DeviceService deviceService;
    @Autowired
    private AreaService areaService;


    /**
     * 获取下级平台名称
     *
     * @return
     */
    @Override
    public Result<List<GetPlatformNameVo>> find_platform_name() {
        // The logged-in user's id from CurrentUserUtil is passed to the query, and whatever list
        // comes back is wrapped in a success Result without further checks.
        List<GetPlatformNameVo> list = managementMapper.getPlatformName(CurrentUserUtil.currentUserId());
        return Result.success(list);
    }

    /**
     * 分页查询通道
     *
     * @param basicGbdownwardCascadePage
     * @return
     */
    @Override
    public Page<BasicGbdownwardCascadeRelVo> cascade_channel_page(BasicGbdownwardCascadePage basicGbdownwardCascadePage) {
        // A null, empty or whitespace-only SIP server id, for example "  ", returns a fresh Page
        // with no records and default paging, and the mapper is not called.
        if (StringUtils.isBlank(basicGbdownwardCascadePage.getSipServerId())) {
            return new Page<>();
        }
        return managementMapper.selectGbDownwardCascadeChannelInfoByPage(basicGbdownwardCascadePage);
    }

    /**
     * 分页查询区域
     *
     * @param basicGbdownwardCascadePage
     * @return
     */
    @Override
    public Page<GbdownwardCascadeAreaRelVo> cascade_area_page(BasicGbdownwardCascadePage basicGbdownwardCascadePage) {
        // Same guard as the channel page: without a SIP server id the caller gets an empty Page
        // instead of a query.
        if (StringUtils.isBlank(basicGbdownwardCascadePage.getSipServerId())) {
            return new Page<>();
        }
        return managementMapper.selectGbDownwardCascadeAreaInfoByPage(basicGbdownwardCascadePage);
    }

    /**
     * 批量删除关联通道信息和区域信息
     *
     * @param ids
     */
    @Override
    public void batchDeleteRelByCascadeIds(List<String> ids) {
        // Channel relations are removed before area relations, each by its own mapper statement
        // keyed on the same SIP server ids; nothing is returned, so callers get no count of
        // removed rows.
        managementMapper.removeChannelRelBySipServerIds(ids);
        managementMapper.removeAreaRelBySipServerIds(ids);
    }

    /**
     * 删除区域并删除关联表数据
     *
     * @param deleteDownwardAreaBo
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean delete_area_rel(DeleteDownwardAreaBo deleteDownwardAreaBo) {
        // Relation rows that point at the areas are removed first, inside this method's
        // transaction, so an exception from the later area delete rolls this removal back too.
        areaRelService.remove(new LambdaQueryWrapper<BasicGbdownwardCascadeAreaRel>()
                .in(BasicGbdownwardCascadeAreaRel::getAreaId, deleteDownwardAreaBo.getIds())
        );
        // The ids are copied into the basic module's DeleteAreaBo because AreaService.delete takes
        // that type, not the downward BO.
        DeleteAreaBo deleteAreaBo=new DeleteAreaBo();
        deleteAreaBo.setIds(deleteDownwardAreaBo.getIds());
        areaService.delete(deleteAreaBo);
        // True is returned whenever no exception escapes; the outcome of areaService.delete is not
        // consulted.
        return true;
    }

    /**
     * 删除通道并删除关联表数据
     *
     * @param basicDeviceDownwardDeleteBo
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean delete_channel_rel(BasicDeviceDownwardDeleteBo basicDeviceDownwardDeleteBo) {
        // Relation rows are matched on their device id, not their channel id, and are removed
        // before the devices themselves within the same transaction.
        channelRelService.remove(new LambdaQueryWrapper<BasicGbdownwardCascadeChannelRel>()
                .in(BasicGbdownwardCascadeChannelRel::getDeviceId, basicDeviceDownwardDeleteBo.getIds())
        );
        BasicDeviceDeleteBo basicDeviceDeleteBo = new BasicDeviceDeleteBo();
        basicDeviceDeleteBo.setIds(basicDeviceDownwardDeleteBo.getIds());
        // Unlike the area delete, the result here is the device service's own boolean.
        return deviceService.deleteDevice(basicDeviceDeleteBo);
    }

    /**
     * 通道Id获取级联Id
     *
     * @param id
     * @return
     */
    @Override
    public String getCascadeIdByChannelId(String id) {
        LambdaQueryWrapper<BasicGbdownwardCascadeChannelRel> queryWrapper = Wrappers.lambdaQuery(BasicGbdownwardCascadeChannelRel.class).eq(BasicGbdownwardCascadeChannelRel::getChannelId, id);
        // The wrapper filters on channel id; getOne expects at most one matching row and yields
        // null when there is none.
        BasicGbdownwardCascadeChannelRel channelRel=channelRelService.getOne(queryWrapper);
        // Null when the channel has no cascade relation, otherwise the SIP server id that
        // identifies the cascade.
        return channelRel == null ? null : channelRel.getSipServerId();
    }

    /**
     * 获取第三方服务平台名称
     *
     * @return
     */
    @Override
    public Result<List<GetPlatformNameVo>> find_third_platform_name() {
        // Same shape as find_platform_name, but it runs the third-party query, still filtered by
        // the current user's id.
        List<GetPlatformNameVo> list = managementMapper.getThirdPlatformName(CurrentUserUtil.currentUserId());
        return Result.success(list);
    }

    /**
     * 分页查询第三方平台通道信息
     *
     * @param basicGbdownwardCascadePage
     * @return
     */
    @Override
    public Page<BasicGbdownwardCascadeRelVo> third_channel_page(BasicGbdownwardCascadePage basicGbdownwardCascadePage) {
        // A blank SIP server id again gives an empty Page without touching the mapper.
        if (StringUtils.isBlank(basicGbdownwardCascadePage.getSipServerId())) {
            return new Page<>();
        }
        return managementMapper.selectThirdChannelInfoByPage(basicGbdownwardCascadePage);
    }
}
