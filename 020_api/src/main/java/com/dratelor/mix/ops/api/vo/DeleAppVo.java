package com.dratelor.mix.ops.api.vo;

import lombok.Data;

/**
 * Element of DeleAppListVo; no caller reads a member.
 */
@Data
public class DeleAppVo {
}
