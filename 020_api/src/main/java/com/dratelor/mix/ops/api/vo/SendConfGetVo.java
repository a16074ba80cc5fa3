/*
 * Wraps a single sendUrl string with Lombok-generated accessors and equality.
 */
package com.dratelor.mix.ops.api.vo;

import lombok.Data;

@Data
public class SendConfGetVo {
    private String sendUrl;
}
