/*
 * Declares the device-management contract on top of MyBatis-Plus IService<BasicDevice>, so
 * implementations offer generic BasicDevice CRUD next to these domain operations. The methods
 * cover device creation (single, batch, ONVIF, GB and cascade), update, delete and move. They also
 * cover lookups by serial number, channel id or connect code, listing and enabling channels, and
 * reboot commands with their log. Several write methods return the records they created rather
 * than a flag, and the paging methods return MyBatis-Plus Page objects.
 */
package com.dratelor.mix.basic.service.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.dratelor.mix.basic.api.bo.OpenChannelPageBo;
import com.dratelor.mix.basic.api.bo.ServerManageDeviceBo;
import com.dratelor.mix.basic.api.bo.device.AddBatchOnviefBo;
import com.dratelor.mix.basic.api.bo.device.AddCascadeDeviceBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceChannelQueryBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceDeleteBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceExampleBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceMoveBo;
import com.dratelor.mix.basic.api.bo.device.CloudSeeDeviceQueryBo;
import com.dratelor.mix.basic.api.bo.device.DeviceRebootBo;
import com.dratelor.mix.basic.api.bo.device.DeviceRebootLogBo;
import com.dratelor.mix.basic.api.bo.device.EnableChannelBo;
import com.dratelor.mix.basic.api.bo.device.FindChannelListBo;
import com.dratelor.mix.basic.api.bo.device.GBDeviceBo;
import com.dratelor.mix.basic.api.bo.device.OnvifDeviceQueryBo;
import com.dratelor.mix.basic.api.bo.device.QueryChannelsBo;
import com.dratelor.mix.basic.api.bo.device.QueryDeviceBo;
import com.dratelor.mix.basic.api.bo.device.QuerySnByConnectCodeBo;
import com.dratelor.mix.basic.api.bo.device.QuerySnByRealSnBo;
import com.dratelor.mix.basic.api.bo.device.ServerInforBo;
import com.dratelor.mix.basic.api.bo.device.UpdateDeviceNameBo;
import com.dratelor.mix.basic.api.bo.device.UpdateGbDeviceChannelIdBo;
import com.dratelor.mix.basic.api.vo.device.AddCascadeDeviceVo;
import com.dratelor.mix.basic.api.vo.device.ChannelDeviceInfoVo;
import com.dratelor.mix.basic.api.vo.device.ChannelsVo;
import com.dratelor.mix.basic.api.vo.device.DeviceChannelQueryVo;
import com.dratelor.mix.basic.api.vo.device.DeviceRebootLogVo;
import com.dratelor.mix.basic.api.vo.device.OpenChannelPageVo;
import com.dratelor.mix.basic.api.vo.device.QuerySnByConnectCodeVo;
import com.dratelor.mix.basic.api.vo.device.QuerySnByRealSnVo;
import com.dratelor.mix.basic.service.model.device.BasicCloudSeeDevice;
import com.dratelor.mix.basic.service.model.device.BasicDevice;
import com.dratelor.mix.basic.service.model.device.BasicDeviceVideoChannel;
import com.dratelor.mix.basic.service.model.device.BasicOnvifDevice;
import com.dratelor.mix.basic.service.model.device.ChannelDeviceInfo;

import java.util.List;

import org.springframework.web.bind.annotation.RequestBody;

/**
 * Return types mix entities such as BasicDevice and BasicDeviceVideoChannel with API view objects,
 * so callers must check which one a method gives back.
 */
public interface DeviceService extends IService<BasicDevice> {

    /**
     * 添加设备
     *
     * @param basicDeviceBo
     *            设备对象
     * @return 添加的设备
     */
    BasicDevice saveDevice(BasicDeviceBo basicDeviceBo);

    /**
     * 编辑设备信息
     *
     * @param basicDeviceBo
     *            设备对象
     * @return 编辑后的设备
     */
    BasicDevice updateDevice(BasicDeviceBo basicDeviceBo);

    /**
     * 删除设备
     *
     * @param basicDeviceDeleteBo
     *            设备对象
     * @return 是否删除成功
     */
    Boolean deleteDevice(BasicDeviceDeleteBo basicDeviceDeleteBo);

    /**
     * 根据deviceId查询设备信息
     *
     * @param deviceId
     *            设备id
     * @return 设备信息
     */
    BasicDevice getDeviceById(String deviceId);

    /**
     * 移动设备
     *
     * @param basicDeviceMoveBo
     *            设备对象
     * @return 是否移动成功
     */
    Boolean move(BasicDeviceMoveBo basicDeviceMoveBo);

    /**
     * 根据snCodeget相关设备信息
     *
     * @param basicDeviceChannelQueryBo
     *            设备对象
     * @return 结果
     */
    DeviceChannelQueryVo queryDeviceByDeviceSn(BasicDeviceChannelQueryBo basicDeviceChannelQueryBo);

    /**
     * 搜索ONVIF设备
     * 
     * @param onvifDeviceQueryBo
     *            onvif协议查询
     * @return 结果
     */
    List<BasicOnvifDevice> searchOnvifDevice(OnvifDeviceQueryBo onvifDeviceQueryBo);

    /**
     * 批量添加设备
     *
     * @param basicDeviceBoList
     *            设备集合
     * @return 是否添加成功
     */
    Boolean saveBatchDevice(List<BasicDeviceBo> basicDeviceBoList);

    /**
     * 查询设备
     *
     * @param basicDeviceExampleBo
     *            设备查询对象
     * @return 设备列表
     */
    List<BasicDevice> getlist(BasicDeviceExampleBo basicDeviceExampleBo);

    /**
     * 查询所有魔视设备信息
     *
     * @param basicDeviceQueryBo
     *            查询参数
     * @return 设备列表
     */
    List<BasicCloudSeeDevice> searchCloudSee(CloudSeeDeviceQueryBo basicDeviceQueryBo);

    /**
     * 根据频道id查询对应的国标通道的主域和设备id
     *
     * @param channelId
     *            频道id
     * @return 通道设备信息
     */
    ChannelDeviceInfo selectChannelDeviceInfoByChannelId(String channelId);

    /**
     * 根据序列号列表查询视频通道集合
     *
     * @param findChannelListBo
     *            FindChannelListBo
     * @return List<BasicDeviceVideoChannel>
     */
    List<BasicDeviceVideoChannel> findChannelList(FindChannelListBo findChannelListBo);

    /**
     * 根据通道列表批量查询ChannelDeviceInfo列表
     *
     * @param channelIds
     *            List<String>
     * @return ChannelDeviceInfo列表
     */
    List<ChannelDeviceInfo> selectChannelDeviceInfoByChannelIds(List<String> channelIds);

    /**
     * 获取国标设备ID和通道ID type == 99 是国标  type == 3 是设备
     *
     * @param gbCode
     *            类型编码
     * @return String
     */
    String getGBId(int gbCode);

    /**
     * 设备分页查询
     *
     * @param queryDeviceBo
     *            查询参数
     * @return result
     */
    Page<BasicDevice> queryPage(QueryDeviceBo queryDeviceBo);

    /**
     * 根据sn获取对象
     *
     * @param deleteDeviceBo deleteDeviceBo
     * @return List<String>
     * */
    List<String> getBySns(BasicDeviceDeleteBo deleteDeviceBo);

    /**
     * 启用/禁用、音视频设备
     *
     * @param enableChannelBo enableChannelBo
     * @return boolean
     * */
    boolean enableChannel(EnableChannelBo enableChannelBo);

    /**
     * 国标设备录入
     *
     * @param gbDeviceBo gbDeviceBo
     * @return List<BasicDevice>
     * */
    List<BasicDevice> addGb(GBDeviceBo gbDeviceBo);

    /**
     * 添加视频设备的视频通道
     *
     * @param basicDevice 设备
     * @param basicDeviceBo 接口设备对象
     * @param firstEnabled true 为启用 false为禁用
     */
    void insertOrUpdateChannel(BasicDevice basicDevice, BasicDeviceBo basicDeviceBo, Boolean firstEnabled);

    /**
     * Returns a String rather than a boolean, so the caller reads the outcome of the reboot
     * command from text.
     */
    String sendRebootCmd(DeviceRebootBo deviceRebootBo);

    /**
     * The reboot history is paged as DeviceRebootLogVo and is separate from the device entities.
     */
    Page<DeviceRebootLogVo> getRebootLogPage(DeviceRebootLogBo deviceRebootLogBo);

    /**
     * Produces the same OpenChannelPageVo pages as BasicDeviceVideoChannelService.openChannelPage,
     * but the criteria come in an OpenChannelPageBo instead of a ChannelPageQuery.
     */
    Page<OpenChannelPageVo> openChannelPage(OpenChannelPageBo openChannelPageBo);

    /**
     * Returns the list of created BasicDevice rows rather than a success flag, unlike
     * saveBatchDevice.
     */
    List<BasicDevice> addBatchOnvief(AddBatchOnviefBo addBatchOnviefBos);

    /**
     * Declared with a raw List, so the element type is not fixed by the contract and callers must
     * cast.
     */
    List updateGbChannelId(UpdateGbDeviceChannelIdBo gbDeviceBo);

    /**
     * Also returns a raw List; the element type depends on the implementation.
     */
    List updateDeviceName(UpdateDeviceNameBo updateDeviceNameBo);

    /**
     * Takes the same GBDeviceBo as addGb and returns the same list type, so the two differ only in
     * what their implementations do.
     */
    List<BasicDevice> addBatchGb(GBDeviceBo gbDeviceBo);

    /**
     * Returns every match as a plain list.
     */
    List<OpenChannelPageVo> getChannels(QueryChannelsBo QueryChannelsBo);
    /**
     * Takes the same QueryChannelsBo as getChannels but returns one Page of ChannelsVo instead of
     * the full OpenChannelPageVo list.
     */
    Page<ChannelsVo> getChannelList(QueryChannelsBo queryChannelsBo);

    /**
     * Maps a QuerySnByRealSnBo to a single QuerySnByRealSnVo, not a list.
     */
    QuerySnByRealSnVo selectSnByRealSn(@RequestBody QuerySnByRealSnBo bo);

    /**
     * Like selectSnByRealSn, it returns one result object, here QuerySnByConnectCodeVo.
     */
    QuerySnByConnectCodeVo selectSnByConnectCode(QuerySnByConnectCodeBo bo);

    /**
     * Returns a single ChannelDeviceInfoVo for the server criteria, while getIdcId returns a list
     * of the same type.
     */
    ChannelDeviceInfoVo countDevice(ServerManageDeviceBo serverManageDeviceBo);

    /**
     * Shares ChannelDeviceInfoVo with countDevice but returns a list of entries for the given
     * ServerInforBo.
     */
    List<ChannelDeviceInfoVo> getIdcId(ServerInforBo serverInforBo);

    /**
     * 级联创建设备
     * @param addCascadeDeviceBo
     * @return
     */
    AddCascadeDeviceVo saveBatchCascadeDevice(AddCascadeDeviceBo addCascadeDeviceBo);

}
