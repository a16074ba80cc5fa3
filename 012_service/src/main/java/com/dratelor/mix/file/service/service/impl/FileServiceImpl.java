/*
 * Sits in front of a remote file store, FSS, reached through the FssFileFeign client, for uploads,
 * token-based downloads, deletion and service-to-service image fetches. An upload is validated by
 * checkFile (expiry, resource type, digest match), size-limited and compressed when it is a PNG,
 * and given a random dated storage path by getFilePath. It is then sent to FSS, and
 * getUploadFileVo reshapes the reply. Restricted uploads and getServiceImgUrl both get a service
 * token through getFeignServiceToken, which also stores it in Redis, and then fetch the file as
 * Base64 through serviceDownloadFile. An FSS result counts as success only when it is non-null and
 * has the success code and non-null data; anything else becomes a MixException.
 */
package com.dratelor.mix.file.service.service.impl;

import cn.hutool.core.io.IoUtil;
import cn.hutool.json.JSONUtil;

import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.core.util.CommonUtil;
import com.dratelor.mix.common.core.util.CompressFileUtils;
import com.dratelor.mix.common.core.util.HexShaUtil;
import com.dratelor.mix.common.core.util.SecureUtils;
import com.dratelor.mix.file.api.bo.GetDownloadTokenBo;
import com.dratelor.mix.file.api.bo.ImageUrl;
import com.dratelor.mix.file.api.constant.file.ResourceType;
import com.dratelor.mix.file.api.vo.UploadFileVo;
import com.dratelor.mix.file.bo.DeleteFileBo;
import com.dratelor.mix.file.bo.DownloadBo;
import com.dratelor.mix.file.bo.DownloadTokenBo;
import com.dratelor.mix.file.bo.ServiceDownloadBo;
import com.dratelor.mix.file.bo.ServiceDownloadTokenBo;
import com.dratelor.mix.file.feign.FssFileFeign;
import com.dratelor.mix.file.service.service.IFileService;
import com.dratelor.mix.file.vo.DownloadTokenVo;
import com.dratelor.mix.file.vo.ServiceDownloadTokenVo;
import com.dratelor.mix.file.vo.UploadVo;

import feign.Response;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class FileServiceImpl implements IFileService {

    private static final Logger log = LoggerFactory.getLogger(FileServiceImpl.class);
    /**
     * Prefix of the Redis key for a service download token. getFeignServiceToken appends "_" and
     * the service name, giving for example "file:token:expireTime_watermark".
     */
    private final String FILE_TOKEN_KEY = "file:token:expireTime";

    private final String FILE_SPLIT = "/";

    @Autowired
    FssFileFeign fssFileFeign;

    @Autowired
    private RedisTemplate redisTemplate;

    /**
     * Token lifetime from the property file.expireTime, default 7200. It is sent to FSS with each
     * service-token request, and the same value less 10 is the Redis TTL in seconds, so 7200 gives
     * 7190.
     */
    @Value("${file.expireTime:7200}")
    private Integer fileTokenExpireTime;

    /**
     * Folder name from file.downloadFolder, default "download", put in front of the FSS path
     * returned for PUBLIC uploads.
     */
    @Value("${file.downloadFolder:download}")
    private String fileDownloadFolder;


    /**
     * Fetches a file from FSS with a service token and returns its whole content as one Base64
     * string. The body is read fully into memory first. The string is built only when FSS answers
     * HTTP 200; any other status, or an exception while reading, returns null instead of throwing.
     */
    @Override
    public String serviceDownloadFile(String path,String serviceToken, HttpServletResponse servletResponse) {
        log.info("【File download】 start");
        ServiceDownloadBo bo = new ServiceDownloadBo();
        bo.setFilePath(path);
        bo.setServiceDownloadToken(serviceToken);

        Response serviceResponse = fssFileFeign.serviceDownload(bo);
        String image64 = null;
        try {
            byte[] bytes = IoUtil.readBytes(serviceResponse.body().asInputStream());
            Base64.Encoder encoder = Base64.getEncoder();
            log.info("serviceResponse.status() is {}",serviceResponse.status());
            if(serviceResponse.status() == 200){
               image64 = encoder.encodeToString(bytes).trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image64;
    }

    /**
     * The checks run in a fixed order. checkFile comes first, so the digest is compared with the
     * bytes as received, before PNG compression replaces the file. Then come the name's presence
     * and length (over 65 characters is rejected), then the PNG size limit, then path building in
     * getFilePath, which can still reject the name.
     */
    @Override
    public UploadFileVo upload(MultipartFile multipartFile, String resourceType, String expireDays,String moduleName,String fileSign) {
        checkFile(multipartFile, resourceType, expireDays, fileSign);
        String fileName = multipartFile.getOriginalFilename();
        if(StringUtils.isEmpty(fileName)){
            throw new MixException(BusinessErrorEnum.FILE_NAME_IS_EMPTY);
        }
        log.info("fileName:{}",fileName);
        if(fileName.length() > 65){
            log.error("fss upload file error!");
            throw new MixException(BusinessErrorEnum.FILE_NAME_ERROR);
        }

        // Any name containing ".png" as a case-sensitive substring counts as a PNG. Such files
        // over 5 MiB are rejected: 5,500,000 bytes gives 5,500,000 / 1024 / 1024 ≈ 5.25, which
        // exceeds 5. Accepted files are compressed, and the compressed MultipartFile is what FSS
        // receives.
        if (fileName.contains(".png")) {
            if ((double) multipartFile.getSize() / 1024 / 1024 > 5) {
                log.error("fss upload file error!");
                throw new MixException(BusinessErrorEnum.FILE_LIMT);
            }
            log.info("【File upload】 Source file size：{}",multipartFile.getSize());
            try {
                multipartFile = CompressFileUtils.compress(multipartFile);
            } catch (IOException e) {
                log.error("Compressed picture error");
                // A compression IOException comes out as a plain RuntimeException, not a
                // MixException with a business code.
                throw new RuntimeException(e);
            }
            log.info("【File upload】 Compressed file size：{}",multipartFile.getSize());
        }

        // fss 文件路径，包括文件存储目录及文件名
        String resourcePath = getFilePath(moduleName, fileName);
        // expireDays is passed on as the original string; checkFile has already confirmed it holds
        // an integer.
        Result<UploadVo> result = fssFileFeign.upload(multipartFile, resourceType, expireDays, resourcePath);//fss 文件路径 resourcePath
        if (result != null && result.getCode().equals(BusinessErrorEnum.SUCCESS.getCode()) && result.getData() != null) {
            UploadVo uploadVo = result.getData();
            return getUploadFileVo(uploadVo, resourceType, fileName);
        }
        log.error("fss upload file error!,result is {}", result);
        throw new MixException(BusinessErrorEnum.FILE_UPLOAD_FAIL);
    }


    /**
     * Builds the client-facing result from the FSS reply. For PUBLIC, the stored path gets the
     * download folder in front, as in "download/" followed by the FSS path. For RESTRICTED, the
     * path stays as FSS returned it, and image64 is filled by downloading the file again under a
     * new "watermark" service token, which costs one extra token request and one download per
     * upload. Any other type keeps the raw path and leaves image64 unset.
     */
    private UploadFileVo getUploadFileVo(UploadVo uploadVo, String resourceType, String fileName) {
        UploadFileVo uploadFileVo = new UploadFileVo();
        String filePath = uploadVo.getFilePath();
        if(ResourceType.PUBLIC.getTitle().equals(resourceType)){
            filePath = fileDownloadFolder + "/" + filePath;
        }else if(ResourceType.RESTRICTED.getTitle().equals(resourceType)){
            uploadFileVo.setImage64(getServiceImgUrl("watermark", Arrays.asList(new ImageUrl("1", uploadVo.getFilePath()))));
        }
        uploadFileVo.setFilePath(filePath);
        uploadFileVo.setFileName(fileName);
        return uploadFileVo;
    }

    /**
     * 效验文件
     *
     * @param multipartFile multipartFile
     * @param resourceType  资源类型
     * @param expireDays    到期时间
     * @param fileSign      源文件摘要值
     */
    private void checkFile(MultipartFile multipartFile, String resourceType, String expireDays, String fileSign) {
        // The cheap parameter checks run first; the digest check, which reads the whole upload
        // stream, runs last.
        boolean flag = CommonUtil.isInteger(expireDays);
        if (!flag) {
            log.error("expireDays is not a number");
            throw new MixException(BusinessErrorEnum.BASE_PARAM_FORMAT);
        }

        if (!ResourceType.isContain(resourceType)) {
            log.error("resourceType is error! resourceType={}", resourceType);
            throw new MixException(BusinessErrorEnum.RESOURCE_TYPE_ERROR);
        }

        if (StringUtils.isBlank(fileSign)) {
            log.error("file sign is blank !");
            throw new MixException(BusinessErrorEnum.BASE_PARAM_FORMAT);
        }
        // A digest mismatch and a read failure both end as FILE_FORMAT_ERROR. checkFile declares
        // no checked exceptions, so MixException is unchecked, and the mismatch exception passes
        // through the IOException catch unchanged.
        try (InputStream inputStream = multipartFile.getInputStream()) {
            String sign = HexShaUtil.getInputStreamHexSha(inputStream);
            if (!fileSign.equals(sign)) {
                log.error("file sign is error!");
                throw new MixException(BusinessErrorEnum.FILE_FORMAT_ERROR);
            }
        } catch (IOException e) {
            log.error("file inputStream is error !{}", e);
            throw new MixException(BusinessErrorEnum.FILE_FORMAT_ERROR);
        }
    }

    /**
     * 获取文件下载的token
     *
     * @param bo
     * @return 文件下载的token
     */
    @Override
    public String getDownloadToken(GetDownloadTokenBo bo) {
        DownloadTokenBo downloadTokenBo = new DownloadTokenBo();
        // Copies the caller's properties onto the FSS request object by matching property names; a
        // property with no same-named counterpart stays unset.
        BeanUtils.copyProperties(bo, downloadTokenBo);

        Result<DownloadTokenVo> result = fssFileFeign.getDownloadToken(downloadTokenBo);
        // Anything other than a success code with data, including a null result, becomes
        // DOWNLOAD_FILE_TOKEN_FAIL.
        if (result != null && result.getCode().equals(BusinessErrorEnum.SUCCESS.getCode()) && result.getData() != null) {
            DownloadTokenVo downloadTokeVo = result.getData();
            return downloadTokeVo.getDownloadToken();
        }
        throw new MixException(BusinessErrorEnum.DOWNLOAD_FILE_TOKEN_FAIL);
    }

    /**
     * 文件下载
     *
     * @param token 文件下载token
     */
    @Override
    public void downloadFile(String token, HttpServletResponse servletResponse) {
        DownloadBo bo = new DownloadBo();
        bo.setDownloadToken(token);
        // get data form fss
        Response response = fssFileFeign.download(bo);
        // Hands the raw FSS response to the private overload, which streams it to the HTTP client.
        downloadFile(response, servletResponse);
    }


    /**
     * 文件下载
     *
     * @param response
     * @param servletResponse
     */
    private void downloadFile(Response response, HttpServletResponse servletResponse) {
        // Relays an FSS download to the HTTP client. The content type is set first, and then every
        // FSS header is copied with setHeader, so a Content-Type from FSS replaces the default.
        // For a header with several values, only the last one remains. All headers are set before
        // any body byte is written, because writing can commit the response.
        if (response == null) {
            log.error("file download error! response is null!");
            throw new MixException(BusinessErrorEnum.FILE_DOWNLOAD_FAIL);
        }
        Response.Body body = response.body();

        servletResponse.setContentType("application/octet-stream; charset=UTF-8");
        for (Object key : response.headers().keySet()) {
            Collection<String> kList = response.headers().get(key);
            for (String val : kList) {
                servletResponse.setHeader(key.toString(), val);
            }
        }

        try (InputStream inputStream = body.asInputStream();
             OutputStream outputStream = new BufferedOutputStream(servletResponse.getOutputStream())) {
            // The body is copied in 2048-byte chunks, so the whole file is never held in memory.
            // Any failure while streaming becomes FILE_DOWNLOAD_FAIL, possibly after part of the
            // body has already been sent.
            byte[] buff = new byte[2048];
            int bytesRead;

            while (-1 != (bytesRead = inputStream.read(buff, 0, buff.length))) {
                outputStream.write(buff, 0, bytesRead);
            }

            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            log.error("file download error! e={}", e);
            throw new MixException(BusinessErrorEnum.FILE_DOWNLOAD_FAIL);
        }
    }

    /**
     * 删除文件
     *
     * @param filePath
     */
    @Override
    public void deleteFile(String filePath) {
        // A null result and a non-success code both become FILE_DELETE_FAIL. The null check has to
        // come first because the code comparison dereferences result.
        DeleteFileBo bo = new DeleteFileBo();
        bo.setFilePath(filePath);
        Result result = fssFileFeign.deleteFile(bo);

        if (result == null) {
            log.error("fss delete file is error!");
            throw new MixException(BusinessErrorEnum.FILE_DELETE_FAIL);
        }
        if (!result.getCode().equals(BusinessErrorEnum.SUCCESS.getCode())) {
            log.error("fss delete file error!,params is {},result is {}", bo, result);
            throw new MixException(BusinessErrorEnum.FILE_DELETE_FAIL);
        }
    }

    /**
     * mds 根据文件路径获取照片
     *
     * @param url   原始图片路径
     * @return 文件二进制
     */
    @Override
    public byte[] getFaceImg(String token,String url) {

        // A blank url returns null without contacting FSS. Otherwise the file is fetched with the
        // given service token and the whole body is buffered into a byte array. A null response or
        // a read failure throws FILE_DOWNLOAD_FAIL.
        if (StringUtils.isBlank(url)) {
            return null;
        }

        // get data form fss
        ServiceDownloadBo bo = new ServiceDownloadBo();
        bo.setFilePath(url);
        bo.setServiceDownloadToken(token);
        Response response = fssFileFeign.serviceDownload(bo);
        if (response == null) {
            log.error("file download error! response is null!");
            throw new MixException(BusinessErrorEnum.FILE_DOWNLOAD_FAIL);
        }
        Response.Body body = response.body();


        try (InputStream inputStream = body.asInputStream();
             ByteArrayOutputStream outputStream = new ByteArrayOutputStream();) {
            byte[] buff = new byte[2048];
            int bytesRead;

            while (-1 != (bytesRead = inputStream.read(buff, 0, buff.length))) {
                outputStream.write(buff, 0, bytesRead);
            }
            return outputStream.toByteArray();
        } catch (Exception e) {
            log.error("file download error! e={}", e);
            throw new MixException(BusinessErrorEnum.FILE_DOWNLOAD_FAIL);
        }
    }

    /**
     * 根据文件路径
     * @param serviceName
     * @param imageUrls 文件路径
     * @return
     */
    @Override
    public String getServiceImgUrl(String serviceName, List<ImageUrl> imageUrls) {
        // Asks FSS for a new service token for serviceName on every call, then downloads only the
        // first entry of imageUrls and returns it as Base64, or null as serviceDownloadFile
        // decides. An empty list fails at get(0) after the token request has already been made.
        log.info("【Obtain the file path of the protected file】 param is {},{}", serviceName, JSONUtil.toJsonStr(imageUrls));

        String serviceToken = getFeignServiceToken(serviceName);
        return serviceDownloadFile(imageUrls.get(0).getUrl(),serviceToken,null);
    }

    /**
     * Requests a service download token for serviceName with the configured lifetime, writes it to
     * Redis under the per-service key, and returns it. Each call goes to FSS instead of reading
     * the Redis copy.
     */
    private String getFeignServiceToken(String serviceName) {
        ServiceDownloadTokenBo bo = new ServiceDownloadTokenBo();
        bo.setServiceName(serviceName);
        bo.setTokenExpireTime(fileTokenExpireTime);

        log.info("get service download token params is {}", bo);
        Result<ServiceDownloadTokenVo> result = fssFileFeign.getServiceDownloadToken(bo);
        if (result != null && result.getCode().equals(BusinessErrorEnum.SUCCESS.getCode()) && result.getData() != null) {
            ServiceDownloadTokenVo serviceDownloadToken = result.getData();
            redisTemplate.opsForValue().set(FILE_TOKEN_KEY + "_" + serviceName, serviceDownloadToken.getServiceDownloadToken(),
                    fileTokenExpireTime - 10L, TimeUnit.SECONDS);
            return serviceDownloadToken.getServiceDownloadToken();
        }
        log.error("fss get service download token is error !,result is {}", result);
        throw new MixException(BusinessErrorEnum.DOWNLOAD_FILE_TOKEN_FAIL);
    }

    /**
     * 获取文件存储路径
     *
     * @param moduleName
     * @param fileName
     * @return
     */
    private String getFilePath(String moduleName, String fileName) {
        // Builds the FSS storage path as "/" + moduleName + "/" + the date as yyyyMMdd + "/" + a
        // random name + the original extension. For example, moduleName "avatar" and file
        // "me.photo.jpg" give "/avatar/<yyyyMMdd>/<random>.jpg". Only the extension is taken from
        // the client's name.
        if (StringUtils.isBlank(moduleName)) {
            log.error("file upload moduleName is null");
            throw new MixException(BusinessErrorEnum.BASE_PARAM_FORMAT);
        }

        // A name with no dot has no extension and is rejected.
        if (StringUtils.isBlank(fileName) || (fileName.indexOf(".") == -1)) {
            log.error("file format is error!");
            throw new MixException(BusinessErrorEnum.FILE_FORMAT_ERROR);
        }
        // moduleName goes into the path as given, so any ".." segment is rejected here.
        if (containsParentSegment(moduleName)) {
            log.error("file upload moduleName is error! moduleName={}", moduleName);
            throw new MixException(BusinessErrorEnum.BASE_PARAM_FORMAT);
        }
        //路径
        String formatDate = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        // LocalDate.now() uses the JVM default time zone, so the date directory follows the
        // server's local date.
        String resourcePath = FILE_SPLIT + moduleName + FILE_SPLIT + formatDate;

        //文件后缀名
        String suffix = fileName.substring(fileName.lastIndexOf("."));
        // The extension runs from the last dot to the end, so "a.b/c" gives ".b/c". A slash or
        // backslash in it is rejected because it would add directory levels to the path.
        if (suffix.contains("/") || suffix.contains("\\")) {
            log.error("file format is error!");
            throw new MixException(BusinessErrorEnum.FILE_FORMAT_ERROR);
        }

        //文件路径
        resourcePath += FILE_SPLIT + SecureUtils.secureRandom() + suffix;
        return resourcePath;
    }

    /**
     * 获取文件路径
     *
     * @param moduleName
     * @param fileName
     * @return
     */
    private String getFilesPath(String moduleName, String fileName) {
        // Joins moduleName and fileName with no separator, so the caller must include it: "docs/"
        // and "a.txt" give "docs/a.txt", but "docs" and "a.txt" give "docsa.txt". Unlike
        // getFilePath, it keeps the client's file name and checks both parts for ".." segments.
        if (StringUtils.isBlank(moduleName)) {
            log.error("file upload moduleName is null");
            throw new MixException(BusinessErrorEnum.BASE_PARAM_FORMAT);
        }

        if (StringUtils.isBlank(fileName) || (fileName.indexOf(".") == -1)) {
            log.error("file format is error!");
            throw new MixException(BusinessErrorEnum.FILE_FORMAT_ERROR);
        }
        if (containsParentSegment(moduleName) || containsParentSegment(fileName)) {
            log.error("file path is error!");
            throw new MixException(BusinessErrorEnum.BASE_PARAM_FORMAT);
        }
        //路径
        String resourcePath = moduleName;

        //文件路径
        resourcePath += fileName;
        return resourcePath;
    }

    /**
     * Splits on both / and \ and returns true when any trimmed segment is exactly "..". So
     * "a/../b", ".." and "a\ .. \b" match, while "a..b" and "..." do not.
     */
    private boolean containsParentSegment(String path) {
        for (String segment : path.split("[/\\\\]")) {
            if ("..".equals(segment.trim())) {
                return true;
            }
        }
        return false;
    }
}
