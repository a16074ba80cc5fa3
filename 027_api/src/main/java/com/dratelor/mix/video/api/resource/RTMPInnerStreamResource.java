/*
 * Declares the inner RTMP stream endpoints under /v3/inner/video/rtmp. Adding a stream, fetching
 * its live stream and deleting it each take an RTMPStreamBo body; there is also a page listing and
 * a status report.
 */
package com.dratelor.mix.video.api.resource;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.video.api.bo.rtmp.RTMPStreamBo;
import com.dratelor.mix.video.api.bo.rtmp.RTMPStreamInfoBo;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping(value = "/v3/inner/video/rtmp")
public interface RTMPInnerStreamResource {

    @PostMapping("/add_stream")
    Result addStream(@RequestBody RTMPStreamBo rtmpStreamBo);

    @PostMapping("/get_live_stream")
    Result getLiveStream(@RequestBody RTMPStreamBo rtmpStreamBo);
    
    /**
     * Takes no parameters and returns a fastjson JSONObject rather than a typed VO.
     */
    @PostMapping("/find_page")
    Result<JSONObject> page();
   
    @PostMapping("/delete_stream")
	Result deleteStream(@RequestBody RTMPStreamBo rtmpStreamBo);


    /**
     * This mapping names no HTTP method, so it answers GET, POST and any other method on this
     * path.
     */
    @RequestMapping(value = "/stream_status_report")
    Result streamStatusReport(@RequestBody RTMPStreamInfoBo rtmpStreamInfoBo);

}
