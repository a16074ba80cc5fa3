package com.dratelor.mix.video.service.feign.bo;

import lombok.Data;

/**
 * Answer of MiddleFeignClient.getServer, which nothing calls, so no field is read.
 */
@Data
public class ServerInfoIPBo {
}
