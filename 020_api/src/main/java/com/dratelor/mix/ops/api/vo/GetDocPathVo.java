/*
 * Holds the Chinese and English documentation file locations as strings.
 */
package com.dratelor.mix.ops.api.vo;

import lombok.Data;

@Data
public class GetDocPathVo {
    private String docPathZH; // 中文说明文件地址
    private String docPathEN; // 英文说明文件地址
}
