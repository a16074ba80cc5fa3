package com.dratelor.mix.upms.api.vo.user;

import lombok.Data;

import java.util.List;

/**
 * A menu node of UserInfoVo, copied by name from the menu row.
 */
@Data
public class UserMenuVo {

    private String id;

    private String parentId;

    private String path;

    private String title;

    private String code;

    /** system type of the menu */
    private String type;

    /** front-end route */
    private String address;

    private String icon;

    private Integer sort;

    private Integer level;

    private List<UserMenuVo> children;
}
