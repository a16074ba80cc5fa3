package com.dratelor.mix.upms.service.model;

import com.baomidou.mybatisplus.annotation.TableName;
import com.dratelor.mix.common.core.model.CommonModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 版本发布信息; the newest by create_time is the current version.
 */
@Data
@TableName("upms_version")
@EqualsAndHashCode(callSuper = true)
public class Version extends CommonModel {
    /** 版本号 */
    private String version;
    /** 说明 */
    private String remark;
}
