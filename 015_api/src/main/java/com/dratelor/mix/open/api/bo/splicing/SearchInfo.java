package com.dratelor.mix.open.api.bo.splicing;

import lombok.Data;

/**
 * Time range of the splicing task query.
 */
@Data
public class SearchInfo {

    private String beginTime;

    private String endTime;
}
