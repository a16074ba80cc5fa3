/*
 * Response holder for a single service download token, with accessors generated by Lombok.
 */
package com.dratelor.mix.file.api.vo;

import lombok.Data;

@Data
public class GetServiceTokenVo {
    private String serviceDownloadToken;
}
