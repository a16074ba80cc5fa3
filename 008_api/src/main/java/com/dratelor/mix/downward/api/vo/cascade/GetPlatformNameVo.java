/*
 * Pairs a record id with its sipServerId and sipServerName.
 */
package com.dratelor.mix.downward.api.vo.cascade;

import lombok.Data;

/**
 * 平台名称
 */
@Data
public class GetPlatformNameVo {

    private String id;

    private String sipServerId;

    private String sipServerName;
}
