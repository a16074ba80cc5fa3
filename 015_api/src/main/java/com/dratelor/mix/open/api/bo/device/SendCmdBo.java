package com.dratelor.mix.open.api.bo.device;

import java.util.Map;

import lombok.Data;

/**
 * Body of the dms send_cmd call: the command method and its parameters.
 */
@Data
public class SendCmdBo {

    private String method;

    private Map<String, Object> param;
}
