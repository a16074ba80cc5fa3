/*
 * Exposes server configuration, the server list, the language setting and clock operations as a
 * REST controller with no logic of its own. Configuration calls go to ServerConfigService and
 * list, status, update, delete and lookup calls go to ServerManageService, each result wrapped by
 * Result.success. Both clock-setting endpoints pass through syncTime, which forwards to the cms
 * Feign client and turns a null or non-success reply into a MixException. Language and current
 * time are answered locally.
 */
package com.dratelor.mix.basic.service.resource.impl;

import cn.hutool.core.date.DateUtil;

import com.dratelor.mix.basic.api.bo.ServerTimingBo;
import com.dratelor.mix.basic.api.bo.SyncTimeBo;
import com.dratelor.mix.basic.api.bo.cluster.server.PageBo;
import com.dratelor.mix.basic.api.bo.cluster.server.ServerDeleteBo;
import com.dratelor.mix.basic.api.bo.cluster.server.ServerInfoBo;
import com.dratelor.mix.basic.api.bo.cluster.server.ServerManageInfoBo;
import com.dratelor.mix.basic.api.resource.ServerResource;
import com.dratelor.mix.basic.service.feign.paas.PassCmsFeignClient;
import com.dratelor.mix.basic.service.model.server.OperationLocalServer;
import com.dratelor.mix.basic.service.service.ServerConfigService;
import com.dratelor.mix.basic.service.service.ServerManageService;
import com.dratelor.mix.common.core.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.web.BaseController;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.RestController;

/**
 * 单台服务器配置服务
 */
@RestController
public class ServerResourceImpl extends BaseController
        implements ServerResource {
    @Autowired
    private ServerConfigService serverConfigService;
    @Autowired
    private ServerManageService serverManageService;
    /**
     * Only syncTime uses this client, so both clock-setting endpoints need the remote cms service
     * to be reachable.
     */
    @Autowired
    private PassCmsFeignClient passCmsFeignClient;

    /**
     * Injected once from the system.langange property and returned as is by getLangane; the
     * placeholder has no default, so Spring cannot create the bean if the property is missing.
     */
    @Value("${system.langange}")
    private String systemLangange;
    /**
     * 查询单台服务器配置信息
     *
     * @param serverInfoBo
     * @return 单台服务器信息
     */
    @BacktrackLogAnn(type = "select", resourceName = "mix-basic")
    @Override
    public Result<OperationLocalServer> query(ServerInfoBo serverInfoBo) {
        return Result.success(serverConfigService.getServerInfo(serverInfoBo));
    }

    /**
     * 修改单台服务器配置信息
     *
     * @param serverInfoBo
     * @return
     */
    @BacktrackLogAnn(type = "update", resourceName = "mix-basic")
    @Override
    public Result updateServerConfig(ServerInfoBo serverInfoBo) {
        return Result.success(serverConfigService.updateServer(serverInfoBo));
    }

    /**
     * 分页查询服务列表
     * @param pageBo
     * @return 服务列表
     */
    @BacktrackLogAnn(type = "select", resourceName = "mix-basic")
    @Override
    public Result queryServer(PageBo pageBo) {
        return Result.success(serverManageService.getServerManageInfo(pageBo));
    }

    /**
     * 查询所有服务列表
     * @return 服务列表
     */
    @BacktrackLogAnn(type = "select", resourceName = "mix-basic")
    @Override
    public Result queryServer() {
        return Result.success(serverManageService.getServerManageInfo());
    }

    /**
     * 查询服务器可用状态
     * @param serverManageInfoBo
     * @return true, false
     */
    @BacktrackLogAnn(type = "select", resourceName = "mix-basic")
    @Override
    public Result queryServerActive(ServerManageInfoBo serverManageInfoBo) {
        // The service's boolean is sent back as data, so a false answer still arrives inside a
        // success result.
        return Result.success(serverManageService.queryServerActive(serverManageInfoBo));
    }

    /**
     * 修改服务器列表信息
     * @param serverManageInfoBo
     * @return
     */
    @BacktrackLogAnn(type = "update", resourceName = "mix-basic")
    @Override
    public Result updateServer(ServerManageInfoBo serverManageInfoBo) {
        return Result.success(serverManageService.updateServer(serverManageInfoBo));
    }

    /**
     * 删除服务
     * @param serverDeleteBo
     * @return
     */
    @BacktrackLogAnn(type = "delete", resourceName = "mix-basic")
    @Override
    public Result deleteServer(ServerDeleteBo serverDeleteBo) {
        return Result.success(serverManageService.deleteServer(serverDeleteBo));
    }

    /**
     * 查询指定服务信息
     * @param serverInfoBo
     * @return
     */
    @BacktrackLogAnn(type = "select", resourceName = "mix-basic")
    @Override
    public Result getServer(ServerInfoBo serverInfoBo) {
        return Result.success(serverManageService.getServer(serverInfoBo));
    }

    /**
     * 获取服务配置
     * @return String
     */
    @BacktrackLogAnn(type = "select", resourceName = "mix-basic")
    @Override
    public Result getServerConfig() {
        return Result.success(serverConfigService.getServerConfig());
    }

    /**
     * 获取国际化设置
     * @return 配置的系统语言
     */
    @Override
    public Result getLangane() {
        // Built by hand rather than through Result.success: only the code, taken from
        // BusinessErrorEnum.SUCCESS, and the language string as data are set.
        Result<String> result=new Result();
        result.setCode(BusinessErrorEnum.SUCCESS.getCode());
        result.setData(systemLangange);
        return result;
    }

    /**
     * 同步本地时间: cms sets the clocks from server serverId; this machine's clock is not touched.
     */
    @BacktrackLogAnn(type = "update", resourceName = "mix-basic")
    @Override
    public Result syncLocalTime(SyncTimeBo syncTimeBo) {
        // Passes the request on unchanged, so SyncTimeBo and ServerTimingBo reach the same remote
        // call.
        return syncTime(syncTimeBo);
    }

    /**
     * 查询服务器时间
     * @return this server's time, yyyy-MM-dd HH:mm:ss
     */
    @Override
    public Result queryTime() {
        // Read from this JVM's clock and default time zone with no call to cms, so it can differ
        // from what cms has set.
        return Result.success(DateUtil.now());
    }

    /**
     * 服务器校时: cms sets the clocks to the given time; this machine's clock is not touched.
     */
    @BacktrackLogAnn(type = "update", resourceName = "mix-basic")
    @Override
    public Result serverTiming(ServerTimingBo serverTimingBo) {
        return syncTime(serverTimingBo);
    }

    /**
     * Takes Object so that both request types can share one path into the Feign client.
     */
    private Result syncTime(Object timeBo) {
        Result result = passCmsFeignClient.syncTime(timeBo);
        // The null check comes first, so a missing reply gives BASE_TOP_SERVER rather than a
        // NullPointerException; because equals is called on the expected code, a reply whose code
        // is null also counts as a failure.
        if (result == null || !Result.SUCCESS.getCode().equals(result.getCode())) {
            throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
        }
        // The remote reply's data is dropped and the caller gets a new Result.success().
        return Result.success();
    }
}
