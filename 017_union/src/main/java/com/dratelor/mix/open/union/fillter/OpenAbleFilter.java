/*
 * Lets a request through only when the product license allows open access; the health check and
 * Druid monitor paths are exempt. The license text is fetched through MiddleResourceFeignClient,
 * split into lines and handed to LicenseVerify together with the configured product and agent
 * socket path. The end-date check runs first, then the open-ability check. The first failure
 * writes a JSON error and stops the chain, so the downstream filter runs only when both succeed.
 */
package com.dratelor.mix.open.union.fillter;

import cn.hutool.core.util.StrUtil;

import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.license.verify.LicenseVerify;
import com.dratelor.mix.open.service.feign.MiddleResourceFeignClient;
import com.dratelor.mix.open.service.feign.vo.license.OperationLicenseVo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * @description: 开放能力过滤器
 */
@Component
public class OpenAbleFilter extends BaseFilter implements Filter {

    private static final Logger log = LoggerFactory.getLogger(OpenAbleFilter.class);
    /**
     * Paths matched exactly against getRequestURI that skip the license check.
     */
    private List<String> excludeUrls = new ArrayList<>();
    @Value("${global.license.product}")
    private String product;

    @Value("${pass.damah-agent-socket-path}")
    private String amahAgentSocketPath;

    @Autowired
    private MiddleResourceFeignClient middleResourceFeignClient;

    /**
     * 初始化时加入需要排除的地址
     */
    public OpenAbleFilter(){
        excludeUrls.add("/actuator/health");
    }

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {}

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {
        HttpServletRequest httpRequest = (HttpServletRequest) servletRequest;
        HttpServletResponse httpResponse = (HttpServletResponse) servletResponse;
        String requestUri = httpRequest.getRequestURI();
        // 免校验的地址跳过
        if(excludeUrls.contains(requestUri) || isDruidMonitorPath(httpRequest)){
            filterChain.doFilter(servletRequest, servletResponse);
        }else{
            // The license is fetched from the middle resource service on every checked request;
            // nothing is cached here.
            Result<OperationLicenseVo> result = middleResourceFeignClient.get();
            // Codes are compared via intValue so that Integer objects compare by value. A
            // non-success code or null data yields GET_LICENSE_FAIL.
            if(result.getCode().intValue() != Result.success().getCode().intValue() || result.getData() == null){
                errorResponse(httpResponse, buildErrorMsg(BusinessErrorEnum.GET_LICENSE_FAIL));
                return;
            }

            OperationLicenseVo operationLicenseVo = result.getData();
            List<String> licenseLines = StrUtil.split(operationLicenseVo.getLicenseInfo(), '\n');
            LicenseVerify licenseVerify = new LicenseVerify(licenseLines, product, amahAgentSocketPath);
            // 证书过期时间校验
            com.dratelor.mix.license.common.result.Result verifyEndDate = licenseVerify.verifyEndDate();
            if(verifyEndDate.getCode().intValue() != Result.SUCCESS.getCode().intValue()){
                log.info("Certificate expiration time certificate verification failed...{}", result.getMsg());
                errorResponse(httpResponse, buildErrorMsg(BusinessErrorEnum.LICENSE_EXPIRE));
                return;
            }
            // 证书开放可用校验
            com.dratelor.mix.license.common.result.Result verifyOpenAble = licenseVerify.verifyOpenAble();
            if(verifyOpenAble.getCode().intValue() != Result.SUCCESS.getCode().intValue()){
                log.info("Certificate availability verification failed...{}", result.getMsg());
                // A license that fails the open-ability check is answered with
                // BASE_REQUEST_ILLEGAL rather than a license-specific error.
                errorResponse(httpResponse, buildErrorMsg(BusinessErrorEnum.BASE_REQUEST_ILLEGAL));
                return;
            }

            // Reached only when the license was fetched and both checks returned the success code.
            filterChain.doFilter(servletRequest, servletResponse);
        }
    }

    @Override
    public void destroy() {}

    /**
     * Builds the path from servletPath plus pathInfo, leaving out the context path. So
     * "/monitor/druid" and "/monitor/druid/index.html" match, while "/monitor/druidx" does not.
     */
    private static boolean isDruidMonitorPath(HttpServletRequest request) {
        String path = request.getServletPath();
        if (request.getPathInfo() != null) {
            path = path + request.getPathInfo();
        }
        return path.equals("/monitor/druid") || path.startsWith("/monitor/druid/");
    }
}
