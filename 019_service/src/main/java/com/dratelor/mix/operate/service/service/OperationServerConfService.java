package com.dratelor.mix.operate.service.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.operate.service.entity.OperationServerConf;

/**
 * <p>
 * 服务器配置表 服务类
 * </p>
 *
 */
public interface OperationServerConfService extends IService<OperationServerConf> {

    /**
     * 获取mac地址
     */
    Result getMacAddr();
}
