/*
 * REST controller for cluster resource allocation, with every endpoint delegating to
 * ClusterResourceAllocationService. autoAllocation and saveDeviceIdcid return an empty success
 * Result after the service call. The getters wrap the service answer in a success Result.
 */
package com.dratelor.mix.basic.service.resource.impl;

import com.dratelor.mix.basic.api.bo.AllottDeviceServerBo;
import com.dratelor.mix.basic.api.bo.cluster.GetIdcidBySnBo;
import com.dratelor.mix.basic.api.bo.cluster.ResourceAllocatDeviceBo;
import com.dratelor.mix.basic.api.resource.ClusterResourceAllocationResource;
import com.dratelor.mix.basic.service.service.ClusterResourceAllocationService;
import com.dratelor.mix.common.core.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.common.core.support.result.Result;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RestController;

@RestController
public class ClusterResourceAllocationResourceImpl implements ClusterResourceAllocationResource {
    @Resource
    ClusterResourceAllocationService clusterResourceAllocationService;
    @Override
    public Result autoAllocation() {
        // An exception from the service propagates; otherwise success is returned without any data
        // from the allocation.
        clusterResourceAllocationService.autoAllocation();
        return Result.success();
    }

    @Override
    public Result getClusterDevice() {
        return Result.success(clusterResourceAllocationService.getClusterDevice());
    }

    @Override
    public Result saveDeviceIdcid(List<ResourceAllocatDeviceBo> allocatDeviceBoList) {
        // The whole list goes to the service in one call; this method does no per-item checks.
        clusterResourceAllocationService.saveDeviceIdcid(allocatDeviceBoList);
        return Result.success();
    }

    @Override
    public Result getIdcidBySn(GetIdcidBySnBo getIdcidBySnBo) {
        return Result.success(clusterResourceAllocationService.getIdcidBySn(getIdcidBySnBo));
    }

    @Override
    public Result getServerAndDeviceNum() {
        return Result.success(clusterResourceAllocationService.getServerAndDeviceNum());
    }

    /**
     * This is the only endpoint here with BacktrackLogAnn, logged as an update.
     */
    @Override
    @BacktrackLogAnn(type = "update", resourceName = "mix-basic")
    public Result allottDeviceServer(List<AllottDeviceServerBo> allottDeviceServerBos) {
        // The service builds the Result itself, so its code and message reach the caller unchanged
        // instead of being wrapped in Result.success.
        return clusterResourceAllocationService.allottDeviceServer(allottDeviceServerBos);
    }
}
