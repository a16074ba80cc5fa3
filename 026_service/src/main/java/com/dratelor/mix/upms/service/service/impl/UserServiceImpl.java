/*
 * Serves user management on top of the MyBatis-Plus user table. It builds a user view with the
 * creator's name, roles and decrypted phone and email, and it checks and changes a user's own
 * password. It also resets passwords, locks or unlocks users, and looks users up by name.
 * Passwords are stored as a PBKDF2 hash of the plaintext followed by a per-user salt, and
 * verification rebuilds that same concatenation. Failed original-password attempts are counted in
 * a Redis key per current user, which is shared by updateUserPwd and checkPassword. Locking
 * revokes tokens through the auth client and publishes a RabbitMQ message only after the
 * transaction commits.
 */
package com.dratelor.mix.upms.service.service.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dratelor.mix.basic.api.bo.CacheBo;
import com.dratelor.mix.basic.api.vo.org.UserRoleVo;
import com.dratelor.mix.basic.api.vo.org.UserVo;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.jasypt.EncAgentUtils;
import com.dratelor.mix.common.core.password.PasswordUtil;
import com.dratelor.mix.common.core.util.AESGCMUtil;
import com.dratelor.mix.common.core.util.CurrentUserUtil;
import com.dratelor.mix.common.core.util.Pbkdf2Util;
import com.dratelor.mix.upms.api.bo.user.ResetUserPasswordBo;
import com.dratelor.mix.upms.api.bo.user.UpdateUserPwdBo;
import com.dratelor.mix.upms.api.bo.user.UpdateUserStatusBo;
import com.dratelor.mix.upms.api.constant.UserConstant;
import com.dratelor.mix.upms.api.vo.user.FindUserInfo;
import com.dratelor.mix.upms.service.feign.AuthFeignClient;
import com.dratelor.mix.upms.service.mapper.BasicWeakPwdMapper;
import com.dratelor.mix.upms.service.mapper.UserMapper;
import com.dratelor.mix.upms.service.model.BasicWeakPwd;
import com.dratelor.mix.upms.service.model.Role;
import com.dratelor.mix.upms.service.model.User;
import com.dratelor.mix.upms.service.model.UserRoleRel;
import com.dratelor.mix.upms.service.service.RoleService;
import com.dratelor.mix.upms.service.service.UserRoleRelService;
import com.dratelor.mix.upms.service.service.UserService;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.util.CollectionUtils;

@Service
public class UserServiceImpl extends ServiceImpl<UserMapper, User> implements UserService {
    private static final Logger log = LoggerFactory.getLogger(UserServiceImpl.class);

    @Autowired
    private RabbitTemplate rabbitTemplate;

    @Resource
    private RoleService roleService;
    @Resource
    private UserRoleRelService userRoleRelService;
    @Resource
    private UserMapper userMapper;
    @Resource
    private AuthFeignClient authFeignClient;
    @Resource
    private RedisTemplate redisTemplate;

    /**
     * Socket path handed to EncAgentUtils, both to decrypt a user's stored AES key in get and to
     * encrypt a newly generated key in updateUserPwd.
     */
    @Value("${pass.damah-agent-socket-path}")
    private String amahAgentSocketPath;
    /**
     * Read as milliseconds: checkPassword resets the failure counter's time to live to this value
     * after every failure, so the window restarts with each wrong attempt.
     */
    @Value("${upms.changePassword.expireTime}")
    private String changePasswordExpireTime;
    /**
     * Failure threshold parsed with Integer.valueOf in checkPassword; reaching it deletes the
     * user's auth token.
     */
    @Value("${upms.changePassword.count}")
    private String changePasswordCount;
    /**
     * Key passed to PasswordUtil.getPlainPassword to turn the submitted passwords into plaintext
     * before they are compared or hashed.
     */
    @Value("${jwt.rsa.privkey}")
    private String PRIVATE_KEY;
    @Resource
    private BasicWeakPwdMapper basicWeakPwdMapper;

    /**
     * Builds the view in stages: copy the entity, add the creator's name, add roles through the
     * user-role relation table, then decrypt contact fields. Throws USER_NOT_EXIST for an unknown
     * id, and uses an empty creator name when the creator row is gone.
     */
    @Override
    public UserVo get(String id) {
        User user = super.getById(id);
        if (null == user) {
            throw new MixException(BusinessErrorEnum.USER_NOT_EXIST);
        }
        UserVo userVo = new UserVo();
        BeanUtils.copyProperties(user, userVo);
        if (null != user.getCreateUser()) {
            User createUser = super.getOne(new QueryWrapper<User>().eq("id", user.getCreateUser()));
            userVo.setCreateUserName(createUser != null ? createUser.getName() : "");
        }
        List<UserRoleRel> userRoleRelList = userRoleRelService.list(new QueryWrapper<UserRoleRel>().eq("user_id", user.getId()));
        if (!CollectionUtils.isEmpty(userRoleRelList)) {
            List<UserRoleVo> userRoles = new ArrayList<>();
            userRoleRelList.forEach(e -> {
                // One role query per relation; a relation whose role no longer exists is skipped
                // instead of failing the whole view.
                Role role = roleService.getById(e.getRoleId());
                if (null != role) {
                    UserRoleVo roleVO = new UserRoleVo();
                    BeanUtils.copyProperties(role, roleVO);
                    userRoles.add(roleVO);
                }
            });
            // Comparing o2 against o1 puts the newest role first, e.g. roles created at times 100
            // and 200 come out as 200, 100.
            userRoles.sort((o1, o2) -> Long.compare(o2.getCreateTime().getTime(), o1.getCreateTime().getTime()));
            userVo.setRoleArray(userRoles);
        }

        String aesKey = user.getAesKey();
        if (StringUtils.isNotBlank(aesKey)) {
            // The stored key is itself encrypted; the agent's result is the AES key used for both
            // fields below.
            aesKey = EncAgentUtils.decrypt(amahAgentSocketPath, aesKey, aesKey);
            // Blank fields keep their copied value, so users without a phone or email skip
            // decryption.
            if (StrUtil.isNotBlank(userVo.getPhone())) {
                String decrypt = AESGCMUtil.decrypt(userVo.getPhone(), aesKey);
                userVo.setPhone(decrypt);
            }
            if (StrUtil.isNotBlank(userVo.getEmail())) {
                String decrypt = AESGCMUtil.decrypt(userVo.getEmail(), aesKey);
                userVo.setEmail(decrypt);
            }
        }
        return userVo;
    }

    /**
     * 修改用户 密码
     *
     * @param userPwdBo 用户信息
     * @return Boolean
     */
    @Override
    public boolean updateUserPwd(UpdateUserPwdBo userPwdBo) {
        //查询出数据库用户信息
        User user = super.getById(userPwdBo.getId());
        if (null == user) {
            throw new MixException(BusinessErrorEnum.USER_NOT_EXIST);
        }
        //判断用户id是否为当前登录用户
        if (!user.getId().equals(CurrentUserUtil.currentUserId())) {
            //当前用户没有权限操作其他用户信息
            throw new MixException(BusinessErrorEnum.ROLE_PERMISSION_DENIED);
        }
        String originPlainPwd = PasswordUtil.getPlainPassword(userPwdBo.getOriginPassword(), PRIVATE_KEY);
        String newPlainPwd = PasswordUtil.getPlainPassword(userPwdBo.getNewPassword(), PRIVATE_KEY);
        // Identical passwords are rejected before the original password is verified, so this error
        // can appear even when the original is wrong.
        if(originPlainPwd != null && originPlainPwd.equals(newPlainPwd)){
            throw new MixException(BusinessErrorEnum.NEW_PASSWORD_SAME_TO_OLD);
        }
        // This compares the two values after they are decrypted, so the difference rule applies
        // to the plaintext passwords.
        if (originPlainPwd != null && newPlainPwd != null && !checkOldPasswordAndNewPassword(originPlainPwd, newPlainPwd)) {
            throw new MixException(BusinessErrorEnum.OLD_NEW_PASSWORD_DIFFERENCE_LEAST);
        }

        // Only the weak-password lookup uses the URL-decoded form; the hash below is computed from
        // newPlainPwd as it is.
        String pwd = urlDecode(newPlainPwd);
        List<BasicWeakPwd> basicWeakPwds = basicWeakPwdMapper.selectList(new QueryWrapper<BasicWeakPwd>());
        // Every row of the weak-password table is loaded and compared by exact, case-sensitive
        // equality with the decoded password.
        if(CollectionUtil.isNotEmpty(basicWeakPwds) && basicWeakPwds.stream().anyMatch(p->p.getCode().equals(pwd))){
            throw new MixException(BusinessErrorEnum.PASSWORD_SET_WEAK_ONE);
        }
        // Must match handlePassword's input layout, plaintext followed by the user's stored salt,
        // or a correct password would fail.
        String plainPwd = originPlainPwd + user.getSalt();

        try {
            //校验原密码
            if (!Pbkdf2Util.validate(plainPwd, user.getPassword())) {
                // The counter is bumped before the error; at the limit, checkPassword throws its
                // own error instead of ORIGIN_PASSWORD_ERROR.
                checkPassword();
                throw new MixException(BusinessErrorEnum.ORIGIN_PASSWORD_ERROR);
            }
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            // Hashing failures count as wrong attempts as well.
            checkPassword();
            throw new MixException(BusinessErrorEnum.ORIGIN_PASSWORD_ERROR);
        }
        //密码加密
        String newPrivateSlat = PasswordUtil.generatePrivateSalt();
        String newEncryptPassword = handlePassword(newPlainPwd, newPrivateSlat);
        user.setSalt(newPrivateSlat);
        user.setPassword(newEncryptPassword);
        //管理员且密码为初始密码时，在该接口生成aesKey
        if (user.getId().equals("1") && user.getDefaultPwd().equals(UserConstant.DefaultPwd.DEFAULT_PWD)) {
            String aesKey = AESGCMUtil.generateKey();
            aesKey = EncAgentUtils.encrypt(amahAgentSocketPath, aesKey, aesKey);
            UpdateWrapper<User> updateWrapper = new UpdateWrapper<>();
            updateWrapper.eq("id", userPwdBo.getId())
                    .set("salt", user.getSalt())
                    .set("password", user.getPassword())
                    .set("default_pwd", UserConstant.DefaultPwd.NOT_DEFAULT_PWD)
                    .set("aes_key", aesKey);
            return super.update(updateWrapper);
        }
        UpdateWrapper<User> updateWrapper = new UpdateWrapper<>();
        updateWrapper.eq("id", userPwdBo.getId())
                .set("salt", user.getSalt())
                .set("password", user.getPassword())
                .set("default_pwd", UserConstant.DefaultPwd.NOT_DEFAULT_PWD);
        return super.update(updateWrapper);
    }

    /**
     * On the encoding exception branch it logs and returns the input unchanged. A plus sign
     * decodes to a space, e.g. "a%21b+c" becomes "a!b c".
     */
    String urlDecode(String encodedString) {
        try {
            return URLDecoder.decode(encodedString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            log.error("{}", e);
            return encodedString;
        }
    }

    /**
     * The increment creates the key at 1 when it is absent, and expire runs after every increment.
     * Example with a limit of 5: failures 1 to 4 only count up. The fifth deletes the counter and
     * the current user's auth token, then throws, so the next try starts again at 1.
     */
    public void checkPassword() {
        //有效期内原密码错误次数计数，超过上限报错，删除auth token
        String key = "upms:password:change:count:" + CurrentUserUtil.currentUserId();
        Long changeCountValue = redisTemplate.opsForValue().increment(key, 1);
        // RedisTemplate returns null from increment inside a pipeline or transaction; that case is
        // treated as the first failure.
        int changeCount = changeCountValue == null ? 1 : changeCountValue.intValue();
        redisTemplate.expire(key, Long.valueOf(changePasswordExpireTime), TimeUnit.MILLISECONDS);
        //达到次数上限，删除auth token并抛异常
        if (changeCount >= Integer.valueOf(changePasswordCount)) {
            redisTemplate.delete(key);
            authFeignClient.deleteToken(CurrentUserUtil.currentUserId());
            throw new MixException(BusinessErrorEnum.ERRORS_MODIFIED_EXCEEDED_TEN_TIMES);
        }
    }

    /**
     * 设置用户 密码
     * 删除auth token
     *
     * @param bo 用户信息
     * @return Boolean
     */
    @Override
    public boolean resetUserPwd(ResetUserPasswordBo bo) {
        // The token is deleted before the update, so the target user is signed out even if the
        // update then matches no row.
        authFeignClient.deleteToken(bo.getId());
        //密码加密
        String newPrivateSlat = PasswordUtil.generatePrivateSalt();
        //解密
        String plainPassword = PasswordUtil.getPlainPassword(bo.getNewPassword(), PRIVATE_KEY);
        String newEncryptPassword = handlePassword(plainPassword, newPrivateSlat);
        UpdateWrapper<User> updateWrapper = new UpdateWrapper<>();
        // Marks the password as default again, the state that the id "1" branch of updateUserPwd
        // tests for.
        updateWrapper.eq("id", bo.getId())
                .set("salt", newPrivateSlat)
                .set("default_pwd", UserConstant.DefaultPwd.DEFAULT_PWD)
                .set("password", newEncryptPassword);
        return super.update(updateWrapper);
    }

    @Override
    public List<FindUserInfo> findUserInfo(List<String> ids) {
        return userMapper.findUserInfo(ids);
    }

    /**
     * The column name goes into the wrapper as given; in this class the only caller passes "name".
     */
    private List<User> queryByCondition(String column, String condition) {
        return super.list(new QueryWrapper<User>().eq(column, condition));
    }

    /**
     * 根据用户姓名查询用户
     *
     * @param name name
     * @return User
     */
    @Override
    public User queryByName(String name) {
        List<User> userList = queryByCondition("name", name);
        // Names are not forced unique here: with several matches the first row of the list is
        // returned, and null when none match.
        return CollectionUtils.isEmpty(userList) ? null : userList.get(0);
    }

    /**
     * The hash input is plaintext followed by salt, the same layout updateUserPwd verifies; any
     * hashing or argument error becomes BASE64_PASSWORD_ERROR.
     */
    private String handlePassword(String plainPassword, String privateSlat) {
        try {
            return Pbkdf2Util.createHash(plainPassword + privateSlat);
        } catch (IllegalArgumentException | NoSuchAlgorithmException | InvalidKeySpecException e) {
            throw new MixException(BusinessErrorEnum.BASE64_PASSWORD_ERROR);
        }
    }

    @Override
    @Transactional
    public boolean userLockUpdateStatus(UpdateUserStatusBo userStatusBo) {
        List<User> list = CollectionUtil.newArrayList();
        // Only status 1 revokes tokens and collects id and name pairs. One unknown id throws and
        // rolls back the database work, but tokens already deleted for earlier ids stay deleted.
        if (userStatusBo.getStatus() == 1) {
            for (String userId : userStatusBo.getUserArray()) {
                User user = super.getById(userId);
                if (null == user) {
                    throw new MixException(BusinessErrorEnum.USER_NOT_EXIST);
                }
                authFeignClient.deleteToken(userId);
                list.add(new User(user.getId(), user.getName()));
            }
        }
        UpdateWrapper<User> updateWrapper = new UpdateWrapper<>();
        updateWrapper.in("id", userStatusBo.getUserArray()).set("status", userStatusBo.getStatus());

        // 清除对应Redis中的锁定缓存信息，解锁账号
        userStatusBo.getUserArray().forEach(lockedUserId -> redisTemplate.delete("auth:user:locked:" + lockedUserId));

        boolean update = super.update(updateWrapper);
        // Publishing waits for commit so consumers never get a frozen_user message for a change
        // that rolled back. For statuses other than 1 the message carries an empty list.
        TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
            @Override
            public void afterCommit() {
                log.info("The user disables mq writes:{}", JSONUtil.toJsonStr(list));
                rabbitTemplate.convertAndSend("saas.user.manage.exchange",
                        "saas.user.manage.basic",
                        new CacheBo("frozen_user", list));
            }
        });
        return update;
    }

    /**
     * Returns true when the two passwords differ in at least two characters: mismatches at the
     * same positions over the shorter length, plus the length difference. Examples: "abcd" and
     * "abcdef" give a difference of 2, true at once; "abcd" and "abxe" give 2 mismatches, true;
     * "abcd" and "abcde" give 0 + 1, false.
     */
    public boolean checkOldPasswordAndNewPassword(String pwd, String newPwd) {
        char[] password = pwd.toCharArray();
        char[] newPassword = newPwd.toCharArray();
        Integer minLength = Math.min(password.length, newPassword.length);
        Integer differenceLength = Math.abs(newPassword.length - password.length);
        if (differenceLength >= 2) {
            return true;
        }
        Integer number = 0;
        for (int i = 0; i < minLength; i++) {
            if (password[i] != newPassword[i]) {
                number++;
            }
        }
        if ((number + differenceLength) >= 2) {
            return true;
        }
        return false;
    }

}
