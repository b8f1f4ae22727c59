/*
 * Role query over users: a list of role codes, with one userCode or a userCodeList, scoped by
 * mofDivCode and fiscal.
 */
package com.soldanix.pa.security.entity.qo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class UserAcbRoleQo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> roleCodeList;

    private String mofDivCode;

    private Integer fiscal;

    private List<String> userCodeList;

    private String userCode;
}
