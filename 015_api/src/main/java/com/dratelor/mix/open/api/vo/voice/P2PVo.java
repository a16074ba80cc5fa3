/*
 * Carries the device id, token and address list for a peer-to-peer live stream pull.
 */
package com.dratelor.mix.open.api.vo.voice;

import lombok.Data;

import java.util.List;

@Data
public class P2PVo {
    private String device_id;
    private String token;
    private List<String> addrs;
}
