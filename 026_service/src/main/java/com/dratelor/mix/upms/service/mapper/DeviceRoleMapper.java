/*
 * Device and channel permission queries on top of BaseMapper CRUD for BasicDevice. It returns a
 * page of devices, the channels a user can see, and the channel IDs bound to a user for given
 * device classifications. It also returns permission rows for devices with their bound and
 * attached channels in one classification.
 */
package com.dratelor.mix.upms.service.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.dratelor.mix.basic.service.model.device.BasicDevice;
import com.dratelor.mix.basic.service.model.device.BasicDeviceVideoChannel;
import com.dratelor.mix.upms.service.model.DeviceQuery;
import com.dratelor.mix.upms.service.model.RoleChannelPermission;
import com.dratelor.mix.upms.service.model.RolePermission;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 设备表 Mapper 接口<br/> 为了方便查询和统一管理，将部分查询domain放在此处，同前端交互实体以BO结尾<br/> BO实体放置于mix-upms-api节点
 * </p>
 *
 */
@Component
public interface DeviceRoleMapper extends BaseMapper<BasicDevice> {

    /**
     * One-argument overload beside BaseMapper's two-argument selectPage, chosen when a DeviceQuery
     * is passed.
     */
    Page<BasicDevice> selectPage(DeviceQuery deviceQuery);

    /**
     * 根据用户获取能看到的通道
     */
    List<BasicDeviceVideoChannel> selectChannelByRole(String userId);

    /**
     * 通过用户ID查询用户绑定的channelIds
     *
     * @param userId 用户ID
     * @param deviceClassifyList 设备分类集合
     * @return 集合
     */
    List<RoleChannelPermission> selectChannelIdsByRole(@Param("userId") String userId, @Param("deviceClassifyList") List<String> deviceClassifyList);


    /**
     * 根据用户角色以及设备分类查询设备以及直接绑定和附属通道
     * @param userId 用户ID
     * @param deviceClassify 设备分类
     * @return 查询出来的设备
     */

    List<RolePermission> queryByUserAndClassify(@Param("userId") String userId, @Param("deviceClassify") String deviceClassify);

}
