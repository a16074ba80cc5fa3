/*
 * Reports one channel by its GB id, name and serial number, together with a msg text.
 */
package com.dratelor.mix.basic.api.vo.device;

import lombok.Data;

/**
 * 国标通道id修改失败的通道
 */
@Data
public class UpdateGbChannelIdResultVo {

    private String gbChannelId;

    private String gbChannelName;

    private Integer serialNumber;

    private String msg;
}
