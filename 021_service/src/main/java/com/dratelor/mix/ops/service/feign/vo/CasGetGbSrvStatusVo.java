package com.dratelor.mix.ops.service.feign.vo;

import lombok.Data;

/**
 * Reply of cas get_status; no caller reads a member.
 */
@Data
public class CasGetGbSrvStatusVo {
}
