/*
 * Wraps the preset list result as a list of PtzPresetsGet entries.
 */
package com.dratelor.mix.open.api.vo.ptz;

import java.util.List;
import lombok.Data;

/**
 * @Description: 获取预置点列表
 */
@Data
public class PtzPresetsGetVo {
    private List<PtzPresetsGet> presetsList;
}
