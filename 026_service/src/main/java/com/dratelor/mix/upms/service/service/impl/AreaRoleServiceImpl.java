/*
 * Builds area trees and flat area lists for one user, annotated with devices, channels,
 * comma-joined channel permission strings and map-point flags. Access comes from three sources:
 * area ids granted to the user's roles, which are expanded to descendants through a mapper that
 * returns comma-joined child ids; role area permissions per device classify; and direct channel
 * grants. listAreaAndChannelOrDevice merges these by running the first two in one pool task while
 * the third runs on the calling thread, then deduplicates areas and channels by id. The tree
 * methods take the full tree from InitUtil and prune and mutate it in place through iterators and
 * setters. They rely on each area's path being a comma-separated list of ancestor ids, and they
 * read the user's UserAuthBean from Redis key "cache:user:" plus user id, falling back to InitUtil
 * when the key is absent.
 */
package com.dratelor.mix.upms.service.service.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.OrderItem;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.google.common.base.Joiner;
import com.dratelor.mix.basic.api.constant.DeviceEnum;
import com.dratelor.mix.basic.service.mapper.DevicePowerMapper;
import com.dratelor.mix.basic.service.model.DevicePower;
import com.dratelor.mix.basic.service.model.area.BasicArea;
import com.dratelor.mix.basic.service.model.device.ChannelDeviceInfo;
import com.dratelor.mix.basic.service.model.dict.BasicDictItem;
import com.dratelor.mix.basic.service.service.BasicDeviceVideoChannelService;
import com.dratelor.mix.basic.service.service.DeviceService;
import com.dratelor.mix.basic.service.service.DictService;
import com.dratelor.mix.common.core.bean.UserAuthBean;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.model.BaseModel;
import com.dratelor.mix.common.core.util.CurrentUserUtil;
import com.dratelor.mix.common.core.util.TreeUtil;
import com.dratelor.mix.downward.service.model.cascade.BasicGbdownwardCascade;
import com.dratelor.mix.downward.service.model.thirdPlatform.BasicThirdPlatform;
import com.dratelor.mix.downward.service.service.BasicGbdownwardCascadeService;
import com.dratelor.mix.downward.service.service.ThirdPlatformService;
import com.dratelor.mix.upms.api.bo.area.AreaTypeBo;
import com.dratelor.mix.upms.api.bo.area.SearchAreaBo;
import com.dratelor.mix.upms.api.bo.device.DeviceChannelTreeBo;
import com.dratelor.mix.upms.api.bo.device.DeviceTreeBo;
import com.dratelor.mix.upms.api.bo.role.AreaIdsQueryBo;
import com.dratelor.mix.upms.api.bo.user.UserAuthChannelBo;
import com.dratelor.mix.upms.service.mapper.AreaMapper;
import com.dratelor.mix.upms.service.mapper.DeviceRoleMapper;
import com.dratelor.mix.upms.service.mapper.UserMapper;
import com.dratelor.mix.upms.service.model.Area;
import com.dratelor.mix.upms.service.model.AreaChannel;
import com.dratelor.mix.upms.service.model.AreaDevice;
import com.dratelor.mix.upms.service.model.BasicAreaQuery;
import com.dratelor.mix.upms.service.model.RoleAreaPermission;
import com.dratelor.mix.upms.service.model.RoleChannelPermission;
import com.dratelor.mix.upms.service.model.RolePermission;
import com.dratelor.mix.upms.service.rabbit.InitUtil;
import com.dratelor.mix.upms.service.service.AreaRoleService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;

/**
 * Spring service on top of MyBatis-Plus ServiceImpl, so baseMapper and list(...) run against
 * AreaMapper; the separately injected areaMapper reaches the same mapper type and is used
 * interchangeably with baseMapper.
 */
@Service
public class AreaRoleServiceImpl extends ServiceImpl<AreaMapper, Area> implements AreaRoleService {

    private static final Logger log = LoggerFactory.getLogger(AreaRoleServiceImpl.class);

    @Autowired
    BasicDeviceVideoChannelService basicDeviceVideoChannelService;

    /**
     * Holds the serialized UserAuthBean of each user under "cache:user:" plus the user id;
     * getRoleAreaTreeAndDeviceOrChannel and getDeviceAndChannelWithManageTree read it before
     * falling back to initUtil.
     */
    @Autowired
    StringRedisTemplate redisTemplate;

    /**
     * Supplies the full area tree, the full area/channel tree (after initAreaChannelTree is
     * called) and a freshly computed UserAuthBean when Redis has no entry for the user.
     */
    @Autowired
    InitUtil initUtil;

    /**
     * Source of direct channel grants (step three of listAreaAndChannelOrDevice) and of the typed
     * role permission rows used by listRoleAreaChannelAndDevice.
     */
    @Autowired
    private DeviceRoleMapper deviceRoleMapper;

    /**
     * Reads DevicePower rows, whose codes joined with commas form the permission string handed to
     * channels of fully authorized areas.
     */
    @Autowired
    private DevicePowerMapper devicePowerMapper;

    @Autowired
    private AreaMapper areaMapper;

    @Autowired
    private UserMapper userMapper;

    @Autowired
    private DictService dictService;

    @Autowired
    private DeviceService deviceService;

    @Lazy
    @Autowired
    private BasicGbdownwardCascadeService basicGbdownwardCascadeService;

    @Lazy
    @Autowired
    private ThirdPlatformService thirdPlatformService;

    /**
     * Runs steps one and two of listAreaAndChannelOrDevice in a single task while step three runs
     * on the calling thread.
     */
    @Autowired
    private ThreadPoolTaskExecutor threadPoolTaskExecutor;

    /**
     * Prunes the list returned by initUtil.getAreaTree() in place and returns it, keeping each
     * area the user's roles grant, every descendant of those areas and the ancestors leading to
     * them. cycleAreaTree first gathers the ids, then removeNoAuthArea drops every other node
     * together with its subtree and marks the kept granted and descendant nodes with hasAuth.
     */
    @Override
    public List<Area> getAreaByRole(String userId, AreaTypeBo areaTypeBo) {
        // Empty strings mean no cloud-type filtering, because removeNoAuthArea applies the type
        // test only when type is not blank; cloudType is handed on but is not read by the pruning.
        String type = "";
        String cloudType = "";
        if (areaTypeBo != null) {
            type = areaTypeBo.getType();
            cloudType = areaTypeBo.getCloudtype();
        }
        // A blank user id falls back to the logged-in user, so callers may pass null or an empty
        // string.
        if (StringUtils.isEmpty(userId)) {
            userId = CurrentUserUtil.currentUserId();
        }
        //获取全量的
        List<Area> areaList = initUtil.getAreaTree();
        //只留下用户角色授权的区域、其子区域和通向它们的上级区域
        List<String> areaIds = baseMapper.selectAreaIdsByRole(userId);
        // With no granted area the result is an empty list rather than null, unlike getRoleAreaIds
        // which returns null in the same case.
        if (CollectionUtils.isEmpty(areaIds)) {
            return new ArrayList<>();
        }
        // ids receives granted ids and their descendants; collect receives the ancestor ids taken
        // from each granted area's path. Example: granted area 5 with path "1,3" puts 5 into ids
        // and 1 and 3 into collect, and area 7 with path "1,3,5" lands in ids because its path
        // contains 5.
        Set<String> ids = new HashSet<>();
        Set<String> collect = new HashSet<>();
        cycleAreaTree(areaList, collect, ids, areaIds);
        removeNoAuthArea(ids, areaList, collect, type, cloudType);
        return areaList;
    }

    /**
     * 移除不共享给上级平台的区域
     *
     * @param areaList
     */
    private void removeDownToUpArea(List<Area> areaList) {
        // Walks the tree with a ListIterator so a removed node disappears from its parent's
        // children list together with its whole subtree, and recursion only descends into nodes
        // that stay.
        ListIterator<Area> areaListIterator = areaList.listIterator();
        while (areaListIterator.hasNext()) {
            Area area = areaListIterator.next();
            // Objects.equals tolerates a null flag, so only an explicit 0 removes the area; a null
            // value keeps it.
            if (Objects.equals(area.getIsShareUpPlatform(), 0)) {
                //直接移除，连同其子节点
                areaListIterator.remove();
                continue;
            }
            List<Area> children = area.getChildren();
            if (CollectionUtil.isNotEmpty(children)) {
                removeDownToUpArea(children);
            }
        }
    }

    /**
     * Returns, for the first root node (parentId "0") that has children, only those children whose
     * cloud identity equals the cloud code, ignoring case. A root with an empty child list lets
     * the loop go on to later roots, and when no root qualifies an empty list is returned.
     */
    private List<Area> cycleAreaTreeFromCloud(List<Area> areaList) {
        for (Area area : areaList) {
            //得到第一根结点
            if (area.getParentId().equals("0")) {
                //得到第二根结点，并把它的云端子节点作为第一子节点
                List<Area> children = area.getChildren();
                if (children.size() > 0) {
                    children = children.stream().filter(areaChildren -> areaChildren.getCloudIdentity().equalsIgnoreCase(DeviceEnum.CLOUD_IDENTITY_CLOUD.getCode())).collect(Collectors.toList());
                    return children;
                }
            }
        }
        return new ArrayList<>();
    }

    /**
     * ids 区域ID
     * collect 角色自己管理的区域下的子区域
     * areaIds 角色自己管理的区域
     */
    private void cycleAreaTree(List<Area> areaList, Set<String> collect, Set<String> ids, List<String> areaIds) {

        // Each node is checked twice: whether it is itself granted, and whether its path contains
        // a granted id (making it a descendant); recursion then repeats this for children with the
        // same accumulating sets.
        for (Area area : areaList) {
            //区域ID在已授权ID中
            if (areaIds.contains(area.getId())) {
                // The granted node's own path entries go into collect so its ancestors survive
                // pruning even though they are not granted themselves.
                ids.add(area.getId());
                //当前区域PATH支持 ”,“ 切割，在子区域集合添加所有切分的区域ID
                if (StrUtil.isNotBlank(area.getPath())) {
                    collect.addAll(Arrays.asList(area.getPath().split(",")));
                }
            }

            // CollectionUtils.retainAll from commons-collections returns a new collection holding
            // the shared elements and leaves both arguments unchanged; a non-empty result means
            // some ancestor of this area is granted.
            if (StrUtil.isNotBlank(area.getPath()) && CollectionUtil.isNotEmpty(CollectionUtils.retainAll(Arrays.asList(area.getPath().split(",")), areaIds))) {
                ids.add(area.getId());
            }

            //递归
            if (CollectionUtil.isNotEmpty(area.getChildren())) {
                // The same sets are passed down, so granted ids found at any depth affect the
                // whole result.
                cycleAreaTree(area.getChildren(), collect, ids, areaIds);
            }

        }
    }

    /**
     * 如果没有相应的权限则去掉
     *
     * @param ids      拿到当前登录用户的Ids集合
     * @param areaList 区域列表
     * @param collect  递归到的当前登录用户的子Ids集合
     */
    private void removeNoAuthArea(Set<String> ids, List<Area> areaList, Set<String> collect, String type, String cloudType) {
        // Prunes with a ListIterator so removing a node drops its subtree; when ids is empty
        // nothing is marked or removed and the walk only descends.
        ListIterator<Area> areaListIterator = areaList.listIterator();
        while (areaListIterator.hasNext()) {
            Area area = areaListIterator.next();
            //判断当前登录用户所对应的区域是否有权限，有则标记否则移除
            if (CollectionUtil.isNotEmpty(ids)) {
                if (ids.contains(area.getId())) {
                    area.setHasAuth(true);
                }
                // An area survives the type test only if its lowercased cloud identity is a
                // substring of the lowercased type string; the root area id is exempt so the tree
                // keeps its top. Example: type "A,B" keeps identity "b" and removes identity "c".
                String cloudIdentity = area.getCloudIdentity().toLowerCase();
                if (StringUtils.isNotBlank(type) && !area.getId().equals(DeviceEnum.ROOT_AREA_ID.getCode())) {
                    if (!type.toLowerCase().contains(cloudIdentity)) {
                        areaListIterator.remove();
                        continue;
                    }
                }

                // Nodes that are neither granted or descendants (ids) nor ancestors of a granted
                // area (collect) are removed before recursion, so their subtrees are never
                // visited.
                if (!ids.contains(area.getId()) && !collect.contains(area.getId())) {
                    areaListIterator.remove();
                    continue;
                }

            }
            List<Area> children = area.getChildren();
            if (CollectionUtil.isNotEmpty(children)) {
                // Recursion happens only for kept nodes, passing the same filters down.
                removeNoAuthArea(ids, children, collect, type, cloudType);
            }
        }
    }

    /**
     * Same tree as getAreaByRole, always computed for the logged-in user.
     */
    @Override
    public List<Area> getAreaByRoleTree(AreaTypeBo areaTypeBo) {
        String userId = CurrentUserUtil.currentUserId();
        return getAreaByRole(userId, areaTypeBo);
    }

    /**
     * Pages BasicArea rows restricted to the areas the current user's roles reach, optionally
     * below parentId, with a sort order built from the request.
     */
    @Override
    public Page<BasicArea> getPage(SearchAreaBo searchBo) {
        String userId = CurrentUserUtil.currentUserId();
        // A missing or empty area type defaults to the CLOUD_IDENTITY_SELF code before the query
        // object copies the request.
        if (null == searchBo.getAreaType() || "".equalsIgnoreCase(searchBo.getAreaType())) {
            searchBo.setAreaType(DeviceEnum.CLOUD_IDENTITY_SELF.getCode());
        }
        BasicAreaQuery areaQuery = new BasicAreaQuery(searchBo);
        if (StringUtils.isBlank(searchBo.getOrderBy())) {
            // Default order is the area's sort column ascending, then newest creation time first.
            areaQuery.setOrders(Arrays.asList(OrderItem.asc("ua.sort"), OrderItem.desc("ua.create_time")));

        } else {
            String orderBy = "";
            if (searchBo.getOrderBy().equals("name")) {
                // Converting to gbk makes Chinese text sort by its GBK encoding order instead of
                // the column collation.
                orderBy = "convert(ua.name using gbk)";
            } else if (searchBo.getOrderBy().equals("parentName")) {
                orderBy = "convert(parent.name using gbk)";
            } else if ("create_user".equals(searchBo.getOrderBy())) {
                orderBy = "convert(create_user_name using gbk)";
            } else if ("divisionCode".equals(searchBo.getOrderBy())) {
                orderBy = "ua.division_code";
            } else if (searchBo.getOrderBy().matches("\\w+")) {
                //只允许列名，防止排序字段注入
                orderBy = "ua." + searchBo.getOrderBy();
            } else {
                // Any value that is not a single run of word characters falls back to ua.sort, so
                // only bare column names reach the ORDER BY clause.
                orderBy = "ua.sort";
            }
            areaQuery.setOrders(Collections.singletonList(searchBo.getIsAsc() ? OrderItem.asc(orderBy) : OrderItem.desc(orderBy)));
        }

        // With a parentId the allowed set is narrowed to that area's descendants; a null or empty
        // result yields an empty page without querying.
        Set<String> ids = getRoleAreaIds(userId, searchBo.getParentId());
        if (CollectionUtils.isEmpty(ids)) {
            return new Page<>();
        }
        // getRoleAreaIds always hands back a newly built set, so retainAll here does not affect
        // other callers; explicit area ids select exact rows, so the keyword filter is dropped to
        // avoid narrowing them further.
        if (CollectionUtils.isNotEmpty(searchBo.getAreaIds())) {
            ids.retainAll(searchBo.getAreaIds());
            if (CollectionUtils.isEmpty(ids)) {
                return new Page<>();
            }
            areaQuery.setKeyWord(null);
        }
        areaQuery.setIds(ids);
        // selectPage reads the ids, orders and remaining filters from the query object.
        Page<BasicArea> basicAreaPage = baseMapper.selectPage(areaQuery);
        return basicAreaPage;
    }

    @Override
    public Set<String> getRoleAreaIds(String userId) {
        // Convenience overload with no area restriction.
        return getRoleAreaIds(userId, null);
    }

    /**
     * 返回有权限的所有区域的集合
     *
     * @param userId
     * @param areaId
     * @return
     */
    @Override
    public Set<String> getRoleAreaIds(String userId, String areaId) {
        // Returns null, not an empty set, when the user has no granted area or when areaId has no
        // child ids.
        if (StringUtils.isEmpty(userId)) {
            userId = CurrentUserUtil.currentUserId();
        }
        // Each granted id is expanded with childrenIds; when areaId is given the answer is either
        // areaId's own subtree (areaId lies inside a granted subtree) or the intersection of
        // areaId's subtree with all expanded ids (areaId is above the granted areas). Example:
        // granted 5, areaId 3 an ancestor of 5, gives children(3) ∩ children(5).
        List<String> areaIds = baseMapper.selectAreaIdsByRole(userId);
        if (CollectionUtils.isEmpty(areaIds)) {
            return null;
        }

        // conditionAreaIds is computed only when areaId is given and is used solely for the final
        // intersection.
        Set<String> conditionAreaIds = null;
        if (StringUtils.isNotBlank(areaId)) {
            conditionAreaIds = childrenIds(areaId);
            if (CollectionUtils.isEmpty(conditionAreaIds)) {
                return null;
            }
        }
        Set<String> ids = new HashSet<>();
        for (String id : areaIds) {
            // A granted id already covered by an earlier granted area's subtree is skipped, saving
            // a mapper call per nested grant.
            if (ids.contains(id)) {
                continue;
            }

            Set<String> childrenIds = childrenIds(id);
            // null means the mapper returned a blank child string for this id, so nothing is
            // added.
            if (null == childrenIds) {
                continue;
            }
            ids.addAll(childrenIds);
            if (StringUtils.isNotBlank(areaId)) {
                if (areaId.equals(id)) {
                    // The requested area is itself granted, so its full subtree is the answer.
                    return childrenIds;
                }
                // Once areaId falls inside an expanded granted subtree, every descendant of areaId
                // is also authorized, so its subtree is loaded directly.
                if (ids.contains(areaId)) {
                    return childrenIds(areaId);
                }
            }
        }
        if (StringUtils.isNotBlank(areaId)) {
            // Reached only when areaId is not inside any granted subtree; the intersection keeps
            // the granted parts lying below areaId.
            return new HashSet<>(CollectionUtils.retainAll(conditionAreaIds, ids));
        }
        return ids;
    }

    /**
     * Splits the comma-joined id string from selectChildAreaId into a set; a blank string yields
     * null, which every caller in this class checks or guards against.
     */
    private Set<String> childrenIds(String areaId) {
        String childIdsStr = baseMapper.selectChildAreaId(areaId);
        if (StringUtils.isBlank(childIdsStr)) {
            return null;
        }
        return new HashSet<>(Arrays.asList(childIdsStr.split(",")));
    }


    /**
     * Takes a map from area or channel id to a setter, asks the mapper in one query which of those
     * ids have a map point for mapType and businessType (1 for areas, 2 for channels at every call
     * site here), and calls the setter with TRUE for each returned id. Ids not returned keep
     * whatever flag they had.
     */
    private void populate(Map<String, Consumer<Boolean>> populateMap, Integer mapType, Integer businessType) {
        Set<String> moduleIds = populateMap.keySet();
        List<String> hasModuleIds = baseMapper.selectHasMapPoint(mapType, businessType, moduleIds);
        if (CollectionUtils.isEmpty(hasModuleIds)) {
            return;
        }
        for (String hmid : hasModuleIds) {
            populateMap.get(hmid).accept(Boolean.TRUE);
        }

    }

    /**
     * @param areaRoleIds         当前用户区域权限
     * @param deviceClassifyList  设备设备大类CODE
     * @param isChannel           是否请求通道
     * @param channelType         通道类型
     * @param addMethod           <= 0 不过滤 1直连 2GB统标准接入  3ONVIF 4流媒体转发
     * @param channelEnabled      通道启用状态
     * @param channelName         模糊查询通道名称
     * @param areaPermissionMap   区域权限集合(区域ID -> 设备大类 -> 权限)
     * @param businessType        业务类型
     * @return
     */
    private List<Area> listAreaAndChannelOrDeviceStep1(Set<String> areaRoleIds, List<String> deviceClassifyList, Boolean isChannel, Integer channelType, Integer addMethod, Boolean channelEnabled, String channelName, Map<String, Map<String, String>> areaPermissionMap, String businessType) {
        // Step one: every area reached by role area grants gets, for each requested classify,
        // every DevicePower code of that classify. It also fills areaPermissionMap, which step two
        // reads to skip areas already covered, so it must run first.
        List<Area> areaList = new ArrayList<>();
        //直接权限
        if (CollectionUtils.isEmpty(areaRoleIds)) {
            return areaList;
        }
        //得到类型下的对应权限
        List<DevicePower> powers = devicePowerMapper.selectList(new QueryWrapper<DevicePower>().in(CollectionUtils.isNotEmpty(deviceClassifyList), "classify", deviceClassifyList));

        //key:classify  v:powers
        Map<String, String> permissionGroupByClassify = new HashMap<>();
        if (CollectionUtils.isNotEmpty(powers)) {
            // Groups codes by classify and joins them with commas. Example: classify X with codes
            // "view" and "ptz" becomes X -> "view,ptz".
            Map<String, List<DevicePower>> powerMap = powers.stream().collect(Collectors.groupingBy(DevicePower::getClassify));
            powerMap.forEach((c, p) -> {
                //得到该类型下的全部权限
                permissionGroupByClassify.put(c, StringUtils.join(p.stream().map(DevicePower::getCode).collect(Collectors.toList()), ","));
            });
        }
        //这里是区域的ID 拿到全部权限
        for (String areaRoleId : areaRoleIds) {
            // Every granted area id is mapped to the same map instance; step two writes only to
            // keys that are absent here, so that shared map is never modified through another
            // area.
            areaPermissionMap.put(areaRoleId, permissionGroupByClassify);
        }
        // Loads the granted areas with their devices or channels; channelType is passed through,
        // and the calling method passes null for it.
        areaList = areaMapper.selectAreaDeviceChannelByAreaIds(isChannel, new ArrayList<>(areaRoleIds), deviceClassifyList, channelType, channelEnabled, addMethod, channelName, businessType);

        // Stamps each channel with the permission string assembled from areaPermissionMap.
        permissionChannelByArea(areaPermissionMap, areaList, deviceClassifyList);

        return areaList;
    }


    /**
     * 基于角色配置的区域通道权限查询 通道
     */
    private List<Area> listAreaAndChannelOrDeviceStep2(List<String> deviceClassifyList, Boolean isChannel, String areaId, Integer channelType, Integer addMethod, Boolean channelEnabled, String channelName, Map<String, Map<String, String>> areaPermissionMap, String userId, String businessType) {
        // Step two: role area permissions per classify, expanded to every descendant of each
        // permitted area and limited to the subtree of areaId when given. Areas already present in
        // areaPermissionMap are skipped, both as the permitted area and as a descendant.
        List<Area> areaList2 = new ArrayList<>();
        List<RoleAreaPermission> areaPermissions = baseMapper.selectAreaPermissionsByRole(userId, deviceClassifyList);
        List<RoleAreaPermission> areaPermissionsFromChannelPermission = new ArrayList<>();
        if (CollectionUtils.isEmpty(areaPermissions)) {
            return areaList2;
        }

        // A given areaId with no child ids means nothing can qualify, so an empty list returns
        // before any per-permission work.
        List<String> limitChildIds = null;
        if (StringUtils.isNotBlank(areaId)) {
            String limitChildIdsStr = baseMapper.selectChildAreaId(areaId);
            if (StringUtils.isBlank(limitChildIdsStr)) {
                return new ArrayList<>();
            }
            limitChildIds = Arrays.asList(limitChildIdsStr.split(","));
        }

        for (RoleAreaPermission roleAreaPermission : areaPermissions) {
            String id = roleAreaPermission.getAreaId();
            String permission = roleAreaPermission.getPermission();
            String classfy = roleAreaPermission.getClassify();
            //已经在权限集合中，跳过
            if (areaPermissionMap.containsKey(id)) {
                // The permitted area is already fully authorized by step one, so its role grant
                // adds nothing.
                continue;
            }
            // Each descendant becomes its own RoleAreaPermission carrying the parent's permission
            // and classify, so one grant can fan out into many rows.
            String childIdsStr = baseMapper.selectChildAreaId(id);
            List<String> childIds = Arrays.asList(childIdsStr.split(","));
            List<String> finalLimitChildIds = limitChildIds;
            childIds.forEach(childId -> {
                if (areaPermissionMap.containsKey(childId)) {
                    return;
                }
                // finalLimitChildIds is null when no areaId was given, which admits every
                // descendant.
                if (finalLimitChildIds == null || finalLimitChildIds.contains(childId)) {
                    areaPermissionsFromChannelPermission.add(new RoleAreaPermission(childId, permission, classfy));
                }

            });
        }

        if (CollectionUtils.isNotEmpty(areaPermissionsFromChannelPermission)) {
            // Rows are grouped by classify; inside a group the same area may appear from several
            // grants, and their strings are merged with combinePermission. Example: an area
            // granted "a,b" by one role and "b,c" by another ends up with the union a, b, c.
            areaPermissionsFromChannelPermission.stream().collect(Collectors.groupingBy(RoleAreaPermission::getClassify)).forEach((classify, areaPremissions) -> {
                if (CollectionUtils.isEmpty(areaPremissions)) {
                    return;
                }
                Map<String, String> apMap = new HashMap<>();
                for (RoleAreaPermission roleAreaPermission1 : areaPremissions) {
                    if (apMap.containsKey(roleAreaPermission1.getAreaId())) {
                        String combinePer = combinePermission(apMap.get(roleAreaPermission1.getAreaId()), roleAreaPermission1.getPermission());
                        apMap.put(roleAreaPermission1.getAreaId(), combinePer);
                    } else {
                        apMap.put(roleAreaPermission1.getAreaId(), roleAreaPermission1.getPermission());
                    }
                }
                //保存权限集合
                apMap.forEach((perAreaId, perStr) -> {
                    // computeIfAbsent creates a per-area map the first time, so one area can
                    // collect strings for several classifies.
                    Map<String, String> classifyPermission = areaPermissionMap.computeIfAbsent(perAreaId, k -> new HashMap<>());
                    classifyPermission.put(classify, perStr);
                });

                List<String> areaIdsFromClassifyGroup = areaPremissions.stream().map(RoleAreaPermission::getAreaId).collect(Collectors.toList());
                // One mapper call per classify with only that classify, so the channels returned
                // belong to it and receive that classify's merged string.
                List<Area> areaFromClassifyGroupList = areaMapper.selectAreaDeviceChannelByAreaIds(isChannel, new ArrayList<>(areaIdsFromClassifyGroup), Collections.singletonList(classify), channelType, channelEnabled, addMethod, channelName, businessType);
                if (CollectionUtils.isEmpty(areaFromClassifyGroupList)) {
                    return;
                }
                areaList2.addAll(areaFromClassifyGroupList);
                for (Area area : areaFromClassifyGroupList) {
                    area.setHasAuth(true);
                    if (CollectionUtils.isEmpty(area.getAreaChannels())) {
                        continue;
                    }
                    for (AreaChannel areaChannel : area.getAreaChannels()) {
                        // Channels take the merged permission of their own area within this
                        // classify group.
                        areaChannel.setPermission(apMap.get(area.getId()));
                    }
                }
            });
        }
        // The same area can be returned once per classify group; distinctList folds these into one
        // entry and merges channel permissions.
        distinctList(areaList2, isChannel);

        return areaList2;
    }

    /**
     * 已基于用户的通道权限查询 通道
     *
     * @param areaRoleIds
     * @param deviceClassifyList
     * @param isChannel
     * @param addMethod
     * @param channelEnabled
     * @param channelName
     * @param businessType
     */
    private List<Area> listAreaAndChannelOrDeviceStep3(Set<String> areaRoleIds, List<String> deviceClassifyList, Boolean isChannel, Integer addMethod, Boolean channelEnabled, String channelName, String businessType) {
        // Step three: direct channel grants of the current user, loaded together with the areas
        // the channels live in. Areas step one already covers are removed because step one lists
        // every channel in them.
        String userId = CurrentUserUtil.currentUserId();
        List<Area> areaList3 = new ArrayList<>();

        //设备权限统一查询
        List<RoleChannelPermission> channelPermissions = deviceRoleMapper.selectChannelIdsByRole(userId, deviceClassifyList);
        if (CollectionUtils.isEmpty(channelPermissions)) {
            return areaList3;
        }

        List<String> channelIds = new ArrayList<>();
        Map<String, String> channelPermissionMap = new HashMap<>();
        // When the same channel id appears in several grant rows, put keeps the last permission
        // read.
        for (RoleChannelPermission roleChannelPermission : channelPermissions) {
            channelIds.add(roleChannelPermission.getChannelId());
            channelPermissionMap.put(roleChannelPermission.getChannelId(), roleChannelPermission.getPermission());
        }
        // channelType is passed as null, so channel type does not restrict this query.
        areaList3 = areaMapper.selectAreaDeviceChannelByChannelIds(isChannel, channelIds, deviceClassifyList, null, channelEnabled, addMethod, channelName, businessType);
        if (CollectionUtils.isEmpty(areaList3)) {
            return areaList3;
        }
        Iterator<Area> areaIterator = areaList3.iterator();
        while (areaIterator.hasNext()) {
            Area currentArea = areaIterator.next();
            // areaRoleIds may be null when the user has no granted area; the emptiness check keeps
            // contains from being reached then.
            if (CollectionUtils.isNotEmpty(areaRoleIds) && areaRoleIds.contains(currentArea.getId())) {
                //父类区域已包含 直接移除
                areaIterator.remove();
                continue;
            }
            List<AreaChannel> areaChannels = currentArea.getAreaChannels();
            if (CollectionUtils.isEmpty(areaChannels)) {
                continue;
            }
            // Each channel takes its permission from the grant map; a channel the grant map lacks
            // gets null.
            areaChannels.forEach(areaChannel -> areaChannel.setPermission(channelPermissionMap.get(areaChannel.getChannelId())));
        }
        return areaList3;
    }

    /**
     * Marks every area as authorized and gives each channel the permission strings of its area for
     * the listed classifies, joined in list order. Example: classifies [A, B] with A -> "v,p" and
     * B -> "r" give "v,p,r"; the trailing comma added by the loop is cut off.
     */
    private void permissionChannelByArea(Map<String, Map<String, String>> areaPermissionMap, List<Area> areas, List<String> classifyList) {
        if (CollectionUtils.isEmpty(areas) && MapUtils.isNotEmpty(areaPermissionMap)) {
            return;
        }
        for (Area area : areas) {

            area.setHasAuth(true);
            if (CollectionUtils.isEmpty(area.getAreaChannels())) {
                continue;
            }
            for (AreaChannel areaChannel : area.getAreaChannels()) {
                Map<String, String> classifyPermission = areaPermissionMap.get(area.getId());
                // An area with no entry in the map leaves its channels' permissions untouched.
                if (classifyPermission == null) {
                    continue;
                }

                StringBuilder sb = new StringBuilder();
                for (String clssify : classifyList) {
                    if (classifyPermission.get(clssify) != null) {
                        sb.append(classifyPermission.get(clssify)).append(",");
                    }
                }
                String perStr = sb.toString();
                // A blank result means none of the requested classifies had codes, so the channel
                // keeps its current permission.
                if (StringUtils.isBlank(perStr)) {
                    continue;
                }
                areaChannel.setPermission(perStr.substring(0, perStr.length() - 1));
            }
        }
    }


    /**
     * Merges steps one to three into a flat list of areas sorted by depth then sort, then filters
     * channels by powerList, fills derived channel fields, marks map points and filters by area
     * cloud type. Steps one and two exclude areas already in areaPermissionMap and step three
     * excludes step-one areas, so each area id reaches the final list once.
     */
    @Override
    public List<Area> listAreaAndChannelOrDevice(DeviceTreeBo deviceChannelTreeBo) {
        List<String> deviceClassifyList = null;
        //是否通道
        Boolean isChannel = deviceChannelTreeBo.getIsChannel();
        //通道添加方式  <= 0 不过滤 1直连 2GB统标准接入  3ONVIF 4流媒体转发
        Integer addMethod = deviceChannelTreeBo.getAddMethod();
        //是否根据区域ID查询
        String areaId = deviceChannelTreeBo.getAreaId();
        Boolean channelEnabled = deviceChannelTreeBo.getChannelEnabled();
        String channelName = deviceChannelTreeBo.getChannelName();
        Integer mapType = deviceChannelTreeBo.getMapType();
        String businessType = deviceChannelTreeBo.getBusinessType();
        //default get all device and channel
        if (null != deviceChannelTreeBo.getDeviceClassify()) {
            deviceClassifyList = Collections.singletonList(deviceChannelTreeBo.getDeviceClassify());
        }
        // The request object itself receives the resolved user id, so later reads of getUserId see
        // it.
        if (StringUtils.isEmpty(deviceChannelTreeBo.getUserId())) {
            deviceChannelTreeBo.setUserId(CurrentUserUtil.currentUserId());
        }
        String userId = deviceChannelTreeBo.getUserId();
        if (CollectionUtils.isEmpty(deviceClassifyList)) {
            //查询字典中的设备大类
            List<BasicDictItem> dictItems = dictService.getDictItem("deviceClassify");
            deviceClassifyList = dictItems.stream().map(BasicDictItem::getCode).collect(Collectors.toList());
        }
        //该区域下该用户的权限
        Map<String, Map<String, String>> areaPermissionMap = new HashMap<>();
        //获取该区域下有权限的ID 有子级区域的带上子区域包括子区域下
        Set<String> areaRoleIds = getRoleAreaIds(userId, areaId);

        // The lambda needs an effectively final copy of the reassigned classify list.
        final List<String> finalDeviceClassifyList = deviceClassifyList;
        // Steps one and two share areaPermissionMap and step two depends on what step one wrote,
        // so they run in order inside one task; step three uses no shared state and runs meanwhile
        // on this thread.
        Future<Map<Integer, List<Area>>> future = threadPoolTaskExecutor.submit(() -> {
            Map<Integer, List<Area>> map = new HashMap<>();
            //一、已基于用户的区域权限查询 通道
            List<Area> areaList1 = listAreaAndChannelOrDeviceStep1(areaRoleIds, finalDeviceClassifyList, isChannel, null, addMethod, channelEnabled, channelName, areaPermissionMap, businessType);
            //二、基于角色配置的区域通道权限查询
            List<Area> areaList21 = listAreaAndChannelOrDeviceStep2(finalDeviceClassifyList, isChannel, areaId, null, addMethod, channelEnabled, channelName, areaPermissionMap, userId, businessType);
            map.put(1, areaList1);
            map.put(2, areaList21);
            return map;
        });
        //三、已基于用户绑定的通道权限查询
        List<Area> areaList3 = listAreaAndChannelOrDeviceStep3(areaRoleIds, deviceClassifyList, isChannel, addMethod, channelEnabled, channelName, businessType);
        Map<Integer, List<Area>> areaListMap = new HashMap<>();
        try {
            //数据合并
            areaListMap = future.get();
        } catch (ExecutionException e) {
            log.error("error:{}", e);
        } catch (InterruptedException e) {
            log.error("error:{}", e);
            Thread.currentThread().interrupt();
        }

        // Key 1 holds step one's list and key 2 step two's; defaults keep the code working when
        // the task failed.
        List<Area> areaList = areaListMap.getOrDefault(1, new ArrayList<>());
        List<Area> areaList2 = areaListMap.getOrDefault(2, new ArrayList<>());

        // Step two and step three can both return the same area, so they are merged and
        // deduplicated before joining step one's list.
        areaList2.addAll(areaList3);
        distinctList(areaList2, isChannel);
        areaList.addAll(areaList2);
        // Sorting by depth and then by sort puts parents before children, which order-dependent
        // consumers of the flat list rely on.
        areaList.sort(Comparator.comparingInt(Area::getDepth).thenComparingInt(Area::getSort));


        //通道按权限过滤
        areaList.forEach(area -> {
            // Channels with a blank id are dropped; with a powerList, a channel stays only if
            // every power appears as a substring of its comma-joined permission string.
            if (CollectionUtil.isNotEmpty(area.getAreaChannels())) {
                List<AreaChannel> collect = area.getAreaChannels().stream().filter(chanel -> {
                    if (StrUtil.isBlank(chanel.getChannelId())) {
                        return false;
                    }
                    if (CollectionUtil.isNotEmpty(deviceChannelTreeBo.getPowerList())) {
                        AtomicReference<Boolean> flag = new AtomicReference<>(true);
                        deviceChannelTreeBo.getPowerList().forEach(power -> {
                            if (!chanel.getPermission().contains(power)) {
                                flag.set(false);
                            }
                        });
                        return flag.get();
                    }
                    return true;
                }).collect(Collectors.toList());
                area.setAreaChannels(collect);
            }
        });

        // Setters are collected first so map points are resolved with two batched queries instead
        // of one per area or channel.
        Map<String, Consumer<Boolean>> areaPopulate = new HashMap<>();
        Map<String, Consumer<Boolean>> channelPopulate = new HashMap<>();
        //拓展通道信息并收集图元
        areaList.forEach(area -> {
            if (mapType != null) {
                // The method reference captures this area so populate can set its flag later.
                areaPopulate.put(area.getId(), area::setHasMapPoint);
            }
            if (isChannel) {
                List<AreaChannel> channels = area.getAreaChannels();
                if (CollectionUtils.isEmpty(channels)) {
                    return;
                }
                // Devices are indexed by device id to enrich channels; Collectors.toMap throws
                // IllegalStateException if two devices in one area share an id.
                List<AreaDevice> devices = area.getAreaDevices();
                Map<String, AreaDevice> devicesMap = new HashMap<>();
                if (CollectionUtils.isNotEmpty(devices)) {
                    devicesMap = devices.stream()
                            .collect(Collectors.toMap(AreaDevice::getDeviceId, areaDevice -> areaDevice));
                }
                for (AreaChannel c : channels) {
                    // A channel whose device is not among the area's devices gets only the area
                    // fields from extendTreeChannel.
                    AreaDevice areaDevice = devicesMap.get(c.getChannelDeviceId());
                    extendTreeChannel(c, area, areaDevice);
                    if (mapType != null) {
                        channelPopulate.put(c.getChannelId(), c::setHasMapPoint);
                    }
                }
            }
        });
        if (MapUtils.isNotEmpty(areaPopulate)) {
            // Business type 1 resolves area map points and 2 channel map points.
            populate(areaPopulate, mapType, 1);
        }
        if (MapUtils.isNotEmpty(channelPopulate)) {
            populate(channelPopulate, mapType, 2);
        }

        //按区域云类型过滤
        if (StrUtil.isNotEmpty(deviceChannelTreeBo.getAreaType())) {
            // This filter compares the whole cloud identity with equalsIgnoreCase, while the tree
            // methods in this class use a substring test on the type string.
            areaList = areaList.stream().filter(area -> area.getCloudIdentity().equalsIgnoreCase(deviceChannelTreeBo.getAreaType())).collect(Collectors.toList());
        }


        return areaList;
    }

    /**
     * 合并权限
     *
     * @param permissions1
     * @param permissions2
     * @return
     */
    private String combinePermission(String permissions1, String permissions2) {
        // Blank inputs become empty strings; identical strings are returned as they are, keeping
        // their order, and otherwise the union is built by combinePermissionArray.
        if (StringUtils.isBlank(permissions1)) {
            permissions1 = "";
        }
        if (StringUtils.isBlank(permissions2)) {
            permissions2 = "";
        }
        if (permissions1.equals(permissions2)) {
            return permissions1;
        }
        return combinePermissionArray(permissions1, permissions2);
    }

    /**
     * 合并权限,不重复值
     *
     * @param permissions
     * @return
     */
    private String combinePermissionArray(String... permissions) {
        // Uses a HashSet, so duplicates vanish and the joined order follows hash order rather than
        // input order. Example: "a,b" and "b,c" give the three codes a, b and c once each; two
        // blank inputs give "".
        Set<String> permissionSet = new HashSet<>();
        for (String p : permissions) {
            if (StringUtils.isNotBlank(p)) {
                permissionSet.addAll(Arrays.asList(p.split(",")));
            }
        }
        return StringUtils.join(permissionSet, ",");
    }

    /**
     * Returns the full area/channel tree pruned to what the user can see through area grants,
     * channel area permissions or direct channel grants. fullTraversal annotates the tree and
     * fills three id lists that removeNoChannelArea then uses to drop nodes and clear their
     * contents.
     */
    @Override
    public List<Area> getRoleAreaTreeAndDeviceOrChannel(DeviceTreeBo deviceChannelTreeBo) {
        //获取用户ID
        String userId = "";
        if (StrUtil.isNotBlank(deviceChannelTreeBo.getUserId())) {
            userId = deviceChannelTreeBo.getUserId();
        } else {
            userId = CurrentUserUtil.currentUserId();
        }
        //初始化树
        initUtil.initAreaChannelTree();
        //拿到全量的自身树
        List<Area> areaList = initUtil.getAllAreaChannel();
        UserAuthBean userAuthBean = new UserAuthBean();
        //判断缓存里有没有key，前缀+用户ID为key
        if (redisTemplate.hasKey("cache:user:" + userId)) {
            String userAuthBeanValue = redisTemplate.opsForValue().get("cache:user:" + userId);
            //判断是否存在权限
            if (StrUtil.isNotBlank(userAuthBeanValue)) {
                userAuthBean = JSONUtil.toBean(JSONUtil.toJsonStr(userAuthBeanValue), UserAuthBean.class);
            }
        } else {
            userAuthBean = initUtil.getUserAuthBean(userId);
        }

        //判断是否存在权限
        if (CollectionUtil.isEmpty(userAuthBean.getAreaAuth()) && CollectionUtil.isEmpty(userAuthBean.getChannelAuth().getAreaPermission()) && CollectionUtil.isEmpty(userAuthBean.getChannelAuth().getChannelPermission())) {
            return CollectionUtil.newArrayList();
        }
        // retentionIdList holds ids and paths of areas with a channel matching powerList; keepList
        // holds areas with a matching direct channel grant, plus the keys of the channel area
        // permissions; allAreaAuthIdList holds granted areas, their descendants and their paths.
        List<String> retentionIdList = CollectionUtil.newArrayList();
        List<String> keepList = CollectionUtil.newArrayList();
        List<String> allAreaAuthIdList = CollectionUtil.newArrayList();
        fullTraversal(areaList, deviceChannelTreeBo, userAuthBean, retentionIdList, keepList, allAreaAuthIdList);
        if (userAuthBean.getChannelAuth() != null) {
            if (CollectionUtil.isNotEmpty(userAuthBean.getChannelAuth().getAreaPermission())) {
                keepList.addAll(userAuthBean.getChannelAuth().getAreaPermission().keySet());
            }
        }
        List<String> collect = CollectionUtil.newArrayList();
        if (CollectionUtil.isNotEmpty(retentionIdList)) {
            // Entries may be whole comma-joined paths, so the list is joined and re-split before
            // deduplication. Example: ["5", "1,3"] becomes "5,1,3" and then [5, 1, 3].
            List<String> allRetentionIdList = Arrays.asList(Joiner.on(",").join(retentionIdList).split(","));
            collect = allRetentionIdList.stream().distinct().collect(Collectors.toList());
        }

        if (CollectionUtil.isNotEmpty(allAreaAuthIdList)) {
            allAreaAuthIdList = Arrays.asList(Joiner.on(",").join(allAreaAuthIdList).split(","));
            allAreaAuthIdList = allAreaAuthIdList.stream().distinct().collect(Collectors.toList());
        }
        removeNoChannelArea(userAuthBean, areaList, collect, keepList, deviceChannelTreeBo, allAreaAuthIdList);
        //排序
        if (CollectionUtil.isNotEmpty(areaList)) {
            // Reorders the top node's children by cloud identity after pruning.
            sortListTree(areaList);
        }

        return areaList;
    }

    /**
     * 移除无权限的区域
     *
     * @param userAuthBean
     * @param areaList
     * @param collect
     * @param keepList
     * @param deviceChannelTreeBo
     * @param allAreaAuthIdList
     */
    private void removeNoChannelArea(UserAuthBean userAuthBean, List<Area> areaList, List<String> collect, List<String> keepList, DeviceTreeBo deviceChannelTreeBo, List<String> allAreaAuthIdList) {
        //移除无权限的区域
        Iterator<Area> areaListIterator = areaList.iterator();
        // Per node, in order: cloud-type filter, channel filter, removal of areas neither retained
        // nor covered by an area grant, removal of empty areas under kept paths, clearing of
        // content of unauthorized ancestors, then recursion into the remaining children.
        while (areaListIterator.hasNext()) {
            Area area = areaListIterator.next();
            //根据视图类型筛选云类型节点
            String type = deviceChannelTreeBo.getAreaType();
            // Same type rule as removeNoAuthArea: the lowercased identity must be a substring of
            // the type string, and the root area id is exempt.
            String curAreaType = area.getCloudIdentity().toLowerCase();
            if (StringUtils.isNotBlank(type) && !area.getId().equals(DeviceEnum.ROOT_AREA_ID.getCode())) {
                if (!type.toLowerCase().contains(curAreaType)) {
                    //只留下属于云类型的节点
                    areaListIterator.remove();
                    continue;
                }
            }
            //如果内部细分通道
            if (CollectionUtil.isNotEmpty(area.getAreaChannels())) {
                // Disabled channels and channels with status 2 are dropped first, then channels
                // whose cloud identity is outside the type string; the permission test after that
                // runs only when the user has direct channel grants.
                List<AreaChannel> channelSet = area.getAreaChannels().stream().filter(areaChannel -> {
                    //过滤有权限的通道
                    if (!areaChannel.getChannelEnabled() || areaChannel.getChannelStatus() == 2) {
                        //过滤未启用的,不合法的
                        return false;
                    }
                    //判断通道云类型是否包括在类型里面
                    String channelCloudIdentity = areaChannel.getCloudIdentity();
                    if (StrUtil.isNotBlank(channelCloudIdentity)) {
                        channelCloudIdentity = channelCloudIdentity.toLowerCase();
                    }
                    if (StringUtils.isNotBlank(type)) {
                        //如果云类型不在规定类型里面,则去除
                        if (!type.toLowerCase().contains(channelCloudIdentity)) {
                            return false;
                        }
                    }
                    //判断是否有区域通体权限
                    if (null != userAuthBean) {
                        if (null != userAuthBean.getChannelAuth() && CollectionUtil.isNotEmpty(userAuthBean.getChannelAuth().getChannelPermission())) {
                            //拿到通道权限
                            Map<String, String> channelPermission = userAuthBean.getChannelAuth().getChannelPermission();
                            Map<String, String> areaPermission = userAuthBean.getChannelAuth().getAreaPermission();
                            List<String> areaAuth = new ArrayList<>();
                            if (CollectionUtil.isNotEmpty(userAuthBean.getAreaAuth())) {
                                //拿到区域权限
                                areaAuth = userAuthBean.getAreaAuth();
                            }

                            // The permission test applies when neither the area nor any ancestor
                            // is area-granted: the channel then needs a direct grant, or the area
                            // or an ancestor must be a key of the channel area permissions.
                            if ((!StrUtil.isNotBlank(area.getPath()) || CollectionUtil.isEmpty(CollectionUtils.retainAll(areaAuth, Arrays.asList(area.getPath().split(","))))) && !areaAuth.contains(area.getId())) {
                                //如果没有区域权限,看是否有通道权限了
                                if (!channelPermission.keySet().contains(areaChannel.getChannelId())) {
                                    //无通道权限了就看自身树权限有没有
                                    if (CollectionUtil.isEmpty(areaPermission)) {
                                        //无自身权限,则返回
                                        return false;
                                    }
                                    // With a blank path only the area's own id can match the
                                    // channel area permissions.
                                    if (StrUtil.isBlank(area.getPath())) {
                                        if (!areaPermission.keySet().contains(area.getId())) {
                                            return false;
                                        }
                                    } else {
                                        if (!areaPermission.keySet().contains(area.getId()) && CollectionUtil.isEmpty(CollectionUtils.retainAll(areaPermission.keySet(), Arrays.asList(area.getPath().split(","))))) {
                                            return false;
                                        }
                                    }

                                }
                            }

                        }
                    }

                    return true;
                }).collect(Collectors.toList());
                area.setAreaChannels(channelSet);
            }

            //如果没有区域权限,不显示设备
            if (CollectionUtil.isEmpty(area.getAreaDevices())) {
                if (CollectionUtil.isEmpty(userAuthBean.getAreaAuth())) {
                    area.setAreaDevices(CollectionUtil.newArrayList());
                } else {
                    List<String> areaAuthList = userAuthBean.getAreaAuth();
                    if (!areaAuthList.contains(area.getId())) {
                        if (StrUtil.isBlank(area.getPath())) {
                            area.setAreaDevices(CollectionUtil.newArrayList());
                        } else {
                            List<String> areaPathList = Arrays.asList(area.getPath().split(","));
                            if (CollectionUtil.isEmpty(CollectionUtils.retainAll(areaAuthList, areaPathList))) {
                                //无权限,则去除该区域自身下的设备
                                area.setAreaDevices(CollectionUtil.newArrayList());
                            }
                        }
                    }
                }
            }

            //判断是否有当前区域权限
            List<String> areaAuthList = userAuthBean.getAreaAuth();
            //判断是否有区域通体权限无法移除
            if (!CollectionUtil.isNotEmpty(collect) || !collect.contains(area.getId())) {
                //没有权限移除
                if (CollectionUtil.isEmpty(areaAuthList)) {
                    areaListIterator.remove();
                    continue;
                }
                // isContainsCurAreaId is true when the area is not directly granted; such an area
                // with a path is removed unless it is in allAreaAuthIdList or some ancestor is
                // granted. An area with a blank path is not removed by this branch.
                boolean isContainsCurAreaId = !areaAuthList.contains(area.getId());
                if (isContainsCurAreaId && StrUtil.isNotBlank(area.getPath())) {
                    List<String> areaPathList = Arrays.asList(area.getPath().split(","));
                    if (!allAreaAuthIdList.contains(area.getId()) && CollectionUtil.isEmpty(CollectionUtils.retainAll(areaAuthList, areaPathList))) {
                        areaListIterator.remove();
                        continue;
                    }
                }
            }
            //如果通道列表为空
            if (CollectionUtil.isEmpty(area.getAreaChannels())) {
                //判断该区域的子节点是否有通体权限
                List<String> areaChildrenIdList = new ArrayList<>();
                if (CollectionUtil.isNotEmpty(area.getChildren())) {
                    area.getChildren().forEach(areaChildren -> areaChildrenIdList.add(areaChildren.getId()));
                }
                if (!allAreaAuthIdList.contains(area.getId()) && collect.contains(area.getId()) && CollectionUtil.isEmpty(CollectionUtils.retainAll(collect, areaChildrenIdList))) {
                    if (StringUtils.isNotBlank(area.getPath())) {
                        List<String> areaPathList = Arrays.asList(area.getPath().split(","));
                        if (CollectionUtil.isNotEmpty(CollectionUtils.retainAll(keepList, areaPathList))) {
                            areaListIterator.remove();
                            continue;
                        }
                    }


                }
            }
            //判断当前区域是否获取有权限
            if (!area.isHasAuth()) {
                if (!keepList.contains(area.getId())) {
                    if (StringUtils.isNotBlank(area.getPath())) {
                        List<String> curAreaPathList = Arrays.asList(area.getPath().split(","));
                        if (CollectionUtil.isEmpty(CollectionUtils.retainAll(keepList, curAreaPathList))) {
                            //可能有权限子节点,将自身数据去除
                            area.setAreaDevices(CollectionUtil.newArrayList());
                            area.setAreaChannels(CollectionUtil.newArrayList());
                        }
                    } else {
                        //可能有权限子节点,将自身数据去除
                        area.setAreaDevices(CollectionUtil.newArrayList());
                        area.setAreaChannels(CollectionUtil.newArrayList());
                    }
                }
            }
            List<Area> children = area.getChildren();
            if (CollectionUtil.isNotEmpty(children)) {
                // Recursion runs after this node's filtering with the same shared lists, so each
                // level is judged by the same collected ids.
                removeNoChannelArea(userAuthBean, children, collect, keepList, deviceChannelTreeBo, allAreaAuthIdList);
            }
        }
    }

    /**
     * 保存权限数据
     *
     * @param areaList
     * @param deviceTreeBo
     * @param userAuthBean
     * @param retentionIdList
     * @param keepList
     * @param allAreaAuthIdList
     */
    private void fullTraversal(List<Area> areaList, DeviceTreeBo deviceTreeBo, UserAuthBean userAuthBean, List<String> retentionIdList, List<String> keepList, List<String> allAreaAuthIdList) {
        // Annotates the tree in place and fills the three id lists: hasAuth for granted areas and
        // their descendants, channel permission strings from channel area permissions and direct
        // grants, then filtering of channels and devices by business type, classify and powerList
        // before descending into the children.
        for (Area area : areaList) {
            //获取区域节点权限
            List<String> areaAuthIdList = userAuthBean.getAreaAuth();
            if (CollectionUtil.isNotEmpty(areaAuthIdList)) {
                for (String areaAuthId : areaAuthIdList) {
                    if (area.getId().equals(areaAuthId)) {
                        // An area counts as authorized when it is granted itself or when any
                        // granted id appears in its path.
                        area.setHasAuth(true);
                    } else {
                        if (StrUtil.isNotBlank(area.getPath())) {
                            List<String> curAreaPathList = Arrays.asList(area.getPath().split(","));
                            if (curAreaPathList.contains(areaAuthId)) {
                                area.setHasAuth(true);
                            }
                        }
                    }
                }
            }
            //给区域权限ID赋值（经过当前区域树节点进行排除，自身不是权限点的不予赋值）
            if (CollectionUtil.isNotEmpty(areaAuthIdList)) {
                // For each grant that equals the area or appears in its path, both the area id and
                // its whole path are added, so ancestors are recorded too. Example: grant 3 and
                // area 7 with path "1,3" add "7" and "1,3".
                for (String areaAuthId : areaAuthIdList) {
                    if (area.getId().equals(areaAuthId)) {
                        allAreaAuthIdList.add(areaAuthId);
                        if (StringUtils.isNotBlank(area.getPath())) {
                            allAreaAuthIdList.add(area.getPath());
                        }
                    }
                    if (StringUtils.isNotBlank(area.getPath())) {
                        List<String> curAreaPathIdList = Arrays.asList(area.getPath().split(","));
                        if (curAreaPathIdList.contains(areaAuthId)) {
                            allAreaAuthIdList.add(area.getId());
                            allAreaAuthIdList.add(area.getPath());
                        }
                    }
                }
            }
            //遍历每一个树节点的通道进行校验
            if (CollectionUtil.isNotEmpty(area.getAreaChannels())) {
                //获取通道节点权限
                List<AreaChannel> collect = area.getAreaChannels().stream().filter(areaChannel -> {
                    // Channel area permissions are applied first and direct channel grants
                    // afterwards, so a direct grant overwrites an area-derived permission on the
                    // same channel.
                    if (userAuthBean.getChannelAuth() != null) {
                        Map<String, String> areaPermission = userAuthBean.getChannelAuth().getAreaPermission();
                        if (CollectionUtil.isNotEmpty(areaPermission)) {
                            areaPermission.forEach((areaId, permission) -> {
                                // For an area with a blank path only an exact id match applies; a
                                // matching power (or a powerList holding a single blank entry)
                                // records the permission's area id in retentionIdList.
                                if (StrUtil.isBlank(area.getPath())) {
                                    if (area.getId().equals(areaId)) {
                                        areaChannel.setPermission(permission);
                                        if (CollectionUtil.isNotEmpty(deviceTreeBo.getPowerList())) {
                                            deviceTreeBo.getPowerList().forEach(power -> {
                                                if (Arrays.asList(permission.split(",")).contains(power)) {
                                                    retentionIdList.add(areaId);
                                                }
                                            });
                                            if (deviceTreeBo.getPowerList().size() == 1 && StringUtils.isBlank(deviceTreeBo.getPowerList().get(0))) {
                                                retentionIdList.add(areaId);
                                            }
                                        }
                                    }
                                } else {
                                    List<String> areaPathList = Arrays.asList(area.getPath().split(","));
                                    if (CollectionUtil.isNotEmpty(areaAuthIdList)) {
                                        // isHaveSame becomes true when any id in the area's path
                                        // equals one of the comma-separated entries of the
                                        // permission string.
                                        boolean isHaveSame = false;
                                        for (String areaPath : areaPathList) {
                                            if (Arrays.asList(permission.split(",")).contains(areaPath)) {
                                                isHaveSame = true;
                                            }
                                        }
                                        // When the user has area grants, the area permission
                                        // applies only if this area is not directly granted and
                                        // isHaveSame is false; it then matches the area itself or
                                        // an ancestor and records the area, its id and its path
                                        // per matching power.
                                        if (!(areaAuthIdList.contains(area.getId()) || isHaveSame)) {
                                            //需自身不存在权限
                                            if (area.getId().equals(areaId) || areaPathList.contains(areaId)) {
                                                areaChannel.setPermission(permission);
                                                if (CollectionUtil.isNotEmpty(deviceTreeBo.getPowerList())) {
                                                    deviceTreeBo.getPowerList().forEach(power -> {
                                                        if (Arrays.asList(permission.split(",")).contains(power)) {
                                                            retentionIdList.add(areaId);
                                                            retentionIdList.add(area.getId());
                                                            retentionIdList.add(area.getPath());
                                                        }
                                                    });
                                                    if (deviceTreeBo.getPowerList().size() == 1 && StringUtils.isBlank(deviceTreeBo.getPowerList().get(0))) {
                                                        retentionIdList.add(areaId);
                                                        retentionIdList.add(area.getId());
                                                        retentionIdList.add(area.getPath());
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // Without any area grant the area permission applies to
                                        // the area itself or any area below it, recording
                                        // retention ids the same way.
                                        if (area.getId().equals(areaId) || areaPathList.contains(areaId)) {
                                            areaChannel.setPermission(permission);
                                            if (CollectionUtil.isNotEmpty(deviceTreeBo.getPowerList())) {
                                                deviceTreeBo.getPowerList().forEach(power -> {
                                                    if (Arrays.asList(permission.split(",")).contains(power)) {
                                                        retentionIdList.add(areaId);
                                                        retentionIdList.add(area.getId());
                                                        retentionIdList.add(area.getPath());
                                                    }
                                                });
                                                if (deviceTreeBo.getPowerList().size() == 1 && StringUtils.isBlank(deviceTreeBo.getPowerList().get(0))) {
                                                    retentionIdList.add(areaId);
                                                    retentionIdList.add(area.getId());
                                                    retentionIdList.add(area.getPath());
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                        }
                        Map<String, String> channelPermission = userAuthBean.getChannelAuth().getChannelPermission();
                        if (CollectionUtil.isNotEmpty(channelPermission)) {
                            channelPermission.forEach((channelId, permission) -> {
                                // If the channel has a direct grant, its permission is set when
                                // the iteration reaches that entry, and a matching power records
                                // the area in both retentionIdList and keepList.
                                if (channelPermission.containsKey(areaChannel.getChannelId())) {
                                    if (areaChannel.getChannelId().equals(channelId)) {
                                        areaChannel.setPermission(permission);
                                        if (CollectionUtil.isNotEmpty(deviceTreeBo.getPowerList())) {
                                            deviceTreeBo.getPowerList().forEach(power -> {
                                                if (Arrays.asList(permission.split(",")).contains(power)) {
                                                    retentionIdList.add(area.getId());
                                                    keepList.add(area.getId());
                                                    if (StrUtil.isNotBlank(area.getPath())) {
                                                        retentionIdList.add(area.getPath());
                                                    }
                                                }
                                            });
                                        }
                                    }
                                } else {
                                    // Otherwise the permission is cleared when neither the area
                                    // nor an ancestor appears in the area grants or the channel
                                    // area permission keys; this check does not depend on the
                                    // current map entry, so every iteration gives the same
                                    // outcome.
                                    List<String> areaAuth = CollectionUtil.isNotEmpty(userAuthBean.getAreaAuth()) ? userAuthBean.getAreaAuth() : CollectionUtil.newArrayList();
                                    Map<String, String> areaPermissionMap = CollectionUtil.isNotEmpty(userAuthBean.getChannelAuth().getAreaPermission()) ? userAuthBean.getChannelAuth().getAreaPermission() : new HashMap<>();
                                    if (StringUtils.isBlank(area.getPath())) {
                                        if (!areaAuth.contains(area.getId()) && !areaPermissionMap.keySet().contains(area.getId())) {
                                            areaChannel.setPermission(null);
                                        }
                                    } else {
                                        String areaPath = StringUtils.isNotBlank(area.getPath()) ? area.getPath() : "";
                                        List<String> areaPathList = Arrays.asList(areaPath.split(","));
                                        if (!areaAuth.contains(area.getId()) && CollectionUtil.isEmpty(CollectionUtils.retainAll(areaPathList, areaAuth)) && !areaPermissionMap.keySet().contains(area.getId()) && CollectionUtil.isEmpty(CollectionUtils.retainAll(areaPathList, areaPermissionMap.keySet()))) {
                                            areaChannel.setPermission(null);
                                        }
                                    }
                                }
                            });
                        }

                    }
                    // This first pass keeps every channel and exists only for its side effects on
                    // permissions and the id lists.
                    return true;
                }).collect(Collectors.toList());

                if (CollectionUtils.isNotEmpty(collect)) {
                    // Second pass: business type and classify must match exactly when given, and
                    // with a powerList a blank permission drops the channel while otherwise every
                    // power must be a substring of the permission string.
                    collect = collect.stream().filter(areaChannel -> {
                        if (deviceTreeBo != null) {
                            if (StrUtil.isNotBlank(deviceTreeBo.getBusinessType())) {
                                if (!deviceTreeBo.getBusinessType().equals(areaChannel.getChannelBusinessType())) {
                                    return false;
                                }
                            }
                            if (StrUtil.isNotBlank(deviceTreeBo.getDeviceClassify())) {
                                if (!deviceTreeBo.getDeviceClassify().equals(areaChannel.getChannelClassify())) {
                                    return false;
                                }
                            }
                            if (CollectionUtil.isNotEmpty(deviceTreeBo.getPowerList())) {
                                if (StrUtil.isBlank(areaChannel.getPermission())) {
                                    return false;
                                }
                                AtomicBoolean atomicBoolean = new AtomicBoolean(true);
                                deviceTreeBo.getPowerList().forEach(power -> {
                                    if (!areaChannel.getPermission().contains(power)) {
                                        atomicBoolean.set(false);
                                    }
                                });
                                return atomicBoolean.get();
                            }
                        }
                        return true;
                    }).collect(Collectors.toList());
                }
                area.setAreaChannels(collect);

            }
            if (CollectionUtil.isNotEmpty(area.getAreaDevices())) {
                // Devices are filtered by business type and classify only; powerList does not
                // apply to devices.
                List<AreaDevice> collectArea = area.getAreaDevices().stream().filter(areaDevice -> {
                    if (deviceTreeBo != null) {
                        if (StrUtil.isNotBlank(deviceTreeBo.getBusinessType())) {
                            if (!deviceTreeBo.getBusinessType().equals(areaDevice.getBusinessType())) {
                                return false;
                            }
                        }
                        if (StrUtil.isNotBlank(deviceTreeBo.getDeviceClassify())) {
                            if (!deviceTreeBo.getDeviceClassify().equals(areaDevice.getClassify())) {
                                return false;
                            }
                        }
                    }
                    return true;
                }).collect(Collectors.toList());
                area.setAreaDevices(collectArea);
            }

            // Children are visited after this node, so the id lists accumulate top-down in tree
            // order.
            fullTraversal(area.getChildren(), deviceTreeBo, userAuthBean, retentionIdList, keepList, allAreaAuthIdList);
        }
    }

    /**
     * 获取区域管理设备树
     *
     * @param isChannel    是否通道  false:根据该区域树筛选所属设备  true:根据该区域树筛选所属子节点通道
     * @param deviceClassify  设备分类
     * @param channelType 通道类型
     * @param mapType      GIS元素类型：1 区域 2 通道 不填查询全部
     * @param addMethod
     *           <= 0 不过滤 1直连 2GB统标准接入  3ONVIF 4流媒体转发
     * @return
     */
    @Override
    public List<Area> getManageTree(boolean isChannel, String deviceClassify, Integer channelType, Integer mapType,
                                    Integer addMethod,Boolean channelEnabled,String areaId) {
        // Returns null when the user's roles reach no area (within areaId when given); otherwise
        // loads those areas flat, keeps either channels or devices, resolves map points and
        // returns them as a tree including the missing ancestors.
        String userId = CurrentUserUtil.currentUserId();
        Set<String> ids = getRoleAreaIds(userId,areaId);
        if (CollectionUtils.isEmpty(ids)) {
            return null;
        } else {
            // A blank classify leaves this list empty.
            List<String> deviceClassifyList = new ArrayList<>();
            if (StringUtils.isNotEmpty(deviceClassify)) {
                deviceClassifyList.add(deviceClassify);
            }
            //ids里的节点和所有下级节点，不过滤通道
            List<Area> areaList = areaMapper.selectAreaDeviceChannelByAreaIds(isChannel, new ArrayList<>(ids),
                    deviceClassifyList, channelType,channelEnabled,addMethod, null, null);
            if (CollectionUtils.isEmpty(areaList)) {
                return areaList;
            }

            // 批量判断是否设置图元信息
            Map<String, Consumer<Boolean>> areaPopulate = new HashMap<>();
            Map<String, Consumer<Boolean>> channelPopulate = new HashMap<>();
            areaList.forEach(area -> {
                // 去除无通道ID的项
                List<AreaChannel> collect = area.getAreaChannels().stream().filter(areaChannel -> StrUtil
                        .isNotBlank(areaChannel.getChannelId())).collect(Collectors.toList());
                // Channels with a blank id are removed before any other processing so map point
                // lookups and enrichment see only real channels.
                area.setAreaChannels(collect);
                if (mapType != null) {
                    areaPopulate.put(area.getId(), area::setHasMapPoint);
                }
                // Every area here lies inside the user's granted subtrees, so all are marked
                // authorized.
                area.setHasAuth(true);
                if (isChannel) {
                    List<AreaChannel> channels = area.getAreaChannels();
                    if (CollectionUtils.isEmpty(channels)) {
                        return;
                    }
                    List<AreaDevice> devices = area.getAreaDevices();
                    Map<String, AreaDevice> devicesMap = new HashMap<>();
                    if (CollectionUtils.isNotEmpty(devices)) {
                        devicesMap = devices.stream()
                                .collect(Collectors.toMap(AreaDevice::getDeviceId, areaDevice -> areaDevice));
                    }
                    for (AreaChannel c : channels) {
                        AreaDevice areaDevice = devicesMap.get(c.getChannelDeviceId());
                        extendTreeChannel(c, area, areaDevice);
                        if (mapType != null) {
                            channelPopulate.put(c.getChannelId(), c::setHasMapPoint);
                        }
                    }
                } else {
                    // 去除这个区域挂到的通道
                    area.setAreaChannels(null);
                    List<AreaDevice> devices = area.getAreaDevices();
                    if (CollectionUtils.isEmpty(devices)) {
                        return;
                    }
                    devices.forEach(d->{
                        String deviceExtend = d.getDeviceExtend();
                        if (StringUtils.isNotEmpty(deviceExtend)) {
                            // The device's extend column is JSON text and only its "position"
                            // field is copied onto the device; an empty string skips parsing.
                            JSONObject extendJson = JSONObject.parseObject(deviceExtend);
                            String position = extendJson.getString("position");
                            d.setPosition(position);
                        }
                    });
                    if (StringUtils.isNotBlank(deviceClassify)) {
                        devices = devices.stream().filter(d -> deviceClassify.equals(d.getClassify()))
                                .collect(Collectors.toList());
                    }
                    // Devices remaining after the classify filter are marked authorized like their
                    // area.
                    devices.forEach(d -> d.setHasAuth(true));
                    area.setAreaDevices(devices);
                }
            });

            // 图元处理
            if (MapUtils.isNotEmpty(areaPopulate)) {
                populate(areaPopulate, mapType, 1);
            }
            if (MapUtils.isNotEmpty(channelPopulate)) {
                populate(channelPopulate, mapType, 2);
            }

            // TreeUtil.treeList turns the flat list into a tree, and combineParents adds the
            // ancestors needed to connect separate roots.
            return combineParents(TreeUtil.treeList(areaList));
        }
    }

    @Override
    public List<String> getChildrenAreaIds(String id) {
        // Returns the comma-split ids from selectChildAreaId for the given area.
        String ids = areaMapper.selectChildAreaId(id);
        List<String> result = Arrays.asList(ids.split(","));
        return result;
    }

    @Override
    public boolean isAuthChannel(UserAuthChannelBo bo) {
        // Resolves channel to device info to area; an unknown channel or area yields false.
        ChannelDeviceInfo channelDeviceInfo = deviceService.selectChannelDeviceInfoByChannelId(bo.getChannelId());
        if (channelDeviceInfo == null) {
            return false;
        }
        Area area = areaMapper.selectById(channelDeviceInfo.getAreaId());
        if (area == null) {
            return false;
        }
        List<String> areaIds = new ArrayList<>();
        // For a blank path only "1" is checked; the area's own id is not added in this branch.
        if (StringUtils.isBlank(area.getPath())) {
            // 区域路径为空时按根区域处理
            areaIds.add("1");
        } else {
            // Otherwise the area id plus every ancestor id in its path are candidates, so a grant
            // on any of them authorizes the channel.
            areaIds.add(area.getId());
            String[] areas = area.getPath().split(",");
            for (int i = 0; i < areas.length; i++) {
                areaIds.add(areas[i]);
            }
        }

        // Authorized when the mapper counts at least one matching grant for the user.
        return areaMapper.queryUserAuthArea(bo.getUserId(), areaIds) > 0;
    }

    /**
     * 通过角色得到的该角色配置的区域权限、通道权限
     *
     * @param deviceTreeBo
     * @return
     */
    @Override
    public List<Area> listRoleAreaChannelAndDevice(DeviceTreeBo deviceTreeBo) {
        //得到当前的登陆用户
        final String userId = StrUtil.isNotBlank(deviceTreeBo.getUserId()) ? deviceTreeBo.getUserId() : CurrentUserUtil.currentUserId();
        //拿到全部的区域和其下的区域
        Set<String> areaRoleIds = getRoleAreaIds(userId, deviceTreeBo.getAreaId());
        // getRoleAreaIds can return null, so an empty set is substituted before addAll below.
        if (CollectionUtil.isEmpty(areaRoleIds)) {
            areaRoleIds = CollectionUtil.newHashSet();
        }
        //根据设备大类（分类）筛选该类型下的权限
        List<DevicePower> powers = devicePowerMapper.selectList(new QueryWrapper<DevicePower>().eq(StrUtil.isNotBlank(deviceTreeBo.getDeviceClassify()), "classify", deviceTreeBo.getDeviceClassify()));
        //拿到该用户所有角色的权限
        List<RolePermission> rolePermissionList = deviceRoleMapper.queryByUserAndClassify(userId, deviceTreeBo.getDeviceClassify());
        //拿到有权限的ID
        List<String> roleAreaIds = rolePermissionList.stream().filter(rolePermission -> "1".equals(rolePermission.getType())).map(RolePermission::getAreaChanelId).distinct().collect(Collectors.toList());
        //取交集，得到同时存在该区域的权限ID
        Collection<String> retainAll = CollectionUtils.retainAll(roleAreaIds, areaRoleIds);
        // The union of role-subtree ids and directly permitted area ids decides which areas are
        // loaded.
        areaRoleIds.addAll(roleAreaIds);
        List<RolePermission> rolePermissions = rolePermissionList;
        List<Area> areaList = CollectionUtil.newArrayList();
        //拿到有权限的ID和存在的区域ID
        List<String> areaIds = areaRoleIds.stream().distinct().collect(Collectors.toList());
        if (CollectionUtil.isNotEmpty(areaIds)) {
            //通过ID去拿取有权限的区域树和设备和通道
            areaList = areaMapper.queryAreaDeviceChannelByAreaIds(new ArrayList<>(areaIds), deviceTreeBo);
            //移除交集ID的区域，获得在区域列表数据中获得有权限而不存在于角色区域的ID
            Collection<String> subList = CollectionUtils.subtract(roleAreaIds, retainAll);
            //移除其在给过程中的无权限的ID
            Collection<String> totalList = CollectionUtils.subtract(areaIds, subList);
            //给过滤好的权限赋值
            setAreaChannelPermission(powers, rolePermissionList, areaList, subList, totalList);
            // After this call, rolePermissions holds only the channel grants whose channels were
            // not already present in the loaded areas, one row per channel.
            rolePermissions = setChannelPermission(rolePermissionList, areaList);
        }

        if (CollectionUtil.isNotEmpty(rolePermissions)) {
            List<String> collect = rolePermissions.stream().map(RolePermission::getAreaChanelId).collect(Collectors.toList());
            // Areas holding the leftover granted channels are loaded and each channel takes the
            // permission of the grant with the same channel id.
            List<Area> areaChannelList = areaMapper.queryAreaDeviceChannelByChannelIds(deviceTreeBo, collect);
            List<RolePermission> finalRolePermissions = rolePermissions;
            areaChannelList.forEach(area -> {
                area.getAreaChannels().forEach(areaChannel -> {
                    finalRolePermissions.forEach(rolePermission -> {
                        if (areaChannel.getChannelId().equals(rolePermission.getAreaChanelId())) {
                            areaChannel.setPermission(rolePermission.getPermission());
                        }
                    });
                });
            });
            areaList.addAll(areaChannelList);

        }
        // Sorting by depth then sort puts parents before children in the flat list.
        areaList.sort(Comparator.comparingInt(Area::getDepth).thenComparingInt(Area::getSort));

        //通道按权限过滤
        areaList.forEach(area -> {
            if (CollectionUtil.isNotEmpty(area.getAreaChannels())) {
                List<AreaChannel> collect = area.getAreaChannels().stream().filter(chanel -> {
                    if (StrUtil.isBlank(chanel.getChannelId())) {
                        return false;
                    }
                    // Unlike listAreaAndChannelOrDevice, a blank permission fails every power
                    // here, so channels without any permission are dropped when powerList is
                    // given.
                    if (CollectionUtil.isNotEmpty(deviceTreeBo.getPowerList())) {
                        AtomicReference<Boolean> flag = new AtomicReference<>(true);
                        deviceTreeBo.getPowerList().forEach(power -> {
                            if (StrUtil.isBlank(chanel.getPermission())) {
                                flag.set(false);
                            } else if (!chanel.getPermission().contains(power)) {
                                flag.set(false);
                            }
                        });
                        return flag.get();
                    }
                    return true;
                }).collect(Collectors.toList());
                area.setAreaChannels(collect);
            }
        });

        Map<String, Consumer<Boolean>> areaPopulate = new HashMap<>();
        Map<String, Consumer<Boolean>> channelPopulate = new HashMap<>();
        //拓展通道信息并收集图元
        areaList.forEach(area -> {
            if (deviceTreeBo.getMapType() != null) {
                areaPopulate.put(area.getId(), area::setHasMapPoint);
            }
            // Enrichment and map-point collection mirror listAreaAndChannelOrDevice but read
            // mapType and isChannel from the request each time.
            if (deviceTreeBo.getIsChannel()) {
                List<AreaChannel> channels = area.getAreaChannels();
                if (CollectionUtils.isEmpty(channels)) {
                    return;
                }
                List<AreaDevice> devices = area.getAreaDevices();
                Map<String, AreaDevice> devicesMap = new HashMap<>();
                if (CollectionUtils.isNotEmpty(devices)) {
                    devicesMap = devices.stream()
                            .collect(Collectors.toMap(AreaDevice::getDeviceId, areaDevice -> areaDevice));
                }
                for (AreaChannel c : channels) {
                    AreaDevice areaDevice = devicesMap.get(c.getChannelDeviceId());
                    extendTreeChannel(c, area, areaDevice);
                    if (deviceTreeBo.getMapType() != null) {
                        channelPopulate.put(c.getChannelId(), c::setHasMapPoint);
                    }
                }
            }
        });
        if (MapUtils.isNotEmpty(areaPopulate)) {
            populate(areaPopulate, deviceTreeBo.getMapType(), 1);
        }
        if (MapUtils.isNotEmpty(channelPopulate)) {
            populate(channelPopulate, deviceTreeBo.getMapType(), 2);
        }
        return areaList;
    }

    /**
     * For every loaded channel that already has a permission, matching channel grants (type "2")
     * are merged into it and removed from the working list. Grants left over are reduced to one
     * row per channel with the union of their permissions and returned for loading separately. The
     * leftover RolePermission objects are modified in place.
     */
    private List<RolePermission> setChannelPermission(List<RolePermission> rolePermissionList, List<Area> areaList) {
        List<RolePermission> distinctRolePermissionList = CollectionUtil.newArrayList();
        List<List<AreaChannel>> areaAllChannelList = areaList.stream().map(Area::getAreaChannels).collect(Collectors.toList());
        if (CollectionUtil.isNotEmpty(areaAllChannelList) && CollectionUtil.isNotEmpty(rolePermissionList)) {
            List<RolePermission> roleChannelPermissions = rolePermissionList.stream().filter(rolePermission -> "2".equals(rolePermission.getType())).collect(Collectors.toList());
            areaAllChannelList.forEach(areaChannels -> {
                areaChannels.forEach(areaChannel -> {
                    Iterator<RolePermission> iterator = roleChannelPermissions.iterator();
                    while (iterator.hasNext()) {
                        RolePermission rolePermission = iterator.next();
                        if (rolePermission.getAreaChanelId().equals(areaChannel.getChannelId()) && StrUtil.isNotBlank(areaChannel.getPermission())) {
                            // Joins the two strings with a comma, splits them and keeps the first
                            // occurrence of each code. Example: "a,b" and "b,c" give "a,b,c".
                            String permission = Arrays.stream(Joiner.on(",").join(areaChannel.getPermission(), rolePermission.getPermission(), new Object[0]).split(",")).distinct().collect(Collectors.joining(","));
                            areaChannel.setPermission(permission);
                            iterator.remove();
                        }
                    }
                });
            });
            if (CollectionUtil.isNotEmpty(roleChannelPermissions)) {
                // Only channels granted by more than one leftover row with differing strings need
                // merging. Example: rows (c1, "a,b") and (c1, "b,c") give c1 -> "a,b,c".
                Map<String, Long> channelNumMap = roleChannelPermissions.stream().map(RolePermission::getAreaChanelId).collect(Collectors.groupingBy(Function.identity(), Collectors.counting()));
                Map<String, String> channelIdPermission = new HashMap<>();
                channelNumMap.forEach((channelId, num) -> {
                    if (num > 1) {
                        Set<String> collect = roleChannelPermissions.stream().filter(rolePermission -> rolePermission.getAreaChanelId().equals(channelId)).map(RolePermission::getPermission).collect(Collectors.toSet());
                        if (CollectionUtil.isNotEmpty(collect) && collect.size() > 1) {
                            channelIdPermission.put(channelId, CollectionUtil.newArrayList(Joiner.on(",").join(collect).split(",")).stream().distinct().collect(Collectors.joining(",")));
                        }
                    }
                });
                // A TreeSet ordered by channel id keeps one row per channel, and the merged string
                // is then written onto that surviving row.
                distinctRolePermissionList = roleChannelPermissions.stream().collect(Collectors.collectingAndThen(Collectors.toCollection(
                        () -> new TreeSet<>(Comparator.comparing(RolePermission::getAreaChanelId))), ArrayList::new));
                distinctRolePermissionList.forEach(rolePermission -> {
                    if (channelIdPermission.containsKey(rolePermission.getAreaChanelId())) {
                        rolePermission.setPermission(channelIdPermission.get(rolePermission.getAreaChanelId()));
                    }
                });
            }
        }

        return distinctRolePermissionList;
    }

    /**
     * Areas in totalList are marked authorized and every channel gets all DevicePower codes joined
     * with commas. Areas in subList get the deduplicated union of their type "1" role permissions
     * on their channels but are not marked authorized here.
     */
    private void setAreaChannelPermission(List<DevicePower> powers, List<RolePermission> rolePermissionList, List<Area> areaList, Collection<String> subList, Collection<String> totalList) {
        areaList.stream().forEach(area -> {
            if (totalList.contains(area.getId())) {
                area.setHasAuth(true);
                if (CollectionUtil.isNotEmpty(area.getAreaChannels())) {
                    for (AreaChannel areaChannel : area.getAreaChannels()) {
                        areaChannel.setPermission(powers.stream().map(DevicePower::getCode).collect(Collectors.joining(",")));
                    }
                }
            }

        });
        if (CollectionUtil.isNotEmpty(subList)) {

            //筛选不确定权限的
            areaList.stream().forEach(area -> {
                if (subList.contains(area.getId())) {
                    Set<String> collect = rolePermissionList.stream().filter(rolePermission -> "1".equals(rolePermission.getType()) && rolePermission.getAreaChanelId().equals(area.getId())).map(RolePermission::getPermission).collect(Collectors.toSet());
                    if (CollectionUtil.isNotEmpty(collect)) {
                        if (CollectionUtil.isNotEmpty(area.getAreaChannels())) {
                            for (AreaChannel areaChannel : area.getAreaChannels()) {
                                areaChannel.setPermission(CollectionUtil.newArrayList(Joiner.on(",").join(collect).split(",")).stream().distinct().collect(Collectors.joining(",")));
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * 通过用户权限与图元条件筛选出对应过滤后的区域树结构
     *
     * @param deviceChannelTreeBo
     * @return
     */
    @Override
    public List<Area> getDeviceAndChannelWithManageTree(DeviceChannelTreeBo deviceChannelTreeBo) {
        //拿到用户ID,如果为null赋值
        String userId = StringUtils.isBlank(deviceChannelTreeBo.getUserId()) ? CurrentUserUtil.currentUserId() : deviceChannelTreeBo.getUserId();
        //初始化树
        initUtil.initAreaChannelTree();
        //拿到全量树
        List<Area> areaList = initUtil.getAllAreaChannel();
        //初始化权限类
        UserAuthBean userAuthBean = new UserAuthBean();
        //拿到带前缀的RedisKey值
        if (redisTemplate.hasKey("cache:user:" + userId)) {
            // A present key with a blank value leaves the new, empty bean, which then fails the
            // area-grant check below.
            String userAuthBeanValue = redisTemplate.opsForValue().get("cache:user:" + userId);
            if (StrUtil.isNotBlank(userAuthBeanValue)) {
                //转换成权限类
                userAuthBean = JSONUtil.toBean(JSONUtil.toJsonStr(userAuthBeanValue), UserAuthBean.class);
            }
        } else {
            //获取用户权限类
            userAuthBean = initUtil.getUserAuthBean(userId);
        }
        //如果没权限,返回空
        if (userAuthBean == null || CollectionUtil.isEmpty(userAuthBean.getAreaAuth())) {
            // Only area grants count here; a user with only channel grants gets an empty list,
            // unlike getRoleAreaTreeAndDeviceOrChannel.
            return CollectionUtil.newArrayList();
        }
        List<String> areaAuth = userAuthBean.getAreaAuth();
        //全部有权限区域ID
        List<String> hasAreaAuthIdAllList = CollectionUtil.newArrayList();
        //找出有区域权限的区域及其父路径
        filterAreaListGetHasAuth(areaList, areaAuth, hasAreaAuthIdAllList);

        // Entries include comma-joined paths, so they are joined, re-split and deduplicated into
        // single ids.
        if (CollectionUtil.isNotEmpty(hasAreaAuthIdAllList)) {
            hasAreaAuthIdAllList = Arrays.asList(Joiner.on(",").join(hasAreaAuthIdAllList).split(","));
            hasAreaAuthIdAllList = hasAreaAuthIdAllList.stream().distinct().collect(Collectors.toList());
        }
        //有图元的区域ID
        List<String> areaHasPointIdList = CollectionUtil.newArrayList();
        //有图元的通道ID
        List<String> channelHasPointIdList = CollectionUtil.newArrayList();

        // Map-point ids are loaded only when mapType is given; otherwise both point lists stay
        // empty.
        if (null != deviceChannelTreeBo) {

            //是否存在图元信息
            if (null != deviceChannelTreeBo.getMapType()) {
                //获取全部的区域等级的图元ID
                areaHasPointIdList = baseMapper.selectMapPoint(deviceChannelTreeBo.getMapType(), 1);
                //获取全部的通道等级的图元ID
                channelHasPointIdList = baseMapper.selectMapPoint(deviceChannelTreeBo.getMapType(), 2);
            }
        }

        //有图元的区域ID及其父路径
        List<String> areaIdHasPointParentAndOwnList = CollectionUtil.newArrayList();
        //得到全部过滤后的树数据
        filterAreaListByCondition(areaList, areaAuth, deviceChannelTreeBo, hasAreaAuthIdAllList, areaHasPointIdList, channelHasPointIdList, areaIdHasPointParentAndOwnList);

        // Flattens the point-bearing areas and their ancestor paths into distinct single ids for
        // setPointInfo.
        if (CollectionUtil.isNotEmpty(areaIdHasPointParentAndOwnList)) {
            areaIdHasPointParentAndOwnList = Arrays.asList(Joiner.on(",").join(areaIdHasPointParentAndOwnList).split(","));
            areaIdHasPointParentAndOwnList = areaIdHasPointParentAndOwnList.stream().distinct().collect(Collectors.toList());
        }
        // With mapType and some points, map flags are set and the tree may be narrowed to areaId's
        // subtree. With mapType but no points at all, isFilterPoint turns the result into an empty
        // list. Without mapType only the areaId narrowing applies.
        if (CollectionUtils.isNotEmpty(areaList)) {
            List<Area> newAreaList = new ArrayList<>();
            if (deviceChannelTreeBo.getMapType() != null) {
                if (CollectionUtil.isNotEmpty(areaHasPointIdList) || CollectionUtil.isNotEmpty(channelHasPointIdList)) {
                    //获取全部有图元的类型权限区域树和子类区域树
                    setPointInfo(areaList, areaHasPointIdList, channelHasPointIdList, deviceChannelTreeBo, areaIdHasPointParentAndOwnList);
                    // getAuthAreaInfo collects the node with this id into newAreaList, so the
                    // result becomes that area with its subtree as the only root.
                    if (StringUtils.isNotBlank(deviceChannelTreeBo.getAreaId())) {
                        //传了区域
                        getAuthAreaInfo(areaList, newAreaList, deviceChannelTreeBo.getAreaId(), false);
                        areaList = newAreaList;
                    }
                } else {
                    boolean isFilterPoint = deviceChannelTreeBo.getIsFilterPoint() == null ? false : deviceChannelTreeBo.getIsFilterPoint();
                    if (isFilterPoint) {
                        // newAreaList is still empty here, so filtering by points when no point
                        // exists yields an empty result.
                        areaList = newAreaList;
                    }
                }
            } else {
                if (StringUtils.isNotBlank(deviceChannelTreeBo.getAreaId())) {
                    getAuthAreaInfo(areaList, newAreaList, deviceChannelTreeBo.getAreaId(), false);
                    areaList = newAreaList;
                }
            }
        }
        if (CollectionUtil.isNotEmpty(areaList)) {
            //排序
            sortListTree(areaList);
        }

        return areaList;
    }

    /**
     * Sorts only the children of the first top-level node by cloud identity in the order cloud,
     * self, cascade; null identities go last and identities outside these three compare as equal.
     * Callers check that the list is not empty before calling. Example: [cascade, null, cloud]
     * becomes [cloud, cascade, null].
     */
    private void sortListTree(List<Area> areaList) {
        List<Area> children = areaList.get(0).getChildren();
        List<String> sortList = Arrays.asList(new String[]{DeviceEnum.CLOUD_IDENTITY_CLOUD.getCode(), DeviceEnum.CLOUD_IDENTITY_SELF.getCode(), DeviceEnum.CLOUD_IDENTITY_CASCADE.getCode()});
        if (children != null && children.size() > 0) {
            children.sort(Comparator.comparing(Area::getCloudIdentity, (x, y) -> {
                if (x == null && y != null) {
                    return 1;
                } else if (x != null && y == null) {
                    return -1;
                } else if (x == null && y == null) {
                    return 0;
                }
                //按云类型顺序排列
                for (String sort : sortList) {
                    if (!sort.equals(x) && !sort.equals(y)) {
                        continue;
                    }
                    if (x.equals(y)) {
                        return 0;
                    }
                    // The first listed code equal to x or y decides the order: the side matching
                    // it comes first.
                    return sort.equals(x) ? -1 : 1;
                }
                return 0;
            }));
        }
    }

    /**
     * 获取该角色管理下的所有区域、设备、通道的非树状集合
     *
     * @param deviceChannelTreeBo
     * @return
     */
    @Override
    public List<Area> listAreaChannelOrDeviceWithMange(DeviceChannelTreeBo deviceChannelTreeBo) {
        // Flattens the pruned tree in pre-order; the nodes keep their children lists.
        List<Area> areaList = new ArrayList<>();
        List<Area> deviceAndChannelWithManageTree = getDeviceAndChannelWithManageTree(deviceChannelTreeBo);
        if (CollectionUtil.isNotEmpty(deviceAndChannelWithManageTree)) {
            getListArea(deviceAndChannelWithManageTree, areaList);
        }
        return areaList;
    }

    @Override
    public List<String> listAreaIdsByUserId(String userId) {
        // When the returned set lacks the literal id "1", each area's cascade-down area ids are
        // added to it before converting to a list.
        Set<String> areaIds = baseMapper.selectAreaIdByUserId(userId);

        if (!areaIds.contains("1")) {
            Set<String> cascadeDownAreaIds = new HashSet<>();
            for (String areaId : areaIds) {
                List<String> cascadeDownAreaIdArrayList = baseMapper.selectCascadeDownAreaIdByCurrentAreaId(areaId);
                if (cascadeDownAreaIdArrayList.size() > 0) {
                    cascadeDownAreaIds.addAll(cascadeDownAreaIdArrayList);
                }
            }
            areaIds.addAll(cascadeDownAreaIds);
        }
        return CollectionUtil.newArrayList(areaIds);
    }

    @Override
    public List<Area> thirdListTree(String sipServerId) {
        // Gets the role-pruned tree for user id "1", then keeps only the subtree rooted at the
        // third-party platform's local area, found by its SIP server id.
        List<Area> areaByRole = this.getAreaByRole("1", null);
        if (CollectionUtils.isEmpty(areaByRole)) {
            return null;
        }

        BasicThirdPlatform basicThirdPlatform = thirdPlatformService.getOne(new LambdaQueryWrapper<BasicThirdPlatform>().eq(BasicThirdPlatform::getSipServerId, sipServerId));
        String localAreaId = basicThirdPlatform.getLocalAreaId();
        List<Area> newListTree = new ArrayList<>();

        recursionThirdListTree(localAreaId, areaByRole, newListTree);
        return newListTree;
    }

    @Override
    public List<Area> cascadeListTree(String sipServerId) {
        // Same as thirdListTree, but the local area id comes from the downward cascade record of
        // the SIP server id.
        List<Area> areaByRole = this.getAreaByRole("1", null);
        if (CollectionUtils.isEmpty(areaByRole)) {
            return null;
        }

        BasicGbdownwardCascade basicGbdownwardCascade = basicGbdownwardCascadeService.getOne(new LambdaQueryWrapper<BasicGbdownwardCascade>().eq(BasicGbdownwardCascade::getSipServerId, sipServerId));
        String localAreaId = basicGbdownwardCascade.getLocalAreaId();
        List<Area> newListTree = new ArrayList<>();

        recursionThirdListTree(localAreaId, areaByRole, newListTree);
        return newListTree;
    }

    /**
     * Depth-first search for localAreaId; the matching node is added with its whole subtree. The
     * return ends only the scan of the current sibling list, so outer levels keep iterating.
     */
    public void recursionThirdListTree(String localAreaId, List<Area> areaByRole, List<Area> newListTree) {
        Iterator<Area> areaIterator = areaByRole.iterator();
        while (areaIterator.hasNext()) {
            Area area = areaIterator.next();
            if (area.getId().equals(localAreaId)) {
                newListTree.add(area);
                return;
            } else if (CollectionUtils.isNotEmpty(area.getChildren())) {
                recursionThirdListTree(localAreaId, area.getChildren(), newListTree);
            }
        }
    }

    /**
     * Pre-order flattening: a node is added before its descendants.
     */
    private void getListArea(List<Area> deviceAndChannelWithManageTree, List<Area> areaList) {
        Iterator<Area> areaIterator = deviceAndChannelWithManageTree.iterator();
        while (areaIterator.hasNext()) {
            Area area = areaIterator.next();
            areaList.add(area);
            if (CollectionUtils.isNotEmpty(area.getChildren())) {
                getListArea(area.getChildren(), areaList);
            }
        }

    }

    /**
     * 获取管理树中处于权限分配里的区域
     *
     * @param areaList
     * @param newAreaList
     * @param areaId
     * @param flag
     */
    private void getAuthAreaInfo(List<Area> areaList, List<Area> newAreaList, String areaId, Boolean flag) {
        // Adds every node with areaId to newAreaList. flag is a parameter copy, so setting it only
        // stops descent into the remaining siblings at the current level and into the matched
        // node's own children.
        Iterator<Area> areaIterator = areaList.iterator();
        while (areaIterator.hasNext()) {
            Area area = areaIterator.next();
            if (area.getId().equals(areaId)) {
                //树权限中找到了这个区域ID
                newAreaList.add(area);
                flag = true;
            }
            if (CollectionUtils.isNotEmpty(area.getChildren()) && !flag) {
                getAuthAreaInfo(area.getChildren(), newAreaList, areaId, flag);
            }
        }
    }

    /**
     * 给树形权限区域数据标注有权限的区域树
     *
     * @param areaList
     * @param areaAuth
     * @param hasAreaAuthIdAllList
     */
    private void filterAreaListGetHasAuth(List<Area> areaList, List<String> areaAuth, List<String> hasAreaAuthIdAllList) {
        // Collects, for every grant that equals the area or appears in its path, the area id and
        // its full path, covering granted areas, their descendants and all their ancestors.
        // Example: grant 3 and area 7 with path "1,3" add "7" and "1,3".
        for (Area area : areaList) {
            for (String areaAuthId : areaAuth) {
                if (area.getId().equals(areaAuthId)) {
                    //自身
                    hasAreaAuthIdAllList.add(area.getId());
                    if (StringUtils.isNotBlank(area.getPath())) {
                        hasAreaAuthIdAllList.add(area.getPath());
                    }
                } else {
                    if (StrUtil.isNotBlank(area.getPath())) {
                        //父路径ID
                        List<String> curAreaPathList = Arrays.asList(area.getPath().split(","));
                        if (curAreaPathList.contains(areaAuthId)) {
                            hasAreaAuthIdAllList.add(area.getId());
                            hasAreaAuthIdAllList.add(area.getPath());
                        }
                    }
                }
            }
            if (CollectionUtil.isNotEmpty(area.getChildren())) {
                filterAreaListGetHasAuth(area.getChildren(), areaAuth, hasAreaAuthIdAllList);
            }
        }
    }

    /**
     * 通过条件筛选获取树形节点
     *
     * @param areaList
     * @param areaAuth
     * @param deviceChannelTreeBo
     * @param hasAreaAuthIdAllList
     * @param areaHasPointIdList
     * @param channelHasPointIdList
     * @param areaIdHasPointParentAndOwnList
     */
    private void filterAreaListByCondition(List<Area> areaList, List<String> areaAuth, DeviceChannelTreeBo deviceChannelTreeBo, List<String> hasAreaAuthIdAllList, List<String> areaHasPointIdList, List<String> channelHasPointIdList, List<String> areaIdHasPointParentAndOwnList) {
        // Prunes the tree in place: cloud-type filter, removal of areas outside
        // hasAreaAuthIdAllList, hasAuth marking, content clearing for unauthorized ancestors, a
        // channel-or-device switch, then classify, type and state filters on content, recording
        // areas that hold map points along the way.
        Iterator<Area> iterator = areaList.iterator();
        while (iterator.hasNext()) {
            Area area = iterator.next();
            //获取当前ID的云类型
            String cloudIdentity = area.getCloudIdentity().toLowerCase();
            //判断区域的类型（云自身\云、云子集）
            String areaType = deviceChannelTreeBo.getAreaType();
            //去除无关类型
            if (StringUtils.isNotBlank(areaType) && !area.getId().equals(DeviceEnum.ROOT_AREA_ID.getCode())) {
                // Same substring rule as the other tree filters, with the root area id exempt.
                if (!areaType.toLowerCase().contains(cloudIdentity)) {
                    iterator.remove();
                    continue;
                }
            }
            //去除无权限区域树（自身和子区域树）
            if (!hasAreaAuthIdAllList.contains(area.getId())) {
                // Ancestors are in the list through the recorded paths, so they survive here and
                // only unrelated branches are cut.
                iterator.remove();
                continue;
            }
            for (String areaAuthId : areaAuth) {
                //比对自身树结构的ID相同
                if (area.getId().equals(areaAuthId)) {
                    area.setHasAuth(true);
                }
                //为父级ID的ID也有
                if (StrUtil.isNotBlank(area.getPath())) {
                    List<String> curAreaPathList = Arrays.asList(area.getPath().split(","));
                    if (curAreaPathList.contains(areaAuthId)) {
                        area.setHasAuth(true);
                    }
                }
                //区域图元的筛选
                if (areaHasPointIdList.contains(area.getId())) {
                    // This sits inside the loop over grants, so a point-bearing area is added once
                    // per grant; duplicates are removed by the caller.
                    areaIdHasPointParentAndOwnList.add(area.getId());
                    //带上父级
                    if (StringUtils.isNotBlank(area.getPath())) {
                        areaIdHasPointParentAndOwnList.add(area.getPath());
                    }
                }
            }
            //对应权限的重置为空
            if (!area.isHasAuth()) {
                // Ancestors kept only to connect the tree lose their own channels and devices.
                area.setAreaChannels(CollectionUtil.newArrayList());
                area.setAreaDevices(CollectionUtil.newArrayList());
            }
            //通道或者设备筛选，去除无类型的
            if (deviceChannelTreeBo.getIsChannel() != null) {
                //筛选通道
                if (deviceChannelTreeBo.getIsChannel()) {
                    //设置设备无
                    area.setAreaDevices(CollectionUtil.newArrayList());
                } else {
                    //设置通道无
                    area.setAreaChannels(CollectionUtil.newArrayList());
                }
            }
            //设备不为null的筛选
            if (CollectionUtil.isNotEmpty(area.getAreaDevices())) {
                if (StrUtil.isNotBlank(deviceChannelTreeBo.getDeviceClassify())) {
                    // Classify must match exactly; position is copied from the device's JSON
                    // extend column only for devices that pass.
                    List<AreaDevice> areaDeviceList = area.getAreaDevices().stream().filter(areaDevice -> areaDevice.getClassify().equals(deviceChannelTreeBo.getDeviceClassify())).collect(Collectors.toList());
                    if (CollectionUtil.isNotEmpty(areaDeviceList)) {
                        areaDeviceList.forEach(areaDevice -> {
                            String deviceExtend = areaDevice.getDeviceExtend();
                            if (StringUtils.isNotEmpty(deviceExtend)) {
                                JSONObject extendJson = JSONObject.parseObject(deviceExtend);
                                String position = extendJson.getString("position");
                                areaDevice.setPosition(position);
                            }
                        });
                    }
                    area.setAreaDevices(areaDeviceList);
                }
            }
            //通道过滤
            if (CollectionUtil.isNotEmpty(area.getAreaChannels())) {
                List<AreaChannel> areaChannelList = area.getAreaChannels().stream().filter(areaChannel -> {
                    if (StrUtil.isNotBlank(deviceChannelTreeBo.getDeviceClassify()) && !areaChannel.getChannelClassify().equals(deviceChannelTreeBo.getDeviceClassify())) {
                        return false;
                    }
                    String channelCloudIdentity = areaChannel.getCloudIdentity();
                    if (StrUtil.isNotBlank(channelCloudIdentity)) {
                        channelCloudIdentity = channelCloudIdentity.toLowerCase();
                    }
                    if (StringUtils.isNotBlank(deviceChannelTreeBo.getAreaType())) {
                        if (!deviceChannelTreeBo.getAreaType().toLowerCase().contains(channelCloudIdentity)) {
                            return false;
                        }
                    }
                    // getClassifies is compared with equalsIgnoreCase against the channel classify
                    // as one whole string.
                    String classify = deviceChannelTreeBo.getClassifies();
                    if (StringUtils.isNotEmpty(classify)) {
                        if (!areaChannel.getChannelClassify().equalsIgnoreCase(classify)) {
                            return false;
                        }
                    }
                    // Only enabled channels whose status is not 2 stay; a kept channel with a map
                    // point records its area and the area's path so the whole branch survives
                    // point filtering.
                    if (areaChannel.getChannelEnabled() && areaChannel.getChannelStatus() != 2) {
                        if (channelHasPointIdList.contains(areaChannel.getChannelId())) {
                            //是否有图元的通道的ID
                            areaIdHasPointParentAndOwnList.add(area.getId());
                            //拿取父级
                            if (StringUtils.isNotBlank(area.getPath())) {
                                areaIdHasPointParentAndOwnList.add(area.getPath());
                            }
                        }
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                //将过滤后的通道设置回去
                area.setAreaChannels(areaChannelList);
            }
            //全部过滤完在递归
            if (CollectionUtil.isNotEmpty(area.getChildren())) {
                // Children are filtered after the parent with the same lists.
                filterAreaListByCondition(area.getChildren(), areaAuth, deviceChannelTreeBo, hasAreaAuthIdAllList, areaHasPointIdList, channelHasPointIdList, areaIdHasPointParentAndOwnList);
            }
        }
    }

    /**
     * 设置关于图元信息
     *
     * @param areaList
     * @param areaHasPointIdList
     * @param channelHasPointIdList
     * @param deviceChannelTreeBo
     * @param areaIdHasPointParentAndOwnList
     */
    private void setPointInfo(List<Area> areaList, List<String> areaHasPointIdList, List<String> channelHasPointIdList, DeviceChannelTreeBo deviceChannelTreeBo, List<String> areaIdHasPointParentAndOwnList) {
        // With isFilterPoint, areas not in the point list (no point on the area, its channels or
        // its descendants) are removed, and the remaining areas keep only channels that have
        // points. Without it, areas and channels with points are just flagged.
        boolean isFilterPoint = deviceChannelTreeBo.getIsFilterPoint() == null ? false : deviceChannelTreeBo.getIsFilterPoint();
        ListIterator<Area> areaListIterator = areaList.listIterator();
        while (areaListIterator.hasNext()) {
            Area area = areaListIterator.next();
            //过滤无图元
            if (isFilterPoint) {
                //区域自身和子区域都没有图元
                if (!areaIdHasPointParentAndOwnList.contains(area.getId())) {
                    areaListIterator.remove();
                    continue;
                } else {
                    // An area may be kept only because a descendant or channel has a point; its
                    // own flag is set only when the area itself has one.
                    if (areaHasPointIdList.contains(area.getId())) {
                        area.setHasMapPoint(Boolean.TRUE);
                    }
                    //通道过滤
                    if (CollectionUtil.isNotEmpty(area.getAreaChannels())) {
                        List<AreaChannel> areaChannelList = area.getAreaChannels().stream().filter(areaChannel -> {
                            //有图元的通道
                            if (channelHasPointIdList.contains(areaChannel.getChannelId())) {
                                areaChannel.setHasMapPoint(true);
                                return true;
                            } else {
                                return false;
                            }
                        }).collect(Collectors.toList());
                        area.setAreaChannels(areaChannelList);
                    }
                }
            } else {
                if (areaHasPointIdList.contains(area.getId())) {
                    area.setHasMapPoint(Boolean.TRUE);
                }
                //通道
                if (CollectionUtil.isNotEmpty(area.getAreaChannels())) {
                    area.getAreaChannels().forEach(areaChannel -> {
                        if (channelHasPointIdList.contains(areaChannel.getChannelId())) {
                            areaChannel.setHasMapPoint(Boolean.TRUE);
                        }
                    });
                }

            }
            List<Area> children = area.getChildren();
            if (CollectionUtil.isNotEmpty(children)) {
                setPointInfo(children, areaHasPointIdList, channelHasPointIdList, deviceChannelTreeBo, areaIdHasPointParentAndOwnList);
            }

        }
    }

    @Override
    public List<Area> areaIdsWithUser(AreaIdsQueryBo areaIdsQueryBo) {
        // A blank user id is replaced by the current user on the request object.
        if (StringUtils.isEmpty(areaIdsQueryBo.getUserId())) {
            areaIdsQueryBo.setUserId(CurrentUserUtil.currentUserId());
        }
        // Filtering "1" restricts to role areas: iterativeSubset "1" gives whole subtrees and "0"
        // next-level children only; any other value leaves the set empty and the method returns
        // null.
        if ("1".equals(areaIdsQueryBo.getEnablePermissionFiltering())) {
            Set<String> roleAreaIds = new HashSet<>();
            if ("1".equals(areaIdsQueryBo.getIterativeSubset())) {

                roleAreaIds = getRoleAreaIds(areaIdsQueryBo.getUserId(), areaIdsQueryBo.getAreaId());
            }
            if ("0".equals(areaIdsQueryBo.getIterativeSubset())) {

                roleAreaIds = getRoleNextAreaIds(areaIdsQueryBo.getUserId(), areaIdsQueryBo.getAreaId());
            }
            if (CollectionUtil.isEmpty(roleAreaIds)) {
                return null;
            }

            // At this point roleAreaIds is not empty, so the in condition is always applied.
            return areaMapper.selectList(new QueryWrapper<Area>().select().in(CollectionUtils.isNotEmpty(roleAreaIds), "id", roleAreaIds));
        }

        if ("0".equals(areaIdsQueryBo.getEnablePermissionFiltering())) {

            // Filtering "0" returns areas below areaId without regard to roles; any other
            // filtering value gives null.
            return getNoRoleAreaIds(areaIdsQueryBo.getAreaId(), areaIdsQueryBo.getIterativeSubset());
        }

        return null;
    }

    /**
     * iterativeSubset "1" takes every descendant of areaId and "0" only the next level; other
     * values leave the id set empty.
     */
    private List<Area> getNoRoleAreaIds(String areaId, String iterativeSubset) {
        Set<String> areaIds = new HashSet<>();
        if ("1".equals(iterativeSubset)) {
            areaIds = childrenIds(areaId);
        }
        if ("0".equals(iterativeSubset)) {
            areaIds = getNextchildrenIds(areaId);
        }
        return areaMapper.selectList(new QueryWrapper<Area>().select().in("id", areaIds));
    }

    /**
     * Mirrors getRoleAreaIds, but the answer is built from areaId's next-level children: all of
     * them when areaId is granted or lies inside a granted subtree, otherwise only those inside a
     * granted subtree. Returns null when nothing is granted or areaId has no next-level children.
     */
    private Set<String> getRoleNextAreaIds(String userId, String areaId) {
        if (StringUtils.isEmpty(userId)) {
            userId = CurrentUserUtil.currentUserId();
        }
        List<String> areaIds = baseMapper.selectAreaIdsByRole(userId);
        if (CollectionUtils.isEmpty(areaIds)) {
            return null;
        }

        Set<String> conditionAreaIds = null;
        if (StringUtils.isNotBlank(areaId)) {
            conditionAreaIds = getNextchildrenIds(areaId);
            if (CollectionUtils.isEmpty(conditionAreaIds)) {
                return null;
            }
        }
        Set<String> ids = new HashSet<>();
        for (String id : areaIds) {
            if (ids.contains(id)) {
                continue;
            }

            Set<String> childrenIds = childrenIds(id);
            if (null == childrenIds) {
                continue;
            }
            ids.addAll(childrenIds);
            if (StringUtils.isNotBlank(areaId)) {
                if (areaId.equals(id)) {
                    // Inside a granted subtree every next-level child is authorized, so the
                    // precomputed set is returned as it is.
                    return conditionAreaIds;
                }
                if (ids.contains(areaId)) {
                    return conditionAreaIds;
                }
            }
        }
        if (StringUtils.isNotBlank(areaId)) {
            return new HashSet<>(CollectionUtils.retainAll(conditionAreaIds, ids));
        }
        return ids;
    }

    private Set<String> getNextchildrenIds(String areaId) {
        // Delegates to the mapper query for the direct children of areaId.
        return areaMapper.getNextchildrenIds(areaId);
    }

    /**
     * 扩展通道的区域与设备信息
     *
     * @param c
     * @param area
     * @param areaDevice
     */
    private void extendTreeChannel(AreaChannel c, Area area, AreaDevice areaDevice) {
        // Marks the channel authorized and copies its area's name and id; device serial, name and
        // classify are copied only when the device was found among the area's devices.
        c.setHasAuth(true);
        c.setAreaName(area.getName());
        c.setChannelAreaId(area.getId());
        if (areaDevice != null) {
            c.setChannelDeviceSn(areaDevice.getSn());
            c.setChannelDeviceName(areaDevice.getDeviceName());
            c.setChannelClassify(areaDevice.getClassify());
        }
    }

    /**
     * 将父节点合并入
     *
     * @param areaList
     */
    private List<Area> combineParents(List<Area> areaList) {
        // Empty or single-element lists are returned as they are.
        if (CollectionUtils.isEmpty(areaList)) {
            return areaList;
        }

        if (areaList.size() == 1) {
            return areaList;
        }

        Set<String> parentsIds = new HashSet<>();
        // A null path is allowed only at depth 0, where it is treated as "1"; a null path deeper
        // in the tree throws MixException with AREA_DATA_EXCEPTION.
        List<String> paths = areaList.stream().map(area -> Optional.ofNullable(area.getPath()).orElseGet(() -> {
            if (area.getDepth() == 0) {
                return "1";
            } else {
                throw new MixException(BusinessErrorEnum.AREA_DATA_EXCEPTION);
            }
        })).collect(Collectors.toList());

        // A blank value from TreeUtil.sharePath leaves the list unchanged.
        String sharePath = TreeUtil.sharePath(paths);
        if (StringUtils.isBlank(sharePath)) {
            return areaList;
        }
        // Ids from the last element of the shared value onward are taken from every path. Example:
        // shared "1,3" gives offset 2, so path "1,3,5" yields "3,5", adding 3 and 5 to the
        // candidate parents.
        int beginIndex = sharePath.lastIndexOf(",") + 1;
        paths.forEach(path -> {
            String subPath = path.substring(beginIndex);
            parentsIds.addAll(Arrays.asList(subPath.split(",")));
        });

        if (CollectionUtils.isEmpty(parentsIds)) {
            return areaList;
        }

        // Ids already in the list are removed so they are not loaded twice.
        parentsIds.removeAll(areaList.stream().map(BaseModel::getId).collect(Collectors.toList()));

        List<Area> finalList = CollectionUtil.newArrayList();
        if (CollectionUtil.isNotEmpty(parentsIds)) {

            // Missing parents are loaded ordered by depth; if none are found the original list is
            // returned.
            finalList = list(new QueryWrapper<Area>().in("id", parentsIds).orderByAsc("depth"));

            if (CollectionUtils.isEmpty(finalList)) {
                return areaList;
            }
        }
        finalList.addAll(areaList);
        // Sorting the combined list by depth lets TreeUtil.treeList attach each child after its
        // parent.
        finalList.sort(Comparator.comparingInt(Area::getDepth));

        return TreeUtil.treeList(finalList);
    }

    /**
     * 区域合并
     *
     * @param areaList
     */
    private void distinctList(List<Area> areaList, Boolean isChannel) {
        // The first area with each id is kept; later duplicates are folded into it and removed. In
        // channel mode channels are appended and deduplicated by duplicateChannel; in device mode
        // devices are appended without deduplication. A duplicate with nothing to contribute is
        // simply removed.
        Iterator<Area> iterator = areaList.iterator();
        Map<String, Area> areaMap = new HashMap<>();
        while (iterator.hasNext()) {
            Area area = iterator.next();
            //区域ID不重复，那么就会存在区域树里面
            if (!areaMap.containsKey(area.getId())) {
                areaMap.put(area.getId(), area);
                continue;
            }
            //ID重复了那么就将内部Id重复的进行权限合并或者通道合并
            Area areaExist = areaMap.get(area.getId());
            if (isChannel) {
                //重复区域无通道则直接移除
                if (CollectionUtils.isEmpty(area.getAreaChannels())) {
                    iterator.remove();
                    continue;
                }
                //已有区域的通道列表为空时初始化
                if (areaExist.getAreaChannels() == null) {
                    // The kept area may have a null channel list, so it is replaced with an empty
                    // one before appending.
                    areaExist.setAreaChannels(new ArrayList<>());
                }
                //相同区域互用内部通道list
                List<AreaChannel> channels = areaExist.getAreaChannels();
                // Appends to the kept area's own list object, so that area's channels grow in
                // place.
                channels.addAll(area.getAreaChannels());
                //通道权限合并
                duplicateChannel(channels);
            } else {
                if (CollectionUtils.isEmpty(area.getAreaDevices())) {
                    iterator.remove();
                    continue;
                }
                if (areaExist.getAreaDevices() == null) {
                    areaExist.setAreaDevices(new ArrayList<>());
                }
                // Devices are appended as they are, so a device present in both copies appears
                // twice.
                areaExist.getAreaDevices().addAll(area.getAreaDevices());
            }
            iterator.remove();
        }
    }

    /**
     * The first channel of each id stays in the list; later channels with the same id are removed
     * after their permission is merged into it. Example: c1 "a" followed by c1 "b" leaves one c1
     * holding both codes.
     */
    private void duplicateChannel(List<AreaChannel> channels) {
        if (CollectionUtils.isEmpty(channels)) {
            return;
        }
        Map<String, AreaChannel> channelMap = new HashMap<>();
        Iterator<AreaChannel> channelIterator = channels.iterator();
        while (channelIterator.hasNext()) {
            AreaChannel channel = channelIterator.next();
            if (channelMap.containsKey(channel.getChannelId())) {
                AreaChannel channelExist = channelMap.get(channel.getChannelId());
                channelExist.setPermission(combinePermission(channelExist.getPermission(), channel.getPermission()));
                channelIterator.remove();
            } else {
                channelMap.put(channel.getChannelId(), channel);
            }
        }
    }

}
