package com.dratelor.mix.open.api.vo.video;

import com.fasterxml.jackson.annotation.JsonAlias;
import lombok.Data;

/**
 * 设备-录像-播放
 *
 */
@Data
public class DeviceRecordPlayVo {
    /**
     * 录像播放链接
     */
    private String url;

    /**
     * 录像播放内部链接
     */
    @JsonAlias("inner_url")
    private String innerUrl;

    /**
     * 录像p2p链接
     */
    private String p2pUrl;
}
