package com.dratelor.mix.common.core.util;

import cn.hutool.core.io.FileUtil;

public class FileUtils {

    /**
     * Deletes a file or a folder with its contents; true when nothing is left at the path.
     */
    public static boolean delFile(String path) {
        return FileUtil.del(path);
    }
}
