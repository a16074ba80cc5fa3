/*
 * Holds peer connection data: an id, a token and a list of addresses.
 */
package com.dratelor.mix.video.api.vo.paas.dms;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

import java.util.List;

@Data
public class P2PVo {
    /**
     * fastjson reads and writes this field under the deviceSn key.
     */
    @JSONField(name = "deviceSn")
    private String device_id;
    private String token;
    private List<String> addrs;
}
