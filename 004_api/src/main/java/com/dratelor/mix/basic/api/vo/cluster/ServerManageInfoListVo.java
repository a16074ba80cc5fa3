/*
 * Splits server management records into two lists, host servers and slave servers, each with
 * Lombok accessors.
 */
package com.dratelor.mix.basic.api.vo.cluster;

import java.util.List;

import lombok.Data;

@Data
public class ServerManageInfoListVo {

    private List<ServerManageInfoVo> hostServerList;

    private List<ServerManageInfoVo> slaveServerList;
}
