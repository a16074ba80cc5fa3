package com.dratelor.mix.basic.api.vo.dict;

import lombok.Data;

/**
 * Result type of a BasicDictGroupMapper statement that is not called.
 */
@Data
public class BasicDictGroupVo {
}
