package com.dratelor.mix.basic.vo;

import lombok.Data;

/**
 * 验证码验证结果.
 *
 */
@Data
public class CheckVerificationCodeValidVo {

  /**
   * 验证码是否正确.
   */
  private boolean valid;
}
