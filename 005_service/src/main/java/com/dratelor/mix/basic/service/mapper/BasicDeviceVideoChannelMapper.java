/*
 * Declares MyBatis-Plus data access for BasicDeviceVideoChannel rows. BaseMapper gives generic
 * CRUD, one lookup carries its SQL inline in an annotation, and the other methods run mapped
 * statements found by method name. Several methods wrap their argument with @Param, so their
 * statements reach fields through that prefix, such as bo.connectCode, rather than by bare
 * property name.
 */
package com.dratelor.mix.basic.service.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.dratelor.mix.basic.api.bo.device.BasicChannelPageQuery;
import com.dratelor.mix.basic.api.bo.device.ChannelDeviceBo;
import com.dratelor.mix.basic.api.bo.device.ChannelPageQuery;
import com.dratelor.mix.basic.api.bo.device.QueryChannelsBo;
import com.dratelor.mix.basic.api.bo.device.QuerySnByConnectCodeBo;
import com.dratelor.mix.basic.api.bo.device.QuerySnByRealSnBo;
import com.dratelor.mix.basic.api.vo.device.ChannelDeviceInfoVo;
import com.dratelor.mix.basic.api.vo.device.ChannelDeviceVo;
import com.dratelor.mix.basic.api.vo.device.ChannelsVo;
import com.dratelor.mix.basic.api.vo.device.OpenChannelPageVo;
import com.dratelor.mix.basic.api.vo.device.QuerySnByConnectCodeVo;
import com.dratelor.mix.basic.api.vo.device.QuerySnByRealSnVo;
import com.dratelor.mix.basic.service.model.device.BasicDeviceVideoChannel;
import com.dratelor.mix.basic.service.model.device.ChannelDeviceInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 *<p>Description: 国标设备视频通道表 Mapper 接口</p >
 *
 */
public interface BasicDeviceVideoChannelMapper extends BaseMapper<BasicDeviceVideoChannel> {

    /**
     * The script form lets foreach expand the list: ids ["a", "b"] renders id in (?,?), each value
     * bound through #{id}. The list must hold at least one id, because an empty one emits no
     * parentheses and leaves in with nothing after it.
     */
    @Select("<script>" +
        "select *" +
        " from basic_device_video_channel" +
        " where id in" +
        "<foreach collection='ids' item='id' open='(' separator=',' close=')'>" +
        "#{id}" +
        "</foreach>" +
        "</script>")
    List<BasicDeviceVideoChannel> listAllByIds(@Param("ids") List<String> ids);
    /**
     * 获取通道设备信息vo
     * @param channelId
     */
    ChannelDeviceInfo selectChannelDeviceInfoByChannelId(String channelId);

    /**
     * 获取通道设备信息vo
     * @param ids
     */
    List<ChannelDeviceInfo> selectChannelDeviceInfoByChannelIds(@Param("ids") List<String> ids);

    /**
     * <p>
     * selectChannelIdList 获取所有设备的认证串（ID,DEVICEID,NODECONFIG）
     * <p>
     *
     * @return java.util.List<com.dratelor.mix.basic.api.vo.device.ChannelDeviceVo>
     */
    List<ChannelDeviceVo> selectChannelIdList();

    Integer queryAllVideoChannelCount(@Param("cloudIdentity") String cloudIdentity,
        @Param("businessType") String businessType, @Param("deviceId") String deviceId);

    /**
     * The return type is void, so the count of updated rows is not passed back to callers.
     */
    void updateDeleteStatus(@Param("deviceIdList") List<String> deviceIdList);


    /**
     * <p>
     * openChannelPage 分页查询通道
     * <p>
     *
     * @param channelPageQuery
     * @return com.baomidou.mybatisplus.extension.plugins.pagination.Page<com.dratelor.mix.basic.api.vo.device.OpenChannelPageVo>
     */
    Page<OpenChannelPageVo> openChannelPage(
        @Param("channelPage") ChannelPageQuery channelPageQuery);

    /**
     * The single object parameter has no annotation, so the statement reads its properties by bare
     * name.
     */
    List<OpenChannelPageVo> getChannels(QueryChannelsBo bo);

    Page<ChannelsVo> getChannelList(BasicChannelPageQuery bo);

    QuerySnByRealSnVo selectSnByRealSn(@Param("bo") QuerySnByRealSnBo bo);

    /**
     * The device sn, channel serial number and cloud identity of the channel whose connect_code is
     * bo.connectCode.
     */
    QuerySnByConnectCodeVo selectSnByConnectCode(@Param("bo") QuerySnByConnectCodeBo bo);

    /**
     * The statement iterates the list under the name channelDeviceBos.
     */
    List<ChannelDeviceInfoVo> getIdcId(@Param("channelDeviceBos")List<ChannelDeviceBo> channelDeviceBos);
}
