/*
 * Holds one voucher header for printing, together with its detail lines, as a serializable bean
 * filled through setters. Detail lines are either appended one at a time through addDetail or
 * replaced in bulk through setDetails, and both work on the same list reference. toVouPrintData
 * then copies header values into a new VoucherPrintData. Equality, hashing and the text form use
 * all 22 instance fields, the detail list included, so two headers match only if their details
 * match element by element in the same order.
 */
package com.soldanix.gal.entity.print.voucher;

import com.soldanix.gal.entity.print.VouPrintCondition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VouHeadPrintData implements Serializable {

    /**
     * Fixed stream version: serialized instances can be read back by a class that declares the
     * same value, and changing it makes earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = 5494402192270175246L;
    private String vouId;//凭证ID
    private String vouNo;//凭证编号
    private String vouDate;//凭证日期
    private String vouStatus;//凭证状态
    private String vouVer;//凭证版本
    /**
     * Boxed, so it may be null; equals treats two nulls as equal, and hashCode uses 43 in place of
     * a null hash.
     */
    private Integer attachCnt;//附件张数
    private String creator;//制单人
    private String poster;//记账人
    private String auditor;//审核人
    private String checker;//复核人
    private String vouTypeName;//凭证类型名称
    private String acbCode;//帐套编号
    private String agyCode;//单位编号
    private String agyName;//单位名称
    private String finChfName;//财务主管姓名
    /**
     * Boxed like fiscal below, so an unset period stays null rather than 0, and that null is
     * passed on unchanged by toVouPrintData.
     */
    private Integer perd;//期间
    private String vouTypeCode;//凭证类型编号
    private Integer fiscal;//会计年度
    /**
     * Null until addDetail or setDetails runs. Serializing the header also serializes this list,
     * which works only if the list and every element in it are serializable.
     */
    private List<VouDetailPrintData> details;//凭证明细

    private String acbName;//帐套名称
    /**
     * tenantId and mofDivCode take part in equals, hashCode and toString, but toVouPrintData does
     * not copy them.
     */
    private String tenantId;//租户编号
    private String mofDivCode;//财政区划编码


    /**
     * Creates an ArrayList on first use, then appends in call order; the same detail, or null, can
     * be added more than once. Because setDetails keeps the caller's reference, additions here
     * also show up in that caller's list. If that list does not support add, for example an
     * unmodifiable one, this throws UnsupportedOperationException.
     */
    public void addDetail(VouDetailPrintData detail) {
        if (this.details == null) {
            this.details = new ArrayList<>();
        }
        this.details.add(detail);
    }

    /**
     * Builds a new VoucherPrintData on every call from 17 header values. acbCode, agyCode,
     * tenantId, mofDivCode and the detail list are not passed on, so the result carries header
     * data only.
     */
    public VoucherPrintData toVouPrintData(VouPrintCondition cond) {
        // A fresh object per call means two calls return distinct results that share no state with
        // each other.
        VoucherPrintData printData = new VoucherPrintData();
        printData.setVouId(this.vouId);
        printData.setVouStatus(this.vouStatus);
        printData.setVouVer(this.vouVer);
        printData.setVouDate(this.vouDate);
        printData.setAttachCnt(this.attachCnt);
        printData.setAuditor(this.auditor);
        printData.setChecker(this.checker);
        printData.setCreator(this.creator);
        printData.setPoster(this.poster);
        printData.setVouNo(this.vouNo);
        printData.setAgyName(this.agyName);
        printData.setFinChfName(this.finChfName);
        printData.setVouTypeName(this.vouTypeName);
        printData.setPerd(this.perd);
        printData.setVouTypeCode(this.vouTypeCode);
        printData.setFiscal(this.fiscal);
        printData.setAcbName(this.acbName);
        return printData;
    }

    public String getVouId() {
        return this.vouId;
    }

    public String getVouNo() {
        return this.vouNo;
    }

    public String getVouDate() {
        return this.vouDate;
    }

    public String getVouStatus() {
        return this.vouStatus;
    }

    public String getVouVer() {
        return this.vouVer;
    }

    public Integer getAttachCnt() {
        return this.attachCnt;
    }

    public String getCreator() {
        return this.creator;
    }

    public String getPoster() {
        return this.poster;
    }

    public String getAuditor() {
        return this.auditor;
    }

    public String getChecker() {
        return this.checker;
    }

    public String getVouTypeName() {
        return this.vouTypeName;
    }

    public String getAcbCode() {
        return this.acbCode;
    }

    public String getAgyCode() {
        return this.agyCode;
    }

    public String getAgyName() {
        return this.agyName;
    }

    public String getFinChfName() {
        return this.finChfName;
    }

    public Integer getPerd() {
        return this.perd;
    }

    public String getVouTypeCode() {
        return this.vouTypeCode;
    }

    public Integer getFiscal() {
        return this.fiscal;
    }

    /**
     * Returns the live list rather than a copy, or null when no detail was ever added or set.
     * Changes made through it alter this header's equals, hashCode and toString results.
     */
    public List<VouDetailPrintData> getDetails() {
        return this.details;
    }

    public String getAcbName() {
        return this.acbName;
    }

    public String getTenantId() {
        return this.tenantId;
    }

    public String getMofDivCode() {
        return this.mofDivCode;
    }

    public void setVouId(final String vouId) {
        this.vouId = vouId;
    }

    public void setVouNo(final String vouNo) {
        this.vouNo = vouNo;
    }

    public void setVouDate(final String vouDate) {
        this.vouDate = vouDate;
    }

    public void setVouStatus(final String vouStatus) {
        this.vouStatus = vouStatus;
    }

    public void setVouVer(final String vouVer) {
        this.vouVer = vouVer;
    }

    public void setAttachCnt(final Integer attachCnt) {
        this.attachCnt = attachCnt;
    }

    public void setCreator(final String creator) {
        this.creator = creator;
    }

    public void setPoster(final String poster) {
        this.poster = poster;
    }

    public void setAuditor(final String auditor) {
        this.auditor = auditor;
    }

    public void setChecker(final String checker) {
        this.checker = checker;
    }

    public void setVouTypeName(final String vouTypeName) {
        this.vouTypeName = vouTypeName;
    }

    public void setAcbCode(final String acbCode) {
        this.acbCode = acbCode;
    }

    public void setAgyCode(final String agyCode) {
        this.agyCode = agyCode;
    }

    public void setAgyName(final String agyName) {
        this.agyName = agyName;
    }

    public void setFinChfName(final String finChfName) {
        this.finChfName = finChfName;
    }

    public void setPerd(final Integer perd) {
        this.perd = perd;
    }

    public void setVouTypeCode(final String vouTypeCode) {
        this.vouTypeCode = vouTypeCode;
    }

    public void setFiscal(final Integer fiscal) {
        this.fiscal = fiscal;
    }

    /**
     * Keeps the given reference without copying and drops the earlier list, including any details
     * added through addDetail. Passing null returns the header to having no list, and the next
     * addDetail then starts a new one.
     */
    public void setDetails(final List<VouDetailPrintData> details) {
        this.details = details;
    }

    public void setAcbName(final String acbName) {
        this.acbName = acbName;
    }

    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    public void setMofDivCode(final String mofDivCode) {
        this.mofDivCode = mofDivCode;
    }

    @Override
    public boolean equals(final Object o) {
        // Same reference matches at once, before any field is read.
        if (o == this) return true;
        // Rejects null and unrelated types; instanceof is false for null, so no null check is
        // needed.
        if (!(o instanceof VouHeadPrintData)) return false;
        final VouHeadPrintData other = (VouHeadPrintData) o;
        // Asking the other object's canEqual keeps equality symmetric when a subclass overrides
        // canEqual to refuse plain VouHeadPrintData instances.
        if (!other.canEqual(this)) return false;
        final Object this$attachCnt = this.getAttachCnt();
        final Object other$attachCnt = other.getAttachCnt();
        // Null matches only null; otherwise the field's own equals decides, and the first mismatch
        // returns false without checking later fields.
        if (this$attachCnt == null ? other$attachCnt != null : !this$attachCnt.equals(other$attachCnt)) return false;
        final Object this$perd = this.getPerd();
        final Object other$perd = other.getPerd();
        if (this$perd == null ? other$perd != null : !this$perd.equals(other$perd)) return false;
        final Object this$fiscal = this.getFiscal();
        final Object other$fiscal = other.getFiscal();
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
        final Object this$vouId = this.getVouId();
        final Object other$vouId = other.getVouId();
        if (this$vouId == null ? other$vouId != null : !this$vouId.equals(other$vouId)) return false;
        final Object this$vouNo = this.getVouNo();
        final Object other$vouNo = other.getVouNo();
        if (this$vouNo == null ? other$vouNo != null : !this$vouNo.equals(other$vouNo)) return false;
        final Object this$vouDate = this.getVouDate();
        final Object other$vouDate = other.getVouDate();
        if (this$vouDate == null ? other$vouDate != null : !this$vouDate.equals(other$vouDate)) return false;
        final Object this$vouStatus = this.getVouStatus();
        final Object other$vouStatus = other.getVouStatus();
        if (this$vouStatus == null ? other$vouStatus != null : !this$vouStatus.equals(other$vouStatus)) return false;
        final Object this$vouVer = this.getVouVer();
        final Object other$vouVer = other.getVouVer();
        if (this$vouVer == null ? other$vouVer != null : !this$vouVer.equals(other$vouVer)) return false;
        final Object this$creator = this.getCreator();
        final Object other$creator = other.getCreator();
        if (this$creator == null ? other$creator != null : !this$creator.equals(other$creator)) return false;
        final Object this$poster = this.getPoster();
        final Object other$poster = other.getPoster();
        if (this$poster == null ? other$poster != null : !this$poster.equals(other$poster)) return false;
        final Object this$auditor = this.getAuditor();
        final Object other$auditor = other.getAuditor();
        if (this$auditor == null ? other$auditor != null : !this$auditor.equals(other$auditor)) return false;
        final Object this$checker = this.getChecker();
        final Object other$checker = other.getChecker();
        if (this$checker == null ? other$checker != null : !this$checker.equals(other$checker)) return false;
        final Object this$vouTypeName = this.getVouTypeName();
        final Object other$vouTypeName = other.getVouTypeName();
        if (this$vouTypeName == null ? other$vouTypeName != null : !this$vouTypeName.equals(other$vouTypeName))
            return false;
        final Object this$acbCode = this.getAcbCode();
        final Object other$acbCode = other.getAcbCode();
        if (this$acbCode == null ? other$acbCode != null : !this$acbCode.equals(other$acbCode)) return false;
        final Object this$agyCode = this.getAgyCode();
        final Object other$agyCode = other.getAgyCode();
        if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) return false;
        final Object this$agyName = this.getAgyName();
        final Object other$agyName = other.getAgyName();
        if (this$agyName == null ? other$agyName != null : !this$agyName.equals(other$agyName)) return false;
        final Object this$finChfName = this.getFinChfName();
        final Object other$finChfName = other.getFinChfName();
        if (this$finChfName == null ? other$finChfName != null : !this$finChfName.equals(other$finChfName))
            return false;
        final Object this$vouTypeCode = this.getVouTypeCode();
        final Object other$vouTypeCode = other.getVouTypeCode();
        if (this$vouTypeCode == null ? other$vouTypeCode != null : !this$vouTypeCode.equals(other$vouTypeCode))
            return false;
        // List.equals compares size and then each element in order, so the same details in a
        // different order are unequal, and each pair is judged by VouDetailPrintData's equals.
        final Object this$details = this.getDetails();
        final Object other$details = other.getDetails();
        if (this$details == null ? other$details != null : !this$details.equals(other$details)) return false;
        final Object this$acbName = this.getAcbName();
        final Object other$acbName = other.getAcbName();
        if (this$acbName == null ? other$acbName != null : !this$acbName.equals(other$acbName)) return false;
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
     * Returns true for any VouHeadPrintData or subclass. A subclass that adds fields overrides
     * this to accept only its own type, so equals refuses mixed comparisons from either side.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof VouHeadPrintData;
    }

    /**
     * Folds the same 22 fields as equals, so equal headers always hash alike. Each step multiplies
     * the running value by 59 and adds the field's hash, or 43 for null, and int overflow wraps
     * silently. Example: attachCnt 2 gives 1*59+2 = 61 after the first step. A null attachCnt
     * gives 1*59+43 = 102, and a null perd then gives 102*59+43 = 6061.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Starting at 1 rather than 0 keeps a leading run of zero hashes from collapsing to the
        // same result.
        int result = 1;
        final Object $attachCnt = this.getAttachCnt();
        result = result * PRIME + ($attachCnt == null ? 43 : $attachCnt.hashCode());
        final Object $perd = this.getPerd();
        result = result * PRIME + ($perd == null ? 43 : $perd.hashCode());
        final Object $fiscal = this.getFiscal();
        result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
        final Object $vouId = this.getVouId();
        result = result * PRIME + ($vouId == null ? 43 : $vouId.hashCode());
        final Object $vouNo = this.getVouNo();
        result = result * PRIME + ($vouNo == null ? 43 : $vouNo.hashCode());
        final Object $vouDate = this.getVouDate();
        result = result * PRIME + ($vouDate == null ? 43 : $vouDate.hashCode());
        final Object $vouStatus = this.getVouStatus();
        result = result * PRIME + ($vouStatus == null ? 43 : $vouStatus.hashCode());
        final Object $vouVer = this.getVouVer();
        result = result * PRIME + ($vouVer == null ? 43 : $vouVer.hashCode());
        final Object $creator = this.getCreator();
        result = result * PRIME + ($creator == null ? 43 : $creator.hashCode());
        final Object $poster = this.getPoster();
        result = result * PRIME + ($poster == null ? 43 : $poster.hashCode());
        final Object $auditor = this.getAuditor();
        result = result * PRIME + ($auditor == null ? 43 : $auditor.hashCode());
        final Object $checker = this.getChecker();
        result = result * PRIME + ($checker == null ? 43 : $checker.hashCode());
        final Object $vouTypeName = this.getVouTypeName();
        result = result * PRIME + ($vouTypeName == null ? 43 : $vouTypeName.hashCode());
        final Object $acbCode = this.getAcbCode();
        result = result * PRIME + ($acbCode == null ? 43 : $acbCode.hashCode());
        final Object $agyCode = this.getAgyCode();
        result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
        final Object $agyName = this.getAgyName();
        result = result * PRIME + ($agyName == null ? 43 : $agyName.hashCode());
        final Object $finChfName = this.getFinChfName();
        result = result * PRIME + ($finChfName == null ? 43 : $finChfName.hashCode());
        final Object $vouTypeCode = this.getVouTypeCode();
        result = result * PRIME + ($vouTypeCode == null ? 43 : $vouTypeCode.hashCode());
        // Hashing the detail list means addDetail changes the hash, so a header must not be
        // modified while it is a HashMap key or HashSet element, or it can no longer be found
        // there.
        final Object $details = this.getDetails();
        result = result * PRIME + ($details == null ? 43 : $details.hashCode());
        final Object $acbName = this.getAcbName();
        result = result * PRIME + ($acbName == null ? 43 : $acbName.hashCode());
        final Object $tenantId = this.getTenantId();
        result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
        final Object $mofDivCode = this.getMofDivCode();
        result = result * PRIME + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
        return result;
    }

    /**
     * Lists all 22 fields in declaration order, with null printed as "null". details goes through
     * the list's toString, which calls each detail's toString, so the text grows with the number
     * of detail lines.
     */
    @Override
    public String toString() {
        return "VouHeadPrintData(vouId=" + this.getVouId() + ", vouNo=" + this.getVouNo() + ", vouDate=" + this.getVouDate() + ", vouStatus=" + this.getVouStatus() + ", vouVer=" + this.getVouVer() + ", attachCnt=" + this.getAttachCnt() + ", creator=" + this.getCreator() + ", poster=" + this.getPoster() + ", auditor=" + this.getAuditor() + ", checker=" + this.getChecker() + ", vouTypeName=" + this.getVouTypeName() + ", acbCode=" + this.getAcbCode() + ", agyCode=" + this.getAgyCode() + ", agyName=" + this.getAgyName() + ", finChfName=" + this.getFinChfName() + ", perd=" + this.getPerd() + ", vouTypeCode=" + this.getVouTypeCode() + ", fiscal=" + this.getFiscal() + ", details=" + this.getDetails() + ", acbName=" + this.getAcbName() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ")";
    }
}
