/*
 * Holds the filter for a voucher-number query: fiscal year, period, agency, account book and
 * voucher type, plus an optional single number or a min/max range. isValid checks only the first
 * five keys and ignores the number and range.
 */
package com.soldanix.gal.qo.voucher;

import com.soldanix.gal.qo.GalQO;

import java.io.Serializable;

import lombok.Data;
import org.springframework.util.ObjectUtils;

@Data
public class VoucherFreeNumQO extends GalQO implements Serializable {

    private static final long serialVersionUID = 3572493008831476455L;

    /** 凭证类型编码 */
    private String vouTypeCode;
    /** 凭证号 */
    private Integer vouNo;
    /** 凭证区间-最大凭证号 */
    private Integer vouNoLEQ;
    /** 凭证区间-最小凭证号 */
    private Integer vouNoGEQ;

    @Override
    public boolean isValid() {
        // fiscal, agyCode, acbCode and perd are inherited fields. ObjectUtils.isEmpty treats null
        // or a zero-length string as missing, so a string of spaces passes.
        if (ObjectUtils.isEmpty(fiscal)) {
            return false;
        }
        if (ObjectUtils.isEmpty(agyCode)) {
            return false;
        }
        if (ObjectUtils.isEmpty(acbCode)) {
            return false;
        }
        if (ObjectUtils.isEmpty(perd)) {
            return false;
        }
        if (ObjectUtils.isEmpty(vouTypeCode)) {
            return false;
        }
        return true;
    }
}
