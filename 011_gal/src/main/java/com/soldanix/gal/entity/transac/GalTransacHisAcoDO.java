/*
 * Maps one row of GAL_TRANSAC_HIS_ACO to a JPA entity that extends GalVouEntity and holds twenty
 * columns, with MAD_ID marked as its id. FISCAL is the only numeric column; LEVEL_NO, IS_LEAF and
 * ACC_BAL are kept as strings, so nothing here parses or checks them. Values enter and leave only
 * through one-line setters and getters. equals and hashCode read all twenty fields through those
 * getters, fiscal first, while toString lists them in declaration order.
 */
package com.soldanix.gal.entity.transac;

import com.soldanix.gal.entity.GalVouEntity;
import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "GAL_TRANSAC_HIS_ACO")
@Desc(value = "旧制度的科目体系对应的科目")
public class GalTransacHisAcoDO extends GalVouEntity implements Serializable {
    /**
     * Pinned because the class implements Serializable; changing it makes previously serialized
     * instances fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 6601004816926266543L;
    @Id
    @Column(name = "MAD_ID")
    private String madId;

    /**
     * Boxed Integer, so it can be null; unboxing getFiscal() into an int for a row without a
     * FISCAL value throws NullPointerException.
     */
    @Column(name = "FISCAL")
    private Integer fiscal;

    @Column(name = "MAD_CODE")
    private String madCode;

    @Column(name = "MAD_NAME")
    private String madName;

    @Column(name = "COMMENTS")
    private String comments;

    /**
     * Stored independently of parentCode; setting one leaves the other unchanged, and this class
     * never checks that they agree.
     */
    @Column(name = "PARENT_ID")
    private String parentId;

    /**
     * Kept as a String, so any leaf test has to compare text; this class gives the value no
     * boolean meaning.
     */
    @Column(name = "IS_LEAF")
    private String isLeaf;

    @Column(name = "ACS_CODE")
    private String acsCode;

    @Column(name = "AGY_TYPE_CODE")
    private String agyTypeCode;

    @Column(name = "ACE_CODE")
    private String aceCode;

    @Column(name = "ACE_NAME")
    private String aceName;

    @Column(name = "ACS_NAME")
    private String acsName;

    @Column(name = "MAD_FNAME")
    private String madFname;

    /**
     * Held as text, so ordering levels as strings puts "10" before "9"; numeric use needs parsing
     * outside this class.
     */
    @Column(name = "LEVEL_NO")
    private String levelNo;

    /**
     * ACC_BAL is text here, so arithmetic or comparison on it must parse it first.
     */
    @Column(name = "ACC_BAL")
    private String accBal;

    @Column(name = "REMARK")
    private String remark;

    /**
     * Changing parentId does not update this value, and the reverse is also true.
     */
    @Column(name = "PARENT_CODE")
    private String parentCode;

    @Column(name = "AGY_TYPE_NAME")
    private String agyTypeName;

    @Column(name = "TENANT_ID")
    private String tenantId;

    /**
     * Like every other column it is compared in equals and hashed in hashCode, so altering it
     * changes both results.
     */
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

    /**
     * Getters return the field itself and setters assign the argument as given, with no copying,
     * trimming or validation; null and blank values are accepted everywhere.
     */
    public String getMadId() { return madId; }
    public Integer getFiscal() { return fiscal; }
    public String getMadCode() { return madCode; }
    public String getMadName() { return madName; }
    public String getComments() { return comments; }
    public String getParentId() { return parentId; }
    public String getIsLeaf() { return isLeaf; }
    public String getAcsCode() { return acsCode; }
    public String getAgyTypeCode() { return agyTypeCode; }
    public String getAceCode() { return aceCode; }
    public String getAceName() { return aceName; }
    public String getAcsName() { return acsName; }
    public String getMadFname() { return madFname; }
    public String getLevelNo() { return levelNo; }
    public String getAccBal() { return accBal; }
    public String getRemark() { return remark; }
    public String getParentCode() { return parentCode; }
    public String getAgyTypeName() { return agyTypeName; }
    public String getTenantId() { return tenantId; }
    public String getMofDivCode() { return mofDivCode; }
    public void setMadId(final String madId) { this.madId = madId; }
    /**
     * Accepts null, which later makes getFiscal() unsafe to unbox.
     */
    public void setFiscal(final Integer fiscal) { this.fiscal = fiscal; }
    public void setMadCode(final String madCode) { this.madCode = madCode; }
    public void setMadName(final String madName) { this.madName = madName; }
    public void setComments(final String comments) { this.comments = comments; }
    public void setParentId(final String parentId) { this.parentId = parentId; }
    public void setIsLeaf(final String isLeaf) { this.isLeaf = isLeaf; }
    public void setAcsCode(final String acsCode) { this.acsCode = acsCode; }
    public void setAgyTypeCode(final String agyTypeCode) { this.agyTypeCode = agyTypeCode; }
    public void setAceCode(final String aceCode) { this.aceCode = aceCode; }
    public void setAceName(final String aceName) { this.aceName = aceName; }
    public void setAcsName(final String acsName) { this.acsName = acsName; }
    public void setMadFname(final String madFname) { this.madFname = madFname; }
    public void setLevelNo(final String levelNo) { this.levelNo = levelNo; }
    public void setAccBal(final String accBal) { this.accBal = accBal; }
    public void setRemark(final String remark) { this.remark = remark; }
    public void setParentCode(final String parentCode) { this.parentCode = parentCode; }
    public void setAgyTypeName(final String agyTypeName) { this.agyTypeName = agyTypeName; }
    public void setTenantId(final String tenantId) { this.tenantId = tenantId; }
    public void setMofDivCode(final String mofDivCode) { this.mofDivCode = mofDivCode; }
    /**
     * Returns false at the first field that differs, with null matching only null. fiscal is
     * compared with Integer.equals rather than ==, so two separately boxed values of 1000 still
     * match. Only the fields declared here are tested; equals in GalVouEntity is never called.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof GalTransacHisAcoDO)) return false;
        final GalTransacHisAcoDO other = (GalTransacHisAcoDO) o;
        // Lets a subclass that overrides canEqual reject this comparison, keeping equals symmetric
        // in both directions.
        if (!other.canEqual(this)) return false;
        // fiscal is checked before madId; the order only decides which mismatch ends the test
        // first, not the outcome.
        final Object this$fiscal = this.getFiscal();
        final Object other$fiscal = other.getFiscal();
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
        final Object this$madId = this.getMadId();
        final Object other$madId = other.getMadId();
        if (this$madId == null ? other$madId != null : !this$madId.equals(other$madId)) return false;
        final Object this$madCode = this.getMadCode();
        final Object other$madCode = other.getMadCode();
        if (this$madCode == null ? other$madCode != null : !this$madCode.equals(other$madCode)) return false;
        final Object this$madName = this.getMadName();
        final Object other$madName = other.getMadName();
        if (this$madName == null ? other$madName != null : !this$madName.equals(other$madName)) return false;
        final Object this$comments = this.getComments();
        final Object other$comments = other.getComments();
        if (this$comments == null ? other$comments != null : !this$comments.equals(other$comments)) return false;
        final Object this$parentId = this.getParentId();
        final Object other$parentId = other.getParentId();
        if (this$parentId == null ? other$parentId != null : !this$parentId.equals(other$parentId)) return false;
        final Object this$isLeaf = this.getIsLeaf();
        final Object other$isLeaf = other.getIsLeaf();
        if (this$isLeaf == null ? other$isLeaf != null : !this$isLeaf.equals(other$isLeaf)) return false;
        final Object this$acsCode = this.getAcsCode();
        final Object other$acsCode = other.getAcsCode();
        if (this$acsCode == null ? other$acsCode != null : !this$acsCode.equals(other$acsCode)) return false;
        final Object this$agyTypeCode = this.getAgyTypeCode();
        final Object other$agyTypeCode = other.getAgyTypeCode();
        if (this$agyTypeCode == null ? other$agyTypeCode != null : !this$agyTypeCode.equals(other$agyTypeCode))
            return false;
        final Object this$aceCode = this.getAceCode();
        final Object other$aceCode = other.getAceCode();
        if (this$aceCode == null ? other$aceCode != null : !this$aceCode.equals(other$aceCode)) return false;
        final Object this$aceName = this.getAceName();
        final Object other$aceName = other.getAceName();
        if (this$aceName == null ? other$aceName != null : !this$aceName.equals(other$aceName)) return false;
        final Object this$acsName = this.getAcsName();
        final Object other$acsName = other.getAcsName();
        if (this$acsName == null ? other$acsName != null : !this$acsName.equals(other$acsName)) return false;
        final Object this$madFname = this.getMadFname();
        final Object other$madFname = other.getMadFname();
        if (this$madFname == null ? other$madFname != null : !this$madFname.equals(other$madFname)) return false;
        final Object this$levelNo = this.getLevelNo();
        final Object other$levelNo = other.getLevelNo();
        if (this$levelNo == null ? other$levelNo != null : !this$levelNo.equals(other$levelNo)) return false;
        final Object this$accBal = this.getAccBal();
        final Object other$accBal = other.getAccBal();
        if (this$accBal == null ? other$accBal != null : !this$accBal.equals(other$accBal)) return false;
        final Object this$remark = this.getRemark();
        final Object other$remark = other.getRemark();
        if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) return false;
        final Object this$parentCode = this.getParentCode();
        final Object other$parentCode = other.getParentCode();
        if (this$parentCode == null ? other$parentCode != null : !this$parentCode.equals(other$parentCode))
            return false;
        final Object this$agyTypeName = this.getAgyTypeName();
        final Object other$agyTypeName = other.getAgyTypeName();
        if (this$agyTypeName == null ? other$agyTypeName != null : !this$agyTypeName.equals(other$agyTypeName))
            return false;
        final Object this$tenantId = this.getTenantId();
        final Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
        final Object this$mofDivCode = this.getMofDivCode();
        final Object other$mofDivCode = other.getMofDivCode();
        if (this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode))
            return false;
        // All twenty fields matched.
        return true;
    }
    /**
     * A subclass adding fields can override this to return false for plain GalTransacHisAcoDO
     * instances, so equals then fails whichever side it is called on.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof GalTransacHisAcoDO;
    }
    /**
     * Uses the same field order as equals, so equal objects always produce equal hashes. Each step
     * is result * 59 + fieldHash, with 43 for a null field; since Integer.hashCode is the int
     * value, a fiscal of 5 gives 1 * 59 + 5 = 64 at the first step and a null fiscal gives 102.
     * Across twenty fields the product overflows int and wraps, which stays deterministic.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $fiscal = this.getFiscal();
        result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
        final Object $madId = this.getMadId();
        // A null madId adds 43 here, so unsaved objects with no id can still be hashed and
        // compared.
        result = result * PRIME + ($madId == null ? 43 : $madId.hashCode());
        final Object $madCode = this.getMadCode();
        result = result * PRIME + ($madCode == null ? 43 : $madCode.hashCode());
        final Object $madName = this.getMadName();
        result = result * PRIME + ($madName == null ? 43 : $madName.hashCode());
        final Object $comments = this.getComments();
        result = result * PRIME + ($comments == null ? 43 : $comments.hashCode());
        final Object $parentId = this.getParentId();
        result = result * PRIME + ($parentId == null ? 43 : $parentId.hashCode());
        final Object $isLeaf = this.getIsLeaf();
        result = result * PRIME + ($isLeaf == null ? 43 : $isLeaf.hashCode());
        final Object $acsCode = this.getAcsCode();
        result = result * PRIME + ($acsCode == null ? 43 : $acsCode.hashCode());
        final Object $agyTypeCode = this.getAgyTypeCode();
        result = result * PRIME + ($agyTypeCode == null ? 43 : $agyTypeCode.hashCode());
        final Object $aceCode = this.getAceCode();
        result = result * PRIME + ($aceCode == null ? 43 : $aceCode.hashCode());
        final Object $aceName = this.getAceName();
        result = result * PRIME + ($aceName == null ? 43 : $aceName.hashCode());
        final Object $acsName = this.getAcsName();
        result = result * PRIME + ($acsName == null ? 43 : $acsName.hashCode());
        final Object $madFname = this.getMadFname();
        result = result * PRIME + ($madFname == null ? 43 : $madFname.hashCode());
        final Object $levelNo = this.getLevelNo();
        result = result * PRIME + ($levelNo == null ? 43 : $levelNo.hashCode());
        final Object $accBal = this.getAccBal();
        result = result * PRIME + ($accBal == null ? 43 : $accBal.hashCode());
        final Object $remark = this.getRemark();
        result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
        final Object $parentCode = this.getParentCode();
        result = result * PRIME + ($parentCode == null ? 43 : $parentCode.hashCode());
        final Object $agyTypeName = this.getAgyTypeName();
        result = result * PRIME + ($agyTypeName == null ? 43 : $agyTypeName.hashCode());
        final Object $tenantId = this.getTenantId();
        result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
        final Object $mofDivCode = this.getMofDivCode();
        result = result * PRIME + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
        // Any later setter call changes this value, so the object must not be mutated while it
        // sits in a hash-based collection.
        return result;
    }
    @Override
    public String toString() {
        // Lists fields in declaration order, madId before fiscal, which differs from the order
        // used by equals and hashCode. Nulls print as null, and every column is included, so the
        // string grows with long names or remarks.
        return "GalTransacHisAcoDO(madId=" + this.getMadId() + ", fiscal=" + this.getFiscal() + ", madCode=" + this.getMadCode() + ", madName=" + this.getMadName() + ", comments=" + this.getComments() + ", parentId=" + this.getParentId() + ", isLeaf=" + this.getIsLeaf() + ", acsCode=" + this.getAcsCode() + ", agyTypeCode=" + this.getAgyTypeCode() + ", aceCode=" + this.getAceCode() + ", aceName=" + this.getAceName() + ", acsName=" + this.getAcsName() + ", madFname=" + this.getMadFname() + ", levelNo=" + this.getLevelNo() + ", accBal=" + this.getAccBal() + ", remark=" + this.getRemark() + ", parentCode=" + this.getParentCode() + ", agyTypeName=" + this.getAgyTypeName() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ")";
    }
}
