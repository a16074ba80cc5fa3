package com.dratelor.mix.upms.api.vo.user;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 是否有菜单权限
 */
@Data
@AllArgsConstructor
public class CheckMenuVo {
    /**
     * 是否有权限
     */
    private boolean hasPermission;
}
