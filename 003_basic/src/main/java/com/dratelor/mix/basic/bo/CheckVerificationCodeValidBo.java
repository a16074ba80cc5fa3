/*
 * Input for checking a device verification code, with Bean Validation rules on the device id and
 * code.
 */
package com.dratelor.mix.basic.bo;

import javax.validation.constraints.NotBlank;

import org.hibernate.validator.constraints.Length;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class CheckVerificationCodeValidBo {

    /**
     * Rejects null, blank or whitespace-only ids and ids longer than 20 characters.
     */
    @NotBlank
    @Length(max = 20)
    private String device_id;

    @NotBlank
    private String verification_code;

    private String group_id;

    /**
     * This is the only constructor, so group_id stays null until its setter is called.
     */
    public CheckVerificationCodeValidBo(String sn, String validateCode) {
        device_id = sn;
        verification_code = validateCode;
    }
}
