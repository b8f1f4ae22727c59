/*
 * Describes one train station record for the mad_train_station table, keyed by stationId, with
 * code, name, two pinyin fields, address and city fields. Setters store values, getters return
 * them, and equals, hashCode and toString read all eight fields through the getters. Equality is
 * by value over every field, not only the @Id. Two objects with the same stationId but different
 * names are therefore unequal and usually hash differently.
 */
package com.soldanix.mad.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "mad_train_station")
public class MadTrainStation implements Serializable{
    /**
     * Primary key column station_id; as a String it matches by exact text, case and spacing
     * included.
     */
    @Id
    @Column(name = "station_id")
    private String stationId;
    @Column(name = "station_code")
    private String stationCode;
    @Column(name = "station_name")
    private String stationName;
    /**
     * Both pinyin fields are plain strings with no format check on set.
     */
    @Column(name = "empty_pinyin")
    private String emptyPinyin;
    @Column(name = "full_pinyin")
    private String fullPinyin;
    @Column(name = "station_address")
    private String stationAddress;
    @Column(name = "city_code")
    private String cityCode;
    @Column(name = "city_name")
    private String cityName;

    public String getStationId() {
        return stationId;
    }

    public String getStationCode() {
        return stationCode;
    }

    public String getStationName() {
        return stationName;
    }

    public String getEmptyPinyin() {
        return emptyPinyin;
    }

    public String getFullPinyin() {
        return fullPinyin;
    }

    public String getStationAddress() {
        return stationAddress;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * Setters assign without validation: null and empty strings are stored as given, and equals
     * and hashCode later treat them as ordinary values.
     */
    public void setStationId(final String stationId) {
        this.stationId = stationId;
    }

    public void setStationCode(final String stationCode) {
        this.stationCode = stationCode;
    }

    public void setStationName(final String stationName) {
        this.stationName = stationName;
    }

    public void setEmptyPinyin(final String emptyPinyin) {
        this.emptyPinyin = emptyPinyin;
    }

    public void setFullPinyin(final String fullPinyin) {
        this.fullPinyin = fullPinyin;
    }

    public void setStationAddress(final String stationAddress) {
        this.stationAddress = stationAddress;
    }

    public void setCityCode(final String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(final String cityName) {
        this.cityName = cityName;
    }

    @Override
    public boolean equals(final Object o) {
        // Identity check first, then a type test that also rejects null, then canEqual so a
        // subclass that overrides it can decline equality.
        if (o == this) return true;
        if (!(o instanceof MadTrainStation)) return false;
        final MadTrainStation other = (MadTrainStation) o;
        if (!other.canEqual(this)) return false;
        final Object this$stationId = this.getStationId();
        final Object other$stationId = other.getStationId();
        // Compares fields in declaration order and returns at the first mismatch; a pair where
        // both are null counts as a match. String.equals is case-sensitive, so station codes "Abc"
        // and "ABC" differ.
        if (this$stationId == null ? other$stationId != null : !this$stationId.equals(other$stationId)) return false;
        final Object this$stationCode = this.getStationCode();
        final Object other$stationCode = other.getStationCode();
        if (this$stationCode == null ? other$stationCode != null : !this$stationCode.equals(other$stationCode))
            return false;
        final Object this$stationName = this.getStationName();
        final Object other$stationName = other.getStationName();
        if (this$stationName == null ? other$stationName != null : !this$stationName.equals(other$stationName))
            return false;
        final Object this$emptyPinyin = this.getEmptyPinyin();
        final Object other$emptyPinyin = other.getEmptyPinyin();
        if (this$emptyPinyin == null ? other$emptyPinyin != null : !this$emptyPinyin.equals(other$emptyPinyin))
            return false;
        final Object this$fullPinyin = this.getFullPinyin();
        final Object other$fullPinyin = other.getFullPinyin();
        if (this$fullPinyin == null ? other$fullPinyin != null : !this$fullPinyin.equals(other$fullPinyin))
            return false;
        final Object this$stationAddress = this.getStationAddress();
        final Object other$stationAddress = other.getStationAddress();
        if (this$stationAddress == null ? other$stationAddress != null : !this$stationAddress.equals(other$stationAddress))
            return false;
        final Object this$cityCode = this.getCityCode();
        final Object other$cityCode = other.getCityCode();
        if (this$cityCode == null ? other$cityCode != null : !this$cityCode.equals(other$cityCode)) return false;
        final Object this$cityName = this.getCityName();
        final Object other$cityName = other.getCityName();
        if (this$cityName == null ? other$cityName != null : !this$cityName.equals(other$cityName)) return false;
        return true;
    }

    /**
     * Accepts any MadTrainStation, subclasses included; a subclass overriding this narrows what
     * equals accepts from both sides.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof MadTrainStation;
    }

    @Override
    public int hashCode() {
        // Uses the same eight fields as equals, so equal objects get equal hashes. Take two
        // stations differing only in cityName: every earlier step matches, and the last step adds
        // each cityName.hashCode() to the same result*59. The two hashes then differ exactly by
        // the difference of those string hashes, modulo int overflow.
        final int PRIME = 59;
        int result = 1;
        final Object $stationId = this.getStationId();
        result = result * PRIME + ($stationId == null ? 43 : $stationId.hashCode());
        final Object $stationCode = this.getStationCode();
        result = result * PRIME + ($stationCode == null ? 43 : $stationCode.hashCode());
        final Object $stationName = this.getStationName();
        result = result * PRIME + ($stationName == null ? 43 : $stationName.hashCode());
        final Object $emptyPinyin = this.getEmptyPinyin();
        result = result * PRIME + ($emptyPinyin == null ? 43 : $emptyPinyin.hashCode());
        final Object $fullPinyin = this.getFullPinyin();
        result = result * PRIME + ($fullPinyin == null ? 43 : $fullPinyin.hashCode());
        final Object $stationAddress = this.getStationAddress();
        result = result * PRIME + ($stationAddress == null ? 43 : $stationAddress.hashCode());
        final Object $cityCode = this.getCityCode();
        result = result * PRIME + ($cityCode == null ? 43 : $cityCode.hashCode());
        final Object $cityName = this.getCityName();
        result = result * PRIME + ($cityName == null ? 43 : $cityName.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Plain string concatenation, so a null field prints as the text null; field order matches
        // equals.
        return "MadTrainStation(stationId=" + this.getStationId() + ", stationCode=" + this.getStationCode() + ", stationName=" + this.getStationName() + ", emptyPinyin=" + this.getEmptyPinyin() + ", fullPinyin=" + this.getFullPinyin() + ", stationAddress=" + this.getStationAddress() + ", cityCode=" + this.getCityCode() + ", cityName=" + this.getCityName() + ")";
    }
}
