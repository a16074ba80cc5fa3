package com.dratelor.mix.ops.api.bo.conf;

import com.dratelor.mix.ops.api.constant.Page;

import lombok.Data;

/**
 * (OpsLowerGbConf)实体类
 */
@Data
public class OpsLowerGbConfBo extends Page{ /**
     * 主键id
     */
    private String id;
    
    /**
     * 国标平台ID
     */
    private String plantformId;
    
    /**
     * 盐值
     */
    private String salt;
    
    /**
     * 国标信令密码
     */
    private String sipPassword;
    
    
    /**
     * 下级国标域ID
     */
    private String serverId;
    
    /**
     * 下级国标域
     */
    private String serverDomain;
    
    /**
     * 下级国标ip
     */
    private String serverIp;
    
    
    /**
     * 下级国标端口
     */
    private String serverPort;
    
    /**
     * 下级国标名称
     */
    private String serverName;
    
    /**
     * 下级国标安装地址
     */
    private String serverInstallAddress;
    
    /**
     * 下级国标类型
     */
    private String serverType;
}
