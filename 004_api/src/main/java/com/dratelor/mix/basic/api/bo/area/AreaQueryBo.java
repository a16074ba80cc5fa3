/*
 * Holds three id lists for querying areas: ids, video channel ids and device ids.
 */
package com.dratelor.mix.basic.api.bo.area;

import java.util.List;

import lombok.Data;

@Data
public class AreaQueryBo {
    private List<String> ids;
    private List<String> videoChannelIds;
    private List<String> deviceIds;
}
