/*
 * Holds the period, agency, account book, voucher type, a reference voucher number and the acting
 * user for a voucher insert request. isValid requires every field except acsCode and userName.
 */
package com.soldanix.gal.qo.voucher;

import com.soldanix.gal.qo.GalQO;

import java.io.Serializable;

import lombok.Data;
import org.springframework.util.ObjectUtils;

@Data
public class VoucherInsertQO extends GalQO implements Serializable {

    private static final long serialVersionUID = 3254690255884203361L;

    private Integer fiscal;
    private Integer perd;
    private String agyCode;
    private String acbCode;
    private String acsCode;
    private String vouTypeCode;
    /**
     * Kept as a string, so isValid rejects only null or an empty string and checks no numeric
     * format.
     */
    private String beforeVouNo;
    private String userCode;
    private String userName;

    @Override
    public boolean isValid() {
        // Checks run in order and return false at the first missing value. Integer fields fail
        // only on null, so fiscal 0 or perd 0 passes.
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
        if (ObjectUtils.isEmpty(perd)) {
            return false;
        }
        if (ObjectUtils.isEmpty(vouTypeCode)) {
            return false;
        }
        if (ObjectUtils.isEmpty(beforeVouNo)) {
            return false;
        }
        return true;
    }
}
