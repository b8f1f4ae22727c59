/*
 * Carries one record of scalar values together with a list of SimpleAcoAcitemVo entries and a map
 * of MadAcoAuxVO values keyed by string, all in one mutable bean. The equals and hashCode methods
 * check the five Integer fields first, then six strings, then the list, the map and tenantId, and
 * they use the same order, so equal instances share a hash. The list and map are stored by
 * reference, so their contents, and the equals and hashCode results of the elements inside them,
 * decide how two instances compare.
 */
package com.soldanix.mad.simple;

import com.soldanix.mad.vo.MadAcoAuxVO;

import java.util.List;
import java.util.Map;

public class SimpleAcoVo {

    private String acoCode;

    private String acoName;

    private String acbCode;

    /**
     * Integer rather than int, so this and the other Integer fields can be null, and they are
     * compared by value through Integer.equals, never by reference.
     */
    private Integer isBudcontrol;

    private Integer isBaogancontrol;

    private Integer isShowBill;

    private Integer isShowBillDate;

    /**
     * Kept as plain text, so equals compares the characters exactly and two strings that differ
     * only in formatting count as different.
     */
    private String expiryDate;

    private Integer isFcurr;

    private String agyTypeCode;

    private String acoTypeCode;

    /**
     * Holds whatever list the setter was given; the getter hands back that same list, so callers
     * adding or removing entries change this object's equality and hash.
     */
    private List<SimpleAcoAcitemVo> simpleAcoAcitemList;

    // 辅助项 k-v 映射
    private Map<String, MadAcoAuxVO> acoAuxMap;

    private String tenantId;

    public String getAcoCode() {
        return this.acoCode;
    }

    public String getAcoName() {
        return this.acoName;
    }

    public String getAcbCode() {
        return this.acbCode;
    }

    public Integer getIsBudcontrol() {
        return this.isBudcontrol;
    }

    public Integer getIsBaogancontrol() {
        return this.isBaogancontrol;
    }

    public Integer getIsShowBill() {
        return this.isShowBill;
    }

    public Integer getIsShowBillDate() {
        return this.isShowBillDate;
    }

    public String getExpiryDate() {
        return this.expiryDate;
    }

    public Integer getIsFcurr() {
        return this.isFcurr;
    }

    public String getAgyTypeCode() {
        return this.agyTypeCode;
    }

    public String getAcoTypeCode() {
        return this.acoTypeCode;
    }

    /**
     * Returns null when setSimpleAcoAcitemList was never called, since the field has no initial
     * value, so callers iterating it need a null check.
     */
    public List<SimpleAcoAcitemVo> getSimpleAcoAcitemList() {
        return this.simpleAcoAcitemList;
    }

    /**
     * Returns the caller-supplied map itself or null if never set; its keys are whatever the code
     * that filled it chose.
     */
    public Map<String, MadAcoAuxVO> getAcoAuxMap() {
        return this.acoAuxMap;
    }

    public String getTenantId() {
        return this.tenantId;
    }

    public void setAcoCode(final String acoCode) {
        this.acoCode = acoCode;
    }

    public void setAcoName(final String acoName) {
        this.acoName = acoName;
    }

    public void setAcbCode(final String acbCode) {
        this.acbCode = acbCode;
    }

    public void setIsBudcontrol(final Integer isBudcontrol) {
        this.isBudcontrol = isBudcontrol;
    }

    public void setIsBaogancontrol(final Integer isBaogancontrol) {
        this.isBaogancontrol = isBaogancontrol;
    }

    public void setIsShowBill(final Integer isShowBill) {
        this.isShowBill = isShowBill;
    }

    public void setIsShowBillDate(final Integer isShowBillDate) {
        this.isShowBillDate = isShowBillDate;
    }

    public void setExpiryDate(final String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setIsFcurr(final Integer isFcurr) {
        this.isFcurr = isFcurr;
    }

    public void setAgyTypeCode(final String agyTypeCode) {
        this.agyTypeCode = agyTypeCode;
    }

    public void setAcoTypeCode(final String acoTypeCode) {
        this.acoTypeCode = acoTypeCode;
    }

    /**
     * Stores the reference without copying; a null list is allowed and compares equal only to
     * another null list.
     */
    public void setSimpleAcoAcitemList(final List<SimpleAcoAcitemVo> simpleAcoAcitemList) {
        this.simpleAcoAcitemList = simpleAcoAcitemList;
    }

    /**
     * The map is likewise stored as given, and in equals a null map matches only another null map.
     */
    public void setAcoAuxMap(final Map<String, MadAcoAuxVO> acoAuxMap) {
        this.acoAuxMap = acoAuxMap;
    }

    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SimpleAcoVo)) return false;
        final SimpleAcoVo other = (SimpleAcoVo) o;
        // Uses the other object's canEqual so a subclass that restricts it can refuse equality and
        // keep equals symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$isBudcontrol = this.getIsBudcontrol();
        final Object other$isBudcontrol = other.getIsBudcontrol();
        if (this$isBudcontrol == null ? other$isBudcontrol != null : !this$isBudcontrol.equals(other$isBudcontrol))
            return false;
        final Object this$isBaogancontrol = this.getIsBaogancontrol();
        final Object other$isBaogancontrol = other.getIsBaogancontrol();
        if (this$isBaogancontrol == null ? other$isBaogancontrol != null : !this$isBaogancontrol.equals(other$isBaogancontrol))
            return false;
        final Object this$isShowBill = this.getIsShowBill();
        final Object other$isShowBill = other.getIsShowBill();
        if (this$isShowBill == null ? other$isShowBill != null : !this$isShowBill.equals(other$isShowBill))
            return false;
        final Object this$isShowBillDate = this.getIsShowBillDate();
        final Object other$isShowBillDate = other.getIsShowBillDate();
        if (this$isShowBillDate == null ? other$isShowBillDate != null : !this$isShowBillDate.equals(other$isShowBillDate))
            return false;
        final Object this$isFcurr = this.getIsFcurr();
        final Object other$isFcurr = other.getIsFcurr();
        if (this$isFcurr == null ? other$isFcurr != null : !this$isFcurr.equals(other$isFcurr)) return false;
        final Object this$acoCode = this.getAcoCode();
        final Object other$acoCode = other.getAcoCode();
        if (this$acoCode == null ? other$acoCode != null : !this$acoCode.equals(other$acoCode)) return false;
        final Object this$acoName = this.getAcoName();
        final Object other$acoName = other.getAcoName();
        if (this$acoName == null ? other$acoName != null : !this$acoName.equals(other$acoName)) return false;
        final Object this$acbCode = this.getAcbCode();
        final Object other$acbCode = other.getAcbCode();
        if (this$acbCode == null ? other$acbCode != null : !this$acbCode.equals(other$acbCode)) return false;
        final Object this$expiryDate = this.getExpiryDate();
        final Object other$expiryDate = other.getExpiryDate();
        if (this$expiryDate == null ? other$expiryDate != null : !this$expiryDate.equals(other$expiryDate))
            return false;
        final Object this$agyTypeCode = this.getAgyTypeCode();
        final Object other$agyTypeCode = other.getAgyTypeCode();
        if (this$agyTypeCode == null ? other$agyTypeCode != null : !this$agyTypeCode.equals(other$agyTypeCode))
            return false;
        final Object this$acoTypeCode = this.getAcoTypeCode();
        final Object other$acoTypeCode = other.getAcoTypeCode();
        if (this$acoTypeCode == null ? other$acoTypeCode != null : !this$acoTypeCode.equals(other$acoTypeCode))
            return false;
        // List.equals compares size and then each position in order with SimpleAcoAcitemVo.equals,
        // so the same items in a different order make two instances unequal.
        final Object this$simpleAcoAcitemList = this.getSimpleAcoAcitemList();
        final Object other$simpleAcoAcitemList = other.getSimpleAcoAcitemList();
        if (this$simpleAcoAcitemList == null ? other$simpleAcoAcitemList != null : !this$simpleAcoAcitemList.equals(other$simpleAcoAcitemList))
            return false;
        // Map.equals ignores entry order but needs the same key set and, for each key, values
        // equal under MadAcoAuxVO's own equals.
        final Object this$acoAuxMap = this.getAcoAuxMap();
        final Object other$acoAuxMap = other.getAcoAuxMap();
        if (this$acoAuxMap == null ? other$acoAuxMap != null : !this$acoAuxMap.equals(other$acoAuxMap))
            return false;
        final Object this$tenantId = this.getTenantId();
        final Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof SimpleAcoVo;
    }

    @Override
    public int hashCode() {
        // Each of the fourteen fields adds its hash, or 43 when null, after the running value is
        // multiplied by 59; for the list this is List.hashCode over every item and for the map the
        // sum of its entry hashes, so each call walks all items and entries. With all fields null
        // the first steps give 1*59+43=102, then 102*59+43=6061, continuing with silent int
        // wrap-around.
        final int PRIME = 59;
        int result = 1;
        final Object $isBudcontrol = this.getIsBudcontrol();
        result = result * PRIME + ($isBudcontrol == null ? 43 : $isBudcontrol.hashCode());
        final Object $isBaogancontrol = this.getIsBaogancontrol();
        result = result * PRIME + ($isBaogancontrol == null ? 43 : $isBaogancontrol.hashCode());
        final Object $isShowBill = this.getIsShowBill();
        result = result * PRIME + ($isShowBill == null ? 43 : $isShowBill.hashCode());
        final Object $isShowBillDate = this.getIsShowBillDate();
        result = result * PRIME + ($isShowBillDate == null ? 43 : $isShowBillDate.hashCode());
        final Object $isFcurr = this.getIsFcurr();
        result = result * PRIME + ($isFcurr == null ? 43 : $isFcurr.hashCode());
        final Object $acoCode = this.getAcoCode();
        result = result * PRIME + ($acoCode == null ? 43 : $acoCode.hashCode());
        final Object $acoName = this.getAcoName();
        result = result * PRIME + ($acoName == null ? 43 : $acoName.hashCode());
        final Object $acbCode = this.getAcbCode();
        result = result * PRIME + ($acbCode == null ? 43 : $acbCode.hashCode());
        final Object $expiryDate = this.getExpiryDate();
        result = result * PRIME + ($expiryDate == null ? 43 : $expiryDate.hashCode());
        final Object $agyTypeCode = this.getAgyTypeCode();
        result = result * PRIME + ($agyTypeCode == null ? 43 : $agyTypeCode.hashCode());
        final Object $acoTypeCode = this.getAcoTypeCode();
        result = result * PRIME + ($acoTypeCode == null ? 43 : $acoTypeCode.hashCode());
        final Object $simpleAcoAcitemList = this.getSimpleAcoAcitemList();
        result = result * PRIME + ($simpleAcoAcitemList == null ? 43 : $simpleAcoAcitemList.hashCode());
        final Object $acoAuxMap = this.getAcoAuxMap();
        result = result * PRIME + ($acoAuxMap == null ? 43 : $acoAuxMap.hashCode());
        final Object $tenantId = this.getTenantId();
        result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The list and map are printed through their own toString, which prints every
        // SimpleAcoAcitemVo and MadAcoAuxVO entry, so the output grows with their size; fields
        // never set show as "null".
        return "SimpleAcoVo(acoCode=" + this.getAcoCode() + ", acoName=" + this.getAcoName() + ", acbCode=" + this.getAcbCode() + ", isBudcontrol=" + this.getIsBudcontrol() + ", isBaogancontrol=" + this.getIsBaogancontrol() + ", isShowBill=" + this.getIsShowBill() + ", isShowBillDate=" + this.getIsShowBillDate() + ", expiryDate=" + this.getExpiryDate() + ", isFcurr=" + this.getIsFcurr() + ", agyTypeCode=" + this.getAgyTypeCode() + ", acoTypeCode=" + this.getAcoTypeCode() + ", simpleAcoAcitemList=" + this.getSimpleAcoAcitemList() + ", acoAuxMap=" + this.getAcoAuxMap() + ", tenantId=" + this.getTenantId() + ")";
    }
}
