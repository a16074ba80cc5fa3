/*
 * Keeps a local table of master and slave servers in step with the server lists fetched through
 * the CMS Feign client, and builds the host and slave lists the page shows. Each listing method
 * fetches the remote list, maps its text fields to codes with getServerManageInfo, then either
 * inserts every server when the local table is empty or reconciles through compareServer and
 * updates matched rows; it then reads the table again and splits the rows into two JSON arrays.
 * translateToEnglish runs before each local write. updateServer and deleteServer check bound
 * devices and call the remote side before touching the local row. getServer reuses the full
 * listing to pick a server by IDC id.
 */
package com.dratelor.mix.basic.service.service.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dratelor.mix.basic.api.bo.ServerManageDeviceBo;
import com.dratelor.mix.basic.api.bo.cluster.server.PageBo;
import com.dratelor.mix.basic.api.bo.cluster.server.ServerDeleteBo;
import com.dratelor.mix.basic.api.bo.cluster.server.ServerInfoBo;
import com.dratelor.mix.basic.api.bo.cluster.server.ServerManageInfoBo;
import com.dratelor.mix.basic.api.vo.device.ChannelDeviceInfoVo;
import com.dratelor.mix.basic.service.feign.paas.PassCmsFeignClient;
import com.dratelor.mix.basic.service.feign.paas.bo.ServerManageBo;
import com.dratelor.mix.basic.service.mapper.ServerManageMapper;
import com.dratelor.mix.basic.service.model.server.OperationLocalServer;
import com.dratelor.mix.basic.service.model.server.OperationServerList;
import com.dratelor.mix.basic.service.model.server.ServerInfo;
import com.dratelor.mix.basic.service.model.server.ServerManage;
import com.dratelor.mix.basic.service.service.DeviceService;
import com.dratelor.mix.basic.service.service.ServerConfigService;
import com.dratelor.mix.basic.service.service.ServerManageService;
import com.dratelor.mix.common.core.constant.LanguageTypeEnum;
import com.dratelor.mix.common.core.constant.ServerManageEnum;
import com.dratelor.mix.common.core.constant.ServerStatusEnum;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.core.util.CurrentUserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Spring service bean over OperationServerList rows; the MyBatis-Plus base class supplies the
 * updateById used in the listing loops, while other writes call serverManageMapper directly.
 */
@Service
public class ServerManageServerImpl extends ServiceImpl<ServerManageMapper,OperationServerList> implements ServerManageService {

    private static final Logger log = LoggerFactory.getLogger(ServerManageServerImpl.class);

    @Autowired
    private PassCmsFeignClient passCmsFeignClient;
    @Autowired
    private ServerManageMapper serverManageMapper;
    @Autowired
    private ServerConfigService serverConfigService;
    @Autowired
    private DeviceService deviceService;

    @Value(("${remote.port}"))
    private String remotePort;

    /**
     * System language from the system.langange property; translateToEnglish compares it with
     * LanguageTypeEnum.EN, so it decides what text is stored, whereas the per-request language
     * only changes the response of the paged listing.
     */
    @Value(("${system.langange}"))
    private String langange;

    /**
     * web 端点击服务列表请求操作接口
     * @return
     */
    @Override
    public Map getServerManageInfo() {

        // Both remote lists are fetched with an empty PageBo; a non-success code from either call
        // aborts with BASE_TOP_SERVER before any local write.
        Result resultMaster = null;
        Result resultSlave = null;
        PageBo pageBo = new PageBo();

        resultMaster = passCmsFeignClient.queryMaster(pageBo);
        if(resultMaster.getCode().intValue()!=BusinessErrorEnum.SUCCESS.getCode()){
            throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
        }
        resultSlave = passCmsFeignClient.querySlave(pageBo);
        if(resultSlave.getCode().intValue()!=BusinessErrorEnum.SUCCESS.getCode()){
            throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
        }
        // type stays null and is passed to both table reads here, unlike the paged variant, which
        // passes the requested type.
        String type = null;

        // The Result data is serialised to JSON and parsed back so that whatever object Feign
        // produced becomes a typed ServerManage with its server list.
        String master = JSONObject.toJSONString(resultMaster.getData());
        JSONObject jsonObjectMaster = JSONObject.parseObject(master);
        ServerManage serverManageMaster = JSONObject.parseObject(jsonObjectMaster.toString(), ServerManage.class);
        List<ServerManage.Server> serverManMaster = serverManageMaster.getServers();

        String slave = JSONObject.toJSONString(resultSlave.getData());
        JSONObject jsonObjectSlave = JSONObject.parseObject(slave);
        ServerManage serverManageSlave = JSONObject.parseObject(jsonObjectSlave.toString(), ServerManage.class);
        List<ServerManage.Server> serverManSlave = serverManageSlave.getServers();

        // Masters are added first, then slaves, so the loops below visit them in that order.
        List<ServerManage.Server> serverManageInfos = new ArrayList<>();
        serverManageInfos.addAll(serverManMaster);
        serverManageInfos.addAll(serverManSlave);

        List<OperationServerList> operationServerListList = serverManageMapper.getServerManageInfoList(type);

        JSONArray hostServerJson = new JSONArray();
        JSONArray slaveServerJson = new JSONArray();
        // Empty table: every remote server becomes a new row. isActive is set to 0 on the remote
        // object before copying, so each row starts inactive and only rows mapped to the master
        // type are raised to 1.
        if(CollectionUtil.isEmpty(operationServerListList)){
            for (int i = 0; i < serverManageInfos.size(); i++) {
                OperationServerList operationServerList = new OperationServerList();
                serverManageInfos.get(i).setIsActive(0);
                BeanUtils.copyProperties(serverManageInfos.get(i),operationServerList);
                // BeanUtils copies the raw type, workMode and status text; getServerManageInfo
                // then overwrites them with codes on the same object and returns it.
                operationServerList= getServerManageInfo(serverManageInfos.get(i),operationServerList);
                //语言字段需国际化
                if (operationServerList.getType().equals(ServerManageEnum.MASTER_SERVER.getCode().toString())){
                    operationServerList.setIsActive(1);
                }
                translateToEnglish(operationServerList);
                serverManageMapper.insert(operationServerList);
            }
        } else{
            //需要保证此方法下 主服务serverId WanIP LanIP 从服务 ServerId WanIP LanIP
            // 都是唯一的 除本地服务
            compareServer(serverManageInfos,operationServerListList);
            // compareServer has already updated, deleted or inserted rows and, in doing so, set
            // the IPs on these same in-memory row objects from the remote list. Each remote server
            // is then matched by LAN IP alone and, if found, its row is rewritten with the remote
            // values under the local id. Unmatched servers are not inserted here.
            for (int i = 0; i < serverManageInfos.size(); i++) {
                String ip = serverManageInfos.get(i).getServerLanIp();
                log.info("ip is {}",JSONObject.toJSONString(ip));
                // equals is called on each row's stored LAN IP, so every row read from the table
                // needs a non-null LAN IP.
                Optional<OperationServerList> first = operationServerListList.stream().filter(item ->
                                item.getServerLanIp().equals(ip)
                        ).
                        findFirst();
                OperationServerList operationServerList = new OperationServerList();
                BeanUtils.copyProperties(serverManageInfos.get(i),operationServerList);
                operationServerList= getServerManageInfo(serverManageInfos.get(i),operationServerList);
                // On update, isActive comes from the remote object as sent, since it is not reset
                // to 0 in this branch; only master rows are forced to 1.
                if(first.isPresent()){
                    operationServerList.setId(first.get().getId());
                    if (operationServerList.getType().equals(ServerManageEnum.MASTER_SERVER.getCode().toString())){
                        operationServerList.setIsActive(1);
                    }
                    translateToEnglish(operationServerList);
                    updateById(operationServerList);
                }
            }
        }
        //前端页面集合
        List<OperationServerList> operationServerManageInfosList = serverManageMapper.getServerManageInfoList(type);
        // The table is read again so the response shows this call's inserts, updates and deletes.
        // Every master row goes to hostServerList. A slave row is listed only when it is active
        // and either its workMode is "1" or its idcId differs from its serverId. For example, an
        // active slave with workMode "2", idcId "A" and serverId "A" is left out, while the same
        // row with serverId "B" is listed.
        if(CollectionUtil.isNotEmpty(operationServerManageInfosList)){
            for (OperationServerList serverMan : operationServerManageInfosList) {
                if(ServerManageEnum.MASTER_SERVER.getCode().toString().equals(serverMan.getType())) {
                    hostServerJson.add(serverMan);
                } else if(ServerManageEnum.SLVAE_SERVER.getCode().toString().equals(serverMan.getType())) {
                    if(serverMan.getIsActive()== 1) {
                        if (serverMan.getWorkMode().equals("1")) {
                            slaveServerJson.add(serverMan);
                        } else {
                            if (!serverMan.getIdcId().equals(serverMan.getServerId())) {
                                //正常状态启用
                                slaveServerJson.add(serverMan);
                            }
                        }
                    }
                }
            }
        }
        // getServer reads these two keys back, so they must stay in step with it.
        Map<String, Object> map = new HashMap<>();
        map.put("hostServerList",hostServerJson);
        map.put("slaveServerList",slaveServerJson);
        return map;
    }

    /**
     * 服务列表 按 serverId 比较远程与本地库数据
     * 主服务 serverId 一致则更新 WanIP LanIP，否则删除本地库数据
     * 从服务 serverId 存在则更新 WanIP LanIP，否则删除本地库数据
     *
     * 从api->cms 接口中存在的serverId 现库没有则添加
     * @param serverList
     * @param operationServerListList
     */
    public void compareServer(List<ServerManage.Server> serverList, List<OperationServerList> operationServerListList) {
        // masterServer collects the id and IPs of the remote master. If several remote servers are
        // masters, the last one wins.
        OperationServerList masterServer = new OperationServerList();
        List<ServerManage.Server> slaveServerList = new ArrayList<>();
        for (ServerManage.Server server:serverList){
            // Remote types are compared lower-cased with the enum value, while local rows below
            // are compared with the enum code as a string, because stored rows carry the codes
            // getServerManageInfo wrote.
            if(ServerManageEnum.MASTER_SERVER.getValue().equals(server.getType().toLowerCase())){
                masterServer.setServerId(server.getServerId());
                masterServer.setServerWanIp(server.getServerWanIp());
                masterServer.setServerLanIp(server.getServerLanIp());
            }
            if(ServerManageEnum.SLVAE_SERVER.getValue().equals(server.getType().toLowerCase())){
                slaveServerList.add(server);
            }
        }
        // Each local row is translated first, so an update also stores English text when
        // configured. A master row is updated with the remote master IPs when its serverId is
        // equal and deleted otherwise. A slave row is updated from the remote slave with the same
        // serverId, or deleted when there is none. Rows of any other type are left alone.
        for (OperationServerList operList : operationServerListList) {
            translateToEnglish(operList);
            String serverId = operList.getServerId();
            if (ServerManageEnum.MASTER_SERVER.getCode().toString().equals(operList.getType())){
                if(masterServer.getServerId().equals(serverId)){
                    operList.setServerWanIp(masterServer.getServerWanIp());
                    operList.setServerLanIp(masterServer.getServerLanIp());
                    serverManageMapper.updateById(operList);
                }else {
                    serverManageMapper.deleteById(operList.getId());
                }
            }
            if (ServerManageEnum.SLVAE_SERVER.getCode().toString().equals(operList.getType())){
                Optional<ServerManage.Server> first = slaveServerList.stream().filter(item ->
                                item.getServerId().equals(serverId)
                        ).
                        findFirst();
                //判断serverId 是否存在 api->Cms 中,不存在删除 本地库数据
                if(first.isPresent()){
                    operList.setServerWanIp(first.get().getServerWanIp());
                    operList.setServerLanIp(first.get().getServerLanIp());
                    serverManageMapper.updateById(operList);
                } else {
                    serverManageMapper.deleteById(operList.getId());
                }

            }
        }
        //需求逻辑 api-》cms 有线上库中没有，自动添加
        //远程获取serverId 和 本地库集合serverID 进行比较
        List<String> serverIdP = slaveServerList.stream().map(s -> String.valueOf(s.getServerId())).collect(Collectors.toList());
        // serverIdP holds the remote slave ids as strings, for comparison with the local ids.
        log.info("serverIdP is {}",serverIdP);
        // Ids of every row read before reconciliation, masters and rows just deleted included;
        // distinct compares whole row objects, not ids.
        List<String> localServerIdP = operationServerListList.stream().distinct().map(s -> String.valueOf(s.getServerId())).collect(Collectors.toList());
        log.info("localServerIdP is {}",localServerIdP);

        // Remote slave ids absent from the table. For example, remote slaves [s1, s2] and local
        // rows [m1, s1] give [s2].
        List<String> reduceServerList = serverIdP.stream().filter(item -> !localServerIdP.contains(item)).collect(Collectors.toList());
        log.info("reduceServerList is {}",reduceServerList);

        //本地库中不存在的从服务 添加到库中
        for (int i=0; i<slaveServerList.size(); i++){
            // The remote serverId is checked against the string list; a new row is built as in the
            // empty-table branch, with isActive reset to 0 before the copy.
            if(reduceServerList.contains(slaveServerList.get(i).getServerId())){
                OperationServerList operationServerList = new OperationServerList();
                slaveServerList.get(i).setIsActive(0);
                BeanUtils.copyProperties(slaveServerList.get(i),operationServerList);
                operationServerList= getServerManageInfo(slaveServerList.get(i),operationServerList);
                //语言字段需国际化
                if (operationServerList.getType().equals(ServerManageEnum.MASTER_SERVER.getCode().toString())){
                    operationServerList.setIsActive(1);
                }
                translateToEnglish(operationServerList);
                serverManageMapper.insert(operationServerList);
            }
        }

    }

    /**
     * app 端web端 点击主从数据库请求操作接口
     * @param pageBo
     * @return
     */
    @Override
    public Map getServerManageInfo(PageBo pageBo) {
        // Paged listing for the master or slave tab: it fetches only the requested list,
        // reconciles it like the parameterless method, and translates the response by the request
        // language.
        Map<String, Object> map= new HashMap<>();
        JSONArray hostServerJson = new JSONArray();
        JSONArray slaveServerJson = new JSONArray();
        ServerInfoBo serverInfoBo = new ServerInfoBo();
        // The local server's config is read with an empty ServerInfoBo. When its type is 2, empty
        // lists come back with no remote call and no write.
        OperationLocalServer operationLocalServer = serverConfigService.getServerInfo(serverInfoBo);
        if(operationLocalServer.getType()==2){
            map.put("hostServerList",hostServerJson);
            map.put("slaveServerList",slaveServerJson);
            return map;
        }
        // pageBo.getType() picks which remote list to query, and pageBo itself is passed on to
        // that query.
        Integer type = pageBo.getType();
        Result result = null;
        if(type.equals(ServerManageEnum.MASTER_SERVER.getCode())) {
            result = passCmsFeignClient.queryMaster(pageBo);
        }
        if(type.equals(ServerManageEnum.SLVAE_SERVER.getCode())) {
            result = passCmsFeignClient.querySlave(pageBo);
        }
        if(result.getCode().intValue()!=BusinessErrorEnum.SUCCESS.getCode()){
            throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
        }

        String s = JSONObject.toJSONString(result.getData());
        JSONObject jsonObject = JSONObject.parseObject(s);
        ServerManage serverManage = JSONObject.parseObject(jsonObject.toString(), ServerManage.class);
        List<ServerManage.Server> serverManageInfos = serverManage.getServers();

        // Only rows of the requested type are read, with the type passed as a string, so
        // compareServer sees only that side.
        List<OperationServerList> operationServerListList = serverManageMapper.getServerManageInfoList(type.toString());
        if(CollectionUtil.isEmpty(operationServerListList)){
            for (int i = 0; i < serverManageInfos.size(); i++) {
                OperationServerList operationServerList = new OperationServerList();
                serverManageInfos.get(i).setIsActive(0);
                BeanUtils.copyProperties(serverManageInfos.get(i),operationServerList);
                operationServerList= getServerManageInfo(serverManageInfos.get(i),operationServerList);
                //语言字段需国际化
                if (operationServerList.getType().equals(ServerManageEnum.MASTER_SERVER.getCode().toString())){
                    operationServerList.setIsActive(1);
                }
                translateToEnglish(operationServerList);
                serverManageMapper.insert(operationServerList);
            }
        }else{
            //需要保证此方法下 主服务serverId WanIP LanIP 从服务 ServerId WanIP LanIP
            // 都是唯一的 除本地服务
            compareServer(serverManageInfos,operationServerListList);
            // Here a remote server matches a row only when LAN IP, serverId and WAN IP are all
            // equal. This is stricter than the parameterless listing, but rows that compareServer
            // kept already carry the remote IPs in memory, so they still match.
            for (int i = 0; i < serverManageInfos.size(); i++) {
                String ip = serverManageInfos.get(i).getServerLanIp();
                String serverId = serverManageInfos.get(i).getServerId();
                String serverWanIp = serverManageInfos.get(i).getServerWanIp();
                log.info("ip is {}",JSONObject.toJSONString(ip));
                Optional<OperationServerList> first = operationServerListList.stream().filter(item ->
                                item.getServerLanIp().equals(ip)
                                        && item.getServerId().equals(serverId)
                                        && item.getServerWanIp().equals(serverWanIp)
                        ).
                        findFirst();
                OperationServerList operationServerList = new OperationServerList();
                BeanUtils.copyProperties(serverManageInfos.get(i),operationServerList);
                operationServerList= getServerManageInfo(serverManageInfos.get(i),operationServerList);
                if(first.isPresent()){
                    operationServerList.setId(first.get().getId());
                    if (operationServerList.getType().equals(ServerManageEnum.MASTER_SERVER.getCode().toString())){
                        operationServerList.setIsActive(1);
                    }
                    translateToEnglish(operationServerList);
                    updateById(operationServerList);
                }
            }
        }
        //前端页面集合
        String currentLang = CurrentUserUtil.currentLang();
        // currentLang comes from the current user and changes only the returned rows; nothing
        // below is written to the table.
        log.info("currentLang is {}",currentLang);
        List<OperationServerList> operationServerManageInfosList = serverManageMapper.getServerManageInfoList(type.toString());
        if(CollectionUtil.isNotEmpty(operationServerManageInfosList)){
            for (OperationServerList serverMan : operationServerManageInfosList) {
                // With an English request, the Chinese server-name part is swapped for its code
                // using a literal replace.
                if (LanguageTypeEnum.EN.getValue().equalsIgnoreCase(currentLang) && serverMan.getName().contains(ServerStatusEnum.SERVER_NAME.getValue())) {
                    serverMan.setName(serverMan.getName().replace(ServerStatusEnum.SERVER_NAME.getValue(),ServerStatusEnum.SERVER_NAME.getCode()));
                }
                // Every non-master row goes to slaveServerList here, with no isActive or workMode
                // filter, unlike the parameterless listing.
                if(ServerManageEnum.MASTER_SERVER.getCode().toString().equals(serverMan.getType())) {
                    hostServerJson.add(serverMan);
                } else{
                    //停用状态描述英文替换
                    if (LanguageTypeEnum.EN.getValue().equalsIgnoreCase(currentLang)) {
                        //线上数据库服务器状态编码替换
                        if(ServerStatusEnum.SERVER_ONLINE.getCode().equals(serverMan.getStatus())){
                            // For English requests, the online and offline status codes get
                            // English descriptions; other statuses keep the stored text.
                            serverMan.setDesp(ServerStatusEnum.SERVER_ONLINE.getValue());
                        }
                        //线上数据库服务器状态编码替换
                        if(ServerStatusEnum.SERVER_OFFLINE.getCode().equals(serverMan.getStatus())){
                            serverMan.setDesp(ServerStatusEnum.SERVER_OFFLINE.getValue());
                        }
                        // This test looks at the local server config, not at the row. When it
                        // holds, every slave row in the response gets the SERVER_REPLACE
                        // description, overriding the online or offline text just set.
                        if(ServerManageEnum.SLVAE_SERVER.getCode().equals(operationLocalServer.getType()) && ServerManageEnum.MASTER_SERVER.getCode().toString().equals(operationLocalServer.getIsBackup())) {
                            if(!operationLocalServer.getServerId().equals(operationLocalServer.getIdcId())) {
                                serverMan.setDesp(ServerStatusEnum.SERVER_REPLACE.getValue());
                            }
                        }
                    }
                    slaveServerJson.add(serverMan);
                }
            }
        }
        map.put("hostServerList",hostServerJson);
        map.put("slaveServerList",slaveServerJson);
        return map;
    }

    /**
     * 服务管理 展开按钮 判断是否可以用
     * @param serverManageInfoBo
     */
    @Override
    public boolean queryServerActive(ServerManageInfoBo serverManageInfoBo) {
        // Returns true only when the device count for the server in the bo reports no channels,
        // i.e. channelNum is 0 or less; updateServer relies on this before a deactivation.
        OperationServerList operationServerList = new OperationServerList();
        BeanUtils.copyProperties(serverManageInfoBo, operationServerList);
        serverConfigService.getCenterServerAddr();

        ServerManageDeviceBo serverManageDeviceBo = new ServerManageDeviceBo();
        BeanUtils.copyProperties(serverManageInfoBo,serverManageDeviceBo);
        ChannelDeviceInfoVo channelDeviceInfoVo = deviceService.countDevice(serverManageDeviceBo);
        // flag stays false when at least one channel is bound.
        boolean flag = false;
        if(channelDeviceInfoVo.getChannelNum()<=0){
            flag=true;
        }
        return flag;
    }

    /**
     * With the English system language, puts the English server name and the English status
     * description on the row.
     */
    private void translateToEnglish(OperationServerList operationServerList) {
        // The check uses the configured `langange`, not the request language, so the stored name
        // and description depend on the deployment setting. Status codes other than online and
        // offline leave desp unchanged.
        if (LanguageTypeEnum.EN.getValue().equals(langange)){
            // getName is called without a null check, so a row must have a name before it is
            // translated.
            if(operationServerList.getName().contains(ServerStatusEnum.SERVER_NAME.getValue())) {
                // replaceAll treats the SERVER_NAME value as a regular expression, and "$"
                // or "\" in the replacement are special. The display path of the page uses the
                // literal replace instead.
                String name = operationServerList.getName().replaceAll(ServerStatusEnum.SERVER_NAME.getValue(), ServerStatusEnum.SERVER_NAME.getCode());
                operationServerList.setName(name);
            }
            if(ServerStatusEnum.SERVER_ONLINE.getCode().equals(operationServerList.getStatus())){
                operationServerList.setDesp(ServerStatusEnum.SERVER_ONLINE.getValue());
            }
            if(ServerStatusEnum.SERVER_OFFLINE.getCode().equals(operationServerList.getStatus())){
                operationServerList.setDesp(ServerStatusEnum.SERVER_OFFLINE.getValue());
            }
        }
    }

    /**
     * 状态 type 映射
     * @param serverManage
     * @param operationServerList
     * @return
     */
    public OperationServerList getServerManageInfo(ServerManage.Server serverManage,OperationServerList operationServerList) {

        // Comparisons are lower-cased, so "Master" and "MASTER" map alike. A value outside the
        // listed words leaves the field as BeanUtils copied it from the remote server.
        if (serverManage.getType().toLowerCase().equals("master")){
            operationServerList.setType(ServerManageEnum.MASTER_SERVER.getCode().toString());
        }
        if (serverManage.getType().toLowerCase().equals("slave")){
            operationServerList.setType(ServerManageEnum.SLVAE_SERVER.getCode().toString());
        }
        if (serverManage.getWorkMode().toLowerCase().equals("work")){
            operationServerList.setWorkMode(ServerManageEnum.MASTER_SERVER.getCode().toString());
        }
        if (serverManage.getWorkMode().toLowerCase().equals("backup")) {
            operationServerList.setWorkMode(ServerManageEnum.SLVAE_SERVER.getCode().toString());
        }
        // Remote status "true" becomes the MASTER_SERVER code string, and "false" becomes the
        // SERVER_UPGRADE_TRUE value. getServer later filters on that code string, so it only picks
        // servers whose remote status was "true".
        if (serverManage.getStatus().toLowerCase().equals("true")) {
            operationServerList.setStatus(ServerManageEnum.MASTER_SERVER.getCode().toString());
        }
        if (serverManage.getStatus().toLowerCase().equals("false")) {
            operationServerList.setStatus(ServerManageEnum.SERVER_UPGRADE_TRUE.getValue());
        }
        return operationServerList;
    }

    /**
     * 修改 子服务的名称接口
     * @param serverManageInfoBo
     * @return
     */
    @Override
    public boolean updateServer(ServerManageInfoBo serverManageInfoBo) {

        //服务名称 为停用 status 为false 状态无法编辑
        if(serverManageInfoBo.getIsActive().equals(ServerManageEnum.SPACE.getCode())){
            // When the requested isActive equals the SPACE code, the change is allowed only if no
            // channels are bound; otherwise SERVER_ERROR is thrown.
            boolean deviceCount = queryServerActive(serverManageInfoBo);
            if(!deviceCount){
                //判断服务空闲状态 ，否则无法 实现停用功能
                throw new MixException(BusinessErrorEnum.SERVER_ERROR);
            }
        }
        PageBo pageBo = new PageBo();
        // The remote slave list is fetched fresh, with an empty PageBo, to check the server's
        // current status.
        Result resultSlave = passCmsFeignClient.querySlave(pageBo);
        if(resultSlave.getCode().intValue()!=BusinessErrorEnum.SUCCESS.getCode()){
            throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
        }
        String slave = JSONObject.toJSONString(resultSlave.getData());
        JSONObject jsonObjectSlave = JSONObject.parseObject(slave);
        ServerManage serverManageSlave = JSONObject.parseObject(jsonObjectSlave.toString(), ServerManage.class);
        List<ServerManage.Server> serverManSlave = serverManageSlave.getServers();

        // A server the remote list reports with status "false" cannot be renamed. A server missing
        // from the list passes this check.
        Optional<ServerManage.Server> first = serverManSlave.stream().filter(item -> item.getServerId().equals(serverManageInfoBo.getServerId())).findFirst();
        if(first.isPresent()){
            if(first.get().getStatus().toLowerCase().equals("false")){
                //服务名称不可编辑
                throw new MixException(BusinessErrorEnum.SERVER_CANNOT_BE_MODIFIED);
            }
        }
        OperationServerList operationServerList = new OperationServerList();
        ServerManageBo serverManageBo = new ServerManageBo();
        boolean flag = false;
        // The same bo fills both the local row and the remote request. The remote rename runs
        // first, and the local row is updated only after it returns success.
        BeanUtils.copyProperties(serverManageInfoBo,operationServerList);
        BeanUtils.copyProperties(serverManageInfoBo,serverManageBo);
        //webApi 接口返回码判断
        Result result = passCmsFeignClient.updateServerName(serverManageBo);
        if(result.getCode().intValue()!=BusinessErrorEnum.SUCCESS.getCode()){
            //更新服务名称错误
            throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
        }
        //语言字段需国际化 直接修改
        translateToEnglish(operationServerList);
        // True when at least one row with the bo's id was updated.
        int num = serverManageMapper.updateById(operationServerList);
        if(num>0){
            flag=true;
        }
        return flag;
    }

    /**
     * 调用 删除从库接口 判断当前设备
     * @param serverDeleteBo
     * @return
     */
    @Override
    public boolean deleteServer(ServerDeleteBo serverDeleteBo) {

        ServerManageDeviceBo serverManageDeviceBo = new ServerManageDeviceBo();
        BeanUtils.copyProperties(serverDeleteBo,serverManageDeviceBo);
        // server_id does not match the serverId property by name, so it is set explicitly after
        // the bean copy.
        serverManageDeviceBo.setServerId(serverDeleteBo.getServer_id());
        String centerServerAddr = "http://127.0.0.1:" + remotePort;
        ChannelDeviceInfoVo channelDeviceInfoVo = deviceService.countDevice(serverManageDeviceBo);
        boolean flag = false;
        // Any bound channel blocks the delete before the remote side is called.
        if(channelDeviceInfoVo.getChannelNum()>0){
            throw new MixException(BusinessErrorEnum.DELETE_THE_BINDING_DEVICE);
        }
        Result delSlaveResult = passCmsFeignClient.deleteSlave(serverDeleteBo);
        // Remote codes are mapped to local errors: SERVER_IS_ONLINE is passed through,
        // LEAVE_EARLIER_THAN_ENTRY becomes SERVER_DELETE_FAIL, and any other non-success code
        // becomes DELETE_FAILED.
        if(delSlaveResult.getCode().intValue()==BusinessErrorEnum.SERVER_IS_ONLINE.getCode()){
            throw new MixException(BusinessErrorEnum.SERVER_IS_ONLINE);
        }
        if (delSlaveResult.getCode().intValue()==BusinessErrorEnum.LEAVE_EARLIER_THAN_ENTRY.getCode()) {
            throw new MixException(BusinessErrorEnum.SERVER_DELETE_FAIL);
        }
        if (delSlaveResult.getCode().intValue()!=BusinessErrorEnum.SUCCESS.getCode()) {
            throw new MixException(BusinessErrorEnum.DELETE_FAILED);
        }
        // The local row is deleted by the bo's id only after the remote delete succeeded.
        int delNum = serverManageMapper.deleteById(serverDeleteBo.getId());
        log.info("delNum is {}",JSONObject.toJSONString(delNum));
        if(delNum>0){
            flag=true;
        }
        return flag;
    }

    /**
     * 获取主服务
     * @param serverInfoBo
     * @return
     */
    @Override
    public ServerInfo getServer(ServerInfoBo serverInfoBo) {
        // Runs the full parameterless listing, including its remote calls and table writes, then
        // merges its host and slave arrays.
        Map map = getServerManageInfo();
        ServerInfo serverInfo = new ServerInfo();
        JSONArray hostJsonArray = (JSONArray) map.get("hostServerList");
        JSONArray slaveJsonArray = (JSONArray) map.get("slaveServerList");
        JSONArray jsonArray = new JSONArray();
        jsonArray.addAll(hostJsonArray);
        jsonArray.addAll(slaveJsonArray);
        // The JSON round trip turns the stored row objects into typed OperationServerList items.
        List<OperationServerList> operationServerListList = JSONObject.parseArray(jsonArray.toJSONString(), OperationServerList.class);
        // Picks the first row whose idcId matches, whose status equals the MASTER_SERVER code
        // string, and whose isActive equals the MASTER_SERVER code. Only rows that passed the
        // listing's filters are candidates, so a slave left out there never matches.
        Optional<OperationServerList> first = operationServerListList.stream().filter(
                item -> item.getIdcId().equals(serverInfoBo.getIdcId())&&item.getStatus().equals(ServerManageEnum.MASTER_SERVER.getCode().toString())&&item.getIsActive().equals(ServerManageEnum.MASTER_SERVER.getCode())
        ).findFirst();
        // No matching row raises DATA_DOES_NOT_EXIST, and only the IDC id and the two IPs are
        // returned.
        if(first.isPresent()){
            serverInfo.setIdcId(first.get().getIdcId());
            serverInfo.setServerWanIp(first.get().getServerWanIp());
            serverInfo.setServerLanIp(first.get().getServerLanIp());
        }else{
            throw new MixException(BusinessErrorEnum.DATA_DOES_NOT_EXIST);
        }
        return serverInfo;
    }
}
