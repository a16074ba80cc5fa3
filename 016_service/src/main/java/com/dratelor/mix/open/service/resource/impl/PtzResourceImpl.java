/*
 * Exposes pan-tilt-zoom camera operations as REST endpoints. Each endpoint stamps a fixed method
 * name onto its request body and passes it to one of two shared helpers. Both helpers first look
 * up the channel id from the device serial and channel number through the device service, write it
 * into the body, then call the video service. A non-success code becomes a MixException; otherwise
 * the payload's result is re-parsed into the endpoint's response class. Bodies of type
 * QueryBasePtzBo go through queryPtzControlResolveMethod, which also forwards the current request
 * URL, while ptzZoomZone builds its own body.
 */
package com.dratelor.mix.open.service.resource.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.open.api.bo.device.BasicDeviceChannelQueryBo;
import com.dratelor.mix.open.api.bo.ptz.BasePtzBo;
import com.dratelor.mix.open.api.bo.ptz.PtzAbilityGetBo;
import com.dratelor.mix.open.api.bo.ptz.PtzFiStartBo;
import com.dratelor.mix.open.api.bo.ptz.PtzFiStopBo;
import com.dratelor.mix.open.api.bo.ptz.PtzMoveStartBo;
import com.dratelor.mix.open.api.bo.ptz.PtzMoveStatGetBo;
import com.dratelor.mix.open.api.bo.ptz.PtzMoveStopBo;
import com.dratelor.mix.open.api.bo.ptz.PtzPresetLocateBo;
import com.dratelor.mix.open.api.bo.ptz.PtzPresetsGetBo;
import com.dratelor.mix.open.api.bo.ptz.PtzZoomZoneBo;
import com.dratelor.mix.open.api.bo.ptz.PtzZoomZoneInfo;
import com.dratelor.mix.open.api.bo.ptz.PtzZoomZoneItemBo;
import com.dratelor.mix.open.api.bo.ptz.QueryBasePtzBo;
import com.dratelor.mix.open.api.resource.PtzResource;
import com.dratelor.mix.open.api.vo.device.DeviceChannelQueryVo;
import com.dratelor.mix.open.api.vo.ptz.BasePtzVo;
import com.dratelor.mix.open.api.vo.ptz.GetPtzAbilityVo;
import com.dratelor.mix.open.api.vo.ptz.PtzFiStartVo;
import com.dratelor.mix.open.api.vo.ptz.PtzFiStopVo;
import com.dratelor.mix.open.api.vo.ptz.PtzMoveStartVo;
import com.dratelor.mix.open.api.vo.ptz.PtzMoveStatGetVo;
import com.dratelor.mix.open.api.vo.ptz.PtzMoveStopVo;
import com.dratelor.mix.open.api.vo.ptz.PtzPresetLocateVo;
import com.dratelor.mix.open.api.vo.ptz.PtzPresetsGetVo;
import com.dratelor.mix.open.api.vo.ptz.PtzZoomZoneVo;
import com.dratelor.mix.open.service.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.open.service.feign.DeviceFeignClient;
import com.dratelor.mix.open.service.feign.VideoFeignClient;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * @Description 云控平台：查询、控制设备实现类
 */
@RestController
public class PtzResourceImpl implements PtzResource {

    private static final Logger log = LoggerFactory.getLogger(PtzResourceImpl.class);

    /**
     * Both remote PTZ paths, ptzControl and queryQtzControl, go through this one client.
     */
    @Resource
    private VideoFeignClient ptzControlFeignClient;

    @Resource
    private DeviceFeignClient deviceFeignClient;

    /**
     * Here the audit type is "other" although the call only reads capabilities, while
     * ptzMoveStatGet below uses "select".
     */
    @BacktrackLogAnn(type = "other", resourceName = "mix-open")
    @Override
    public Result<GetPtzAbilityVo> ptzAbilityGet(@Valid QueryBasePtzBo<PtzAbilityGetBo> body, BindingResult bindingResult) {
        // The method string is the only thing telling the video service which operation to run, so
        // it must be set before the helper logs and sends the body.
        body.setMethod("ptz_ability_get");
        GetPtzAbilityVo getPtzAbilityVo = queryPtzControlResolveMethod(body, GetPtzAbilityVo.class);
        return Result.success(getPtzAbilityVo);
    }

    @BacktrackLogAnn(type = "select", resourceName = "mix-open")
    @Override
    public Result<PtzMoveStatGetVo> ptzMoveStatGet(@Valid QueryBasePtzBo<PtzMoveStatGetBo> body, BindingResult bindingResult) {
        body.setMethod("ptz_move_stat_get");
        PtzMoveStatGetVo ptzMoveStatGetVo = queryPtzControlResolveMethod(body, PtzMoveStatGetVo.class);
        return Result.success(ptzMoveStatGetVo);
    }

    @BacktrackLogAnn(type = "other", resourceName = "mix-open")
    @Override
    public Result<PtzMoveStartVo> ptzMoveStart(@Valid BasePtzBo<PtzMoveStartBo> body, BindingResult bindingResult) {

        // BasePtzBo bodies take the plain control path, which sends no request URL and does not
        // single out the expired-control code.
        body.setMethod("ptz_move_start");
        PtzMoveStartVo ptzMoveStatGetVo = ptzControlResolveMethod(body, PtzMoveStartVo.class);
        return Result.success(ptzMoveStatGetVo);
    }

    @BacktrackLogAnn(type = "other", resourceName = "mix-open")
    @Override
    public Result<PtzMoveStopVo> ptzMoveStop(@Valid QueryBasePtzBo<PtzMoveStopBo> body, BindingResult bindingResult) {

        // Stopping goes through the query helper, so it sends the request URL and maps the
        // expired-control code, unlike ptzMoveStart.
        body.setMethod("ptz_move_stop");
        PtzMoveStopVo ptzMoveStopVo = queryPtzControlResolveMethod(body, PtzMoveStopVo.class);
        return Result.success(ptzMoveStopVo);
    }

    @BacktrackLogAnn(type = "other", resourceName = "mix-open")
    @Override
    public Result<PtzFiStartVo> ptzFiStart(@Valid BasePtzBo<PtzFiStartBo> body, BindingResult bindingResult) {

        body.setMethod("ptz_fi_start");
        PtzFiStartVo ptzFiStartVo = ptzControlResolveMethod(body, PtzFiStartVo.class);
        return Result.success(ptzFiStartVo);
    }

    @BacktrackLogAnn(type = "other", resourceName = "mix-open")
    @Override
    public Result<PtzFiStopVo> ptzFiStop(@Valid QueryBasePtzBo<PtzFiStopBo> body, BindingResult bindingResult) {

        body.setMethod("ptz_fi_stop");
        PtzFiStopVo ptzFiStopVo = queryPtzControlResolveMethod(body, PtzFiStopVo.class);
        return Result.success(ptzFiStopVo);
    }

    @BacktrackLogAnn(type = "other", resourceName = "mix-open")
    @Override
    public Result<PtzPresetLocateVo> ptzPresetLocate(@Valid BasePtzBo<PtzPresetLocateBo> body, BindingResult bindingResult) {

        body.setMethod("ptz_preset_locate");
        PtzPresetLocateVo ptzPresetLocateVo = ptzControlResolveMethod(body, PtzPresetLocateVo.class);

        return Result.success(ptzPresetLocateVo);
    }

    @BacktrackLogAnn(type = "other", resourceName = "mix-open")
    @Override
    public Result<PtzPresetsGetVo> ptzPresetsGet(@Valid QueryBasePtzBo<PtzPresetsGetBo> body, BindingResult bindingResult) {

        body.setMethod("ptz_presets_get");
        PtzPresetsGetVo ptzPresetsGetVo = queryPtzControlResolveMethod(body, PtzPresetsGetVo.class);

        return Result.success(ptzPresetsGetVo);
    }

    /**
     * ptzControlFeignClient.ptzControl 接口的通用前置方法
     *
     * @param basePtzBo
     * @param clazz
     * @param <T>
     * @return
     */
    private <T> T ptzControlResolveMethod(BasePtzBo basePtzBo, Class<T> clazz) {
        // The body is logged before the channel id is filled in, so the logged channelId is
        // whatever the client sent.
        log.info("ptzControlResolveMethod basePtzBo=" + JSON.toJSONString(basePtzBo));

        // String concatenation turns the channel number into its decimal text, for example 2
        // becomes "2", which the device lookup expects. If the lookup finds nothing, getChannelId
        // throws NO_DEVICE and no PTZ call is made.
        String channelId = getChannelId(basePtzBo.getDeviceSn(), basePtzBo.getChannelNum() + "");
        // The body is changed in place, so the video service receives the server-resolved channel
        // id rather than any value the client supplied.
        basePtzBo.setChannelId(channelId);

        // 远程调用
        Result<BasePtzVo> basePtzVoResult = ptzControlFeignClient.ptzControl(basePtzBo);

        // Any code other than SUCCESS is rethrown with the remote code and message, so callers of
        // this helper never receive a failed Result.
        if (basePtzVoResult.getCode().intValue() != BusinessErrorEnum.SUCCESS.getCode()) {
            throw new MixException(basePtzVoResult.getCode(), basePtzVoResult.getMsg());
        }
        BasePtzVo data = basePtzVoResult.getData();
        if (null != data) {
            Object result = data.getResult();
            if (null != result) {
                // The result arrives as a generic object. Serializing it back to JSON and parsing
                // it into clazz is what gives the caller a typed value.
                String resultStr = JSONObject.toJSONString(result);
                // A blank string or an empty JSON object counts as no result, so the endpoint
                // returns success with null data.
                if (StringUtils.isNotBlank(resultStr) && !resultStr.equals("{}")) {
                    return JSONObject.parseObject(resultStr, clazz);
                }
            }
        }
        return null;
    }

    /**
     * ptzControlFeignClient.queryQtzControl 接口的通用前置方法
     *
     * @param basePtzBo
     * @param clazz
     * @param <T>
     * @return
     */
    private <T> T queryPtzControlResolveMethod(QueryBasePtzBo basePtzBo, Class<T> clazz) {
        // 获取HttpServletRequest
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
        // 获取请求地址
        String referer = String.valueOf(request.getRequestURL());

        // The URL captured above is passed as the second argument of queryQtzControl.
        // RequestContextHolder.currentRequestAttributes throws IllegalStateException when no
        // request is bound to the thread, so this helper only works on a web request thread.
        log.info("ptzControlResolveMethod basePtzBo=" + JSON.toJSONString(basePtzBo));

        String channelId = getChannelId(basePtzBo.getDeviceSn(), basePtzBo.getChannelNum() + "");
        basePtzBo.setChannelId(channelId);

        // 远程调用
        Result<BasePtzVo> basePtzVoResult = ptzControlFeignClient.queryQtzControl(basePtzBo, referer);

        // Unlike ptzControlResolveMethod, this path also logs the full remote response before
        // checking it.
        log.info("ptzControlResolveMethod dmsExecuteResult=" + JSON.toJSONString(basePtzVoResult));

        if (basePtzVoResult.getCode().intValue() != BusinessErrorEnum.SUCCESS.getCode()) {
            // An expired control session is rethrown from the enum constant, so its message comes
            // from the enum. All other failures keep the remote code and message.
            if (basePtzVoResult.getCode().intValue() == BusinessErrorEnum.CLOUD_PLATFORM_CONTROL_EXPIRED.getCode()) {
                throw new MixException(BusinessErrorEnum.CLOUD_PLATFORM_CONTROL_EXPIRED);
            }
            throw new MixException(basePtzVoResult.getCode(), basePtzVoResult.getMsg());
        }

        BasePtzVo data = basePtzVoResult.getData();
        if (null != data) {
            Object result = data.getResult();
            if (null != result) {
                String resultStr = JSONObject.toJSONString(result);
                if (StringUtils.isNotBlank(resultStr) && !resultStr.equals("{}")) {
                    return JSONObject.parseObject(resultStr, clazz);
                }
            }
        }
        return null;
    }

    /**
     * 远程调用Feign接口 获取通道号
     *
     * @param deviceSn
     * @param channelNum
     * @return
     */
    public String getChannelId(String deviceSn, String channelNum) {
        // 远程调用
        BasicDeviceChannelQueryBo basicDeviceChannelQueryBo = new BasicDeviceChannelQueryBo();
        // The channel number travels as text, as produced by the callers' concatenation.
        basicDeviceChannelQueryBo.setDeviceSn(deviceSn);
        basicDeviceChannelQueryBo.setChannelNumber(channelNum);

        Result<DeviceChannelQueryVo> deviceChannelQueryVoResult =
                deviceFeignClient.queryDeviceChannelBySnAndNumber(basicDeviceChannelQueryBo);

        DeviceChannelQueryVo data = deviceChannelQueryVoResult.getData();
        // Only the payload is checked, not the result code: any response without data is reported
        // as NO_DEVICE.
        if (null == data) {
            throw new MixException(BusinessErrorEnum.NO_DEVICE);
        }
        return data.getChannelId();
    }


    /**
     * ptz_zoom_zone-单指控制局部放大缩小
     *
     * @param body
     * @param bindingResult
     * @return
     */
    @BacktrackLogAnn(type = "other", resourceName = "mix-open")
    @Override
    public Result<PtzZoomZoneVo> ptzZoomZone(@Valid PtzZoomZoneBo body, BindingResult bindingResult) {
        // Zoom direction has no default, so a missing value is rejected as a parameter format
        // error before any remote call.
        if (body.getZoomIn() == null) {
            throw new MixException(BusinessErrorEnum.BASE_PARAM_FORMAT);
        }
        // The selected rectangle (left, top, width, height) and the window size it was drawn in
        // are packed in that constructor order.
        PtzZoomZoneInfo ptzZoomZoneInfo = new PtzZoomZoneInfo(body.getSelLeft(), body.getSelTop(),
                body.getSelWidth(), body.getSelHeight(), body.getWndWidth(), body.getWndHeight());
        PtzZoomZoneItemBo ptzZoomZoneItemBo = new PtzZoomZoneItemBo(body.getChannelNum(), ptzZoomZoneInfo, body.getZoomIn());

        // The channel id is resolved before the body is built because the BasePtzBo constructor
        // takes it directly. An unknown device throws NO_DEVICE here.
        String channelId = getChannelId(body.getDeviceSn(), body.getChannelNum() + "");

        // The method name "ptz_zoom_zone" and the caller's token are set through the constructor
        // instead of setters.
        BasePtzBo<PtzZoomZoneItemBo> basePtzBo = new BasePtzBo<>(body.getDeviceSn(), body.getChannelNum(),
                channelId, body.getToken(), "ptz_zoom_zone", ptzZoomZoneItemBo);

        log.info("ptzZoomZoneMethod basePtzBo=" + JSON.toJSONString(basePtzBo));

        // This uses the control path, so no request URL is sent and an expired-control code is
        // rethrown with its remote message.
        Result<BasePtzVo> basePtzVoResult = ptzControlFeignClient.ptzControl(basePtzBo);

        log.info("ptzControlResolveMethod dmsExecuteResult=" + JSON.toJSONString(basePtzVoResult));

        if (basePtzVoResult.getCode().intValue() != BusinessErrorEnum.SUCCESS.getCode()) {
            throw new MixException(basePtzVoResult.getCode(), basePtzVoResult.getMsg());
        }

        BasePtzVo data = basePtzVoResult.getData();
        if (null != data) {
            Object result = data.getResult();
            if (null != result) {
                String resultStr = JSONObject.toJSONString(result);
                if (StringUtils.isNotBlank(resultStr) && !resultStr.equals("{}")) {

                    // The same empty-result rule as the helpers applies, but the parsed value is
                    // wrapped in Result here.
                    return Result.success(JSONObject.parseObject(resultStr, PtzZoomZoneVo.class));
                }
            }
        }

        // When the result is absent or "{}", success is returned with no data.
        return Result.success();
    }
}
