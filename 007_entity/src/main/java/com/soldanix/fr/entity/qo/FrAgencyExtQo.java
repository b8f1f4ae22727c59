/*
 * Bundles nine values for a query object: province, city, county and street names, a parent org
 * id, a list of parent ids, and the Integers isAllCheck, codeLen and fiscal. Instances start empty
 * through the implicit no-argument constructor and are filled by setters. Nothing is validated or
 * derived, so any field may stay null. equals and hashCode compare all nine fields by value, and
 * toString prints them in declaration order.
 */
package com.soldanix.fr.entity.qo;

import java.util.List;

/**
 * With no constructor declared, Java supplies a public no-argument one, and every field begins
 * null.
 */
public class FrAgencyExtQo {
    private String provinceName;
    private String cityName;
    private String countyName;
    private String streetName;
    private String parentOrgId;
    /**
     * Held as an Integer, so besides its numeric values it can be null, and in equals null matches
     * only null.
     */
    private Integer isAllCheck;
    /**
     * The list reference is stored and returned as is, so changes made to the caller's list after
     * setParentIds show up here and in equals, hashCode and toString.
     */
    private List<String> parentIds;
    private Integer codeLen;
    private Integer fiscal;

    public String getProvinceName() {
        return this.provinceName;
    }

    public String getCityName() {
        return this.cityName;
    }

    public String getCountyName() {
        return this.countyName;
    }

    public String getStreetName() {
        return this.streetName;
    }

    public String getParentOrgId() {
        return this.parentOrgId;
    }

    public Integer getIsAllCheck() {
        return this.isAllCheck;
    }

    public List<String> getParentIds() {
        return this.parentIds;
    }

    public Integer getCodeLen() {
        return this.codeLen;
    }

    public Integer getFiscal() {
        return this.fiscal;
    }

    public void setProvinceName(final String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityName(final String cityName) {
        this.cityName = cityName;
    }

    public void setCountyName(final String countyName) {
        this.countyName = countyName;
    }

    public void setStreetName(final String streetName) {
        this.streetName = streetName;
    }

    public void setParentOrgId(final String parentOrgId) {
        this.parentOrgId = parentOrgId;
    }

    public void setIsAllCheck(final Integer isAllCheck) {
        this.isAllCheck = isAllCheck;
    }

    /**
     * No copy is taken; passing null clears the list, and equals then matches only objects whose
     * parentIds is also null.
     */
    public void setParentIds(final List<String> parentIds) {
        this.parentIds = parentIds;
    }

    public void setCodeLen(final Integer codeLen) {
        this.codeLen = codeLen;
    }

    public void setFiscal(final Integer fiscal) {
        this.fiscal = fiscal;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof FrAgencyExtQo)) return false;
        final FrAgencyExtQo other = (FrAgencyExtQo) o;
        // canEqual is called on the other object so that a subclass overriding it can decline
        // equality with this class, keeping the result symmetric.
        if (!other.canEqual(this)) return false;
        // The three Integer fields are checked first, then the String fields, and the list last,
        // so the element-by-element list comparison runs only when everything else already
        // matches.
        final Object this$isAllCheck = this.getIsAllCheck();
        final Object other$isAllCheck = other.getIsAllCheck();
        if (this$isAllCheck == null ? other$isAllCheck != null : !this$isAllCheck.equals(other$isAllCheck))
            return false;
        final Object this$codeLen = this.getCodeLen();
        final Object other$codeLen = other.getCodeLen();
        if (this$codeLen == null ? other$codeLen != null : !this$codeLen.equals(other$codeLen)) return false;
        final Object this$fiscal = this.getFiscal();
        final Object other$fiscal = other.getFiscal();
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
        final Object this$provinceName = this.getProvinceName();
        final Object other$provinceName = other.getProvinceName();
        if (this$provinceName == null ? other$provinceName != null : !this$provinceName.equals(other$provinceName))
            return false;
        final Object this$cityName = this.getCityName();
        final Object other$cityName = other.getCityName();
        if (this$cityName == null ? other$cityName != null : !this$cityName.equals(other$cityName)) return false;
        final Object this$countyName = this.getCountyName();
        final Object other$countyName = other.getCountyName();
        if (this$countyName == null ? other$countyName != null : !this$countyName.equals(other$countyName))
            return false;
        final Object this$streetName = this.getStreetName();
        final Object other$streetName = other.getStreetName();
        if (this$streetName == null ? other$streetName != null : !this$streetName.equals(other$streetName))
            return false;
        final Object this$parentOrgId = this.getParentOrgId();
        final Object other$parentOrgId = other.getParentOrgId();
        if (this$parentOrgId == null ? other$parentOrgId != null : !this$parentOrgId.equals(other$parentOrgId))
            return false;
        final Object this$parentIds = this.getParentIds();
        final Object other$parentIds = other.getParentIds();
        // List.equals needs equal elements in the same order, so the same ids in a different order
        // make the objects unequal.
        if (this$parentIds == null ? other$parentIds != null : !this$parentIds.equals(other$parentIds)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof FrAgencyExtQo;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $isAllCheck = this.getIsAllCheck();
        // Null fields contribute 43; with isAllCheck and codeLen both null the first two steps
        // give 1*59+43 = 102 and 102*59+43 = 6061, and int overflow on later steps simply wraps,
        // which a hash allows.
        result = result * PRIME + ($isAllCheck == null ? 43 : $isAllCheck.hashCode());
        final Object $codeLen = this.getCodeLen();
        result = result * PRIME + ($codeLen == null ? 43 : $codeLen.hashCode());
        final Object $fiscal = this.getFiscal();
        result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
        final Object $provinceName = this.getProvinceName();
        result = result * PRIME + ($provinceName == null ? 43 : $provinceName.hashCode());
        final Object $cityName = this.getCityName();
        result = result * PRIME + ($cityName == null ? 43 : $cityName.hashCode());
        final Object $countyName = this.getCountyName();
        result = result * PRIME + ($countyName == null ? 43 : $countyName.hashCode());
        final Object $streetName = this.getStreetName();
        result = result * PRIME + ($streetName == null ? 43 : $streetName.hashCode());
        final Object $parentOrgId = this.getParentOrgId();
        result = result * PRIME + ($parentOrgId == null ? 43 : $parentOrgId.hashCode());
        final Object $parentIds = this.getParentIds();
        // A list's hash depends on its elements in order, so reordering parentIds changes the hash
        // just as it breaks equality.
        result = result * PRIME + ($parentIds == null ? 43 : $parentIds.hashCode());
        return result;
    }

    /**
     * The parentIds list prints through its own toString, and null fields appear as the word null.
     */
    public String toString() {
        return "FrAgencyExtQo(provinceName=" + this.getProvinceName() + ", cityName=" + this.getCityName() + ", countyName=" + this.getCountyName() + ", streetName=" + this.getStreetName() + ", parentOrgId=" + this.getParentOrgId() + ", isAllCheck=" + this.getIsAllCheck() + ", parentIds=" + this.getParentIds() + ", codeLen=" + this.getCodeLen() + ", fiscal=" + this.getFiscal() + ")";
    }
}
