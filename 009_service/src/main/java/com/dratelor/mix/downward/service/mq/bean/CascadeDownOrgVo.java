/*
 * Lombok bean for one organization entry, named in snake_case like the message.
 */
package com.dratelor.mix.downward.service.mq.bean;

import lombok.Data;

/**
 * 组织信息
 */
@Data
public class CascadeDownOrgVo {
    private String org_id;
    private String org_name;
    private String parent_id;
}
