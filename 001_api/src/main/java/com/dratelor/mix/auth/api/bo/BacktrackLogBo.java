package com.dratelor.mix.auth.api.bo;

import java.util.Date;

import lombok.Data;

/**
 * 回溯日志; the fields of the body that /inner/basic/log/backtrack/add reads.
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
