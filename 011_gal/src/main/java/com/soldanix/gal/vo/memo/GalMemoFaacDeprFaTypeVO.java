/*
 * Pairs an asset type code with a depreciation period for a tenant.
 */
package com.soldanix.gal.vo.memo;

import lombok.Data;

@Data
public class GalMemoFaacDeprFaTypeVO {

    private String faTypeCode;

    private Integer deprPerd;

    private String tenantId;

}
