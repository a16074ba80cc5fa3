/*
 * Declares MyBatis-Plus data access for BasicArea rows: BaseMapper supplies the generic insert,
 * select, update and delete methods, and MyBatis matches each method added here to a mapped
 * statement whose id is the interface's qualified name plus the method name, so renaming a method
 * breaks that link.
 */
package com.dratelor.mix.basic.service.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.dratelor.mix.basic.api.bo.area.AreaQueryBo;
import com.dratelor.mix.basic.api.bo.area.BasicAreaPageQuery;
import com.dratelor.mix.basic.service.model.area.BasicArea;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 组织结构　Mapper 接口
 * </p>
 *
 */
public interface BasicAreaMapper extends BaseMapper<BasicArea> {

    /**
     * With one unannotated parameter, MyBatis binds the String directly, so the statement may use
     * any placeholder name for it.
     */
    String selectChildAreaId(String childAreaCode);

    List<BasicArea>  selectAllAreasAndChannel();

    List<String>  selectAreaIdsByRole(String roleIds);

    List<BasicArea> query(AreaQueryBo areaQueryBo);

    List<BasicArea> queryAllSonAndSelf(@Param("parentId") String parentId);

    Page<BasicArea> selectByPage(BasicAreaPageQuery basicAreaPageQuery);

    String getAreaIdByCode(@Param("sipServerId") String sipServerId);

    List<BasicArea> queryGbArea(@Param("gbCodeList") List<String> gbCodeList);

    List<BasicArea> queryGbAreaNotExist(@Param("sipServerId") String sipServerId);

    List<BasicArea> queryThirdAreaNotExist(@Param("sipServerId") String sipServerId);

    List<String> selectChannelIdsByAreaIds(@Param("areaIds")List<String> areaIds);

    List<BasicArea> getSubsetAreaList(@Param("areaId") String areaId);
}
