/*
 * Declares the RTMP stream operations used by the inner stream controller (add, live lookup,
 * paging, delete and status reports) on top of MyBatis-Plus IService CRUD for RTMPStreamInfo rows.
 */
package com.dratelor.mix.video.service.service;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.service.IService;
import com.dratelor.mix.video.api.bo.rtmp.RTMPStreamBo;
import com.dratelor.mix.video.api.bo.rtmp.RTMPStreamInfoBo;
import com.dratelor.mix.video.api.vo.RTMPStreamVo;
import com.dratelor.mix.video.service.model.rtmp.RTMPStreamInfo;

public interface RTMPStreamService extends IService<RTMPStreamInfo> {

    RTMPStreamInfo addStream(RTMPStreamBo rtmpStreamBo);

    RTMPStreamVo getLiveStream(RTMPStreamBo rtmpStreamBo);

    JSONObject getPage();

    Boolean deleteStream(RTMPStreamBo rtmpStreamBo);

    Boolean streamStatusReport(RTMPStreamInfoBo rtmpStreamInfoBo);
}
