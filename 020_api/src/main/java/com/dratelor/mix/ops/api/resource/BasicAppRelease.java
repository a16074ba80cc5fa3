/*
 * Contract for managing app releases under /v3/ops/program: adding, batch deleting, editing,
 * setting the shelving state, checking whether a platform already uploaded an app of a type, and
 * reading the document storage path. Add, update and setUpper validate their bodies and pass any
 * violations to the implementation in a BindingResult; delete and query bind their bodies without
 * validation, and getDocPath takes no input. Each returns the shared Result wrapper.
 */
package com.dratelor.mix.ops.api.resource;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.ops.api.bo.program.BasicAppReleaseAddBo;
import com.dratelor.mix.ops.api.bo.program.BasicAppReleaseBo;
import com.dratelor.mix.ops.api.bo.program.UpdateUpperBo;
import com.dratelor.mix.ops.api.bo.program.VersionBo;
import com.dratelor.mix.ops.api.constant.BasicPathConstant;

import java.util.List;

import javax.validation.Valid;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Every route here is a POST, including the read-only query and get_doc_path; deleteProgram takes
 * a bare JSON array of program ids, so an empty array reaches the implementation as an empty list.
 */
@RequestMapping(value = BasicPathConstant.OPERATIONS_ORG_PATH)
public interface BasicAppRelease {

    /**
     * 添加APP信息
     * @param basicAppReleaseAddBo
     * @param result
     * @return
     */
    @PostMapping("/add_program")
    Result addProgram(@RequestBody @Valid BasicAppReleaseAddBo basicAppReleaseAddBo, BindingResult result);

    /**
     * 批量删除配置
     * @param programIds
     * @return
     */
    @PostMapping("/delete_program")
    Result deleteProgram(@RequestBody List<String> programIds);

    /**
     * 编辑版本信息
     * @param basicAppReleaseBo
     * @param result
     * @return
     */
    @PostMapping("/update_program")
    Result updateProgram(@Valid @RequestBody BasicAppReleaseBo basicAppReleaseBo, BindingResult result);

    /**
     * @Description: 设置上架
     * @param updateUpperBo
     * @param result
     */
    @PostMapping("/set_upper")
    Result setUpper(@RequestBody @Valid UpdateUpperBo updateUpperBo, BindingResult result);

    /**
     * @Description: 查询该平台是否上传过此类型的APP
     * @param versionBo
     */
    @PostMapping("/query")
    Result queryAppType(@RequestBody VersionBo versionBo);

    /**
     * 获取文档存放路径
     * @return
     */
    @PostMapping("/get_doc_path")
    Result getDocPath();

}
