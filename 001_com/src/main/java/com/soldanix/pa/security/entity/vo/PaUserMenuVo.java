/*
 * Menu entry for a user: menuId and mId, name, url, param, icon and a string sfBlank flag.
 */
package com.soldanix.pa.security.entity.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class PaUserMenuVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String menuParam;

    private String menuId;

    private String mId;

    private String sfBlank;

    private String menuName;

    private String menuIcon;

    private String menuUrl;
}
