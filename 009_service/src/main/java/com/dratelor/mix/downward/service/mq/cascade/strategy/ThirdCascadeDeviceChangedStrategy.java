package com.dratelor.mix.downward.service.mq.cascade.strategy;

import com.dratelor.mix.downward.service.mq.bean.PlatformResourceMessageVo;

/**
 * @description: 第三方平台通道相关变化策略
 **/

public interface ThirdCascadeDeviceChangedStrategy {
    /**
     * 功能描述: 第三方平台通道更新结构处理
     * @param mqVo
     * @return java.lang.Boolean
     */
    Boolean execute(PlatformResourceMessageVo mqVo);
}
