/*
 * Contract for third-party resource report handlers: execute processes one resource message and
 * returns its outcome.
 */
package com.dratelor.mix.downward.service.mq.cascade.strategy;

import com.dratelor.mix.downward.service.mq.bean.PlatformResourceMessageVo;

/**
 * @description: 第三方平台同步组织和通道资源策略
 **/

public interface ThirdCascadeResourceReportStrategy {
    Boolean execute(PlatformResourceMessageVo mqVo);

}
