package com.dratelor.mix.upms.service.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dratelor.mix.upms.service.model.Version;

/**
 * <p>
 * 版本 服务类
 * </p>
 */
public interface VersionService extends IService<Version> {

    /**
     * 获取最新版本号
     */
    Version queryVersion();

}
