/*
 * MyBatis-Plus service contract for BasicAppReleaseIdBo rows, adding nothing beyond the inherited
 * IService operations.
 */
package com.dratelor.mix.ops.service.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dratelor.mix.ops.api.bo.program.BasicAppReleaseIdBo;

public interface OpsAppDelete extends IService<BasicAppReleaseIdBo> {

}
