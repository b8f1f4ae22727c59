/*
 * Extends VoucherQO with the working data of a voucher audit: inputor and notVouStatus filters, an
 * error message, a stadAmt amount, and the code, table, field and type details of an Acitem entry
 * that was not found. The fields are protected, so subclasses and classes in this package can read
 * and write them directly without passing through the setters. No constructor is declared, so only
 * the implicit no-argument one exists and every field starts null. equals, hashCode and toString
 * use these nine fields alone and never the VoucherQO state.
 */
package com.soldanix.gal.qo.voucher;

import java.math.BigDecimal;

public class VoucherAuditQO extends VoucherQO {

    /**
     * 经办人
     */
    protected String inputor;

    /**
     * 非凭证状态
     */
    protected String notVouStatus;

    /**
     * 审核失败原因
     */
    protected String auditErrorMsg;

    /**
     * 标准金额
     */
    protected BigDecimal stadAmt;

    /**
     * 不存在的核算项目编码
     */
    protected String notExistsAco;

    /**
     * 核算项目所在表
     */
    protected String acitemTable;

    /**
     * 核算项目字段
     */
    protected String acitemField;

    /**
     * 核算项目类别名称
     */
    protected String acitemTypeName;

    /**
     * 核算项目类别编码
     */
    protected String acitemTypeCode;

    /**
     * Pinned so that serialized instances stay readable across builds instead of relying on a
     * computed default id.
     */
    private static final long serialVersionUID = 8886102164475064145L;

    public String getInputor() {
        return this.inputor;
    }

    public String getNotVouStatus() {
        return this.notVouStatus;
    }

    public String getAuditErrorMsg() {
        return this.auditErrorMsg;
    }

    /**
     * Returns the stored BigDecimal as is, or null when it was never set, so callers doing
     * arithmetic on it must check for null first.
     */
    public BigDecimal getStadAmt() {
        return this.stadAmt;
    }

    public String getNotExistsAco() {
        return this.notExistsAco;
    }

    public String getAcitemTable() {
        return this.acitemTable;
    }

    public String getAcitemField() {
        return this.acitemField;
    }

    public String getAcitemTypeName() {
        return this.acitemTypeName;
    }

    public String getAcitemTypeCode() {
        return this.acitemTypeCode;
    }

    public void setInputor(final String inputor) {
        this.inputor = inputor;
    }

    public void setNotVouStatus(final String notVouStatus) {
        this.notVouStatus = notVouStatus;
    }

    public void setAuditErrorMsg(final String auditErrorMsg) {
        this.auditErrorMsg = auditErrorMsg;
    }

    public void setStadAmt(final BigDecimal stadAmt) {
        this.stadAmt = stadAmt;
    }

    public void setNotExistsAco(final String notExistsAco) {
        this.notExistsAco = notExistsAco;
    }

    public void setAcitemTable(final String acitemTable) {
        this.acitemTable = acitemTable;
    }

    public void setAcitemField(final String acitemField) {
        this.acitemField = acitemField;
    }

    public void setAcitemTypeName(final String acitemTypeName) {
        this.acitemTypeName = acitemTypeName;
    }

    public void setAcitemTypeCode(final String acitemTypeCode) {
        this.acitemTypeCode = acitemTypeCode;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        // The instanceof test also rejects null, so equals(null) returns false without a
        // NullPointerException.
        if (!(o instanceof VoucherAuditQO)) return false;
        final VoucherAuditQO other = (VoucherAuditQO) o;
        // canEqual is asked of the other object, so a subclass that narrows canEqual refuses
        // equality in both directions and equals stays symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$inputor = this.getInputor();
        final Object other$inputor = other.getInputor();
        if (this$inputor == null ? other$inputor != null : !this$inputor.equals(other$inputor)) return false;
        final Object this$notVouStatus = this.getNotVouStatus();
        final Object other$notVouStatus = other.getNotVouStatus();
        if (this$notVouStatus == null ? other$notVouStatus != null : !this$notVouStatus.equals(other$notVouStatus)) return false;
        final Object this$auditErrorMsg = this.getAuditErrorMsg();
        final Object other$auditErrorMsg = other.getAuditErrorMsg();
        if (this$auditErrorMsg == null ? other$auditErrorMsg != null : !this$auditErrorMsg.equals(other$auditErrorMsg)) return false;
        final Object this$stadAmt = this.getStadAmt();
        final Object other$stadAmt = other.getStadAmt();
        // BigDecimal.equals also compares scale, so stadAmt values of 1.0 and 1.00 make two
        // objects unequal even though compareTo treats them as the same amount.
        if (this$stadAmt == null ? other$stadAmt != null : !this$stadAmt.equals(other$stadAmt)) return false;
        final Object this$notExistsAco = this.getNotExistsAco();
        final Object other$notExistsAco = other.getNotExistsAco();
        if (this$notExistsAco == null ? other$notExistsAco != null : !this$notExistsAco.equals(other$notExistsAco)) return false;
        final Object this$acitemTable = this.getAcitemTable();
        final Object other$acitemTable = other.getAcitemTable();
        if (this$acitemTable == null ? other$acitemTable != null : !this$acitemTable.equals(other$acitemTable)) return false;
        final Object this$acitemField = this.getAcitemField();
        final Object other$acitemField = other.getAcitemField();
        if (this$acitemField == null ? other$acitemField != null : !this$acitemField.equals(other$acitemField)) return false;
        final Object this$acitemTypeName = this.getAcitemTypeName();
        final Object other$acitemTypeName = other.getAcitemTypeName();
        if (this$acitemTypeName == null ? other$acitemTypeName != null : !this$acitemTypeName.equals(other$acitemTypeName)) return false;
        final Object this$acitemTypeCode = this.getAcitemTypeCode();
        final Object other$acitemTypeCode = other.getAcitemTypeCode();
        if (this$acitemTypeCode == null ? other$acitemTypeCode != null : !this$acitemTypeCode.equals(other$acitemTypeCode)) return false;
        return true;
    }

    /**
     * True for any VoucherAuditQO, including subclasses that do not override this method, so such
     * subclasses can equal a plain VoucherAuditQO.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof VoucherAuditQO;
    }

    @Override
    public int hashCode() {
        // Nine fields are folded in declaration order as result * 59 plus the field hash, with 43
        // for null; the running value grows past the int range well before the ninth field and
        // wraps silently, which is harmless for hashing.
        final int PRIME = 59;
        int result = 1;
        final Object $inputor = this.getInputor();
        result = result * PRIME + ($inputor == null ? 43 : $inputor.hashCode());
        final Object $notVouStatus = this.getNotVouStatus();
        result = result * PRIME + ($notVouStatus == null ? 43 : $notVouStatus.hashCode());
        final Object $auditErrorMsg = this.getAuditErrorMsg();
        result = result * PRIME + ($auditErrorMsg == null ? 43 : $auditErrorMsg.hashCode());
        // BigDecimal.hashCode depends on scale in the same way equals does, so 1.0 and 1.00 hash
        // differently and hashCode stays consistent with equals.
        final Object $stadAmt = this.getStadAmt();
        result = result * PRIME + ($stadAmt == null ? 43 : $stadAmt.hashCode());
        final Object $notExistsAco = this.getNotExistsAco();
        result = result * PRIME + ($notExistsAco == null ? 43 : $notExistsAco.hashCode());
        final Object $acitemTable = this.getAcitemTable();
        result = result * PRIME + ($acitemTable == null ? 43 : $acitemTable.hashCode());
        final Object $acitemField = this.getAcitemField();
        result = result * PRIME + ($acitemField == null ? 43 : $acitemField.hashCode());
        final Object $acitemTypeName = this.getAcitemTypeName();
        result = result * PRIME + ($acitemTypeName == null ? 43 : $acitemTypeName.hashCode());
        final Object $acitemTypeCode = this.getAcitemTypeCode();
        result = result * PRIME + ($acitemTypeCode == null ? 43 : $acitemTypeCode.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints all nine fields, with null shown as "null" and stadAmt in BigDecimal's own text
        // form; none of the VoucherQO state appears.
        return "VoucherAuditQO(inputor=" + this.getInputor() +
        ", notVouStatus=" + this.getNotVouStatus() +
        ", auditErrorMsg=" + this.getAuditErrorMsg() +
        ", stadAmt=" + this.getStadAmt() + ", notExistsAco=" + this.getNotExistsAco() +
        ", acitemTable=" + this.getAcitemTable() + ", acitemField=" + this.getAcitemField() +
        ", acitemTypeName=" + this.getAcitemTypeName() + ", acitemTypeCode=" + this.getAcitemTypeCode() + ")";
    }

}
