/*
 * Handles third-party service platform resources. It pages area relations for one SIP server,
 * bulk-removes relation rows for SIP servers, and deletes areas or channels together with their
 * third-party relation rows. The service mirrors the cascade one, but it works on the
 * BasicThirdPlatform relation tables through ThirdPlatformResourceManagementMapper and two
 * relation services. The area and device deletes still go to the basic AreaService and
 * DeviceService.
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
import com.dratelor.mix.downward.api.bo.BasicDeviceDownwardDeleteBo;
import com.dratelor.mix.downward.api.bo.DeleteDownwardAreaBo;
import com.dratelor.mix.downward.api.bo.thirdPlatform.BasicThirdPlatformPage;
import com.dratelor.mix.downward.api.vo.thirdPlatform.ThirdPlatformAreaRelVo;
import com.dratelor.mix.downward.service.mapper.thirdPlatfom.ThirdPlatformResourceManagementMapper;
import com.dratelor.mix.downward.service.model.thirdPlatform.BasicThirdPlatformAreaRel;
import com.dratelor.mix.downward.service.model.thirdPlatform.BasicThirdPlatformChannelRel;
import com.dratelor.mix.downward.service.service.BasicThirdPlatformAreaRelService;
import com.dratelor.mix.downward.service.service.BasicThirdPlatformChannelRelService;
import com.dratelor.mix.downward.service.service.ThirdPlatformResourceManagementService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 第三方服务平台相关操作方法
 */
@Service
public class ThirdPlatformResourceManagementServiceImpl
        extends ServiceImpl<ThirdPlatformResourceManagementMapper, BasicThirdPlatformChannelRel>
        implements ThirdPlatformResourceManagementService {
    /**
     * Mapper for the third-party area paging query and the bulk relation removals; it is also the
     * inherited baseMapper type.
     */
    @Autowired
    private ThirdPlatformResourceManagementMapper managementMapper;

    @Autowired
    private BasicThirdPlatformChannelRelService channelRelService;

    @Autowired
    private BasicThirdPlatformAreaRelService areaRelService;

    @Autowired
    private AreaService areaService;

    @Autowired
    private DeviceService deviceService;

    /**
     * 区域分页信息
     *
     * @param basicThirdPlatformPage
     */
    @Override
    public Page<ThirdPlatformAreaRelVo> cascade_area_page(BasicThirdPlatformPage basicThirdPlatformPage) {
        // A null, empty or whitespace-only SIP server id returns an empty Page with default paging
        // and skips the query.
        if (StringUtils.isBlank(basicThirdPlatformPage.getSipServerId())) {
            return new Page<>();
        }
        return managementMapper.selectThirdPlatformAreaInfoByPage(basicThirdPlatformPage);

    }

    /**
     * 级联服务器批量删除
     *
     * @param ids
     */
    @Override
    public void batchDeleteRelBySipServerIds(List<String> ids) {
        // Channel relations go before area relations, each in its own mapper call keyed on the
        // given SIP server ids; no count is reported back.
        managementMapper.removeChannelRelBySipServerIds(ids);
        managementMapper.removeAreaRelBySipServerIds(ids);
    }

    /**
     * 删除区域并删除关联表数据
     *
     * @param deleteAreaBo
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean delete_area_rel(DeleteDownwardAreaBo deleteAreaBo) {
        // Third-party area relations are removed first inside the transaction, so a failing area
        // delete also rolls back this removal.
        areaRelService.remove(new LambdaQueryWrapper<BasicThirdPlatformAreaRel>()
                .in(BasicThirdPlatformAreaRel::getAreaId, deleteAreaBo.getIds())
        );
        // The ids are copied into the basic module's DeleteAreaBo because that is the type
        // AreaService.delete accepts.
        DeleteAreaBo deleteAreaBo1=new DeleteAreaBo();
        deleteAreaBo1.setIds(deleteAreaBo.getIds());
        areaService.delete(deleteAreaBo1);
        // True means only that no exception was thrown; the area service's result is ignored.
        return true;
    }

    /**
     * 删除通道并删除关联表数据
     *
     * @param batchDeleteChannelIdBo
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean delete_channel_rel(BasicDeviceDownwardDeleteBo batchDeleteChannelIdBo) {
        // Matches relation rows on device id and clears them before the devices are deleted in the
        // same transaction.
        channelRelService.remove(new LambdaQueryWrapper<BasicThirdPlatformChannelRel>()
                .in(BasicThirdPlatformChannelRel::getDeviceId, batchDeleteChannelIdBo.getIds())
        );
        BasicDeviceDeleteBo basicDeviceDeleteBo=new BasicDeviceDeleteBo();
        basicDeviceDeleteBo.setIds(batchDeleteChannelIdBo.getIds());
        // The device service's boolean is passed straight back to the caller.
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
        LambdaQueryWrapper<BasicThirdPlatformChannelRel> queryWrapper = Wrappers.lambdaQuery(BasicThirdPlatformChannelRel.class).eq(BasicThirdPlatformChannelRel::getChannelId, id);
        // getOne expects at most one relation row for the channel id and gives null when none
        // matches.
        BasicThirdPlatformChannelRel channelRel=channelRelService.getOne(queryWrapper);
        // Null when the channel has no third-party relation, otherwise that relation's SIP server
        // id.
        return channelRel == null ? null : channelRel.getSipServerId();
    }
}
