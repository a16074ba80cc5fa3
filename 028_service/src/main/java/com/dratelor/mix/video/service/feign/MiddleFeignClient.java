/*
 * Declares the internal HTTP calls this service makes to the middle-platform union service:
 * resolving an uploaded image URL, reading user channel permissions, looking up device and channel
 * details, writing backtrack log entries and fetching server details. Spring Cloud OpenFeign
 * builds the implementation at run time. Each method posts its single argument as a JSON request
 * body and decodes the response into the project's Result wrapper. addBacktrackLog uses a raw
 * Result, so any data it returns is left untyped. Callers should check the Result rather than
 * assume a call succeeded, since a fallback can answer in place of the remote service.
 */
package com.dratelor.mix.video.service.feign;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.video.api.bo.BacktrackLogBo;
import com.dratelor.mix.video.api.bo.device.ChannelDeviceInfoBo;
import com.dratelor.mix.video.api.bo.device.DeviceChannelBo;
import com.dratelor.mix.video.api.bo.device.UserChannelBo;
import com.dratelor.mix.video.api.vo.device.ChannelDeviceInfoVo;
import com.dratelor.mix.video.api.vo.device.UserChannelVo;
import com.dratelor.mix.video.service.feign.bo.BasicDeviceChannelQueryBo;
import com.dratelor.mix.video.service.feign.bo.ServerInfoBo;
import com.dratelor.mix.video.service.feign.bo.ServerInfoIPBo;
import com.dratelor.mix.video.service.feign.bo.ServiceImageUrlBo;
import com.dratelor.mix.video.service.feign.fallback.MiddleFeignClientFallback;
import com.dratelor.mix.video.service.feign.vo.ChannelDeviceVo;
import com.dratelor.mix.video.service.feign.vo.DeviceInfoVo;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 中台相关交互feign
 */
@FeignClient(name = "mix-middle-union", path = "/v3/", fallback = MiddleFeignClientFallback.class)
public interface MiddleFeignClient {
        /**
         * 上传文件后getUrl
         */
        @PostMapping("/inner/file/get_service_image_url")
        Result<String> getServiceImageUrl(@RequestBody ServiceImageUrlBo uploadBo);

        /**
         * 获取用户通道权限
         */
        @PostMapping("/inner/upms/channel_roles/list/channel/Permissions")
        Result<List<UserChannelVo>> channelPermission(@RequestBody UserChannelBo permissionBo);

        /**
         * 获取设备基础信息
         */
        @PostMapping("/inner/basic/device/channel_device_info")
        Result<ChannelDeviceInfoVo> getChannelDeviceInfo(@RequestBody ChannelDeviceInfoBo idcChannelBo);


        /**
         * 根据设备序列号查询设备信息
         */
        @PostMapping("/inner/basic/device/query_device_by_device_sn")
        Result<DeviceInfoVo> queryDeviceByDeviceSn(@RequestBody BasicDeviceChannelQueryBo deviceBo);

        /**
         * 记录操作日志
         */
        @PostMapping("/inner/basic/log/backtrack/add")
        Result addBacktrackLog(@RequestBody BacktrackLogBo backtrackLogBo);


        /**
         * Every method here goes to the mix-middle-union instance found by service name under the
         * /v3/ prefix, not to a fixed URL. When Feign fallbacks are enabled, a failed call returns
         * the MiddleFeignClientFallback result instead of throwing. Returns a list of
         * ChannelDeviceVo for the DeviceChannelBo query.
         */
        @PostMapping("inner/basic/device/get_idc_id")
        Result<List<ChannelDeviceVo>> getIdcId(@RequestBody DeviceChannelBo deviceChannelBo);

        /**
         * Posts the ServerInfoBo query and reads back a ServerInfoIPBo. Like getIdcId, its mapping
         * has no leading slash and sits under the client's /v3/ prefix; on failure it follows the
         * same fallback rule as the other methods.
         */
        @PostMapping("inner/basic/server/manage/getServer")
        Result<ServerInfoIPBo> getServer(@RequestBody ServerInfoBo serverInfoBo);
}
