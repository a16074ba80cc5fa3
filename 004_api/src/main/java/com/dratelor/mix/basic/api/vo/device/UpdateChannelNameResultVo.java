package com.dratelor.mix.basic.api.vo.device;

import lombok.Data;

/**
 * 通道名称修改结果 (the list is never filled).
 */
@Data
public class UpdateChannelNameResultVo {
}
