/*
 * Reads active basic_dict_item rows for a group code, on top of BaseMapper's generic CRUD methods.
 */
package com.dratelor.mix.basic.service.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.basic.service.model.dict.BasicDictItem;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * 字典项表 Mapper 接口
 * </p>
 *
 */
@Repository
public interface BasicDictItemMapper extends BaseMapper<BasicDictItem> {

    /**
     * Items come from every non-deleted group with that code, so groups sharing a code merge their
     * items. Ties in sort are broken by higher id first.
     */
    @Select("select * from basic_dict_item where delete_status = 0 and `status` = 1 and group_id in (select id from basic_dict_group where `code` = #{groupCode} and delete_status = 0) order by sort asc ,id desc ")
    List<BasicDictItem> getItemListByCode(@Param("groupCode") String groupCode);
}
