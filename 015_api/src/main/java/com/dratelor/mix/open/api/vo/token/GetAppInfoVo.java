package com.dratelor.mix.open.api.vo.token;

import lombok.Data;

/**
 * app-版本信息
 *
 */
@Data
public class GetAppInfoVo {

    /**
     * 应用类型
     */
    private Integer appType;

    /**
     * 版本号
     */
    private String version;

    /**
     * 更新内容
     */
    private String channges;

    /**
     * 在线下载路径
     */
    private String downloadPath;

    /**
     * 是否强制更新
     */
    private Integer forceUpdate;
}
