/*
 * Holds the parameters of a batch delete of account sets: year, unit, budget level and subject
 * codes, lists of units, levels and unit account-set rows, a delete-confirmation flag, and tenant
 * and division codes. It is a mutable holder with no logic of its own: callers fill it through the
 * four-argument constructor or the setters, then read it through the getters. The equals, hashCode
 * and toString methods each read all eleven fields through their getters, so two instances with
 * the same field values compare equal and share a hash code.
 */
package com.soldanix.mad.qo;

import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
* <p>Description: 批量删除帐套时的参数</p>
*/
@Entity
@Table(name = "mad_acb")
@Desc("批量删除帐套参数")
public class MadAcbQo implements Serializable {

    /**
     * Fixes the serialized form; changing this value makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 7836201835512367837L;
    
    /**
     * Neither constructor assigns id, so it stays null until setId is called.
     */
    private String id;
    /** 年度 */
    private Integer fiscal;
    /** 单位代码 */
    private String agyCode;
    /**预算级次*/
    private String acsCode;
    /**预算科目代码*/
    private String madCode;
    /** 单位帐套List */
    private List<Map<String, Object>> agyAcbList;
    /** 单位代码集合 */
    private List<String> agyCodeList;
    /**预算级次集合*/
    private List<String> acsCodeList;
    /**是否确认删除(0:不删除,1:删除)*/
    private Integer isConfirmDelAcb;
    /**租户编码*/
    private String tenantId;
    /**财政代码*/
    private String mofDivCode;
    /**
     * Leaves every field null; a public no-argument constructor is also what JPA needs to
     * instantiate an entity.
     */
    public MadAcbQo() {
    }
    
    /**
     * Sets only these four fields and leaves the other seven null; the list is kept by reference,
     * so later changes by the caller show up here.
     */
    public MadAcbQo(Integer fiscal, String acsCode, String mofDivCode,
            List<Map<String, Object>> agyAcbList) {
        this.fiscal = fiscal;
        this.acsCode = acsCode;
        this.mofDivCode = mofDivCode;
        this.agyAcbList = agyAcbList;
    }

    public String getId() {
        return id;
    }

    public Integer getFiscal() {
        return fiscal;
    }

    public String getAgyCode() {
        return agyCode;
    }

    public String getAcsCode() {
        return acsCode;
    }

    public String getMadCode() {
        return madCode;
    }
    /**
     * Returns the stored list itself, so a caller that changes it also changes what equals and
     * hashCode return for this object.
     */
    public List<Map<String, Object>> getAgyAcbList() {
        return agyAcbList;
    }

    public List<String> getAgyCodeList() {
        return agyCodeList;
    }

    public List<String> getAcsCodeList() {
        return acsCodeList;
    }

    public Integer getIsConfirmDelAcb() {
        return isConfirmDelAcb;
    }

    public String getTenantId() {
        return tenantId;
    }
    
    public String getMofDivCode() {
        return mofDivCode;
    }

    
    public void setId(final String id) {
        this.id = id;
    }

    
    public void setFiscal(final Integer fiscal) {
        this.fiscal = fiscal;
    }

    
    public void setAgyCode(final String agyCode) {
        this.agyCode = agyCode;
    }

    public void setAcsCode(final String acsCode) {
        this.acsCode = acsCode;
    }

    public void setMadCode(final String madCode) {
        this.madCode = madCode;
    }
    
    public void setAgyAcbList(final List<Map<String, Object>> agyAcbList) {
        this.agyAcbList = agyAcbList;
    }

    public void setAgyCodeList(final List<String> agyCodeList) {
        this.agyCodeList = agyCodeList;
    }

    public void setAcsCodeList(final List<String> acsCodeList) {
        this.acsCodeList = acsCodeList;
    }

    public void setIsConfirmDelAcb(final Integer isConfirmDelAcb) {
        this.isConfirmDelAcb = isConfirmDelAcb;
    }

    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }
    
    public void setMofDivCode(final String mofDivCode) {
        this.mofDivCode = mofDivCode;
    }

    /**
     * Compares fields in a fixed order, the two Integers first, and returns false at the first
     * mismatch; two nulls count as equal, while null against a value does not.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MadAcbQo)) {
            return false;
        }
        MadAcbQo other = (MadAcbQo) o;
        // Asking the other object's canEqual lets a subclass that overrides it refuse equality,
        // which keeps equals symmetric between a parent and a subclass instance.
        if (!other.canEqual(this)) {
            return false;
        }
        Object this$fiscal = getFiscal();
        Object other$fiscal = other.getFiscal();
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) {
            return false;
        }
        Object this$isConfirmDelAcb = getIsConfirmDelAcb();
        Object other$isConfirmDelAcb = other.getIsConfirmDelAcb();
        if (this$isConfirmDelAcb == null ? other$isConfirmDelAcb != null : !this$isConfirmDelAcb.equals(other$isConfirmDelAcb)) {
            return false;
        }
        Object this$id = getId();
        Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) {
            return false;
        }
        Object this$agyCode = getAgyCode();
        Object other$agyCode = other.getAgyCode();
        if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) {
            return false;
        }
        Object this$acsCode = getAcsCode();
        Object other$acsCode = other.getAcsCode();
        if (this$acsCode == null ? other$acsCode != null : !this$acsCode.equals(other$acsCode)) {
            return false;
        }
        Object this$madCode = getMadCode();
        Object other$madCode = other.getMadCode();
        if (this$madCode == null ? other$madCode != null : !this$madCode.equals(other$madCode)) {
            return false;
        }
        // List equality is element by element in order, so the same rows in a different order make
        // the objects unequal.
        Object this$agyAcbList = getAgyAcbList();
        Object other$agyAcbList = other.getAgyAcbList();
        if (this$agyAcbList == null ? other$agyAcbList != null : !this$agyAcbList.equals(other$agyAcbList)) {
            return false;
        }
        Object this$agyCodeList = getAgyCodeList();
        Object other$agyCodeList = other.getAgyCodeList();
        if (this$agyCodeList == null ? other$agyCodeList != null : !this$agyCodeList.equals(other$agyCodeList)) {
            return false;
        }
        Object this$acsCodeList = getAcsCodeList();
        Object other$acsCodeList = other.getAcsCodeList();
        if (this$acsCodeList == null ? other$acsCodeList != null : !this$acsCodeList.equals(other$acsCodeList)) {
            return false;
        }
        Object this$tenantId = getTenantId();
        Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) {
            return false;
        }
        Object this$mofDivCode = getMofDivCode();
        Object other$mofDivCode = other.getMofDivCode();
        if (this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof MadAcbQo;
    }

    /**
     * Folds the fields in the same order as equals: result starts at 1, and each field multiplies
     * it by 59 and adds the field's hash, or 43 for null. With fiscal 7 and isConfirmDelAcb 1, the
     * first two steps give 1*59+7=66 and then 66*59+1=3895.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $fiscal = getFiscal();
        result = result * 59 + ($fiscal == null ? 43 : $fiscal.hashCode());
        Object $isConfirmDelAcb = getIsConfirmDelAcb();
        result = result * 59 + ($isConfirmDelAcb == null ? 43 : $isConfirmDelAcb.hashCode());
        Object $id = getId();
        result = result * 59 + ($id == null ? 43 : $id.hashCode());
        Object $agyCode = getAgyCode();
        result = result * 59 + ($agyCode == null ? 43 : $agyCode.hashCode());
        Object $acsCode = getAcsCode();
        result = result * 59 + ($acsCode == null ? 43 : $acsCode.hashCode());
        Object $madCode = getMadCode();
        result = result * 59 + ($madCode == null ? 43 : $madCode.hashCode());
        Object $agyAcbList = getAgyAcbList();
        result = result * 59 + ($agyAcbList == null ? 43 : $agyAcbList.hashCode());
        Object $agyCodeList = getAgyCodeList();
        result = result * 59 + ($agyCodeList == null ? 43 : $agyCodeList.hashCode());
        Object $acsCodeList = getAcsCodeList();
        result = result * 59 + ($acsCodeList == null ? 43 : $acsCodeList.hashCode());
        Object $tenantId = getTenantId();
        result = result * 59 + ($tenantId == null ? 43 : $tenantId.hashCode());
        Object $mofDivCode = getMofDivCode();
        result = result * 59 + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
        // Integer overflow wraps silently, which is harmless because only agreement with equals
        // matters.
        return result;
    }

    /**
     * Nulls print as the text null and the lists print through their own toString, so a long
     * agyAcbList gives a long string.
     */
    @Override
    public String toString() {
        return "MadAcbQo(id=" + getId() + ", fiscal=" + getFiscal() + ", agyCode=" + getAgyCode() + ", acsCode=" + getAcsCode() + ", madCode=" + getMadCode() + ", agyAcbList=" + getAgyAcbList() + ", agyCodeList=" + getAgyCodeList() + ", acsCodeList=" + getAcsCodeList() + ", isConfirmDelAcb=" + getIsConfirmDelAcb() + ", tenantId=" + getTenantId() + ", mofDivCode=" + getMofDivCode() + ")";
    }

}
