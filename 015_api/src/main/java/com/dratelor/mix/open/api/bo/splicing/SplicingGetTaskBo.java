/*
 * Groups paging and search criteria for a splicing task lookup.
 */
package com.dratelor.mix.open.api.bo.splicing;

import com.alibaba.fastjson.JSON;

import javax.validation.Valid;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class SplicingGetTaskBo {

    @Valid
    private HPage pageInfo;

    @Valid
    private SearchInfo searchInfo;

    /**
     * With no fields set, fastjson's default of omitting nulls prints an empty object.
     */
    public static void main(String[] args) {
        SplicingGetTaskBo splicingGetTaskBo = new SplicingGetTaskBo();
        System.out.println(JSON.toJSONString(splicingGetTaskBo));
    }

}
