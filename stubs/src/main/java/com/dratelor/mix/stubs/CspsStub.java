// Stand-in for csps, the cloud storage playback server: answers the playback address of a channel's stored recordings.
package com.dratelor.mix.stubs;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.util.UriComponentsBuilder;

@RestController
@RequestMapping("/csps")
public class CspsStub {

    /** The address on this host of the device channel's recordings in the time span, in the protocol asked for. */
    @PostMapping("/v1/paas/csps/vod/get_url_by_time")
    public Map<String, Object> getUrlByTime(@RequestBody JsonNode body, HttpServletRequest request) {
        String url = UriComponentsBuilder.newInstance().scheme("http").host(request.getServerName()).port(request.getServerPort())
                .path("/csps/vod/{device}/{channel}").queryParam("protocol", Stubs.text(body, "protocol_type"))
                .queryParam("start_time", Stubs.text(body, "start_time")).queryParam("end_time", Stubs.text(body, "end_time"))
                .encode().buildAndExpand(Stubs.text(body, "device_sn"), Stubs.text(body, "channel_num")).toUriString();
        return Stubs.ok(Map.of("url", url, "inner_url", url));
    }
}
