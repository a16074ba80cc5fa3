/*
 * Declares the Spring MVC contract for token-based file download, file deletion, issuing a user
 * download token and resolving a service's image URLs. The three POST handlers take JSON bodies
 * marked @Valid, each followed directly by a BindingResult. Because of that pairing, constraint
 * violations are collected there instead of raising an exception, and each implementation must
 * check it. downloadFile returns void and receives the raw response, so anything sent back has to
 * be written to that response.
 */
package com.dratelor.mix.file.api.resource;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.file.api.bo.DelFileBo;
import com.dratelor.mix.file.api.bo.GetDownloadTokenBo;
import com.dratelor.mix.file.api.bo.GetServiceImageUrlBo;
import com.dratelor.mix.file.api.constant.FilePathConstant;

import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * This uses the same dual mapping as the inner resource, so every handler here answers under both
 * the public and the inner prefix.
 */
@RequestMapping({
        FilePathConstant.FILE_PRE,
        FilePathConstant.INNER_FILE_PRE
})
public interface FileResource {

    /**
     * 下载文件
     *
     * @param downloadToken 权限 token
     * @param response      response
     */
    @GetMapping("download_file")
    void downloadFile(@RequestParam("downloadToken") String downloadToken,
                      HttpServletResponse response);

    /**
     * 删除文件
     *
     * @param delFileBo     delFileBo
     * @param bindingResult bindingResult
     */
    @PostMapping("del_file")
    Result delFile(@RequestBody @Valid DelFileBo delFileBo,
                   BindingResult bindingResult);


    /**
     * 获取用户下载token
     *
     * @param getDownloadTokenBo getDownloadTokenBo
     * @param bindingResult      bindingResult
     */
    @PostMapping("get_download_token")
    Result getDownLoadToken(@RequestBody @Valid GetDownloadTokenBo getDownloadTokenBo,
                            BindingResult bindingResult);

    /**
     * 获取服务内部下载fileUrl
     *
     * @param getServiceImageUrlBo getServiceImageUrlBo
     * @param bindingResult        bindingResult
     */
    @PostMapping("/get_service_image_url")
    Result<String> getServiceImageUrl(@RequestBody @Valid GetServiceImageUrlBo getServiceImageUrlBo,
                                      BindingResult bindingResult);
}
