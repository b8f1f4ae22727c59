/*
 * Links a memo to a voucher and derives two display values, the formatted voucher number and the
 * amount, anew on every getter call.
 */
package com.soldanix.gal.vo.memo;

import com.soldanix.gal.entity.memo.GalMemoVouRelDO;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * <p>
 * 备忘录长期借款利息摊销
 * </p>
 *
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class GalMemoVouRelVO extends GalMemoVouRelDO implements Serializable {

    private static final long serialVersionUID = 1111954748854535096L;

    /**
     * 凭证字编号
     */
    private String vouNo;

    /**
     * 期间
     */
    private Integer perd;

    /**
     * 凭证类型代码
     */
    private String vouTypeCode;

    /**
     * 总账凭证号
     */
    private String formatVouNo;

    /**
     * 对应业务模块
     */
    private String bussModule;


    /**
     * 业务流程模板序号
     */
    private String sysId;

    /** 源业务单据所属系统代码 */
    private String vouSrcCode;

    /**
     * 发生额
     */
    private BigDecimal amt;

    /**
     * Overwrites the field on each call; type "JZ", period 3, number "15" yield "JZ-03-15".
     */
    public String getFormatVouNo() {
        this.formatVouNo = format();
        return formatVouNo;
    }

    /**
     * Declaring this stops Lombok from generating a public setter, and its empty body discards any
     * value passed in.
     */
    private final void setFormatVouNo(String formatVouNo) {
    }

    private String format() {
        return String.format("%s-%02d-%s", this.vouTypeCode, this.perd, this.vouNo);
    }

    public BigDecimal getAmt() {
        this.amt = findMemoInfoAmt();
        return amt;
    }

    private BigDecimal findMemoInfoAmt() {
        String memoInfo = getMemoInfo();
        if (null != memoInfo && memoInfo.length() != 0) {
            // Splits on the full-width colon and keeps the last segment, so "Interest：1,234.50"
            // becomes "1,234.50" and then "1234.50".
            String[] strings = memoInfo.split("：");
            String subStr = strings[strings.length - 1].replaceAll(",", "");
            // Accepts an optional minus sign, digits, and an optional decimal part.
            if (subStr.matches("-?[0-9]+\\.?[0-9]*")) // 包含小数的判断； 整数的判断：[0-9]+
            {
                return new BigDecimal(subStr);
            }
        }
        // A null or empty memo, or a last segment that is not numeric, yields zero.
        return BigDecimal.ZERO;
    }

}
