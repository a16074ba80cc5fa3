package com.dratelor.mix.basic.service.feign.paas;

import com.dratelor.mix.basic.api.bo.cluster.server.PageBo;
import com.dratelor.mix.basic.api.bo.cluster.server.ServerDeleteBo;
import com.dratelor.mix.basic.api.bo.cluster.server.ServerInfoBo;
import com.dratelor.mix.basic.service.feign.paas.bo.ServerInformationBo;
import com.dratelor.mix.basic.service.feign.paas.bo.ServerManageBo;
import com.dratelor.mix.basic.service.feign.paas.bo.VideoMigrationBo;
import com.dratelor.mix.basic.service.feign.paas.fallback.PaasCmsFeignFallBack;
import com.dratelor.mix.common.core.config.PaasFeignServiceConfig;
import com.dratelor.mix.common.core.support.result.Result;

import java.net.URI;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Every mapping below is resolved against the URL in the global.elb.inside.cms property plus the
 * /v1/paas/cms prefix. The exception is getNewIpConfig: Feign treats its URI argument as the
 * target host for that single call, so the same get_local_config endpoint can be queried on
 * another server. When fallbacks are enabled, failed calls return PaasCmsFeignFallBack results
 * instead of throwing. Every method answers with the untyped Result, so callers read payloads
 * themselves.
 */
@FeignClient(
        name = "paas-cms",
        path = "/v1/paas/cms",
        url = "${global.elb.inside.cms}",
        configuration = PaasFeignServiceConfig.class,
        fallback = PaasCmsFeignFallBack.class
)
public interface PassCmsFeignClient {

    /**
     * <p>
     * 获取本地配置信息
     * </p>
     * @param serverInfoBo
     * @return
     */
    @PostMapping ("/server/get_local_config")
    Result getLocalConfig(@RequestBody ServerInfoBo serverInfoBo);

    /**
     * <p>
     * 配置当前服务器为主
     * </p>
     * @param serverInformationBo
     * @return
     */
    @PostMapping ("/server/set_master")
    Result setMaster(@RequestBody ServerInformationBo serverInformationBo);

    /**
     * <p>
     * 配置当前服务器为从
     * </p>
     * @param serverInformationBo
     * @return
     */
    @PostMapping ("/server/set_slave")
    Result setSlave(@RequestBody ServerInformationBo serverInformationBo);

    /**
     * <p>
     * 查询主服务器信息
     * </p>
     * @param pageBo
     * @return
     */
    @PostMapping ("/server/query_master")
    Result queryMaster(@RequestBody PageBo pageBo);

    /**
     * <p>
     * 查询从服务器信息
     * </p>
     * @param pageBo
     * @return
     */
    @PostMapping ("/server/query_slave")
    Result querySlave(@RequestBody PageBo pageBo);

    /**
     * <p>
     * 更新从服务器名称
     * </p>
     * @param serverManageBo
     * @return
     */
    @PostMapping ("/server/update_server_name")
    Result updateServerName(@RequestBody ServerManageBo serverManageBo);

    /**
     * <p>
     * 删除集群
     * </p>
     * @param serverDeleteBo
     * @return
     */
    @PostMapping ("/server/delete_slave")
    Result deleteSlave(@RequestBody ServerDeleteBo serverDeleteBo);

    /**
     * <p>
     * 获取本地配置信息
     * </p>
     * @param url
     * @param serverInfoBo
     * @return
     */
    @PostMapping ("/server/get_local_config")
    Result getNewIpConfig(URI url, @RequestBody ServerInfoBo serverInfoBo);

    /**
     * <p>
     * 获取主服务器视频迁移配置
     * </p>
     * @param videoMigrationBo
     * @return
     */
    @PostMapping("/master/get_data_migration_cfg")
    Result getVideoMigration(@RequestBody VideoMigrationBo videoMigrationBo);

    /**
     * <p>
     * 设置主服务器视频迁移配置
     * </p>
     * @param videoMigrationBo
     * @return
     */
    @PostMapping("/master/set_data_migration_cfg")
    Result setVideoMigration(@RequestBody VideoMigrationBo videoMigrationBo);

    /**
     * <p>
     * 服务器校时: the body is a SyncTimeBo (take the time of server serverId) or a ServerTimingBo
     * (set the time to time)
     * </p>
     * @param timeBo
     * @return
     */
    @PostMapping("/server/sync_time")
    Result syncTime(@RequestBody Object timeBo);

}
