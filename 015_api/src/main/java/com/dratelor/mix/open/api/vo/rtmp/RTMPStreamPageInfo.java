package com.dratelor.mix.open.api.vo.rtmp;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.Date;

/**
 * RTMP 直播
 */

@Data
@ToString
@EqualsAndHashCode
public class RTMPStreamPageInfo {
    /**
     * 直播任务ID
     */
    private String taskId;
    /**
     * 直播任务名称
     */
    private String pushTitle;
    /**
     * 直播任务地址
     */
    private String livePushUrl;
    /**
     * 直播任务状态
     */
    private int streamStatus;

    /**
     * 直播任务创建时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date pushTime;
}
