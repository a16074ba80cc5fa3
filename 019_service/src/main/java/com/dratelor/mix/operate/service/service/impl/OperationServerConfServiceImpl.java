/*
 * Builds a server fingerprint: the current time, the MAC address list and the internal IP are
 * joined with '|' and Base64-encoded. The result is returned under server_info inside a success
 * Result. If gathering the MAC or IP fails with an I/O error or an interruption, the fingerprint
 * is an empty string but the response shape stays the same.
 */
package com.dratelor.mix.operate.service.service.impl;

import cn.hutool.json.JSONObject;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.core.util.IpMacUtil;
import com.dratelor.mix.operate.service.entity.OperationServerConf;
import com.dratelor.mix.operate.service.mapper.OperationServerConfMapper;
import com.dratelor.mix.operate.service.service.OperationServerConfService;
import com.dratelor.mix.operate.service.util.LicenseVerify;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 服务器配置表 服务实现类
 * </p>
 *
 */
@Service
public class OperationServerConfServiceImpl extends ServiceImpl<OperationServerConfMapper, OperationServerConf> implements OperationServerConfService {
    private static final Logger log = LoggerFactory.getLogger(OperationServerConfServiceImpl.class);

    @Override
    public Result getMacAddr() {
        Result feignResult = Result.success();
        String serverInfo = "";
        try {
            String macAddress = LicenseVerify.getMacAddressList();
            String ip = IpMacUtil.getInterIP2();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = sdf.format(new Date());
            String info = time+"|"+macAddress+"|"+ip;
            // Before encoding, the payload looks like '<yyyy-MM-dd HH:mm:ss>|<mac list>|<ip>';
            // getBytes uses the platform default charset.
            serverInfo = Base64.getEncoder().encodeToString(info.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            log.info("serverInfo {}", e);
            Thread.currentThread().interrupt();
        }
        log.info("serverInfo ="+serverInfo);
        // The throw below happens only if Result.success() is null or carries a code other than
        // SUCCESS.
        if(null!=feignResult && feignResult.getCode() == BusinessErrorEnum.SUCCESS.getCode()){
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("server_info",serverInfo);
            feignResult.setData(jsonObject);
            return feignResult;
        }
        throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
    }
}
