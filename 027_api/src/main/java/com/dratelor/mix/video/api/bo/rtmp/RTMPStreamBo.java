package com.dratelor.mix.video.api.bo.rtmp;

import com.dratelor.mix.common.core.support.page.Page;
import lombok.Data;

/**
 * RTMP直播流查询对象
 *
 */
@Data
public class RTMPStreamBo extends Page {

    /**
     * 直播流名称
     */
    private String liveTitle;

    /**
     * 直播流ID
     */
    private String liveId;

    /**
     * 直播流状态：0--推流中，1--已停止
     */
    private int urlType;

    /**
     * 1_LTE_4G、2_WIFI、3_WCDMA_3G、4_EDGE_2G、5_2_5G_GPRS
     */
    private String networkType;

}
