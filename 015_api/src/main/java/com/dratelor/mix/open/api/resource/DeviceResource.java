/*
 * Declares POST endpoints under /v3/open/device for channel queries; both read the same
 * QueryChannelsBo JSON body.
 */
package com.dratelor.mix.open.api.resource;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.open.api.bo.QueryChannelsBo;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping(value = "/v3/open/device")
public interface DeviceResource {

    /**
     * Spring adds the missing slash when it joins this path to the class prefix, so the route is
     * /v3/open/device/getChannels.
     */
    @PostMapping(value = "getChannels")
    Result getChannels(@RequestBody QueryChannelsBo queryChannelsBo);

    @PostMapping(value = "getChannelList")
    Result getChannelList(@RequestBody QueryChannelsBo queryChannelsBo);
}
