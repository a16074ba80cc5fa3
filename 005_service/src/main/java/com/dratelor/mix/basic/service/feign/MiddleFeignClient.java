/*
 * Declares a Feign client for the mix-middle-union service, with every route under /v3/inner.
 * MiddleFeignClientFallback answers for it when a call fails.
 */
package com.dratelor.mix.basic.service.feign;

import com.dratelor.mix.basic.api.bo.area.QueryRoleAreaBo;
import com.dratelor.mix.basic.api.vo.cluster.ServerManageInfoListVo;
import com.dratelor.mix.basic.service.feign.fallback.MiddleFeignClientFallback;
import com.dratelor.mix.common.core.support.result.Result;

import java.util.Set;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

/**
 * Feign接口
 *
 */
@FeignClient(name = "mix-middle-union", path = "/v3/inner", fallback = MiddleFeignClientFallback.class)
public interface MiddleFeignClient {


    /**
     * 查询角色关联的区域ID
     */
    @PostMapping("/upms/area_roles/get_role_area_ids")
    Result<Set<String>> getRoleAreaIds(QueryRoleAreaBo roleAreaBo);


    /**
     * Sends no request body and returns the server management list wrapped in a Result.
     */
    @PostMapping("basic/server/manage/queryAll")
    Result<ServerManageInfoListVo> queryServer();
}
