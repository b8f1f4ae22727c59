/*
 * Describes one column of a columnar report header: its code, name, leaf flag, amount, a
 * visibility flag, tenant and item direction. Callers fill it through the six-argument constructor
 * or through the setters, and Lombok supplies getters, equals, hashCode and toString.
 */
package com.soldanix.gal.entity.report.row;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * equals and hashCode compare every field, including tenantId, so two heads with the same code but
 * different tenants are not equal.
 */
@EqualsAndHashCode
@ToString
public class RowBeanGalColumnarHead implements Serializable, Cloneable {
    @Getter
    private String code;
    @Getter
    private String name;
    @Getter
    private Integer isLeaf;
    @Getter
    private BigDecimal amt;
    /**
     * For this boolean field Lombok names the getter isShowColumn(), which pairs with the
     * hand-written setShowColumn below.
     */
    @Getter
    private boolean isShowColumn;
    @Getter
    private String tenantId;
    @Getter
    private String itemDir;


    /**
     * Sets every field except tenantId, which stays null until setTenantId is called.
     */
    public RowBeanGalColumnarHead(String code, String name, Integer isLeaf, BigDecimal amt, boolean isShowColumn, String itemDir) {
        setCode(code);
        setName(name);
        setIsLeaf(isLeaf);
        setAmt(amt);
        setShowColumn(isShowColumn);
        setItemDir(itemDir);
    }

    /**
     * Leaves all object fields null and isShowColumn false, so each value must be set before the
     * head is read.
     */
    public RowBeanGalColumnarHead() {

    }

    public void setCode(String code) {
        this.code = code;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setIsLeaf(Integer isLeaf) {
        this.isLeaf = isLeaf;
    }
    public void setAmt(BigDecimal amt) {
        this.amt = amt;
    }
    public void setShowColumn(boolean isShowColumn) {
        this.isShowColumn = isShowColumn;
    }
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
    public void setItemDir(String itemDir) { this.itemDir = itemDir; }
}
