/*
 * Keeps three kinds of Redis string entries as JSON: the area tree, the area-channel tree, and one
 * permission bean per user. The init methods write a tree only when its fixed key is absent, while
 * the regenerate methods always overwrite it. The per-user bean is read lazily: a cache miss runs
 * getUserAuthBean, which merges role area ids with per-role area and channel permission rows, and
 * stores the result. userRoleExpired is separate: it queries expired roles and users for a day
 * count and publishes them to the role and user exchanges.
 */
package com.dratelor.mix.upms.service.rabbit;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.google.common.base.Joiner;
import com.dratelor.mix.basic.api.bo.CacheBo;
import com.dratelor.mix.common.core.bean.UserAuthBean;
import com.dratelor.mix.common.core.util.CurrentUserUtil;
import com.dratelor.mix.common.core.util.TreeUtil;
import com.dratelor.mix.upms.api.bo.device.DeviceTreeBo;
import com.dratelor.mix.upms.service.mapper.AreaMapper;
import com.dratelor.mix.upms.service.mapper.DeviceRoleMapper;
import com.dratelor.mix.upms.service.mapper.UserRoleRelMapper;
import com.dratelor.mix.upms.service.model.Area;
import com.dratelor.mix.upms.service.model.AreaChannel;
import com.dratelor.mix.upms.service.model.AreaDevice;
import com.dratelor.mix.upms.service.model.Role;
import com.dratelor.mix.upms.service.model.RolePermission;
import com.dratelor.mix.upms.service.model.User;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

@Component
public class InitUtil {

    private static final Logger log = LoggerFactory.getLogger(InitUtil.class);

    @Autowired
    AreaMapper areaMapper;

    @Autowired
    StringRedisTemplate redisTemplate;
    
    @Autowired
    UserRoleRelMapper userRoleRelMapper;

    @Autowired
    RabbitTemplate rabbitTemplate;

    @Autowired
    private DeviceRoleMapper deviceRoleMapper;

    /**
     * 初始化区域信息缓存，存在直接返回，不存在现生成
     */
    public void initAreaTree() {
        // This only checks that the key exists; an existing but stale tree stays in place until
        // reGenerateAreaTree runs.
        boolean flag = redisTemplate.hasKey("cache:total:area");
        if(flag) {
            return;
        }
        catchAreaTree();
    }

    /**
     * 生成区域信息缓存，直接返回
     */
    public void reGenerateAreaTree() {
        catchAreaTree();
    }

    /**
     * 生成区域信息缓存方法
     */
    public void catchAreaTree() {
        List<Area> areaList = getAreaTree();
        // Only the first root is cached. A null list throws NullPointerException, and an empty
        // list throws IndexOutOfBoundsException before anything is written.
        String value = JSONUtil.toJsonStr(Objects.requireNonNull(areaList).get(0));
        redisTemplate.opsForValue().set("cache:total:area", value);
        log.info("Area tree recaching succeeded. Procedure");
    }

    /**
     * 获取区域树列表
     * @return List<Area>
     */
    public List<Area> getAreaTree() {
        List<Area> areaList = areaMapper.getAreaTreeList();
        // The flat mapper rows go through TreeUtil.treeList, and catchAreaTree reads index 0 of
        // the result.
        return TreeUtil.treeList(areaList);
    }

    /**
     * 根据用户ID查询用户拥有的角色信息及角色拥有的区域信息
     * @param userId 用户ID
     * @return UserAuthBean 用户按角色划分的区域拥有权限
     */
    public UserAuthBean getCacheUserRoleArea(String userId) {
        // 若传入的用户id为空，则查询当前用户信息
        if(StrUtil.isBlank(userId)) {
            userId = CurrentUserUtil.currentUserId();
        }
        // 当前用户为空，则返回空数据
        if(StringUtils.isBlank(userId)) {
            return null;
        }
        // Per-user key is "cache:user:" plus the id, written here with no expiry, so an entry
        // lives until it is deleted.
        String userAuthBeanValue = redisTemplate.opsForValue().get("cache:user:" + userId);
        // A blank value counts as a miss. The bean is rebuilt from the database and stored, and
        // every miss is logged at error level.
        if(StrUtil.isBlank(userAuthBeanValue)) {
            log.error("Get the user permission in the cache is empty!");
            UserAuthBean userAuthBean = getUserAuthBean(userId);
            String value = JSONUtil.toJsonStr(userAuthBean);
            redisTemplate.opsForValue().set("cache:user:" + userId, value);
            log.info("Example Reset user permissions in the cache：{}!", value);
            return userAuthBean;
        }
        // On a hit, the stored JSON is turned back into a UserAuthBean without touching the
        // database.
        UserAuthBean userAuthBean = JSONUtil.toBean(JSONUtil.toJsonStr(userAuthBeanValue), UserAuthBean.class);
        return userAuthBean;
    }

    /**
     * 根据用户ID查询用户拥有的角色信息及角色拥有的区域信息(区域+通道权限)
     * @param userId 用户ID
     * @return UserAuthBean 用户按角色划分的区域拥有权限
     */
    public UserAuthBean getUserAuthBean(String userId) {
        // 查询当前用户对应的区域信息
        List<String> areaIds = areaMapper.selectAreaIdsByRole(userId);
        // 查询当前角色对应的通道信息
        UserAuthBean.ChannelAuth channelAuth = new UserAuthBean.ChannelAuth();
        // areaAllIds starts as a copy of the role area ids, so adding permission areas below
        // leaves areaIds unchanged for the returned bean.
        List<String> areaAllIds = CollectionUtil.newArrayList(areaIds);
        List<RolePermission> rolePermissionList = deviceRoleMapper.queryByUserAndClassify(userId, null);
        // With no permission rows, channelAuth keeps whatever defaults its constructor gives and
        // neither map is set.
        if (CollectionUtil.isNotEmpty(rolePermissionList)) {
            // 区域权限
            Map<String, String> areaIdPermission = getDistinctPermissionMap(rolePermissionList, "1");
            // 去掉已拥有的区域
            if (CollectionUtil.isNotEmpty(areaIdPermission) && CollectionUtil.isNotEmpty(areaIds)) {
                // Example: areaIds [A] and area permissions {A:"view", B:"view,ctrl"} leave
                // {B:"view,ctrl"}, so areaAllIds becomes [A, B].
                areaIdPermission.entrySet().removeIf(next -> areaIds.contains(next.getKey()));
            }
            // 所有的区域
            if (CollectionUtil.isNotEmpty(areaIdPermission)) {
                areaAllIds.addAll(areaIdPermission.keySet());
            }
            channelAuth.setAreaPermission(areaIdPermission);

            // 通道权限
            Map<String, String> channelIdPermission = getDistinctPermissionMap(rolePermissionList, "2");
            if (CollectionUtil.isNotEmpty(channelIdPermission)) {
                // 这些通道对应的区域
                List<Area> areaChannelList = areaMapper.queryAreaDeviceChannelByChannelIds(new DeviceTreeBo(), CollectionUtil.newArrayList(channelIdPermission.keySet()));
                // 用户所有区域中的这些通道列表
                List<Area> areaList = CollectionUtil.newArrayList();
                // If the user has no areas at all, areaList stays empty and no channel permission
                // is removed.
                if (CollectionUtil.isNotEmpty(areaAllIds)) {
                    areaList = areaChannelList.stream().filter(area -> areaAllIds.contains(area.getId())).collect(
                            Collectors.toList());
                }
                // getChannelId去重
                List<AreaChannel> areaChannels = CollectionUtil.newArrayList();
                if (CollectionUtil.isNotEmpty(areaList)) {
                    areaList.forEach(area -> areaChannels.addAll(area.getAreaChannels()));
                }
                if (CollectionUtil.isNotEmpty(areaChannels)) {
                    List<String> collect = areaChannels.stream().map(AreaChannel::getChannelId).collect(Collectors.toList());
                    // Channels that lie inside an area the user already holds are dropped. For
                    // example, {c1:"x", c2:"y"} with c1 in area B leaves {c2:"y"}.
                    channelIdPermission.entrySet().removeIf(next -> collect.contains(next.getKey()));
                }
            }
            channelAuth.setChannelPermission(channelIdPermission);
        }
        // The bean carries the role area ids plus the permission maps, which contain only areas
        // and channels not already covered by those ids.
        return new UserAuthBean(areaIds, channelAuth);
    }

    /**
     * 根据分类区分权限，区域/通道
     * @param rolePermissionList 权限集合
     * @param type 1区域 2通道
     * @return 权限map
     */
    private Map<String, String> getDistinctPermissionMap(List<RolePermission> rolePermissionList, String type) {
        // Keeps only rows whose type string equals the argument, so "1" selects area rows and "2"
        // selects channel rows.
        List<RolePermission> roleAreaListPermission = rolePermissionList.stream()
                .filter(rolePermission1 -> type.equals(rolePermission1.getType())).collect(Collectors.toList());
        Map<String, String> areaIdPermission = new HashMap<>();
        if (CollectionUtil.isNotEmpty(roleAreaListPermission)) {
            for (RolePermission rolePermission : roleAreaListPermission) {
                // 同一个areaId或channelId有多个角色存在，则权限之间用，号连接
                if (areaIdPermission.containsKey(rolePermission.getAreaChanelId())) {
                    // Merging joins the old and new permission strings, splits on commas and keeps
                    // the first occurrence of each item. For example, "view,ctrl" plus "ctrl,play"
                    // gives "view,ctrl,play".
                    areaIdPermission.put(rolePermission.getAreaChanelId(),
                            CollectionUtil.newArrayList(Joiner.on(",").join(areaIdPermission.get(rolePermission.getAreaChanelId()), rolePermission.getPermission()).split(","))
                                    .stream().distinct().collect(Collectors.joining(",")));
                } else {
                    areaIdPermission.put(rolePermission.getAreaChanelId(), rolePermission.getPermission());
                }
            }
        }
        return areaIdPermission;
    }

    /**
     * 初始化区域通道信息缓存，存在直接返回，不存在现生成
     */
    public void initAreaChannelTree() {
        // Same existence-only check as initAreaTree, but for the area-channel key.
        boolean flag = redisTemplate.hasKey("cache:total:areaChannel");
        if(flag) {
            return;
        }
        reGenerateAreaChannelTree();
    }

    /**
     * 生成区域通道信息缓存，直接返回
     */
    public void reGenerateAreaChannelTree() {
        List<Area> areaList = getAllAreaChannel();
        // getAllAreaChannel returns an empty list when there are no areas, so get(0) throws and
        // the key is not written.
        String value = JSONUtil.toJsonStr(Objects.requireNonNull(areaList).get(0));
        redisTemplate.opsForValue().set("cache:total:areaChannel", value);
        log.info(" Area channel tree cache succeeded. Procedure");
    }

    /**
     * 获取区域通道列表
     * @return List<Area>
     */
    public List<Area> getAllAreaChannel() {
        List<Area> areaList = areaMapper.queryAllAreaDeviceChannel();
        areaList.forEach(area -> {
            List<AreaChannel> areaChannels = area.getAreaChannels();
            if(CollectionUtil.isNotEmpty(areaChannels)) {
                // Collecting into a set drops blank channel ids and duplicates, as judged by
                // AreaChannel's equals. The sort that follows restores a fixed order by device id,
                // then serial number.
                Set<AreaChannel> collect = areaChannels.stream().filter(areaChannel -> StrUtil.isNotBlank(areaChannel.getChannelId())).collect(Collectors.toSet());
                List<AreaChannel> collect1 = collect.stream().sorted(Comparator.comparing(AreaChannel::getChannelDeviceId)
                        .thenComparingInt(AreaChannel::getSerialNumber)).collect(Collectors.toList());
                area.setAreaChannels(collect1);
            }
            List<AreaDevice> areaDevices = area.getAreaDevices();
            if(CollectionUtil.isNotEmpty(areaDevices)) {
                // Devices lose only blank ids; duplicates and the mapper's order are kept.
                List<AreaDevice> collect = areaDevices.stream().filter(areaDevice -> StrUtil.isNotBlank(areaDevice.getDeviceId())).collect(Collectors.toList());
                area.setAreaDevices(collect);
            }
        });
        // With no areas, a fresh empty list is returned and tree building is skipped.
        if (CollectionUtil.isEmpty(areaList)) {
            return CollectionUtil.newArrayList();
        }
        return TreeUtil.treeList(areaList);
    }

    /**
     * 根据日期查询：1、过期角色信息写入mq 2、过期用户信息作为删除用户写入mq
     * @param day 几天
     */
    public void userRoleExpired(int day) {
        // The day argument is passed straight to the mapper, which decides which roles count as
        // expired.
        List<Role> list = userRoleRelMapper.queryExpiredRoleUserId(day);
        if(CollectionUtil.isNotEmpty(list)) {
            log.info("The role is written to the mq:{}", JSONUtil.toJsonStr(list));
            List<Role> collect = list.stream().filter(role -> CollectionUtil.isNotEmpty(role.getUserIdList())).collect(Collectors.toList());
            // A message is sent only if at least one expired role still lists users. The CacheBo
            // payload is tagged "modify_role" and built from the full queried list.
            if(CollectionUtil.isNotEmpty(collect)) {
                rabbitTemplate.convertAndSend("saas.role.manage.exchange",
                        "saas.role.manage.basic", new CacheBo("modify_role", CollectionUtil.newArrayList(list)));
            }
        }
        List<User> userList = userRoleRelMapper.queryExpiredUserInfo(day);
        // 不为空则往mq中写入删除用户
        if (CollectionUtil.isNotEmpty(userList)) {
            log.info("The user deleted the mq write:{}", JSONUtil.toJsonStr(userList));
            // Expired users are published as a "delete_user" CacheBo to the user exchange. No
            // message is sent when none are found.
            rabbitTemplate.convertAndSend("saas.user.manage.exchange",
                    "saas.user.manage.basic", new CacheBo("delete_user", userList));
        }
    }
}
