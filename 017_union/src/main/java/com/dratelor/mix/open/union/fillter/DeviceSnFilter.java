/*
 * Checks and normalizes the deviceSn field in the JSON body of POST requests to a fixed list of
 * paths before they go further down the chain. A listed request is wrapped in MyRequestWrapper,
 * and checkDeviceSn validates its deviceSn. A value containing '#' is then resolved through
 * DeviceResourceImpl to a real serial and channel, and a value containing '_' is split into serial
 * and channel. The rewritten JSON continues in a new wrapper, while any failure writes a localized
 * JSON error through the BaseFilter helpers and stops the chain.
 */
package com.dratelor.mix.open.union.fillter;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.mix.common.core.constant.LanguageTypeEnum;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.web.filter.MyRequestWrapper;
import com.dratelor.mix.open.api.bo.QuerySnByRealSnBo;
import com.dratelor.mix.open.service.resource.impl.DeviceResourceImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.annotation.Resource;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * @description: 用于检测入参中的设备号是否合法，存在时进行转换
 */
@Component
public class DeviceSnFilter  extends BaseFilter implements Filter {

    private static final Logger log = LoggerFactory.getLogger(DeviceSnFilter.class);

    @Resource
    private DeviceResourceImpl deviceResourceImpl;

    @Value("${system.langange}")
    private String language;


    /**
     * Despite the name, these are the only paths this filter inspects. They are matched exactly
     * against getRequestURI, which includes any context path and leaves out the query string.
     */
    private List<String> excludeUrls = new ArrayList<>();
    /**
     * 初始化时加入需要校验设备号的地址
     */
    public DeviceSnFilter(){
        excludeUrls.add("/actuator/health");
        excludeUrls.add("/v3/open/live/get_live_stream");
        excludeUrls.add("/v3/open/ptz/ptz_control_start");
        excludeUrls.add("/v3/open/ptz/ptz_control_stop");
        excludeUrls.add("/v3/open/ptz/ptz_ability_get");
        excludeUrls.add("/v3/open/ptz/ptz_move_stat_get");
        excludeUrls.add("/v3/open/ptz/ptz_move_start");
        excludeUrls.add("/v3/open/ptz/ptz_move_stop");
        excludeUrls.add("/v3/open/ptz/ptz_fi_start");
        excludeUrls.add("/v3/open/ptz/ptz_fi_stop");
        excludeUrls.add("/v3/open/ptz/ptz_preset_locate");
        excludeUrls.add("/v3/open/ptz/ptz_presets_get");
        excludeUrls.add("/v3/open/video/query_record");
        excludeUrls.add("/v3/open/video/get_record_playback_time");
        excludeUrls.add("/v3/open/video/platform/query_record");
        excludeUrls.add("/v3/open/video/platform/get_record_playback_time");
        excludeUrls.add("/v3/open/voice/voice_intercom_control_start");
        excludeUrls.add("/v3/open/voice/voiceIntercom");
        excludeUrls.add("/v3/open/voice/voice_intercom_control_stop");
        excludeUrls.add("/v3/open/ptz/ptz_zoom_zone");
        excludeUrls.add("/v3/open/device/getChannels");
        excludeUrls.add("/v3/open/device/getChannelList");
    }

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain)
            throws IOException, ServletException {

        HttpServletRequest httpRequest = (HttpServletRequest) servletRequest;
        HttpServletResponse httpResponse = (HttpServletResponse) servletResponse;
        String requestUri = httpRequest.getRequestURI();
        // 只处理列表中的地址
        if(excludeUrls.contains(requestUri) && !requestUri.contains("/monitor/druid")){
            String methodType = httpRequest.getMethod();
            // For listed paths the wrapper, not the original request, is what the chain receives,
            // whether the method is POST or not.
            MyRequestWrapper requestWrapper = new MyRequestWrapper(httpRequest,null);
            String body = requestWrapper.getBody();
            //只有当请求为post时再进行拦截
            if("POST".equals(methodType)){
                try {
                    JSONObject jsonObject = JSONObject.parseObject(body);
                    // A body that is not JSON, or has no deviceSn, throws here and ends in the
                    // catch below as CHECK_DEVICESN_INVALID.
                    String OldDeviceSn = jsonObject.get("deviceSn").toString();
                    //进行新老设备号校验
                    if(!(checkDeviceSn(OldDeviceSn,httpResponse)))return;
                    // '#' is tested before '_', so a value holding both is looked up rather than
                    // split.
                    if(OldDeviceSn.contains("#"))//新生成的设备号
                    {
                        QuerySnByRealSnBo querySnByRealSnBo = new QuerySnByRealSnBo();
                        querySnByRealSnBo.setRealSn(OldDeviceSn);
                        // The reply's data is cast to a Map and must carry sn and serialNumber; if
                        // either is missing, toString throws and the catch reports an invalid
                        // serial.
                        Result deviceByRelSn = deviceResourceImpl.getDeviceByRelSn(querySnByRealSnBo);
                        //实际生成的结果
                        if(!Result.SUCCESS.getCode().equals(deviceByRelSn.getCode()) || deviceByRelSn.getData()==null){
                            errorResponse(httpResponse, buildErrorMsg(BusinessErrorEnum.OPEN_DEVICE_NOT_EXIST));
                            return;
                        }
                        //把真正的设备号和通道号传进实体
                        Map data = (Map)deviceByRelSn.getData();
                        jsonObject.put("deviceSn",data.get("sn").toString());
                        jsonObject.put("channelNum", data.get("serialNumber").toString());

                    }else if(OldDeviceSn.contains("_")){//老的设备号进行拆分
                        // Examples: "AB12_3" becomes deviceSn AB12, channelNum 3. "AB12_123456"
                        // has a six-character second part, so it stays whole with channelNum 0.
                        // "AB12_" splits to one part because split drops trailing empties, so it
                        // also stays whole with 0. "A_B_C" yields A and B and drops C.
                        String[] OldDeviceSnSplit = OldDeviceSn.split("_");
                        //通道号比较长，认为是裸设备号，整体作为设备号，通道号置0
                        if(OldDeviceSnSplit.length<2 || OldDeviceSnSplit[1].length()>5){
                            jsonObject.put("deviceSn",OldDeviceSn);
                            jsonObject.put("channelNum","0");
                        }else {
                            jsonObject.put("deviceSn",OldDeviceSnSplit[0]);
                            jsonObject.put("channelNum", OldDeviceSnSplit[1]);
                        }
                    }
                    // Reached for every serial that passed, including ones with neither '#' nor
                    // '_', which keep deviceSn as sent and get no channelNum.
                    requestWrapper= new MyRequestWrapper(httpRequest,JSONObject.toJSONString(jsonObject));//将新的请求body放入到requestWrapper中，下游拿requestWrapper即可
                } catch (Exception e) {
                    log.error("deviceSn check failed", e);
                    errorResponse(httpResponse, buildErrorMsg(BusinessErrorEnum.CHECK_DEVICESN_INVALID));
                    return;
                }

            }
            filterChain.doFilter(requestWrapper, httpResponse);
        }else{
            // Any path not in the list goes down the chain with the original request and response
            // untouched.
            filterChain.doFilter(servletRequest, servletResponse);
        }
    }


    /**
     * Returns false after writing the matching error to the response. Values over 64 characters
     * fail the length check, and the pattern admits only ASCII letters, digits, '_' and '#', with
     * an empty string included.
     */
    public Boolean checkDeviceSn(String deviceSn,HttpServletResponse httpResponse) throws IOException{
        Boolean flag = true;
        String pattern = "^[\\dA-Za-z0-9_#]*$";//数字、字母、下划线、#
        int max = 64;
        int min = 0;
        if(deviceSn.length()>max){
            flag = false;
            errorResponse(httpResponse, buildErrorMsg(BusinessErrorEnum.CHECK_DEVICESN_LENGTH_MAX_INVALID));
        }
        if(deviceSn.length()<min){
            flag = false;
            errorResponse(httpResponse, buildErrorMsg(BusinessErrorEnum.CHECK_DEVICESN_LENGTH_MIN_INVALID));
        }
        boolean res = Pattern.compile(pattern).matcher(deviceSn).matches();
        if(!res){
            flag = false;
            errorResponse(httpResponse, buildErrorMsg(BusinessErrorEnum.CHECK_DEVICESN_INVALID));
        }
        return flag;
    }

    /**
     * Uses the enum's English message when system.langange equals the EN value of
     * LanguageTypeEnum; otherwise it keeps the message Result.error set.
     */
    @Override
    protected Result buildErrorMsg(BusinessErrorEnum businessErrorEnum) {
        Result<Object> error = Result.error(businessErrorEnum);
        //语言名称
        if (language.equals(LanguageTypeEnum.EN.getValue())) {
            error.setMsg(businessErrorEnum.getMsgEn());
        }
        return error;
    }
}
