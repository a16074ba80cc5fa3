/*
 * Receives upgrade packages in numbered chunks, keeps them on disk under a configured root and
 * assembles them into one file. uploadFile works in two modes. When a chunk is sent, it saves that
 * chunk under temp/<fileSign>/ and records the running progress through UpgradeFileService. When
 * no chunk is sent, it reports which chunk numbers already exist so an upload can resume. merge
 * checks the name and the leading bytes of chunk 1, concatenates chunks 1..N into the final file,
 * and then removes the chunk directory and the progress record. delete discards an unfinished
 * upload, and every path built from request data passes through checkWithin before it is touched.
 */
package com.dratelor.mix.file.service.resource.impl;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.mix.common.core.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.core.util.CurrentUserUtil;
import com.dratelor.mix.file.api.bo.UpgradeFileDeleteBo;
import com.dratelor.mix.file.api.bo.UpgradeFileMergeBo;
import com.dratelor.mix.file.api.bo.UpgradeFileUploadBo;
import com.dratelor.mix.file.api.resource.UpgradeFileResource;
import com.dratelor.mix.file.api.vo.UpgradeFileUploadVo;
import com.dratelor.mix.file.api.vo.UploadFileVo;
import com.dratelor.mix.file.service.entity.BasicUpgradeFile;
import com.dratelor.mix.file.service.service.UpgradeFileService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
public class UpgradeFileResourceImpl implements UpgradeFileResource {
    private static final Logger log = LoggerFactory.getLogger(UpgradeFileResourceImpl.class);

    @Autowired
    UpgradeFileService upgradeFileService;

    /**
     * Root directory for upgrade uploads. Paths are built by plain string concatenation such as
     * root + "temp/" + fileSign + "/", so the configured value has to end with a separator for
     * these to land inside it.
     */
    @Value("${upgrade.temp-path}")
    private String upgradeFilePath;

    // 验证是否为exe文件的16进制文件头
    private static final String EXE_HEADER = "4D5A";

    /**
     * 上传文件
     */
    @BacktrackLogAnn(type = "update", resourceName = "mix-file")
    public void uploadFile(UpgradeFileUploadBo body, HttpServletResponse response) {
        // The identifier sent with each request is the fileSign. It names both the chunk directory
        // and the database progress record.
        String fileSign = body.getIdentifier();
        String filePath = body.getFilePath();
        String upgradeFilePath = this.upgradeFilePath;
        // 构建文件路径
        if (StringUtils.isNotBlank(filePath) && !"null".equals(filePath)) {
            checkWithin(upgradeFilePath, upgradeFilePath + filePath, true);
            upgradeFilePath = upgradeFilePath + filePath;
        }
        // 检查文件根目录，若不存在，则需在该目录下创建对应的文件
        File upgradeFilePathFile = new File(upgradeFilePath);
        if (!upgradeFilePathFile.exists()) {
            upgradeFilePathFile.mkdirs();
        }
        Map<String, Object> resBody = new HashMap<>();
        // 响应体数据内容
        String message = "上传成功";
        int status = 200;
        UpgradeFileUploadVo upgradeFileUploadVo = new UpgradeFileUploadVo();
        String bodyFileName = body.getFilename();
        String fileName_first = "";
        // The base name drops a trailing .tar.gz as a whole, and otherwise only the last
        // extension. For example, web_1.0.1244.tar.gz gives web_1.0.1244 and setup.exe gives
        // setup. A name with no dot makes lastIndexOf return -1, and substring then throws.
        if (bodyFileName.contains(".tar.gz")) {
            fileName_first = bodyFileName.substring(0, bodyFileName.lastIndexOf(".tar.gz"));
        } else {
            fileName_first = bodyFileName.substring(0, bodyFileName.lastIndexOf("."));
        }
        // The merge stores the file under its own name, e.g. /data/OVSMS/upgrade_file/web_1.0.1244.tar.gz
        checkWithin(upgradeFilePath, upgradeFilePath + bodyFileName, false);
        File file = new File(upgradeFilePath + bodyFileName);
        // 检查是否已经上传完成该文件
        if (file.exists()) {
            log.info("UpgradeFileResourceImpl document:"
                    + body.getFilename() + "fragment:"
                    + body.getChunkNumber() + "Uploaded, skip");
            // 文件已上传，跳过上传下一个文件分片
            upgradeFileUploadVo.setSkipUpload(true);
            status = 200;
            message = "Upload successfully";
        } else {
            // 文件未上传
            String tmpFilesPath = upgradeFilePath + "temp/" + fileSign + "/";
            checkWithin(upgradeFilePath + "temp/", tmpFilesPath, false);
            File tmpFiles = new File(tmpFilesPath);
            if (body.getFile() != null) {
                log.info("UpgradeFileResourceImpl document:" + body.getFilename()
                        + "fragment:" + body.getChunkNumber()
                        + "Start uploading fragments");
                // 当前存在分片文件，直接上传保存到本地
                if (!tmpFiles.exists()) {
                    tmpFiles.mkdirs();
                }
                // 请求中存在分片文件，将分片文件保存到服务器
                String chunkName = fileName_first + "_" + body.getChunkNumber() + ".tmp";
                checkWithin(tmpFilesPath, tmpFilesPath + chunkName, false);
                File tempFile = new File(tmpFilesPath + chunkName);
                try {
                    body.getFile().transferTo(tempFile);
                    log.info("UpgradeFileResourceImpl document:" + body.getFilename()
                            + "fragment:" + body.getChunkNumber()
                            + "Start upload successful");
                } catch (Exception e) {
                    log.error("UpgradeFileResourceImpl upload chunk e=" + e.getMessage(), e);
                    status = 415;
                    message = "Fragment upload failed";
                }
                // 保存分片文件到缓存数据库中
                BasicUpgradeFile upgradeFile = upgradeFileService.queryByFileSign(fileSign);
                if (status != 200) {
                    // 分片未保存成功，不更新数据库记录
                } else if (upgradeFile != null) {
                    // 文件记录在数据库中，更新范围和已上传的大小
                    upgradeFile.setOffset(body.getChunkNumber() + 1);
                    upgradeFile.setLenSvr(upgradeFile.getLenSvr() + body.getChunkSize());
                    upgradeFile.setUpdateUser(CurrentUserUtil.currentInfo().getUserName());
                    upgradeFile.setUpdateTime(new Date());
                    upgradeFileService.update(upgradeFile);
                } else {
                    // 文件记录并未在数据库中， 保存到数据库中
                    upgradeFile = new BasicUpgradeFile();
                    upgradeFile.setFileSign(fileSign);
                    upgradeFile.setFileName(body.getFilename());
                    upgradeFile.setFilePath(body.getRelativePath());
                    upgradeFile.setOffset(body.getChunkNumber() + 1);
                    upgradeFile.setFileSize(body.getTotalSize());
                    upgradeFile.setLenSvr(body.getChunkSize());
                    upgradeFile.setUpdateUser(CurrentUserUtil.currentInfo().getUserName());
                    upgradeFile.setUpdateTime(new Date());
                    upgradeFileService.insert(upgradeFile);
                }
            } else {
                // 获取分片验证，检查当前文件下是否存在分片，若存在则返回当前分片或者已上传的分片
                log.info("UpgradeFileResourceImpl Verification shard");
                // With no chunk in the request, this branch answers a resume query. Numbers are
                // taken from between the last underscore and the last dot, so setup_7.tmp yields
                // 7. A name without that shape throws NumberFormatException. A missing or empty
                // directory leaves uploaded unset.
                if (tmpFiles.exists()) {
                    String[] tempNames = tmpFiles.list();
                    if (tempNames != null && tempNames.length > 0) {
                        Integer[] chunkNums = new Integer[tempNames.length];
                        for (int i = 0; i < tempNames.length; i++) {
                            Integer chunkNum = Integer.valueOf(tempNames[i].substring(
                                    tempNames[i].lastIndexOf("_") + 1,
                                    tempNames[i].lastIndexOf(".")));
                            chunkNums[i] = chunkNum;
                        }
                        upgradeFileUploadVo.setUploaded(chunkNums);
                    }
                }
            }
        }
        // The reply is written by hand, so encoding, content type and status (200 or 415) are set
        // before the writer is obtained. The JSON body carries message and data.
        response.setCharacterEncoding("UTF-8");
        response.setHeader("Content-Type", "application/json;charset=utf-8");
        response.setStatus(status);
        resBody.put("message", message);
        resBody.put("data", upgradeFileUploadVo);
        PrintWriter out = null;
        try {
            out = response.getWriter();
            out.print(JSONObject.toJSONString(resBody));
        } catch (Exception e) {
            // If the writer cannot be obtained or written to, the status is switched to 415 and
            // the method returns without any other report.
            response.setStatus(415);
            // 抛出异常由于已经强制写了响应头所以直接返回
            System.out.println("文件上传失败！");
            return;
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * 文件合并
     */
    @BacktrackLogAnn(type = "other", resourceName = "mix-file")
    public Result merge(UpgradeFileMergeBo body) {
        // Merging needs chunk files numbered 1 to chunkTotal in this sign's temp directory. A null
        // chunkTotal fails when it is unboxed in the loop and ends as a merge failure.
        Integer chunks = body.getChunkTotal();
        String fileSign = body.getFileSign();
        // 用于记录文件合并前的所有临时文件，若合并失败则删除该文件下的所有临时文件
        String tmpPath = upgradeFilePath + "temp/" + fileSign + "/";
        checkWithin(upgradeFilePath + "temp/", tmpPath, false);
        File tmpFile = new File(tmpPath);
        if (!tmpFile.exists()) {
            // 当前合并中并无文件存在，返回异常
            log.info("UpgradeFileResourceImpl tmpFile not exists");
            throw new MixException(BusinessErrorEnum.OPERATION_FILE_MERGE_FAILED);
        }
        String bodyFileName = body.getFileName();
        // The name must contain .exe somewhere and must not contain ../. The final output path is
        // still checked again by checkWithin below.
        if (!bodyFileName.contains(".exe")) {
            throw new MixException(BusinessErrorEnum.PLEASE_CHECK_FILE_IS_EXE);
        }
        if (bodyFileName.contains("../")) {
            throw new MixException(BusinessErrorEnum.THE_FILE_NAME_CONTAINS_AN_INVALID_STRING);
        }

        String fileName_first = "";
        if (bodyFileName.contains(".tar.gz")) {
            fileName_first = bodyFileName.substring(0, bodyFileName.lastIndexOf(".tar.gz"));
        } else {
            fileName_first = bodyFileName.substring(0, bodyFileName.lastIndexOf("."));
        }

        // 分片上传，所以需要检查文件分片是否符合exe文件的标识
        String fileHeader = "";
        // Only chunk 1 is inspected. Its first two bytes are formatted as uppercase hex (bytes
        // 0x0A and 0xFF give 0AFF) and compared with EXE_HEADER. A read error leaves the header
        // empty, so the check fails. If chunk 1 is missing, the check is skipped and the merge
        // loop then fails on that chunk.
        checkWithin(tmpPath, tmpPath + fileName_first + "_1.tmp", false);
        File checkFileIsExeFile = new File(tmpPath + fileName_first + "_1.tmp");
        if (checkFileIsExeFile.exists()) {
            try (FileInputStream fis = new FileInputStream(checkFileIsExeFile.getPath())) {
                byte[] headerBytes = new byte[2]; // 读取前2个字节
                int bytesRead = fis.read(headerBytes);

                if (bytesRead != -1) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : headerBytes) {
                        sb.append(String.format("%02X", b));
                    }
                    fileHeader = sb.toString();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // On a header mismatch, every chunk for this sign is deleted before rejecting, so the
            // whole upload has to be sent again.
            boolean isExeHeader = fileHeader.startsWith(EXE_HEADER);
            if (!isExeHeader) {
                deleteTmpFile(tmpPath);
                throw new MixException(BusinessErrorEnum.PLEASE_CHECK_FILE_IS_EXE);
            }
        }
        // 合并文件
        String uploadFilePath = this.upgradeFilePath + "/" + bodyFileName;
        checkWithin(this.upgradeFilePath, uploadFilePath, false);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(uploadFilePath);
            // Chunks are appended strictly in ascending order through a 1 KB buffer. A missing or
            // unreadable chunk raises a merge failure, which the outer catch handles.
            for (long i = 1; i <= chunks; i++) {
                // 根据临时文件的地址读取到文件
                try {
                    byte[] buf = new byte[1024];
                    String chunkFile = i + ".tmp";
                    File file = new File(tmpPath + fileName_first + "_" + chunkFile);
                    try (InputStream inputStream = new FileInputStream(file)) {
                        int len = 0;
                        while ((len = inputStream.read(buf)) != -1) {
                            // 将新的碎片文件通过字节流传输到新文件中
                            fileOutputStream.write(buf, 0, len);
                        }
                    }
                } catch (Exception e) {
                    log.error("UpgradeFileResourceImpl merge e=" + e.getMessage(), e);
                    throw new MixException(BusinessErrorEnum.OPERATION_FILE_MERGE_FAILED);
                }
            }
        } catch (Exception e) {
            // Any failure removes the chunks, closes and deletes the partial output if it was
            // opened, and rethrows as a merge failure. The finally block closes the stream again,
            // and a second close of a FileOutputStream has no further effect.
            deleteTmpFile(tmpPath);
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException closeEx) {
                    log.error("UpgradeFileResourceImpl merge close e=" + closeEx.getMessage(), closeEx);
                }
                new File(uploadFilePath).delete();
            }
            log.error("UpgradeFileResourceImpl merge e=" + e.getMessage(), e);
            throw new MixException(BusinessErrorEnum.OPERATION_FILE_MERGE_FAILED);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 删除分片文件
        deleteTmpFile(tmpPath);
        // 清空数据库
        upgradeFileService.deleteByFileSign(fileSign);
        log.info("UpgradeFileResourceImpl merge success");
        UploadFileVo vo = new UploadFileVo();
        // Every occurrence of /data is removed from the returned path. For example,
        // /data/upgrade/setup.exe becomes /upgrade/setup.exe.
        if (StringUtils.isNotBlank(uploadFilePath)) {
            uploadFilePath = uploadFilePath.replace("/data", "");
        }
        vo.setFilePath(uploadFilePath);
        vo.setFileName(bodyFileName);
        return Result.success(vo);
    }


    /**
     * 检查上传的文件是否是exe文件
     *
     * @param uploadFilePath 上传的文件
     */
    private void checkFileIsExe(MultipartFile uploadFilePath) {
        //读取文件的前两个字节转换成16进制大写字母
        String fileHeader = "";
        try {
            byte[] headerBytes = new byte[2]; // 读取前2个字节
            System.arraycopy(uploadFilePath.getBytes(), 0, headerBytes, 0, 2);
            StringBuilder sb = new StringBuilder();
            for (byte b : headerBytes) {
                sb.append(String.format("%02X", b));
            }
            fileHeader = sb.toString();
            log.info("File Header: " + fileHeader);
        } catch (IOException e) {
            e.printStackTrace();
        }
        boolean isExeHeader = fileHeader.startsWith(EXE_HEADER);
        //判断文件头是否符合exe文件的标识
        if (!isExeHeader) {
            throw new MixException(BusinessErrorEnum.PLEASE_CHECK_FILE_IS_EXE);
        }
    }

    /**
     * 删除文件
     */
    @BacktrackLogAnn(type = "delete", resourceName = "mix-file")
    public Result delete(UpgradeFileDeleteBo body) {
        // Cancels an upload by removing its chunk directory and its progress record. The sign is
        // first confined to temp/ so the delete cannot reach elsewhere.
        String fileSign = body.getFileSign();
        String tmpPath = upgradeFilePath + "temp/" + fileSign + "/";
        checkWithin(upgradeFilePath + "temp/", tmpPath, false);
        deleteTmpFile(tmpPath);
        upgradeFileService.deleteByFileSign(fileSign);
        return Result.success();
    }

    /**
     * 检查路径是否位于指定目录之下
     */
    private static void checkWithin(String base, String path, boolean allowBase) {
        // Both paths are made absolute and normalized before comparing, so .. segments resolve
        // first. For example, base /up/ with path /up/temp/../../etc gives /up and /etc, which is
        // rejected. Path.startsWith compares whole name components, so /up2 does not count as
        // inside /up. allowBase decides whether the base itself is acceptable.
        Path basePath;
        Path target;
        try {
            basePath = Paths.get(base).toAbsolutePath().normalize();
            target = Paths.get(path).toAbsolutePath().normalize();
        } catch (InvalidPathException e) {
            throw new MixException(BusinessErrorEnum.THE_FILE_NAME_CONTAINS_AN_INVALID_STRING);
        }
        if (!target.startsWith(basePath) || (!allowBase && target.equals(basePath))) {
            throw new MixException(BusinessErrorEnum.THE_FILE_NAME_CONTAINS_AN_INVALID_STRING);
        }
    }

    /**
     * Deletes the regular files directly inside tmpPath, logging each one that cannot be deleted,
     * and then the directory itself. Subdirectories are not entered. A missing or empty directory
     * is left as it is.
     */
    private void deleteTmpFile(String tmpPath) {
        // 删除路径下的所有文件
        File tmpFile = new File(tmpPath);
        if (tmpFile.exists()) {
            String[] tempList = tmpFile.list();
            File temp = null;
            if (tempList != null && tempList.length > 0) {
                for (int i = 0; i < tempList.length; i++) {
                    temp = new File(tmpPath + tempList[i]);
                    if (temp.isFile()) {
                        // 删除文件
                        boolean delete = temp.delete();
                        if (!delete) {
                            log.info("File deletion failure：{}" + temp.getPath());
                        }
                    }
                }
                // 删除临时文件夹
                boolean delete = tmpFile.delete();
                if (!delete) {
                    log.info("File deletion failure：{}" + tmpFile.getPath());
                }
            }
        }
    }
}
