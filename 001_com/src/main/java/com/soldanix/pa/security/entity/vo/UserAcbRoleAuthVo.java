package com.soldanix.pa.security.entity.vo;

import com.soldanix.pa.security.entity.PaUserAcb;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Role authorisation request for PaUserAcb records: role codes applied to a single record or to a
 * list, with the operator's code and name and mofDivCode.
 */
@Data
public class UserAcbRoleAuthVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> roleCodeList;

    private List<PaUserAcb> paUserAcbList;

    private String mofDivCode;

    private String operatorName;

    private String operator;

    private PaUserAcb paUserAcb;
}
