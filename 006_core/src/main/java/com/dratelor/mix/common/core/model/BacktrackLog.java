/*
 * Maps one backtrack_log row through MyBatis-Plus, recording the request's uri, method, parameters
 * and client ip next to the acting user's id and name.
 */
package com.dratelor.mix.common.core.model;

import com.baomidou.mybatisplus.annotation.TableName;

import java.util.Date;

import lombok.Data;

/**
 * One audit ("backtrack") row: who did what on which resource.
 */
@Data
@TableName("backtrack_log")
public class BacktrackLog {

    private String id;

    private String type;

    private String resourceName;

    private String requestUri;

    private String requestMethod;

    private String requestParam;

    private String ip;

    private String userId;

    private String userName;

    private Date createTime;
}
