/*
 * Periodically clears leftover upload shards from disk and removes their stored records. On each
 * cron run it asks UpgradeFileService for the file signs matching the configured expr value. For
 * each sign it deletes the plain files directly inside that sign's temp folder, then the folder
 * itself, then the sign's record. Failed deletions are only logged.
 */
package com.dratelor.mix.file.service.task;

import cn.hutool.core.collection.CollectionUtil;

import com.dratelor.mix.file.service.service.UpgradeFileService;

import java.io.File;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class UpgradeFileTask {

    private static final Logger log = LoggerFactory.getLogger(UpgradeFileTask.class);

    @Autowired
    private UpgradeFileService upgradeFileService;

    @Value("${upgrade.temp-path}")
    private String systemUpgradeFilePath;

    @Value("${upgrade.expr}")
    private Integer expr;

    /**
     * 定时清除过期数据
     */
    @Scheduled(cron = "${upgrade.task-cron}")
    public void cleanUpgradeFileChunk() {

        log.info("-------------------------Clean up garbage shard start------------------------------");

        List<String> fileSigns = upgradeFileService.queryByUpdateTime(expr);

        if (CollectionUtil.isNotEmpty(fileSigns)) {
            for (String fileSign : fileSigns) {

                // Plain concatenation, so upgrade.temp-path must end with a separator; for example
                // "/data/up/" and sign "abc" give "/data/up/temp/abc/".
                String tmpPath = systemUpgradeFilePath + "temp/" + fileSign + "/";
                File tmpFile = new File(tmpPath);
                if (tmpFile.exists()) {
                    // 清除文件夹及文件
                    String tempList[] = tmpFile.list();
                    // Only regular files are removed here, and any subdirectory is left in place.
                    for (int i = 0; i < tempList.length; i++) {
                        // 创建文件对象
                        File temp = new File(tmpPath + tempList[i]);
                        // 判断文件是否是文件，
                        if (temp.isFile()) {
                            // 删除文件
                            boolean delete = temp.delete();
                            if (!delete) {
                                log.info("File deletion failure：{}", temp.getPath());
                            }
                        }
                    }
                    // 删除文件夹
                    boolean delete = tmpFile.delete();
                    // File.delete fails on a non-empty directory, so a leftover subfolder or an
                    // undeletable file ends up logged here.
                    if (!delete) {
                        log.info("File deletion failure：{}", tmpFile.getPath());
                    }
                }

                // Runs even when the folder was absent or could not be deleted.
                upgradeFileService.deleteByFileSign(fileSign);
            }
        }

        log.info("-------------------------Clean up garbage shard end------------------------------");
    }

}
