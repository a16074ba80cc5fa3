/*
 * Answers in place of MiddleResourceFeignClient when a call to mix-middle-union falls back. Each
 * lookup and the status update return an error Result built from BASE_TOP_SERVER, so callers see
 * an error code instead of an exception. In the resource class, userInfo and refreshToken treat
 * any code other than the success code as a missing user and throw USER_NOT_EXIST.
 */
package com.dratelor.mix.auth.service.feign.fallback;

import com.dratelor.mix.auth.api.bo.BacktrackLogBo;
import com.dratelor.mix.auth.api.bo.QueryDictItemBo;
import com.dratelor.mix.auth.api.bo.TokenBo;
import com.dratelor.mix.auth.api.bo.UpdateUserStatusBo;
import com.dratelor.mix.auth.api.bo.UserQueryBo;
import com.dratelor.mix.auth.api.vo.QueryDictVo;
import com.dratelor.mix.auth.api.vo.UserInfoVo;
import com.dratelor.mix.auth.service.feign.MiddleResourceFeignClient;
import com.dratelor.mix.auth.service.model.AuthUser;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.support.result.Result;

import org.springframework.stereotype.Component;

/**
 * Registered as a bean so the client annotation can find it by type.
 */
@Component
public class MiddleResourceFeignFallback implements MiddleResourceFeignClient {
    @Override
    public Result<QueryDictVo> getDict(QueryDictItemBo queryDictBo) {
        // The same error is used for every lookup, so callers cannot tell from the code which
        // remote call was replaced.
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result<AuthUser> queryByName(UserQueryBo userQueryBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result<UserInfoVo> queryUserInfo(TokenBo tokenBo, String language) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result<AuthUser> queryUserById(String id) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result queryUserRoles(String id) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result userLockUpdateStatus(UpdateUserStatusBo updateUserStatusBo) {
        // The unlock listener only logs the message of this reply, so an unlock answered here
        // still goes on to clear the error counter.
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result addBacktrackLog(BacktrackLogBo backtrackBo) {
        return null;
    }
}
