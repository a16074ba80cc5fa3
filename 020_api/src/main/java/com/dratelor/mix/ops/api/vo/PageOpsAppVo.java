/*
 * One app row of a paged app list; it carries no secret and no salt.
 */
package com.dratelor.mix.ops.api.vo;

import java.util.Date;

import lombok.Data;

@Data
public class PageOpsAppVo {
    private String id; // 应用id
    private String name; // 应用名称
    private String appKey; // appKey
    private String limitIps; // 限制IP
    private Date createTime; // 创建时间
}
