/*
 * Groups a task name and idc_id with a list of SplicingTaskAddInfoBo entries.
 */
package com.dratelor.mix.video.api.bo.splicing;

import java.util.List;

import lombok.Data;

@Data
public class SplicingTaskAddBo {

    private List<SplicingTaskAddInfoBo> record_list;

    private String task_name;

    private String idc_id;
}
