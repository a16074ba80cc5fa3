/*
 * One preset entry, pairing a numeric presetId with its presetName.
 */
package com.dratelor.mix.open.api.vo.ptz;

import lombok.Data;

/**
 * @Description: 存储vo 预置点
 */
@Data
public class PtzPresetsGet {
    private Integer presetId;
    private String presetName;
}
