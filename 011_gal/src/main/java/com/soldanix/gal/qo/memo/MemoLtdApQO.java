/*
 * Holds twenty-five values as a mutable bean that extends GalQO, with one getter and one setter
 * per field and value-based equals, hashCode and toString built over those same fields. Callers
 * fill it through the setters in any order, and nothing is validated or derived, so any field may
 * stay null. equals and hashCode both read the fields through the getters and cover the same
 * twenty-five fields, so equal instances produce equal hash codes. Inherited GalQO state takes no
 * part in equality, hashing or the string form.
 */
package com.soldanix.gal.qo.memo;

import com.soldanix.gal.qo.GalQO;

import java.math.BigDecimal;
import java.util.List;

/**
 * Every field feeds hashCode and the class is mutable, so an instance changed after it is put in a
 * HashSet or used as a HashMap key will no longer be found there. Set all values before storing it
 * in a hashed collection.
 */
public class MemoLtdApQO extends GalQO {

    /**
     * Fixes the version identifier that Java serialization checks when instances of this class are
     * serialized. Changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 9053364976307662224L;


    /**
     * memoId and memoIds are independent. Setting one neither fills nor checks the other, and
     * equals compares each one separately.
     */
    private String memoId;

    /**
     * The setter keeps the caller's list reference without copying it, so later changes to that
     * list show through the getter, equals, hashCode and toString. List equality is
     * order-sensitive: holding [a, b] in one instance and [b, a] in another makes them unequal.
     */
    private List<String> memoIds;

    private String creditorName;

    private String purpose;

    /**
     * Dates and times in this class are plain strings that nothing here parses. equals therefore
     * compares them character by character, and the same day written in two formats counts as
     * different.
     */
    private String bussDate;

    private String expiryDate;

    /**
     * The amount fields use BigDecimal, whose equals also compares scale. An amount of 1.0 in one
     * instance and 1.00 in another makes them unequal and usually gives different hashes, even
     * though compareTo treats the two as the same number.
     */
    private BigDecimal ltdApAmt;

    private BigDecimal actPayAmt;

    private BigDecimal annIntAmt;

    private String payintMethod;

    /**
     * Declared as Integer rather than int, so an unset count stays null instead of 0. equals and
     * hashCode handle that null explicitly rather than unboxing it.
     */
    private Integer annPayintNum;

    private String annPayintDate;

    private String contractNo;

    private String apVouId;

    private String woffDate;

    private String woffVouId;

    private BigDecimal woffAmt;

    private String bondStatus;

    private String comments;

    private String inputor;

    private String inputorName;

    private String inputTime;

    private String agyName;

    private String acbName;

    /**
     * ver is compared and hashed like every other field, so two instances that differ only in ver
     * are unequal.
     */
    private Integer ver;

    /**
     * Getters return the stored references directly. getMemoIds hands back the very list object
     * that setMemoIds received.
     */
    public String getMemoId() {
        return memoId;
    }

    public List<String> getMemoIds() {
        return memoIds;
    }

    public String getCreditorName() {
        return creditorName;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getBussDate() {
        return bussDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public BigDecimal getLtdApAmt() {
        return ltdApAmt;
    }

    public BigDecimal getActPayAmt() {
        return actPayAmt;
    }

    public BigDecimal getAnnIntAmt() {
        return annIntAmt;
    }

    public String getPayintMethod() {
        return payintMethod;
    }

    public Integer getAnnPayintNum() {
        return annPayintNum;
    }

    public String getAnnPayintDate() {
        return annPayintDate;
    }

    public String getContractNo() {
        return contractNo;
    }

    public String getApVouId() {
        return apVouId;
    }

    public String getWoffDate() {
        return woffDate;
    }

    public String getWoffVouId() {
        return woffVouId;
    }

    public BigDecimal getWoffAmt() {
        return woffAmt;
    }

    public String getBondStatus() {
        return bondStatus;
    }

    public String getComments() {
        return comments;
    }

    public String getInputor() {
        return inputor;
    }

    public String getInputorName() {
        return inputorName;
    }

    public String getInputTime() {
        return inputTime;
    }

    public String getAgyName() {
        return agyName;
    }

    public String getAcbName() {
        return acbName;
    }

    public Integer getVer() {
        return ver;
    }

    /**
     * Setters accept null and any value without checks and simply replace the stored reference.
     */
    public void setMemoId(final String memoId) {
        this.memoId = memoId;
    }

    public void setMemoIds(final List<String> memoIds) {
        this.memoIds = memoIds;
    }

    public void setCreditorName(final String creditorName) {
        this.creditorName = creditorName;
    }

    public void setPurpose(final String purpose) {
        this.purpose = purpose;
    }

    public void setBussDate(final String bussDate) {
        this.bussDate = bussDate;
    }

    public void setExpiryDate(final String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setLtdApAmt(final BigDecimal ltdApAmt) {
        this.ltdApAmt = ltdApAmt;
    }

    public void setActPayAmt(final BigDecimal actPayAmt) {
        this.actPayAmt = actPayAmt;
    }

    public void setAnnIntAmt(final BigDecimal annIntAmt) {
        this.annIntAmt = annIntAmt;
    }

    public void setPayintMethod(final String payintMethod) {
        this.payintMethod = payintMethod;
    }

    public void setAnnPayintNum(final Integer annPayintNum) {
        this.annPayintNum = annPayintNum;
    }

    public void setAnnPayintDate(final String annPayintDate) {
        this.annPayintDate = annPayintDate;
    }

    public void setContractNo(final String contractNo) {
        this.contractNo = contractNo;
    }

    public void setApVouId(final String apVouId) {
        this.apVouId = apVouId;
    }

    public void setWoffDate(final String woffDate) {
        this.woffDate = woffDate;
    }

    public void setWoffVouId(final String woffVouId) {
        this.woffVouId = woffVouId;
    }

    public void setWoffAmt(final BigDecimal woffAmt) {
        this.woffAmt = woffAmt;
    }

    public void setBondStatus(final String bondStatus) {
        this.bondStatus = bondStatus;
    }

    public void setComments(final String comments) {
        this.comments = comments;
    }

    public void setInputor(final String inputor) {
        this.inputor = inputor;
    }

    public void setInputorName(final String inputorName) {
        this.inputorName = inputorName;
    }

    public void setInputTime(final String inputTime) {
        this.inputTime = inputTime;
    }

    public void setAgyName(final String agyName) {
        this.agyName = agyName;
    }

    public void setAcbName(final String acbName) {
        this.acbName = acbName;
    }

    public void setVer(final Integer ver) {
        this.ver = ver;
    }

    @Override
    public boolean equals(final Object o) {
        // A call with the same reference returns true before any field is read.
        if (o == this) return true;
        // The instanceof test also rejects null, so equals(null) returns false.
        if (!(o instanceof MemoLtdApQO)) return false;
        final MemoLtdApQO other = (MemoLtdApQO) o;
        // Asking the other object's canEqual keeps equality symmetric with subclasses. A subclass
        // that overrides canEqual to accept only its own type will refuse this instance, even
        // though this class's instanceof test passed.
        if (!other.canEqual(this)) return false;
        // Each pair is compared null-safely: both null counts as a match, exactly one null is a
        // mismatch, and otherwise the value's own equals decides. The first mismatch returns false
        // without checking the remaining fields. The order of checks affects only how soon a
        // difference is found, not the outcome.
        final Object this$annPayintNum = this.getAnnPayintNum();
        final Object other$annPayintNum = other.getAnnPayintNum();
        if (this$annPayintNum == null ? other$annPayintNum != null : !this$annPayintNum.equals(other$annPayintNum))
            return false;
        final Object this$ver = this.getVer();
        final Object other$ver = other.getVer();
        if (this$ver == null ? other$ver != null : !this$ver.equals(other$ver)) return false;
        final Object this$memoId = this.getMemoId();
        final Object other$memoId = other.getMemoId();
        if (this$memoId == null ? other$memoId != null : !this$memoId.equals(other$memoId)) return false;
        final Object this$memoIds = this.getMemoIds();
        final Object other$memoIds = other.getMemoIds();
        if (this$memoIds == null ? other$memoIds != null : !this$memoIds.equals(other$memoIds)) return false;
        final Object this$creditorName = this.getCreditorName();
        final Object other$creditorName = other.getCreditorName();
        if (this$creditorName == null ? other$creditorName != null : !this$creditorName.equals(other$creditorName))
            return false;
        final Object this$purpose = this.getPurpose();
        final Object other$purpose = other.getPurpose();
        if (this$purpose == null ? other$purpose != null : !this$purpose.equals(other$purpose)) return false;
        final Object this$bussDate = this.getBussDate();
        final Object other$bussDate = other.getBussDate();
        if (this$bussDate == null ? other$bussDate != null : !this$bussDate.equals(other$bussDate)) return false;
        final Object this$expiryDate = this.getExpiryDate();
        final Object other$expiryDate = other.getExpiryDate();
        if (this$expiryDate == null ? other$expiryDate != null : !this$expiryDate.equals(other$expiryDate))
            return false;
        final Object this$ltdApAmt = this.getLtdApAmt();
        final Object other$ltdApAmt = other.getLtdApAmt();
        if (this$ltdApAmt == null ? other$ltdApAmt != null : !this$ltdApAmt.equals(other$ltdApAmt)) return false;
        final Object this$actPayAmt = this.getActPayAmt();
        final Object other$actPayAmt = other.getActPayAmt();
        if (this$actPayAmt == null ? other$actPayAmt != null : !this$actPayAmt.equals(other$actPayAmt)) return false;
        final Object this$annIntAmt = this.getAnnIntAmt();
        final Object other$annIntAmt = other.getAnnIntAmt();
        if (this$annIntAmt == null ? other$annIntAmt != null : !this$annIntAmt.equals(other$annIntAmt)) return false;
        final Object this$payintMethod = this.getPayintMethod();
        final Object other$payintMethod = other.getPayintMethod();
        if (this$payintMethod == null ? other$payintMethod != null : !this$payintMethod.equals(other$payintMethod))
            return false;
        final Object this$annPayintDate = this.getAnnPayintDate();
        final Object other$annPayintDate = other.getAnnPayintDate();
        if (this$annPayintDate == null ? other$annPayintDate != null : !this$annPayintDate.equals(other$annPayintDate))
            return false;
        final Object this$contractNo = this.getContractNo();
        final Object other$contractNo = other.getContractNo();
        if (this$contractNo == null ? other$contractNo != null : !this$contractNo.equals(other$contractNo))
            return false;
        final Object this$apVouId = this.getApVouId();
        final Object other$apVouId = other.getApVouId();
        if (this$apVouId == null ? other$apVouId != null : !this$apVouId.equals(other$apVouId)) return false;
        final Object this$woffDate = this.getWoffDate();
        final Object other$woffDate = other.getWoffDate();
        if (this$woffDate == null ? other$woffDate != null : !this$woffDate.equals(other$woffDate)) return false;
        final Object this$woffVouId = this.getWoffVouId();
        final Object other$woffVouId = other.getWoffVouId();
        if (this$woffVouId == null ? other$woffVouId != null : !this$woffVouId.equals(other$woffVouId)) return false;
        final Object this$woffAmt = this.getWoffAmt();
        final Object other$woffAmt = other.getWoffAmt();
        if (this$woffAmt == null ? other$woffAmt != null : !this$woffAmt.equals(other$woffAmt)) return false;
        final Object this$bondStatus = this.getBondStatus();
        final Object other$bondStatus = other.getBondStatus();
        if (this$bondStatus == null ? other$bondStatus != null : !this$bondStatus.equals(other$bondStatus))
            return false;
        final Object this$comments = this.getComments();
        final Object other$comments = other.getComments();
        if (this$comments == null ? other$comments != null : !this$comments.equals(other$comments)) return false;
        final Object this$inputor = this.getInputor();
        final Object other$inputor = other.getInputor();
        if (this$inputor == null ? other$inputor != null : !this$inputor.equals(other$inputor)) return false;
        final Object this$inputorName = this.getInputorName();
        final Object other$inputorName = other.getInputorName();
        if (this$inputorName == null ? other$inputorName != null : !this$inputorName.equals(other$inputorName))
            return false;
        final Object this$inputTime = this.getInputTime();
        final Object other$inputTime = other.getInputTime();
        if (this$inputTime == null ? other$inputTime != null : !this$inputTime.equals(other$inputTime)) return false;
        final Object this$agyName = this.getAgyName();
        final Object other$agyName = other.getAgyName();
        if (this$agyName == null ? other$agyName != null : !this$agyName.equals(other$agyName)) return false;
        final Object this$acbName = this.getAcbName();
        final Object other$acbName = other.getAcbName();
        if (this$acbName == null ? other$acbName != null : !this$acbName.equals(other$acbName)) return false;
        // This point is reached only when all twenty-five pairs matched.
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        // Any subclass instance passes this test unless the subclass overrides canEqual. equals
        // calls it on the other object, so a subclass that narrows it also narrows equality in
        // both directions.
        return other instanceof MemoLtdApQO;
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running total by 59 and adds the next field's hash, or 43 for a
        // null field. The int arithmetic overflows and wraps silently, which is harmless for a
        // hash value.
        final int PRIME = 59;
        // Take annPayintNum null and ver equal to 2. The first step gives 1*59+43 = 102, and the
        // second gives 102*59+2 = 6020, because Integer.hashCode is the value itself. The other
        // twenty-three fields continue the same way.
        int result = 1;
        final Object $annPayintNum = this.getAnnPayintNum();
        result = result * PRIME + ($annPayintNum == null ? 43 : $annPayintNum.hashCode());
        final Object $ver = this.getVer();
        result = result * PRIME + ($ver == null ? 43 : $ver.hashCode());
        final Object $memoId = this.getMemoId();
        result = result * PRIME + ($memoId == null ? 43 : $memoId.hashCode());
        final Object $memoIds = this.getMemoIds();
        // The list's hash depends on its elements and their order, so changing the list held in
        // memoIds changes this instance's hash.
        result = result * PRIME + ($memoIds == null ? 43 : $memoIds.hashCode());
        final Object $creditorName = this.getCreditorName();
        result = result * PRIME + ($creditorName == null ? 43 : $creditorName.hashCode());
        final Object $purpose = this.getPurpose();
        result = result * PRIME + ($purpose == null ? 43 : $purpose.hashCode());
        final Object $bussDate = this.getBussDate();
        result = result * PRIME + ($bussDate == null ? 43 : $bussDate.hashCode());
        final Object $expiryDate = this.getExpiryDate();
        result = result * PRIME + ($expiryDate == null ? 43 : $expiryDate.hashCode());
        final Object $ltdApAmt = this.getLtdApAmt();
        // BigDecimal hashes include scale, which matches its equals: 1.0 and 1.00 may hash
        // differently, just as they compare unequal.
        result = result * PRIME + ($ltdApAmt == null ? 43 : $ltdApAmt.hashCode());
        final Object $actPayAmt = this.getActPayAmt();
        result = result * PRIME + ($actPayAmt == null ? 43 : $actPayAmt.hashCode());
        final Object $annIntAmt = this.getAnnIntAmt();
        result = result * PRIME + ($annIntAmt == null ? 43 : $annIntAmt.hashCode());
        final Object $payintMethod = this.getPayintMethod();
        result = result * PRIME + ($payintMethod == null ? 43 : $payintMethod.hashCode());
        final Object $annPayintDate = this.getAnnPayintDate();
        result = result * PRIME + ($annPayintDate == null ? 43 : $annPayintDate.hashCode());
        final Object $contractNo = this.getContractNo();
        result = result * PRIME + ($contractNo == null ? 43 : $contractNo.hashCode());
        final Object $apVouId = this.getApVouId();
        result = result * PRIME + ($apVouId == null ? 43 : $apVouId.hashCode());
        final Object $woffDate = this.getWoffDate();
        result = result * PRIME + ($woffDate == null ? 43 : $woffDate.hashCode());
        final Object $woffVouId = this.getWoffVouId();
        result = result * PRIME + ($woffVouId == null ? 43 : $woffVouId.hashCode());
        final Object $woffAmt = this.getWoffAmt();
        result = result * PRIME + ($woffAmt == null ? 43 : $woffAmt.hashCode());
        final Object $bondStatus = this.getBondStatus();
        result = result * PRIME + ($bondStatus == null ? 43 : $bondStatus.hashCode());
        final Object $comments = this.getComments();
        result = result * PRIME + ($comments == null ? 43 : $comments.hashCode());
        final Object $inputor = this.getInputor();
        result = result * PRIME + ($inputor == null ? 43 : $inputor.hashCode());
        final Object $inputorName = this.getInputorName();
        result = result * PRIME + ($inputorName == null ? 43 : $inputorName.hashCode());
        final Object $inputTime = this.getInputTime();
        result = result * PRIME + ($inputTime == null ? 43 : $inputTime.hashCode());
        final Object $agyName = this.getAgyName();
        result = result * PRIME + ($agyName == null ? 43 : $agyName.hashCode());
        final Object $acbName = this.getAcbName();
        result = result * PRIME + ($acbName == null ? 43 : $acbName.hashCode());
        // Reordering these steps changes the numbers produced but not their agreement with equals.
        // That agreement holds only while the same set of fields is used here and in equals, so a
        // new field must be added to both.
        return result;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, with nulls printed as null, memoIds in the
        // list's own bracketed form and amounts in BigDecimal's toString form. Inherited GalQO
        // state is not included.
        return "MemoLtdApQO(memoId=" + this.getMemoId() + ", memoIds=" + this.getMemoIds() + ", creditorName=" + this.getCreditorName() + ", purpose=" + this.getPurpose() + ", bussDate=" + this.getBussDate() + ", expiryDate=" + this.getExpiryDate() + ", ltdApAmt=" + this.getLtdApAmt() + ", actPayAmt=" + this.getActPayAmt() + ", annIntAmt=" + this.getAnnIntAmt() + ", payintMethod=" + this.getPayintMethod() + ", annPayintNum=" + this.getAnnPayintNum() + ", annPayintDate=" + this.getAnnPayintDate() + ", contractNo=" + this.getContractNo() + ", apVouId=" + this.getApVouId() + ", woffDate=" + this.getWoffDate() + ", woffVouId=" + this.getWoffVouId() + ", woffAmt=" + this.getWoffAmt() + ", bondStatus=" + this.getBondStatus() + ", comments=" + this.getComments() + ", inputor=" + this.getInputor() + ", inputorName=" + this.getInputorName() + ", inputTime=" + this.getInputTime() + ", agyName=" + this.getAgyName() + ", acbName=" + this.getAcbName() + ", ver=" + this.getVer() + ")";
    }
}
