/*
 * Exposes one POST endpoint, /v3/video/storage/recordings/queryRecording/files, which reads a
 * QueryChannelVideoBo from the JSON body and returns an untyped Result.
 */
package com.dratelor.mix.video.api.resource;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.video.api.bo.paas.csg.QueryChannelVideoBo;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping(value = "/v3/video/storage/recordings")
public interface PaasVideoStorageResource {


    @PostMapping("/queryRecording/files")
    Result queryRecordFile(@RequestBody QueryChannelVideoBo queryChannelVideoBo);

}
