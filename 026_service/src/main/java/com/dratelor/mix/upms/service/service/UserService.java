package com.dratelor.mix.upms.service.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dratelor.mix.basic.api.vo.org.UserVo;
import com.dratelor.mix.upms.api.bo.user.ResetUserPasswordBo;
import com.dratelor.mix.upms.api.bo.user.UpdateUserPwdBo;
import com.dratelor.mix.upms.api.bo.user.UpdateUserStatusBo;
import com.dratelor.mix.upms.api.vo.user.FindUserInfo;
import com.dratelor.mix.upms.service.model.User;

import java.util.List;

/**
 * <p>
 * 用户基本信息 服务类
 * </p>
 */
public interface UserService extends IService<User> {

    /**
     * 获取用户信息VO
     *
     * @param id 用户id
     * @return 用户信息VO
     */
    UserVo get(String id);

    /**
     * 更新用户密码
     * @param updateUserPwdBo
     */
    boolean updateUserPwd(UpdateUserPwdBo updateUserPwdBo);

    /**
     * Resets the password described by the bo. The resource layer passes the returned boolean
     * unchanged as the Result.success payload, without checking the caller's binding errors.
     */
    boolean resetUserPwd(ResetUserPasswordBo bo);

    /**
     * 根据 ids 查询多个用户信息
     *
     * @param ids user ids array
     * @return list users
     */
    List<FindUserInfo> findUserInfo(List<String> ids);

    /**
     * 根据用户名 查询对象
     * @param name
     */
    User queryByName(String name);

    /**
     * 锁定/解锁用户登录禁用状态
     * @param vo
     */
    boolean userLockUpdateStatus(UpdateUserStatusBo vo);
}
