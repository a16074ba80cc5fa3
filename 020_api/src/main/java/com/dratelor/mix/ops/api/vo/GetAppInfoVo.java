/*
 * Carries an app release's type, version, changes, download path and force-update flag.
 */
package com.dratelor.mix.ops.api.vo;

import lombok.Data;

@Data
public class GetAppInfoVo {
    private Integer appType; // app类型
    private String version; // 版本号
    private String channges; // 更新内容
    private String downloadPath; // 下载地址
    private Integer forceUpdate; // 是否强制更新
}
