/*
 * Declares POST endpoints under /v3/open/rtmp to add a stream, get a live stream, list a page of
 * streams and delete a stream.
 */
package com.dratelor.mix.open.api.resource;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.open.api.bo.rtmp.RTMPStreamIdBo;
import com.dratelor.mix.open.api.bo.rtmp.RTMPStreamInfoBo;
import com.dratelor.mix.open.api.bo.rtmp.RTMPTitleBo;

import javax.validation.Valid;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping(value = "/v3/open/rtmp")
public interface RTMPResource {

    @PostMapping(value = "/add_stream")
    Result addStream(@RequestBody @Valid RTMPTitleBo rtmpTitleBo, BindingResult bindingResult);

    @PostMapping(value = "/get_live_stream")
    Result getLiveStream(@RequestBody @Valid RTMPStreamInfoBo rtmpStreamInfoBo, BindingResult bindingResult);

    /**
     * Takes no parameters, so the caller sends no body and nothing is validated.
     */
    @PostMapping(value = "/find_page")
    Result findPage();

    /**
     * Invalid input lands in bindingResult rather than causing a rejection, and the implementation
     * decides the response.
     */
    @PostMapping(value = "/delete_stream")
    Result deleteStream(@RequestBody @Valid RTMPStreamIdBo rtmpStreamIdBo, BindingResult bindingResult);

}
