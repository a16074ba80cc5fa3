/*
 * Declares Spring MVC routes for the public area-permission API: area lists and trees for the
 * current user, third-party and cascade trees, device and channel permission trees, paging and
 * child-area lookups. Parameters marked @RequestBody(required = false) arrive as null when no body
 * is sent. Where @Valid is followed by BindingResult, constraint failures are collected there for
 * the implementation to inspect instead of aborting the call. Most methods return raw Result;
 * getRoleAreaIds and getAreaIdsByUserId declare their payload type.
 */
package com.dratelor.mix.upms.api.resource;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.upms.api.bo.area.AreaTypeBo;
import com.dratelor.mix.upms.api.bo.area.RoleAreaBo;
import com.dratelor.mix.upms.api.bo.area.SearchAreaBo;
import com.dratelor.mix.upms.api.bo.area.ThirdAreaBo;
import com.dratelor.mix.upms.api.bo.area.UserAreaBo;
import com.dratelor.mix.upms.api.bo.device.DeviceChannelTreeBo;
import com.dratelor.mix.upms.api.bo.device.DeviceTreeBo;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@RequestMapping("/v3/upms/area_roles")
public interface AreaRoleResource {

    /**
     * @Title: roleArea
     * @Description: 查询当前用户所拥有管理区域
     */
    @PostMapping("list")
    public Result roleArea(String userId);

    /**
     * roleAreaTree
     *
     * @Description 查询当前用户管理区域树
     * @param areaTypeBo
     */
    @PostMapping("list_tree")
    public Result roleAreaTree(@RequestBody(required = false) AreaTypeBo areaTypeBo);

    /**
     * @Title: cascadeListTree
     * @Description: 查询反向级联树
     */
    @PostMapping("third_list_tree")
    public Result cascadeListTree(@Valid @RequestBody ThirdAreaBo thirdAreaBo, BindingResult result);

    /**
     * @param thirdAreaBo
     * @param result
     * @return Result
     * @Title: thirdListTree
     * @Description: 获取第三方区域树
     */
    @PostMapping(value = "third_party_area_tree")
    public Result thirdListTree(@Valid @RequestBody ThirdAreaBo thirdAreaBo, BindingResult result);

    /**
     * manageDeviceTree
     *
     * @Description 查询设备权限管理列表
     * @param deviceTreeBo
     */
    @PostMapping("manage_device_tree")
    public Result manageDeviceTree(@RequestBody(required = false) DeviceTreeBo deviceTreeBo);

    /**
     * manageChannelTree
     *
     * @Description 查询通道权限管理列表
     * @param deviceChannelTreeBo
     */
    @PostMapping("manage_channel_tree")
    public Result manageChannelTree(@RequestBody(required = false) DeviceChannelTreeBo deviceChannelTreeBo);

    /**
     * @Description 分页查询区域
     * @param searchAreaBo
     */
    @PostMapping("page")
    public Result areaPage(@RequestBody(required = false) SearchAreaBo searchAreaBo);

    /**
     * @Title: roleAreaAndChannel
     * @Description: 查询当前用户所拥有设备
     */
    @PostMapping("list_with_channel")
    public Result roleAreaAndChannel(@RequestBody DeviceTreeBo deviceTreeBo);

    /**
     * roleAreaTreeAndChannel
     *
     * @Description 查询当前用户管理区域树
     * @param deviceTreeBo
     */
    @PostMapping("tree_with_channel")
    public Result roleAreaTreeAndChannel(@RequestBody DeviceTreeBo deviceTreeBo);

    /**
     * roleAreaTreeAndDevice
     *
     * @Description 查询当前用户权限范围中管理区域下的设备
     * @param deviceTreeBo
     */
    @PostMapping("tree_with_device")
    public Result roleAreaTreeAndDevice(@RequestBody DeviceTreeBo deviceTreeBo);

    /**
     * getRoleArea
     *
     * @Description 获取文员下设备
     * @param userAreaBo
     * @param bindingResult
     */
    @PostMapping("")
    public Result getRoleArea(@Valid @RequestBody UserAreaBo userAreaBo, BindingResult bindingResult);

    /**
     * getChildrenAreaIds
     *
     * @Description 根据区域id 获取子区域ids
     * @param id
     */
    @PostMapping("get_area_children")
    public Result getChildrenAreaIds(@RequestParam("id") String id);

    /**
     * 通过角色id列表获取对应区域树
     *
     * @param roleAreaBo
     */
    @PostMapping("get_role_area_ids")
    public Result<Set<String>> getRoleAreaIds(@RequestBody RoleAreaBo roleAreaBo);

    /**
     * 根据用户id获取管理区域id集合
     * @param userId
     */
    @PostMapping("getAreaIdsByUserId")
    public Result<List<String>> getAreaIdsByUserId(@RequestParam("userId") String userId);

    @RequestMapping("listAreaChannelWithMange")
    Result listAreaChannelWithMange(@RequestBody DeviceChannelTreeBo deviceChannelTreeBo);

    /**
     * Answers at /v3/upms/area_roles/listDeviceWithMange; path matching is case-sensitive, so the
     * exact spelling of the segment is part of the contract.
     */
    @RequestMapping("listDeviceWithMange")
    Result listDeviceWithMange(@RequestBody DeviceChannelTreeBo deviceChannelTreeBo);

    /**
     * Shares its body type with the two routes above, so a field added to DeviceChannelTreeBo
     * reaches all three.
     */
    @RequestMapping("listAreaChannelOrDeviceWithMange")
    Result listAreaChannelOrDeviceWithMange(@RequestBody DeviceChannelTreeBo deviceChannelTreeBo);

}
