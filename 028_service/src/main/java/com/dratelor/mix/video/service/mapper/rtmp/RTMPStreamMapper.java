/*
 * MyBatis-Plus mapper for RTMP stream rows. It adds a query that returns page view objects and a
 * delete keyed by live ID that returns an int.
 */
package com.dratelor.mix.video.service.mapper.rtmp;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.video.api.vo.RTMPStreamPageInfoVo;
import com.dratelor.mix.video.service.model.rtmp.RTMPStreamInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface RTMPStreamMapper extends BaseMapper<RTMPStreamInfo> {
    List<RTMPStreamPageInfoVo> getPage();
    int deleteRTMPStream(@Param("liveId") String liveId);
}
