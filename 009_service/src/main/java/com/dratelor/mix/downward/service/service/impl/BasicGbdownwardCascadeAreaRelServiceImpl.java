/*
 * Keeps cascade relations between organisation codes and local areas in step with incoming
 * organisation lists, per SIP server id. Renames find relations by server id and code, then write
 * the new name into the matched areas and into each relation's gbName. Deletions remove the
 * matched areas, every device inside them and then the relation rows. Both write paths run in one
 * transaction, catch any exception, mark it rollback-only and return false instead of throwing, so
 * callers must check the Boolean.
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
import com.dratelor.mix.downward.service.mapper.cascade.BasicGbdownwardCascadeAreaRelMapper;
import com.dratelor.mix.downward.service.model.cascade.BasicGbdownwardCascadeAreaRel;
import com.dratelor.mix.downward.service.mq.bean.CascadeDownOrgVo;
import com.dratelor.mix.downward.service.service.BasicGbdownwardCascadeAreaRelService;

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
 * <p>
 * 级联区域-组织关系配置 服务实现类
 * </p>
 *
 */
@Service
public class BasicGbdownwardCascadeAreaRelServiceImpl
        extends ServiceImpl<BasicGbdownwardCascadeAreaRelMapper,
        BasicGbdownwardCascadeAreaRel> implements BasicGbdownwardCascadeAreaRelService {

    private static final Logger log = LoggerFactory.getLogger(BasicGbdownwardCascadeAreaRelServiceImpl.class);
    /**
     * Used to write area names, load area rows or an area's subset list, and delete areas.
     */
    @Autowired
    private AreaService areaService;

    /**
     * Runs the custom add, update and parent-code queries; the inherited list, updateBatchById and
     * removeByIds go through the ServiceImpl's own mapper instead.
     */
    @Autowired
    private BasicGbdownwardCascadeAreaRelMapper areaRelMapper;

    /**
     * Finds devices by area_id and deletes them before their areas are removed.
     */
    @Autowired
    private DeviceService deviceService;


    /**
     * Returns the mapper's result for the SIP server id unchanged, with no checks or filtering
     * here.
     */
    @Override
    public List<BasicGbdownwardCascadeAreaRel> queryAddArea(String sipServerId) {
        return areaRelMapper.queryAddArea(sipServerId);
    }

    /**
     * Same pass-through as queryAddArea, to the mapper's update query.
     */
    @Override
    public List<BasicGbdownwardCascadeAreaRel> queryUpdateArea(String sipServerId) {
        return areaRelMapper.queryUpdateArea(sipServerId);
    }

    /**
     * Example: orgVos [(A,"East"),(B,"West")] where only A is linked to area 7 for this server
     * sets area 7 and that relation to "East", ignores B and returns true.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean updateByGbCodeAndCascadeId(List<CascadeDownOrgVo> orgVos, String sipServerId) {

        // A Set, so repeated org ids collapse to one value in the IN clause.
        Set<String> gbCodes = orgVos.stream().map(CascadeDownOrgVo::getOrg_id).collect(Collectors.toSet());

        LambdaQueryWrapper<BasicGbdownwardCascadeAreaRel> queryWrapper = Wrappers
            .lambdaQuery(BasicGbdownwardCascadeAreaRel.class)
            .eq(BasicGbdownwardCascadeAreaRel::getSipServerId, sipServerId)
            .in(BasicGbdownwardCascadeAreaRel::getGbCode, gbCodes);
        List<BasicGbdownwardCascadeAreaRel> areaRel = list(queryWrapper);
        // Nothing linked for this server, so it returns false without writing, e.g. when every org
        // id belongs to another server.
        if (CollectionUtil.isEmpty(areaRel)) {
            return false;
        }
        List<String> areaIds = areaRel.stream().map(BasicGbdownwardCascadeAreaRel::getAreaId)
            .collect(Collectors.toList());
        // Collectors.toMap throws IllegalStateException if two entries share an org id; this runs
        // outside the try, so that exception propagates and rollbackFor rolls the transaction
        // back.
        Map<String,CascadeDownOrgVo> gbOrgMap = orgVos.stream().collect(Collectors.toMap(CascadeDownOrgVo::getOrg_id,o -> o));
        try {
            // Each BasicArea carries only id and name, the name taken from the org whose id equals
            // the relation's gbCode.
            Set<BasicArea> areas = areaRel.stream().map(rel -> {
                BasicArea area = new BasicArea();
                area.setId(rel.getAreaId());
                area.setName(gbOrgMap.get(rel.getGbCode()).getOrg_name());
                return area;
            }).collect(Collectors.toSet());
            // Area names are written before relation names; if the relation write fails, the catch
            // below undoes this one too.
            areaService.updateBatchById(areas);

            // Runs only for its side effect of setting gbName on each relation object in areaRel;
            // the collected set is discarded and updateBatchById below persists the mutated list.
            areaRel.stream().map(rel -> {
                rel.setGbName(gbOrgMap.get(rel.getGbCode()).getOrg_name());
                return rel;
            }).collect(Collectors.toSet());
            updateBatchById(areaRel);
        } catch (Exception e) {
            // The exception is swallowed here, so without this flag the transaction would commit
            // area rows already updated while the method returns false.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return false;
        }
        return true;
    }

    /**
     * Removes the local areas, their devices and the relation rows tied to the given codes on this
     * SIP server. It returns false when nothing matches or any step throws, and in the second case
     * every step is rolled back.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean deleteByGbCodeAndCascadeId(Set<String> gb_codes, String sip_server_id) {
        LambdaQueryWrapper<BasicGbdownwardCascadeAreaRel> queryWrapper = Wrappers.lambdaQuery(BasicGbdownwardCascadeAreaRel.class)
            .eq(BasicGbdownwardCascadeAreaRel::getSipServerId, sip_server_id)
            .in(BasicGbdownwardCascadeAreaRel::getGbCode, gb_codes);
        List<BasicGbdownwardCascadeAreaRel> areaRel = list(queryWrapper);
        if (CollectionUtil.isEmpty(areaRel)) {
            return false;
        }
        try {
            // A single match removes its area's whole subtree. Several matches remove only the
            // areas of the matched relations, without descending into children.
            if(areaRel.size() == 1){
                //只有一个区域时，删除该区域及其下所有子区域
                BasicGbdownwardCascadeAreaRel basicGbdownwardCascadeAreaRel = areaRel.get(0);
                String areaId = basicGbdownwardCascadeAreaRel.getAreaId();
                List<BasicArea> basicAreas = areaService.getSubsetAreaList(areaId);
                deleteSubsetArea(basicAreas);
            }else{
                // A Set, so several codes linked to the same area delete it once.
                Set<String> collect = areaRel.stream().map(BasicGbdownwardCascadeAreaRel::getAreaId).collect(Collectors.toSet());
                List<BasicArea> basicAreas = areaService.list(new LambdaQueryWrapper<BasicArea>().in(BasicArea::getId, collect));
                deleteSubsetArea(basicAreas);
            }
            // Deleted by primary key: only the relation rows matched above, not every relation of
            // the server.
            Set<String> areaRelIds = areaRel.stream().map(BaseModel::getId).collect(Collectors.toSet());
            removeByIds(areaRelIds);
        } catch (Exception e) {
            // Only the message is logged, at info level, so the stack trace is lost.
            log.info("downlink An error was reported for deleting a region---------->{}",e.getMessage());
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return false;
        }
        return true;
    }

    @Override
    public String getParentCodeByAreaId(String areaId) {
        return areaRelMapper.getParentCodeByAreaId(areaId);
    }

    public void deleteSubsetArea(List<BasicArea> basicAreas){
        // 将全部子区域id和所有关联设备进行删除
        if (CollectionUtil.isNotEmpty(basicAreas)) {
            // Ids ordered by ascending depth, e.g. areas at depths 2, 0, 1 give the depth-0 id
            // first, then 1, then 2; an area with null depth throws NullPointerException here.
            List<String> ids = basicAreas.stream().sorted((a, b) -> a.getDepth().compareTo(b.getDepth())).map(BaseModel::getId)
                    .collect(Collectors.toList());
            //区域下所有设备id
            List<BasicDevice> deviceList = deviceService.list(new QueryWrapper<BasicDevice>().in("area_id", ids));
            List<String> deviceIds = deviceList.stream().map(BasicDevice::getId).collect(Collectors.toList());
            //删除设备
            if (CollectionUtil.isNotEmpty(deviceIds)) {
                BasicDeviceDeleteBo basicDeviceDeleteBo = new BasicDeviceDeleteBo();
                basicDeviceDeleteBo.setIds(deviceIds);
                deviceService.deleteDevice(basicDeviceDeleteBo);
            }
            //删除区域
            if (CollectionUtil.isNotEmpty(ids)) {
                DeleteAreaBo deleteAreaBo = new DeleteAreaBo();
                deleteAreaBo.setIds(ids);
                areaService.delete(deleteAreaBo);
            }
        }
    }
}
