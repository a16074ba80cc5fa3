/*
 * Carries the paging fields inherited from Page plus device SN and channel-number filters.
 */
package com.dratelor.mix.basic.api.bo.device;

import com.dratelor.mix.common.core.support.page.Page;
import lombok.Data;

/**
 * @Description : 用于存放查询设备通道数据
 */
@Data
public class QueryChannelsBo extends Page {
    private String deviceSn;
    private String channelNum;
}
