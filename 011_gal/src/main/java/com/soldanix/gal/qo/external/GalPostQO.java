/*
 * Checks that a posting request carries the five values it inherits from VoucherQO, and otherwise
 * adds no state; equality, hashing and the text form here depend only on the runtime type, not on
 * any field value.
 */
package com.soldanix.gal.qo.external;

import com.soldanix.gal.qo.voucher.VoucherQO;

import org.springframework.util.ObjectUtils;

/**
 * 过账对外接口实体类
 */
public class GalPostQO extends VoucherQO {

    /**
     * Returns false at the first field that ObjectUtils.isEmpty treats as empty, such as null or a
     * zero-length string; a string of only spaces has a length above zero and so passes.
     */
    @Override
    public boolean isValid() {
        if (ObjectUtils.isEmpty(fiscal)) {
            return false;
        }
        if (ObjectUtils.isEmpty(agyCode)) {
            return false;
        }
        if (ObjectUtils.isEmpty(acbCode)) {
            return false;
        }
        if (ObjectUtils.isEmpty(userCode)) {
            return false;
        }
        if (ObjectUtils.isEmpty(userName)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GalPostQO)) return false;
        final GalPostQO other = (GalPostQO) o;
        if (!other.canEqual(this)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof GalPostQO;
    }

    @Override
    public int hashCode() {
        int result = 1;
        return result;
    }

    @Override
    public String toString() {
        return "GalPostQO()";
    }
}
