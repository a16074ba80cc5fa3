/*
 * Returns app information from MiddleResourceFeignClient after turning its download path into an
 * absolute URL on the host and port that this request reached. A failed or empty lookup becomes
 * OPEN_APP_INFO_ERROR.
 */
package com.dratelor.mix.open.service.resource.impl;

import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.open.api.bo.GetAppInfoBo;
import com.dratelor.mix.open.api.resource.OpsAppResource;
import com.dratelor.mix.open.api.vo.token.GetAppInfoVo;
import com.dratelor.mix.open.service.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.open.service.feign.MiddleResourceFeignClient;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RestController;

/**
 * app相关
 */
@RestController
public class OpsAppResourceImpl implements OpsAppResource {
    private static final Logger log = LoggerFactory.getLogger(OpsAppResourceImpl.class);

    @Autowired
    private MiddleResourceFeignClient middleResourceFeignClient;

    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-open")
    public Result<?> getAppInfo(@Valid GetAppInfoBo getAppInfoBo, BindingResult bindingResult, HttpServletRequest request) {
        // When a proxy has set X-Forwarded-Proto, that header wins over the request's own scheme,
        // so the URL keeps the protocol the client used.
        String XRefererProto = request.getHeader("X-Forwarded-Proto");
        // 未经代理转发时使用请求自身的协议
        if (XRefererProto == null) {
            XRefererProto = request.getScheme();
        }
        String remoteHost = XRefererProto + "://" + request.getServerName() + ":" + request.getServerPort() + "/";

        Result<GetAppInfoVo> appInfo = middleResourceFeignClient.getAppInfo(getAppInfoBo);
        if (Result.SUCCESS.getCode().equals(appInfo.getCode()) && (appInfo.getData() != null)) {
            String allPath = remoteHost + appInfo.getData().getDownloadPath();
            // downloadPath is overwritten on the returned data object itself before that object is
            // returned.
            appInfo.getData().setDownloadPath(allPath);
            return appInfo;
        } else {
            throw new MixException(BusinessErrorEnum.OPEN_APP_INFO_ERROR);
        }
    }
}
