/*
 * Declares POST endpoints under v3/basic/clusterresourceallocation, each returning a Result. Three
 * take no input and three take a JSON body. No parameter carries @Valid, so none of the bodies is
 * checked against bean constraints.
 */
package com.dratelor.mix.basic.api.resource;

import com.dratelor.mix.basic.api.bo.AllottDeviceServerBo;
import com.dratelor.mix.basic.api.bo.cluster.GetIdcidBySnBo;
import com.dratelor.mix.basic.api.bo.cluster.ResourceAllocatDeviceBo;
import com.dratelor.mix.common.core.support.result.Result;

import java.util.List;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping("v3/basic/clusterresourceallocation")
public interface ClusterResourceAllocationResource {

    @PostMapping("autoAllocation")
    public Result autoAllocation();

    @PostMapping("getClusterDevice")
    public Result getClusterDevice();

    /**
     * The body must be a JSON array. An empty array binds to an empty list, and its elements are
     * not validated.
     */
    @PostMapping("saveDeviceIdcid")
    public Result saveDeviceIdcid(@RequestBody List<ResourceAllocatDeviceBo> resourceAllocatDeviceBos);

    @PostMapping("get_idcid_by_sn")
    public Result getIdcidBySn(@RequestBody GetIdcidBySnBo getIdcidBySnBo);

    @PostMapping("getServerAndDeviceNum")
    public Result getServerAndDeviceNum();

    @PostMapping("allotDeviceServer")
    public Result allottDeviceServer(@RequestBody List<AllottDeviceServerBo> allottDeviceServerBos);

}
