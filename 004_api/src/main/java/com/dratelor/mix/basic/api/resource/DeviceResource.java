/*
 * Declares the device endpoints under v3/basic/device, each returning a Result. They add, update,
 * delete, move, list and page devices, search ranges, reboot devices and manage channels.
 * Validation differs per method. Most validated bodies pair @Valid with a BindingResult, so errors
 * reach the method. move validates without one and so fails with an exception. add_batch checks
 * only one validation group. add, update, page and several others bind their bodies unchecked.
 * enable_channel is mapped with @RequestMapping and so is not limited to POST.
 */
package com.dratelor.mix.basic.api.resource;

import com.dratelor.mix.basic.api.bo.IdsBo;
import com.dratelor.mix.basic.api.bo.OpenChannelPageBo;
import com.dratelor.mix.basic.api.bo.device.AddBatchOnviefBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceDeleteBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceExampleBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceGetBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceListBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceMoveBo;
import com.dratelor.mix.basic.api.bo.device.ChannelDeviceInfoBo;
import com.dratelor.mix.basic.api.bo.device.CloudSeeDeviceQueryBo;
import com.dratelor.mix.basic.api.bo.device.DeviceChannelGbCode;
import com.dratelor.mix.basic.api.bo.device.DeviceRebootBo;
import com.dratelor.mix.basic.api.bo.device.DeviceRebootLogBo;
import com.dratelor.mix.basic.api.bo.device.DeviceValidateFactory;
import com.dratelor.mix.basic.api.bo.device.EnableChannelBo;
import com.dratelor.mix.basic.api.bo.device.FindChannelListBo;
import com.dratelor.mix.basic.api.bo.device.GBDeviceBo;
import com.dratelor.mix.basic.api.bo.device.OnvifDeviceQueryBo;
import com.dratelor.mix.basic.api.bo.device.QueryDeviceBo;
import com.dratelor.mix.basic.api.bo.device.UpdateDeviceNameBo;
import com.dratelor.mix.basic.api.bo.device.UpdateGbDeviceChannelIdBo;
import com.dratelor.mix.basic.api.bo.device.XwsDeviceBo;
import com.dratelor.mix.common.core.support.result.Result;

import javax.validation.Valid;

import org.springframework.validation.BindingResult;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping("v3/basic/device")
public interface DeviceResource {

    @PostMapping("get_device_info_by_xws")
    Result getDeviceInfoByXws(@RequestBody @Valid XwsDeviceBo xwsDeviceBo, BindingResult bindingResult);

    @PostMapping("add")
    Result addDevice(@RequestBody BasicDeviceBo deviceBo);

    @PostMapping("addGb")
    Result addGb(@Valid @RequestBody GBDeviceBo deviceBo, BindingResult bindingResult);

    @PostMapping("add_batch")
    Result addDeviceBatch(@RequestBody @Validated({DeviceValidateFactory.OnvifBatch.class})BasicDeviceListBo basicDeviceListBo);

    @PostMapping("update")
    Result updateDevice(@RequestBody BasicDeviceBo deviceBo);

    @PostMapping("update_gb_channel_id")
    Result updateGbChannelId(@RequestBody UpdateGbDeviceChannelIdBo gbDeviceBo);

    @PostMapping("update_device_name")
    Result updateDeviceName(@RequestBody UpdateDeviceNameBo updateDeviceNameBo);

    @PostMapping("delete")
    Result deleteDevice(@RequestBody @Valid BasicDeviceDeleteBo basicDeviceDeleteBo, BindingResult bindingResult);

    @PostMapping("get")
    Result getDevice(@RequestBody @Valid BasicDeviceGetBo basicDeviceGetBo, BindingResult bindingResult);

    @PostMapping("list")
    Result list(@RequestBody BasicDeviceExampleBo example);

    @PostMapping("move")
    Result move(@RequestBody @Valid BasicDeviceMoveBo basicDeviceMoveBo);

    @PostMapping("search_onvif_range")
    Result searchOnvifDevice(@RequestBody @Valid OnvifDeviceQueryBo onvifDeviceQueryBo, BindingResult bindingResult);

    @PostMapping("search_cloudsee_range")
    Result searcCloudseeDevice(@RequestBody @Valid CloudSeeDeviceQueryBo cloudSeeDeviceQueryBo, BindingResult bindingResult);

    @PostMapping("channel_device_info")
    public Result getChannelDeviceInfo(@RequestBody @Valid ChannelDeviceInfoBo channelDeviceInfoBo, BindingResult bindingResult);

    @PostMapping("find_channel_list")
    public Result findChannelList(@RequestBody @Valid FindChannelListBo findChannelListBo, BindingResult bindingResult);

    @PostMapping("find_channel_list_by_ids")
    public Result findChannelListByIds(@RequestBody @Valid IdsBo idsBo, BindingResult bindingResult);

    @PostMapping("page")
    Result page(@RequestBody QueryDeviceBo queryDeviceBo);

    /**
     * Reuses BasicDeviceDeleteBo as the request body, so the same constraints apply as for delete.
     */
    @PostMapping("get_by_sns")
    Result getBySns(@RequestBody @Valid BasicDeviceDeleteBo basicDeviceDeleteBo, BindingResult bindingResult);

    /**
     * With no method restriction, this mapping accepts any HTTP method at enable_channel, though a
     * request body still has to be present.
     */
    @RequestMapping("enable_channel")
    Result enableChannel(@RequestBody @Valid EnableChannelBo enableChannelBo, BindingResult bindingResult);

    /**
     * The reboot request body is bound without validation.
     */
    @PostMapping("rebootDeviceByIds")
    public Result rebootDeviceByIds(@RequestBody DeviceRebootBo deviceBo);

    @PostMapping("rebootLogPage")
    public Result rebootLogPage(@Valid @RequestBody DeviceRebootLogBo deviceLog, BindingResult bindingResult);

    @PostMapping("updateChannelGbCode")
    public Result updateChannelGbCode(@Valid @RequestBody DeviceChannelGbCode deviceChannelGbCode, BindingResult bindingResult);

    /**
     * This path alone starts with a slash, and Spring joins it to the prefix the same way as the
     * unslashed ones.
     */
    @PostMapping("/open_channel_page")
    public Result openChannelPage(@RequestBody OpenChannelPageBo openChannelPageBo);

    @PostMapping("add_batch_onvief")
    public Result addBatchOnvief(@Valid @RequestBody  AddBatchOnviefBo addBatOnvife, BindingResult bindingResult);

    /**
     * Shares its path segment and body type with DeviceInnerResource.addBatchGb, but sits under
     * v3/basic/device instead of v3/inner/basic/device.
     */
    @PostMapping("add_batch_gb")
    public Result addBatchGb(@Valid @RequestBody GBDeviceBo deviceBo, BindingResult bindingResult);

}
