/*
 * Authorised-data view of one user in one org: codes and names, mofDivCode, fiscal, an Integer
 * isUnitAdmin flag and the list of PaAuthDataright records.
 */
package com.soldanix.pa.security.entity.vo;

import com.soldanix.pa.security.entity.PaAuthDataright;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class PaAuthDataVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer isUnitAdmin;

    private String mofDivCode;

    private String orgCode;

    private String userCode;

    private Integer fiscal;

    private List<PaAuthDataright> authDatarights;

    private String orgName;

    private String userName;
}
