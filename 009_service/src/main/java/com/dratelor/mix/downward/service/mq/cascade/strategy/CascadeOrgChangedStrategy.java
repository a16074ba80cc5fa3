package com.dratelor.mix.downward.service.mq.cascade.strategy;

import com.dratelor.mix.downward.service.mq.bean.PlatformResourceMessageVo;

/**
 * @description: 下级级联组织相关变化策略
 **/

public interface CascadeOrgChangedStrategy {

    /**
     * 功能描述: 下级平台组织更新结构处理
     * @param mqVo
     * @return java.lang.Boolean
     */
    Boolean execute(PlatformResourceMessageVo mqVo);
}
