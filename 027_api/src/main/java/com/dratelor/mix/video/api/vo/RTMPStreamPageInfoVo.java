/*
 * Describes one RTMP push task as a row of a paged listing; Lombok @Data generates its accessors.
 */
package com.dratelor.mix.video.api.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;

import lombok.Data;

/**
 * streamStatus is a primitive int, so it is 0 when never set. Jackson writes pushTime as a
 * yyyy-MM-dd HH:mm:ss string in GMT+8, whatever the server's time zone.
 */
@Data
public class RTMPStreamPageInfoVo {
    
	/**任务id**/
	private String taskId;
    /**推流地址标题**/
    private String pushTitle;
    /**推流地址**/
    private String livePushUrl;
    /**推流状态**/
    private int streamStatus;
    /**推流开始时间**/
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date pushTime;
    

  
}
