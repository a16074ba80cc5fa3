/*
 * Keeps the local server-configuration row in step with a remote CMS service and changes this
 * node's cluster role. getServerInfo pulls the node's config over the Feign client, maps its type,
 * adds the LAN IP read from a local key=value file, upserts the row and returns it re-read.
 * updateServer compares a submitted ServerInfoBo with that row and either pushes a rename or
 * reconfigures the node as master or slave after the checks in judgeServer. Role changes are
 * serialized by the Redis key server:manage:config, taken with setIfAbsent for 120 seconds; many
 * failure paths delete it before throwing a MixException, and on success it is left to expire.
 * Reachability of a center node is probed by running a shell command and reading its JSON output.
 */
package com.dratelor.mix.basic.service.service.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dratelor.mix.basic.api.bo.ServerManageDeviceBo;
import com.dratelor.mix.basic.api.bo.cluster.server.PageBo;
import com.dratelor.mix.basic.api.bo.cluster.server.ServerInfoBo;
import com.dratelor.mix.basic.api.constant.LocalServerTypeEnum;
import com.dratelor.mix.basic.api.vo.cluster.ServerInfoVo;
import com.dratelor.mix.basic.api.vo.device.ChannelDeviceInfoVo;
import com.dratelor.mix.basic.service.feign.paas.PassCmsFeignClient;
import com.dratelor.mix.basic.service.feign.paas.bo.ServerInformationBo;
import com.dratelor.mix.basic.service.feign.paas.bo.ServerManageBo;
import com.dratelor.mix.basic.service.mapper.ServerConfigMapper;
import com.dratelor.mix.basic.service.model.server.OperationLocalServer;
import com.dratelor.mix.basic.service.model.server.ServerManage;
import com.dratelor.mix.basic.service.service.DeviceService;
import com.dratelor.mix.basic.service.service.ServerConfigService;
import com.dratelor.mix.common.core.constant.LanguageTypeEnum;
import com.dratelor.mix.common.core.constant.ServerManageEnum;
import com.dratelor.mix.common.core.constant.ServerStatusEnum;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

/**
 * Extends MyBatis-Plus ServiceImpl, so list() and the mapper work on the same table; the code
 * treats the first or selected row as this node's configuration.
 */
@Service
public class ServerConfigServiceImpl extends ServiceImpl<ServerConfigMapper, OperationLocalServer> implements ServerConfigService {
    private static final Logger log = LoggerFactory.getLogger(ServerConfigServiceImpl.class);

    /**
     * Port appended to the center node's IP in getCenterServerAddr to build the returned http URL.
     */
    @Value("${remote.port}")
    private String remotePort;

    @Autowired
    private PassCmsFeignClient passCmsFeignClient;

    @Autowired
    private ServerConfigMapper serverConfigMapper;

    /**
     * Holds the server:manage:config lock key that updateServer sets and the helper checks delete
     * on failure.
     */
    @Autowired
    StringRedisTemplate stringRedisTemplate;

    @Autowired
    private DeviceService deviceService;

    /**
     * Compared with LanguageTypeEnum.EN to decide whether server names have SERVER_NAME's value
     * replaced by its code.
     */
    @Value("${system.langange}")
    private String langange;


    /**
     * 获取本机的内网ip
     */
    public String getIp(List<Map> mapList) {
        // Scans every map from getLocalIp and keeps the NETWORK_LANADDR value; if several lines
        // carry it the last one wins, and the result is null when none does.
        String localIp = null;
        for (Map map : mapList) {
            Iterator iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                if ("NETWORK_LANADDR".equals(key)) {
                    localIp = map.get(key).toString();
                }
            }
        }
        return localIp;
    }

    /**
     * 获取基本配置信息
     */
    @Override
    public OperationLocalServer getServerInfo(ServerInfoBo serverInfoBo) {
        //获取本地配置信息
        Result result = passCmsFeignClient.getLocalConfig(serverInfoBo);
        // The remote call must report BusinessErrorEnum.SUCCESS, else BASE_TOP_SERVER is thrown
        // before anything is written; this path does not touch the Redis lock.
        if (result.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
            throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
        }
        // Round-tripping the data through a JSON string turns the untyped payload into a
        // ServerInfoVo whatever its runtime class is.
        String s = JSONObject.toJSONString(result.getData());
        JSONObject jsonObject = JSONObject.parseObject(s);
        ServerInfoVo serverInfoVo = JSONObject.parseObject(jsonObject.toString(), ServerInfoVo.class);
        OperationLocalServer operationLocalServer = new OperationLocalServer();
        // Fields with matching names are copied first; getServerConfigInfo then overrides type and
        // isBackup from the remote type string.
        BeanUtils.copyProperties(serverInfoVo, operationLocalServer);
        operationLocalServer = this.getServerConfigInfo(serverInfoVo, operationLocalServer);

        List<Map> localIp = getLocalIp();
        String ip = getIp(localIp);
        log.info("The local server ip address is：{}", ip);
        operationLocalServer.setLocalIp(ip);

        // selectServerConfig gives the single local row: null means it does not exist yet, so the
        // row is inserted, otherwise it is updated under the stored id.
        OperationLocalServer server = serverConfigMapper.selectServerConfig();
        if (server == null) {

            // With English configured, SERVER_NAME's value inside the name is replaced by its
            // code; replaceAll reads that value as a regular expression.
            if(LanguageTypeEnum.EN.getValue().equals(langange)){
                if(operationLocalServer.getName().contains(ServerStatusEnum.SERVER_NAME.getValue())){
                    String name = operationLocalServer.getName().replaceAll(ServerStatusEnum.SERVER_NAME.getValue(),ServerStatusEnum.SERVER_NAME.getCode());
                    operationLocalServer.setName(name);
                }

            }

            serverConfigMapper.insert(operationLocalServer);
        } else {
            OperationLocalServer operationLocal = new OperationLocalServer();
            BeanUtils.copyProperties(operationLocalServer, operationLocal);
            // Copying into a fresh object and setting the stored id makes updateById target the
            // existing row.
            operationLocal.setId(server.getId());

            if(LanguageTypeEnum.EN.getValue().equals(langange)){
                if(operationLocal.getName().contains(ServerStatusEnum.SERVER_NAME.getValue())){
                    String name = operationLocal.getName().replaceAll(ServerStatusEnum.SERVER_NAME.getValue(),ServerStatusEnum.SERVER_NAME.getCode());
                    operationLocal.setName(name);
                }

            }

            serverConfigMapper.updateById(operationLocal);
        }
        // The row is read back after the write so the caller gets what was stored, with the
        // English rename applied again to that read result.
        OperationLocalServer serverCon = serverConfigMapper.selectServerConfig();

        if(LanguageTypeEnum.EN.getValue().equals(langange)){
            if(serverCon.getName().contains(ServerStatusEnum.SERVER_NAME.getValue())){
                String name = serverCon.getName().replaceAll(ServerStatusEnum.SERVER_NAME.getValue(), ServerStatusEnum.SERVER_NAME.getCode());
                serverCon.setName(name);
            }

        }
        return serverCon;
    }

    /**
     * 封装服务器的状态信息
     */
    public OperationLocalServer getServerConfigInfo(ServerInfoVo serverInfoVo, OperationLocalServer operationLocalServer) {
        //封装服务器的状态信息
        //中心类型
        if (serverInfoVo.getType().equals("MASTER")) {
            // Maps the remote type string: MASTER becomes the center type, SLAVE a slave with
            // isBackup SERVER_UPGRADE_TRUE, SLAVE-BACKUP a slave with isBackup
            // SERVER_UPGRADE_FALSE. Any other string leaves the copied values unchanged, and the
            // comparisons are case-sensitive.
            operationLocalServer.setType(LocalServerTypeEnum.CENTER_TYPE.getType());
        }
        //备机及是否为备份服务器
        if (serverInfoVo.getType().equals("SLAVE")) {
            operationLocalServer.setType(LocalServerTypeEnum.SLAVE_TYPE.getType());
            operationLocalServer.setIsBackup(ServerManageEnum.SERVER_UPGRADE_TRUE.getValue());
        }
        if (serverInfoVo.getType().equals("SLAVE-BACKUP")) {
            operationLocalServer.setType(LocalServerTypeEnum.SLAVE_TYPE.getType());
            operationLocalServer.setIsBackup(ServerManageEnum.SERVER_UPGRADE_FALSE.getValue());
        }
        return operationLocalServer;
    }

    /**
     * 修改本地服务器
     */
    @Override
    public boolean updateServer(ServerInfoBo serverInfoBo) {
        // Returns true at once when nothing changed, true after a successful database update, and
        // false when judgeServer returned true or updateById touched no row; remote and lock
        // failures throw MixException.
        OperationLocalServer operationLocalServer = this.serverConfigMapper.selectServerConfig();

        //判断是否对服务器做了修改
        boolean attribute = getAttribute(operationLocalServer, serverInfoBo);
        // A true result means all five submitted fields match the stored row, so no remote call or
        // write happens.
        if (attribute) {
            return true;
        }
        Result result;
        ServerInformationBo serverInformationBo = new ServerInformationBo();
        serverInformationBo.setServer_name(serverInfoBo.getName());
        serverInformationBo.setServer_id(serverInfoBo.getServerId());
        Result serverResult = null;
        boolean flag = false;
        // The in-memory row takes the new name and type now; the type string must parse as an int
        // or NumberFormatException is thrown.
        operationLocalServer.setName(serverInfoBo.getName());
        operationLocalServer.setType(Integer.parseInt(serverInfoBo.getType()));
        // Re-read so the branch choice below compares the submission with the stored values.
        OperationLocalServer server = serverConfigMapper.selectServerConfig();
        //只修改了本机名称
        if (!server.getName().equals(serverInfoBo.getName())
                && server.getType() == Integer.parseInt(serverInfoBo.getType())
                && server.getCenterServerIp().equals(serverInfoBo.getCenterServerIp())) {

            // Rename-only case, where the name differs while type and center IP match: only
            // updateServerName is called and no Redis lock is taken.
            ServerManageBo serverManageBo = new ServerManageBo();
            BeanUtils.copyProperties(serverInfoBo, serverManageBo);
            result = passCmsFeignClient.updateServerName(serverManageBo);
            if (result == null || result.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
                throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
            }

            if(LanguageTypeEnum.EN.getValue().equals(langange)){
                if(operationLocalServer.getName().contains(ServerStatusEnum.SERVER_NAME.getValue())){
                    String name = operationLocalServer.getName().replaceAll(ServerStatusEnum.SERVER_NAME.getValue(), ServerStatusEnum.SERVER_NAME.getCode());
                    operationLocalServer.setName(name);
                }


            }

            int i = serverConfigMapper.updateById(operationLocalServer);

            if (i > 0) {
                flag = true;
            }
        } else {
            //修改集群
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String timeNow = df.format(new Date());
            log.info("timeNow is {}", timeNow);
            // The lock stores the timestamp for 120 seconds; when another change holds it,
            // SERVER_OPERATE_RETRY is thrown without deleting it.
            if (!Boolean.TRUE.equals(stringRedisTemplate.opsForValue().setIfAbsent("server:manage:config", timeNow, 120, TimeUnit.SECONDS))) {
                throw new MixException(BusinessErrorEnum.SERVER_OPERATE_RETRY);
            }
            boolean flags = false;
            // Mandatory 1 skips judgeServer and only handles a master target, so a slave target
            // with mandatory 1 leaves serverResult null and ends in BASE_TOP_SERVER below.
            if (serverInfoBo.getMandatory() == 1) {
                if (ServerManageEnum.MASTER_SERVER.getCode().toString().equals(serverInfoBo.getType())) {
                    // Becoming master records this node's own LAN IP as the center IP.
                    List<Map> localIp = getLocalIp();
                    String ip = getIp(localIp);
                    //修改本地服务器的配置
                    operationLocalServer.setCenterServerIp(ip);

                    serverResult = this.passCmsFeignClient.setMaster(serverInformationBo);
                }
            } else {
                // judgeServer runs its checks before any setMaster or setSlave call and may throw;
                // its boolean decides below whether the local row is written.
                flags = judgeServer(server, serverInfoBo);
                if (ServerManageEnum.MASTER_SERVER.getCode().toString().equals(serverInfoBo.getType())) {
                    List<Map> localIp = getLocalIp();

                    String ip = getIp(localIp);
                    //修改本地服务器的配置
                    operationLocalServer.setCenterServerIp(ip);
                    serverResult = this.passCmsFeignClient.setMaster(serverInformationBo);
                }
                if (ServerManageEnum.SLVAE_SERVER.getCode().toString().equals(serverInfoBo.getType())) {
                    // Slave target: the submitted center address goes both to the slave request as
                    // master_addr and to the local row.
                    serverInformationBo.setMaster_addr(serverInfoBo.getCenterServerIp());
                    operationLocalServer.setCenterServerIp(serverInfoBo.getCenterServerIp());
                    ServerInformationBo serverInfor = new ServerInformationBo();
                    BeanUtils.copyProperties(serverInformationBo, serverInfor);
                    // Inverse mapping: isBackup SERVER_UPGRADE_FALSE sends _backup true and
                    // SERVER_UPGRADE_TRUE sends false, matching how getServerConfigInfo maps
                    // SLAVE-BACKUP and SLAVE.
                    if (ServerManageEnum.SERVER_UPGRADE_FALSE.getValue().equals(serverInfoBo.getIsBackup())) {
                        serverInfor.set_backup(true);
                        operationLocalServer.setIsBackup(ServerManageEnum.SERVER_UPGRADE_FALSE.getValue());
                    }
                    if (ServerManageEnum.SERVER_UPGRADE_TRUE.getValue().equals(serverInfoBo.getIsBackup())) {
                        serverInfor.set_backup(false);
                        operationLocalServer.setIsBackup(ServerManageEnum.SERVER_UPGRADE_TRUE.getValue());
                    }
                    serverResult = this.passCmsFeignClient.setSlave(serverInfor);

                }

            }

            // A missing or unsuccessful remote result releases the lock before throwing.
            if (serverResult == null || serverResult.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {

                stringRedisTemplate.delete("server:manage:config");
                throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);

            }
            log.info("flags:{}", flags);
            // Only when judgeServer returned false is the local row updated; otherwise flag stays
            // false and the method returns false.
            if (!flags) {

                if(LanguageTypeEnum.EN.getValue().equals(langange)){
                    if(operationLocalServer.getName().contains(ServerStatusEnum.SERVER_NAME.getValue())){
                        String name = operationLocalServer.getName().replaceAll(ServerStatusEnum.SERVER_NAME.getValue(), ServerStatusEnum.SERVER_NAME.getCode());
                        operationLocalServer.setName(name);
                    }


                }

                int i = serverConfigMapper.updateById(operationLocalServer);
                if (i > 0) {
                    flag = true;
                }
                log.info("i is :{}", i);
            }
        }
        return flag;

    }

    /**
     * 判断本机属性是否与提交的属性一致
     */
    public boolean getAttribute(OperationLocalServer localServer, ServerInfoBo serverBo) {
        // Returns true only when serverId, centerServerIp, isBackup, name and type all match; the
        // stored numeric type is compared as its string, so type 1 matches "1" but not "01".
        boolean flag = false;
        if (localServer.getServerId().equals(serverBo.getServerId())
                && localServer.getCenterServerIp().equals(serverBo.getCenterServerIp())
                && localServer.getIsBackup().equals(serverBo.getIsBackup())
                && localServer.getName().equals(serverBo.getName())
                && localServer.getType().toString().equals(serverBo.getType())) {
            flag = true;
        }
        return flag;
    }

    /**
     * Copies the submission into a ServerManageDeviceBo, asks DeviceService to count devices and
     * returns true when the channel count is above zero.
     */
    public boolean judgeDevice(String ip, ServerInfoBo serverInfoBo) {
        boolean flag = false;

        String configStr = stringRedisTemplate.opsForValue().get("server:manage:config");
        ServerManageDeviceBo serverManageBo = new ServerManageDeviceBo();
        BeanUtils.copyProperties(serverInfoBo, serverManageBo);
        ChannelDeviceInfoVo channelDeviceInfoVo = this.deviceService.countDevice(serverManageBo);
        flag = channelDeviceInfoVo.getChannelNum() > 0;
        return flag;
    }

    @SneakyThrows
    public boolean judgeServer(OperationLocalServer server, ServerInfoBo serverInfoBo) {
        boolean flag = false;
        String configStr = stringRedisTemplate.opsForValue().get("server:manage:config");
        if (ServerManageEnum.MASTER_SERVER.getCode().toString().equals(serverInfoBo.getType())) {
            // getCenterServerAddr refreshes the local row and probes the center before the device
            // count is taken.
            String centerServerAddr = getCenterServerAddr();
            flag = judgeDevice(centerServerAddr, serverInfoBo);
            if (flag) {
                stringRedisTemplate.delete("server:manage:config");
                throw new MixException(BusinessErrorEnum.DELETE_THE_BINDING_DEVICE);
            }
        }
        if (ServerManageEnum.SLVAE_SERVER.getCode().toString().equals(serverInfoBo.getType())) {
            //备份状态有修改
            if (!server.getIsBackup().equals(serverInfoBo.getIsBackup())) {
                // Stored isBackup equal to SPACE's code as a string marks a node with no backup
                // role; from there a stored master type runs the master-to-slave checks and any
                // other type the slave-to-slave ones.
                if (ServerManageEnum.SPACE.getCode().toString().equals(server.getIsBackup())
                        && !server.getIsBackup().equals(serverInfoBo.getIsBackup())) {
                    //主机切换为备机
                    if (ServerManageEnum.MASTER_SERVER.getCode().equals(server.getType())) {
                        log.info("======The host switches to secondary mode======");
                        //主机下存在备机时不允许切换
                        log.info("Main slave cutter");
                        // getSlave returns only when the cluster has no slaves; otherwise it
                        // throws DELETE_THE_SLAVE.
                        this.getSlave();

                        // flag becomes true only when both getCenterPlan and updateMasterSlave
                        // return true.
                        boolean centerPlan = this.getCenterPlan();
                        //校验新中心节点的localconfig信息
                        boolean masterSlave = this.updateMasterSlave(serverInfoBo);
                        if (centerPlan && masterSlave) {
                            flag = true;
                        }

                    } else {
                        //备机切换备机
                        log.info("======Switch from slave to slave======");
                        // getServers returns normally only with false, because a positive device
                        // check throws inside it.
                        flag = getServers(serverInfoBo);
                        //检查备机是否切换中心节点
                        if (serverInfoBo.getMandatory() == 2 && !server.getCenterServerIp().equals(serverInfoBo.getCenterServerIp())) {
                            log.info("Change the ip address of the slave");
                            boolean updateMasSlv = updateMasterSlave(serverInfoBo);
                            boolean servers = getServers(serverInfoBo);
                            if (updateMasSlv && servers) {
                                flag = true;
                            }

                        }
                    }

                }
                // Submitted isBackup equal to SPACE's code clears the backup role; getServerInfo
                // is called to read the current row, which also refetches and rewrites it.
                if (ServerManageEnum.SPACE.getCode().toString().equals(serverInfoBo.getIsBackup())
                        && !server.getIsBackup().equals(serverInfoBo.getIsBackup())) {
                    //备机切换为备机
                    log.info("======The slave machine switches to the slave machine======");
                    OperationLocalServer operationLocalServer = this.getServerInfo(serverInfoBo);
                    // SERVER_REPLACE is thrown for a slave whose isBackup equals MASTER_SERVER's
                    // code as a string and whose serverId differs from its idcId.
                    if (ServerManageEnum.SLVAE_SERVER.getCode().equals(operationLocalServer.getType())
                            && ServerManageEnum.MASTER_SERVER.getCode().toString().equals(operationLocalServer.getIsBackup())
                            && !operationLocalServer.getServerId().equals(operationLocalServer.getIdcId())) {
                        throw new MixException(BusinessErrorEnum.SERVER_REPLACE);
                    } else {
                        // Mandatory 2 with a changed center IP re-validates the new center and the
                        // device binding.
                        if (serverInfoBo.getMandatory() == 2 && !server.getCenterServerIp().equals(serverInfoBo.getCenterServerIp())) {
                            log.info("Change the ip address of the slave");
                            boolean updateMasSlv = updateMasterSlave(serverInfoBo);
                            boolean servers = getServers(serverInfoBo);
                            if (updateMasSlv && servers) {
                                flag = true;
                            }

                        }

                    }

                }
            }
            else {
                //主机与备机类型未修改
                //判断中心节点ip是否修改
                if (serverInfoBo.getMandatory() == 2 && !server.getCenterServerIp().equals(serverInfoBo.getCenterServerIp())) {
                    // Type and backup role unchanged but the center IP moved under mandatory 2:
                    // only the new center is validated.
                    log.info("Change the ip address of the slave");
                    boolean updateMasSlv = updateMasterSlave(serverInfoBo);

                    if (updateMasSlv) {
                        flag = true;
                    }
                } else {
                    // Otherwise the IS_STORAGE_SERVER value from the local file decides:
                    // SERVER_UPGRADE_FALSE only validates the center, while any other value,
                    // including null when the file or line is missing, runs the master-to-slave
                    // checks.
                    String initServer = getInitServer();
                    log.info("initServer is {}", initServer);
                    if (ServerManageEnum.SERVER_UPGRADE_FALSE.getValue().equals(initServer)) {
                        log.info("Obtain whether the storage server is a host before delivery");
                        flag = this.updateMasterSlave(serverInfoBo);
                    } else {
                        //主机切换备机
                        log.info("Main slave cutter");
                        this.getSlave();
                        boolean centerPlan = this.getCenterPlan();
                        boolean masterSlave = this.updateMasterSlave(serverInfoBo);
                        if (centerPlan && masterSlave) {
                            flag = true;
                        }
                    }
                }
            }

        }
        return flag;
    }

    /**
     * Takes the host before the first colon, e.g. "center:8443" gives "center", probes it, then
     * requires getNewLocalConfig to confirm the target reports master type. Either failure deletes
     * the lock and throws, so a normal return is always true.
     */
    @SneakyThrows
    public boolean updateMasterSlave(ServerInfoBo serverInfoBo) {
        String centerIp = serverInfoBo.getCenterServerIp().split(":")[0];
        log.info("centerIp is {}", centerIp);
        //校验新地址是否存在
        boolean networkOpen = getNetworkOpens(centerIp);
        // A true result from getNetworkOpens is handled here as a failure, with CHECK_FAIL.
        if (networkOpen) {
            stringRedisTemplate.delete("server:manage:config");
            throw new MixException(BusinessErrorEnum.CHECK_FAIL);
        }
        //获取新中心节点的配置信息
        boolean localConfigFlag = this.getNewLocalConfig(serverInfoBo);
        if (!localConfigFlag) {
            stringRedisTemplate.delete("server:manage:config");
            throw new MixException(BusinessErrorEnum.REGISTRATION_FAILED);
        }
        return localConfigFlag;

    }

    /**
     * Looks only at the first row from list(); when it is a slave, devices counted through the
     * center address must be zero or DELETE_THE_BINDING_DEVICE is thrown. Any normal return is
     * false.
     */
    public boolean getServers(ServerInfoBo serverInfoBo) {
        boolean flag = false;
        List<OperationLocalServer> localServer = list();
        if (localServer.get(0).getType().equals(ServerManageEnum.SLVAE_SERVER.getCode())) {
            String centerServerAddr = getCenterServerAddr();
            flag = judgeDevice(centerServerAddr, serverInfoBo);
            if (flag) {
                stringRedisTemplate.delete("server:manage:config");
                throw new MixException(BusinessErrorEnum.DELETE_THE_BINDING_DEVICE);
            }
        }
        return flag;

    }

    /**
     * Queries the slave list with an empty PageBo and throws BASE_TOP_SERVER on a failed code. For
     * English, each server's name and status description are changed in place on the parsed
     * objects. A non-empty list ends in DELETE_THE_SLAVE, so a normal return means no slaves are
     * registered.
     */
    public void getSlave() {

        PageBo pageBo = new PageBo();
        Result result = this.passCmsFeignClient.querySlave(pageBo);
        if (result.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
            stringRedisTemplate.delete("server:manage:config");
            throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
        }
        String s = JSONObject.toJSONString(result.getData());
        JSONObject jsonObject = JSONObject.parseObject(s);
        ServerManage serverManage = JSONObject.parseObject(jsonObject.toString(), ServerManage.class);
        List<ServerManage.Server> serverManageInfos = serverManage.getServers();

        if (CollectionUtil.isNotEmpty(serverManageInfos)) {
            for (ServerManage.Server server : serverManageInfos) {
                if (LanguageTypeEnum.EN.getValue().equals(langange)) {
                    if (server.getName().contains(ServerStatusEnum.SERVER_NAME.getValue())) {
                        String name = server.getName().replaceAll(ServerStatusEnum.SERVER_NAME.getValue(), ServerStatusEnum.SERVER_NAME.getCode());
                        server.setName(name);
                    }

                    if (ServerStatusEnum.SERVER_ONLINE.getCode().equals(server.getStatus())) {
                        server.setDesp(ServerStatusEnum.SERVER_ONLINE.getValue());
                    }
                    if (ServerStatusEnum.SERVER_OFFLINE.getCode().equals(server.getStatus())) {
                        server.setDesp(ServerStatusEnum.SERVER_OFFLINE.getValue());
                    }
                }
            }


        }

        if (serverManageInfos.size() > 0) {
            stringRedisTemplate.delete("server:manage:config");
            throw new MixException(BusinessErrorEnum.DELETE_THE_SLAVE);
        }
    }

    /**
     * Resolves the center address, which refreshes the local row, probes the center and may throw,
     * then returns false.
     */
    public boolean getCenterPlan() {
        boolean flag = false;
        String centerServerAddr = getCenterServerAddr();

        return flag;
    }

    /**
     * Accepts centerServerIp only as a bare authority: parsed as https, it must yield a host and
     * carry no user info, path, query or fragment. For example "center:8443" passes,
     * "center:8443/x" fails on its path and "user@center" on user info; failures delete the lock
     * and throw CHECK_FAIL.
     */
    public boolean getNewLocalConfig(ServerInfoBo serverInfoBo) {
        boolean flag = false;
        Result newResult;
        URI centerUri = URI.create("https://" + serverInfoBo.getCenterServerIp());
        if (centerUri.getHost() == null
                || centerUri.getRawUserInfo() != null
                || !StringUtils.isEmpty(centerUri.getRawPath())
                || centerUri.getRawQuery() != null
                || centerUri.getRawFragment() != null) {
            stringRedisTemplate.delete("server:manage:config");
            throw new MixException(BusinessErrorEnum.CHECK_FAIL);
        }
        // The endpoint is built from the same text, so the call reaches /v1/paas/cms on the
        // submitted host and port, with an empty ServerInfoBo as the body.
        String newIp = "https://" + serverInfoBo.getCenterServerIp() + "/v1/paas/cms";
        ServerInfoBo serverInfo = new ServerInfoBo();
        newResult = this.passCmsFeignClient.getNewIpConfig(URI.create(newIp), serverInfo);
        if (newResult.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
            stringRedisTemplate.delete("server:manage:config");
            throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
        }
        String newLocalConfig = JSONObject.toJSONString(newResult.getData());
        JSONObject localConfig = JSONObject.parseObject(newLocalConfig);
        ServerInfoVo serverInfoVo = JSONObject.parseObject(localConfig.toString(), ServerInfoVo.class);
        // Returns true only when the remote type, lowercased, equals MASTER_SERVER's value; a
        // non-success code has already thrown.
        if (ServerManageEnum.MASTER_SERVER.getValue().equals(serverInfoVo.getType().toLowerCase())) {
            flag = true;
        }

        return flag;
    }


    //获取机主节点地址
    @Override
    @SneakyThrows
    public String getCenterServerAddr() {
        // getServerInfo runs first for its side effect: it refetches the remote config and upserts
        // the local row, so the list() read below sees current data.
        String configStr = stringRedisTemplate.opsForValue().get("server:manage:config");
        ServerInfoBo serverInfoBo = new ServerInfoBo();
        getServerInfo(serverInfoBo);


        List<OperationLocalServer> localServer = list();
        if (CollectionUtil.isEmpty(localServer) || localServer.get(0) == null) {
            stringRedisTemplate.delete("server:manage:config");
            throw new MixException(BusinessErrorEnum.LOCAL_SERVER_CONFIG_NOT_EXIST);
        }
        OperationLocalServer operationLocalServer = localServer.get(0);
        Integer type = operationLocalServer.getType();
        String centerServerIp = "";
        // A center node uses its own LAN IP; any other type uses the stored center address with
        // the port cut off, e.g. "center:8443" gives "center".
        if (LocalServerTypeEnum.CENTER_TYPE.getType().equals(type)) {
            centerServerIp = operationLocalServer.getLocalIp();
        } else {
            centerServerIp = operationLocalServer.getCenterServerIp().split(":")[0];
        }

        log.info("centerServerIp is {}", JSONObject.toJSONString(centerServerIp));

        // A blank IP, like an empty table, is reported as missing local configuration.
        if (StringUtils.isBlank(centerServerIp)) {
            stringRedisTemplate.delete("server:manage:config");
            throw new MixException(BusinessErrorEnum.LOCAL_SERVER_CONFIG_NOT_EXIST);
        }
        //校验中心是否在线
        boolean networkOpen = getNetworkOpens(centerServerIp);
        if (networkOpen) {
            stringRedisTemplate.delete("server:manage:config");
            throw new MixException(BusinessErrorEnum.CHECK_FAIL);
        }
        String uri = "http://" + centerServerIp + ":" + remotePort;
        log.info("【 Obtain the middle service address of the host 】 middle Service IP address:{}  ", uri);
        return uri;


    }

    /**
     * 检测网络是否连通
     */
    public boolean getNetworkOpens(String ip) throws IOException, InterruptedException {
        // Runs /bin/sh -c with the CHECK_IP command followed by the IP, waits for it, joins every
        // stdout line and parses the text as JSON. Returns true only when the lowercased "result"
        // field equals SERVER_UPGRADE_SUCCESS's value; blank output gives false, and an object
        // without "result" throws NullPointerException.
        boolean flag = false;
        //ip作为单引号包裹的shell参数传入，防止命令注入
        String quotedIp = "'" + String.valueOf(ip).replace("'", "'\\''") + "'";
        String networkOpen[] = {"/bin/sh", "-c", ServerManageEnum.CHECK_IP.getValue() + quotedIp};
        log.info("networkOpen is {}", JSONUtil.toJsonStr(networkOpen));
        Process process = Runtime.getRuntime().exec(networkOpen);
        // The process is awaited before its output is read, and destroyed once reading ends.
        process.waitFor();
        //校验是否检测成功
        BufferedReader bufReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
        String line = null;
        StringBuilder builder = new StringBuilder();
        //行读取
        while ((line = bufReader.readLine()) != null) {
            builder.append(line);
            continue;
        }
        process.destroy();
        //关闭资源
        bufReader.close();
        String jsonStr = builder.toString();
        if (StringUtils.isNotBlank(jsonStr)) {
            JSONObject jsonObject = JSONObject.parseObject(jsonStr);
            if (jsonObject != null) {
                String isOpen = jsonObject.get("result").toString();
                if (ServerManageEnum.SERVER_UPGRADE_SUCCESS.getValue().equals(isOpen.toLowerCase())) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * 获取本机的内网ip
     */
    @Override
    public List<Map> getLocalIp() {
        // Returns null when the file at LOCAL_IP_PATH is missing. Each line containing
        // NETWORK_WANADDR or NETWORK_LANADDR becomes its own one-entry map of its first two
        // '='-separated parts, e.g. "NETWORK_LANADDR=" gives an empty value because the -1 limit
        // keeps trailing empty strings. Other lines are skipped, and read errors are logged with
        // whatever was collected returned.
        File file = new File(ServerManageEnum.LOCAL_IP_PATH.getValue());
        if (!file.exists()) {
            return null;
        }
        String line = null;
        List<Map> localIpMap = new ArrayList<>();
        BufferedReader bfReader = null;
        try {
            InputStreamReader reader = new InputStreamReader(new FileInputStream(file));
            bfReader = new BufferedReader(reader);
            while ((line = bfReader.readLine()) != null) {
                Map<String, Object> map = new HashMap<>();
                if (line.contains("NETWORK_WANADDR") || line.contains("NETWORK_LANADDR")) {
                    String[] str = line.split("=", -1);
                    map.put(str[0], str[1]);
                    localIpMap.add(map);
                } else {
                    continue;
                }
            }
            // The finally block closes the reader again; a second close of a BufferedReader has no
            // effect.
            bfReader.close();
        } catch (FileNotFoundException e) {
            log.error(e.getMessage(), e);

        } catch (IOException e) {
            log.error(e.getMessage(), e);
        } finally {
            if (bfReader != null) {
                try {
                    bfReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return localIpMap;
    }


    //获取基础的备机类型
    public String getInitServer() {
        // Reads the same file as getLocalIp and returns the second '='-separated part of the last
        // line containing IS_STORAGE_SERVER; null when the file is missing or has no such line.
        // Read errors are logged, keeping any value already found.
        String initServer = null;
        File file = new File(ServerManageEnum.LOCAL_IP_PATH.getValue());
        if (!file.exists()) {
            return null;
        }
        String line = null;
        BufferedReader bfReader = null;
        try {
            InputStreamReader reader = new InputStreamReader(new FileInputStream(file));
            bfReader = new BufferedReader(reader);
            while ((line = bfReader.readLine()) != null) {
                Map<String, Object> map = new HashMap<>();
                if (line.contains("IS_STORAGE_SERVER")) {
                    String[] str = line.split("=", -1);
                    initServer = str[1];
                }
            }
            bfReader.close();
        } catch (FileNotFoundException e) {
            log.error(e.getMessage(), e);

        } catch (IOException e) {
            log.error(e.getMessage(), e);
        } finally {
            if (bfReader != null) {
                try {
                    bfReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return initServer;
    }


    /**
     * Exposes the IS_STORAGE_SERVER value through the service interface by delegating to
     * getInitServer.
     */
    @Override
    public String getServerConfig() {
        String initServer = this.getInitServer();
        return initServer;
    }
}
