package com.dratelor.mix.video.service.feign.bo;

import lombok.Data;

/**
 * Body of MiddleFeignClient.getServer, which nothing calls, so no field is used.
 */
@Data
public class ServerInfoBo {
}
