/*
 * Holds the list of apps to delete, under the device_id field.
 */
package com.dratelor.mix.ops.api.vo;

import java.util.List;

import lombok.Data;

@Data
public class DeleAppListVo {
    private List<DeleAppVo> device_id; // 删除的app列表
}
