/*
 * Position tied to an organisation: org id, position id, code and name, a relation id and
 * mofDivCode.
 */
package com.soldanix.pa.security.entity.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class PtyOrgPositionVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orgId;

    private String positionName;

    private String positionRelateId;

    private String mofDivCode;

    private String positionId;

    private String positionCode;
}
