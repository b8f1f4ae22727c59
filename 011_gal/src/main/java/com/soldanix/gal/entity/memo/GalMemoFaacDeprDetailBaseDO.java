/*
 * Maps one row of the gal_memo_faac_depr_detail table onto a mutable bean: each private field is
 * bound to a column through @Column, and detailId is marked as the key with @Id. The class carries
 * @Table but no @Entity, so the type itself is not declared as a JPA entity here; other code reads
 * and fills it through the paired getters and setters. equals, hashCode and toString all walk the
 * same fourteen fields, so two instances compare by the whole row, not by the key alone.
 */
package com.soldanix.gal.entity.memo;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The name strings in the annotations, not the Java field names, decide which database columns are
 * read and written. Renaming a field keeps the mapping, but editing a name string changes it.
 */
@Table(name = "gal_memo_faac_depr_detail")
public class GalMemoFaacDeprDetailBaseDO {
    /**
     * 唯一标识
     */
    @Id
    @Column(name = "detail_id")
    private String detailId;
    /**
     * 年度
     */
    @Column(name = "fiscal")
    private Integer fiscal;
    /**
     * 单位编码
     */
    @Column(name = "agy_code")
    private String agyCode;
    /**
     * 单位名称
     */
    @Column(name = "agy_name")
    private String agyName;
    /**
     * 资产类别编码
     */
    @Column(name = "acb_code")
    private String acbCode;
    /**
     * 资产类别名称
     */
    @Column(name = "acb_name")
    private String acbName;
    /**
     * 期间
     */
    @Column(name = "perd")
    private Integer perd;
    /**
     * 固定资产编号
     */
    @Column(name = "fa_no")
    private String faNo;
    /**
     * 固定资产名称
     */
    @Column(name = "fa_name")
    private String faName;
    /**
     * 批次ID
     */
    @Column(name = "batch_id")
    private String batchId;
    /**
     * Like every other field, taskId is a boxed or reference type, so a row with no value leaves
     * it null. equals and hashCode treat null as a value of its own.
     */
    @Column(name = "task_id")
    private String taskId;
    /**
     * 是否已经生成备查凭证
     */
    @Column(name = "is_generated")
    private Integer isGenerated;
    /**
     * 租户ID
     */
    @Column(name = "TENANT_ID")
    private String tenantId;
    /**
     * 地区编码
     */
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

    /**
     * The getters and setters are plain field access with no checks or copies. Setters accept null
     * and any number, so range rules for fields such as perd or isGenerated must be kept by
     * callers.
     */
    public String getDetailId() {
        return this.detailId;
    }

    public Integer getFiscal() {
        return this.fiscal;
    }

    public String getAgyCode() {
        return this.agyCode;
    }

    public String getAgyName() {
        return this.agyName;
    }

    public String getAcbCode() {
        return this.acbCode;
    }

    public String getAcbName() {
        return this.acbName;
    }

    public Integer getPerd() {
        return this.perd;
    }

    public String getFaNo() {
        return this.faNo;
    }

    public String getFaName() {
        return this.faName;
    }

    public String getBatchId() {
        return this.batchId;
    }

    public String getTaskId() {
        return this.taskId;
    }

    public Integer getIsGenerated() {
        return this.isGenerated;
    }

    public String getTenantId() {
        return this.tenantId;
    }

    public String getMofDivCode() {
        return this.mofDivCode;
    }

    /**
     * hashCode reads every field. Changing detailId, or any other field through its setter, while
     * the object sits in a hash-based set or map changes its hash, and later lookups for that
     * object no longer find it.
     */
    public void setDetailId(final String detailId) {
        this.detailId = detailId;
    }

    public void setFiscal(final Integer fiscal) {
        this.fiscal = fiscal;
    }

    public void setAgyCode(final String agyCode) {
        this.agyCode = agyCode;
    }

    public void setAgyName(final String agyName) {
        this.agyName = agyName;
    }

    public void setAcbCode(final String acbCode) {
        this.acbCode = acbCode;
    }

    public void setAcbName(final String acbName) {
        this.acbName = acbName;
    }

    public void setPerd(final Integer perd) {
        this.perd = perd;
    }

    public void setFaNo(final String faNo) {
        this.faNo = faNo;
    }

    public void setFaName(final String faName) {
        this.faName = faName;
    }

    public void setBatchId(final String batchId) {
        this.batchId = batchId;
    }

    public void setTaskId(final String taskId) {
        this.taskId = taskId;
    }

    public void setIsGenerated(final Integer isGenerated) {
        this.isGenerated = isGenerated;
    }

    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    public void setMofDivCode(final String mofDivCode) {
        this.mofDivCode = mofDivCode;
    }

    @Override
    public boolean equals(final Object o) {
        // Two objects are equal only when all fourteen fields match, with null matching only null.
        // detailId alone does not decide equality, so two copies of one row that differ only in
        // isGenerated compare unequal.
        if (o == this) return true;
        if (!(o instanceof GalMemoFaacDeprDetailBaseDO)) return false;
        final GalMemoFaacDeprDetailBaseDO other = (GalMemoFaacDeprDetailBaseDO) o;
        // Asking the other object's canEqual keeps equality symmetric when a subclass overrides
        // canEqual to refuse plain instances of this class.
        if (!other.canEqual(this)) return false;
        // The Integer fields are checked first and the Strings after. The order only changes how
        // early a mismatch returns, never the result.
        final Object this$fiscal = this.getFiscal();
        final Object other$fiscal = other.getFiscal();
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
        final Object this$perd = this.getPerd();
        final Object other$perd = other.getPerd();
        if (this$perd == null ? other$perd != null : !this$perd.equals(other$perd)) return false;
        final Object this$isGenerated = this.getIsGenerated();
        final Object other$isGenerated = other.getIsGenerated();
        if (this$isGenerated == null ? other$isGenerated != null : !this$isGenerated.equals(other$isGenerated))
            return false;
        final Object this$detailId = this.getDetailId();
        final Object other$detailId = other.getDetailId();
        if (this$detailId == null ? other$detailId != null : !this$detailId.equals(other$detailId)) return false;
        final Object this$agyCode = this.getAgyCode();
        final Object other$agyCode = other.getAgyCode();
        if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) return false;
        final Object this$agyName = this.getAgyName();
        final Object other$agyName = other.getAgyName();
        if (this$agyName == null ? other$agyName != null : !this$agyName.equals(other$agyName)) return false;
        final Object this$acbCode = this.getAcbCode();
        final Object other$acbCode = other.getAcbCode();
        if (this$acbCode == null ? other$acbCode != null : !this$acbCode.equals(other$acbCode)) return false;
        final Object this$acbName = this.getAcbName();
        final Object other$acbName = other.getAcbName();
        if (this$acbName == null ? other$acbName != null : !this$acbName.equals(other$acbName)) return false;
        final Object this$faNo = this.getFaNo();
        final Object other$faNo = other.getFaNo();
        if (this$faNo == null ? other$faNo != null : !this$faNo.equals(other$faNo)) return false;
        final Object this$faName = this.getFaName();
        final Object other$faName = other.getFaName();
        if (this$faName == null ? other$faName != null : !this$faName.equals(other$faName)) return false;
        final Object this$batchId = this.getBatchId();
        final Object other$batchId = other.getBatchId();
        if (this$batchId == null ? other$batchId != null : !this$batchId.equals(other$batchId)) return false;
        final Object this$taskId = this.getTaskId();
        final Object other$taskId = other.getTaskId();
        if (this$taskId == null ? other$taskId != null : !this$taskId.equals(other$taskId)) return false;
        final Object this$tenantId = this.getTenantId();
        final Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
        final Object this$mofDivCode = this.getMofDivCode();
        final Object other$mofDivCode = other.getMofDivCode();
        if (this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode))
            return false;
        return true;
    }

    /**
     * A subclass that adds state can override this to reject instances of this class; equals
     * consults it on the other object.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof GalMemoFaacDeprDetailBaseDO;
    }

    @Override
    public int hashCode() {
        // Each field is folded in with result = result * 59 + fieldHash, using 43 for null, over
        // the same fields equals compares, so equal objects hash alike. With fiscal null and perd
        // 3, the first two steps give 1*59+43 = 102, then 102*59+3 = 6021. The int arithmetic
        // wraps on overflow, which changes only the spread of values, not consistency with equals.
        final int PRIME = 59;
        int result = 1;
        final Object $fiscal = this.getFiscal();
        result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
        final Object $perd = this.getPerd();
        result = result * PRIME + ($perd == null ? 43 : $perd.hashCode());
        final Object $isGenerated = this.getIsGenerated();
        result = result * PRIME + ($isGenerated == null ? 43 : $isGenerated.hashCode());
        final Object $detailId = this.getDetailId();
        result = result * PRIME + ($detailId == null ? 43 : $detailId.hashCode());
        final Object $agyCode = this.getAgyCode();
        result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
        final Object $agyName = this.getAgyName();
        result = result * PRIME + ($agyName == null ? 43 : $agyName.hashCode());
        final Object $acbCode = this.getAcbCode();
        result = result * PRIME + ($acbCode == null ? 43 : $acbCode.hashCode());
        final Object $acbName = this.getAcbName();
        result = result * PRIME + ($acbName == null ? 43 : $acbName.hashCode());
        final Object $faNo = this.getFaNo();
        result = result * PRIME + ($faNo == null ? 43 : $faNo.hashCode());
        final Object $faName = this.getFaName();
        result = result * PRIME + ($faName == null ? 43 : $faName.hashCode());
        final Object $batchId = this.getBatchId();
        result = result * PRIME + ($batchId == null ? 43 : $batchId.hashCode());
        final Object $taskId = this.getTaskId();
        result = result * PRIME + ($taskId == null ? 43 : $taskId.hashCode());
        final Object $tenantId = this.getTenantId();
        result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
        final Object $mofDivCode = this.getMofDivCode();
        result = result * PRIME + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Every field is printed by name through its getter, with null fields shown as the text
        // null. Names and codes appear in full in any log that prints this object.
        return "GalMemoFaacDeprDetailBaseDO(detailId=" + this.getDetailId() + ", fiscal=" + this.getFiscal() + ", agyCode=" + this.getAgyCode() + ", agyName=" + this.getAgyName() + ", acbCode=" + this.getAcbCode() + ", acbName=" + this.getAcbName() + ", perd=" + this.getPerd() + ", faNo=" + this.getFaNo() + ", faName=" + this.getFaName() + ", batchId=" + this.getBatchId() + ", taskId=" + this.getTaskId() + ", isGenerated=" + this.getIsGenerated() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ")";
    }
}
