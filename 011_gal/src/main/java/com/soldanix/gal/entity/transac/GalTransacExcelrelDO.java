/*
 * Maps one row of GAL_TRANSAC_EXCELREL to a JPA entity with four string columns, of which only
 * FACC_ID is marked as the id. Callers fill it through the setters and read it through the
 * getters. equals, hashCode and toString also read every field through those getters and cover all
 * four, so two objects can be equal or unequal by value independently of whether they share a
 * database row.
 */
package com.soldanix.gal.entity.transac;

import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 固定资产折旧模板适配关系表
 */
@Entity
@Table(name = "GAL_TRANSAC_EXCELREL")
@Desc(value = "固定资产折旧模板适配关系")
public class GalTransacExcelrelDO implements Serializable {

    /**
     * Pinned because the class implements Serializable; changing this number makes earlier
     * serialized forms fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 6601004813386266543L;

    /**
     * FACC_ID is the only key column, so JPA treats two objects with the same faccId as one row
     * even when equals finds that field, excelFieldName or tenantId differ.
     */
    @Id
    @Column(name = "FACC_ID")
    private String faccId;

    @Column(name = "FIELD")
    private String field;

    @Column(name = "EXCEL_FIELD_NAME")
    private String excelFieldName;

    @Column(name = "TENANT_ID")
    private String tenantId;

    public String getFaccId() {
        return faccId;
    }

    public String getField() {
        return field;
    }

    public String getExcelFieldName() {
        return excelFieldName;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setFaccId(final String faccId) {
        this.faccId = faccId;
    }

    public void setField(final String field) {
        this.field = field;
    }

    public void setExcelFieldName(final String excelFieldName) {
        this.excelFieldName = excelFieldName;
    }

    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * Equal only when all four fields match, with null matching only null; for example the same
     * faccId but tenantId "t1" against "t2" gives false. Every field is mutable and takes part, so
     * changing one after the object is stored in a HashSet or used as a HashMap key leaves it
     * unreachable under its new hash.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof GalTransacExcelrelDO)) return false;
        final GalTransacExcelrelDO other = (GalTransacExcelrelDO) o;
        // Asks the other object as well, so a subclass that narrows canEqual refuses equality from
        // both sides and equals stays symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$faccId = this.getFaccId();
        final Object other$faccId = other.getFaccId();
        if (this$faccId == null ? other$faccId != null : !this$faccId.equals(other$faccId)) return false;
        final Object this$field = this.getField();
        final Object other$field = other.getField();
        if (this$field == null ? other$field != null : !this$field.equals(other$field)) return false;
        final Object this$excelFieldName = this.getExcelFieldName();
        final Object other$excelFieldName = other.getExcelFieldName();
        if (this$excelFieldName == null ? other$excelFieldName != null : !this$excelFieldName.equals(other$excelFieldName))
            return false;
        final Object this$tenantId = this.getTenantId();
        final Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof GalTransacExcelrelDO;
    }

    /**
     * Folds the same four fields in the same order as result * 59 + fieldHash, using 43 for a null
     * field; with all four null the steps give 102, 6061, 357642 and 21100921. Larger values wrap
     * in int arithmetic, which keeps the result deterministic.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $faccId = this.getFaccId();
        result = result * PRIME + ($faccId == null ? 43 : $faccId.hashCode());
        final Object $field = this.getField();
        result = result * PRIME + ($field == null ? 43 : $field.hashCode());
        final Object $excelFieldName = this.getExcelFieldName();
        result = result * PRIME + ($excelFieldName == null ? 43 : $excelFieldName.hashCode());
        final Object $tenantId = this.getTenantId();
        result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, and tenantId is part of the output.
        return "GalTransacExcelrelDO(faccId=" + this.getFaccId() + ", field=" + this.getField() + ", excelFieldName=" + this.getExcelFieldName() + ", tenantId=" + this.getTenantId() + ")";
    }
}
