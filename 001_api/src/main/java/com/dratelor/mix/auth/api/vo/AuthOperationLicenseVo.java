package com.dratelor.mix.auth.api.vo;

import lombok.Data;

/**
 * The stored licence as /v3/operat/license/get returns it; only the licence text is read.
 */
@Data
public class AuthOperationLicenseVo {

    /**
     * 证书内容, lines separated by '\n'
     */
    private String licenseInfo;
}
