/*
 * Holds one row of the gfr_result_data table as a mutable bean: a string key, an Integer fiscal, a
 * matter type code and name, a margin amount, and a run of paired fields ending in A and B that
 * carry the same kind of value for two sides. The column mapping comes from the javax.persistence
 * annotations on the fields, and the getters and setters only read and assign those fields, with
 * no checks or conversion. Equality and hashing compare every field declared here, visited in the
 * same order in both, so equal objects produce equal hash codes. canEqual keeps equals symmetric
 * when subclasses are involved.
 */
package com.soldanix.gal.entity.gfr;

import com.soldanix.pub.common.entity.PtyEntity;

import io.swagger.annotations.Api;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Binds the class to the gfr_result_data table; each annotated field below names its column
 * explicitly, so renaming a Java field does not change the column it maps to.
 */
@Table(name = "gfr_result_data")
@Api(value = "抵销事项查询结果集数据")
public class GfrResultData extends PtyEntity {

    @Id
    @Column(name = "gfr_id")
    private String gfrId;
    /**
     * Boxed Integer rather than int, so an unset fiscal stays null instead of defaulting to 0, and
     * equals and hashCode treat that null as a distinct value.
     */
    @Column(name = "fiscal")
    private Integer fiscal;
    @Column(name = "matter_type_code")
    private String matterTypeCode;
    @Column(name = "matter_type_name")
    private String matterTypeName;
    /**
     * BigDecimal keeps decimal amounts exact, but its equals also compares scale, which affects
     * the equality check further down.
     */
    @Column(name = "margin_amt")
    private BigDecimal marginAmt;
    /**
     * Fields ending in A and B come in matching pairs: code, name, current code, link-man info,
     * report matter code and name, and amount all exist once for each side.
     */
    @Column(name = "agy_code_a")
    private String agyCodeA;
    @Column(name = "agy_code_b")
    private String agyCodeB;
    @Column(name = "agy_name_a")
    private String agyNameA;
    @Column(name = "agy_name_b")
    private String agyNameB;
    @Column(name = "current_code_a")
    private String currentCodeA;
    @Column(name = "current_code_b")
    private String currentCodeB;
    @Column(name = "link_man_info_a")
    private String linkManInfoA;
    @Column(name = "link_man_info_b")
    private String linkManInfoB;
    @Column(name = "report_matter_code_a")
    private String reportMatterCodeA;
    @Column(name = "report_matter_name_a")
    private String reportMatterNameA;
    @Column(name = "report_matter_code_b")
    private String reportMatterCodeB;
    @Column(name = "report_matter_name_b")
    private String reportMatterNameB;
    /**
     * amtA and amtB are held separately from marginAmt; nothing in this class computes one from
     * the others, so whoever fills the row must keep them consistent.
     */
    @Column(name = "amt_a")
    private BigDecimal amtA;
    @Column(name = "amt_b")
    private BigDecimal amtB;
    /**
     * Kept as a plain String rather than a date type, so no format is enforced here and
     * comparisons on it are textual.
     */
    @Column(name = "query_result_time")
    private String queryResultTime;
    /**
     * TENANT_ID and MOF_DIV_CODE use upper-case column names, unlike the lower-case names above,
     * and the mapping uses them exactly as written.
     */
    @Column(name = "TENANT_ID")
    private String tenantId;
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;
    private Integer chaAgtDrCrA;
    private Integer chaAgtDrCrB;

    /**
     * No-argument constructor leaves every field null, which lets persistence or binding code
     * create an instance and then fill it through the setters.
     */
    public GfrResultData() {
    }

    public GfrResultData(Integer fiscal) {
        this.fiscal = fiscal;
    }

    /**
     * The getters return the stored references as they are; because equals, hashCode and toString
     * read fields through these getters, a subclass that overrides one also changes those results.
     */
    public String getGfrId() {
        return gfrId;
    }

    public Integer getFiscal() {
        return fiscal;
    }

    public String getMatterTypeCode() {
        return matterTypeCode;
    }

    public String getMatterTypeName() {
        return matterTypeName;
    }

    public BigDecimal getMarginAmt() {
        return marginAmt;
    }

    public String getAgyCodeA() {
        return agyCodeA;
    }

    public String getAgyCodeB() {
        return agyCodeB;
    }

    public String getAgyNameA() {
        return agyNameA;
    }

    public String getAgyNameB() {
        return agyNameB;
    }

    public String getCurrentCodeA() {
        return currentCodeA;
    }

    public String getCurrentCodeB() {
        return currentCodeB;
    }

    public String getLinkManInfoA() {
        return linkManInfoA;
    }

    public String getLinkManInfoB() {
        return linkManInfoB;
    }

    public String getReportMatterCodeA() {
        return reportMatterCodeA;
    }

    public String getReportMatterNameA() {
        return reportMatterNameA;
    }

    public String getReportMatterCodeB() {
        return reportMatterCodeB;
    }

    public String getReportMatterNameB() {
        return reportMatterNameB;
    }

    public BigDecimal getAmtA() {
        return amtA;
    }

    public BigDecimal getAmtB() {
        return amtB;
    }

    public String getQueryResultTime() {
        return queryResultTime;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getMofDivCode() {
        return mofDivCode;
    }

    /**
     * The chaAgtDrCr getters return boxed Integers that may be null, so unboxing them into an int
     * on the caller side throws NullPointerException when unset.
     */
    public Integer getChaAgtDrCrA() {
        return chaAgtDrCrA;
    }

    public Integer getChaAgtDrCrB() {
        return chaAgtDrCrB;
    }

    /**
     * The setters assign directly, with no validation, trimming or null checks, so any value,
     * including null or an empty string, is stored as given.
     */
    public void setGfrId(String gfrId) {
        this.gfrId = gfrId;
    }

    public void setFiscal(Integer fiscal) {
        this.fiscal = fiscal;
    }

    public void setMatterTypeCode(String matterTypeCode) {
        this.matterTypeCode = matterTypeCode;
    }

    public void setMatterTypeName(String matterTypeName) {
        this.matterTypeName = matterTypeName;
    }

    /**
     * The amount is stored with whatever scale the caller passes; 10.0 and 10.00 are kept as
     * different values and later compare unequal.
     */
    public void setMarginAmt(BigDecimal marginAmt) {
        this.marginAmt = marginAmt;
    }

    public void setAgyCodeA(String agyCodeA) {
        this.agyCodeA = agyCodeA;
    }

    public void setAgyCodeB(String agyCodeB) {
        this.agyCodeB = agyCodeB;
    }

    public void setAgyNameA(String agyNameA) {
        this.agyNameA = agyNameA;
    }

    public void setAgyNameB(String agyNameB) {
        this.agyNameB = agyNameB;
    }

    public void setCurrentCodeA(String currentCodeA) {
        this.currentCodeA = currentCodeA;
    }

    public void setCurrentCodeB(String currentCodeB) {
        this.currentCodeB = currentCodeB;
    }

    public void setLinkManInfoA(String linkManInfoA) {
        this.linkManInfoA = linkManInfoA;
    }

    public void setLinkManInfoB(String linkManInfoB) {
        this.linkManInfoB = linkManInfoB;
    }

    public void setReportMatterCodeA(String reportMatterCodeA) {
        this.reportMatterCodeA = reportMatterCodeA;
    }

    public void setReportMatterNameA(String reportMatterNameA) {
        this.reportMatterNameA = reportMatterNameA;
    }

    public void setReportMatterCodeB(String reportMatterCodeB) {
        this.reportMatterCodeB = reportMatterCodeB;
    }

    public void setReportMatterNameB(String reportMatterNameB) {
        this.reportMatterNameB = reportMatterNameB;
    }

    public void setAmtA(BigDecimal amtA) {
        this.amtA = amtA;
    }

    public void setAmtB(BigDecimal amtB) {
        this.amtB = amtB;
    }

    /**
     * The timestamp text is stored unparsed, so a malformed value is accepted here and only
     * surfaces wherever it is later read.
     */
    public void setQueryResultTime(String queryResultTime) {
        this.queryResultTime = queryResultTime;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setMofDivCode(String mofDivCode) {
        this.mofDivCode = mofDivCode;
    }

    public void setChaAgtDrCrA(Integer chaAgtDrCrA) {
        this.chaAgtDrCrA = chaAgtDrCrA;
    }

    public void setChaAgtDrCrB(Integer chaAgtDrCrB) {
        this.chaAgtDrCrB = chaAgtDrCrB;
    }

    /**
     * Value equality over all 24 fields declared in this class; state inherited from PtyEntity is
     * not consulted, so two rows that differ only in inherited fields compare equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof GfrResultData)) return false;
        final GfrResultData other = (GfrResultData) o;
        // Asking the other object's canEqual(this) lets a subclass that overrides canEqual refuse
        // equality with a plain GfrResultData, so a.equals(b) and b.equals(a) give the same
        // answer.
        if (!other.canEqual(this)) return false;
        // Each block below treats two nulls as equal, null against non-null as unequal, and
        // otherwise delegates to the field's own equals, returning false at the first mismatch.
        final Object this$fiscal = this.getFiscal();
        final Object other$fiscal = other.getFiscal();
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
        final Object this$chaAgtDrCrA = this.getChaAgtDrCrA();
        final Object other$chaAgtDrCrA = other.getChaAgtDrCrA();
        if (this$chaAgtDrCrA == null ? other$chaAgtDrCrA != null : !this$chaAgtDrCrA.equals(other$chaAgtDrCrA)) return false;
        final Object this$chaAgtDrCrB = this.getChaAgtDrCrB();
        final Object other$chaAgtDrCrB = other.getChaAgtDrCrB();
        if (this$chaAgtDrCrB == null ? other$chaAgtDrCrB != null : !this$chaAgtDrCrB.equals(other$chaAgtDrCrB)) return false;
        final Object this$gfrId = this.getGfrId();
        final Object other$gfrId = other.getGfrId();
        if (this$gfrId == null ? other$gfrId != null : !this$gfrId.equals(other$gfrId)) return false;
        final Object this$matterTypeCode = this.getMatterTypeCode();
        final Object other$matterTypeCode = other.getMatterTypeCode();
        if (this$matterTypeCode == null ? other$matterTypeCode != null : !this$matterTypeCode.equals(other$matterTypeCode))
            return false;
        final Object this$matterTypeName = this.getMatterTypeName();
        final Object other$matterTypeName = other.getMatterTypeName();
        if (this$matterTypeName == null ? other$matterTypeName != null : !this$matterTypeName.equals(other$matterTypeName))
            return false;
        final Object this$marginAmt = this.getMarginAmt();
        final Object other$marginAmt = other.getMarginAmt();
        // BigDecimal.equals compares scale as well as value, so a marginAmt of 5.0 against 5.00
        // makes the whole objects unequal even though the amounts match numerically.
        if (this$marginAmt == null ? other$marginAmt != null : !this$marginAmt.equals(other$marginAmt)) return false;
        final Object this$agyCodeA = this.getAgyCodeA();
        final Object other$agyCodeA = other.getAgyCodeA();
        if (this$agyCodeA == null ? other$agyCodeA != null : !this$agyCodeA.equals(other$agyCodeA)) return false;
        final Object this$agyCodeB = this.getAgyCodeB();
        final Object other$agyCodeB = other.getAgyCodeB();
        if (this$agyCodeB == null ? other$agyCodeB != null : !this$agyCodeB.equals(other$agyCodeB)) return false;
        final Object this$agyNameA = this.getAgyNameA();
        final Object other$agyNameA = other.getAgyNameA();
        if (this$agyNameA == null ? other$agyNameA != null : !this$agyNameA.equals(other$agyNameA)) return false;
        final Object this$agyNameB = this.getAgyNameB();
        final Object other$agyNameB = other.getAgyNameB();
        if (this$agyNameB == null ? other$agyNameB != null : !this$agyNameB.equals(other$agyNameB)) return false;
        final Object this$currentCodeA = this.getCurrentCodeA();
        final Object other$currentCodeA = other.getCurrentCodeA();
        if (this$currentCodeA == null ? other$currentCodeA != null : !this$currentCodeA.equals(other$currentCodeA))
            return false;
        final Object this$currentCodeB = this.getCurrentCodeB();
        final Object other$currentCodeB = other.getCurrentCodeB();
        if (this$currentCodeB == null ? other$currentCodeB != null : !this$currentCodeB.equals(other$currentCodeB))
            return false;
        final Object this$linkManInfoA = this.getLinkManInfoA();
        final Object other$linkManInfoA = other.getLinkManInfoA();
        if (this$linkManInfoA == null ? other$linkManInfoA != null : !this$linkManInfoA.equals(other$linkManInfoA))
            return false;
        final Object this$linkManInfoB = this.getLinkManInfoB();
        final Object other$linkManInfoB = other.getLinkManInfoB();
        if (this$linkManInfoB == null ? other$linkManInfoB != null : !this$linkManInfoB.equals(other$linkManInfoB))
            return false;
        final Object this$reportMatterCodeA = this.getReportMatterCodeA();
        final Object other$reportMatterCodeA = other.getReportMatterCodeA();
        if (this$reportMatterCodeA == null ? other$reportMatterCodeA != null : !this$reportMatterCodeA.equals(other$reportMatterCodeA))
            return false;
        final Object this$reportMatterNameA = this.getReportMatterNameA();
        final Object other$reportMatterNameA = other.getReportMatterNameA();
        if (this$reportMatterNameA == null ? other$reportMatterNameA != null : !this$reportMatterNameA.equals(other$reportMatterNameA))
            return false;
        final Object this$reportMatterCodeB = this.getReportMatterCodeB();
        final Object other$reportMatterCodeB = other.getReportMatterCodeB();
        if (this$reportMatterCodeB == null ? other$reportMatterCodeB != null : !this$reportMatterCodeB.equals(other$reportMatterCodeB))
            return false;
        final Object this$reportMatterNameB = this.getReportMatterNameB();
        final Object other$reportMatterNameB = other.getReportMatterNameB();
        if (this$reportMatterNameB == null ? other$reportMatterNameB != null : !this$reportMatterNameB.equals(other$reportMatterNameB))
            return false;
        final Object this$amtA = this.getAmtA();
        final Object other$amtA = other.getAmtA();
        // The same scale rule applies to amtA and amtB: a row loaded with 12.50 is not equal to
        // one built with 12.5.
        if (this$amtA == null ? other$amtA != null : !this$amtA.equals(other$amtA)) return false;
        final Object this$amtB = this.getAmtB();
        final Object other$amtB = other.getAmtB();
        if (this$amtB == null ? other$amtB != null : !this$amtB.equals(other$amtB)) return false;
        final Object this$queryResultTime = this.getQueryResultTime();
        final Object other$queryResultTime = other.getQueryResultTime();
        if (this$queryResultTime == null ? other$queryResultTime != null : !this$queryResultTime.equals(other$queryResultTime))
            return false;
        // tenantId and mofDivCode are compared like the other fields, so rows from different
        // tenants or division codes never compare equal even when all other data matches.
        final Object this$tenantId = this.getTenantId();
        final Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
        final Object this$mofDivCode = this.getMofDivCode();
        final Object other$mofDivCode = other.getMofDivCode();
        if (this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode)) return false;
        // Reached only when every field pair matched under the null-aware rule above.
        return true;
    }

    /**
     * Accepts any GfrResultData, including subclasses; a subclass that adds its own fields should
     * override this so equals stays symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof GfrResultData;
    }

    /**
     * Combines the same fields in the same order as equals, so equal objects always hash alike;
     * since every field is mutable, changing one after the object is put in a HashSet or used as a
     * HashMap key makes later lookups miss it.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $fiscal = this.getFiscal();
        // Each step multiplies the running value by 59 and adds the field's hash, or 43 for null;
        // with fiscal and both chaAgtDrCr fields null, the value goes 1, then 102, then 6061, then
        // 357642.
        result = result * 59 + ($fiscal == null ? 43 : $fiscal.hashCode());
        final Object $chaAgtDrCrA = this.getChaAgtDrCrA();
        result = result * 59 + ($chaAgtDrCrA == null ? 43 : $chaAgtDrCrA.hashCode());
        final Object $chaAgtDrCrB = this.getChaAgtDrCrB();
        result = result * 59 + ($chaAgtDrCrB == null ? 43 : $chaAgtDrCrB.hashCode());
        final Object $gfrId = this.getGfrId();
        // The String and BigDecimal hashes used from here on come from those classes, so
        // BigDecimal amounts of equal value but different scale usually hash differently, matching
        // how equals treats them.
        result = result * 59 + ($gfrId == null ? 43 : $gfrId.hashCode());
        final Object $matterTypeCode = this.getMatterTypeCode();
        result = result * 59 + ($matterTypeCode == null ? 43 : $matterTypeCode.hashCode());
        final Object $matterTypeName = this.getMatterTypeName();
        result = result * 59 + ($matterTypeName == null ? 43 : $matterTypeName.hashCode());
        final Object $marginAmt = this.getMarginAmt();
        result = result * 59 + ($marginAmt == null ? 43 : $marginAmt.hashCode());
        final Object $agyCodeA = this.getAgyCodeA();
        result = result * 59 + ($agyCodeA == null ? 43 : $agyCodeA.hashCode());
        final Object $agyCodeB = this.getAgyCodeB();
        result = result * 59 + ($agyCodeB == null ? 43 : $agyCodeB.hashCode());
        final Object $agyNameA = this.getAgyNameA();
        result = result * 59 + ($agyNameA == null ? 43 : $agyNameA.hashCode());
        final Object $agyNameB = this.getAgyNameB();
        result = result * 59 + ($agyNameB == null ? 43 : $agyNameB.hashCode());
        final Object $currentCodeA = this.getCurrentCodeA();
        result = result * 59 + ($currentCodeA == null ? 43 : $currentCodeA.hashCode());
        final Object $currentCodeB = this.getCurrentCodeB();
        result = result * 59 + ($currentCodeB == null ? 43 : $currentCodeB.hashCode());
        final Object $linkManInfoA = this.getLinkManInfoA();
        result = result * 59 + ($linkManInfoA == null ? 43 : $linkManInfoA.hashCode());
        final Object $linkManInfoB = this.getLinkManInfoB();
        result = result * 59 + ($linkManInfoB == null ? 43 : $linkManInfoB.hashCode());
        final Object $reportMatterCodeA = this.getReportMatterCodeA();
        result = result * 59 + ($reportMatterCodeA == null ? 43 : $reportMatterCodeA.hashCode());
        final Object $reportMatterNameA = this.getReportMatterNameA();
        result = result * 59 + ($reportMatterNameA == null ? 43 : $reportMatterNameA.hashCode());
        final Object $reportMatterCodeB = this.getReportMatterCodeB();
        result = result * 59 + ($reportMatterCodeB == null ? 43 : $reportMatterCodeB.hashCode());
        final Object $reportMatterNameB = this.getReportMatterNameB();
        result = result * 59 + ($reportMatterNameB == null ? 43 : $reportMatterNameB.hashCode());
        final Object $amtA = this.getAmtA();
        result = result * 59 + ($amtA == null ? 43 : $amtA.hashCode());
        final Object $amtB = this.getAmtB();
        result = result * 59 + ($amtB == null ? 43 : $amtB.hashCode());
        final Object $queryResultTime = this.getQueryResultTime();
        result = result * 59 + ($queryResultTime == null ? 43 : $queryResultTime.hashCode());
        final Object $tenantId = this.getTenantId();
        result = result * 59 + ($tenantId == null ? 43 : $tenantId.hashCode());
        final Object $mofDivCode = this.getMofDivCode();
        result = result * 59 + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
        // The int arithmetic wraps silently on overflow, which is expected here; the result can be
        // negative and is only meaningful for hash-based collections.
        return result;
    }

    /**
     * Prints every field, including both chaAgtDrCr values, in declaration order, with nulls shown
     * as the text null and amounts in BigDecimal's own string form; link-man info and names end up
     * in full in any log that prints this object.
     */
    public String toString() {
        return "GfrResultData(gfrId=" + this.getGfrId() + ", fiscal=" + this.getFiscal() + ", matterTypeCode=" + this.getMatterTypeCode() + ", matterTypeName=" + this.getMatterTypeName() + ", marginAmt=" + this.getMarginAmt() + ", agyCodeA=" + this.getAgyCodeA() + ", agyCodeB=" + this.getAgyCodeB() + ", agyNameA=" + this.getAgyNameA() + ", agyNameB=" + this.getAgyNameB() + ", currentCodeA=" + this.getCurrentCodeA() + ", currentCodeB=" + this.getCurrentCodeB() + ", linkManInfoA=" + this.getLinkManInfoA() + ", linkManInfoB=" + this.getLinkManInfoB() + ", reportMatterCodeA=" + this.getReportMatterCodeA() + ", reportMatterNameA=" + this.getReportMatterNameA() + ", reportMatterCodeB=" + this.getReportMatterCodeB() + ", reportMatterNameB=" + this.getReportMatterNameB() + ", amtA=" + this.getAmtA() + ", amtB=" + this.getAmtB() + ", queryResultTime=" + this.getQueryResultTime() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ", chaAgtDrCrA=" + this.getChaAgtDrCrA() + ", chaAgtDrCrB=" + this.getChaAgtDrCrB() + ")";
    }
}
