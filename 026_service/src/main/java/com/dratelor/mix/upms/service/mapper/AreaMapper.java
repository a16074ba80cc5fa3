/*
 * Queries for area permissions and area trees: BaseMapper supplies CRUD on Area, and the declared
 * methods return areas, area IDs, permission rows and areas joined with devices and channels.
 * Methods without an annotation take their SQL from the MyBatis statement whose id matches the
 * method name. queryUserAuthArea counts role-area links that tie the user to any given area,
 * joining only rows with delete_status 0 and roles whose expire_date is null or today or later, so
 * a count above zero means access through a live role.
 */
package com.dratelor.mix.upms.service.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.dratelor.mix.basic.service.model.area.BasicArea;
import com.dratelor.mix.upms.api.bo.device.DeviceTreeBo;
import com.dratelor.mix.upms.service.model.Area;
import com.dratelor.mix.upms.service.model.BasicAreaQuery;
import com.dratelor.mix.upms.service.model.RoleAreaPermission;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 电网表 Mapper 接口<br/> 为了方便查询和统一管理，将部分查询domain放在此处，同前端交互实体以BO结尾<br/> BO实体放置于mix-upms-api节点
 * </p>
 */

public interface AreaMapper extends BaseMapper<Area> {

    List<Area> selectAreaByRole(@Param("userId") String userId, @Param("areaId") String areaId);

    List<String> selectAreaIdsByRole(String userId);

    /**
     * Scopes by area IDs; selectAreaDeviceChannelByChannelIds takes the same seven filters but
     * scopes by channel IDs.
     */
    List<Area> selectAreaDeviceChannelByAreaIds(
            @Param("isChannel") Boolean isChannel,
            @Param("areaIds") List<String> areaIds,
            @Param("deviceClassifyList") List<String> deviceClassifyList,
            @Param("channelType") Integer channelType,
            @Param("channelEnabled") Boolean channelEnabled,
            @Param("addMethod") Integer addMethod,
            @Param("channelName") String channelName,
            @Param("businessType") String businessType);

    List<Area> selectAreaDeviceChannelByChannelIds(
            @Param("isChannel") Boolean isChannel,
            @Param("channelIds") List<String> channelIds,
            @Param("deviceClassifyList") List<String> deviceClassifyList,
            @Param("channelType") Integer channelType,
            @Param("channelEnabled") Boolean channelEnabled,
            @Param("addMethod") Integer addMethod,
            @Param("channelName") String channelName,
            @Param("businessType") String businessType);


    String selectChildAreaId(String areaId);

    /**
     * One-argument overload beside BaseMapper's two-argument selectPage, chosen when a
     * BasicAreaQuery is passed.
     */
    Page<BasicArea> selectPage(BasicAreaQuery query);


    List<RoleAreaPermission> selectAreaPermissionsByRole(@Param("userId") String userId, @Param("deviceClassifyList") List<String> deviceClassifyList);

    /**
     * Same map type and business type filters as selectMapPoint, plus a set of model IDs.
     */
    List<String> selectHasMapPoint(@Param("mapType") Integer mapType, @Param("businessType") Integer businessType, @Param("modelIds") Set<String> modelIds);

    List<String> selectMapPoint(@Param("mapType") Integer mapType, @Param("businessType") Integer businessType);

    /**
     * Returns the area plus its direct children only: for area A with children B and C and
     * grandchild D, the result is {A, B, C}. Rows whose delete_status is not 0 are dropped, so a
     * deleted A is missing while its live children remain; an unknown ID gives an empty set.
     */
    @Select("SELECT id FROM  `basic_area` WHERE (parent_id = #{areaId} OR id = #{areaId}) AND delete_status = 0" )
    Set<String> getNextchildrenIds(@Param("areaId") String areaId);

    /**
     * Takes area IDs like selectAreaDeviceChannelByAreaIds, but bundles the filters in one
     * DeviceTreeBo named deviceTreeBo.
     */
    List<Area> queryAreaDeviceChannelByAreaIds(@Param("areaIds") List<String> areaIds, @Param("deviceTreeBo") DeviceTreeBo deviceTreeBo);

    /**
     * Channel-ID counterpart of queryAreaDeviceChannelByAreaIds.
     */
    List<Area> queryAreaDeviceChannelByChannelIds(@Param("deviceTreeBo") DeviceTreeBo deviceTreeBo, @Param("channelIds") List<String> channelIds);

    List<Area> queryAllAreaDeviceChannel();

    /**
     * 通过用户ID统计用户在给定电网中有权限的关联数
     * 字段内容解释：
     * ra => upms_role_area_rel 用户和电网的关联关系
     * ur => upms_user_role_rel 用户和角色的关联关系
     * u => upms_user 用户
     * ba => basic_area 电网区域
     * ro => upms_role 用户角色
     *
     * @param userId 用户ID
     * @param areaIds 电网ID集合
     * @return 数量
     */
    @Select({
            "<script>",
            " select count(ra.id) from upms_role_area_rel ra",
            " inner join upms_user_role_rel ur on ur.role_id = ra.role_id and ur.delete_status = 0",
            " inner join upms_user u on u.id = ur.user_id and u.delete_status = 0",
            " inner join basic_area ba on ba.id = ra.area_id and ba.delete_status = 0",
            " inner join upms_role ro on ro.id = ur.role_id and ro.delete_status=0 AND ( ro.expire_date IS NULL OR to_days( ro.expire_date ) >= to_days( now( ) ) )",
            " where ra.delete_status = 0 and ra.area_id in",
            " <foreach collection='areaIds' item='id' open='(' separator=',' close=')'>",
            " #{id}",
            "</foreach>",
            " and u.id = #{userId}",
            " </script>"
    })
    int queryUserAuthArea(@Param("userId") String userId, @Param("areaIds") List<String> areaIds);

    /**
     * 根据userid 获取权限域
     */
    Set<String> selectAreaIdByUserId(String userId);

    List<String> selectCascadeDownAreaIdByCurrentAreaId(String currentAreaId);

    List<Area> getAreaTreeList();
}
