/*
 * Holds one row of the gal_pac_ieton_plan table as a mutable bean with sixteen column-mapped
 * fields, each read and written through a plain getter and setter. Extending GalQO lets an
 * instance be passed wherever that type is accepted. The accessors marked @Override route agyCode,
 * acbCode, fiscal, perd, tenantId and mofDivCode to the fields declared here. equals, canEqual and
 * hashCode all walk the same sixteen fields, so two instances with identical column values behave
 * as one key in hash-based collections. toString renders every field for logging.
 */
package com.soldanix.gal.bean.pac;

import com.soldanix.gal.qo.GalQO;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The table mapping ties each field below to its column. The overridden accessors read and write
 * this class's own fields, so code holding the instance as a GalQO reaches the same values as code
 * holding it by this type.
 */
@Table(name = "gal_pac_ieton_plan")
public class GalPacIetonPlanDO extends GalQO {

  @Id
  @Column(name = "plan_id")
  private String planId;

  @Column(name = "agy_code")
  private String agyCode;

  @Column(name = "agy_name")
  private String agyName;

  @Column(name = "acb_code")
  private String acbCode;

  /**
   * fiscal is a boxed Integer, so null means unset and is kept apart from 0 both in equals and in
   * hashCode, where null contributes the constant 43.
   */
  @Column(name = "fiscal")
  private Integer fiscal;

  @Column(name = "acb_name")
  private String acbName;

  /**
   * perd is boxed for the same reason as fiscal: a missing period stays null instead of collapsing
   * to 0.
   */
  @Column(name = "perd")
  private Integer perd;

  @Column(name = "vou_type_code")
  private String vouTypeCode;

  @Column(name = "out_aco_code")
  private String outAcoCode;

  @Column(name = "out_aco_name")
  private String outAcoName;

  @Column(name = "in_aco")
  private String inAco;

  @Column(name = "creator")
  private String creator;

  @Column(name = "creator_name")
  private String creatorName;

  /**
   * createdTime is kept as a String, so equals compares it character by character; two texts
   * naming the same moment in different formats count as different.
   */
  @Column(name = "created_time")
  private String createdTime;

  /**
   * tenantId and mofDivCode override GalQO accessors, so base-type code that reads or writes these
   * properties works on these two fields.
   */
  @Column(name = "TENANT_ID")
  private String tenantId;

  @Column(name = "MOF_DIV_CODE")
  private String mofDivCode;

  public String getPlanId() {
    return this.planId;
  }

  /**
   * Because this getter and setAgyCode both override GalQO members, any base-class logic that
   * calls them is redirected to the agyCode field declared here.
   */
  @Override
  public String getAgyCode() {
    return this.agyCode;
  }

  public String getAgyName() {
    return this.agyName;
  }

  @Override
  public String getAcbCode() {
    return this.acbCode;
  }

  @Override
  public Integer getFiscal() {
    return this.fiscal;
  }

  public String getAcbName() {
    return this.acbName;
  }

  @Override
  public Integer getPerd() {
    return this.perd;
  }

  public String getVouTypeCode() {
    return this.vouTypeCode;
  }

  public String getOutAcoCode() {
    return this.outAcoCode;
  }

  public String getOutAcoName() {
    return this.outAcoName;
  }

  public String getInAco() {
    return this.inAco;
  }

  public String getCreator() {
    return this.creator;
  }

  public String getCreatorName() {
    return this.creatorName;
  }

  public String getCreatedTime() {
    return this.createdTime;
  }

  @Override
  public String getTenantId() {
    return this.tenantId;
  }

  @Override
  public String getMofDivCode() {
    return this.mofDivCode;
  }

  /**
   * Setters assign without validation. null is accepted and later compared as a value of its own
   * by equals and hashCode.
   */
  public void setPlanId(final String planId) {
    this.planId = planId;
  }

  @Override
  public void setAgyCode(final String agyCode) {
    this.agyCode = agyCode;
  }

  public void setAgyName(final String agyName) {
    this.agyName = agyName;
  }

  @Override
  public void setAcbCode(final String acbCode) {
    this.acbCode = acbCode;
  }

  @Override
  public void setFiscal(final Integer fiscal) {
    this.fiscal = fiscal;
  }

  public void setAcbName(final String acbName) {
    this.acbName = acbName;
  }

  @Override
  public void setPerd(final Integer perd) {
    this.perd = perd;
  }

  public void setVouTypeCode(final String vouTypeCode) {
    this.vouTypeCode = vouTypeCode;
  }

  public void setOutAcoCode(final String outAcoCode) {
    this.outAcoCode = outAcoCode;
  }

  public void setOutAcoName(final String outAcoName) {
    this.outAcoName = outAcoName;
  }

  public void setInAco(final String inAco) {
    this.inAco = inAco;
  }

  public void setCreator(final String creator) {
    this.creator = creator;
  }

  public void setCreatorName(final String creatorName) {
    this.creatorName = creatorName;
  }

  public void setCreatedTime(final String createdTime) {
    this.createdTime = createdTime;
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
   * After the identity and type checks, fields are compared one at a time and the method returns
   * false at the first mismatch. super.equals is never called, so state held by GalQO itself takes
   * no part in the result.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof GalPacIetonPlanDO)) {
      return false;
    }
    final GalPacIetonPlanDO other = (GalPacIetonPlanDO) o;
    // Asking the other object, not this one, lets a subclass that narrows canEqual refuse
    // equality. That refusal then holds in both directions, which keeps equals symmetric.
    if (!other.canEqual(this)) {
      return false;
    }
    // Each block below is a null-safe comparison. Both null passes, exactly one null fails, and
    // otherwise the values' own equals decides, for example Integer 3 against Integer 3 passes.
    final Object this$fiscal = this.getFiscal();
    final Object other$fiscal = other.getFiscal();
    if (this$fiscal == null) {
      if (other$fiscal != null) {
        return false;
      }
    } else if (!this$fiscal.equals(other$fiscal)) {
      return false;
    }
    final Object this$perd = this.getPerd();
    final Object other$perd = other.getPerd();
    if (this$perd == null) {
      if (other$perd != null) {
        return false;
      }
    } else if (!this$perd.equals(other$perd)) {
      return false;
    }
    final Object this$planId = this.getPlanId();
    final Object other$planId = other.getPlanId();
    if (this$planId == null) {
      if (other$planId != null) {
        return false;
      }
    } else if (!this$planId.equals(other$planId)) {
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
    final Object this$agyName = this.getAgyName();
    final Object other$agyName = other.getAgyName();
    if (this$agyName == null) {
      if (other$agyName != null) {
        return false;
      }
    } else if (!this$agyName.equals(other$agyName)) {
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
    final Object this$acbName = this.getAcbName();
    final Object other$acbName = other.getAcbName();
    if (this$acbName == null) {
      if (other$acbName != null) {
        return false;
      }
    } else if (!this$acbName.equals(other$acbName)) {
      return false;
    }
    final Object this$vouTypeCode = this.getVouTypeCode();
    final Object other$vouTypeCode = other.getVouTypeCode();
    if (this$vouTypeCode == null) {
      if (other$vouTypeCode != null) {
        return false;
      }
    } else if (!this$vouTypeCode.equals(other$vouTypeCode)) {
      return false;
    }
    final Object this$outAcoCode = this.getOutAcoCode();
    final Object other$outAcoCode = other.getOutAcoCode();
    if (this$outAcoCode == null) {
      if (other$outAcoCode != null) {
        return false;
      }
    } else if (!this$outAcoCode.equals(other$outAcoCode)) {
      return false;
    }
    final Object this$outAcoName = this.getOutAcoName();
    final Object other$outAcoName = other.getOutAcoName();
    if (this$outAcoName == null) {
      if (other$outAcoName != null) {
        return false;
      }
    } else if (!this$outAcoName.equals(other$outAcoName)) {
      return false;
    }
    final Object this$inAco = this.getInAco();
    final Object other$inAco = other.getInAco();
    if (this$inAco == null) {
      if (other$inAco != null) {
        return false;
      }
    } else if (!this$inAco.equals(other$inAco)) {
      return false;
    }
    final Object this$creator = this.getCreator();
    final Object other$creator = other.getCreator();
    if (this$creator == null) {
      if (other$creator != null) {
        return false;
      }
    } else if (!this$creator.equals(other$creator)) {
      return false;
    }
    final Object this$creatorName = this.getCreatorName();
    final Object other$creatorName = other.getCreatorName();
    if (this$creatorName == null) {
      if (other$creatorName != null) {
        return false;
      }
    } else if (!this$creatorName.equals(other$creatorName)) {
      return false;
    }
    final Object this$createdTime = this.getCreatedTime();
    final Object other$createdTime = other.getCreatedTime();
    if (this$createdTime == null) {
      if (other$createdTime != null) {
        return false;
      }
    } else if (!this$createdTime.equals(other$createdTime)) {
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
   * Returning true only for this type or its subclasses is what the symmetric check in equals
   * relies on. A subclass adding fields would override this to require its own type.
   */
  @Override
  protected boolean canEqual(final Object other) {
    return other instanceof GalPacIetonPlanDO;
  }

  /**
   * The hash folds the same sixteen fields that equals compares, so equal objects always get equal
   * hashes. Because every field is mutable, changing one while the object sits in a HashSet or
   * serves as a HashMap key leaves it under a stale hash.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $fiscal = this.getFiscal();
    // Each step computes result * 59 plus the field's hash, with 43 standing in for null. With
    // fiscal and perd both null, result goes 1 → 102 → 6061, and int overflow on later fields
    // wraps silently.
    result = result * 59 + (($fiscal == null) ? 43 : $fiscal.hashCode());
    final Object $perd = this.getPerd();
    result = result * 59 + (($perd == null) ? 43 : $perd.hashCode());
    final Object $planId = this.getPlanId();
    result = result * 59 + (($planId == null) ? 43 : $planId.hashCode());
    final Object $agyCode = this.getAgyCode();
    result = result * 59 + (($agyCode == null) ? 43 : $agyCode.hashCode());
    final Object $agyName = this.getAgyName();
    result = result * 59 + (($agyName == null) ? 43 : $agyName.hashCode());
    final Object $acbCode = this.getAcbCode();
    result = result * 59 + (($acbCode == null) ? 43 : $acbCode.hashCode());
    final Object $acbName = this.getAcbName();
    result = result * 59 + (($acbName == null) ? 43 : $acbName.hashCode());
    final Object $vouTypeCode = this.getVouTypeCode();
    result = result * 59 + (($vouTypeCode == null) ? 43 : $vouTypeCode.hashCode());
    final Object $outAcoCode = this.getOutAcoCode();
    result = result * 59 + (($outAcoCode == null) ? 43 : $outAcoCode.hashCode());
    final Object $outAcoName = this.getOutAcoName();
    result = result * 59 + (($outAcoName == null) ? 43 : $outAcoName.hashCode());
    final Object $inAco = this.getInAco();
    result = result * 59 + (($inAco == null) ? 43 : $inAco.hashCode());
    final Object $creator = this.getCreator();
    result = result * 59 + (($creator == null) ? 43 : $creator.hashCode());
    final Object $creatorName = this.getCreatorName();
    result = result * 59 + (($creatorName == null) ? 43 : $creatorName.hashCode());
    final Object $createdTime = this.getCreatedTime();
    result = result * 59 + (($createdTime == null) ? 43 : $createdTime.hashCode());
    final Object $tenantId = this.getTenantId();
    result = result * 59 + (($tenantId == null) ? 43 : $tenantId.hashCode());
    final Object $mofDivCode = this.getMofDivCode();
    result = result * 59 + (($mofDivCode == null) ? 43 : $mofDivCode.hashCode());
    return result;
  }

  /**
   * String concatenation prints null fields as "null". Fields appear in declaration order, which
   * differs from the order equals and hashCode use.
   */
  @Override
  public String toString() {
    return "GalPacIetonPlanDO(planId=" + this.getPlanId() + ", agyCode=" + this.getAgyCode()
        + ", agyName=" + this.getAgyName() + ", acbCode=" + this.getAcbCode() + ", fiscal="
        + this.getFiscal() + ", acbName=" + this.getAcbName() + ", perd=" + this.getPerd()
        + ", vouTypeCode=" + this.getVouTypeCode() + ", outAcoCode=" + this.getOutAcoCode()
        + ", outAcoName=" + this.getOutAcoName() + ", inAco=" + this.getInAco() + ", creator="
        + this.getCreator() + ", creatorName=" + this.getCreatorName() + ", createdTime="
        + this.getCreatedTime() + ", tenantId=" + this.getTenantId() + ", mofDivCode="
        + this.getMofDivCode() + ")";
  }
}
