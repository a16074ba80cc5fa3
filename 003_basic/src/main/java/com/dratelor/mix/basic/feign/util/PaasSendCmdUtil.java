/*
 * Sends a command to a device through PassDmsFeign and turns the loosely typed map reply into a
 * Result. Failure can show up at two levels: a non-zero top-level code, or, when that code is
 * absent or 0, a non-zero errorcode inside an error object. Whichever is found supplies the
 * Result's code and message.
 */
package com.dratelor.mix.basic.feign.util;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.mix.basic.bo.PassSendCmdBo;
import com.dratelor.mix.basic.feign.PassDmsFeign;
import com.dratelor.mix.common.core.support.result.Result;

import java.util.LinkedHashMap;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PaasSendCmdUtil {

    private static final Logger log = LoggerFactory.getLogger(PaasSendCmdUtil.class);

    @Autowired
    private PassDmsFeign passDmsFeign;

    public Result<?> sendCmd(PassSendCmdBo passSendCmdBo, String deviceSn) {
        // The result starts as success and is overwritten below only when the reply carries a
        // failure code.
        Result result = Result.success();

        // The reply must be a non-null map, because it is read below without a null check.
        LinkedHashMap<String, Object> returnData = (LinkedHashMap<String, Object>) passDmsFeign.sendCmd(deviceSn,passSendCmdBo);
        log.info("[Invoke the sendCmd command] deviceSn:{},Entry：{}, return:{}", deviceSn,JSONObject.toJSONString(passSendCmdBo), JSONObject.toJSONString(returnData));

        // 判断成功
        if (Objects.isNull(returnData.get("code")) || (Integer) returnData.get("code") == 0) {
            // This branch runs when code is missing or 0: {code:0, error:{errorcode:1001,
            // message:"x"}} gives a Result with code 1001 and msg "x".
            LinkedHashMap<String, Object> error = (LinkedHashMap<String, Object>) returnData.get("error");
            if (Objects.isNull(error) || Objects.isNull(error.get("errorcode")) || (Integer) error.get("errorcode") == 0) {
                //success
            } else {
                Integer code = (Integer) error.get("errorcode");
                String msg = (String) error.get("message");
                result.setCode(code);
                result.setMsg(msg);
            }
        } else {
            // A non-zero top-level code wins over the nested error object, which is then never
            // examined.
            Integer code = (Integer) returnData.get("code");
            String msg = (String) returnData.get("msg");
            result.setCode(code);
            result.setMsg(msg);
        }
        LinkedHashMap<String, Object> object = null;
        // The data is copied even on failure, so callers must check the code before using it.
        if (returnData.containsKey("result")) {
            result.setData(returnData.get("result"));
        }
        return result;
    }
}
