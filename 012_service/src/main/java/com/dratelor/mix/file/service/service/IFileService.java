package com.dratelor.mix.file.service.service;

import com.dratelor.mix.file.api.bo.GetDownloadTokenBo;
import com.dratelor.mix.file.api.bo.ImageUrl;
import com.dratelor.mix.file.api.vo.UploadFileVo;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartFile;

/**
 * Upload, download, token and delete operations, all passed on to fss. Upload rejects a fileSign
 * that differs from the digest of the uploaded content. serviceDownloadFile returns Base64 text,
 * or null when fss answers other than 200 or the body cannot be read.
 */
public interface IFileService {

    /**
     * 文件上传
     *
     * @param multipartFile multipartFile
     * @param resourceType  资源类型
     * @param expireDays    到期时间
     * @param moduleName    模块名称
     * @param fileSign      源文件摘要值
     * @return UploadFileVo
     */
    UploadFileVo upload(MultipartFile multipartFile, String resourceType, String expireDays,String moduleName,String fileSign);

    /**
     * 服务下载
     * @param path
     * @param serviceToken
     * @return
     */
    String serviceDownloadFile(String path,String serviceToken, HttpServletResponse servletResponse);

    /**
     * 获取文件下载的token
     * @param bo
     * @return 文件下载的token
     */
    String getDownloadToken(GetDownloadTokenBo bo);

    /**
     * 文件下载
     * @param token 文件下载token
     */
    void downloadFile(String token, HttpServletResponse servletResponse);

    /**
     * 删除文件
     * @param filePath
     */
    void deleteFile(String filePath);

    /**
     * mds 根据文件路径获取人脸照片
     * @param token 下载token
     * @param url 文件路径
     * @return 文件二进制
     */
    byte[] getFaceImg(String token,String url);

    /**
     * 获取保护文件的 文件下载路径
     * @param serviceName
     * @param imageUrls
     * @return
     */
    String getServiceImgUrl(String serviceName, List<ImageUrl> imageUrls);
}
