/*
 * Declares the license operations on the OperationLicense table: reading the stored license into a
 * view object, reading it for the login flow, replacing it from an uploaded named file, and
 * building an expiry warning.
 */
package com.dratelor.mix.operate.service.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dratelor.mix.operate.api.vo.OperationLicensesVo;
import com.dratelor.mix.operate.api.vo.WarnVo;
import com.dratelor.mix.operate.service.entity.OperationLicense;

import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 授权表 服务类
 * </p>
 *
 */
public interface OperationLicenseService extends IService<OperationLicense> {

    OperationLicensesVo getLicense();
    OperationLicensesVo getLicenseByLogin();
    boolean upload(MultipartFile file,String licenseName);

    /**
     * 到期告警
     */
    WarnVo warn();


}
