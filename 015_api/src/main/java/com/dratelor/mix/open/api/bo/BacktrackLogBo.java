package com.dratelor.mix.open.api.bo;

import java.util.Date;

import lombok.Data;

/**
 * 回溯日志; same JSON names as the middle union's BacktrackLogBo.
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
