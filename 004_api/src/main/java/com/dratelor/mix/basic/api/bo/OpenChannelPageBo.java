/*
 * Paged channel filter by name, status and cloud identity list, with paging inherited from Page.
 */
package com.dratelor.mix.basic.api.bo;

import com.dratelor.mix.common.core.support.page.Page;

import java.util.List;

import lombok.Data;

@Data
public class OpenChannelPageBo extends Page {
    private String channelName;
    private List<String> cloudIdentityList;
    private String channelStatus;
}
