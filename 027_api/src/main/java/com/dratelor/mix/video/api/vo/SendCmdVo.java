package com.dratelor.mix.video.api.vo;

import lombok.Data;

/**
 * 设备命令透传结果; the command result is returned untyped, so no field is read.
 */
@Data
public class SendCmdVo {
}
