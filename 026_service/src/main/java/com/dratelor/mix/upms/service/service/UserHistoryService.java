package com.dratelor.mix.upms.service.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dratelor.mix.upms.service.model.UserHistory;

/**
 * <p>
 * 用户历史密码 服务类
 * </p>
 */
public interface UserHistoryService extends IService<UserHistory> {

}
