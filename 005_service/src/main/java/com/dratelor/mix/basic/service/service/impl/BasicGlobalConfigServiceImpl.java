/*
 * Reads one global configuration parameter by its classify value: a blank classify is rejected,
 * every row with that classify is loaded, and the param of the first row is returned, or an error
 * is raised when no row exists.
 */
package com.dratelor.mix.basic.service.service.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dratelor.mix.basic.service.mapper.BasicGlobalConfigMapper;
import com.dratelor.mix.basic.service.model.config.BasicGlobalConfig;
import com.dratelor.mix.basic.service.service.BasicGlobalConfigService;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class BasicGlobalConfigServiceImpl extends ServiceImpl<BasicGlobalConfigMapper, BasicGlobalConfig> implements BasicGlobalConfigService {
    private static final Logger log = LoggerFactory.getLogger(BasicGlobalConfigServiceImpl.class);

    @Override
    public String getGlobalConfigByClassify(String classify) {
        // A null, empty or whitespace-only classify fails with BASE_PARAM_FORMAT before any query
        // runs.
        if (StringUtils.isBlank(classify)) {
            throw new MixException(BusinessErrorEnum.BASE_PARAM_FORMAT);
        }
        LambdaQueryWrapper<BasicGlobalConfig> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.eq(BasicGlobalConfig::getClassify, classify);
        List<BasicGlobalConfig> globalConfigList = this.list(lambdaQueryWrapper);
        if (CollectionUtil.isEmpty(globalConfigList)) {
            // An absent classify is an error rather than a null return, so callers must handle the
            // exception.
            throw new MixException(BusinessErrorEnum.DATA_NOT_EXIST);
        }

        // When several rows share the classify, the query sets no order, so which row comes first
        // is up to the database.
        String param = globalConfigList.get(0).getParam();
        return param;
    }
}
