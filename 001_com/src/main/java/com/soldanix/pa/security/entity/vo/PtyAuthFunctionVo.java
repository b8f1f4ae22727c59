/*
 * Role function assignment: a role code, fiscal, the creating user's code and the PtyAuthFunction
 * list to apply.
 */
package com.soldanix.pa.security.entity.vo;

import com.soldanix.pa.security.entity.PtyAuthFunction;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class PtyAuthFunctionVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer fiscal;

    private String roleCode;

    private List<PtyAuthFunction> functionList;

    private String createUserCode;
}
