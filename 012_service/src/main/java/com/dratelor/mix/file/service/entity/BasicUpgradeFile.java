/*
 * Row tracking a chunked upgrade upload: the file's sign, name and path, the next chunk number,
 * the total size and the bytes received so far.
 */
package com.dratelor.mix.file.service.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import java.util.Date;

import lombok.Data;

/**
 * 升级文件分片上传记录（表 basic_upgrade_file）
 */
@Data
public class BasicUpgradeFile {
    /**
     * 自增主键
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * 文件签名
     */
    private String fileSign;

    /**
     * 文件名称
     */
    private String fileName;

    /**
     * 文件相对路径
     */
    private String filePath;

    /**
     * 下一个分片序号
     */
    private Integer offset;

    /**
     * 文件总大小
     */
    private Long fileSize;

    /**
     * 已上传大小
     */
    private Long lenSvr;

    private String updateUser;

    private Date updateTime;
}
