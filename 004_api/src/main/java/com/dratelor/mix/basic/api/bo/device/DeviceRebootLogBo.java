/*
 * Carries the filters for querying device reboot logs, by area, area list, user or cloud identity,
 * with paging inherited from the project's Page type.
 */
package com.dratelor.mix.basic.api.bo.device;

import com.dratelor.mix.common.core.support.page.Page;

import java.util.List;

import lombok.Data;

@Data
public class DeviceRebootLogBo extends Page {

    /**
     * 大区编码
     */
    private String areaId;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 大区编码列表
     */
    private List areaIds;

    /**
     * 云身份标识
     */
    private String cloudIdentity;


}
