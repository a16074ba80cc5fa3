package com.dratelor.mix.basic.api.bo;

import java.util.Date;

import lombok.Data;

/**
 * 回溯日志; names match common BacktrackLog, which BeanUtils copies into.
 */
@Data
public class BacktrackLogBo {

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
