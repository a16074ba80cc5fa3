package com.dratelor.mix.open.service.feign.vo.license;

import lombok.Data;

/**
 * The stored licence as the middle union returns it; only the licence text is read.
 */
@Data
public class OperationLicenseVo {

    /**
     * 证书内容, lines separated by '\n'
     */
    private String licenseInfo;
}
