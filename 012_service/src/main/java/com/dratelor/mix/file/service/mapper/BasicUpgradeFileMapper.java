/*
 * MyBatis-Plus mapper for BasicUpgradeFile rows, which the chunked upgrade upload uses to track
 * progress per upload keyed by a file sign. It looks up, inserts selectively, updates and deletes
 * by that sign, and also selects and deletes rows keyed by an update-time value.
 */
package com.dratelor.mix.file.service.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.file.service.entity.BasicUpgradeFile;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface BasicUpgradeFileMapper extends BaseMapper<BasicUpgradeFile> {
    BasicUpgradeFile queryById(Integer fileId);

    BasicUpgradeFile queryByfileSign(String fileSign);

    int insertSelective(BasicUpgradeFile basicUpgradeFile);

    int update(BasicUpgradeFile basicUpgradeFile);

    int deleteByfileSign(String fileSign);

    List<String> queryByUpdateTime(@Param("expr") Integer expr);

    int deleteByUpdateTime(@Param("expr") Integer expr);
}
