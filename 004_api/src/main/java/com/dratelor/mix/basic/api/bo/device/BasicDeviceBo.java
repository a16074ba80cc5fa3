package com.dratelor.mix.basic.api.bo.device;

import com.dratelor.mix.common.core.model.CommonModel;

import java.util.List;

import javax.validation.constraints.Max;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 设备: the fields and validation groups of UpdateDeviceBo, plus type, validateCode, updateCache.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class BasicDeviceBo extends CommonModel {

    private List<BasicDeviceVideoChannelBo> basicDeviceVideoChannelBos;

    private List<BasicDeviceAlarmInputChannelBo> basicDeviceAlarmInputChannelBos;

    private List<BasicDeviceAlarmOutputChannelBo> basicDeviceAlarmOutputChannelBos;

    /**
     * 名称
     */
    private String name;
    /**
     * 真实名称
     */
    private String realName;

    /**
     * 设备状态
     */
    private Integer deviceStatus;

    /**
     * 添加方式
     */
    private Integer addingMethod;

    /**
     * 厂商
     */
    private String manufacturer;

    /**
     * 区域id
     */
    private String areaId;

    /**
     * sn
     */
    private String sn;

    /**
     * ip
     */
    @NotBlank(groups = DeviceValidateFactory.OnvifBatch.class)
    private String ip;

    /**
     * Unlike ip, this field has no constraint in any validation group, so it may be null or blank.
     */
    private String ipSha256;

    /**
     * 端口
     */
    @NotNull(groups = {DeviceValidateFactory.OnvifBatch.class, DeviceValidateFactory.IPOnvifAdd.class})
    @Max(value = 65535, groups = {DeviceValidateFactory.CloudSingleAdd.class, DeviceValidateFactory.IPOnvifAdd.class})
    private Integer port;

    /**
     * 用户名
     */
    @NotBlank(groups = {DeviceValidateFactory.IPOnvifAdd.class, DeviceValidateFactory.OnvifBatch.class,
            DeviceValidateFactory.HKDHAdd.class})
    private String loginName;
    /**
     * 密码
     */
    @NotBlank(groups = {DeviceValidateFactory.GBAdd.class, DeviceValidateFactory.IPOnvifAdd.class,
            DeviceValidateFactory.OnvifBatch.class, DeviceValidateFactory.HKDHAdd.class})
    private String loginPassword;
    /**
     * 扩展信息
     */
    private String extend;
    /**
     * 备注
     */
    private String remark;
    /**
     * 经度
     */
    private String longitude;
    /**
     * 纬度
     */
    private String latitude;
    /**
     * 视频通道个数
     */
    private Integer videoInputChannelCount;
    /**
     * 报警输入通道个数
     */
    private Integer alarmInputChannelCount;
    /**
     * 报警输出通道个数
     */
    private Integer alarmOutChannelCount;
    /**
     * 分类
     */
    private String classify;
    /**
     * 位置
     */
    private String position;
    /**
     * 业务类型
     */
    private String businessType = "business_video";
    /**
     * 标签
     */
    private String tag;

    /**
     * 码流模式
     */
    private Integer streamMode;

    /**
     * 是否内网
     */
    private String intranet;

    /**
     * This field has no validation constraint in any group.
     */
    private String cloudIdentity;


    /**
     * This field has no validation constraint in any group.
     */
    private String cloudType;

    /**
     * 设备类型
     */
    private String type;

    /**
     * 设备验证码(云设备添加时作为密码)
     */
    private String validateCode;

    /**
     * 是否更新cache
     */
    private Boolean updateCache = true;
}
