/*
 * Stores operation log records through the injected mapper. Before the insert, the request
 * parameters of password updates are replaced with a newly constructed UserPwdBo serialized to
 * JSON, so the new password is not persisted.
 */
package com.dratelor.mix.common.core.service.Impl;

import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dratelor.mix.common.core.bean.UserPwdBo;
import com.dratelor.mix.common.core.mapper.LogBacktrackMapper;
import com.dratelor.mix.common.core.model.BacktrackLog;
import com.dratelor.mix.common.core.service.LogBacktrackService;
import com.dratelor.mix.common.core.support.result.Result;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class LogBacktrackServiceImpl extends ServiceImpl<LogBacktrackMapper, BacktrackLog> implements LogBacktrackService {

    @Resource
    LogBacktrackMapper logBacktrackMapper;

    @Override
    public Result addBacktrackLog(BacktrackLog backtrackLog) {

        // 更新密码无需保存，清除新密码
        String requestParam = backtrackLog.getRequestParam();
        // Parameters are replaced only when the type is exactly "update" and the parameter text is
        // not blank and contains newPassword.
        if ("update".equals(backtrackLog.getType()) && StringUtils.isNotBlank(requestParam) && requestParam.contains("newPassword")) {
            backtrackLog.setRequestParam(JSONUtil.toJsonStr(new UserPwdBo()));
        }

        int i = logBacktrackMapper.insert(backtrackLog);
        // insert returns the number of affected rows: one or more gives Result.success(), and zero
        // gives Result.error().
        return i >= 1 ? Result.success(): Result.error();
    }
}
