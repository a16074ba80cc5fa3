package com.dratelor.mix.video.api.bo.paas;

import java.util.Map;

import lombok.Data;

/**
 * Body of the dms send_cmd call: the command method and its parameters.
 */
@Data
public class PassSendCmdBo {

    private String method;

    private Map<String, Object> param;
}
