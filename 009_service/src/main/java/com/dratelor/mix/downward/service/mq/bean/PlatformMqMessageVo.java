/*
 * Generic envelope for platform MQ messages: header fields plus a payload whose type is set by T.
 */
package com.dratelor.mix.downward.service.mq.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

/**
 * MQ消息
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlatformMqMessageVo<T> {
    private String message_id;
    private String message_source;
    private String message_type;
    private String push_time;
    /**
     * The payload binds to T only when the caller gives Jackson the full generic type.
     */
    private T data;
}
