/*
 * Stands in for the MRS recording-file query client. queryRecordFiles makes no remote call and at
 * once returns an error Result built from BASE_TOP_SERVER, whatever query object it gets, null
 * included.
 */
package com.dratelor.mix.video.service.feign.fallback;

import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.video.api.bo.paas.csg.QueryChannelVideoBo;
import com.dratelor.mix.video.api.vo.paas.csg.QueryChannelVideoVo;
import com.dratelor.mix.video.service.feign.PaasMrsFeignClient;

import org.springframework.stereotype.Component;

@Component
public class PaasMrsFeignFallback implements PaasMrsFeignClient {
    @Override
    public Result<QueryChannelVideoVo> queryRecordFiles(QueryChannelVideoBo queryChannelVideoBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }
}
