package com.dratelor.mix.downward.service.mq.cascade.strategy;

import com.dratelor.mix.downward.service.mq.bean.PlatformResourceMessageVo;

/**
 * @description: 第三方平台组织相关变化策略
 **/

public interface ThirdCascadeOrgChangedStrategy {

    /**
     * 功能描述: 第三方平台组织更新结构处理
     * @param mqVo
     * @return java.lang.Boolean
     */
    Boolean execute(PlatformResourceMessageVo mqVo);
}
