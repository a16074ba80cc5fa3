/*
 * Forwards a channel recording query to central storage through PaasMrsFeignClient and logs both
 * the request and the response as JSON. Before returning the same Result object, it removes
 * entries that lack a start or end time and sets the total to the remaining count.
 */
package com.dratelor.mix.video.service.resource.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.video.api.bo.paas.csg.QueryChannelVideoBo;
import com.dratelor.mix.video.api.resource.PaasVideoStorageResource;
import com.dratelor.mix.video.api.vo.paas.csg.QueryChannelVideoItemVo;
import com.dratelor.mix.video.api.vo.paas.csg.QueryChannelVideoVo;
import com.dratelor.mix.video.service.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.video.service.feign.PaasMrsFeignClient;

import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
public class PaasVideoStorageResourceImpl implements PaasVideoStorageResource {

    @Autowired
    private PaasMrsFeignClient paasMrsFeignClient;
    @Override
    @BacktrackLogAnn(type = "select",resourceName = "mix-business")
    public Result queryRecordFile(QueryChannelVideoBo queryRecordFileBo) {
        // The remote Result is passed back to the caller with its code and message, changed only
        // by the filtering below.
        Result<QueryChannelVideoVo> result = paasMrsFeignClient.queryRecordFiles(queryRecordFileBo);
        log.info("[Obtain central storage video files] Entered ginseng:{}, return is :{}", JSONObject.toJSONString(queryRecordFileBo), JSONObject.toJSONString(result));
        // 过滤时间为空的录像
        filterRecord(result);
        return result;
    }

    /**
     * Changes the response in place. For example, four items with one null start time leave three
     * items and a total of 3. A null Result, null data or an empty list skips filtering.
     */
    private void filterRecord(Result<QueryChannelVideoVo> result) {
        if(result == null || result.getData() == null || CollectionUtil.isEmpty(result.getData().getRecordFiles())){
            return ;
        }
        List<QueryChannelVideoItemVo> recordFiles = result.getData().getRecordFiles();
        List<QueryChannelVideoItemVo> list = recordFiles.stream().filter(p -> p.getStartTime() != null && p.getEndTime() != null).collect(Collectors.toList());
        result.getData().setRecordFiles(list);
        result.getData().setTotal(list.size());
    }
}
