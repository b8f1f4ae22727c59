/*
 * A JPA entity mapped to the MAD_FATYPE_ACO table and keyed by madId. Each row holds codes and
 * names for agy, acb, acs, aco and department, plus faTypeCode, acoRelatedType, ratioModel, a
 * BigDecimal calcRatio, and the tenantId and mofDivCode values. The five-argument constructor
 * fills only fiscal, agyCode, faTypeCode, acoRelatedType and acsCode, and leaves every other field
 * null. The equals, hashCode and toString methods all read the same eighteen fields through their
 * getters, so the three stay consistent with each other.
 */
package com.soldanix.mad.entity;

import com.soldanix.pub.common.entity.PtyEntity;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Each field below names its column explicitly, so renaming a Java field does not change the
 * schema, but renaming a column string does.
 */
@Table(name="MAD_FATYPE_ACO")
@Entity
public class MadFatypeAcoDO extends PtyEntity {

    @Id
    @Column(name="MAD_ID")
    protected String madId;
    /**
     * fiscal is a wrapper Integer, so a null column maps to null rather than zero, and equals and
     * hashCode treat null as a distinct value.
     */
    @Column(name="FISCAL")
    protected Integer fiscal;
    @Column(name="AGY_CODE")
    protected String agyCode;

    @Column(name="ACB_CODE")
    protected String acbCode;
    @Column(name="ACS_CODE")
    protected String acsCode;
    @Column(name="ACO_RELATED_TYPE")
    protected String acoRelatedType;
    @Column(name="ACO_CODE")
    protected String acoCode;
    @Column(name="RATIO_MODEL")
    protected String ratioModel;
    @Column(name="DEPARTMENT_CODE")
    protected String departmentCode;
    @Column(name="DEPARTMENT_NAME")
    protected String departmentName;
    /**
     * calcRatio is a BigDecimal, so equals here is scale-sensitive: 0.5 and 0.50 compare unequal,
     * and their hash codes usually differ too.
     */
    @Column(name="CALC_RATIO")
    protected BigDecimal calcRatio;
    @Column(name="AGY_NAME")
    protected String agyName;
    @Column(name="ACB_NAME")
    protected String acbName;
    @Column(name="ACS_NAME")
    protected String acsName;
    @Column(name="ACO_NAME")
    protected String acoName;


    @Column(name="FA_TYPE_CODE")
    protected String faTypeCode;


    /**
     * tenantId and mofDivCode are private, unlike the protected fields above, so subclasses can
     * reach them only through their getter and setter.
     */
    @Column(name="TENANT_ID")
    private String tenantId;

    @Column(name="MOF_DIV_CODE")
    private String mofDivCode;


    /**
     * JPA needs this public no-argument constructor to create instances when it loads rows; every
     * field starts out null.
     */
    public MadFatypeAcoDO() {

    }
    /**
     * Values pass through the setters rather than direct field writes. madId, acbCode, acoCode,
     * the names, ratioModel, calcRatio, tenantId and mofDivCode stay null, so such an object
     * equals only another one whose remaining fields are null as well.
     */
    public MadFatypeAcoDO(Integer fiscal, String agyCode,  String faTypeCode, String acoRelatedType, String acsCode) {
        setFiscal(fiscal);
        setAgyCode(agyCode);

        setFaTypeCode(faTypeCode);
        setAcoRelatedType(acoRelatedType);
        setAcsCode(acsCode);
    }

    public String getMadId() {
        return madId;
    }

    public Integer getFiscal() {
        return fiscal;
    }

    public String getAgyCode() {
        return agyCode;
    }

    public String getAcbCode() {
        return acbCode;
    }

    public String getAcsCode() {
        return acsCode;
    }

    public String getAcoRelatedType() {
        return acoRelatedType;
    }

    public String getAcoCode() {
        return acoCode;
    }

    public String getRatioModel() {
        return ratioModel;
    }

    public String getDepartmentCode() {
        return departmentCode;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public BigDecimal getCalcRatio() {
        return calcRatio;
    }

    public String getAgyName() {
        return agyName;
    }

    public String getAcbName() {
        return acbName;
    }

    public String getAcsName() {
        return acsName;
    }

    public String getAcoName() {
        return acoName;
    }

    public String getFaTypeCode() {
        return faTypeCode;
    }


    public String getTenantId() {
        return tenantId;
    }

    public String getMofDivCode() {
        return mofDivCode;
    }

    public void setMadId(final String madId) {
        this.madId = madId;
    }

    public void setFiscal(final Integer fiscal) {
        this.fiscal = fiscal;
    }

    public void setAgyCode(final String agyCode) {
        this.agyCode = agyCode;
    }

    @Override
    public void setAcbCode( String acbCode) {
        this.acbCode = acbCode;
    }

    public void setAcsCode(final String acsCode) {
        this.acsCode = acsCode;
    }

    public void setAcoRelatedType(final String acoRelatedType) {
        this.acoRelatedType = acoRelatedType;
    }

    public void setAcoCode(final String acoCode) {
        this.acoCode = acoCode;
    }

    public void setRatioModel(final String ratioModel) {
        this.ratioModel = ratioModel;
    }

    public void setDepartmentCode(final String departmentCode) {
        this.departmentCode = departmentCode;
    }

    public void setDepartmentName(final String departmentName) {
        this.departmentName = departmentName;
    }

    public void setCalcRatio(final BigDecimal calcRatio) {
        this.calcRatio = calcRatio;
    }

    public void setAgyName(final String agyName) {
        this.agyName = agyName;
    }

    public void setAcbName(final String acbName) {
        this.acbName = acbName;
    }

    public void setAcsName(final String acsName) {
        this.acsName = acsName;
    }

    public void setAcoName(final String acoName) {
        this.acoName = acoName;
    }

    public void setFaTypeCode(final String faTypeCode) {
        this.faTypeCode = faTypeCode;
    }

    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    public void setMofDivCode(final String mofDivCode) {
        this.mofDivCode = mofDivCode;
    }

    /**
     * Equality compares every field declared in this class, madId included, so two rows with
     * identical data but different keys are unequal. Fields from PtyEntity take no part, because
     * super.equals is never called.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MadFatypeAcoDO)) {
            return false;
        }
        MadFatypeAcoDO other = (MadFatypeAcoDO) o;
        // The check is made on the other object's canEqual, so a subclass that narrows canEqual
        // refuses this comparison as well, which keeps a.equals(b) and b.equals(a) in agreement.
        if (!other.canEqual(this)) {
            return false;
        }
        Object this$fiscal = getFiscal();
        Object other$fiscal = other.getFiscal();
        // Every field uses the same null-safe test: null matches only null, and otherwise the
        // field's own equals decides. The first mismatch returns false at once.
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) {
            return false;
        }

        Object this$madId = getMadId();
        Object other$madId = other.getMadId();
        if (this$madId == null ? other$madId != null : !this$madId.equals(other$madId)) {
            return false;
        }
        Object this$agyCode = getAgyCode();
        Object other$agyCode = other.getAgyCode();
        if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) {
            return false;
        }

        Object this$acbCode = getAcbCode();
        Object other$acbCode = other.getAcbCode();
        if (this$acbCode == null ? other$acbCode != null : !this$acbCode.equals(other$acbCode)) {
            return false;
        }
        Object this$acsCode = getAcsCode();
        Object other$acsCode = other.getAcsCode();
        if (this$acsCode == null ? other$acsCode != null : !this$acsCode.equals(other$acsCode)) {
            return false;
        }
        Object this$acoRelatedType = getAcoRelatedType();
        Object other$acoRelatedType = other.getAcoRelatedType();
        if (this$acoRelatedType == null ? other$acoRelatedType != null : !this$acoRelatedType.equals(other$acoRelatedType)) {
            return false;
        }
        Object this$acoCode = getAcoCode();
        Object other$acoCode = other.getAcoCode();
        if (this$acoCode == null ? other$acoCode != null : !this$acoCode.equals(other$acoCode)) {
            return false;
        }
        Object this$ratioModel = getRatioModel();
        Object other$ratioModel = other.getRatioModel();
        if (this$ratioModel == null ? other$ratioModel != null : !this$ratioModel.equals(other$ratioModel)) {
            return false;
        }
        Object this$departmentCode = getDepartmentCode();
        Object other$departmentCode = other.getDepartmentCode();
        if (this$departmentCode == null ? other$departmentCode != null : !this$departmentCode.equals(other$departmentCode)) {
            return false;
        }
        Object this$departmentName = getDepartmentName();
        Object other$departmentName = other.getDepartmentName();
        if (this$departmentName == null ? other$departmentName != null : !this$departmentName.equals(other$departmentName)) {
            return false;
        }
        Object this$calcRatio = getCalcRatio();
        Object other$calcRatio = other.getCalcRatio();
        // BigDecimal.equals checks both value and scale, so a ratio stored as 1.0 does not match
        // 1.00 even though they are numerically equal.
        if (this$calcRatio == null ? other$calcRatio != null : !this$calcRatio.equals(other$calcRatio)) {
            return false;
        }
        Object this$agyName = getAgyName();
        Object other$agyName = other.getAgyName();
        if (this$agyName == null ? other$agyName != null : !this$agyName.equals(other$agyName)) {
            return false;
        }
        Object this$acbName = getAcbName();
        Object other$acbName = other.getAcbName();
        if (this$acbName == null ? other$acbName != null : !this$acbName.equals(other$acbName)) {
            return false;
        }
        Object this$acsName = getAcsName();
        Object other$acsName = other.getAcsName();
        if (this$acsName == null ? other$acsName != null : !this$acsName.equals(other$acsName)) {
            return false;
        }
        Object this$acoName = getAcoName();
        Object other$acoName = other.getAcoName();
        if (this$acoName == null ? other$acoName != null : !this$acoName.equals(other$acoName)) {
            return false;
        }

        Object this$faTypeCode = getFaTypeCode();
        Object other$faTypeCode = other.getFaTypeCode();
        if (this$faTypeCode == null ? other$faTypeCode != null : !this$faTypeCode.equals(other$faTypeCode)) {
            return false;
        }
        Object this$tenantId = getTenantId();
        Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) {
            return false;
        }
        Object this$mofDivCode = getMofDivCode();
        Object other$mofDivCode = other.getMofDivCode();
        // The last field's comparison is returned directly, and reaching it means all seventeen
        // earlier fields matched.
        return !(this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode));
    }

    /**
     * Subclasses that add state should override this to accept only their own type; otherwise
     * instances of the base class and the subclass could compare equal.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof MadFatypeAcoDO;
    }

    /**
     * The hash starts at 1 and folds in each field as result*59 plus the field's hash, using 43
     * for null. For example, with fiscal 5 and madId null, the value goes 1 to 64 to 64*59+43 =
     * 3819. Int overflow simply wraps.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        // The fields are folded in the same set that equals compares, so equal objects always get
        // equal hashes. Since every field is mutable, changing one while the object sits in a
        // HashSet or HashMap key makes it unreachable there.
        Object $fiscal = getFiscal();
        result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());

        Object $madId = getMadId();
        result = result * PRIME + ($madId == null ? 43 : $madId.hashCode());
        Object $agyCode = getAgyCode();

        result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
        Object $acbCode = getAcbCode();

        result = result * PRIME + ($acbCode == null ? 43 : $acbCode.hashCode());
        Object $acsCode = getAcsCode();

        result = result * PRIME + ($acsCode == null ? 43 : $acsCode.hashCode());
        Object $acoRelatedType = getAcoRelatedType();
        result = result * PRIME + ($acoRelatedType == null ? 43 : $acoRelatedType.hashCode());
        Object $acoCode = getAcoCode();
        result = result * PRIME + ($acoCode == null ? 43 : $acoCode.hashCode());
        Object $ratioModel = getRatioModel();
        result = result * PRIME + ($ratioModel == null ? 43 : $ratioModel.hashCode());
        Object $departmentCode = getDepartmentCode();
        result = result * PRIME + ($departmentCode == null ? 43 : $departmentCode.hashCode());
        Object $departmentName = getDepartmentName();
        result = result * PRIME + ($departmentName == null ? 43 : $departmentName.hashCode());
        Object $calcRatio = getCalcRatio();
        // BigDecimal.hashCode depends on scale just as its equals does, so this stays consistent
        // with the scale-sensitive comparison above.
        result = result * PRIME + ($calcRatio == null ? 43 : $calcRatio.hashCode());
        Object $agyName = getAgyName();
        result = result * PRIME + ($agyName == null ? 43 : $agyName.hashCode());
        Object $acbName = getAcbName();
        result = result * PRIME + ($acbName == null ? 43 : $acbName.hashCode());
        Object $acsName = getAcsName();
        result = result * PRIME + ($acsName == null ? 43 : $acsName.hashCode());
        Object $acoName = getAcoName();
        result = result * PRIME + ($acoName == null ? 43 : $acoName.hashCode());

        Object $faTypeCode = getFaTypeCode();
        result = result * PRIME + ($faTypeCode == null ? 43 : $faTypeCode.hashCode());
        Object $tenantId = getTenantId();
        result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
        Object $mofDivCode = getMofDivCode();
        result = result * PRIME + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
        return result;
    }

    /**
     * Every field is printed in declaration order, madId first, and nulls appear as the text null.
     * No field is masked, so tenantId and mofDivCode show up wherever this string is logged.
     */
    public String toString() {
        return "MadFatypeAcoDO(madId=" + getMadId() +
                ", fiscal=" + getFiscal() +
                ", agyCode=" + getAgyCode() +
                ", acbCode=" + getAcbCode() +
                ", acsCode=" + getAcsCode() +
                ", acoRelatedType=" + getAcoRelatedType() +
                ", acoCode=" + getAcoCode() +
                ", ratioModel=" + getRatioModel() +
                ", departmentCode=" + getDepartmentCode() +
                ", departmentName=" + getDepartmentName() +
                ", calcRatio=" + getCalcRatio() +
                ", agyName=" + getAgyName() +
                ", acbName=" + getAcbName() +
                ", acsName=" + getAcsName() +
                ", acoName=" + getAcoName() +
                ", faTypeCode=" + getFaTypeCode() +
                ", tenantId=" + getTenantId() +
                ", mofDivCode=" + getMofDivCode() +
                ")";
    }
}
