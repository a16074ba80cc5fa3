package com.dratelor.mix.open.service.service;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.mix.open.api.bo.rtmp.RTMPStreamIdBo;
import com.dratelor.mix.open.api.bo.rtmp.RTMPStreamInfoBo;
import com.dratelor.mix.open.api.bo.rtmp.RTMPTitleBo;
import com.dratelor.mix.open.api.vo.rtmp.RTMPStreamInfo;
import com.dratelor.mix.open.api.vo.rtmp.RTMPStreamInfoVo;

/**
 * @Description: RTMP push streaming-related business interfaces
 */

public interface RTMPStreamService {

    /**************************************************************************
    * Function:Add streaming tasks
    * Parameter:param rtmpTitleBo
    * Return:RTMPStreamInfoVo
    **************************************************************************/
    RTMPStreamInfoVo addRTMPStream(RTMPTitleBo rtmpTitleBo);

    /**************************************************************************
     * Function:Get task playback address
     * Parameter:param rtmpStreamInfoBo
     * Return:RTMPStreamInfo
     **************************************************************************/
    RTMPStreamInfo getLiveStream(RTMPStreamInfoBo rtmpStreamInfoBo);

    /**************************************************************************
     * Function:Get streaming list
     **************************************************************************/
    JSONObject findPage();

    /**************************************************************************
     * Function:Delete push streaming task
     * Parameter:param rtmpStreamIdBo
     * Return:boolean
     **************************************************************************/
    boolean deleteStream(RTMPStreamIdBo rtmpStreamIdBo);

}
