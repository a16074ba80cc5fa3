/*
 * Spring bean that gives OpsAppDelete all of the generic MyBatis-Plus CRUD through
 * OpsDeleteMapper; it declares no methods of its own.
 */
package com.dratelor.mix.ops.service.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dratelor.mix.ops.api.bo.program.BasicAppReleaseIdBo;
import com.dratelor.mix.ops.service.mapper.OpsDeleteMapper;
import com.dratelor.mix.ops.service.service.OpsAppDelete;

import org.springframework.stereotype.Service;

@Service
public class OpsAppDeleteImpl extends ServiceImpl<OpsDeleteMapper, BasicAppReleaseIdBo> implements OpsAppDelete{
}
