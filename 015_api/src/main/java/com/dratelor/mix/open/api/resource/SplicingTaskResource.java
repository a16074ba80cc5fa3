/*
 * Declares POST endpoints under /v3/open/union/task for splicing tasks: adding one, listing a
 * page, deleting one and getting a recorded playback.
 */
package com.dratelor.mix.open.api.resource;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.open.api.bo.splicing.SplicingDeleteBo;
import com.dratelor.mix.open.api.bo.splicing.SplicingGetTaskBo;
import com.dratelor.mix.open.api.bo.splicing.SplicingTaskBo;

import javax.validation.Valid;

import org.springframework.validation.BindingResult;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * The class prefix stops at /v3/open, so each method spells out the union/task segment itself.
 */
@RequestMapping(value = "/v3/open")
public interface SplicingTaskResource {

    @PostMapping(value = "/union/task/add_task")
    Result addTask(@Valid @RequestBody SplicingTaskBo splicingTaskBo, BindingResult bindingResult);

    @PostMapping(value = "/union/task/find_page")
    Result findPage(@Valid @RequestBody SplicingGetTaskBo splicingGetTaskBo, BindingResult bindingResult);

    @PostMapping(value = "/union/task/delete_task")
    Result deleteTask(@Validated @RequestBody SplicingDeleteBo splicingDeleteBo, BindingResult bindingResult);

    /**
     * Reuses SplicingDeleteBo, so a playback request carries the same body fields as a deletion
     * request.
     */
    @PostMapping(value = "/union/task/get_record_playback")
    Result getRecordPlayback(@Valid @RequestBody SplicingDeleteBo splicingDeleteBo, BindingResult bindingResult);

}
