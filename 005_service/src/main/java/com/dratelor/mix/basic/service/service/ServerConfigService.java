package com.dratelor.mix.basic.service.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dratelor.mix.basic.api.bo.cluster.server.ServerInfoBo;
import com.dratelor.mix.basic.service.model.server.OperationLocalServer;

import java.util.List;
import java.util.Map;

/**
 * Inherits MyBatis-Plus CRUD on OperationLocalServer; getServerInfo returns that entity, which
 * ServerResourceImpl.query passes back unchanged inside Result.success. getLocalIp returns raw
 * Maps, so their keys are untyped.
 */
public interface ServerConfigService extends IService<OperationLocalServer> {
    /**
     * 获取服务和本机信息
     * @param serverInfoBo
     * @return 服务信息，本机信息
     */
    OperationLocalServer getServerInfo(ServerInfoBo serverInfoBo);

    /**
     * 修改服务器数据
     * @param serverInfoBo
     * @return boolean
     */
    boolean updateServer(ServerInfoBo serverInfoBo);

    /**
     * 获取运营中心服务地址
     * @return string
     */
    String getCenterServerAddr();

    /**
     * 获取本机ip
     * @return List
     */
    List<Map> getLocalIp();

    /**
     * 获取服务配置
     * @return string
     */
    String getServerConfig();
}
