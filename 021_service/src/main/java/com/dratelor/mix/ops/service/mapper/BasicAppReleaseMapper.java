/*
 * Declares the MyBatis mapper for the ops_app_release table. BaseMapper supplies generic CRUD on
 * BasicAppReleaseAdd rows, while each extra method is bound by its name to a separate SQL
 * statement. The @Param names are how that SQL refers to each argument.
 */
package com.dratelor.mix.ops.service.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.ops.api.bo.program.BasicAppReleaseBo;
import com.dratelor.mix.ops.api.vo.BasicAppReleaseAddVo;
import com.dratelor.mix.ops.service.model.BasicAppReleaseAdd;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface BasicAppReleaseMapper extends BaseMapper<BasicAppReleaseAdd> {

    /**
     * The id list reaches the SQL under the name ids, and the int MyBatis returns for a delete is
     * the number of rows affected.
     */
    int deleteProgram(@Param("ids") List<String> ids);

    int updateProgram(BasicAppReleaseBo bo);

    int setUpper(String id);

    int setUppers(Integer appType);

    /**
     * The type argument is exposed to the SQL as app_type, not by its Java parameter name.
     */
    List<BasicAppReleaseAddVo> queryAppType(@Param("app_type") Integer appType);

    List<BasicAppReleaseAddVo> queryAll();

    /**
     * This takes the same ids binding as deleteProgram, so one id list can be used for both calls.
     */
    List<String> queryDownloadPath(@Param("ids") List<String> ids);

    int queryCount(int appType);

    int queryCountAll();

    List<BasicAppReleaseAddVo> queryVersion(@Param("version") String version);

}
