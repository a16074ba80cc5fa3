package com.dratelor.mix.basic.service.model.device;

import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceBo;
import com.dratelor.mix.basic.vo.GBDeviceSipServerVo;
import com.dratelor.mix.basic.vo.GetDeviceInfoVo;
import com.dratelor.mix.common.core.model.CommonModel;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;

/**
 * 设备. Sent as a RabbitMQ payload, so it stays Serializable (through CommonModel).
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("basic_device")
public class BasicDevice extends CommonModel {

    /** 名称 */
    private String name;
    /** 真实名称 */
    private String realName;
    /** sn */
    private String sn;
    /** 设备类型 */
    private String type;
    /** 分类 */
    private String classify;
    /** 业务类型 */
    private String businessType;
    /** 添加方式 */
    private Integer addingMethod;
    /** 厂商 */
    private String manufacturer;
    /** 区域id */
    private String areaId;
    /** ip, AES-GCM encrypted with the device key */
    private String ip;
    /** SHA-256 hex of the plain ip */
    private String ipSha256;
    /** 端口 */
    private Integer port;
    /** 用户名 */
    private String loginName;
    /** 密码, AES-GCM encrypted with the device key */
    private String loginPassword;
    /** the device key, wrapped by the crypto agent */
    private String aesKey;
    /** 扩展信息 (JSON) */
    private String extend;
    /** 备注 */
    private String remark;
    /** 经度 */
    private String longitude;
    /** 纬度 */
    private String latitude;
    /** 位置 */
    private String position;
    /** 标签 */
    private String tag;
    /** 视频通道个数 */
    private Integer videoInputChannelCount;
    /** 报警输入通道个数 */
    private Integer alarmInputChannelCount;
    /** 报警输出通道个数 */
    private Integer alarmOutChannelCount;
    /** 设备状态 */
    private Integer deviceStatus;
    /** 码流模式 */
    private Integer streamMode;
    /** 是否内网 */
    private String intranet;
    /** 上云标识 */
    private String cloudIdentity;
    /** 上云类型 */
    private String cloudType;
    /** 所属服务器 idc id */
    private String idcId;
    /** 设备统一编码 */
    private String gbDeviceCode;

    /** 区域名称 */
    @TableField(exist = false)
    private String areaName;
    /** 所属服务器 ip */
    @TableField(exist = false)
    private String serverIp;
    @TableField(exist = false)
    private List<BasicDeviceVideoChannel> basicDeviceVideoChannels;
    @TableField(exist = false)
    private List<BasicDeviceAlarmInputChannel> basicDeviceAlarmInputChannels;
    @TableField(exist = false)
    private List<BasicDeviceAlarmOutputChannel> basicDeviceAlarmOutputChannels;

    public BasicDevice() {
    }

    /**
     * Only properties whose name and type match the Bo are copied.
     */
    public BasicDevice(BasicDeviceBo basicDeviceBo) {
        BeanUtils.copyProperties(basicDeviceBo, this);
    }

    /**
     * GB device: the SIP server answer goes into extend, its ip and port become the device's (port
     * 80 when none is given), as in the batch GB add.
     */
    public BasicDevice(BasicDeviceBo basicDeviceBo, GBDeviceSipServerVo sipServerVo) {
        this(basicDeviceBo);
        this.extend = JSONUtil.toJsonStr(sipServerVo);
        this.ip = sipServerVo.getSipServerIp();
        this.port = StringUtils.isNotBlank(sipServerVo.getSipServerPort()) ? Integer.parseInt(sipServerVo.getSipServerPort()) : 80;
    }

    /**
     * Cloud device: what the dms device info tells; the caller adds the request's fields.
     */
    public BasicDevice(GetDeviceInfoVo deviceInfoVo) {
        this.sn = deviceInfoVo.getDevice_id();
        this.name = deviceInfoVo.getDevice_name();
        this.realName = deviceInfoVo.getDevice_name();
        this.ip = deviceInfoVo.getDevice_ip();
        this.videoInputChannelCount = deviceInfoVo.getChannel_cnt();
        this.alarmInputChannelCount = deviceInfoVo.getAlarm_input_cnt();
        this.alarmOutChannelCount = deviceInfoVo.getAlarm_output_cnt();
    }

    /**
     * Cascade batch add: the Bo's fields under the given cloud identity.
     */
    public BasicDevice(BasicDeviceBo basicDeviceBo, String cloudIdentity) {
        this(basicDeviceBo);
        this.cloudIdentity = cloudIdentity;
    }
}
