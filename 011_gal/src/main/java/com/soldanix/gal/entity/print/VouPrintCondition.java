/*
 * Gathers the options for printing vouchers: the voucher IDs to print, the auxiliary dimensions
 * and their combined interval, the accounting items, how the total amount is defined, how quantity
 * and foreign currency are handled, merge printing, and broken-number checks. It extends
 * PrintCondition and is Serializable.
 */
package com.soldanix.gal.entity.print;

import com.soldanix.gal.entity.print.voucher.AcoOption;
import com.soldanix.gal.entity.print.voucher.AuxInterval;
import com.soldanix.gal.entity.print.voucher.AuxOption;
import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Data
public class VouPrintCondition extends PrintCondition implements Serializable {

    private static final long serialVersionUID = 210980240447533041L;

    /**
     * These are the codes for sumAmtOption: "total" means the summed amount and "min" means the
     * smallest value on the current page. The next two constants are their display names.
     */
    public static final String SUM_AMT_OPTION_TOTAL = "total";
    public static final String SUM_AMT_OPTION_MIN_INPAGE = "min";
    public static final String SUM_AMT_OPTION_NAME_TOTAL = "合计值";
    public static final String SUM_AMT_OPTION_NAME_MIN_INPAGE = "当前页最小值";
    /**
     * These are the codes for qtyCurrOption.
     */
    public static final String QTYCURR_CHANGE_TMPL = "auto";
    public static final String QTYCURR_PIRINT_IN_DESC = "desc";

    /**
     * 待打印的凭证ID
     */
    private List<String> vouIds;
    /**
     * 辅助核算维度
     */
    private List<AuxOption> auxOptions = new ArrayList<>();

    /**
     * 不同维度，组合后的辅助核算条件
     */
    private AuxInterval auxInterval;

    /**
     * 核算项
     */
    private AcoOption acoOption;
    /**
     * Holds several accounting items next to the single acoOption, and nothing in this class links
     * the two.
     */
    private List<AcoOption> acoOptionList;

    /**
     * 合计金额定义
     */
    private String sumAmtOption;

    /**
     * 数量与外币处理选项
     */
    private String qtyCurrOption;

    /**
     * 是否合并打印，默认1
     */
    private int isMergePrint = 1;

    /**
     * 打印凭证是否需要校验断号
     */
    private Boolean isCheckBrokenNo;
}
