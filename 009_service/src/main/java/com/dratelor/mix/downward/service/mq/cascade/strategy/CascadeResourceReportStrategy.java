/*
 * Contract for cascade resource report handlers: execute processes one resource message and
 * returns its outcome.
 */
package com.dratelor.mix.downward.service.mq.cascade.strategy;

import com.dratelor.mix.downward.service.mq.bean.PlatformResourceMessageVo;

import java.util.List;

public interface CascadeResourceReportStrategy {
    Boolean execute(PlatformResourceMessageVo mqVo);

    List<String> getInstance();

}
