/*
 * Declares the service for cascade configuration records: filtered lookup into view objects,
 * saving, updating (plain or through updateByPAAS), removal by id, and boolean checks for an
 * existing SIP server id or name and for an over-maximum condition. It also lists current platform
 * info and updates it from its own bo. The save, update and remove declared here take request
 * objects or a String id, so they are overloads beside IService's methods of the same names,
 * chosen by argument type.
 */
package com.dratelor.mix.downward.service.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dratelor.mix.basic.vo.PlatformInfoResultVo;
import com.dratelor.mix.downward.api.bo.cascade.BasicGbdownwardCascadeAddBo;
import com.dratelor.mix.downward.api.bo.cascade.BasicGbdownwardCascadeBo;
import com.dratelor.mix.downward.api.bo.cascade.BasicGbdownwardCascadeUpdateBo;
import com.dratelor.mix.downward.api.bo.cascade.CurrentPlatformUpdateBo;
import com.dratelor.mix.downward.api.vo.cascade.BasicGbdownwardCascadeVo;
import com.dratelor.mix.downward.service.model.cascade.BasicGbdownwardCascade;

import java.util.List;

/**
 * <p>
 * 国标级联配置 服务类
 * </p>
 *
 */
public interface BasicGbdownwardCascadeService extends IService<BasicGbdownwardCascade> {
    List<BasicGbdownwardCascadeVo> find(BasicGbdownwardCascadeBo bo);

    boolean save(BasicGbdownwardCascadeAddBo bo);

    boolean update(BasicGbdownwardCascadeUpdateBo bo);

    boolean remove(String id);

    boolean checkSipServerIdIsExist(String sip_server_id);

    List<PlatformInfoResultVo> getCurrentPlatformInfo();

    boolean updateByPAAS(BasicGbdownwardCascadeUpdateBo bo);

    boolean checkSipServerNameIsExist(BasicGbdownwardCascadeBo bo);

    boolean isOverMax();

    boolean updateCurrentPlatform(CurrentPlatformUpdateBo bo);
}
