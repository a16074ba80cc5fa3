package com.dratelor.mix.file.feign;

import com.dratelor.mix.common.core.config.PaasFeignServiceConfig;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.file.bo.DeleteFileBo;
import com.dratelor.mix.file.bo.DownloadBo;
import com.dratelor.mix.file.bo.DownloadTokenBo;
import com.dratelor.mix.file.bo.ServiceDownloadBo;
import com.dratelor.mix.file.bo.ServiceDownloadTokenBo;
import com.dratelor.mix.file.feign.fallback.FssFileFeignHystrix;
import com.dratelor.mix.file.vo.DownloadTokenVo;
import com.dratelor.mix.file.vo.ServiceDownloadTokenVo;
import com.dratelor.mix.file.vo.UploadVo;

import feign.Response;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.multipart.MultipartFile;

/**
 * fss 文件接口
 */
@FeignClient(name = "fss-file", url = "${global.elb.inside.fss}", configuration = PaasFeignServiceConfig.class,
        fallback = FssFileFeignHystrix.class)
public interface FssFileFeign {

    /**
     * 生成下载凭证
     *
     * @param bo:
     * @return: com.dratelor.mix.common.core.support.result.Result<com.dratelor.mix.file.vo.DownloadTokenVo>
     */
    @PostMapping("/v1/paas/mfss/file/get_download_token")
    Result<DownloadTokenVo> getDownloadToken(@RequestBody DownloadTokenBo bo);

    /**
     * 用户使用token下载文件
     *
     * @param bo:
     * @return: feign.Response
     */
    @PostMapping("/v1/paas/mfss/file/download")
    Response download(@RequestBody DownloadBo bo);

    /**
     * 服务内部调用，生成下载凭证
     *
     * @param bo:
     * @return: com.dratelor.mix.common.core.support.result.Result<com.dratelor.mix.file.vo.ServiceDownloadTokenVo>
     */
    @PostMapping("/v1/paas/mfss/file/service_get_download_token")
    Result<ServiceDownloadTokenVo> getServiceDownloadToken(@RequestBody ServiceDownloadTokenBo bo);

    /**
     * 服务内部调用，使用token下载文件
     *
     * @param bo:
     * @return: feign.Response
     */
    @PostMapping("/v1/paas/mfss/file/service_download")
    Response serviceDownload(@RequestBody ServiceDownloadBo bo);

    /**
     * 文件上传
     *
     * @param multipartFile: 分片文件
     * @param resourceType: 资源类型
     * @param expireDays: 文件过期删除时长（单位：天）
     * @param resourcePath: 文件路径
     * @return: com.dratelor.mix.common.core.support.result.Result<com.dratelor.mix.file.vo.UploadVo>
     */
    @PostMapping(value = "/v1/paas/mfss/file/upload", consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
    Result<UploadVo> upload(@RequestPart("file") MultipartFile multipartFile, @RequestPart("resource_type") String resourceType,
                            @RequestPart("expire_days") String expireDays, @RequestPart("resource_path") String resourcePath);

    /**
     * 删除文件
     *
     * @param bo: 删除文件业务请求对象
     * @return: com.dratelor.mix.common.core.support.result.Result
     */
    @PostMapping("/v1/paas/mfss/file/delete")
    Result deleteFile(@RequestBody DeleteFileBo bo);
}
