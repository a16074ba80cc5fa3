/*
 * Carries the paging fields inherited from Page plus device filters on area, status, name, SN,
 * IDs, classification and cloud settings.
 */
package com.dratelor.mix.basic.api.bo.device;

import com.dratelor.mix.common.core.support.page.Page;
import lombok.Data;

import java.util.List;

/**
 * @Description : 用于存放查询设备的数据
 */
@Data
public class QueryDeviceBo extends Page {
    private String areaId;
    private Integer deviceStatus;
    private String name;
    private String areaName;
    private String userId;
    private String orderBy;
    /**
     * Starts as true, so the sort stays ascending unless a caller clears it.
     */
    private Boolean isAsc = true;
    private String classify;
    private String businessType;
    private String addMethod;
    private String sn;
    private List<String> ids;
    private String cloudType;
    private String cloudIdentity;
}
