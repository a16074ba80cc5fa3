/*
 * Paged channel query filter that inherits paging from Page and adds device SN and channel-number
 * criteria.
 */
package com.dratelor.mix.open.api.bo;

import com.dratelor.mix.common.core.support.page.Page;
import lombok.Data;

@Data
public class QueryChannelsBo extends Page {

    /**
     * 设备sn
     */
    private String deviceSn;

    /**
     * 通道号
     */
    private String channelNum;


}
