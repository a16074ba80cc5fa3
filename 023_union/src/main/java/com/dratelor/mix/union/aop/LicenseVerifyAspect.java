/*
 * Runs before each method annotated with NeedLicense and stops the call when the current license
 * does not allow the number of video channels the call would produce. It loads the license for the
 * logged-in user, splits its text into lines and builds a LicenseVerify from those lines, the
 * configured product and the agent socket path. When the first argument is a BasicDeviceBo, it
 * adds the device's enabled channels to the stored channel count for the same cloud identity and
 * business type, then checks that sum against the video, cloud or guard limit. A failed check
 * becomes a MixException, so the intercepted method never runs.
 */
package com.dratelor.mix.union.aop;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;

import com.dratelor.mix.basic.api.bo.device.BasicDeviceBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceVideoChannelBo;
import com.dratelor.mix.basic.api.constant.BusinessTypeEnum;
import com.dratelor.mix.basic.api.constant.DeviceEnum;
import com.dratelor.mix.basic.service.mapper.BasicDeviceVideoChannelMapper;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.license.common.result.Result;
import com.dratelor.mix.license.verify.LicenseVerify;
import com.dratelor.mix.operate.api.vo.OperationLicensesVo;
import com.dratelor.mix.operate.service.service.OperationLicenseService;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Slf4j
@Aspect
@Component
public class LicenseVerifyAspect
{
    /**
     * Product name from configuration, passed to every LicenseVerify built by the advice.
     */
    @Value("${global.license.product}")
    private String product;

    /**
     * Socket path from configuration, passed as the third LicenseVerify constructor argument.
     */
    @Value("${pass.damah-agent-socket-path}")
    private String amahAgentSocketPath;

    /**
     * Supplies the count of video channels already stored, which the advice adds the incoming
     * enabled channels to.
     */
    @Autowired
    private BasicDeviceVideoChannelMapper basicDeviceVideoChannelMapper;

    @Autowired
    private OperationLicenseService operationLicenseService;

    /**
     * 定义拦截规则：拦截NeedLicense注解的方法。
     */
    @Pointcut("@annotation(com.dratelor.mix.common.core.annoations.NeedLicense)")
    public void licenseAop()
    {
    }

    /**
     * 方法执行前
     *
     * @param jp 切面
     * @throws Throwable 异常
     */
    @Before(value = "licenseAop()")
    public void licenseVerify(JoinPoint jp) throws Throwable
    {
        //先取证书
        OperationLicensesVo operationLicense = operationLicenseService.getLicenseByLogin();
        // The license text is split on newline characters, and the resulting list of lines is what
        // LicenseVerify receives.
        List<String> licenseInfo = StrUtil.split(operationLicense.getLicenseInfo(), '\n');

        LicenseVerify licenseVerify = new LicenseVerify(licenseInfo, product, amahAgentSocketPath);
        Object[] args = jp.getArgs();

        // Only the first argument is inspected; for any other argument type no limit is checked
        // and the method proceeds after the log line below.
        if (args[0] instanceof BasicDeviceBo)
        {
            BasicDeviceBo basicDeviceBo = (BasicDeviceBo) args[0];
            if (basicDeviceBo != null)
            {
                // Counts only channels whose enabled flag is set, e.g. three channels with two
                // enabled gives 2.
                Integer channelEnabledCount = 0;
                String businessType = basicDeviceBo.getBusinessType();
                List<BasicDeviceVideoChannelBo> basicDeviceVideoChannelBos = basicDeviceBo.getBasicDeviceVideoChannelBos();
                if (CollectionUtil.isNotEmpty(basicDeviceVideoChannelBos))
                {
                    for (BasicDeviceVideoChannelBo basicDeviceVideoChannelBo : basicDeviceVideoChannelBos)
                    {
                        if (basicDeviceVideoChannelBo.getChannelEnabled())
                        {
                            channelEnabledCount += 1;
                        }
                    }
                }
                String cloudIdentity = basicDeviceBo.getCloudIdentity();
                // A blank cloud identity is treated as the self identity, which also selects the
                // self limit in the video branch below.
                if (StringUtils.isBlank(cloudIdentity))
                {
                    cloudIdentity = DeviceEnum.CLOUD_IDENTITY_SELF.getCode();
                }
                Integer videoChannelCount = basicDeviceVideoChannelMapper.queryAllVideoChannelCount(cloudIdentity, businessType, null);
                if (StringUtils.isNotBlank(basicDeviceBo.getId()))
                {
                    // When the device already has an id, the count is queried again with that id,
                    // and this result replaces the one above.
                    videoChannelCount = basicDeviceVideoChannelMapper.queryAllVideoChannelCount(cloudIdentity, businessType, basicDeviceBo.getId());
                }
                // Worked example: 10 stored channels plus 2 enabled incoming channels gives 12,
                // which is the value checked against the limit.
                videoChannelCount = videoChannelCount + channelEnabledCount;
                // Video business checks the self limit or the cloud limit depending on the
                // identity; guard business uses one limit for either identity; any other business
                // type is not checked.
                if (StringUtils.isNotBlank(businessType) && businessType.equals(BusinessTypeEnum.BUSINESS_VIDEO.getCode()))
                {
                    if (cloudIdentity.equals(DeviceEnum.CLOUD_IDENTITY_SELF.getCode()))
                    {
                        Result result = licenseVerify.verifyVideoIpcMaxChannel(videoChannelCount);
                        handleVerifyResult(result);
                    } else
                    {
                        Result result = licenseVerify.verifyCloudIpcMaxChannel(videoChannelCount);
                        handleVerifyResult(result);
                    }
                } else if (StringUtils.isNotBlank(businessType) && businessType.equals(BusinessTypeEnum.BUSINESS_GUARD.getCode()))
                {
                    Result result = licenseVerify.verifyGuardIpcMaxChannel(videoChannelCount);
                    handleVerifyResult(result);
                }
            }
        }
        // Logged on every path that reaches here, including calls where no limit was checked.
        log.info("Certificate verification passed...");
    }

    /**
     * Compares the license result code with the common success code; any other code is logged and
     * rethrown as a MixException carrying the license code and message, which aborts the
     * intercepted call because this runs as before-advice.
     */
    private void handleVerifyResult(Result result)
    {
        if (result.getCode().intValue() != com.dratelor.mix.common.core.support.result.Result.success().getCode().intValue())
        {
            log.info("Certificate verification failure...{}", result.getMsg());
            throw new MixException(result.getCode(), result.getMsg());
        }
    }
}
