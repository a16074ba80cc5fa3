package com.dratelor.mix.upms.service.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.upms.api.vo.user.FindUserInfo;
import com.dratelor.mix.upms.service.model.User;

import java.util.List;

/**
 * <p>
 * 用户基本信息 Mapper 接口
 * </p>
 */
public interface UserMapper extends BaseMapper<User> {

    /**
     * The live users of the given ids.
     */
    List<FindUserInfo> findUserInfo(List<String> ids);
}
