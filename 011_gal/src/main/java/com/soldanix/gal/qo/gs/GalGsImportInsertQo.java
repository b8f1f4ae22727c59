/*
 * Lombok @Data holder carrying an import's fiscal year, attachment id, user, tenant and region
 * codes.
 */
package com.soldanix.gal.qo.gs;

import lombok.Data;

@Data
public class GalGsImportInsertQo {

    private Integer fiscal;

    private String attachId;

    private String userCode;

    private String userName;

    //租户ID
    private String tenantId;

    //地区编码
    private String mofDivCode;
}
