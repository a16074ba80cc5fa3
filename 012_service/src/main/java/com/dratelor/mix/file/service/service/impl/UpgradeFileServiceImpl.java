/*
 * Implements the upgrade-file record service as a thin delegation layer: each added method passes
 * its argument unchanged to the injected BasicUpgradeFileMapper and returns that mapper's result.
 * The class also extends MyBatis-Plus ServiceImpl, whose generic CRUD methods work on the same
 * mapper type, so callers can use both kinds of call on BasicUpgradeFile.
 */
package com.dratelor.mix.file.service.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dratelor.mix.file.service.entity.BasicUpgradeFile;
import com.dratelor.mix.file.service.mapper.BasicUpgradeFileMapper;
import com.dratelor.mix.file.service.service.UpgradeFileService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 升级文件表 服务实现类
 * </p>
 */
@Service
public class UpgradeFileServiceImpl extends ServiceImpl<BasicUpgradeFileMapper, BasicUpgradeFile> implements UpgradeFileService {

    private static final Logger log = LoggerFactory.getLogger(UpgradeFileServiceImpl.class);

    /**
     * The custom query, insert, update and delete methods call through this separately injected
     * field, not through the mapper that ServiceImpl holds.
     */
    @Autowired
    private BasicUpgradeFileMapper basicUpgradeFileMapper;

    @Override
    public BasicUpgradeFile queryByFileSign(String fileSign) {
        return basicUpgradeFileMapper.queryByfileSign(fileSign);
    }

    @Override
    public int insert(BasicUpgradeFile entity) {
        // Uses the mapper's insertSelective, not the inherited save, and returns its int result
        // unchanged.
        return basicUpgradeFileMapper.insertSelective(entity);
    }

    @Override
    public int update(BasicUpgradeFile entity) {
        return basicUpgradeFileMapper.update(entity);
    }

    @Override
    public int deleteByFileSign(String fileSign) {
        return basicUpgradeFileMapper.deleteByfileSign(fileSign);
    }

    @Override
    public List<String> queryByUpdateTime(Integer updateTime) {
        return basicUpgradeFileMapper.queryByUpdateTime(updateTime);
    }

    @Override
    public int deleteByUpdateTime(Integer updateTime) {
        return  basicUpgradeFileMapper.deleteByUpdateTime(updateTime);
    }
}
