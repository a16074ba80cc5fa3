/*
 * Serves the version-release REST endpoints. Add, delete, update, setUpper and queryAppType each
 * carry a @BacktrackLogAnn whose type label (add, delete, update or select) names the operation
 * for the mix-ops resource. Each passes its input unchanged to the matching BasicAppReleaseService
 * method and returns that result through Result.success. getDocPath alone does its own work: it
 * reads the doc_path global setting and returns the document path for the caller's language.
 */
package com.dratelor.mix.ops.service.resource.impl;

import cn.hutool.json.JSONUtil;

import com.dratelor.mix.basic.service.service.BasicGlobalConfigService;
import com.dratelor.mix.common.core.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.common.core.constant.LanguageTypeEnum;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.core.util.CurrentUserUtil;
import com.dratelor.mix.ops.api.bo.program.BasicAppReleaseAddBo;
import com.dratelor.mix.ops.api.bo.program.BasicAppReleaseBo;
import com.dratelor.mix.ops.api.bo.program.UpdateUpperBo;
import com.dratelor.mix.ops.api.bo.program.VersionBo;
import com.dratelor.mix.ops.api.resource.BasicAppRelease;
import com.dratelor.mix.ops.api.vo.GetDocPathVo;
import com.dratelor.mix.ops.service.service.BasicAppReleaseService;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RestController;

/**
 * 版本发布接口
 *
 */
@RestController
public class BasicAppReleaseImpl implements BasicAppRelease {

    private static final Logger log = LoggerFactory.getLogger(BasicAppReleaseImpl.class);

    @Resource
    BasicAppReleaseService basicAppReleaseService;

    /**
     * Used only by getDocPath, to read the doc_path entry.
     */
    @Autowired
    private BasicGlobalConfigService basicGlobalConfigService;

    @Override
    @BacktrackLogAnn(type = "add", resourceName = "mix-ops")
    public Result addProgram(BasicAppReleaseAddBo body, BindingResult bindingResult) {
        return Result.success(basicAppReleaseService.insertProgram(body));
    }

    @Override
    @BacktrackLogAnn(type = "delete", resourceName = "mix-ops")
    public Result deleteProgram(List<String> ids) {
        return Result.success(basicAppReleaseService.deleteProgram(ids));
    }

    @Override
    @BacktrackLogAnn(type = "update", resourceName = "mix-ops")
    public Result updateProgram(BasicAppReleaseBo body, BindingResult bindingResult) {
        return Result.success(basicAppReleaseService.updateProgram(body));
    }

    @Override
    @BacktrackLogAnn(type = "update", resourceName = "mix-ops")
    public Result setUpper(UpdateUpperBo bo, BindingResult bindingResult) {
        return Result.success(basicAppReleaseService.setUpper(bo));
    }

    /**
     * Despite the endpoint name, this calls queryVersion on the service.
     */
    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-ops")
    public Result queryAppType(VersionBo versionBo) {
        return Result.success(basicAppReleaseService.queryVersion(versionBo));
    }

    @Override
    public Result getDocPath() {
        String docPath = "";
        String globalConfigByClassify = basicGlobalConfigService.getGlobalConfigByClassify("doc_path");
        // Serialises the stored config and maps it onto GetDocPathVo, so the setting must be JSON
        // holding both docPathEN and docPathZH.
        GetDocPathVo getDocPathVo = JSONUtil.toBean(JSONUtil.toJsonStr(globalConfigByClassify), GetDocPathVo.class);
        String language = CurrentUserUtil.currentLang();
        // Calling equals on the constant keeps a null language safe. Only an exact match with the
        // English value picks the English path; any other value, including null, falls back to
        // Chinese.
        if (LanguageTypeEnum.EN.getValue().equals(language)) {
            docPath = getDocPathVo.getDocPathEN();
        } else {
            docPath = getDocPathVo.getDocPathZH();
        }
        // The chosen value is parsed again as a JSON object, so each language entry must itself
        // hold JSON object text rather than a bare path string.
        return Result.success(JSONUtil.parseObj(docPath));
    }

}
