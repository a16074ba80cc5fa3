/*
 * Public file endpoints that delegate downloading, deletion, download-token issuing and service
 * image URL lookup to IFileService. Each one is tagged with BacktrackLogAnn, which carries an
 * operation type and the mix-file resource name. Downloads go through the servlet response instead
 * of a Result. The other calls return Result.success with whatever the service produced.
 */
package com.dratelor.mix.file.service.resource.impl;

import com.dratelor.mix.common.core.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.file.api.bo.DelFileBo;
import com.dratelor.mix.file.api.bo.GetDownloadTokenBo;
import com.dratelor.mix.file.api.bo.GetServiceImageUrlBo;
import com.dratelor.mix.file.api.resource.FileResource;
import com.dratelor.mix.file.service.service.IFileService;

import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class FileResourceImpl implements FileResource {
    private static final Logger log = LoggerFactory.getLogger(FileResourceImpl.class);

    @Autowired
    IFileService fileService;

    @Override
    @BacktrackLogAnn(type = "other", resourceName = "mix-file")
    public void downloadFile(String downloadToken, HttpServletResponse response) {
        fileService.downloadFile(downloadToken, response);
    }

    @Override
    @BacktrackLogAnn(type = "delete", resourceName = "mix-file")
    public Result delFile(DelFileBo bo, BindingResult bindingResult) {
        String filePath = bo.getFilePath();
        // Only the file path from the request is used. The service does the removal, and any
        // exception it raises propagates instead of becoming an error Result.
        fileService.deleteFile(filePath);
        return Result.success();
    }

    /**
     * 获取文件下载Token
     */
    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-file")
    public Result getDownLoadToken(@Valid GetDownloadTokenBo bo, BindingResult bindingResult) {
        return Result.success(fileService.getDownloadToken(bo));
    }

    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-file")
    public Result getServiceImageUrl(@Valid GetServiceImageUrlBo bo, BindingResult bindingResult) {
        // When @Valid reports errors, only the default message of the first error is returned, and
        // the service is not called.
        if (bindingResult.hasErrors()) {
            return Result.error(bindingResult.getAllErrors().get(0).getDefaultMessage());
        }
        return Result.success(fileService.getServiceImgUrl(bo.getServiceName(), bo.getImageUrls()));
    }
}
