/*
 * Carries a total count and a list of record file entries parsed from JSON.
 */
package com.dratelor.mix.video.api.vo.paas.csg;

import com.fasterxml.jackson.annotation.JsonAlias;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class QueryChannelVideoVo {
    private Integer total;
    /**
     * Jackson also accepts the record_files key here, and the list stays empty rather than null
     * when the key is absent.
     */
    @JsonAlias("record_files")
    private List<QueryChannelVideoItemVo> recordFiles = new ArrayList<>();
}
