package com.soldanix.pa.security.entity.vo;

import com.soldanix.pa.security.entity.PaUserAcb;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * Role assignment for one user: role codes, agyCode held as a list of codes, madIdList, PaUserAcb
 * records, an agyAcbMap and the operator.
 */
@Data
public class UserAcbRoleVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> roleCodeList;

    private List<String> agyCode;

    private List<PaUserAcb> paUserAcbList;

    private String mofDivCode;

    private String operatorName;

    private String userCode;

    private List<String> madIdList;

    private String operator;

    /**
     * Untyped map whose keys and values depend on the caller that fills it.
     */
    private Map<String, Object> agyAcbMap;
}
