package com.dratelor.mix.upms.service.model;

import com.baomidou.mybatisplus.annotation.TableName;
import com.dratelor.mix.common.core.model.CommonModel;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 用户基本信息. Auth reads this as JSON (password, salt, status, expireDate, multiLogin) and sends
 * it through RabbitMQ, so it stays Serializable (through CommonModel).
 */
@Data
@NoArgsConstructor
@TableName("upms_user")
@EqualsAndHashCode(callSuper = true)
public class User extends CommonModel {
    /** 登录名 */
    private String name;
    /** PBKDF2 hash of the plain password followed by the salt */
    private String password;
    /** 盐 */
    private String salt;
    /** 1 initial password, 0 changed */
    private Integer defaultPwd;
    /** the user's AES key, wrapped by the crypto agent; phone and email are encrypted with it */
    private String aesKey;
    /** 0 normal, 1 disabled, 2 locked */
    private Integer status;
    /** 手机号 */
    private String phone;
    /** 邮箱 */
    private String email;
    /** 有效期, null for no limit */
    private Date expireDate;
    /** 1 several clients may log in at once, 0 one */
    private Integer multiLogin;

    public User(String id, String name) {
        super.setId(id);
        this.name = name;
    }
}
