/*
 * Declares the upgrade-file record service: the MyBatis-Plus IService operations plus lookups and
 * deletes keyed by file signature or by update time.
 */
package com.dratelor.mix.file.service.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dratelor.mix.file.service.entity.BasicUpgradeFile;

import java.util.List;

/**
 * <p>
 * 升级文件表 服务类
 * </p>
 */
public interface UpgradeFileService extends IService<BasicUpgradeFile> {


    BasicUpgradeFile queryByFileSign(String fileSign);
    int insert(BasicUpgradeFile entity);
    int update(BasicUpgradeFile entity);
    int deleteByFileSign(String fileSign);
    List<String> queryByUpdateTime(Integer updateTime);
    int deleteByUpdateTime(Integer updateTime);

}
