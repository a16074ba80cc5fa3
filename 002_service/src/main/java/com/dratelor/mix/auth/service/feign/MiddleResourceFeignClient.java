/*
 * Declares the Feign client through which the auth service reads dictionary items and user data
 * from mix-middle-union, pushes user status changes and records backtrack logs. Each method maps
 * to a POST under /v3, and replies arrive wrapped in Result. Requests use the OkHttp timeouts and
 * FULL log level from FeignOkHttpConfig. MiddleResourceFeignFallback is named as the fallback that
 * answers in place of the remote side.
 */
package com.dratelor.mix.auth.service.feign;

import com.dratelor.mix.auth.api.bo.BacktrackLogBo;
import com.dratelor.mix.auth.api.bo.QueryDictItemBo;
import com.dratelor.mix.auth.api.bo.TokenBo;
import com.dratelor.mix.auth.api.bo.UpdateUserStatusBo;
import com.dratelor.mix.auth.api.bo.UserQueryBo;
import com.dratelor.mix.auth.api.vo.QueryDictVo;
import com.dratelor.mix.auth.api.vo.UserInfoVo;
import com.dratelor.mix.auth.service.feign.config.FeignOkHttpConfig;
import com.dratelor.mix.auth.service.feign.fallback.MiddleResourceFeignFallback;
import com.dratelor.mix.auth.service.model.AuthUser;
import com.dratelor.mix.common.core.support.result.Result;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Uses the same service name as the license client but the base path /v3, so each mapping below
 * gives its full inner path.
 */
@FeignClient(value = "mix-middle-union",path = "/v3",fallback = MiddleResourceFeignFallback.class, configuration = FeignOkHttpConfig.class)
public interface MiddleResourceFeignClient {
    /**
     * 查询字典名称
     * @param queryDictBo
     */
    @PostMapping("/inner/basic/dict/query/item")
    Result<QueryDictVo> getDict(@RequestBody QueryDictItemBo queryDictBo);

    /**
     * The query object goes out as the JSON body, and the reply is read as a single AuthUser.
     */
    @PostMapping("/inner/upms/users/query/name")
    public Result<AuthUser> queryByName(@RequestBody UserQueryBo userQueryBo);

    /**
     * The token travels in the body and the language as a query parameter, so the same token can
     * be asked about in different languages.
     */
    @PostMapping("/inner/upms/users/query/user/info")
    public Result<UserInfoVo> queryUserInfo(@RequestBody TokenBo tokenBo , @RequestParam("language") String language);

    /**
     * The id fills the {id} path segment, and no body is sent.
     */
    @PostMapping("/inner/upms/users/{id}")
    public Result<AuthUser> queryUserById(@PathVariable("id")String id);

    /**
     * @functional 查询用户的角色
     **/
    @PostMapping("/inner/upms/users/roles/{id}")
    public Result queryUserRoles(@PathVariable("id")String id);

    /**
     * @functional 加锁回调接口
     **/
    @PostMapping("/inner/upms/users/lockuser/update/status")
    public Result userLockUpdateStatus(UpdateUserStatusBo updateUserStatusBo);

    /**
     * The log object is sent as the JSON body, and the reply is left as an untyped Result.
     */
    @PostMapping("/inner/basic/log/backtrack/add")
    public Result addBacktrackLog(@RequestBody BacktrackLogBo backtrackBo);
}
