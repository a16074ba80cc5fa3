/*
 * Request body that names the upgrade file to delete by its signature.
 */
package com.dratelor.mix.file.api.bo;

import lombok.Data;

@Data
public class UpgradeFileDeleteBo {
    /**
     * 文件签名
     */
    private String fileSign;
}
