package com.dratelor.mix.operate.service.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.operate.service.entity.OperationLicense;

/**
 * <p>
 * Mapper 接口
 * <p>
 *
 */
public interface OperationLicenseMapper extends BaseMapper<OperationLicense> {

}
