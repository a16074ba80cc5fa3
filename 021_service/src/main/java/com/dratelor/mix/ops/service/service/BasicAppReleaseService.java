/*
 * Service contract for app release records stored as BasicAppReleaseAdd rows. Beyond the inherited
 * MyBatis-Plus CRUD, it adds write operations that return affected-row counts, and paged queries
 * that return BasicAppReleaseAddVo views.
 */
package com.dratelor.mix.ops.service.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.github.pagehelper.PageInfo;
import com.dratelor.mix.ops.api.bo.program.AppTypeBo;
import com.dratelor.mix.ops.api.bo.program.BasicAppReleaseAddBo;
import com.dratelor.mix.ops.api.bo.program.BasicAppReleaseBo;
import com.dratelor.mix.ops.api.bo.program.GetAppInfoBo;
import com.dratelor.mix.ops.api.bo.program.UpdateUpperBo;
import com.dratelor.mix.ops.api.bo.program.VersionBo;
import com.dratelor.mix.ops.api.vo.BasicAppReleaseAddVo;
import com.dratelor.mix.ops.api.vo.GetAppInfoVo;
import com.dratelor.mix.ops.service.model.BasicAppReleaseAdd;

import java.util.List;

public interface BasicAppReleaseService extends IService<BasicAppReleaseAdd> {
    int insertProgram(BasicAppReleaseAddBo body);

    int deleteProgram(List<String> ids);

    int updateProgram(BasicAppReleaseBo body);

    int setUpper(UpdateUpperBo body);

    PageInfo<BasicAppReleaseAddVo> queryAppType(AppTypeBo bo);

    /**
     * Returns one release view for a single app type rather than a page.
     */
    GetAppInfoVo getAppInfo(GetAppInfoBo getAppInfoBo);

    PageInfo<BasicAppReleaseAddVo> queryVersion(VersionBo bo);
}
