/*
 * Stands in for UploadFileClient when the remote upload fails, returning an error Result instead
 * of throwing.
 */
package com.dratelor.mix.operate.service.feign.hihystric;

import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.operate.api.vo.FileUploadVo;
import com.dratelor.mix.operate.service.feign.UploadFileClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

/**
 * Fallback for the file feign client
 */
@Component
public class ServerManagerClientHiHystric implements UploadFileClient {

    private static final Logger log = LoggerFactory.getLogger(ServerManagerClientHiHystric.class);

    /**
     * Ignores every argument, so callers get no FileUploadVo and must check the result code.
     */
    @Override
    public Result<FileUploadVo> uploadFile(MultipartFile file, String resourceType, String expireDays, String moduleName, String fileSign) {
        // The error code comes from BusinessErrorEnum.BASE_TOP_SERVER.
        return new Result<>(BusinessErrorEnum.BASE_TOP_SERVER);
    }

}
