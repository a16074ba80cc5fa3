/*
 * Declares the Spring MVC contract for storing an uploaded multipart file with its resource type,
 * expiry, module and signature, and for fetching a stored file between services by path and token.
 * Each parameter is a required request parameter, so a request missing any of them fails binding
 * before the implementation runs. The download returns a Result and also receives the raw
 * response.
 */
package com.dratelor.mix.file.api.resource;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.file.api.constant.FilePathConstant;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

/**
 * Both prefixes map to the same handlers, so each endpoint answers under /v3/file/ and
 * /v3/inner/file/ alike.
 */
@RequestMapping({
        FilePathConstant.FILE_PRE,
        FilePathConstant.INNER_FILE_PRE
})
public interface FileInnerResource {

    /**
     * 本地上传文件
     *
     * @param file         file
     * @param resourceType resourceType
     * @param expireDays   有效期
     * @param moduleName   服务
     */
    @PostMapping("upload_file")
    Result uploadFile(@RequestParam("file") MultipartFile file,
                      @RequestParam("resourceType") String resourceType,
                      @RequestParam("expireDays") String expireDays,
                      @RequestParam("moduleName") String moduleName,
                      @RequestParam("fileSign") String fileSign);

    /**
     * 服务间下载文件
     *
     * @param filePath             文件路径
     * @param serviceDownloadToken 权限 token
     * @param response             response
     */
    @GetMapping("service_download_file")
    Result<String> serviceDownloadFile(@RequestParam("filePath") String filePath,
                                       @RequestParam("serviceDownloadToken") String serviceDownloadToken,
                                       HttpServletResponse response);
}
