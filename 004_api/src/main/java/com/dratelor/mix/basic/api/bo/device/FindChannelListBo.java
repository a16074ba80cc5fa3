/*
 * Holds a list of channel ID strings, with accessors generated by Lombok.
 */
package com.dratelor.mix.basic.api.bo.device;

import lombok.Data;

import java.util.List;

@Data
public class FindChannelListBo {
    private List<String> channelIds;
}
