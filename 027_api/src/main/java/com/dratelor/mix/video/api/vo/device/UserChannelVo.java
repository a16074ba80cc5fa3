package com.dratelor.mix.video.api.vo.device;

import java.util.List;

import lombok.Data;

/**
 * 通道权限 (answer of the middle union's list/channel/Permissions)
 */
@Data
public class UserChannelVo {

    private String channelId;

    private List<String> permissions;
}
