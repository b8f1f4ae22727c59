/*
 * A plain Lombok data holder that pairs madCode with madName and tenantId.
 */
package com.soldanix.gal.entity.print;

import lombok.Data;

@Data
public class PrintAcItem {
    private String madCode;
    private String madName;
    private String tenantId;
}
