/*
 * Lombok-generated holder tying an upper SIP server id, cascade id and channel id together; its
 * setters return this, so calls can be chained.
 */
package com.dratelor.mix.downward.service.model.cascade;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class BasicGbdownToUpCascadeChannelRel {
    private String upSipServerId;
    private Long upCascadeId;
    private String upChannelId;

}
