/*
 * MyBatis-Plus mapper for the storage threshold table. It adds one method that updates the
 * threshold value and one that reads back a single record.
 */
package com.dratelor.mix.video.service.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.video.service.model.SplicingTaskStorageThreshold;

import org.apache.ibatis.annotations.Param;

public interface SplicingTaskStorageThresholdMapper extends BaseMapper<SplicingTaskStorageThreshold> {
    Integer updateThreshold(@Param(value = "storageThreshold")Integer storageThreshold);
    SplicingTaskStorageThreshold queryThreshold();
}
