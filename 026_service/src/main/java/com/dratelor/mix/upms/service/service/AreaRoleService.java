package com.dratelor.mix.upms.service.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.dratelor.mix.basic.service.model.area.BasicArea;
import com.dratelor.mix.upms.api.bo.area.AreaTypeBo;
import com.dratelor.mix.upms.api.bo.area.SearchAreaBo;
import com.dratelor.mix.upms.api.bo.device.DeviceChannelTreeBo;
import com.dratelor.mix.upms.api.bo.device.DeviceTreeBo;
import com.dratelor.mix.upms.api.bo.role.AreaIdsQueryBo;
import com.dratelor.mix.upms.api.bo.user.UserAuthChannelBo;
import com.dratelor.mix.upms.service.model.Area;

import java.util.List;
import java.util.Set;

/**
 * <p>
 * 服务类
 * </p>
 */
public interface AreaRoleService extends IService<Area> {

    /**
     * 根据角色id获取区域树
     * @param roleId
     * @param bo
     */
    List<Area> getAreaByRole(String roleId, AreaTypeBo bo);

    /**
     * 根据当前登陆用户获取区域树
     * @param vo
     */
    List<Area> getAreaByRoleTree(AreaTypeBo vo);

    /**
     * 获取区域列表查询
     * @param vo
     */
    Page<BasicArea> getPage(SearchAreaBo vo);

    /**
     * 获取角色区域
     * @param s
     */
    Set<String> getRoleAreaIds(String s);

    /**
     * 获取角色区域
     * @param s
     * @param idCond
     */
    Set<String> getRoleAreaIds(String s, String idCond);

    /**
     * 获取角色区域以及区域内通道或设备
     * @param deviceTreeBo
     */
    List<Area> listAreaAndChannelOrDevice(DeviceTreeBo deviceTreeBo);

    /**
     * 根据当前登陆用户获取区域树以及区域内通道或设备
     * @param bo
     */
    List<Area> getRoleAreaTreeAndDeviceOrChannel(DeviceTreeBo bo);

    /**
     * 获取区域树
     * @param hasDevice
     * @param areaId
     * @param areaType
     * @param status
     * @param level
     * @param assigned
     * @param currentUserId
     */
    List<Area> getManageTree(boolean hasDevice, String areaId, Integer areaType, Integer status, Integer level, Boolean assigned, String currentUserId);

    /**
     * 获取区域下是否有当前登陆用户
     * @param vo
     */
    List<Area> areaIdsWithUser(AreaIdsQueryBo vo);

    /**
     * 获取含有通道子区域
     * @param areaIds
     */
    List<String> getChildrenAreaIds(String areaIds);

    /**
     * 判断当前登陆用户是否包含该通道
     * @param bo
     */
    boolean isAuthChannel(UserAuthChannelBo bo);

    /**
     * 角色区域以及区域内通道或设备
     * @param vo
     */
    List<Area> listRoleAreaChannelAndDevice(DeviceTreeBo vo);

    /**
     * 区域通道或设备作为节点树
     * @param bo
     */
    List<Area> getDeviceAndChannelWithManageTree(DeviceChannelTreeBo bo);

    /**
     * 角色区域树以及区域内通道或设备
     * @param vo
     */
    List<Area> listAreaChannelOrDeviceWithMange(DeviceChannelTreeBo vo);

    /**
     * 获取含有用户的区域id
     * @param userId
     */
    List<String> listAreaIdsByUserId(String userId);


    /**
     * 平台调用，获取区域树及区域下的通道
     * @param platformId
     */
    List<Area> cascadeListTree(String platformId);

    /**
     * 第三方调用，获取区域树及区域下的通道
     * @param platformId
     */
    List<Area> thirdListTree(String platformId);

}
