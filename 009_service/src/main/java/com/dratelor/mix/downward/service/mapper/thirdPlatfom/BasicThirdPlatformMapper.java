package com.dratelor.mix.downward.service.mapper.thirdPlatfom;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.downward.service.model.thirdPlatform.BasicThirdPlatform;

import org.apache.ibatis.annotations.Param;

/**
 * 三方平台表Mapper接口
 *
 */
public interface BasicThirdPlatformMapper extends BaseMapper<BasicThirdPlatform> {

    /**
     * 根据级联编号获取本级区域
     */
    public String getLocalAreaIdByCascadeId(@Param("cascadeId") String cascadeId);
}
