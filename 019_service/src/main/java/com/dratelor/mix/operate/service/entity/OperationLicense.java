package com.dratelor.mix.operate.service.entity;

import com.dratelor.mix.common.core.model.CommonModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 * 授权表 operation_license
 * </p>
 *
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class OperationLicense extends CommonModel {

    private String licenseName;

    /**
     * key=value lines of the file as JSON.
     */
    private String licenseJson;

    /**
     * Whole file text, lines ended by '\n'.
     */
    private String licenseInfo;
}
