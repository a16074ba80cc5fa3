/*
 * Declares POST endpoints under v3/inner/basic/device for device and channel lookups and for
 * addBatchGb, each returning a Result. Every @Valid body except the one in addBatchGb has no
 * BindingResult beside it, so a failed check raises an exception before the method runs.
 * addBatchGb alone receives its errors through a BindingResult. Two methods declare typed results,
 * so a caller can read the payload type from the signature.
 */
package com.dratelor.mix.basic.api.resource;

import com.dratelor.mix.basic.api.bo.IdsBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceChannelQueryBo;
import com.dratelor.mix.basic.api.bo.device.ChannelDeviceInfoBo;
import com.dratelor.mix.basic.api.bo.device.FindChannelListBo;
import com.dratelor.mix.basic.api.bo.device.GBDeviceBo;
import com.dratelor.mix.basic.api.bo.device.QueryChannelsBo;
import com.dratelor.mix.basic.api.bo.device.QuerySnByConnectCodeBo;
import com.dratelor.mix.basic.api.bo.device.QuerySnByRealSnBo;
import com.dratelor.mix.basic.api.bo.device.ServerInforBo;
import com.dratelor.mix.basic.api.bo.device.XwsDeviceBo;
import com.dratelor.mix.basic.api.vo.device.ChannelDeviceInfoVo;
import com.dratelor.mix.basic.api.vo.device.QuerySnByRealSnVo;
import com.dratelor.mix.common.core.support.result.Result;

import java.util.List;

import javax.validation.Valid;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping("v3/inner/basic/device")
public interface DeviceInnerResource {

    @PostMapping("query_device_by_device_sn")
    Result queryDeviceByDeviceSn(@RequestBody @Valid BasicDeviceChannelQueryBo basicDeviceChannelQueryBo);

    @PostMapping("get_device_info_by_xws")
    Result getDeviceInfoByXws(@RequestBody @Valid XwsDeviceBo xwsDeviceBo);

    /**
     * The path is the bare segment sn, and the body is bound without validation.
     */
    @PostMapping("sn")
    public Result<QuerySnByRealSnVo> selectSnByRealSn(@RequestBody QuerySnByRealSnBo querySnByRealSnBo);

    /**
     * get_channel_list and get_channels take the same QueryChannelsBo body, bound without
     * validation, and differ only in path.
     */
    @PostMapping("get_channel_list")
    public Result getChannelList(@RequestBody QueryChannelsBo queryChannelsBo);

    @PostMapping("get_channels")
    public Result getChannels(@RequestBody QueryChannelsBo queryChannelsBo);

    @PostMapping("channel_device_info")
    public Result getChannelDeviceInfo(@RequestBody @Valid ChannelDeviceInfoBo channelDeviceInfoBo);

    @PostMapping("find_channel_list")
    public Result findChannelList(@RequestBody @Valid FindChannelListBo findChannelListBo);

    @PostMapping("find_channel_list_by_ids")
    public Result findChannelListByIds(@RequestBody @Valid IdsBo idsBo);

    /**
     * The body is not validated, and the result is declared as a list of ChannelDeviceInfoVo
     * wrapped in Result.
     */
    @PostMapping("get_idc_id")
    public Result<List<ChannelDeviceInfoVo>> getIdcId(@RequestBody ServerInforBo serverInforBo);

    @PostMapping("add_batch_gb")
    public Result addBatchGb(@Valid @RequestBody GBDeviceBo deviceBo, BindingResult bindingResult);

    @PostMapping("getDeviceByConnectCode")
    public Result getDeviceByConnectCode(@RequestBody QuerySnByConnectCodeBo querySnByConnectCodeBo);
}
