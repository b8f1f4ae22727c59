/*
 * Lombok @Data holder for one row, with getters, setters, equals and toString: agy, acs and acb
 * codes and names, integer flags, tenant and division code.
 */
package com.soldanix.mad.vo;

import lombok.Data;

@Data
public class MadBatchCreatAcbVO {
    private Integer isCreate;
    private String agyCode;
    private String agyName;
    private String agyTypeCode;
    private String acsCode;
    private String acsName;
    private String industryType;
    private String acbCode;
    private String acbName;
    private Integer isExistAcb;
    private String tenantId;
    private String mofDivCode;
}
