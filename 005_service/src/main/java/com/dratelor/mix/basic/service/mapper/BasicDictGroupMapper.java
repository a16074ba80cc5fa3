/*
 * Declares MyBatis-Plus data access for BasicDictGroup rows, plus two inline lookups against
 * upms_user that map between a user's id and name. Both return a single String, so MyBatis gives
 * null when no row matches and throws when more than one does, as would happen in getUserId if two
 * users share a name.
 */
package com.dratelor.mix.basic.service.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.basic.api.bo.dict.FindDictGroupPageBo;
import com.dratelor.mix.basic.api.vo.dict.BasicDictGroupVo;
import com.dratelor.mix.basic.api.vo.dict.DictGroupItemVo;
import com.dratelor.mix.basic.service.model.dict.BasicDictGroup;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * 枚举对象表 Mapper 接口
 * </p>
 *
 */
@Repository
public interface BasicDictGroupMapper extends BaseMapper<BasicDictGroup> {

    /**
     * The statement refers to fields of the query object as bo.field.
     */
    List<BasicDictGroupVo> getDictGroupPageList(@Param("bo") FindDictGroupPageBo findDictGroupPageBo);
    /**
     * 根据用户id获取用户姓名
     *
     * @param userId 用户id
     * @return java.lang.String
     */
    @Select("select name from upms_user where id = #{userId}")
    String getUserName(@Param("userId") String userId);

    /**
     * 根据用户姓名获取用户id
     * @param name
     */
    @Select("select id from upms_user where name = #{name}")
    String getUserId(@Param("name") String name);

    /**
     * 根据组名集合获取组下字典项
     * @param groupCodeList
     */
    List<DictGroupItemVo> getDictGroupAndItemList(@Param("groupCodeList") List<String> groupCodeList);
}
