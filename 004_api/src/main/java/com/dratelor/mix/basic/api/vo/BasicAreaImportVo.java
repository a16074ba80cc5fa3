package com.dratelor.mix.basic.api.vo;

import lombok.Data;

/**
 * 区域导入结果 (only in AreaServiceImpl.removeDuplicate).
 */
@Data
public class BasicAreaImportVo {
}
