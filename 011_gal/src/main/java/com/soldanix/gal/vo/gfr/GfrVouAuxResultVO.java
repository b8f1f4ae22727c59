package com.soldanix.gal.vo.gfr;

import java.math.BigDecimal;

/**
 * GfrVouAuxResultVO
 *
 */
public class GfrVouAuxResultVO {
    /**
     * 主键id
     */
    private String groupKey;
    /**
     * 主键
     */
    private String keyA;
    /**
     * 主键
     */
    private String keyB;
    /**
     * 会计年度
     */
    private Integer fiscal;
    /**
     *  单位编码
     */
    private String agyCode;
    /**
     * 核算主体编码
     */
    private String orgCode;
    /**
     *  事项类别编码
     */
    private String matterTypeCode;
    /**
     *  事项类别名称
     */
    private String matterTypeName;
    /**
     *  事项编码
     */
    private String reportMatterCode;
    /**
     * 事项名称
     */
    private String reportMatterName;
    /**
     *  科目级次编码
     */
    private String currentCode;
    /**
     * 科目级次名称
     */
    private String currentName;
    /**
     * This field has no description of its own. It is set through the constructor and takes part
     * in equals, hashCode and toString like drCr. Being an Integer, it may be null, and a null
     * here equals only another null.
     */
    private Integer chaAgtDrCr;
    /**
     *  的科目金额
     */
    private BigDecimal amt;
    /**
     *  借贷方
     */
    private Integer drCr;
    /**
     *  编码
     */
    private String acoCode;
    /**
     *  名称
     */
    private String acoName;
    /**
     *  会计期间
     */
    private Integer perd;
    /**
     * 摘要
     */
    private String summary;
    /**
     * 凭证日期
     */
    private String vouDate;
    /**
     * 凭证类别编码
     */
    private String vouTypeCode;
    /**
     * 凭证号
     */
    private String vouNo;
    /**
     *  租户id
     */
    private String tenantId;
    /**
     * 财政编码
     */
    private String mofDivCode;

    /**
     * Instantiates a new GfrVouAuxResultVO.
     * 构造
     *
     * @param keyA           keyA
     * @param keyB           keyB
     * @param fiscal           fiscal
     * @param agyCode   agyCode
     * @param orgCode   orgCode
     * @param matterTypeCode 事项类别编码
     * @param matterTypeName 事项类别名称
     * @param reportMatterCode 事项编码
     * @param reportMatterName 事项名称
     * @param currentCode     科目级次编码
     * @param currentName     科目级次名称
     * @param chaAgtDrCr     chaAgtDrCr
     * @param mofDivCode     财政编码
     * @param tenantId   租户id
     */
    public GfrVouAuxResultVO(String keyA, String keyB, Integer fiscal, String agyCode, String orgCode,
                             String matterTypeCode, String matterTypeName, String reportMatterCode,
                             String reportMatterName, String currentCode, String currentName,
                             Integer chaAgtDrCr, String mofDivCode, String tenantId) {
        // The constructor fills only the identifying and grouping columns. groupKey, amt, drCr,
        // acoCode, acoName, perd, summary, vouDate, vouTypeCode and vouNo stay null until their
        // setters run. Two instances built with the same arguments are equal only until one of
        // those setters gives them different values.
        this.keyA = keyA;
        this.keyB = keyB;
        this.fiscal = fiscal;
        this.agyCode = agyCode;
        this.orgCode = orgCode;
        this.matterTypeCode = matterTypeCode;
        this.reportMatterCode = reportMatterCode;
        this.currentCode = currentCode;
        this.chaAgtDrCr = chaAgtDrCr;
        this.matterTypeName = matterTypeName;
        this.reportMatterName = reportMatterName;
        this.currentName = currentName;
        this.mofDivCode = mofDivCode;
        this.tenantId = tenantId;
    }

    /**
     * Instantiates a new GfrVouAuxResultVO.
     * 构造
     */
    public GfrVouAuxResultVO() {
    }

    /**
     * Get group key string.
     *主键id
     *
     * @return the string
     */
    public String getGroupKey() {
        // groupKey is not set by either constructor, so this returns null until setGroupKey is
        // called.
        return groupKey;
    }

    /**
     * Get key a string.
     * 主键
     *
     * @return the string
     */
    public String getKeyA() {
        return keyA;
    }

    /**
     * Get key b string.
     * 主键
     *
     * @return the string
     */
    public String getKeyB() {
        return keyB;
    }

    /**
     * Get fiscal integer.
     * 会计年度
     *
     * @return the integer
     */
    public Integer getFiscal() {
        return fiscal;
    }

    /**
     * Get agy code string.
     * 单位编码
     *
     * @return the string
     */
    public String getAgyCode() {
        return agyCode;
    }

    /**
     * Get org code string.
     * 核算主体编码
     *
     * @return the string
     */
    public String getOrgCode() {
        return orgCode;
    }

    /**
     * Get matterTypeCode string.
     *
     * @return the string
     */
    public String getMatterTypeCode() {
        return matterTypeCode;
    }

    /**
     * Get matterTypeName string.
     *
     * @return the string
     */
    public String getMatterTypeName() {
        return matterTypeName;
    }

    /**
     * Get reportMatterCode string.
     *
     * @return the string
     */
    public String getReportMatterCode() {
        return reportMatterCode;
    }

    /**
     *事项名称
     *
     * @return the string
     */
    public String getReportMatterName() {
        return reportMatterName;
    }

    /**
     * Get currentCode string.
     *
     * @return the string
     */
    public String getCurrentCode() {
        return currentCode;
    }

    /**
     * Get currentName string.
     *
     * @return the string
     */
    public String getCurrentName() {
        return currentName;
    }

    /**
     * Get chaAgtDrCr integer.
     *
     * @return the integer
     */
    public Integer getChaAgtDrCr() {
        return chaAgtDrCr;
    }

    /**
     * Get amt big decimal.
     *
     * @return the big decimal
     */
    public BigDecimal getAmt() {
        return amt;
    }

    /**
     * Get Dr cr integer.
     *
     * @return the integer
     */
    public Integer getDrCr() {
        return drCr;
    }

    /**
     * Get aco code string.
     *
     * @return the string
     */
    public String getAcoCode() {
        return acoCode;
    }

    /**
     *  名称
     *
     * @return the string
     */
    public String getAcoName() {
        return acoName;
    }

    /**
     * Get perd integer.
     *
     * @return the integer
     */
    public Integer getPerd() {
        return perd;
    }

    /**
     * Get summary string.
     * 摘要
     *
     * @return the string
     */
    public String getSummary() {
        return summary;
    }

    /**
     * Get vou date string.
     * 凭证日期
     *
     * @return the string
     */
    public String getVouDate() {
        return vouDate;
    }

    /**
     * Get vou type code string.
     * 凭证类别编码
     *
     * @return the string
     */
    public String getVouTypeCode() {
        return vouTypeCode;
    }

    /**
     * Get vou no string.
     * 凭证号
     *
     * @return the string
     */
    public String getVouNo() {
        return vouNo;
    }
    /**
     * Get tenant id string.
     *
     * @return the string
     */
    public String getTenantId() {
        return tenantId;
    }

    /**
     * Get mof div code string.
     * 财政编码
     *
     * @return the string
     */
    public String getMofDivCode() {
        return mofDivCode;
    }

    /**
     * Sets group key.
     *
     * @param groupKey the group key
     */
    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    /**
     * Set key a.
     *
     * @param keyA the key a
     */
    public void setKeyA(String keyA) {
        this.keyA = keyA;
    }

    /**
     * Set key b.
     *
     * @param keyB the key b
     */
    public void setKeyB(String keyB) {
        this.keyB = keyB;
    }

    /**
     * Set fiscal.
     *
     * @param fiscal the fiscal
     */
    public void setFiscal(Integer fiscal) {
        this.fiscal = fiscal;
    }

    /**
     * Sets agy code.
     *
     * @param agyCode the agy code
     */
    public void setAgyCode(String agyCode) {
        this.agyCode = agyCode;
    }

    /**
     * Sets org code.
     *
     * @param orgCode the org code
     */
    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    /**
     * Sets matterTypeCode.
     *
     * @param matterTypeCode the matterTypeCode
     */
    public void setMatterTypeCode(String matterTypeCode) {
        this.matterTypeCode = matterTypeCode;
    }

    /**
     * Sets matterTypeName.
     *
     * @param matterTypeName the matterTypeName
     */
    public void setMatterTypeName(String matterTypeName) {
        this.matterTypeName = matterTypeName;
    }

    /**
     * Sets reportMatterCode.
     *
     * @param reportMatterCode the reportMatterCode
     */
    public void setReportMatterCode(String reportMatterCode) {
        this.reportMatterCode = reportMatterCode;
    }

    /**
     * Sets reportMatterName.
     *
     * @param reportMatterName the reportMatterName
     */
    public void setReportMatterName(String reportMatterName) {
        this.reportMatterName = reportMatterName;
    }

    /**
     * Sets currentCode.
     *
     * @param currentCode the currentCode
     */
    public void setCurrentCode(String currentCode) {
        this.currentCode = currentCode;
    }

    /**
     * Sets currentName.
     *
     * @param currentName the currentName
     */
    public void setCurrentName(String currentName) {
        this.currentName = currentName;
    }

    /**
     * Sets chaAgtDrCr.
     *
     * @param chaAgtDrCr the chaAgtDrCr
     */
    public void setChaAgtDrCr(Integer chaAgtDrCr) {
        this.chaAgtDrCr = chaAgtDrCr;
    }

    /**
     * Sets amt.
     *
     * @param amt the amt
     */
    public void setAmt(BigDecimal amt) {
        // Changing amt on an instance already held in a hash-based collection changes its hash
        // code and equality. Such an instance should be removed before the change and added again
        // afterwards.
        this.amt = amt;
    }

    /**
     * Sets Dr_Cr
     *
     * @param drCr the Dr_Cr
     */
    public void setDrCr(Integer drCr) {
        this.drCr = drCr;
    }

    /**
     * Sets acoCode
     *
     * @param acoCode the acoCode
     */
    public void setAcoCode(String acoCode) {
        this.acoCode = acoCode;
    }

    /**
     * Sets acoName
     *
     * @param acoName the acoName
     */
    public void setAcoName(String acoName) {
        this.acoName = acoName;
    }

    /**
     * Sets perd.
     *
     * @param perd the perd
     */
    public void setPerd(Integer perd) {
        this.perd = perd;
    }

    /**
     * Sets summary.
     *
     * @param summary the summary
     */
    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Sets vou date.
     *
     * @param vouDate the vou date
     */
    public void setVouDate(String vouDate) {
        this.vouDate = vouDate;
    }

    /**
     * Sets vou type code.
     *
     * @param vouTypeCode the vou type code
     */
    public void setVouTypeCode(String vouTypeCode) {
        this.vouTypeCode = vouTypeCode;
    }

    /**
     * Sets vou no.
     *
     * @param vouNo the vou no
     */
    public void setVouNo(String vouNo) {
        this.vouNo = vouNo;
    }

    /**
     * Sets tenant id.
     *
     * @param tenantId the tenant id
     */
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * Sets mofDivCode.
     *
     * @param mofDivCode the mofDivCode
     */
    public void setMofDivCode(String mofDivCode) {
        this.mofDivCode = mofDivCode;
    }

    /**
     * Equality covers every field, including descriptive ones such as summary, acoName and the
     * various names. Two rows for the same voucher line that differ only in a name are therefore
     * unequal. Every field has a public setter, so an instance used as a HashMap key or HashSet
     * member must not be changed after insertion, or lookups and removals will no longer find it.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GfrVouAuxResultVO)) {
            return false;
        }
        final GfrVouAuxResultVO other = (GfrVouAuxResultVO) o;
        // This asks the other object's canEqual as well as checking instanceof. That keeps
        // equality symmetric when a subclass overrides canEqual to reject plain GfrVouAuxResultVO
        // instances: then neither a.equals(b) nor b.equals(a) is true.
        if (!other.canEqual(this)) {
            return false;
        }
        // Each check treats two nulls as equal, and a null against a non-null as unequal. The
        // order of the checks only decides how soon a mismatch returns false, never the result.
        // Values are read through the getters, so a subclass that overrides a getter changes what
        // equality compares.
        final Object this$fiscal = this.getFiscal();
        final Object other$fiscal = other.getFiscal();
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) {
            return false;
        }
        final Object this$chaAgtDrCr = this.getChaAgtDrCr();
        final Object other$chaAgtDrCr = other.getChaAgtDrCr();
        if (this$chaAgtDrCr == null ? other$chaAgtDrCr != null : !this$chaAgtDrCr.equals(other$chaAgtDrCr)) {
            return false;
        }
        final Object this$drCr = this.getDrCr();
        final Object other$drCr = other.getDrCr();
        if (this$drCr == null ? other$drCr != null : !this$drCr.equals(other$drCr)) {
            return false;
        }
        final Object this$perd = this.getPerd();
        final Object other$perd = other.getPerd();
        if (this$perd == null ? other$perd != null : !this$perd.equals(other$perd)) {
            return false;
        }
        final Object this$groupKey = this.getGroupKey();
        final Object other$groupKey = other.getGroupKey();
        if (this$groupKey == null ? other$groupKey != null : !this$groupKey.equals(other$groupKey)) {
            return false;
        }
        final Object this$keyA = this.getKeyA();
        final Object other$keyA = other.getKeyA();
        if (this$keyA == null ? other$keyA != null : !this$keyA.equals(other$keyA)) {
            return false;
        }
        final Object this$keyB = this.getKeyB();
        final Object other$keyB = other.getKeyB();
        if (this$keyB == null ? other$keyB != null : !this$keyB.equals(other$keyB)) {
            return false;
        }
        final Object this$agyCode = this.getAgyCode();
        final Object other$agyCode = other.getAgyCode();
        if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) {
            return false;
        }
        final Object this$orgCode = this.getOrgCode();
        final Object other$orgCode = other.getOrgCode();
        if (this$orgCode == null ? other$orgCode != null : !this$orgCode.equals(other$orgCode)) {
            return false;
        }
        final Object this$matterTypeCode = this.getMatterTypeCode();
        final Object other$matterTypeCode = other.getMatterTypeCode();
        if (this$matterTypeCode == null ? other$matterTypeCode != null
                : !this$matterTypeCode.equals(other$matterTypeCode)) {
            return false;
        }
        final Object this$matterTypeName = this.getMatterTypeName();
        final Object other$matterTypeName = other.getMatterTypeName();
        if (this$matterTypeName == null ? other$matterTypeName != null
                : !this$matterTypeName.equals(other$matterTypeName)) {
            return false;
        }
        final Object this$reportMatterCode = this.getReportMatterCode();
        final Object other$reportMatterCode = other.getReportMatterCode();
        if (this$reportMatterCode == null ? other$reportMatterCode != null
                : !this$reportMatterCode.equals(other$reportMatterCode)) {
            return false;
        }
        final Object this$reportMatterName = this.getReportMatterName();
        final Object other$reportMatterName = other.getReportMatterName();
        if (this$reportMatterName == null ? other$reportMatterName != null
                : !this$reportMatterName.equals(other$reportMatterName)) {
            return false;
        }
        final Object this$currentCode = this.getCurrentCode();
        final Object other$currentCode = other.getCurrentCode();
        if (this$currentCode == null ? other$currentCode != null : !this$currentCode.equals(other$currentCode)) {
            return false;
        }
        final Object this$currentName = this.getCurrentName();
        final Object other$currentName = other.getCurrentName();
        if (this$currentName == null ? other$currentName != null : !this$currentName.equals(other$currentName)) {
            return false;
        }
        final Object this$amt = this.getAmt();
        final Object other$amt = other.getAmt();
        // BigDecimal.equals compares scale as well as value, so an amt of 1.0 and one of 1.00 make
        // two otherwise identical rows unequal. If only the numeric value should count, bring both
        // amounts to the same scale before they are stored or compared.
        if (this$amt == null ? other$amt != null : !this$amt.equals(other$amt)) {
            return false;
        }
        final Object this$acoCode = this.getAcoCode();
        final Object other$acoCode = other.getAcoCode();
        if (this$acoCode == null ? other$acoCode != null : !this$acoCode.equals(other$acoCode)) {
            return false;
        }
        final Object this$acoName = this.getAcoName();
        final Object other$acoName = other.getAcoName();
        if (this$acoName == null ? other$acoName != null : !this$acoName.equals(other$acoName)) {
            return false;
        }
        final Object this$summary = this.getSummary();
        final Object other$summary = other.getSummary();
        if (this$summary == null ? other$summary != null : !this$summary.equals(other$summary)) {
            return false;
        }
        final Object this$vouDate = this.getVouDate();
        final Object other$vouDate = other.getVouDate();
        if (this$vouDate == null ? other$vouDate != null : !this$vouDate.equals(other$vouDate)) {
            return false;
        }
        final Object this$vouTypeCode = this.getVouTypeCode();
        final Object other$vouTypeCode = other.getVouTypeCode();
        if (this$vouTypeCode == null ? other$vouTypeCode != null : !this$vouTypeCode.equals(other$vouTypeCode)) {
            return false;
        }
        final Object this$vouNo = this.getVouNo();
        final Object other$vouNo = other.getVouNo();
        if (this$vouNo == null ? other$vouNo != null : !this$vouNo.equals(other$vouNo)) {
            return false;
        }
        final Object this$tenantId = this.getTenantId();
        final Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) {
            return false;
        }
        final Object this$mofDivCode = this.getMofDivCode();
        final Object other$mofDivCode = other.getMofDivCode();
        if (this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode)) {
            return false;
        }
        return true;
    }

    /**
     * A subclass that adds fields should override this together with equals and hashCode. Then
     * comparisons between a base instance and a subclass instance stay symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof GfrVouAuxResultVO;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Each field is folded in as result * 59 + fieldHash, with 43 used for a null field. For
        // example, with fiscal null and chaAgtDrCr equal to 1, the first two steps give 1 * 59 +
        // 43 = 102, then 102 * 59 + 1 = 6019. The int arithmetic wraps silently on overflow once
        // more fields are added.
        int result = 1;
        final Object $fiscal = this.getFiscal();
        // Every field compared in equals must also be hashed here, and no other field. Otherwise
        // two equal instances could get different hash codes and break hash-based collections. A
        // field added to the class has to be added to equals, hashCode and toString together.
        result = result * 59 + (($fiscal == null) ? 43 : $fiscal.hashCode());
        final Object $chaAgtDrCr = this.getChaAgtDrCr();
        result = result * 59 + (($chaAgtDrCr == null) ? 43 : $chaAgtDrCr.hashCode());
        final Object $drCr = this.getDrCr();
        result = result * 59 + (($drCr == null) ? 43 : $drCr.hashCode());
        final Object $perd = this.getPerd();
        result = result * 59 + (($perd == null) ? 43 : $perd.hashCode());
        final Object $groupKey = this.getGroupKey();
        result = result * 59 + (($groupKey == null) ? 43 : $groupKey.hashCode());
        final Object $keyA = this.getKeyA();
        result = result * 59 + (($keyA == null) ? 43 : $keyA.hashCode());
        final Object $keyB = this.getKeyB();
        result = result * 59 + (($keyB == null) ? 43 : $keyB.hashCode());
        final Object $agyCode = this.getAgyCode();
        result = result * 59 + (($agyCode == null) ? 43 : $agyCode.hashCode());
        final Object $orgCode = this.getOrgCode();
        result = result * 59 + (($orgCode == null) ? 43 : $orgCode.hashCode());
        final Object $matterTypeCode = this.getMatterTypeCode();
        result = result * 59 + (($matterTypeCode == null) ? 43 : $matterTypeCode.hashCode());
        final Object $matterTypeName = this.getMatterTypeName();
        result = result * 59 + (($matterTypeName == null) ? 43 : $matterTypeName.hashCode());
        final Object $reportMatterCode = this.getReportMatterCode();
        result = result * 59 + (($reportMatterCode == null) ? 43 : $reportMatterCode.hashCode());
        final Object $reportMatterName = this.getReportMatterName();
        result = result * 59 + (($reportMatterName == null) ? 43 : $reportMatterName.hashCode());
        final Object $currentCode = this.getCurrentCode();
        result = result * 59 + (($currentCode == null) ? 43 : $currentCode.hashCode());
        final Object $currentName = this.getCurrentName();
        result = result * 59 + (($currentName == null) ? 43 : $currentName.hashCode());
        final Object $amt = this.getAmt();
        // BigDecimal.hashCode also depends on scale, which keeps it consistent with the
        // scale-sensitive equals above. 1.0 and 1.00 hash differently as well as comparing
        // unequal.
        result = result * 59 + (($amt == null) ? 43 : $amt.hashCode());
        final Object $acoCode = this.getAcoCode();
        result = result * 59 + (($acoCode == null) ? 43 : $acoCode.hashCode());
        final Object $acoName = this.getAcoName();
        result = result * 59 + (($acoName == null) ? 43 : $acoName.hashCode());
        final Object $summary = this.getSummary();
        result = result * 59 + (($summary == null) ? 43 : $summary.hashCode());
        final Object $vouDate = this.getVouDate();
        result = result * 59 + (($vouDate == null) ? 43 : $vouDate.hashCode());
        final Object $vouTypeCode = this.getVouTypeCode();
        result = result * 59 + (($vouTypeCode == null) ? 43 : $vouTypeCode.hashCode());
        final Object $vouNo = this.getVouNo();
        result = result * 59 + (($vouNo == null) ? 43 : $vouNo.hashCode());
        final Object $tenantId = this.getTenantId();
        result = result * 59 + (($tenantId == null) ? 43 : $tenantId.hashCode());
        final Object $mofDivCode = this.getMofDivCode();
        result = result * 59 + (($mofDivCode == null) ? 43 : $mofDivCode.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null fields appear as the text "null". The output lists every field, including tenantId
        // and mofDivCode, so anything that logs this object writes those values as well.
        return "GfrVouAuxResultVO(groupKey=" + this.getGroupKey() + ", keyA=" + this.getKeyA() + ", keyB=" + this.getKeyB() +
                ", fiscal=" + this.getFiscal() + ", agyCode=" + this.getAgyCode() + ", orgCode=" + this.getOrgCode() + ", matterTypeCode=" + this.getMatterTypeCode()
                + ", matterTypeName=" + this.getMatterTypeName() + ", reportMatterCode=" + this.getReportMatterCode()
                + ", reportMatterName=" + this.getReportMatterName() + ", currentCode=" + this.getCurrentCode()
                + ", currentName=" + this.getCurrentName() + ", chaAgtDrCr=" + this.getChaAgtDrCr() + ", amt=" + this.getAmt() + ", drCr=" + this.getDrCr()
                + ", acoCode=" + this.getAcoCode() + ", acoName=" + this.getAcoName() + ", perd=" + this.getPerd()
                + ", summary=" + this.getSummary() + ", vouDate=" + this.getVouDate() + ", vouTypeCode=" + this.getVouTypeCode() + ", vouNo="
                + this.getVouNo() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ")";
    }
}
