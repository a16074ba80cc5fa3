/*
 * Lombok-backed result holding the cascade GB codes that could not be added.
 */
package com.dratelor.mix.basic.api.vo;

import java.util.List;

import lombok.Data;

@Data
public class AddCascadeAreaVo {
    private List<String> errorCascadeGbCodeList;
}
