/*
 * Wraps one download path string under the snake-case field download_path.
 */
package com.dratelor.mix.ops.api.vo;

import lombok.Data;

@Data
public class OpsDownloadPathVo {
    private String download_path;
}
