package com.dratelor.mix.basic.service.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dratelor.mix.basic.api.bo.cluster.server.PageBo;
import com.dratelor.mix.basic.api.bo.cluster.server.ServerDeleteBo;
import com.dratelor.mix.basic.api.bo.cluster.server.ServerInfoBo;
import com.dratelor.mix.basic.api.bo.cluster.server.ServerManageInfoBo;
import com.dratelor.mix.basic.service.model.server.OperationServerList;
import com.dratelor.mix.basic.service.model.server.ServerInfo;

import java.util.Map;

/**
 * Works on OperationServerList rows, yet getServer returns a ServerInfo and both
 * getServerManageInfo overloads return a raw Map with untyped keys. ServerResourceImpl wraps the
 * boolean results as success data, so false never becomes an error code.
 */
public interface ServerManageService extends IService<OperationServerList> {
    /**
     * 查询所有服务列表
     * @return map
     */
    Map getServerManageInfo();

    /**
     * 根据服务 分页查询服务列表
     * @param pageBo
     * @return
     */
    Map getServerManageInfo(PageBo pageBo);

    /**
     * 查询所有服务器可用状态
     * @param serverManageInfoBo
     * @return boolean
     */
    boolean queryServerActive(ServerManageInfoBo serverManageInfoBo);

    /**
     * 修改服务器生效状态
     * @param serverManageInfoBo
     * @return boolean
     */
    boolean updateServer(ServerManageInfoBo serverManageInfoBo);

    /**
     * 根据id删除当前数据
     * @param serverDeleteBo
     * @return boolean
     */
    boolean deleteServer(ServerDeleteBo serverDeleteBo);

    /**
     * 根据id查询当前数据
     * @param serverInfoBo
     * @return serverInfo
     */
    ServerInfo getServer(ServerInfoBo serverInfoBo);
}
