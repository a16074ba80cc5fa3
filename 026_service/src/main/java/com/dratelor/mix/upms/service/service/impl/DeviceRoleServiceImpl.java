/*
 * Serves device lists limited to the areas a user holds rights to, in three forms: a page of
 * devices, a flat list of device views, and an Excel download. getPage and exportDeviceRecord
 * resolve the user's area ids, build the same ordering onto a DeviceQuery and page through
 * DeviceRoleMapper. getPage then calls the middle service for its server list and stamps each
 * device with the LAN IP of the server sharing its IDC id. findDevice queries by area and name
 * with a QueryWrapper instead. The class holds no state of its own beyond its injected beans.
 */
package com.dratelor.mix.upms.service.service.impl;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.entity.ExportParams;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.io.IoUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.OrderItem;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.google.common.collect.Lists;
import com.dratelor.mix.basic.api.constant.BusinessTypeEnum;
import com.dratelor.mix.basic.api.constant.DeleteEnum;
import com.dratelor.mix.basic.api.vo.cluster.ServerManageInfoListVo;
import com.dratelor.mix.basic.api.vo.cluster.ServerManageInfoVo;
import com.dratelor.mix.basic.feign.PassDmsFeign;
import com.dratelor.mix.basic.service.feign.MiddleFeignClient;
import com.dratelor.mix.basic.service.model.device.BasicDevice;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.core.util.CurrentUserUtil;
import com.dratelor.mix.upms.api.bo.device.FindDeviceBo;
import com.dratelor.mix.upms.api.bo.device.SearchDeviceBo;
import com.dratelor.mix.upms.api.vo.device.ExportDeviceVo;
import com.dratelor.mix.upms.api.vo.device.FindDeviceVo;
import com.dratelor.mix.upms.service.mapper.DeviceRoleMapper;
import com.dratelor.mix.upms.service.model.DeviceQuery;
import com.dratelor.mix.upms.service.service.AreaRoleService;
import com.dratelor.mix.upms.service.service.DeviceRoleService;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.validation.constraints.NotNull;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeviceRoleServiceImpl implements DeviceRoleService {
    private static final Logger log = LoggerFactory.getLogger(DeviceRoleServiceImpl.class);

    @Autowired
    PassDmsFeign passDmsFeign;
    @Autowired
    private AreaRoleService areaRoleService;
    @Autowired
    private DeviceRoleMapper deviceRoleMapper;
    @Autowired
    private MiddleFeignClient middleFeignClient;

    /**
     * Returns one page of devices in the user's areas, each with serverIp filled in where its IDC
     * id matches a known server.
     */
    @Override
    public Page<BasicDevice> getPage(SearchDeviceBo searchBo) {
        // A blank userId falls back to the logged-in user, and the value is written back into
        // searchBo, so the caller sees it too.
        if (StringUtils.isBlank(searchBo.getUserId())) {
            searchBo.setUserId(CurrentUserUtil.currentUserId());
        }
        // No areas means no rights, so an empty Page comes back before any database or remote call
        // is made.
        Set<String> areaIds = areaRoleService.getRoleAreaIds(searchBo.getUserId(), searchBo.getAreaId());
        if (CollectionUtils.isEmpty(areaIds)) {
            return new Page<>();
        }
        DeviceQuery deviceQuery = new DeviceQuery(searchBo);
        if (StringUtils.isBlank(searchBo.getOrderBy())) { //默认按注册时间倒序展示
            deviceQuery.setOrders(Collections.singletonList(OrderItem.desc("bd.create_time")));
        } else {
            String orderBy;
            // The two name sorts compare the GBK-encoded form of the name rather than the column's
            // own collation.
            if ("areaName".equals(searchBo.getOrderBy())) {
                orderBy = "convert(ba.name using gbk)";
            } else if ("name".equals(searchBo.getOrderBy())) {
                orderBy = "convert(bd.name using gbk)";
            } else if (searchBo.getOrderBy().matches("\\w+")) {
                orderBy = "bd." + searchBo.getOrderBy();
            } else {
                // 排序字段只允许列名，防止SQL注入
                orderBy = "bd.create_time";
            }
            deviceQuery.setOrders(Collections.singletonList(
                    searchBo.getIsAsc() ? OrderItem.asc(orderBy) : OrderItem.desc(orderBy)));
        }
        deviceQuery.setAreaIds(new ArrayList<>(areaIds));
        // The page is fetched before the server lookup, so a failed lookup below throws even when
        // this page has no records.
        Page<BasicDevice> basicDevicePage = deviceRoleMapper.selectPage(deviceQuery);
        //获取服务器的ip
        Result<ServerManageInfoListVo> serverManageInfoListVoResult = middleFeignClient.queryServer();
        // Anything but a SUCCESS code with non-null data ends the call with SERVER_DOES_NOT_EXIST.
        if (!(serverManageInfoListVoResult.getCode() == BusinessErrorEnum.SUCCESS.getCode() && null != serverManageInfoListVoResult.getData())) {
            throw new MixException(BusinessErrorEnum.SERVER_DOES_NOT_EXIST);
        }
        // Serialising the payload to JSON and reading it back yields a ServerManageInfoListVo
        // whatever object form getData holds.
        ServerManageInfoListVo serverManageInfoListVo = JSONUtil.toBean(JSONUtil.toJsonStr(serverManageInfoListVoResult.getData()), ServerManageInfoListVo.class);
        ArrayList<ServerManageInfoVo> serverManageInfoVoList = new ArrayList<>();
        // Host servers go in before slave servers, and the merge function below keeps the first
        // value for a key, so a host's IP wins over a slave that has the same IDC id.
        serverManageInfoVoList.addAll(serverManageInfoListVo.getHostServerList());
        serverManageInfoVoList.addAll(serverManageInfoListVo.getSlaveServerList());
        Map<String, String> serverMap = serverManageInfoVoList.stream().collect(Collectors.toMap(ServerManageInfoVo::getIdcId, ServerManageInfoVo::getServerLanIp, (key1, key2) -> key1));
        Set<String> idcSet = serverMap.keySet();
        for (BasicDevice basicDevice : basicDevicePage.getRecords()) {
            // Devices with a blank IDC id, or one that no server has, keep whatever serverIp they
            // already had.
            if (StringUtils.isNotBlank(basicDevice.getIdcId()) && idcSet.contains(basicDevice.getIdcId())) {
                basicDevice.setServerIp(serverMap.get(basicDevice.getIdcId()));
            }
        }
        return basicDevicePage;
    }

    /**
     * Lists the undeleted devices in the areas of the given user, or of the logged-in user when bo
     * carries no userId. It returns null, not an empty list, when there are no areas or no devices
     * match.
     */
    @Override
    public List<FindDeviceVo> findDevice(FindDeviceBo bo) {
        Set<String> areaIds = new HashSet<>();
        log.info("The current login user is obtained======{}", CurrentUserUtil.currentUserId());
        //如果参数有用户ID，查询这个用户的权限内的设备
        if (StrUtil.isNotEmpty(bo.getUserId())) {
            // An areaId narrows the lookup through the two-argument overload. Without one, all of
            // the user's areas are used.
            if (StrUtil.isNotEmpty(bo.getAreaId())) {
                areaIds = areaRoleService.getRoleAreaIds(bo.getUserId(), bo.getAreaId());
            } else {
                areaIds = areaRoleService.getRoleAreaIds(bo.getUserId());
            }
            log.info("The set of domains that are used for third-party feign interface calls to obtain permissions is---{}", areaIds);
        } else {//查询当前登录用户的权限内的设备
            areaIds = areaRoleService.getRoleAreaIds(CurrentUserUtil.currentUserId());
            log.info("The set of areas that are used for the web interface to directly invoke the permissions of the current login user is---{}", areaIds);
        }
        if (CollectionUtil.isEmpty(areaIds)) {
            log.info("user is not powder of area");
            return null;
        }
        QueryWrapper<BasicDevice> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("delete_status", DeleteEnum.NO.getCode());
        // Only rows that are not deleted and lie in one of the user's areas are selected. The name
        // filter is a MyBatis-Plus like, which matches the text anywhere in the name.
        queryWrapper.in("area_id", areaIds);
        if (StringUtils.isNotBlank(bo.getDeviceName())) {
            queryWrapper.like("name", bo.getDeviceName());
        }
        List<BasicDevice> list = deviceRoleMapper.selectList(queryWrapper);
        if (CollectionUtil.isNotEmpty(list)) {
            List<FindDeviceVo> returnList = new ArrayList<>(list.size());
            list.forEach(e -> {
                FindDeviceVo vo = new FindDeviceVo();
                // Properties are copied by matching name and type, so a FindDeviceVo field with no
                // counterpart on BasicDevice stays unset.
                BeanUtils.copyProperties(e, vo);
                returnList.add(vo);
            });
            return returnList;
        }
        return null;
    }

    /**
     * Writes devices to the response as an .xls attachment. They are either the listed ids, or the
     * same page that getPage would build from the other fields of searchBo.
     */
    @Override
    public void exportDeviceRecord(SearchDeviceBo searchBo, String language, HttpServletResponse response) {
        List<BasicDevice> deviceArrayList = Lists.newArrayList();
        // With no ids, the area and ordering logic mirrors getPage, so changes to one usually
        // belong in both.
        if (CollectionUtils.isEmpty(searchBo.getIds())) {
            if (StringUtils.isBlank(searchBo.getUserId())) {
                searchBo.setUserId(CurrentUserUtil.currentUserId());
            }
            Set<String> areaIds = areaRoleService.getRoleAreaIds(searchBo.getUserId(), searchBo.getAreaId());
            if (CollectionUtils.isEmpty(areaIds)) {
                // Returning here writes nothing to the response, whereas an empty device list
                // further down throws DATA_NOT_EXIST.
                return;
            }
            DeviceQuery deviceQuery = new DeviceQuery(searchBo);
            if (StringUtils.isBlank(searchBo.getOrderBy())) { //默认按注册时间倒序展示
                deviceQuery.setOrders(Collections.singletonList(OrderItem.desc("bd.create_time")));
            } else {
                String orderBy;
                if ("areaName".equals(searchBo.getOrderBy())) {
                    orderBy = "convert(ba.name using gbk)";
                } else if ("name".equals(searchBo.getOrderBy())) {
                    orderBy = "convert(bd.name using gbk)";
                } else if (searchBo.getOrderBy().matches("\\w+")) {
                    orderBy = "bd." + searchBo.getOrderBy();
                } else {
                    // 排序字段只允许列名，防止SQL注入
                    orderBy = "bd.create_time";
                }
                deviceQuery.setOrders(Collections.singletonList(
                        searchBo.getIsAsc() ? OrderItem.asc(orderBy) : OrderItem.desc(orderBy)));
            }
            deviceQuery.setAreaIds(new ArrayList<>(areaIds));
            // Only the records of the single page the query selects are exported, not every
            // matching row.
            Page<BasicDevice> basicDevicePage = deviceRoleMapper.selectPage(deviceQuery);
            deviceArrayList = basicDevicePage.getRecords();
        } else {
            // The id branch selects by id alone, with no area or delete-status condition.
            List<@NotNull String> ids = searchBo
                    .getIds()
                    .stream()
                    .map((idBo) -> idBo.getId())
                    .collect(Collectors.toList());
            QueryWrapper<BasicDevice> queryWrapper = new QueryWrapper<>();
            queryWrapper.in("id", ids);
            deviceArrayList = deviceRoleMapper.selectList(queryWrapper);
        }
        if (CollectionUtils.isEmpty(deviceArrayList)) {
            throw new MixException(BusinessErrorEnum.DATA_NOT_EXIST);
        }
        List<ExportDeviceVo> exportDeviceVos = Lists.newArrayListWithCapacity(deviceArrayList.size());
        for (BasicDevice basicDevice : deviceArrayList) {
            ExportDeviceVo exportDeviceVo = new ExportDeviceVo();
            // For guard-type devices, the "position" key of the extend JSON is copied onto the
            // entity first, so that the bean copy below carries it into the export row.
            if (BusinessTypeEnum.BUSINESS_GUARD.getCode().equals(basicDevice.getBusinessType()) && StrUtil.isNotEmpty(basicDevice.getExtend())) {
                JSONObject extendJson = JSONObject.parseObject(basicDevice.getExtend());
                if (extendJson.containsKey("position")) {
                    String position = extendJson.get("position").toString();
                    basicDevice.setPosition(position);
                }
            }
            BeanUtils.copyProperties(basicDevice, exportDeviceVo);
            exportDeviceVos.add(exportDeviceVo);
        }
        // The title and sheet name are both the fixed string 设备列表. The columns come from
        // ExportDeviceVo.
        Workbook workbook = ExcelExportUtil.exportExcel(
                new ExportParams("设备列表", "设备列表"),
                ExportDeviceVo.class,
                exportDeviceVos);
        // 导出
        try {
            // The encoding and headers are set before the output stream is taken, because headers
            // set after the body starts being written are not sent.
            response.setCharacterEncoding(StandardCharsets.UTF_8.name());
            response.setContentType("application/vnd.ms-excel; charset=utf-8");
            // The name is URL-encoded so that its non-ASCII characters survive in the header.
            response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode("设备列表", StandardCharsets.UTF_8.name()) + ".xls");

            ServletOutputStream out = response.getOutputStream();

            workbook.write(out);

            IoUtil.close(out);
        } catch (Exception e) {
            log.error("Device list excel failed-{}", e);
            throw new IllegalStateException("Device list excel export failed", e);
        }
    }
}
