package com.dratelor.mix.downward.service.mq.cascade.strategy;

import com.dratelor.mix.downward.service.mq.bean.PlatformResourceMessageVo;

/**
 * @description: 下级级联通道相关变化策略
 **/

public interface CascadeDeviceChangedStrategy {
    /**
     * 功能描述: 下级平台通道更新结构处理
     * @param mqVo
     * @return java.lang.Boolean
     */
    Boolean execute(PlatformResourceMessageVo mqVo);
}
