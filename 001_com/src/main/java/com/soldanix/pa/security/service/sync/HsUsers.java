/*
 * Holds one row of the external HS_USERS table, with each column kept as a String, and gives it
 * value equality over all six fields. MnrUserSync fills one instance per result-set row through
 * the setters. It then reads usrName, usrTitle and usrDisabled to decide whether to create,
 * restore, delete or rename the matching local user.
 */
package com.soldanix.pa.security.service.sync;

import java.io.Serializable;

/**
 * Package-private, so only types in this sync package can build or read it.
 */
class HsUsers implements Serializable {
    private String usrGuid;
    private String usrName;
    private String usrTitle;
    private String usrPw;
    private String usrCanchpw;
    /**
     * Compared by the sync against the exact strings "1" and "0". A null or any other value counts
     * as not disabled for the create and rename steps, but it triggers neither restore nor delete.
     */
    private String usrDisabled;

    public HsUsers() {
    }

    public String getUsrGuid() {
        return this.usrGuid;
    }

    public String getUsrName() {
        return this.usrName;
    }

    public String getUsrTitle() {
        return this.usrTitle;
    }

    public String getUsrPw() {
        return this.usrPw;
    }

    public String getUsrCanchpw() {
        return this.usrCanchpw;
    }

    public String getUsrDisabled() {
        return this.usrDisabled;
    }

    public void setUsrGuid(final String usrGuid) {
        this.usrGuid = usrGuid;
    }

    public void setUsrName(final String usrName) {
        this.usrName = usrName;
    }

    public void setUsrTitle(final String usrTitle) {
        this.usrTitle = usrTitle;
    }

    public void setUsrPw(final String usrPw) {
        this.usrPw = usrPw;
    }

    public void setUsrCanchpw(final String usrCanchpw) {
        this.usrCanchpw = usrCanchpw;
    }

    public void setUsrDisabled(final String usrDisabled) {
        this.usrDisabled = usrDisabled;
    }
    /**
     * Compares all six fields in declaration order with null-safe equality, returning false at the
     * first field that differs. Two nulls count as equal, and a null never equals a non-null
     * value.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof HsUsers)) return false;
        final HsUsers other = (HsUsers) o;
        // Asking the other object lets a subclass that overrides canEqual refuse equality with a
        // plain HsUsers, which keeps equals symmetric in both directions.
        if (!other.canEqual(this)) return false;
        final Object this$usrGuid = this.getUsrGuid();
        final Object other$usrGuid = other.getUsrGuid();
        if (this$usrGuid == null ? other$usrGuid != null : !this$usrGuid.equals(other$usrGuid)) return false;
        final Object this$usrName = this.getUsrName();
        final Object other$usrName = other.getUsrName();
        if (this$usrName == null ? other$usrName != null : !this$usrName.equals(other$usrName)) return false;
        final Object this$usrTitle = this.getUsrTitle();
        final Object other$usrTitle = other.getUsrTitle();
        if (this$usrTitle == null ? other$usrTitle != null : !this$usrTitle.equals(other$usrTitle)) return false;
        final Object this$usrPw = this.getUsrPw();
        final Object other$usrPw = other.getUsrPw();
        if (this$usrPw == null ? other$usrPw != null : !this$usrPw.equals(other$usrPw)) return false;
        final Object this$usrCanchpw = this.getUsrCanchpw();
        final Object other$usrCanchpw = other.getUsrCanchpw();
        if (this$usrCanchpw == null ? other$usrCanchpw != null : !this$usrCanchpw.equals(other$usrCanchpw))
            return false;
        final Object this$usrDisabled = this.getUsrDisabled();
        final Object other$usrDisabled = other.getUsrDisabled();
        if (this$usrDisabled == null ? other$usrDisabled != null : !this$usrDisabled.equals(other$usrDisabled))
            return false;
        return true;
    }
    /**
     * Overridable hook used by equals; a subclass returns false here for objects that are not of
     * its own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof HsUsers;
    }
    /**
     * Folds the same six fields as equals, starting at 1 with multiplier 59 and using 43 for a
     * null field, so equal objects get equal hashes. With all six fields null, the steps give 102,
     * 6061, 357642, 21100921 and 1244954382, and the last step wraps in int arithmetic to
     * 437864549.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $usrGuid = this.getUsrGuid();
        result = result * PRIME + ($usrGuid == null ? 43 : $usrGuid.hashCode());
        final Object $usrName = this.getUsrName();
        result = result * PRIME + ($usrName == null ? 43 : $usrName.hashCode());
        final Object $usrTitle = this.getUsrTitle();
        result = result * PRIME + ($usrTitle == null ? 43 : $usrTitle.hashCode());
        final Object $usrPw = this.getUsrPw();
        result = result * PRIME + ($usrPw == null ? 43 : $usrPw.hashCode());
        final Object $usrCanchpw = this.getUsrCanchpw();
        result = result * PRIME + ($usrCanchpw == null ? 43 : $usrCanchpw.hashCode());
        final Object $usrDisabled = this.getUsrDisabled();
        result = result * PRIME + ($usrDisabled == null ? 43 : $usrDisabled.hashCode());
        return result;
    }

    /**
     * Prints all six fields in declaration order, in the form HsUsers(usrGuid=..., usrName=...,
     * ...), with null fields shown as "null".
     */
    @Override
    public String toString() {
        return "HsUsers(usrGuid=" + this.getUsrGuid() + ", usrName=" + this.getUsrName() + ", usrTitle=" + this.getUsrTitle() + ", usrPw=" + this.getUsrPw() + ", usrCanchpw=" + this.getUsrCanchpw() + ", usrDisabled=" + this.getUsrDisabled() + ")";
    }
}
