/*
 * Re-encodes an uploaded image as a JPEG at quality 0.6 and returns it as an in-memory
 * MultipartFile. compress creates a fresh directory and writes the upload there. Hutool's Img then
 * writes the JPEG beside it, the JPEG is read back into a MockMultipartFile, and the directory is
 * removed in finally.
 */
package com.dratelor.mix.common.core.util;

import cn.hutool.core.img.Img;
import cn.hutool.core.io.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import org.apache.commons.compress.utils.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.web.multipart.MultipartFile;

public class CompressFileUtils {

    private static final Logger log = LoggerFactory.getLogger(CompressFileUtils.class);

    /**
     * Every call writes files with these two names into its own directory under the same parent.
     */
    static final String pngTemp = "/data/paasfss/temp.png";
    static final String jpgTemp = "/data/paasfss/temp.jpg";

    public static MultipartFile compress(MultipartFile multipartFile) throws IOException {
        // The parent directory of pngTemp must already exist, and createTempDirectory adds a
        // random suffix to "compress".
        File dir = Files.createTempDirectory(new File(pngTemp).getParentFile().toPath(), "compress").toFile();
        try {
            // Only the upload's bytes are kept; its original file name is not used for the stored
            // file.
            File file = multipartFileToFile(new File(dir, new File(pngTemp).getName()).getPath(), multipartFile);
            File jpg = new File(dir, new File(jpgTemp).getName());
            // The output format follows the .jpg extension of the target file.
            Img.from(file).setQuality(0.6).write(jpg);
            // The JPEG is read fully into memory before finally deletes the directory, so the
            // returned file stays usable.
            return getMultipartFile(jpg);
        } finally {
            // Deletes the directory and its contents recursively, also when an exception was
            // thrown.
            FileUtil.del(dir);
        }
    }




    /**
     * 将multiFile转化为outFilePath路径下的File
     */
    public static File multipartFileToFile(String outFilePath, MultipartFile multiFile) {
        // A null upload, or one with no original filename, returns null without writing anything.
        if (null == multiFile) {
            return null;
        }
        // 获取文件名
        String fileName = multiFile.getOriginalFilename();
        if (null == fileName) {
            return null;
        }

        try {
            InputStream ins = multiFile.getInputStream();
            File toFile = new File(outFilePath);
            // 将输入流写入目标File
            inputStreamToFile(ins, toFile);
            return toFile;
        } catch (Exception e) {
            // Any copy failure, including the RuntimeException from inputStreamToFile, is printed
            // and turned into null.
            e.printStackTrace();
            return null;
        }
    }

    //InputStream类型转File类型
    private static void inputStreamToFile(InputStream ins, File file)  {
        // Both streams are closed by try-with-resources; reads go through ins, which is the same
        // object as in.
        try(InputStream in = ins; OutputStream os = new FileOutputStream(file);){
            int bytesRead = 0;
            // Copies in 8 KB chunks until read returns -1.
            byte[] buffer = new byte[8192];
            // 读取InputStream流中的数据写入的FileOutputStream流中
            while ((bytesRead = ins.read(buffer, 0, 8192)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
            ins.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown unchecked, so multipartFileToFile's catch handles it.
            throw new RuntimeException(e);
        }

    }

    private static MultipartFile getMultipartFile(File file) throws IOException {
        try (FileInputStream input = new FileInputStream(file)) {
            // Form field "file", the file's own name, and a content type fixed at text/plain.
            MultipartFile multipartFile = new MockMultipartFile("file",
                file.getName(), "text/plain", IOUtils.toByteArray(input));
            return multipartFile;
        }
    }
}
