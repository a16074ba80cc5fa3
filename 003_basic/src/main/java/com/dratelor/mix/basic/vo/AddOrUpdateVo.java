package com.dratelor.mix.basic.vo;

import lombok.Data;

/**
 * Payload of the dgm add/update/delete answers; no caller reads a field of it.
 */
@Data
public class AddOrUpdateVo {
}
