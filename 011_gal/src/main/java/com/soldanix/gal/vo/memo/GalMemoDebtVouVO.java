/*
 * Carries one voucher detail line for a debt memo, as strings. Its getters join codes to names for
 * display and build the voucher number from the type code, period and number instead of returning
 * stored values.
 */
package com.soldanix.gal.vo.memo;

import com.soldanix.pub.common.util.StringUtil;
import lombok.Data;

import java.io.Serializable;

@Data
public class GalMemoDebtVouVO implements Serializable {


    private static final long serialVersionUID = 1L;
    private String vouNum;
    private String perd;
    private String vouDate;
    private String detailSummary;
    private String acoCode;
    private String acoName;
    private String stadAmt;
    private String currentCode;
    private String currentName;
    private String vouTypeCode;
    private String vouId;
    private String vouDetailId;
    private String vouNo;
    private String tenantId;

    /**
     * The code is always prefixed, so code 1001 with name Cash reads "1001 Cash".
     */
    public String getAcoName() {
        return acoCode + " " + acoName;
    }

    /**
     * Without a currency code only the bare name comes back, so no leading space appears.
     */
    public String getCurrentName() {
        if (StringUtil.isNotEmpty(getCurrentCode())) {
            return currentCode + " " + currentName;
        }
        return currentName;
    }

    /**
     * The voucher number is rebuilt and stored on every read, so the field always follows the
     * current type, period and number.
     */
    public String getVouNo() {
        vouNo = format();
        return vouNo;
    }

    /**
     * 空的私有setter，阻止生成公共setter，vouNo 始终由 format() 计算
     */
    private final void setVouNo(String vouNo) {
    }

    private String format() {
        String format = null;
        try {
            // Type A, period "3" and number 15 give A-03-15; a null or non-numeric period makes
            // Integer.valueOf throw, and the method returns null.
            format = String.format("%s-%02d-%s", vouTypeCode, Integer.valueOf(perd), vouNum);
        } catch (Exception e) {
        }
        return format;
    }
}
