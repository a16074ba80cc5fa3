package com.dratelor.mix.basic.vo;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * 级联时返回结果中的本地SIP服务器信息.
 *
 */
@Data
public class AddGbDownloadCascadeResultVo {

  /**
   * SIP服务器编号.
   */
  @JsonProperty("sip_server_id")
  private String localSipServerId;

  /**
   * SIP服务器域.
   */
  @JsonProperty("sip_server_domain")
  private String localSipServerDomain;

  /**
   * SIP服务器IP.
   */
  @JsonProperty("sip_server_ip")
  private String localSipServerIp;

  /**
   * SIP服务器端口.
   */
  @JsonProperty("sip_server_port")
  private Integer localSipServerPort;
}
