/*
 * Query object adding an Integer perd to GalQO and a stricter isValid.
 */
package com.soldanix.gal.qo.voucher;

import com.soldanix.gal.qo.GalQO;

import lombok.Data;

import org.springframework.util.ObjectUtils;

@Data
public class VoucherRuleQO extends GalQO {
    private static final long serialVersionUID = -1262803167625801360L;

    protected Integer perd;

    @Override
    public boolean isValid() {
        // ObjectUtils.isEmpty treats any non-null Integer as present, so a perd of 0 still passes;
        // only null fails.
        if (super.isValid() && !ObjectUtils.isEmpty(perd)) {
            return true;
        }
        return false;
    }

}
