package com.dratelor.mix.open.api.vo.ptz;

import lombok.Data;

/**
 * 预置点删除
 */
@Data
public class PtzPresetDeleteVo {}
