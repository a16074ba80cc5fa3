/*
 * Cascade area relation rows, handled through MyBatis-Plus: the inherited BaseMapper CRUD plus
 * custom queries whose SQL lives in mapper XML and reads its arguments by the @Param names. Rows
 * are looked up by SIP server id, parent code, a list of areas or an area id, and updateByCodes
 * writes a batch of InsertAreaBo entries.
 */
package com.dratelor.mix.downward.service.mapper.cascade;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.basic.api.bo.area.InsertAreaBo;
import com.dratelor.mix.basic.service.model.area.BasicArea;
import com.dratelor.mix.downward.service.model.cascade.BasicGbdownwardCascadeAreaRel;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BasicGbdownwardCascadeAreaRelMapper extends BaseMapper<BasicGbdownwardCascadeAreaRel> {
    List<BasicGbdownwardCascadeAreaRel> queryAddArea(@Param("sipServerId") String sipServerId);

    List<BasicGbdownwardCascadeAreaRel> queryUpdateArea(@Param("sipServerId") String sipServerId);

    List<BasicGbdownwardCascadeAreaRel> findCascadeParentArea(@Param("sipServerId")String sipServerId);

    void updateByCodes(List<InsertAreaBo> list);

    List<BasicGbdownwardCascadeAreaRel> findAreaRelByParentCode(@Param("gbCode") String gbCode);

    /**
     * The list reaches the SQL under the name areas, which lets the XML iterate over it.
     */
    List<BasicGbdownwardCascadeAreaRel> getAreaRelByCodes(@Param("areas") List<BasicArea> areas);

    String getParentCodeByAreaId(@Param("areaId") String currentAreaId);
}
