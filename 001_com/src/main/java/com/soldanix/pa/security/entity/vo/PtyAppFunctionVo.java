/*
 * Function entry with a code, name, description, type and parent code, plus two string flags,
 * isDisable and isAuthorize.
 */
package com.soldanix.pa.security.entity.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class PtyAppFunctionVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String isDisable;

    private String isAuthorize;

    private String parentFuncCode;

    private String funcType;

    private String funcCode;

    private String funcName;

    private String funcDesc;
}
