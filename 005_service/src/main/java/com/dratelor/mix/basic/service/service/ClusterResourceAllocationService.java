/*
 * Declares the cluster resource allocation contract: reading cluster and device assignments,
 * writing cid values in bulk, looking up a cid by serial number, counting devices per server, and
 * a reverse allocation that reports through a Result. It is a plain interface, not a MyBatis-Plus
 * IService.
 */
package com.dratelor.mix.basic.service.service;

import com.dratelor.mix.basic.api.bo.AllottDeviceServerBo;
import com.dratelor.mix.basic.api.bo.cluster.GetIdcidBySnBo;
import com.dratelor.mix.basic.api.bo.cluster.ResourceAllocatDeviceBo;
import com.dratelor.mix.basic.api.bo.cluster.ResourceDeviceBo;
import com.dratelor.mix.basic.api.vo.cluster.GetIdcidBySnVo;
import com.dratelor.mix.basic.api.vo.cluster.ServerAndDeviceVo;
import com.dratelor.mix.common.core.support.result.Result;

import java.util.List;

/**
 * 集群资源分配服务
 *
 */
public interface ClusterResourceAllocationService {

    /**
     * Takes no input and returns nothing, so any allocation it makes shows only through the state
     * it stores.
     */
    void autoAllocation();

    /**
     * 获取以配置的所有集群和设备资源列表
     *
     * @return 所有集群和设备
     */
    List<ResourceDeviceBo> getClusterDevice();

    /**
     * 批量修改设备集群母服cid
     *
     * @param data
     *            批量修改参数
     */
    void saveDeviceIdcid(List<ResourceAllocatDeviceBo> data);

    /**
     * 根据设备序列号查询集群母服cid
     *
     * @param bySnBo
     *            拓展序列号参数
     * @return cid集群id
     */
    GetIdcidBySnVo getIdcidBySn(GetIdcidBySnBo bySnBo);

    /**
     * 分种子服务器获取集群母服名下设备数量
     *
     * @return 结果集
     */
    List<ServerAndDeviceVo> getServerAndDeviceNum();

    /**
     * 集群反向自动分配
     *
     * @param data
     *            序列号和cid数据集
     * @return 结果
     */
    Result allottDeviceServer(List<AllottDeviceServerBo> data);
}
