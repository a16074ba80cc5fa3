/*
 * Resolves which operations a user may perform on video channels from cached area and channel
 * grants, and serves channel lists and pages limited to what the current user is granted.
 * listChannelPermissions merges three grant sources (whole areas, area-level permission strings,
 * per-channel permission strings) and then strips PTZ and TALK where the channel's abilities lack
 * them. checkPermission calls it once per requested channel to test for "video_replay".
 * selectChannelPage and channelPermissionArea build the page query from the current user's role
 * areas, descendant areas of area grants and direct channel grants. listChannelInfoList flattens
 * an area tree into one row per channel.
 */
package com.dratelor.mix.upms.service.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.google.common.collect.Lists;
import com.dratelor.mix.basic.service.mapper.BasicDeviceVideoChannelMapper;
import com.dratelor.mix.basic.service.model.DevicePower;
import com.dratelor.mix.basic.service.model.device.BasicDeviceVideoChannel;
import com.dratelor.mix.basic.service.model.device.ChannelDeviceInfo;
import com.dratelor.mix.basic.service.model.dict.BasicDictItem;
import com.dratelor.mix.basic.service.service.DevicePowerService;
import com.dratelor.mix.basic.service.service.DeviceService;
import com.dratelor.mix.basic.service.service.DictService;
import com.dratelor.mix.common.core.bean.UserAuthBean;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.core.util.CurrentUserUtil;
import com.dratelor.mix.upms.api.bo.device.ChannelIdListBo;
import com.dratelor.mix.upms.api.bo.device.ChannelIdsBo;
import com.dratelor.mix.upms.api.bo.device.ChannelSearchBo;
import com.dratelor.mix.upms.api.bo.device.DeviceTreeBo;
import com.dratelor.mix.upms.api.constant.ChannelAbilityConstant;
import com.dratelor.mix.upms.api.vo.ChannelPermissionsVo;
import com.dratelor.mix.upms.api.vo.device.CheckChannelPermissionVo;
import com.dratelor.mix.upms.service.mapper.AreaMapper;
import com.dratelor.mix.upms.service.mapper.ChannelRoleMapper;
import com.dratelor.mix.upms.service.mapper.DeviceRoleMapper;
import com.dratelor.mix.upms.service.model.Area;
import com.dratelor.mix.upms.service.model.AreaChannel;
import com.dratelor.mix.upms.service.model.ChannelInfoList;
import com.dratelor.mix.upms.service.model.ChannelQuery;
import com.dratelor.mix.upms.service.model.RoleAreaPermission;
import com.dratelor.mix.upms.service.model.RoleChannelPermission;
import com.dratelor.mix.upms.service.rabbit.InitUtil;
import com.dratelor.mix.upms.service.service.AreaRoleService;
import com.dratelor.mix.upms.service.service.ChannelRoleService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ChannelRoleServiceImpl extends ServiceImpl<BasicDeviceVideoChannelMapper, BasicDeviceVideoChannel> implements ChannelRoleService {

    private static final Logger log = LoggerFactory.getLogger(ChannelRoleServiceImpl.class);

    @Autowired
    private AreaRoleService areaRoleService;

    @Autowired
    private ChannelRoleMapper channelRoleMapper;

    @Autowired
    private DevicePowerService devicePowerService;

    @Autowired
    private DeviceService deviceService;

    @Autowired
    private AreaMapper areaMapper;

    @Autowired
    private DeviceRoleMapper deviceRoleMapper;

    @Autowired
    private DictService dictService;

    /**
     * Supplies the cached UserAuthBean that listChannelPermissions reads all its grants from.
     */
    @Autowired
    private InitUtil initUtil;

    @Autowired
    private BasicDeviceVideoChannelMapper basicDeviceVideoChannelMapper;

    /**
     * Each queried channel is matched against area grants first, then area-level permission
     * grants, then direct channel grants. The result holds one entry per match, with PTZ and TALK
     * filtered by the channel's supported abilities.
     */
    @Override
    public List<ChannelPermissionsVo> listChannelPermissions(ChannelIdsBo channelIdsBo) {

        // Start time for the duration logged just before returning.
        long startTime = System.currentTimeMillis();

        // 初始化返回的数据
        List<ChannelPermissionsVo> channelPermissionsVos = Lists.newArrayList();
        //先获取当前用户直接分配区域
        // 从缓存中查询当前用户的权限区域+通道
        UserAuthBean userAuthBean = initUtil.getCacheUserRoleArea(channelIdsBo.getUserId());
        //缓存为空，直接返回空
        if (userAuthBean == null) {
            // No cached grants means no device query is made and the result is empty.
            return channelPermissionsVos;
        }
        // Areas granted in full: any channel inside them gets every DevicePower code.
        List<String> roleAreaIds = userAuthBean.getAreaAuth();

        // 传入的通道ID查询 （根据通道ID查）
        List<ChannelDeviceInfo> channelDeviceInfos =
                deviceService.selectChannelDeviceInfoByChannelIds(channelIdsBo.getChannelIds());
        // 查询不到则返回空
        if (CollectionUtil.isEmpty(channelDeviceInfos)) {
            // Channel ids that resolve to nothing also give an empty result.
            return channelPermissionsVos;
        }
        //将多个通道使用Map进行存储，方便通道查询
        Map<String, ChannelDeviceInfo> channelMap = this.getChannelMap(channelDeviceInfos);

        //判断有没有区域权限
        if (CollUtil.isNotEmpty(roleAreaIds)) {
            // 查询出所有的Code值
            List<String> permissions =
                    devicePowerService.list().stream().map(DevicePower::getCode).collect(Collectors.toList());
            // Used as a lookup set, each granted area id mapped to itself.
            Map<String,String> areaMap=new HashMap<>();
            roleAreaIds.forEach(e -> areaMap.put(e, e));
            // Channels matched here are removed from channelDeviceInfos, so the two later steps
            // never see them and they get exactly one full-permission entry.
            for (int i = 0; i < channelDeviceInfos.size(); i++) {
                ChannelDeviceInfo channelDeviceInfo = channelDeviceInfos.get(i);
                List<String> areaIdPath = new ArrayList<>();
                // A blank area path leaves the list empty, so only a direct area match can grant
                // access.
                if (StringUtils.isNotBlank(channelDeviceInfo.getAreaPath())){
                    areaIdPath = Arrays.asList(channelDeviceInfo.getAreaPath().split(","));
                }
                String areaId = areaMap.get(channelDeviceInfo.getAreaId());
                // Granted when the channel's own area is granted or any area on its
                // comma-separated ancestor path is.
                if (areaId!=null||isAuthArea(roleAreaIds, areaIdPath)){
                    ChannelPermissionsVo channelPermissionsVo = new ChannelPermissionsVo();
                    channelPermissionsVo.setChannelId(channelDeviceInfos.get(i).getChannelId());
                    // Each entry gets its own copy, so the per-channel ability filtering below
                    // cannot change other entries.
                    channelPermissionsVo.setPermissions(Lists.newArrayList(permissions));
                    channelPermissionsVos.add(channelPermissionsVo);
                    // Decrementing after removal keeps the index on the next element: with [a,b,c]
                    // and a matching at i=0, b moves to index 0 and is checked next.
                    channelDeviceInfos.remove(i--);
                }
            }
        }

        // Maps area id to a comma-separated permission string; these areas grant only the listed
        // operations.
        Map<String, String> areaPermission = userAuthBean.getChannelAuth().getAreaPermission();
        //区域+通道
        if (CollUtil.isNotEmpty(areaPermission)&&CollUtil.isNotEmpty(channelDeviceInfos)){
            // Key list used for the ancestor-path check and the parent lookup below.
            List<String> areaPermissionList = new ArrayList<>(areaPermission.keySet());
            for (ChannelDeviceInfo channelDeviceInfo : channelDeviceInfos) {
                List<String> areaIdPath = new ArrayList<>();
                if (StringUtils.isNotBlank(channelDeviceInfo.getAreaPath())){
                    areaIdPath = Arrays.asList(channelDeviceInfo.getAreaPath().split(","));
                }
                // Same match rule as the full-area step: own area or any ancestor on the path.
                if(areaPermission.containsKey(channelDeviceInfo.getAreaId())||isAuthArea(areaPermissionList, areaIdPath)){
                    ChannelPermissionsVo channelPermissionsVo = new ChannelPermissionsVo();
                    channelPermissionsVo.setChannelId(channelDeviceInfo.getChannelId());
                    String permission = areaPermission.get(channelDeviceInfo.getAreaId());
                    // A blank or absent string for the channel's own area falls back to its
                    // ancestors.
                    if (StringUtils.isNotBlank(permission)){
                        channelPermissionsVo.setPermissions(Arrays.asList(permission.split(",")));
                    }else {
                        //通道没有权限先找通道的父级
                        for (String areaId : areaIdPath) {
                            // The loop does not stop at the first hit, so the last matching id in
                            // path order wins: with path "A,B" and both granted, B's permissions
                            // are used.
                            if(areaPermissionList.contains(areaId)){
                                channelPermissionsVo.setPermissions(Arrays.asList(areaPermission.get(areaId).split(",")));
                            }
                        }
                    }
                    // The channel is not removed here, so a direct channel grant below can add a
                    // second entry for it.
                    channelPermissionsVos.add(channelPermissionsVo);
                }
            }
        }

        // Maps channel id to a comma-separated permission string granted on that single channel.
        Map<String, String> channelPermission = userAuthBean.getChannelAuth().getChannelPermission();
        //判断有没有通道权限
        if (CollUtil.isNotEmpty(channelPermission)){
            for (ChannelDeviceInfo channelDeviceInfo : channelDeviceInfos) {
                if (channelPermission.containsKey(channelDeviceInfo.getChannelId())){
                    ChannelPermissionsVo channelPermissionsVo = new ChannelPermissionsVo();
                    String permission = channelPermission.get(channelDeviceInfo.getChannelId());
                    // A blank string leaves permissions null; the final loop turns that into an
                    // empty list.
                    if (StringUtils.isNotBlank(permission)){
                        channelPermissionsVo.setPermissions(Arrays.asList(permission.split(",")));
                    }
                    channelPermissionsVo.setChannelId(channelDeviceInfo.getChannelId());
                    channelPermissionsVos.add(channelPermissionsVo);
                }
            }
        }

        // channelMap was built before the full-area step removed entries, so it still holds every
        // queried channel. Every entry leaves this loop with a non-null mutable list.
        for (ChannelPermissionsVo channelPermissionsVo : channelPermissionsVos) {
            List<String> permissions = channelPermissionsVo.getPermissions() == null
                    ? new ArrayList<>() : new ArrayList<>(channelPermissionsVo.getPermissions());

            ChannelDeviceInfo basicDeviceVideoChannel = channelMap.get(channelPermissionsVo.getChannelId());
            if (basicDeviceVideoChannel!=null){
                // 过滤出云台、对讲权限
                List<String> abilityList = ChannelAbilityConstant.getValue(basicDeviceVideoChannel.getSupportAbility());
                // A channel reporting no abilities can never get PTZ or TALK.
                if (CollectionUtil.isEmpty(abilityList)) {
                    permissions.remove(ChannelAbilityConstant.PTZ.getValue());
                    permissions.remove(ChannelAbilityConstant.TALK.getValue());
                } else {
                    // retainAll returns a new collection of granted values also in abilityList;
                    // PTZ and TALK are removed and that collection added back, so either survives
                    // only when the channel's abilities include it.
                    Collection<String> retainAll = CollectionUtils.retainAll(permissions, abilityList);
                    permissions.remove(ChannelAbilityConstant.PTZ.getValue());
                    permissions.remove(ChannelAbilityConstant.TALK.getValue());
                    permissions.addAll(retainAll);
                }
            }
            // 设定此通道的权限
            channelPermissionsVo.setPermissions(permissions);
        }

        long times = System.currentTimeMillis() - startTime;

        // Logs elapsed milliseconds for the whole lookup.
        log.info("Example Query channel capability consumption:" + times + "ms");

        return channelPermissionsVos;
    }

    /**
     * Indexes channels by id; a repeated id keeps the last entry.
     */
    private Map<String, ChannelDeviceInfo> getChannelMap(List<ChannelDeviceInfo> list) {
        Map<String, ChannelDeviceInfo> returnMap = new HashMap<>();
        if (CollectionUtil.isNotEmpty(list)) {
            list.forEach(e -> returnMap.put(e.getChannelId(), e));
        }
        return returnMap;
    }

    /**
     * True when any granted area id appears in the channel's ancestor path; an empty list on
     * either side gives false.
     */
    private boolean isAuthArea(List<String> authArea, List<String> areaPathList) {

        if (CollectionUtil.isEmpty(areaPathList) || CollectionUtil.isEmpty(authArea)) {
            return false;
        }
        for (String area : authArea) {
            if (areaPathList.contains(area)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据区域查询通道，即：树形结构去除
     *
     * @param channelSearchBo
     * @return
     */
    @Override
    public List<ChannelInfoList> listChannelInfoList(ChannelSearchBo channelSearchBo) {
        List<ChannelInfoList> channelInfoLists = new ArrayList<>();
        // isChannel is set before the copy, so a same-named readable property on the search object
        // would overwrite it.
        DeviceTreeBo deviceTreeBo = new DeviceTreeBo();
        deviceTreeBo.setIsChannel(true);
        BeanUtils.copyProperties(channelSearchBo, deviceTreeBo);
        //获取有权限的区域、通道、设备
        List<Area> areaList = areaRoleService.listAreaAndChannelOrDevice(deviceTreeBo);
        if (CollectionUtils.isEmpty(areaList)) {
            return channelInfoLists;
        }
        areaList.forEach(area -> {
            List<AreaChannel> areaChannels = area.getAreaChannels();
            // Child lists are cleared before each area is wrapped, so every row carries the area
            // without its nested channels or devices.
            area.setAreaChannels(null);
            area.setAreaDevices(null);
            if (CollectionUtils.isEmpty(areaChannels)) {
                // Returning from the lambda skips to the next area.
                return;
            }
            areaChannels.forEach(areaChannel -> {
                channelInfoLists.add(new ChannelInfoList(areaChannel, area));
            });
        });
        return channelInfoLists;
    }


    /**
     * 分页能力版本
     *
     * @param deviceChannelTreeBo the device channel tree bo
     * @return the list
     */
    @Override
    public Page<AreaChannel> selectChannelPage(DeviceTreeBo deviceChannelTreeBo) {
        // Total 0 is what callers see when the user has no grants at all.
        Page<AreaChannel> page = new Page<>(deviceChannelTreeBo.getPageNum(), deviceChannelTreeBo.getPageSize(), 0);
        String userId = CurrentUserUtil.currentUserId();
        String areaId = deviceChannelTreeBo.getAreaId();
        Set<String> areaIds = new HashSet<>();
        // Areas granted to the user's roles in full, scoped by the requested area; null is treated
        // as no areas.
        Set<String> areaRoleIds = Optional.ofNullable(areaRoleService.getRoleAreaIds(userId, areaId)).orElse(new HashSet<>());
        String deviceClassifyAll = null;
        if (CollectionUtils.isNotEmpty(areaRoleIds)) {
            List<BasicDictItem> dictItems = dictService.getDictItem("deviceclassify");
            // Codes are concatenated with no separator and used as the permission of every channel
            // inside a fully granted area; only looked up when such areas exist.
            if (CollectionUtils.isNotEmpty(dictItems)) {
                //所有的code一块合成一个字符串
                deviceClassifyAll = dictItems.stream().map(BasicDictItem::getCode).collect(Collectors.joining());
            }
        }
        // Descendant areas reached through area-level grants, with their permission strings; fully
        // granted areas are already excluded.
        Map<String, String> areaIdChannelPermissionMap = channelPermissionArea(areaId, areaRoleIds);
        areaIds.addAll(areaRoleIds);
        areaIds.addAll(areaIdChannelPermissionMap.keySet());
        //获取直接赋权的通道

        List<RoleChannelPermission> channelPermissions = deviceRoleMapper.selectChannelIdsByRole(userId, null);
        //直接赋权的通道Ids
        Map<String, String> channelIdPermissionMap = channelPermissions.stream().collect(Collectors.toMap(RoleChannelPermission::getChannelId, RoleChannelPermission::getPermission));
        // The toMap above throws IllegalStateException if a channel id is granted twice, and
        // NullPointerException on a null permission.
        Set<String> channelIds = channelIdPermissionMap.keySet();
        // Without any area or channel grant the empty page is returned and no page query runs.
        if (CollectionUtils.isEmpty(areaIds) && CollectionUtils.isEmpty(channelIds)) {
            //无区域，无通道权限
            return page;
        }
        // Channels match by area id set or channel id set, optionally filtered by name.
        ChannelQuery channelQuery = new ChannelQuery().setAreaIds(areaIds).setChannelIds(channelIds).setChannelName(deviceChannelTreeBo.getChannelName());
        channelQuery.setCurrent(deviceChannelTreeBo.getPageNum()).setSize(deviceChannelTreeBo.getPageSize());
        page = channelRoleMapper.selectPage(channelQuery);
        if (CollectionUtils.isEmpty(page.getRecords())) {
            return page;
        }
        String finalDeviceClassifyAll = deviceClassifyAll;
        // Each record takes its permission from the first source that covers it: full area grant,
        // area-level grant, then direct channel grant.
        page.getRecords().forEach(item -> {
            String itemAreaId = item.getChannelAreaId();
            if (areaRoleIds.contains(itemAreaId)) {
                item.setPermission(finalDeviceClassifyAll);
                return;
            }
            if (areaIdChannelPermissionMap.containsKey(itemAreaId)) {
                item.setPermission(areaIdChannelPermissionMap.get(itemAreaId));
                return;
            }
            // Records reaching here were matched through channelIds, since every id in areaIds is
            // covered by one of the two checks above.
            item.setPermission(channelIdPermissionMap.get(item.getChannelId()));
        });
        return page;

    }

    /**
     * 获取区域赋权下的子区域及其权限码
     * @param areaId
     * @param areaRoleIds
     * @return
     */
    private Map<String, String> channelPermissionArea(String areaId, Set<String> areaRoleIds) {
        // Reads the current user again rather than taking it as a parameter.
        Map<String, String> areaIdPermissionMap = new HashMap<>();
        String userId = CurrentUserUtil.currentUserId();
        //直接赋权的子区域Ids,与 权限码集合
        List<RoleAreaPermission> areaPermissions = areaMapper.selectAreaPermissionsByRole(userId, null);
        //从赋权通道获取的区域子区域权限
        List<RoleAreaPermission> areaPermissionsFromChannelPermission = new ArrayList<>();
        // Without area-level grants there is nothing to expand and the map is empty.
        if (CollectionUtils.isEmpty(areaPermissions)) {
            //无区域权限
            return areaIdPermissionMap;
        }
        //限定 areaId 下的子区域
        List<String> limitChildIds = null;
        //判断选择的区域是不是指定区域
        if (StringUtils.isNotBlank(areaId)) {
            //非默认-默认就所有的权限下的子区域
            String limitChildIdsStr = areaMapper.selectChildAreaId(areaId);
            // A blank child list for the selected area leaves limitChildIds null, which means no
            // limit is applied.
            if (StringUtils.isNotBlank(limitChildIdsStr)) {
                limitChildIds = Arrays.asList(limitChildIdsStr.split(","));
            }
        }
        for (RoleAreaPermission roleAreaPermission : areaPermissions) {
            String id = roleAreaPermission.getAreaId();
            String permission = roleAreaPermission.getPermission();
            String classfy = roleAreaPermission.getClassify();
            // Areas already granted in full keep the broader permission and are skipped.
            if (areaRoleIds.contains(id)) {
                continue;
            }
            String childIdsStr = areaMapper.selectChildAreaId(id);
            // The child-id string is split without a blank check, unlike the limit lookup above,
            // so the mapper must return a non-null string here.
            List<String> childIds = Arrays.asList(childIdsStr.split(","));
            //限定子区域
            List<String> finalLimitChildIds = limitChildIds;
            childIds.forEach(childId -> {
                // Descendants that are themselves fully granted are skipped for the same reason.
                if (areaRoleIds.contains(childId)) {
                    return;
                }
                // With an area selected, only descendants of that area are kept.
                if (finalLimitChildIds != null && !finalLimitChildIds.contains(childId)) {
                    return;
                }
                // Classify is carried along but the map built below keeps only the permission
                // string.
                areaPermissionsFromChannelPermission.add(new RoleAreaPermission(childId, permission, classfy));
            });
        }
        // No descendants survived the filters, so the map stays empty.
        if (CollectionUtils.isEmpty(areaPermissionsFromChannelPermission)) {
            return areaIdPermissionMap;
        }
        // A child id reached from more than one grant gets the permissions of all its grants.
        areaIdPermissionMap = areaPermissionsFromChannelPermission.stream().collect(Collectors.toMap(RoleAreaPermission::getAreaId, RoleAreaPermission::getPermission,
                (first, second) -> Arrays.stream((first + "," + second).split(",")).filter(StringUtils::isNotBlank).distinct().collect(Collectors.joining(","))));
        // For example, "view,ptz" and "view,talk" granted on two parents of one child merge to
        // "view,ptz,talk"; blank parts are dropped.
        return areaIdPermissionMap;
    }


    @Override
    public Result checkPermission(ChannelIdListBo idList) {
        Map<String, CheckChannelPermissionVo> rtnMap = new HashMap<>();


        List<ChannelIdListBo.ChannelInfo> channelInfoList = idList.getChannelInfoList();
        List<String> errorChannelIdList = new ArrayList<>();
        // Accumulates one message fragment per failing channel, each ending in "!".
        String tisixinxi = "";
        for (ChannelIdListBo.ChannelInfo channelInfo : channelInfoList) {
            ChannelDeviceInfo channelDeviceInfo = basicDeviceVideoChannelMapper.selectChannelDeviceInfoByChannelId(channelInfo.getChannelId());
            if (channelDeviceInfo == null) {
                tisixinxi = tisixinxi + channelInfo.getChannelName() + BusinessErrorEnum.NO_CHANNEL.getMsgZh() + "!";
                // The failing item is recorded by its request id, not its channel id.
                errorChannelIdList.add(channelInfo.getId());
                continue;
            }

            // Each channel is checked for the current user through the same cached-grant lookup as
            // listChannelPermissions.
            String userId = CurrentUserUtil.currentUserId();
            ChannelIdsBo channelIdsBo = new ChannelIdsBo();
            channelIdsBo.setUserId(userId);
            channelIdsBo.setChannelIds(Arrays.asList(channelDeviceInfo.getChannelId()));
            // Queried one channel at a time, so an empty result means this channel is unknown to
            // that lookup or not granted.
            List<ChannelPermissionsVo> channelPermissionsVos = listChannelPermissions(channelIdsBo);
            if (CollectionUtils.isEmpty(channelPermissionsVos)) {
                tisixinxi = tisixinxi + channelDeviceInfo.getChannelName() + BusinessErrorEnum.USER_NO_AUTHORITY.getMsgZh() + "!";
                errorChannelIdList.add(channelInfo.getId());
                continue;
            }
            // Only the first entry is checked; its permission list is never null after
            // listChannelPermissions returns.
            ChannelPermissionsVo channelPermissionsVo = channelPermissionsVos.get(0);
            // Replay access is the permission this check requires.
            if (!channelPermissionsVo.getPermissions().contains("video_replay")) {
                tisixinxi = tisixinxi + channelDeviceInfo.getChannelName() + BusinessErrorEnum.USER_NO_AUTHORITY.getMsgZh() + "!";
                errorChannelIdList.add(channelInfo.getId());
            }

        }
        CheckChannelPermissionVo checkChannelPermissionVo = new CheckChannelPermissionVo();
        checkChannelPermissionVo.setMessage(tisixinxi);
        checkChannelPermissionVo.setChannelIdList(errorChannelIdList);
        // Always a success result under key "error"; callers detect failures by a non-empty
        // channel id list and message.
        rtnMap.put("error", checkChannelPermissionVo);
        return Result.success(rtnMap);
    }
}
