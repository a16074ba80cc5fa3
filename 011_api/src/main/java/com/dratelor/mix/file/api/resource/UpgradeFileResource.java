/*
 * Declares the endpoints for upgrade files: uploading, merging by chunk total and signature, and
 * deleting by signature. uploadFile has no @RequestBody, so Spring binds form fields or request
 * parameters into the Bo. merge and delete read JSON bodies and run no bean validation.
 */
package com.dratelor.mix.file.api.resource;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.file.api.bo.UpgradeFileDeleteBo;
import com.dratelor.mix.file.api.bo.UpgradeFileMergeBo;
import com.dratelor.mix.file.api.bo.UpgradeFileUploadBo;
import com.dratelor.mix.file.api.constant.FilePathConstant;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * These routes are mapped only under the public upgrade prefix.
 */
@RequestMapping(FilePathConstant.UPGRADE_FILE_PRE)
public interface UpgradeFileResource {

    @PostMapping("/upload_file")
    void uploadFile(UpgradeFileUploadBo upgradeFileUploadBo,
                    HttpServletResponse response);

    @PostMapping("/merge")
    Result merge(@RequestBody UpgradeFileMergeBo upgradeFileMergeBo);

    @PostMapping("/delete")
    Result delete(@RequestBody UpgradeFileDeleteBo upgradeFileDeleteBo);
}
