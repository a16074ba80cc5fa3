/*
 * Internal REST endpoints that pass uploads and download-centre requests straight to IFileService
 * and wrap whatever it returns in Result.success. No checks or transformation happen here, so
 * validation and error handling rest with the service.
 */
package com.dratelor.mix.file.service.resource.impl;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.file.api.resource.FileInnerResource;
import com.dratelor.mix.file.api.vo.UploadFileVo;
import com.dratelor.mix.file.service.service.IFileService;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 文件操作内部接口实现
 *
 */
@RestController
public class FileInnerResourceImpl implements FileInnerResource {

    @Autowired
    IFileService fileService;

    @Override
    public Result uploadFile(MultipartFile multipartFile, String resourceType, String expireDays
            , String moduleName, String fileSign) {
        // The upload arguments are passed through unchanged and in the same order, with expireDays
        // and fileSign still as strings. The returned UploadFileVo becomes the result data.
        UploadFileVo vo = fileService.upload(multipartFile, resourceType, expireDays, moduleName, fileSign);
        return Result.success(vo);
    }

    /**
     * 下载中心文件下载
     */
    @Override
    public Result<String> serviceDownloadFile(String filePath, String serviceDownloadToken, HttpServletResponse response) {
        // The servlet response is handed to the service together with the path and token. The
        // string the service returns becomes the result data.
        return Result.success(fileService.serviceDownloadFile(filePath, serviceDownloadToken, response));
    }
}
