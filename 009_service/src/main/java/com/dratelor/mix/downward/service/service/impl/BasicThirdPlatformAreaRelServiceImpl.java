/*
 * Links incoming organisation entries (org_id, org_name) to local areas through relation rows
 * keyed by gbCode and SIP server. Update and delete each load the relation rows for one SIP server
 * and the given codes. They then change the linked areas (and, on delete, the devices inside those
 * areas) through AreaService and DeviceService before touching the relation rows. Both run in a
 * transaction and turn an exception raised inside their try block into a logged error, a
 * rollback-only mark and a false result. The add and update listings and the parent-code lookup
 * are plain mapper delegations.
 */
package com.dratelor.mix.downward.service.service.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dratelor.mix.basic.api.bo.area.DeleteAreaBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceDeleteBo;
import com.dratelor.mix.basic.service.model.area.BasicArea;
import com.dratelor.mix.basic.service.model.device.BasicDevice;
import com.dratelor.mix.basic.service.service.AreaService;
import com.dratelor.mix.basic.service.service.DeviceService;
import com.dratelor.mix.common.core.model.BaseModel;
import com.dratelor.mix.downward.service.mapper.thirdPlatfom.BasicThirdPlatformAreaRelMapper;
import com.dratelor.mix.downward.service.model.thirdPlatform.BasicThirdPlatformAreaRel;
import com.dratelor.mix.downward.service.mq.bean.CascadeDownOrgVo;
import com.dratelor.mix.downward.service.service.BasicThirdPlatformAreaRelService;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * 国标3800关联区域服务类
 */
@Service
public class BasicThirdPlatformAreaRelServiceImpl extends ServiceImpl<BasicThirdPlatformAreaRelMapper, BasicThirdPlatformAreaRel> implements BasicThirdPlatformAreaRelService {

    private static final Logger log = LoggerFactory.getLogger(BasicThirdPlatformAreaRelServiceImpl.class);

    @Autowired
    private AreaService areaService;
    @Autowired
    private BasicThirdPlatformAreaRelMapper areaRelMapper;
    @Autowired
    private DeviceService deviceService;

    /**
     * Which rows count as additions is defined entirely by the mapper query for this SIP server.
     */
    @Override
    public List<BasicThirdPlatformAreaRel> queryAddArea(String sipServerId) {
        return areaRelMapper.queryAddArea(sipServerId);
    }

    @Override
    public List<BasicThirdPlatformAreaRel> queryUpdateArea(String sipServerId) {
        return areaRelMapper.queryUpdateArea(sipServerId);
    }

    /**
     * Renames the areas behind the matching relations of one SIP server to the incoming org_name,
     * then renames the relations themselves. Exceptions caught below return false instead of
     * propagating, and mark the transaction for rollback.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public Boolean updateByGbCodeAndCascadeId(List<CascadeDownOrgVo> gbOrg, String sipServerId) {
        // org_id values become the gbCode filter, and duplicates collapse here. The toMap below
        // throws IllegalStateException on a repeated org_id, and because that happens before the
        // try, it propagates instead of returning false.
        Set<String> gbCodes = gbOrg.stream().map(CascadeDownOrgVo::getOrg_id).collect(Collectors.toSet());
        LambdaQueryWrapper<BasicThirdPlatformAreaRel> lambda = Wrappers.lambdaQuery(BasicThirdPlatformAreaRel.class)
                .eq(BasicThirdPlatformAreaRel::getSipServerId, sipServerId)
                .in(BasicThirdPlatformAreaRel::getGbCode, gbCodes);
        List<BasicThirdPlatformAreaRel> areaRel = list(lambda);

        // When no relation matches, the call returns false before any area is touched and no
        // rollback mark is set.
        if (CollectionUtil.isEmpty(areaRel)) {
            return false;
        }
        Map<String, CascadeDownOrgVo> gbOrgMap = gbOrg.stream().collect(Collectors.toMap(CascadeDownOrgVo::getOrg_id, o -> o));
        try {
            // Each area object carries only id and name. For example, a relation with gbCode 340
            // and areaId a1, given incoming org_name "East", renames area a1 to East.
            Set<BasicArea> areas = areaRel.stream().map(rel -> {
                BasicArea area = new BasicArea();
                area.setId(rel.getAreaId());
                area.setName(gbOrgMap.get(rel.getGbCode()).getOrg_name());
                return area;
            }).collect(Collectors.toSet());
            areaService.updateBatchById(areas);
            // Changes the relation rows in place (the collected set is discarded), so the
            // following batch update stores the same name in each relation's gbName.
            areaRel.stream().map(rel -> {
                rel.setGbName(gbOrgMap.get(rel.getGbCode()).getOrg_name());
                return rel;
            }).collect(Collectors.toSet());
            updateBatchById(areaRel);
        } catch (Exception e) {
            log.error("3800 An error was reported for updating the intervention area", e);
            // The rollback mark is needed because the exception is swallowed; without it the
            // transaction would commit the area renames already made.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return false;
        }
        return true;
    }

    /**
     * For the matched relations, deletes the areas whose id equals a relation areaId, then the
     * devices in those areas, then the relations. Relations are removed even when no area matches.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public Boolean deleteByGbCodeAndCascadeId(Set<String> gbCodes, String sipServerId) {
        LambdaQueryWrapper<BasicThirdPlatformAreaRel> lambda = Wrappers.lambdaQuery(BasicThirdPlatformAreaRel.class)
                .eq(BasicThirdPlatformAreaRel::getSipServerId, sipServerId)
                .in(BasicThirdPlatformAreaRel::getGbCode, gbCodes);
        List<BasicThirdPlatformAreaRel> areaRel = list(lambda);
        if (CollectionUtil.isEmpty(areaRel)) {
            return false;
        }
        try {
            Set<String> collect = areaRel.stream().map(BasicThirdPlatformAreaRel::getAreaId).collect(Collectors.toSet());
            // Areas are found by the relation's areaId.
            List<BasicArea> basicAreas = areaService.list(new LambdaQueryWrapper<BasicArea>().in(BasicArea::getId, collect));
            if (CollectionUtil.isNotEmpty(basicAreas)) {
                // Ids are ordered by ascending depth, e.g. areas of depth 3, 1 and 2 list the
                // depth-1 area first. The same ordered list is used both to find devices and for
                // the area delete.
                List<String> ids = basicAreas.stream().sorted((a, b) -> a.getDepth().compareTo(b.getDepth())).map(BaseModel::getId).collect(Collectors.toList());
                // Devices are matched on the area_id column against exactly these ids, so only
                // devices placed directly in these areas are found.
                List<BasicDevice> deviceList = deviceService.list(new QueryWrapper<BasicDevice>().in("area_id",ids));
                if (CollectionUtil.isNotEmpty(deviceList)) {
                    List<String> deviceIds = deviceList.stream().map(BaseModel::getId).collect(Collectors.toList());
                    BasicDeviceDeleteBo basicDeviceDeleteBo = new BasicDeviceDeleteBo();
                    basicDeviceDeleteBo.setIds(deviceIds);
                    // 删除对应设备
                    deviceService.deleteDevice(basicDeviceDeleteBo);
                }
                DeleteAreaBo deleteAreaBo = new DeleteAreaBo();
                deleteAreaBo.setIds(ids);
                // 根据区域id删除区域
                areaService.delete(deleteAreaBo);
            }
            // 删除区域关联数据
            Set<String> areaRelIds = areaRel.stream().map(BasicThirdPlatformAreaRel::getId).collect(Collectors.toSet());
            removeByIds(areaRelIds);
        } catch (Exception e) {
            // The error is logged, the transaction is marked for rollback, and the caller sees false.
            log.error("3800 An error was reported for deleting the intervention area---------->", e);
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return false;
        }
        return true;
    }

    /**
     * Passed straight to the mapper query for the given area id.
     */
    @Override
    public String getParentCodeByAreaId(String areaId) {
        return areaRelMapper.getParentCodeByAreaId(areaId);
    }
}
