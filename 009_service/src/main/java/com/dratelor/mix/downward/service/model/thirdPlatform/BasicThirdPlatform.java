package com.dratelor.mix.downward.service.model.thirdPlatform;

import com.dratelor.mix.common.core.model.CommonModel;
import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * @ClassName BasicThirdPlatform
 */
@Data
@Accessors(chain = true)
@ToString
public class BasicThirdPlatform extends CommonModel {
    /**
     *SIP设备ID
     */
    private String sipServerId;

    /**
     *SIP名称
     */
    private String sipServerName;

    /**
     *IP地址
     */
    private String sipServerIp;
    /**
     * 与java验签使用
     */
    private String sipServerSha256;

    /**
     * SIP服务类型 0:上级域 1下级域 2其这设备
     */
    private String sipServerType;

    /**
     *服务端口
     */
    private String sipServerPort;

    /**
     * 平台上级区域
     */
    private String areaId;

    /**
     * 平台本地区域
     */
    private String localAreaId;

    /**
     * 服务域
     */
    private String sipServerDomain;

    /**
     * 协议类型
     */
    private String protocol;
    /**
     * 是否注册 0：否 1：是
     */
    private Integer isAuth=0;

    /**
     * 用户名
     */
    private String sipServerUsername;

    /**
     * 密码
     */
    private String sipServerPassword;


    /**
     * 级联状态 0：级联失败 1 级联成功
     */
    private Integer sipServerStatus=0;

    /**
     * aes加密KEY
     */
    private String aesKey;

    /**
     * 备注
     */
    private String remark;

}
