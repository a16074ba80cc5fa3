/*
 * Persistent model of one RTMP live stream in the rtmp_stream_info table. It holds the title, live
 * ID, push URL and an integer status, plus the inherited common fields, and Lombok generates its
 * accessors.
 */
package com.dratelor.mix.video.service.model.rtmp;

import com.baomidou.mybatisplus.annotation.TableName;
import com.dratelor.mix.common.core.model.CommonModel;

import lombok.Data;

@TableName(value = "rtmp_stream_info", autoResultMap = true)
@Data
public class RTMPStreamInfo extends CommonModel {

    /**
     * 直播流名称
     */
    private String liveTitle;
    /**
     * 直播流id
     */
    private String liveId;
    /**
     * 直播流推流地址
     */
    private String livePushUrl;


    /**
     * 直播流流状态
     */
    private Integer streamStatus;

}
