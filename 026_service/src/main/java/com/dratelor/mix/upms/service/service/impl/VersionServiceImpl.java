/*
 * Returns the newest version row: queryVersion sorts by create_time descending and appends a raw
 * limit 1, so selectOne sees at most one row and gives null when the table is empty.
 */
package com.dratelor.mix.upms.service.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dratelor.mix.upms.service.mapper.VersionMapper;
import com.dratelor.mix.upms.service.model.Version;
import com.dratelor.mix.upms.service.service.VersionService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class VersionServiceImpl extends ServiceImpl<VersionMapper, Version> implements VersionService {

    @Resource
    private VersionMapper versionMapper;
    @Override
    public Version queryVersion() {
        QueryWrapper<Version> wrapper = new QueryWrapper<>();
        wrapper.orderByDesc("create_time");
        // The suffix is raw SQL placed at the end of the query, so it depends on the database
        // accepting LIMIT.
        wrapper.last("limit 1");
        return versionMapper.selectOne(wrapper);
    }
}
