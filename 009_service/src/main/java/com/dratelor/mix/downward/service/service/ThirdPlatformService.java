/*
 * Declares configuration for third-party platform records: filtered lookup into view objects,
 * save, update and updateByPaas from request objects, removal by a String id, and existence checks
 * by SIP server id or by name. getCurrentPlatformInfo returns a single info object and declares
 * IOException, so every caller must handle or rethrow it.
 */
package com.dratelor.mix.downward.service.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dratelor.mix.downward.api.bo.thirdPlatform.BasicThirdPlatformAddBo;
import com.dratelor.mix.downward.api.bo.thirdPlatform.BasicThirdPlatformBo;
import com.dratelor.mix.downward.api.bo.thirdPlatform.BasicThirdPlatformUpdateBo;
import com.dratelor.mix.downward.api.vo.cascade.CurrentPlatformInfoVo;
import com.dratelor.mix.downward.api.vo.thirdPlatform.BasicThirdPlatformVo;
import com.dratelor.mix.downward.service.model.thirdPlatform.BasicThirdPlatform;

import java.io.IOException;
import java.util.List;

/**
 * <p>
 * 三方平台
 * </p>
 *
 */
public interface ThirdPlatformService extends IService<BasicThirdPlatform> {
    List<BasicThirdPlatformVo> find(BasicThirdPlatformBo bo);

    boolean save(BasicThirdPlatformAddBo bo);

    boolean update(BasicThirdPlatformUpdateBo bo);

    boolean updateByPaas(BasicThirdPlatformUpdateBo bo);

    boolean remove(String id);

    boolean checkSipServerIdIsExist(String sipServerId);


    CurrentPlatformInfoVo getCurrentPlatformInfo() throws IOException;

    boolean checkSipServerNameIsExist(BasicThirdPlatformBo bo);
}
