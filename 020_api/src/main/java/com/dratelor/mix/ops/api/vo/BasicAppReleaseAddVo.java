package com.dratelor.mix.ops.api.vo;

import lombok.Data;

@Data
public class BasicAppReleaseAddVo {
    private String id; // app发布信息id
    /**
     * Primitive ints default to 0 when unset, so a missing value reads as 0.
     */
    private int appType; // app类型
    private String version; // 版本号
    private String channges; // 更新内容
    private int forceUpdate; // 是否强制更新
    private String downloadPath; // 下载地址
    private int upper; // 是否上架
    private String upperDate; // 上架时间
}
