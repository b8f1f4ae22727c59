/*
 * Holds three mutable string fields that are set and read through plain accessors, with
 * value-based equality, hashing and a text form built from all three. equals, hashCode and
 * toString each read the fields through the getters, so a field added later must be added to all
 * three to keep equal objects hashing alike.
 */
package com.soldanix.gal.entity.fund;

public class GlaTuFundConfig {

    private String nowTime;

    private String agyName;

    private String userName;

    public String getNowTime() {
        return this.nowTime;
    }

    public String getAgyName() {
        return this.agyName;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setNowTime(final String nowTime) {
        this.nowTime = nowTime;
    }

    public void setAgyName(final String agyName) {
        this.agyName = agyName;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }

        // The instanceof test also rejects null, so equals(null) returns false before any field is
        // read.
        if (!(o instanceof GlaTuFundConfig)) {
            return false;
        }

        final GlaTuFundConfig other = (GlaTuFundConfig) o;
        // Asking the other object's canEqual lets a subclass that overrides it refuse equality,
        // which keeps equals symmetric when only one side is a subclass.
        if (!other.canEqual(this)) {
            return false;
        }

        final Object this$nowTime = this.getNowTime();
        final Object other$nowTime = other.getNowTime();
        // Two null fields count as equal, while a null and a non-null field do not.
        if (this$nowTime == null ? other$nowTime != null : !this$nowTime.equals(other$nowTime)) {
            return false;
        }

        final Object this$agyName = this.getAgyName();
        final Object other$agyName = other.getAgyName();
        if (this$agyName == null ? other$agyName != null : !this$agyName.equals(other$agyName)) {
            return false;
        }

        final Object this$userName = this.getUserName();
        final Object other$userName = other.getUserName();
        if (this$userName == null ? other$userName != null : !this$userName.equals(other$userName)) {
            return false;
        }

        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof GlaTuFundConfig;
    }

    @Override
    public int hashCode() {
        // Each field folds in as result times 59 plus its hash, with 43 standing for null. With
        // all three null, the result is 1*59+43=102, then 102*59+43=6061, then 6061*59+43=357642.
        // Larger hashes let the int overflow and wrap silently.
        final int PRIME = 59;
        int result = 1;
        final Object $nowTime = this.getNowTime();
        result = result * PRIME + ($nowTime == null ? 43 : $nowTime.hashCode());
        final Object $agyName = this.getAgyName();
        result = result * PRIME + ($agyName == null ? 43 : $agyName.hashCode());
        final Object $userName = this.getUserName();
        result = result * PRIME + ($userName == null ? 43 : $userName.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as the text null.
        return "GlaTuFundConfig(nowTime=" + this.getNowTime() + ", agyName=" + this.getAgyName() + ", userName=" + this
                .getUserName() + ")";
    }
}
