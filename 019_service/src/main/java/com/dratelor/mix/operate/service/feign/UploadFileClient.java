/*
 * Declares an HTTP client for the internal file upload endpoint of the mix-middle-union service,
 * and Spring Cloud OpenFeign builds its implementation at runtime. Requests go to
 * /v3/inner/file/upload_file through the multipart encoder from ServerManagerFeignConfig. When
 * fallbacks are enabled and a call fails, ServerManagerClientHiHystric answers instead.
 */
package com.dratelor.mix.operate.service.feign;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.operate.api.vo.FileUploadVo;
import com.dratelor.mix.operate.service.feign.hihystric.ServerManagerClientHiHystric;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.multipart.MultipartFile;

/**
 * File feign client
 */
@FeignClient(name = "mix-middle-union", contextId = "uploadFileClient", path = "/v3/inner", fallback =
        ServerManagerClientHiHystric.class, configuration = ServerManagerFeignConfig.class)
public interface UploadFileClient {

    /**
     * The file goes out as the multipart part named file, and the other four values are sent as
     * string request parameters, so expireDays is not checked as a number before sending.
     */
    @PostMapping(value = "/file/upload_file", consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
    Result<FileUploadVo> uploadFile(@RequestPart(value = "file") MultipartFile file,
                                    @RequestParam(value = "resourceType") String resourceType,
                                    @RequestParam(value = "expireDays") String expireDays,
                                    @RequestParam(value = "moduleName") String moduleName,
                                    @RequestParam(value = "fileSign") String fileSign);


}
