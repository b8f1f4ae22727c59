/*
 * Carries budget amounts as BigDecimal next to code and name fields; the Lombok-generated equals
 * compares BigDecimal with its own equals, so scale matters.
 */
package com.soldanix.fr.entity.zgh.vo;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class ZghBudgetVo {
    private String acoCode;
    private String acoName;
    private BigDecimal amt;
    private BigDecimal amtPer;
    private String srzcFlag;
    /**
     * Starts as true on each new instance, while the other fields start as null.
     */
    private Boolean hasChildren=true;
    private Integer isLeaf;

    private BigDecimal diffAmt;
    private BigDecimal ysDnsrhj;
    private BigDecimal ysDnzchj;
    private BigDecimal ysSnjz;
    private BigDecimal ysJzxn;

    private String agyName;
    private String agyCode;

    private BigDecimal bzxjzcPt;
    private BigDecimal bzxjzcLc;
}
