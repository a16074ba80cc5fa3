package com.dratelor.mix.basic.api.bo.dict;

import lombok.Data;

/**
 * Parameter of BasicDictGroupMapper.getDictGroupPageList (not called).
 */
@Data
public class FindDictGroupPageBo {
}
