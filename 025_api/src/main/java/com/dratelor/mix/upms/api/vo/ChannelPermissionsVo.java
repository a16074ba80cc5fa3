package com.dratelor.mix.upms.api.vo;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission codes of one channel; starts as an empty list, because a grant with a blank
 * permission never sets it.
 */
@Data
public class ChannelPermissionsVo {

    private String channelId;

    private List<String> permissions = new ArrayList<>();
}
