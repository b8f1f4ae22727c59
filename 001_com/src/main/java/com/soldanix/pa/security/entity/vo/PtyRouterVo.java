package com.soldanix.pa.security.entity.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * Router entry with a code, a url and an Integer isAuth flag.
 */
@Data
public class PtyRouterVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String routerUrl;

    private Integer isAuth;

    private String routerCode;
}
