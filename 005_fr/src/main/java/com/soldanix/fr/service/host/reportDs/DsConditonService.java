/*
 * Classifies a report code into one of three report families by exact, case-sensitive string
 * comparison: income/cost, balance sheet, or budget balance change. Each check returns false for a
 * null or empty code, and false for any code not listed.
 */
package com.soldanix.fr.service.host.reportDs;

import com.soldanix.pub.common.util.StringUtil;

import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

@Component
@Indexed
public class DsConditonService {

    /** 判断是否收入费用报表*/
    public Boolean isIncomeCostReport(String reportCode) {
        // Checked first, so equals is never called on a null code.
        if (StringUtil.isEmpty(reportCode)){
            return false;
        }
        // Codes must match exactly; a difference in case or surrounding spaces returns false.
        if (reportCode.equals("income_cost")
                || reportCode.equals("budget_expenditure_statement")
                || reportCode.equals("budget_expenditure_statement_kx")
                || reportCode.equals("income_cost_kx")
                || reportCode.equals("income_cost_mc")
                || reportCode.equals("budget_expenditure_statement_mc")
                || reportCode.equals("detailed_statement_sheet")
                || (reportCode.equals("medical_public_sheet")|reportCode.equals("accountant_sheet_1"))
                || reportCode.equals("accountant_sheet_2")
                || reportCode.equals("accountant_sheet_3")
                || reportCode.equals("accountant_sheet_4")
                || reportCode.equals("accountant_sheet_5")
                || reportCode.equals("accountant_sheet_6")
                || reportCode.equals("accountant_sheet_7")
                || reportCode.equals("accountant_sheet_8")
        ) {
            return true;
        }
        return false;
    }

    /** 判断是否资产负债表*/
    public Boolean isBalanceSheetReport(String reportCode) {
        if (StringUtil.isEmpty(reportCode)){
            return false;
        }
        // Only these two codes count, so a variant such as "balance_sheet_kx" returns false.
        if (reportCode.equals("balance_sheet") || reportCode.equals("balance_sheet_mc")) {
            return true;
        }
        return false;
    }

    /** 判断是否预算余额变动表*/
    public Boolean isBudgetBalanceChangeReport(String reportCode) {
        if (StringUtil.isEmpty(reportCode)){
            return false;
        }
        // A single accepted code.
        if (reportCode.equals("budget_balance_change")) {
            return true;
        }
        return false;
    }

}
