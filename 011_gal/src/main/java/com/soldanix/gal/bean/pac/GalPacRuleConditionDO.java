/*
 * Holds one condition of a transfer-out rule, from the gal_pac_rule_condition table, as a
 * serializable JPA entity of sixteen mutable fields. A condition is placed by ruleName and ruleSeq
 * within its rule and by conditionSeq within that rule's conditions. It carries a logicRelation, a
 * BigDecimal calcRatio and the acitem type, values and name it applies to. Extending GalVO lets it
 * be handled as that type, and the accessors marked @Override route acsCode, agyCode, acbCode,
 * tenantId and mofDivCode to the fields here. equals and hashCode treat all sixteen fields as the
 * identity of the value.
 */
package com.soldanix.gal.bean.pac;

import com.soldanix.gal.vo.GalVO;
import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 期末业务-转出规则条件实体
 */
@Entity
@Table(name = "gal_pac_rule_condition")
@Desc("期末业务-转出规则条件表")
public class GalPacRuleConditionDO extends GalVO implements Serializable {

    /**
     * A fixed serialVersionUID lets streams written by other builds deserialize as long as the
     * field layout stays compatible. Changing the number makes previously serialized instances
     * fail with InvalidClassException.
     */
    private static final long serialVersionUID = -5290729181270469700L;

    /**
     * 主键
     */
    @Id
    @Column(name = "CONDITION_ID")
    private String conditionId;

    /**
     * 年度
     */
    @Column(name = "FISCAL")
    private Integer fiscal;

    /**
     * acsCode has no doc of its own. Its getter and setter override GalVO members, so base-type
     * code reading acsCode gets this column's value.
     */
    @Column(name = "ACS_CODE")
    private String acsCode;

    /**
     * 单位编码
     */
    @Column(name = "AGY_CODE")
    private String agyCode;

    /**
     * 账簿编码
     */
    @Column(name = "ACB_CODE")
    private String acbCode;

    /**
     * 转账类型编码
     */
    @Column(name = "PAC_TYPE_CODE")
    private String pacTypeCode;

    /**
     * 规则名称
     */
    @Column(name = "RULE_NAME")
    private String ruleName;

    /**
     * 规则顺序
     */
    @Column(name = "RULE_SEQ")
    private Integer ruleSeq;

    /**
     * 条件顺序
     */
    @Column(name = "CONDITION_SEQ")
    private Integer conditionSeq;

    /**
     * 逻辑关系
     */
    @Column(name = "LOGIC_RELATION")
    private String logicRelation;

    /**
     * 计算比例
     */
    @Column(name = "CALC_RATIO")
    private BigDecimal calcRatio;

    /**
     * 辅助项类型
     */
    @Column(name = "ACITEM_TYPE")
    private String acitemType;

    /**
     * 辅助项取值
     */
    @Column(name = "ACITEM_VALUES")
    private String acitemValues;

    /**
     * 辅助项名称
     */
    @Column(name = "ACITEM_TYPE_NAME")
    private String acitemTypeName;

    /**
     * 租户ID
     */
    @Column(name = "TENANT_ID")
    private String tenantId;

    /**
     * 区划
     */
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

    /**
     * Getters return the stored references directly. calcRatio is a BigDecimal and the rest are
     * String or Integer, all immutable, so callers cannot alter the entity through a returned
     * value.
     */
    public String getConditionId() {
        return conditionId;
    }

    /**
     * fiscal, ruleSeq and conditionSeq are boxed Integers. A caller that unboxes them, for example
     * to sort conditions by conditionSeq, gets a NullPointerException on any unset row.
     */
    public Integer getFiscal() {
        return fiscal;
    }

    /**
     * This override and setAcsCode keep GalVO's view of acsCode bound to the field declared in
     * this class.
     */
    @Override
    public String getAcsCode() {
        return acsCode;
    }

    @Override
    public String getAgyCode() {
        return agyCode;
    }

    @Override
    public String getAcbCode() {
        return acbCode;
    }

    public String getPacTypeCode() {
        return pacTypeCode;
    }

    public String getRuleName() {
        return ruleName;
    }

    public Integer getRuleSeq() {
        return ruleSeq;
    }

    public Integer getConditionSeq() {
        return conditionSeq;
    }

    public String getLogicRelation() {
        return logicRelation;
    }

    /**
     * calcRatio can be null when the column is empty. Arithmetic such as
     * amount.multiply(getCalcRatio()) then throws, so callers need their own default.
     */
    public BigDecimal getCalcRatio() {
        return calcRatio;
    }

    public String getAcitemType() {
        return acitemType;
    }

    public String getAcitemValues() {
        return acitemValues;
    }

    public String getAcitemTypeName() {
        return acitemTypeName;
    }

    @Override
    public String getTenantId() {
        return tenantId;
    }

    @Override
    public String getMofDivCode() {
        return mofDivCode;
    }

    /**
     * Setters assign as given with no checks. Null, empty text and duplicate sequence numbers
     * across conditions are all accepted at this level.
     */
    public void setConditionId(final String conditionId) {
        this.conditionId = conditionId;
    }

    public void setFiscal(final Integer fiscal) {
        this.fiscal = fiscal;
    }

    @Override
    public void setAcsCode(final String acsCode) {
        this.acsCode = acsCode;
    }

    @Override
    public void setAgyCode(final String agyCode) {
        this.agyCode = agyCode;
    }

    @Override
    public void setAcbCode(final String acbCode) {
        this.acbCode = acbCode;
    }

    public void setPacTypeCode(final String pacTypeCode) {
        this.pacTypeCode = pacTypeCode;
    }

    public void setRuleName(final String ruleName) {
        this.ruleName = ruleName;
    }

    public void setRuleSeq(final Integer ruleSeq) {
        this.ruleSeq = ruleSeq;
    }

    public void setConditionSeq(final Integer conditionSeq) {
        this.conditionSeq = conditionSeq;
    }

    public void setLogicRelation(final String logicRelation) {
        this.logicRelation = logicRelation;
    }

    /**
     * The BigDecimal is stored with its scale unchanged, and that scale later affects equals: a
     * ratio set as 0.5 and one set as 0.50 make otherwise identical conditions unequal.
     */
    public void setCalcRatio(final BigDecimal calcRatio) {
        this.calcRatio = calcRatio;
    }

    public void setAcitemType(final String acitemType) {
        this.acitemType = acitemType;
    }

    public void setAcitemValues(final String acitemValues) {
        this.acitemValues = acitemValues;
    }

    public void setAcitemTypeName(final String acitemTypeName) {
        this.acitemTypeName = acitemTypeName;
    }

    @Override
    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    @Override
    public void setMofDivCode(final String mofDivCode) {
        this.mofDivCode = mofDivCode;
    }

  /**
   * Compares the sixteen fields of this class in a fixed order and returns false at the first
   * mismatch. super.equals is not called, so state held only by GalVO is ignored.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof GalPacRuleConditionDO)) {
      return false;
    }
    final GalPacRuleConditionDO other = (GalPacRuleConditionDO) o;
    // Asking the other object lets a subclass that narrows canEqual reject equality from either
    // side, so a.equals(b) and b.equals(a) agree.
    if (!other.canEqual(this)) {
      return false;
    }
    // The three Integer fields are compared first, by value: Integer 2 against Integer 2 passes
    // even when the two boxes are distinct objects. Null matches only null.
    final Object this$fiscal = this.getFiscal();
    final Object other$fiscal = other.getFiscal();
    if (this$fiscal == null) {
      if (other$fiscal != null) {
        return false;
      }
    } else if (!this$fiscal.equals(other$fiscal)) {
      return false;
    }
    final Object this$ruleSeq = this.getRuleSeq();
    final Object other$ruleSeq = other.getRuleSeq();
    if (this$ruleSeq == null) {
      if (other$ruleSeq != null) {
        return false;
      }
    } else if (!this$ruleSeq.equals(other$ruleSeq)) {
      return false;
    }
    final Object this$conditionSeq = this.getConditionSeq();
    final Object other$conditionSeq = other.getConditionSeq();
    if (this$conditionSeq == null) {
      if (other$conditionSeq != null) {
        return false;
      }
    } else if (!this$conditionSeq.equals(other$conditionSeq)) {
      return false;
    }
    final Object this$conditionId = this.getConditionId();
    final Object other$conditionId = other.getConditionId();
    if (this$conditionId == null) {
      if (other$conditionId != null) {
        return false;
      }
    } else if (!this$conditionId.equals(other$conditionId)) {
      return false;
    }
    final Object this$acsCode = this.getAcsCode();
    final Object other$acsCode = other.getAcsCode();
    if (this$acsCode == null) {
      if (other$acsCode != null) {
        return false;
      }
    } else if (!this$acsCode.equals(other$acsCode)) {
      return false;
    }
    final Object this$agyCode = this.getAgyCode();
    final Object other$agyCode = other.getAgyCode();
    if (this$agyCode == null) {
      if (other$agyCode != null) {
        return false;
      }
    } else if (!this$agyCode.equals(other$agyCode)) {
      return false;
    }
    final Object this$acbCode = this.getAcbCode();
    final Object other$acbCode = other.getAcbCode();
    if (this$acbCode == null) {
      if (other$acbCode != null) {
        return false;
      }
    } else if (!this$acbCode.equals(other$acbCode)) {
      return false;
    }
    final Object this$pacTypeCode = this.getPacTypeCode();
    final Object other$pacTypeCode = other.getPacTypeCode();
    if (this$pacTypeCode == null) {
      if (other$pacTypeCode != null) {
        return false;
      }
    } else if (!this$pacTypeCode.equals(other$pacTypeCode)) {
      return false;
    }
    final Object this$ruleName = this.getRuleName();
    final Object other$ruleName = other.getRuleName();
    if (this$ruleName == null) {
      if (other$ruleName != null) {
        return false;
      }
    } else if (!this$ruleName.equals(other$ruleName)) {
      return false;
    }
    final Object this$logicRelation = this.getLogicRelation();
    final Object other$logicRelation = other.getLogicRelation();
    if (this$logicRelation == null) {
      if (other$logicRelation != null) {
        return false;
      }
    } else if (!this$logicRelation.equals(other$logicRelation)) {
      return false;
    }
    // BigDecimal.equals is scale-sensitive. new BigDecimal("0.5") against new BigDecimal("0.50")
    // returns false here, although compareTo would report them equal.
    final Object this$calcRatio = this.getCalcRatio();
    final Object other$calcRatio = other.getCalcRatio();
    if (this$calcRatio == null) {
      if (other$calcRatio != null) {
        return false;
      }
    } else if (!this$calcRatio.equals(other$calcRatio)) {
      return false;
    }
    final Object this$acitemType = this.getAcitemType();
    final Object other$acitemType = other.getAcitemType();
    if (this$acitemType == null) {
      if (other$acitemType != null) {
        return false;
      }
    } else if (!this$acitemType.equals(other$acitemType)) {
      return false;
    }
    final Object this$acitemValues = this.getAcitemValues();
    final Object other$acitemValues = other.getAcitemValues();
    if (this$acitemValues == null) {
      if (other$acitemValues != null) {
        return false;
      }
    } else if (!this$acitemValues.equals(other$acitemValues)) {
      return false;
    }
    final Object this$acitemTypeName = this.getAcitemTypeName();
    final Object other$acitemTypeName = other.getAcitemTypeName();
    if (this$acitemTypeName == null) {
      if (other$acitemTypeName != null) {
        return false;
      }
    } else if (!this$acitemTypeName.equals(other$acitemTypeName)) {
      return false;
    }
    final Object this$tenantId = this.getTenantId();
    final Object other$tenantId = other.getTenantId();
    if (this$tenantId == null) {
      if (other$tenantId != null) {
        return false;
      }
    } else if (!this$tenantId.equals(other$tenantId)) {
      return false;
    }
    final Object this$mofDivCode = this.getMofDivCode();
    final Object other$mofDivCode = other.getMofDivCode();
    if (this$mofDivCode == null) {
      if (other$mofDivCode != null) {
        return false;
      }
    } else if (!this$mofDivCode.equals(other$mofDivCode)) {
      return false;
    }
    // Reached only when all sixteen fields matched, either both null or equal.
    return true;
  }

  /**
   * Accepting this type and its subclasses is the counterpart of the symmetric check in equals. A
   * subclass with extra fields would override this to demand its own type.
   */
  @Override
  protected boolean canEqual(final Object other) {
    return other instanceof GalPacRuleConditionDO;
  }

  /**
   * Hashes exactly the fields equals compares, in the same order, so equal conditions always hash
   * alike. Unequal ones such as ratios 0.5 and 0.50 need not collide. Mutating any field while the
   * object is a hash key strands it under its old hash.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $fiscal = this.getFiscal();
    // Each step computes result * 59 plus the field's hash, with 43 for null. Integer.hashCode is
    // the value itself, so fiscal 1 and a null ruleSeq give 1 → 60 → 3583, and later overflow
    // wraps silently.
    result = result * 59 + (($fiscal == null) ? 43 : $fiscal.hashCode());
    final Object $ruleSeq = this.getRuleSeq();
    result = result * 59 + (($ruleSeq == null) ? 43 : $ruleSeq.hashCode());
    final Object $conditionSeq = this.getConditionSeq();
    result = result * 59 + (($conditionSeq == null) ? 43 : $conditionSeq.hashCode());
    final Object $conditionId = this.getConditionId();
    result = result * 59 + (($conditionId == null) ? 43 : $conditionId.hashCode());
    final Object $acsCode = this.getAcsCode();
    result = result * 59 + (($acsCode == null) ? 43 : $acsCode.hashCode());
    final Object $agyCode = this.getAgyCode();
    result = result * 59 + (($agyCode == null) ? 43 : $agyCode.hashCode());
    final Object $acbCode = this.getAcbCode();
    result = result * 59 + (($acbCode == null) ? 43 : $acbCode.hashCode());
    final Object $pacTypeCode = this.getPacTypeCode();
    result = result * 59 + (($pacTypeCode == null) ? 43 : $pacTypeCode.hashCode());
    final Object $ruleName = this.getRuleName();
    result = result * 59 + (($ruleName == null) ? 43 : $ruleName.hashCode());
    final Object $logicRelation = this.getLogicRelation();
    result = result * 59 + (($logicRelation == null) ? 43 : $logicRelation.hashCode());
    final Object $calcRatio = this.getCalcRatio();
    // BigDecimal.hashCode takes the scale into account, which keeps this step consistent with the
    // scale-sensitive comparison in equals.
    result = result * 59 + (($calcRatio == null) ? 43 : $calcRatio.hashCode());
    final Object $acitemType = this.getAcitemType();
    result = result * 59 + (($acitemType == null) ? 43 : $acitemType.hashCode());
    final Object $acitemValues = this.getAcitemValues();
    result = result * 59 + (($acitemValues == null) ? 43 : $acitemValues.hashCode());
    final Object $acitemTypeName = this.getAcitemTypeName();
    result = result * 59 + (($acitemTypeName == null) ? 43 : $acitemTypeName.hashCode());
    final Object $tenantId = this.getTenantId();
    result = result * 59 + (($tenantId == null) ? 43 : $tenantId.hashCode());
    final Object $mofDivCode = this.getMofDivCode();
    result = result * 59 + (($mofDivCode == null) ? 43 : $mofDivCode.hashCode());
    return result;
  }

  /**
   * null fields print as "null". calcRatio goes through BigDecimal.toString, which can use
   * exponent notation, for example "1E+3" for a value created from that string.
   */
  @Override
  public String toString() {
    return "GalPacRuleConditionDO(conditionId=" + this.getConditionId() + ", fiscal="
        + this.getFiscal() + ", acsCode=" + this.getAcsCode() + ", agyCode=" + this.getAgyCode()
        + ", acbCode=" + this.getAcbCode() + ", pacTypeCode=" + this.getPacTypeCode()
        + ", ruleName=" + this.getRuleName() + ", ruleSeq=" + this.getRuleSeq() + ", conditionSeq="
        + this.getConditionSeq() + ", logicRelation=" + this.getLogicRelation() + ", calcRatio="
        + this.getCalcRatio() + ", acitemType=" + this.getAcitemType() + ", acitemValues="
        + this.getAcitemValues() + ", acitemTypeName=" + this.getAcitemTypeName() + ", tenantId="
        + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ")";
  }
}
