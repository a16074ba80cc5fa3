package com.dratelor.mix.operate.service.service.impl;

import static org.junit.jupiter.api.Assertions.assertFalse;

import com.dratelor.mix.operate.api.vo.OperationLicensesVo;

import org.junit.jupiter.api.Test;

class OperationLicenseServiceImplTest {

    @Test
    void warnRefusesStoredRowThatCannotBeDecrypted() {
        // A stored row whose decryption failed comes back without licenseInfoVo.
        OperationLicenseServiceImpl service = new OperationLicenseServiceImpl() {
            @Override
            public OperationLicensesVo getLicenseByLogin() {
                OperationLicensesVo vo = new OperationLicensesVo();
                vo.setLicenseName("any");
                return vo;
            }
        };
        assertFalse(service.warn().getIsRead());
    }
}
