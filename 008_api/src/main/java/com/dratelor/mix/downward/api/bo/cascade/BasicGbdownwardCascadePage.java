/*
 * Paged query for cascade channels that extends MyBatis-Plus Page, so paging settings travel with
 * the filter fields, where only areaId is required.
 */
package com.dratelor.mix.downward.api.bo.cascade;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import lombok.Data;
import lombok.ToString;

import javax.validation.constraints.NotBlank;

/**
 * Lombok's generated equals and hashCode leave out Page's fields by default.
 */
@Data
@ToString
public class BasicGbdownwardCascadePage extends Page {

    private String channelName;

    private Integer channelStatus;

    @NotBlank
    private String areaId;

    private String sipServerId;

    private Integer retrievalStatus;
}
