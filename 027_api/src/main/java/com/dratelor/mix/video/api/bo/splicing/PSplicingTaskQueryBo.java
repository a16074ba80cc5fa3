/*
 * Carries string time bounds, paging integers and a sort flag, with Lombok-generated accessors.
 */
package com.dratelor.mix.video.api.bo.splicing;

import lombok.Data;

@Data
public class PSplicingTaskQueryBo {

    private String start_time;

    private String end_time;

    private Integer page_index;

    private Integer page_size;

    private String sort_by_time;
}
