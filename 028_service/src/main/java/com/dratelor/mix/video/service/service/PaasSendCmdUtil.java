/*
 * Sends a command to a device through the DMS Feign client and turns the untyped map it returns
 * into a Result. An outer code that is present and non-zero becomes the result code with a
 * localized message. Otherwise a non-zero errorcode inside the error map is used the same way. Any
 * result payload is copied into the data, and a fixed list of platform codes is then collapsed
 * into the single NO_SUPPORT_METHOD code with an English or Chinese message.
 */
package com.dratelor.mix.video.service.service;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.mix.common.core.constant.LanguageTypeEnum;
import com.dratelor.mix.common.core.exception.PaasBusinessErrorEnum;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.core.util.CurrentUserUtil;
import com.dratelor.mix.video.api.bo.paas.PassSendCmdBo;
import com.dratelor.mix.video.service.feign.PassDmsFeignClient;

import java.util.LinkedHashMap;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * sendcmd调用通用类
 */
@Component
@Slf4j
public class PaasSendCmdUtil {

    @Autowired
    private PassDmsFeignClient passDmsFeignClient;

    /**
     * 设备下发命令
     *
     * @param bo
     * @param deviceSn
     * @return
     */
    public Result<?> sendCmd(PassSendCmdBo bo, String deviceSn) {
        // The result starts as a success and stays so only if neither the outer code nor the inner
        // errorcode is non-zero.
        Result result = Result.success();
        // The response is read as a raw JSON map with keys code, msg, error and result, and code
        // and errorcode must be Integers or the casts throw.
        LinkedHashMap<String, Object> returnData = (LinkedHashMap<String, Object>) passDmsFeignClient.sendCmd(deviceSn, bo);
        //判断大的code是否报错
        if (Objects.isNull(returnData.get("code")) || (Integer) returnData.get("code") == 0) {
            // The outer code is missing or 0 here, so the device-level error block decides. For
            // example, error {errorcode: 0} keeps success, while errorcode 1001 sets code 1001.
            LinkedHashMap<String, Object> error = (LinkedHashMap<String, Object>) returnData.get("error");
            //判断数据体内code是否成功
            if (Objects.isNull(error) || Objects.isNull(error.get("errorcode")) || (Integer) error.get("errorcode") == 0) {
            } else {
                //获取真实设备错误码
                Integer code = (Integer) error.get("errorcode");
                result.setCode(code);
                // The device message is mapped to localized text for the current user's language.
                String msg = PaasBusinessErrorEnum.getSaasMsg(error.get("message") == null ? null : error.get("message").toString(), CurrentUserUtil.currentLang());
                result.setMessage(msg);
            }
        } else {
            //paas平台错误码转换后设置响应
            Integer code = (Integer) returnData.get("code");
            result.setCode(code);
            // This is the same translation as the device branch, applied to the outer msg field.
            String msg = PaasBusinessErrorEnum.getSaasMsg(returnData.get("msg") == null ? null : returnData.get("msg").toString(), CurrentUserUtil.currentLang());
            result.setMessage(msg);
        }
        //提取数据
        LinkedHashMap<String, Object> object = null;
        // Data is copied whenever the result key exists, even on error, and it may be null.
        if (returnData.containsKey("result")) {
            result.setData(returnData.get("result"));
        }

        //如果paas平台接口出现以下错误码,响应给前端设备不支持该业务错误码
        if (result.getCode().equals(PaasBusinessErrorEnum.TOP_SERVICE_EXCEPTION.getCode())
                || result.getCode().equals(PaasBusinessErrorEnum.NO_SUPPORT_METHOD.getCode())
                || result.getCode().equals(PaasBusinessErrorEnum.NOT_SUPPORT.getCode())
                || result.getCode().equals(PaasBusinessErrorEnum.METHOD_NOT_IMPLEMENTED.getCode())
                || result.getCode().equals(PaasBusinessErrorEnum.PTZ_PATROLS_GET_FAILED.getCode())
                || result.getCode().equals(PaasBusinessErrorEnum.UNSUPPORTED_METHOD.getCode())
                || result.getCode().equals(PaasBusinessErrorEnum.DEVICE_NOT_SUPPORT.getCode())
                || result.getCode().equals(PaasBusinessErrorEnum.RESOURCE_ALREADY_OPENED.getCode())
                || result.getCode().equals(PaasBusinessErrorEnum.IMAGE_SET_PARAM_NOT_SUPPORT.getCode())
                || result.getCode().equals(PaasBusinessErrorEnum.DEVICE_NOT_EXIST_SENDCMD.getCode()) //设备不存在 paas 转为设备不支持该功能
                || result.getCode().equals(PaasBusinessErrorEnum.DEVICE_OFFLINE.getCode())  //设备离线
                || result.getCode().equals(PaasBusinessErrorEnum.CHANNEL_NOT_EXIST.getCode()) //通道不存在
                || result.getCode().equals(PaasBusinessErrorEnum.RECORD_NOT_EXIST.getCode()) //录像不存在
                || result.getCode().equals(PaasBusinessErrorEnum.TOKEN_OVERDUE.getCode()) // 播放资源获取失败
                || result.getCode().equals(PaasBusinessErrorEnum.SEARCH_FAILED.getCode())   // 查找失败
                || result.getCode().equals(PaasBusinessErrorEnum.INNER_ERROR.getCode()) //内部错误
                || result.getCode().equals(PaasBusinessErrorEnum.DATABASE_ERROR.getCode()) //数据库错误
                || result.getCode().equals(PaasBusinessErrorEnum.REDIS_ERROR.getCode()) //redis错误
                || result.getCode().equals(PaasBusinessErrorEnum.MQ_ERROR.getCode())            //mq错误
        ) {
            // Every listed code, whether it came from the outer or the inner branch, is replaced
            // by NO_SUPPORT_METHOD, so the caller sees one "not supported" outcome.
            result.setCode(PaasBusinessErrorEnum.NO_SUPPORT_METHOD.getCode());
            // The message is English only when the current language equals EN's value; any other
            // language, including null, gets Chinese.
            if (LanguageTypeEnum.EN.getValue().equals(CurrentUserUtil.currentLang())) {
                result.setMessage(PaasBusinessErrorEnum.NO_SUPPORT_METHOD.getMsgEn());
            } else {
                result.setMessage(PaasBusinessErrorEnum.NO_SUPPORT_METHOD.getMsgZh());
            }
            // The logged conversion target is the raw response map, not the rewritten result.
            log.info("[Calling the sendCmd command to convert] deviceSn:{},Entered ginseng：{}，Convert to:{}", deviceSn, JSONObject.toJSONString(bo), JSONObject.toJSONString(returnData));
        }
        return result;
    }
}
