/*
 * Holds an acareco type code and name, a BigDecimal assignAmt, an Integer acarecoDir, a list of
 * GalVouAcarecoVO rows and a tenantId.
 */
package com.soldanix.gal.vo.acareco;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class AcarecoAssignVO {
    private String acarecoTypeCode;
    private String acarecoTypeName;
    private BigDecimal assignAmt;
    private Integer acarecoDir;
    private List<GalVouAcarecoVO> vouAcarecoList;
    private String tenantId;
}
