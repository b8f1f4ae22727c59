/*
 * Describes a row of GAL_TRANSAC_MATTER_ACO through @Table and @Column mappings on a class
 * extending GalVouEntity, with eleven columns: a MAD_ID key, MATTER_ID, three code and name pairs
 * under ACO_, DR_ACO_ and CR_ACO_, plus FISCAL, ACS_CODE and TENANT_ID. Values go in and out only
 * through unchecked setters and getters. equals and hashCode compare all eleven fields starting
 * with fiscal, and toString prints them in declaration order.
 */
package com.soldanix.gal.entity.transac;

import com.soldanix.gal.entity.GalVouEntity;
import com.soldanix.pub.common.anno.Desc;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 事项表
 */
@Table(name = "GAL_TRANSAC_MATTER_ACO")
@Desc(value = "事项表")

public class GalTransacMatterAcoDO extends GalVouEntity {
    private static final long serialVersionUID = -5649510617412460456L;
    @Id
    @Column(name = "MAD_ID")
    protected String madId;
    /**
     * Stored as a plain string; this class does not check whether it refers to an existing row
     * anywhere.
     */
    @Column(name = "MATTER_ID")
    private String matterId;
    @Column(name = "ACO_CODE")
    private String acoCode;
    @Column(name = "ACO_NAME")
    private String acoName;
    /**
     * The DR_ and CR_ pairs are set independently of ACO_CODE and ACO_NAME; nothing here checks
     * that a name belongs to its code or that the codes differ.
     */
    @Column(name = "DR_ACO_CODE")
    private String drAcoCode;
    @Column(name = "DR_ACO_NAME")
    private String drAcoName;
    @Column(name = "CR_ACO_CODE")
    private String crAcoCode;
    @Column(name = "CR_ACO_NAME")
    private String crAcoName;
    /**
     * Boxed Integer that is null until set; unboxing it without a null check throws
     * NullPointerException.
     */
    @Column(name = "FISCAL")
    private Integer fiscal;
    @Column(name = "ACS_CODE")
    private String acsCode;
    /**
     * Compared in equals like every other field, so rows that differ only by tenant are not equal.
     */
    @Column(name = "TENANT_ID")
    private String tenantId;

    /**
     * Getters return the stored reference directly, with no defaulting of null values.
     */
    public String getMadId() {
        return madId;
    }

    public String getMatterId() {
        return matterId;
    }

    public String getAcoCode() {
        return acoCode;
    }

    public String getAcoName() {
        return acoName;
    }

    public String getDrAcoCode() {
        return drAcoCode;
    }

    public String getDrAcoName() {
        return drAcoName;
    }

    public String getCrAcoCode() {
        return crAcoCode;
    }

    public String getCrAcoName() {
        return crAcoName;
    }

    public Integer getFiscal() {
        return fiscal;
    }

    public String getAcsCode() {
        return acsCode;
    }

    public String getTenantId() {
        return tenantId;
    }

    /**
     * Setters assign whatever is passed, including null or blank strings, without validation.
     */
    public void setMadId(final String madId) {
        this.madId = madId;
    }

    public void setMatterId(final String matterId) {
        this.matterId = matterId;
    }

    public void setAcoCode(final String acoCode) {
        this.acoCode = acoCode;
    }

    public void setAcoName(final String acoName) {
        this.acoName = acoName;
    }

    public void setDrAcoCode(final String drAcoCode) {
        this.drAcoCode = drAcoCode;
    }

    public void setDrAcoName(final String drAcoName) {
        this.drAcoName = drAcoName;
    }

    public void setCrAcoCode(final String crAcoCode) {
        this.crAcoCode = crAcoCode;
    }

    public void setCrAcoName(final String crAcoName) {
        this.crAcoName = crAcoName;
    }

    public void setFiscal(final Integer fiscal) {
        this.fiscal = fiscal;
    }

    public void setAcsCode(final String acsCode) {
        this.acsCode = acsCode;
    }

    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * Returns false at the first field that differs, with null matching only null; for example two
     * objects that are identical except for crAcoName "x" against null fail at the crAcoName
     * check. fiscal uses Integer.equals, so separately boxed equal values still match.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof GalTransacMatterAcoDO)) return false;
        final GalTransacMatterAcoDO other = (GalTransacMatterAcoDO) o;
        // Lets a subclass that narrows canEqual refuse the comparison, so equals stays symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$fiscal = this.getFiscal();
        final Object other$fiscal = other.getFiscal();
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
        final Object this$madId = this.getMadId();
        final Object other$madId = other.getMadId();
        if (this$madId == null ? other$madId != null : !this$madId.equals(other$madId)) return false;
        final Object this$matterId = this.getMatterId();
        final Object other$matterId = other.getMatterId();
        if (this$matterId == null ? other$matterId != null : !this$matterId.equals(other$matterId)) return false;
        final Object this$acoCode = this.getAcoCode();
        final Object other$acoCode = other.getAcoCode();
        if (this$acoCode == null ? other$acoCode != null : !this$acoCode.equals(other$acoCode)) return false;
        final Object this$acoName = this.getAcoName();
        final Object other$acoName = other.getAcoName();
        if (this$acoName == null ? other$acoName != null : !this$acoName.equals(other$acoName)) return false;
        final Object this$drAcoCode = this.getDrAcoCode();
        final Object other$drAcoCode = other.getDrAcoCode();
        if (this$drAcoCode == null ? other$drAcoCode != null : !this$drAcoCode.equals(other$drAcoCode)) return false;
        final Object this$drAcoName = this.getDrAcoName();
        final Object other$drAcoName = other.getDrAcoName();
        if (this$drAcoName == null ? other$drAcoName != null : !this$drAcoName.equals(other$drAcoName)) return false;
        final Object this$crAcoCode = this.getCrAcoCode();
        final Object other$crAcoCode = other.getCrAcoCode();
        if (this$crAcoCode == null ? other$crAcoCode != null : !this$crAcoCode.equals(other$crAcoCode)) return false;
        final Object this$crAcoName = this.getCrAcoName();
        final Object other$crAcoName = other.getCrAcoName();
        if (this$crAcoName == null ? other$crAcoName != null : !this$crAcoName.equals(other$crAcoName)) return false;
        final Object this$acsCode = this.getAcsCode();
        final Object other$acsCode = other.getAcsCode();
        if (this$acsCode == null ? other$acsCode != null : !this$acsCode.equals(other$acsCode)) return false;
        final Object this$tenantId = this.getTenantId();
        final Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
        // All eleven fields matched; fields inherited from GalVouEntity were not compared.
        return true;
    }

    /**
     * Overriding this in a subclass with extra fields makes plain GalTransacMatterAcoDO instances
     * unequal to it from either side.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof GalTransacMatterAcoDO;
    }

    /**
     * Follows the same field order as equals, so equal objects hash alike. Each step is result *
     * 59 + fieldHash, with 43 for null; a fiscal of 7 gives 1 * 59 + 7 = 66, and a null madId then
     * gives 66 * 59 + 43 = 3937. Further steps can overflow int and wrap, which is harmless and
     * deterministic.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $fiscal = this.getFiscal();
        result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
        final Object $madId = this.getMadId();
        result = result * PRIME + ($madId == null ? 43 : $madId.hashCode());
        final Object $matterId = this.getMatterId();
        result = result * PRIME + ($matterId == null ? 43 : $matterId.hashCode());
        final Object $acoCode = this.getAcoCode();
        result = result * PRIME + ($acoCode == null ? 43 : $acoCode.hashCode());
        final Object $acoName = this.getAcoName();
        result = result * PRIME + ($acoName == null ? 43 : $acoName.hashCode());
        final Object $drAcoCode = this.getDrAcoCode();
        result = result * PRIME + ($drAcoCode == null ? 43 : $drAcoCode.hashCode());
        final Object $drAcoName = this.getDrAcoName();
        result = result * PRIME + ($drAcoName == null ? 43 : $drAcoName.hashCode());
        final Object $crAcoCode = this.getCrAcoCode();
        result = result * PRIME + ($crAcoCode == null ? 43 : $crAcoCode.hashCode());
        final Object $crAcoName = this.getCrAcoName();
        result = result * PRIME + ($crAcoName == null ? 43 : $crAcoName.hashCode());
        final Object $acsCode = this.getAcsCode();
        result = result * PRIME + ($acsCode == null ? 43 : $acsCode.hashCode());
        final Object $tenantId = this.getTenantId();
        result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
        // Changing any field through a setter changes this value, so instances must not be mutated
        // while they are used as HashMap keys or HashSet members.
        return result;
    }

    @Override
    public String toString() {
        // Prints fields in declaration order, madId first, unlike the fiscal-first order of equals
        // and hashCode; null fields appear as the text null.
        return "GalTransacMatterAcoDO(madId=" + this.getMadId() + ", matterId=" + this.getMatterId() + ", acoCode=" + this.getAcoCode() + ", acoName=" + this.getAcoName() + ", drAcoCode=" + this.getDrAcoCode() + ", drAcoName=" + this.getDrAcoName() + ", crAcoCode=" + this.getCrAcoCode() + ", crAcoName=" + this.getCrAcoName() + ", fiscal=" + this.getFiscal() + ", acsCode=" + this.getAcsCode() + ", tenantId=" + this.getTenantId() + ")";
    }
}
