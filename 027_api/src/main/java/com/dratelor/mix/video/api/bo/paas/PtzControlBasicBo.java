package com.dratelor.mix.video.api.bo.paas;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dratelor.mix.common.core.constant.PtOperateLevelEnum;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 云台控制基本请求对象
 *
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class PtzControlBasicBo extends BaseDeviceChannelBo {

    /**
     * 操作级别，请求时，由请求客户端传递，可选值请参看PtOperateLevelEnum
     */
    private String opLevel = PtOperateLevelEnum.USER_OPERATE.getCode();

    /**
     * 系统内部操作级别，系统默认设置成最低级别
     */
    private Integer opInnerLevel = 1;

    /**
     * 用户级别
     */
    @JsonProperty("user_level")
    @JsonAlias({"userLevel"})
    private Integer userLevel = 1;

    /**
     * 临时授权的Token过期时间
     */
    @JsonAlias({"tokenExpireTime"})
    @JsonProperty("token_expire_time")
    private Integer tokenExpireTime;

}
