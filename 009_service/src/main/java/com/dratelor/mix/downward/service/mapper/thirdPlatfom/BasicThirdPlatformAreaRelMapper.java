/*
 * Third-party platform area relation rows, handled through MyBatis-Plus: the inherited CRUD plus
 * XML-backed queries by SIP server id, parent code, a list of areas or an area id, and a batch
 * update keyed by codes.
 */
package com.dratelor.mix.downward.service.mapper.thirdPlatfom;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.basic.api.bo.area.InsertAreaBo;
import com.dratelor.mix.basic.service.model.area.BasicArea;
import com.dratelor.mix.downward.service.model.thirdPlatform.BasicThirdPlatformAreaRel;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 三方平台区域映射表Mapper接口
 *
 */
public interface BasicThirdPlatformAreaRelMapper extends BaseMapper<BasicThirdPlatformAreaRel> {
    List<BasicThirdPlatformAreaRel> queryAddArea(@Param("sipServerId") String sipServerId);

    List<BasicThirdPlatformAreaRel> queryUpdateArea(@Param("sipServerId") String sipServerId);

    List<BasicThirdPlatformAreaRel> findCascadeParentArea(@Param("sipServerId")String sipServerId);

    void updateByCodes(List<InsertAreaBo> list);

    List<BasicThirdPlatformAreaRel> findAreaRelByParentCode(@Param("gbCode") String gbCode);

    List<BasicThirdPlatformAreaRel> getAreaRelByCodes(@Param("areas") List<BasicArea> areas);

    /**
     * The return type is a single String, so the query must yield at most one row; MyBatis throws
     * TooManyResultsException when it yields more.
     */
    String getParentCodeByAreaId(@Param("areaId") String currentAreaId);
}
