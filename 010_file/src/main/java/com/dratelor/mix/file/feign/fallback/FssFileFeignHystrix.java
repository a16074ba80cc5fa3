/*
 * Fallback for the fss-file Feign client: when a remote file-service call cannot be completed,
 * this component answers instead with the BASE_TOP_SERVER business error. Methods that return a
 * Result hand back an error Result, so callers must check it. The two download methods return a
 * raw feign.Response, which has no field to hold an error, so they throw MixException instead.
 */
package com.dratelor.mix.file.feign.fallback;

import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.file.bo.DeleteFileBo;
import com.dratelor.mix.file.bo.DownloadBo;
import com.dratelor.mix.file.bo.DownloadTokenBo;
import com.dratelor.mix.file.bo.ServiceDownloadBo;
import com.dratelor.mix.file.bo.ServiceDownloadTokenBo;
import com.dratelor.mix.file.feign.FssFileFeign;
import com.dratelor.mix.file.vo.DownloadTokenVo;
import com.dratelor.mix.file.vo.ServiceDownloadTokenVo;
import com.dratelor.mix.file.vo.UploadVo;

import feign.Response;

import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

/**
 * fss 文件接口降级处理
 */
@Component
public class FssFileFeignHystrix implements FssFileFeign{
    @Override
    public Result<DownloadTokenVo> getDownloadToken(DownloadTokenBo bo) {
        // The caller gets an error Result with no DownloadTokenVo inside, so it must check for
        // success before reading the token.
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Response download(DownloadBo bo) {
        throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result<ServiceDownloadTokenVo> getServiceDownloadToken(ServiceDownloadTokenBo bo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Response serviceDownload(ServiceDownloadBo bo) {
        // Throws rather than returning a Response, so a service download never yields a body to
        // stream.
        throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result<UploadVo> upload(MultipartFile multipartFile, String resourceType, String expireDays, String resourcePath) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result deleteFile(DeleteFileBo bo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }
}
