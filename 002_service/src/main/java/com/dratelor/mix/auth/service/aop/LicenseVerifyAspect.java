/*
 * Blocks calls to methods marked with the NeedLicense annotation unless the platform's stored
 * license passes verification. Before each such call, the advice fetches the license through the
 * Feign client, splits its text into lines and runs four checks against configured values. A
 * failed fetch or any failed check throws a MixException, so the intercepted method never runs.
 */
package com.dratelor.mix.auth.service.aop;

import cn.hutool.core.util.StrUtil;

import com.dratelor.mix.auth.api.vo.AuthOperationLicenseVo;
import com.dratelor.mix.auth.service.feign.AuthLicenseFeignClient;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.license.verify.LicenseVerify;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class LicenseVerifyAspect {

    private static final Logger log = LoggerFactory.getLogger(LicenseVerifyAspect.class);

    /**
     * These three properties have no defaults, so startup fails if any is absent. The product and
     * the socket path go to the verifier's constructor, while the platform name is used only by
     * the platform-name check.
     */
    @Value("${global.license.product}")
    private String product;

    @Value("${global.license.platformName}")
    private String platformName;

    @Value("${pass.damah-agent-socket-path}")
    private String amahAgentSocketPath;

    @Autowired
    private AuthLicenseFeignClient authLicenseFeignClient;

    /**
     * 只拦截方法上标注了 NeedLicense 注解的方法
     */
    @Pointcut("@annotation(com.dratelor.mix.common.core.annoations.NeedLicense)")
    public void licenseAop() {
    }


    @Before(value = "licenseAop()")
    public void licenseVerify(JoinPoint jp) throws Throwable {
        // 获取证书信息 authOperationLicenseVo
        Result<AuthOperationLicenseVo> result = authLicenseFeignClient.get();
        log.info("The O&M platform returns data：->{}", result);
        // The Feign result is compared with the license library's own success code, which belongs
        // to a different Result type. A non-success code and a null payload both fall through to
        // GET_LICENSE_FAIL.
        if (result.getCode().intValue() == com.dratelor.mix.license.common.result.Result.success().getCode().intValue()
                && result.getData() != null) {
            // 按行拆分license字符
            AuthOperationLicenseVo authOperationLicenseVo = result.getData();
            // The verifier takes the license as a list of lines, so the stored text is split on
            // newline characters.
            List<String> licenseLines = StrUtil.split(authOperationLicenseVo.getLicenseInfo(), '\n');
            // 证书校验
            LicenseVerify licenseVerify = new LicenseVerify(licenseLines, product, amahAgentSocketPath);

            // The checks run in this order and the first failure throws, so later checks are
            // skipped; an expired license with a wrong platform name reports only the platform
            // error.
            handleVerifyResult("Platform name", licenseVerify.verifyPlatformName(platformName));
            handleVerifyResult("Product name", licenseVerify.verifyProduct());
            handleVerifyResult("Expiration time", licenseVerify.verifyEndDate());
            handleVerifyResult("Mac address", licenseVerify.verifyMacAddress());

            log.info("Certificate verification passed...");
        } else {
            log.info("Certificate verification failure...");
            throw new MixException(BusinessErrorEnum.GET_LICENSE_FAIL);
        }

    }

    /**
     * Rethrows with the verifier's own code and message, so the caller sees the library's failure
     * reason instead of a generic license error.
     */
    private void handleVerifyResult(String module, com.dratelor.mix.license.common.result.Result result) {
        if (result.getCode().intValue() != com.dratelor.mix.license.common.result.Result.success().getCode()) {
            log.info("{}Certificate verification failure...{}", module, result.getMsg());
            throw new MixException(result.getCode(), result.getMsg());
        }
    }

}
