/*
 * Request body for creating a splicing task from VodInfoBo entries and a task name, with bean
 * validation on both fields.
 */
package com.dratelor.mix.open.api.bo.splicing;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class SplicingTaskBo {

    @NotEmpty
    @Valid
    private List<VodInfoBo> vodInfoList;

    @NotBlank
    private String taskName;

    /**
     * 打印示例任务的JSON
     */
    public static void main(String[] args) {
        SplicingTaskBo splicingTaskBo = new SplicingTaskBo();
        splicingTaskBo.setTaskName("联调测试");
        VodInfoBo vodInfoBo = new VodInfoBo();
        VodInfoBo.VodInfo vodInfo = new VodInfoBo.VodInfo();
        // The nested VodInfo has no fields set, so the sample shows only its shape.
        vodInfoBo.setVodInfo(vodInfo);
        List<VodInfoBo> vodInfoBos = new ArrayList<>();
        vodInfoBos.add(vodInfoBo);
        splicingTaskBo.setVodInfoList(vodInfoBos);
        System.out.println(JSON.toJSONString(splicingTaskBo));
    }
}
