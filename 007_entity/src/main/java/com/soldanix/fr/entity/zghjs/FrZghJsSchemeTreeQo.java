/*
 * Lombok data holder of seven values, among them agency code, scheme type and fiscal, with no JPA
 * mapping.
 */
package com.soldanix.fr.entity.zghjs;

import lombok.Data;

@Data
public class FrZghJsSchemeTreeQo {
    private String agyCode;
    private Integer schemeType;
    private Integer fiscal;
    private String parentCode;
    private Integer characterCode;
    private Integer execAccountCode;
    private Integer budgetLevel;
}
