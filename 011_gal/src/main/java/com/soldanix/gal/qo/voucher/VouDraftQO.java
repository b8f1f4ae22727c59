/*
 * Carries two optional String filters, inputor and draId, on top of the GalQO base; equals,
 * hashCode and toString use only these two fields, so two objects that differ only in inherited
 * GalQO state compare equal and hash alike.
 */
package com.soldanix.gal.qo.voucher;

import com.soldanix.gal.qo.GalQO;

public class VouDraftQO extends GalQO {

    private String inputor;

    private String draId;

    public VouDraftQO() {
        super();
    }

    /**
     * Goes through setDraId rather than the field, so any later logic added to that setter also
     * applies here; inputor stays null.
     */
    public VouDraftQO(String draId) {
        super ();
        this.setDraId(draId);
    }

    public String getInputor() {
        return this.inputor;
    }

    public String getDraId() {
        return this.draId;
    }

    public void setInputor(final String inputor) {
        this.inputor = inputor;
    }

    public void setDraId(final String draId) {
        this.draId = draId;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof VouDraftQO)) return false;
        final VouDraftQO other = (VouDraftQO) o;
        if (!other.canEqual(this)) return false;
        final Object this$inputor = this.getInputor();
        final Object other$inputor = other.getInputor();
        if (this$inputor == null ? other$inputor != null : !this$inputor.equals(other$inputor)) return false;
        final Object this$draId = this.getDraId();
        final Object other$draId = other.getDraId();
        if (this$draId == null ? other$draId != null : !this$draId.equals(other$draId)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof VouDraftQO;
    }

    @Override
    public int hashCode() {
        // Each field is folded in as result * 59 plus its hash, with 43 for null; with both fields
        // null the result is (1 * 59 + 43) * 59 + 43 = 6061.
        final int PRIME = 59;
        int result = 1;
        final Object $inputor = this.getInputor();
        result = result * PRIME + ($inputor == null ? 43 : $inputor.hashCode());
        final Object $draId = this.getDraId();
        result = result * PRIME + ($draId == null ? 43 : $draId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "VouDraftQO(inputor=" + this.getInputor() + ", draId=" + this.getDraId() + ")";
    }
}
