/*
 * MyBatis-Plus mapper typed on BasicAppReleaseIdBo, adding one batch delete.
 */
package com.dratelor.mix.ops.service.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.ops.api.bo.program.BasicAppReleaseIdBo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * Mapper 接口
 * </p>
 *
 */
public interface OpsDeleteMapper extends BaseMapper<BasicAppReleaseIdBo> {

    /**
     * The id list is exposed to the SQL as roleIdList, and the result is the affected row count.
     */
    int deleteBatchRoleIds(@Param("roleIdList") List<String> roleIdList);

}
