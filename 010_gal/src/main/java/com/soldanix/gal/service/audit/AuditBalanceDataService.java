/*
 * Builds the ledger part of an audit export as text. For each period in a requested range it runs
 * one aggregated query against the balance table and turns each result row into a <科目余额及发生额>
 * block. getkmbal drives the work and asks getKMYESql for the query text; getKMYESql uses
 * getSelectAssFields and getGroupAssFields so that the auxiliary-code columns are selected and
 * grouped the same way. Each row is rendered with clearSpecChar for text, a per-call copy of the
 * shared number pattern for amounts, and getVoucherItemMes for the 40 auxiliary-item slots.
 * Callers supply the account-to-item-type map and the item-to-slot map that getVoucherItemMes
 * reads.
 */
package com.soldanix.gal.service.audit;

import com.soldanix.gal.common.audit.GalAuditConstants;
import com.soldanix.gal.dao.report.GalReportDataDao;
import com.soldanix.gal.vo.audit.AuditDataExportVO;
import com.soldanix.pub.common.util.DBUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 实现审计的总账数据导出
 */

@Indexed
@Service
public class AuditBalanceDataService {

    private static final Logger log = LoggerFactory.getLogger(AuditBalanceDataService.class);
    /**
     * Line separator of the running JVM. getkmbal ends every element with it, so the line breaks
     * in the output depend on the platform.
     */
    public static String rnChar = System.getProperty("line.separator");

    // 存在已启用辅助项类型key科目代码 value辅助项
    public Map mAccCodeItemTypes = new HashMap();
    /**
     * Number pattern for all amounts and quantities: no grouping separator and exactly four
     * decimals, so 1234.5 prints as 1234.5000 and -20 as -20.0000. getkmbal clones it before use
     * and never formats with this instance directly.
     */
    private DecimalFormat fmt = new DecimalFormat("############0.0000");

    /**
     * Runs the SQL text built by getKMYESql and returns each row as a map keyed by column alias.
     */
    @Autowired
    GalReportDataDao galReportDataDao;

    // 金额显示模式
    private static final int AMT_SHOW_MODEL_PURE_AMT = 1; // 纯金额模式
    private static final int AMT_SHOW_MODEL_DIRED = 2; // 带方向模型(正数表示借方，负数表示贷方)
    private static final String QUOTE = "\"";

    /**
     * Produces the ledger balance export for periods perdFrom through perdTo, inclusive, of one
     * fiscal year and account book. acitemCodeMap maps an account code to its item-type codes, and
     * customItemMap maps an item-type code to a slot number; both go unchanged to
     * getVoucherItemMes. If perdFrom is greater than perdTo, no query runs and the result is an
     * empty string. getFiscal, getPerdFrom and getPerdTo must be non-null because toString is
     * called on each of them.
     */
    public String getkmbal(AuditDataExportVO auditDataExportVO, Map<Object, List<String>> acitemCodeMap,
            Map<Object, Integer> customItemMap) {

        StringBuffer sb = new StringBuffer();
        // DecimalFormat is not synchronized and this service is a shared bean, so each call
        // formats with its own clone. The same clone is passed down to getAmtShowByModel.
        DecimalFormat fmt = (DecimalFormat) this.fmt.clone();

        String agyCode = auditDataExportVO.getAgyCode();
        String mofDivCode = auditDataExportVO.getMofDivCode();
        String tenantId = auditDataExportVO.getTenantId();
        String fiscal = auditDataExportVO.getFiscal().toString();
        String svSelectmonthfrom = auditDataExportVO.getPerdFrom().toString();
        String svSelectmonthto = auditDataExportVO.getPerdTo().toString();
        String acbCode = auditDataExportVO.getAcbCode();

        // 1:纯金额模式 2:带方向模式
        int amtShowModel = AMT_SHOW_MODEL_PURE_AMT;
        // Runs one query per period. Period p returns balances before p, the movement inside p and
        // balances through p, so a range of 1 to 3 runs three queries and appends their blocks in
        // period order. amtShowModel above is always mode 1 in this method, so getAmtShowByModel
        // multiplies every balance by the account's acc_bal.
        for (int i = Integer.parseInt(svSelectmonthfrom); i <= Integer.parseInt(svSelectmonthto); i++) {

            List<Map<String, Object>> queryResult = galReportDataDao.getQueryResult(getKMYESql(acbCode, agyCode, fiscal, i,
                    mofDivCode, tenantId));

            // Each row is one account, currency, period and auxiliary-code combination, already
            // sorted by the query. Its keys are the lowercase aliases set in getKMYESql.
            queryResult.forEach(list -> {
                sb.append("<科目余额及发生额>" + rnChar);
                // clearSpecChar strips characters such as < > & and / from text values before they
                // go between tags; numeric values are formatted instead.
                sb.append("<科目编号>" + this.clearSpecChar(list.get("aco_code"))
                        + "</科目编号>" + rnChar);

                // Emits exactly 40 auxiliary-item slot elements, filled or empty, between the
                // account code and the direction elements.
                sb.append(this.getVoucherItemMes(list, acitemCodeMap, customItemMap));

                // 期初余额方向（来源于mad_aco表的acc_bal即余额方向)
                String balDir = transBalanceDir(list.get("acc_bal"));
                // transBalanceDir yields 借 for null, for unparsable text or for 1, and 贷 for any
                // other integer. The same value is written as both the opening and the closing
                // direction because it comes from the account, not from the sign of either
                // balance.
                sb.append("<期初余额方向>" + balDir + "</期初余额方向>" + rnChar);

                // 期末余额方向（来源于mad_aco表的acc_bal即余额方向)
                sb.append("<期末余额方向>" + balDir + "</期末余额方向>" + rnChar);
                sb.append("<币种编码>" + this.clearSpecChar(list.get("cur_code"))
                        + "</币种编码>" + rnChar);
                // The unit of measure is always written as an empty element.
                sb.append("<计量单位/>" + rnChar);
                // The fiscal year comes from the request, not from the row, and is cleaned like
                // any other text.
                sb.append("<会计年度>" + this.clearSpecChar(fiscal)
                        + "</会计年度>" + rnChar);
                // perd is the literal period number that every branch of the query writes, so it
                // equals the loop value i.
                sb.append("<会计期间号>" + this.clearSpecChar(list.get("perd"))
                        + "</会计期间号>" + rnChar);
                // Quantities are formatted as returned, without the acc_bal factor that balances
                // receive.
                sb.append("<期初数量>" + fmt.format(list.get("qtyqichu"))
                        + "</期初数量>" + rnChar);

                // cur_code cannot be null here, because each branch of the query turns a null
                // currency into 'RMB'.
                String cur_code = list.get("cur_code").toString();

                // For RMB rows, the original-currency balance repeats the local-currency column
                // qichu. Other currencies use the cur-prefixed foreign amount columns.
                if (cur_code.equals("RMB")) {

                    sb.append("<期初原币余额>"
                            + getAmtShowByModel(list.get("qichu"), list.get("acc_bal"),
                                    amtShowModel, fmt)
                            + "</期初原币余额>" + rnChar);
                } else {
                    sb.append("<期初原币余额>"
                            + getAmtShowByModel(list.get("curqichu"), list.get("acc_bal"),
                                    amtShowModel, fmt)
                            + "</期初原币余额>" + rnChar);
                }

                // The local-currency balance uses qichu whatever the currency.
                sb.append("<期初本币余额>"
                        + getAmtShowByModel(list.get("qichu"), list.get("acc_bal"), amtShowModel, fmt)
                        + "</期初本币余额>" + rnChar);
                // Debit and credit movements are formatted directly and, unlike balances, are not
                // multiplied by acc_bal.
                sb.append("<借方数量>" + fmt.format(list.get("qtydr_amt"))
                        + "</借方数量>" + rnChar);

                // Uses the same currency rule as the opening balance: RMB rows reuse dr_amt and
                // others use curdr_amt. The credit side below follows the same rule with cr_amt
                // and curcr_amt.
                if (cur_code.equals("RMB")) {
                    sb.append("<借方原币金额>" + fmt.format(list.get("dr_amt"))
                            + "</借方原币金额>" + rnChar);
                } else {
                    sb.append("<借方原币金额>" + fmt.format(list.get("curdr_amt"))
                            + "</借方原币金额>" + rnChar);
                }

                sb.append("<借方本币金额>" + fmt.format(list.get("dr_amt"))
                        + "</借方本币金额>" + rnChar);
                
                sb.append("<贷方数量>" + fmt.format(list.get("qtycr_amt"))
                        + "</贷方数量>" + rnChar);

                if (cur_code.equals("RMB")) {
                    sb.append("<贷方原币金额>" + fmt.format(list.get("cr_amt"))
                            + "</贷方原币金额>" + rnChar);
                } else {
                    sb.append("<贷方原币金额>" + fmt.format(list.get("curcr_amt"))
                            + "</贷方原币金额>" + rnChar);
                }

                sb.append("<贷方本币金额>" + fmt.format(list.get("cr_amt"))
                        + "</贷方本币金额>" + rnChar);
                sb.append("<期末数量>" + fmt.format(list.get("qtyqimo"))
                        + "</期末数量>" + rnChar);

                // The closing balance follows the same currency rule. Because qimo covers period i
                // itself, qimo equals qichu plus dr_amt minus cr_amt for the same row.
                if (cur_code.equals("RMB")) {
                    sb.append("<期末原币余额>"
                            + getAmtShowByModel(list.get("qimo"), list.get("acc_bal"), amtShowModel, fmt)
                            + "</期末原币余额>" + rnChar);
                } else {
                    sb.append("<期末原币余额>"
                            + getAmtShowByModel(list.get("curqimo"), list.get("acc_bal"),
                                    amtShowModel, fmt)
                            + "</期末原币余额>" + rnChar);
                }

                sb.append("<期末本币余额>"
                        + getAmtShowByModel(list.get("qimo"), list.get("acc_bal"), amtShowModel, fmt)
                        + "</期末本币余额>" + rnChar);

                sb.append("</科目余额及发生额>" + rnChar);

            });
        }

        // Blocks from all periods are concatenated in one buffer.
        return sb.toString();
    }

    /**
     * 根据导出模式选择返回带方向元素的金额
     * 
     * @param amtObj 金额
     * @param accBalObj 余额方向
     * @param amtShowModel 金额显示模式
     * @param fmt 金额格式（调用方的副本）
     * @return String
     */
    private String getAmtShowByModel(Object amtObj, Object accBalObj, int amtShowModel, DecimalFormat fmt) {
        // A missing amount counts as zero. Any other object must be a BigDecimal, or the cast
        // throws ClassCastException.
        BigDecimal amt = (amtObj == null) ? BigDecimal.ZERO : (BigDecimal) amtObj;

        // 导出时带方向 正数表示借方、负数表示贷方
        if (AMT_SHOW_MODEL_PURE_AMT == amtShowModel) {
            // In mode 1, which getkmbal always passes, the amount is multiplied by acc_bal read as
            // an integer, and a null acc_bal counts as 1. So 500 with acc_bal -1 prints as
            // -500.0000, and with acc_bal 1 as 500.0000. A non-integer acc_bal makes
            // Integer.parseInt throw, and the exception leaves the method, unlike transBalanceDir,
            // which falls back.
            int accBal = (accBalObj == null) ? 1 : Integer.parseInt(accBalObj.toString());
            amt = amt.multiply(BigDecimal.valueOf(accBal));

            return fmt.format(amt);
        }

        // Any other mode formats the amount unchanged.
        return fmt.format(amt);
    }

    /**
     * 根据余额方向返回借贷 1为借，其他为贷
     * 
     * @param accBal
     * @return String
     */
    private String transBalanceDir(Object accBal) {
        // A null direction defaults to 借 without logging.
        if (accBal == null) {
            return "借";
        }

        try {
            // Only the integer 1 means 借, so -1 or 2 gives 贷. Text that is not an integer is
            // caught below, logged and mapped to 借.
            int bal = Integer.parseInt(accBal.toString());

            return (bal == 1) ? "借" : "贷";
        } catch (Exception e) {

            log.error(
                    "gal-audit2010, export balance trans balance dir error, accBal of aco is null, return the default value is dr.");

            return "借";
        }

    }

    /**
     * 导出总账 余额 科目余额及发生额 SQL
     * 
     * @param fiscal 会计年度 perd 会计期间数
     * @return
     */
    private String getKMYESql(String acbCode, String agyCode, String fiscal, int perd, String mofDivCode, String tenantId) {
        // Builds a three-branch UNION ALL over gal_balance for period perd, then sums the branches
        // per account, currency and auxiliary codes. Branch one sums dr minus cr over periods
        // before perd into qichu. Branch two sums debit and credit inside perd. Branch three sums
        // dr minus cr through perd into qimo. Each branch fills the other columns with zero.
        // Example for perd 3: net 100 in period 1, net 50 in period 2, then debit 30 and credit 10
        // in period 3 give qichu 150, dr_amt 30, cr_amt 10 and qimo 170.
        StringBuffer sql = new StringBuffer();
        // MySQL has no NVL, so the null-replacement function name switches to ifnull there. The
        // same name is handed to both auxiliary-field helpers.
        String func = "NVL";
        if (DBUtil.isMysql()) {
            func = "ifnull";

        }

        // The four text filters are escaped before they are placed between single quotes in every
        // branch and in the mad_aco subquery.
        agyCode = escapeSqlValue(agyCode);
        acbCode = escapeSqlValue(acbCode);
        mofDivCode = escapeSqlValue(mofDivCode);
        tenantId = escapeSqlValue(tenantId);

        // quote() wraps each alias in double quotes so that the result keys keep the lowercase
        // names that getkmbal and getVoucherItemMes look up.
        sql.append(
                " select aco_code as ").append(quote("aco_code")).append(" ,cur_code as ")
                .append(quote("cur_code")).append(",");
        // acc_bal is wrapped in min() so it can be selected alongside the grouped columns.
        // getkmbal turns this value into both the direction text and the sign factor.
        sql.append(" min(aco.acc_bal) as ").append(quote("acc_bal")).append(",");
        // The outer sums add the zero-filled columns of the three branches, so each output row
        // carries the opening, movement and closing figures together.
        sql.append(
                " sum(qichu) as ").append(quote("qichu")).append(", ");
        sql.append(" sum(qtyqichu) as ").append(quote("qtyqichu")).append(", ");
        sql.append(" sum(curqichu) as ").append(quote("curqichu")).append(", ");
        sql.append(
                " sum(dr_amt)  as ").append(quote("dr_amt")).append(",sum(qtydr_amt)  as ")
                .append(quote("qtydr_amt"))
                .append(",sum(curdr_amt)  as ").append(quote("curdr_amt")).append(",");

        sql.append(
                " sum(cr_amt)  as ").append(quote("cr_amt")).append(",sum(qtycr_amt)  as ")
                .append(quote("qtycr_amt"))
                .append(",sum(curcr_amt)  as ").append(quote("curcr_amt")).append(",");

        sql.append(
                " sum(qimo)  as ").append(quote("qimo")).append(", ");
        sql.append(" sum(qtyqimo) as ").append(quote("qtyqimo")).append(", ");
        sql.append(" sum(curqimo)  as ").append(quote("curqimo")).append(", ");

        // Every branch writes perd as the same literal, so rows from all three branches fall into
        // one outer group.
        sql.append(" perd as ").append(quote("perd")).append(",");
        sql.append(
                " expfunc_code as ").append(quote("expfunc_code")).append(",govexpeco_code as ")
                .append(quote("govexpeco_code"))
                .append(",expeco_code as ").append(quote("expeco_code")).append(",deppro_code as ")
                .append(quote("deppro_code"))
                .append(",project_code as ").append(quote("project_code")).append(",");

        sql.append(
                " protype_code as ").append(quote("protype_code")).append(",fundtype_code as ")
                .append(quote("fundtype_code"))
                .append(",budsource_code as ").append(quote("budsource_code"))
                .append(",fundsource_code as ").append(quote("fundsource_code"))
                .append(",paytype_code as ").append(quote("paytype_code")).append(",");

        sql.append(
                " exptype_code as ").append(quote("exptype_code")).append(",setmode_code as ")
                .append(quote("setmode_code"))
                .append(",current_code as ").append(quote("current_code")).append(",department_code as ")
                .append(quote("department_code"))
                .append(",employee_code as ").append(quote("employee_code")).append(",");

        sql.append(
                " fatype_code as ").append(quote("fatype_code")).append(",chargeitem_code as ")
                .append(quote("chargeitem_code"))
                .append(",acitem01_code as ").append(quote("acitem01_code")).append(",acitem02_code as ")
                .append(quote("acitem02_code"))
                .append(",acitem03_code as ").append(quote("acitem03_code")).append(",");

        sql.append(
                " acitem04_code as ").append(quote("acitem04_code")).append(",acitem05_code as ")
                .append(quote("acitem05_code"))
                .append(",acitem06_code as ").append(quote("acitem06_code")).append(",acitem07_code as ")
                .append(quote("acitem07_code"))
                .append(",acitem08_code as ").append(quote("acitem08_code")).append(",");
        sql.append(
                " acitem09_code as ").append(quote("acitem09_code")).append(",acitem10_code as ")
                .append(quote("acitem10_code"))
                .append(",acitem11_code as ").append(quote("acitem11_code")).append(",acitem12_code as ")
                .append(quote("acitem12_code"))
                .append(",acitem13_code as ").append(quote("acitem13_code")).append(",");

        sql.append(
                " acitem14_code as ").append(quote("acitem14_code")).append(",acitem15_code as ")
                .append(quote("acitem15_code"))
                .append(",acitem16_code as ").append(quote("acitem16_code")).append(",acitem17_code as ")
                .append(quote("acitem17_code"))
                .append(",acitem18_code as ").append(quote("acitem18_code")).append(",");

        sql.append(
                " acitem19_code as ").append(quote("acitem19_code")).append(",acitem20_code as ")
                .append(quote("acitem20_code"))
                .append(",acitem21_code as ").append(quote("acitem21_code")).append(",acitem22_code as ")
                .append(quote("acitem22_code"))
                .append(",acitem23_code as ").append(quote("acitem23_code")).append(",");

        sql.append(
                " acitem24_code as ").append(quote("acitem24_code")).append(",acitem25_code as ")
                .append(quote("acitem25_code"))
                .append(",acitem26_code as ").append(quote("acitem26_code")).append(",acitem27_code as ")
                .append(quote("acitem27_code"))
                .append(",acitem28_code as ").append(quote("acitem28_code")).append(",");

        sql.append(
                " acitem29_code as ").append(quote("acitem29_code")).append(",acitem30_code as ")
                .append(quote("acitem30_code"))
                .append(",acitem31_code as ").append(quote("acitem31_code")).append(",acitem32_code  as ")
                .append(quote("acitem32_code")).append("   ");
        // In the inner query, all three branches must list their columns in identical order,
        // because UNION ALL matches columns by position.
        sql.append("  from ");
        sql.append(" (select aco_code, ");
        // A null currency becomes 'RMB' in every branch. getkmbal relies on this when it calls
        // toString on cur_code and tests it for RMB.
        sql.append(" (CASE WHEN cur_code IS NULL THEN 'RMB' ELSE cur_code END) cur_code,");
        // NVL or ifnull turns a null sum into 0.
        sql.append(
                func + "(sum(dr_amt-cr_amt),0) qichu,");
        sql.append(func + "(sum(qtydr_amt-qtycr_amt),0) qtyqichu,");
        sql.append(func + "(sum(curdr_amt-curcr_amt),0) curqichu,");
        // min(0) is a constant zero written as an aggregate so the branch stays a valid grouped
        // select.
        sql.append(
                " min(0) dr_amt,");
        sql.append(" min(0) qtydr_amt,");
        sql.append(" min(0) curdr_amt,");
        sql.append(
                " min(0)  cr_amt,");
        sql.append(" min(0) qtycr_amt,");
        sql.append(" min(0) curcr_amt,");
        sql.append(
                " min(0) qimo,");
        sql.append(" min(0) qtyqimo,");
        sql.append(" min(0) curqimo,");

        // The requested period is written as a constant rather than read from the table.
        sql.append(String.valueOf(perd) + " perd,");
        sql.append(getSelectAssFields(func));
        sql.append(
                " from gal_balance"
                        + " where agy_code='" + agyCode + "' AND acb_code='" + acbCode + "'");
        // The division and tenant filters are optional: when StringUtil.isNotEmpty rejects the
        // value, the condition is left out.
        if (StringUtil.isNotEmpty(mofDivCode)) {
            sql.append(
                    " and mof_div_code='" + mofDivCode + "'");
        }
        if (StringUtil.isNotEmpty(tenantId)) {
            sql.append(
                    " and tenant_id='" + tenantId + "'");
        }
        sql.append(" and fiscal=" + fiscal);
        // Only strictly earlier periods are read. For perd 1 this branch finds nothing, so the
        // opening figures come only from the zero columns of the other branches.
        sql.append(
                "  and perd<" + perd);
        sql.append(" group by  aco_code, perd,");
        // GROUP BY repeats the same null-to-'*' expressions as getSelectAssFields, so a null code
        // and a '*' code fall into one group.
        sql.append(getGroupAssFields(func));
        sql.append(
                ", cur_code ");
        // Branch two holds the debit and credit movement of the requested period.
        sql.append(" union all ");

        sql.append(" select aco_code, ");
        sql.append(
                " (CASE WHEN CUR_CODE IS NULL THEN 'RMB' ELSE CUR_CODE END) cur_code,");
        sql.append("min(0) qichu,");
        sql.append(" min(0) qtyqichu,");
        sql.append(
                " min(0) curqichu,");
        sql.append(func + "(sum(dr_amt),0) dr_amt,");
        sql.append("" + func + "(sum(qtydr_amt),0) qtydr_amt,");
        sql.append("" + func + "(sum(curdr_amt),0) curdr_amt,");
        sql.append(
                "" + func + "(sum(cr_amt),0) cr_amt,");
        sql.append(func + "(sum(qtycr_amt),0) qtycr_amt,");
        sql.append(func + "(sum(curcr_amt),0) curcr_amt,");
        sql.append(
                " min(0) qimo,");
        sql.append("min(0) qtyqimo,");
        sql.append(" min(0) curqimo,");

        sql.append(String.valueOf(perd) + " perd,");
        sql.append(getSelectAssFields(func));
        sql.append(
                " from gal_balance"
                        + " where agy_code='" + agyCode + "' AND acb_code='" + acbCode + "' and fiscal=" + fiscal);
        if (StringUtil.isNotEmpty(mofDivCode)) {
            sql.append(
                    " and mof_div_code='" + mofDivCode + "'");
        }
        if (StringUtil.isNotEmpty(tenantId)) {
            sql.append(
                    " and tenant_id='" + tenantId + "'");
        }
        // The movement branch reads only the requested period.
        sql.append(" and perd=" + perd);
        sql.append(" group by aco_code, perd,");
        sql.append(getGroupAssFields(func));

        sql.append(
                ", cur_code ");
        sql.append(
                " union all  ");
        // Branch three holds the closing balances.
        sql.append(" select aco_code, ");
        sql.append(
                " (CASE WHEN CUR_CODE IS NULL THEN 'RMB' ELSE CUR_CODE END) cur_code,");
        sql.append(
                " min(0) qichu,");
        sql.append(" min(0) qtyqichu,");
        sql.append("min(0) curqichu,");
        sql.append(
                "min(0) dr_amt,");
        sql.append(" min(0) qtydr_amt,");
        sql.append(" min(0) curdr_amt,");
        sql.append(
                "min(0) cr_amt,");
        sql.append("min(0) qtycr_amt,");
        sql.append(" min(0) curcr_amt,");
        sql.append("" + func + "(sum(dr_amt-cr_amt),0) qimo,");
        sql.append("" + func + "(sum(qtydr_amt-qtycr_amt),0) qtyqimo,");
        sql.append("" + func + "(sum(curdr_amt-curcr_amt),0) curqimo,");
        sql.append(String.valueOf(perd) + " perd,");
        sql.append(getSelectAssFields(func));
        sql.append(
                " from gal_balance"
                        + " where agy_code='" + agyCode + "' AND acb_code='" + acbCode + "' and fiscal=" + fiscal);
        if (StringUtil.isNotEmpty(mofDivCode)) {
            sql.append(
                    " and mof_div_code='" + mofDivCode + "'");
        }
        if (StringUtil.isNotEmpty(tenantId)) {
            sql.append(
                    " and tenant_id='" + tenantId + "'");
        }
        // The closing branch includes the requested period, so qimo covers every period up to and
        // including perd.
        sql.append(" and perd<=" + perd);
        sql.append(" group by  aco_code, perd,");
        sql.append(getGroupAssFields(func));
        sql.append(", cur_code ");
        sql.append(" ) a");
        // Joined to mad_aco with the same agency, book, fiscal year and optional filters. An
        // account code with no mad_aco row drops out of the result, and acc_bal comes from this
        // join.
        sql.append(
                " , (select mad_code, acc_bal from mad_aco"
                        + " where agy_code = '" + agyCode + "'"
                        + " AND acb_code = '" + acbCode
                        + "' and fiscal = " + fiscal);
        if (StringUtil.isNotEmpty(mofDivCode)) {
            sql.append(
                    " and mof_div_code='" + mofDivCode + "'");
        }
        if (StringUtil.isNotEmpty(tenantId)) {
            sql.append(
                    " and tenant_id='" + tenantId + "'");
        }
        sql.append(") aco"
                + " where a.aco_code=aco.mad_code ");
        // group by
        sql.append(
                " group by aco_code,cur_code,");
        sql.append(
                "expfunc_code,govexpeco_code,expeco_code,deppro_code,project_code,protype_code,fundtype_code,budsource_code,fundsource_code,paytype_code,exptype_code,setmode_code,");
        sql.append(
                "current_code,department_code,employee_code,fatype_code,chargeitem_code,acitem01_code,acitem02_code,acitem03_code,acitem04_code,acitem05_code,acitem06_code,acitem07_code,acitem08_code,");
        sql.append(
                "acitem09_code,acitem10_code,acitem11_code,acitem12_code,acitem13_code,acitem14_code,acitem15_code,acitem16_code,acitem17_code,acitem18_code,acitem19_code,acitem20_code,acitem21_code,acitem22_code,");
        sql.append(
                "acitem23_code,acitem24_code,acitem25_code,acitem26_code,acitem27_code,acitem28_code,acitem29_code,acitem30_code,acitem31_code,acitem32_code,perd");
        // Sorting by account, currency and period first keeps each account's blocks together in
        // the export.
        sql.append(
                " order by aco_code,cur_code,perd,");
        sql.append(
                "expfunc_code,govexpeco_code,expeco_code,deppro_code,project_code,protype_code,fundtype_code,budsource_code,fundsource_code,paytype_code,exptype_code,setmode_code,");
        sql.append(
                "current_code,department_code,employee_code,fatype_code,chargeitem_code,acitem01_code,acitem02_code,acitem03_code,acitem04_code,acitem05_code,acitem06_code,acitem07_code,acitem08_code,");
        sql.append(
                "acitem09_code,acitem10_code,acitem11_code,acitem12_code,acitem13_code,acitem14_code,acitem15_code,acitem16_code,acitem17_code,acitem18_code,acitem19_code,acitem20_code,acitem21_code,acitem22_code,");
        sql.append(
                "acitem23_code,acitem24_code,acitem25_code,acitem26_code,acitem27_code,acitem28_code,acitem29_code,acitem30_code,acitem31_code,acitem32_code");

        return sql.toString();
    }

    /**
     * 转义SQL字符串字面量中的单引号，MySQL下同时转义反斜杠
     */
    private static String escapeSqlValue(String value) {
        // A null value is returned unchanged.
        if (value == null) {
            return null;
        }
        // MySQL treats backslash as an escape character inside string literals by default, so
        // backslashes are doubled there first. Then every single quote is doubled on all
        // databases, turning a'b into a''b.
        String escaped = DBUtil.isMysql() ? value.replace("\\", "\\\\") : value;
        return escaped.replace("'", "''");
    }

    /**
     * 子查询GROUP BY的辅助项字段，空值以'*'代替
     */
    private String getGroupAssFields(String nvlFunc) {
        // Produces the 49 grouping expressions in the same order and with the same '*' replacement
        // as getSelectAssFields, but without aliases. The last entry has no trailing comma because
        // the caller appends ", cur_code" after it.
        StringBuffer sql = new StringBuffer();

        sql.append(
                nvlFunc + "(expfunc_code ,'*'),");
        sql.append(nvlFunc + "( govexpeco_code,'*'),");
        sql.append(nvlFunc + "( expeco_code,'*'),");
        sql.append(nvlFunc + "( deppro_code,'*'),");
        sql.append(nvlFunc + "( project_code,'*'),");
        sql.append(
                nvlFunc + "( protype_code,'*'),");
        sql.append(nvlFunc + "( fundtype_code,'*'),");
        sql.append(nvlFunc + "( budsource_code,'*'),");
        sql.append(nvlFunc + "( fundsource_code,'*'),");
        sql.append(
                nvlFunc + "( paytype_code,'*'),");
        sql.append(nvlFunc + "( exptype_code,'*'),");
        sql.append(nvlFunc + "( setmode_code,'*'),");
        sql.append(nvlFunc + "( current_code,'*'),");
        sql.append(nvlFunc + "( department_code,'*'),");
        sql.append(nvlFunc + "( employee_code,'*'),");
        sql.append(nvlFunc + "( fatype_code,'*'),");
        sql.append(nvlFunc + "( chargeitem_code,'*'),");
        sql.append(nvlFunc + "( acitem01_code,'*'),");
        sql.append(nvlFunc + "(acitem02_code ,'*'),");
        sql.append(nvlFunc + "(acitem03_code ,'*'),");
        sql.append(nvlFunc + "(acitem04_code ,'*'),");
        sql.append(nvlFunc + "(acitem05_code ,'*'),");
        sql.append(nvlFunc + "(acitem06_code ,'*'),");
        sql.append(nvlFunc + "(acitem07_code ,'*'),");
        sql.append(nvlFunc + "(acitem08_code ,'*'),");

        sql.append(nvlFunc + "(acitem09_code ,'*'),");
        sql.append(nvlFunc + "(acitem10_code ,'*'),");
        sql.append(nvlFunc + "(acitem11_code ,'*'),");
        sql.append(nvlFunc + "(acitem12_code ,'*'),");
        sql.append(nvlFunc + "(acitem13_code ,'*'),");
        sql.append(nvlFunc + "(acitem14_code ,'*'),");
        sql.append(nvlFunc + "(acitem15_code ,'*'),");
        sql.append(nvlFunc + "(acitem16_code ,'*'),");
        sql.append(nvlFunc + "(acitem17_code ,'*'),");
        sql.append(nvlFunc + "(acitem18_code ,'*'),");
        sql.append(nvlFunc + "(acitem19_code ,'*'),");
        sql.append(nvlFunc + "(acitem20_code ,'*'),");

        sql.append(nvlFunc + "(acitem21_code ,'*'),");
        sql.append(nvlFunc + "(acitem22_code ,'*'),");
        sql.append(nvlFunc + "(acitem23_code ,'*'),");
        sql.append(nvlFunc + "(acitem24_code ,'*'),");
        sql.append(nvlFunc + "(acitem25_code ,'*'),");
        sql.append(nvlFunc + "(acitem26_code ,'*'),");
        sql.append(nvlFunc + "(acitem27_code ,'*'),");
        sql.append(nvlFunc + "(acitem28_code ,'*'),");
        sql.append(nvlFunc + "(acitem29_code ,'*'),");
        sql.append(nvlFunc + "(acitem30_code ,'*'),");
        sql.append(nvlFunc + "(acitem31_code ,'*'),");
        sql.append(nvlFunc + "(acitem32_code ,'*') ");
        return sql.toString();
    }

    /**
     * 子查询select的辅助项字段
     */
    private String getSelectAssFields(String nvlFunc) {
        // Selects the same 49 auxiliary code columns as getGroupAssFields, each with null replaced
        // by '*' and aliased back to its own name so the outer query can refer to it. The last
        // entry has no trailing comma because the caller follows it with FROM.
        StringBuffer sql = new StringBuffer();

        // 空的辅助项代码用'*'替换
        sql.append(nvlFunc + "(expfunc_code ,'*')expfunc_code,");
        sql.append(nvlFunc + "( govexpeco_code,'*')govexpeco_code,");
        sql.append(nvlFunc + "( expeco_code,'*')expeco_code,");
        sql.append(nvlFunc + "( deppro_code,'*')deppro_code,");
        sql.append(nvlFunc + "( project_code,'*')project_code,");
        sql.append(nvlFunc + "( protype_code,'*')protype_code,");
        sql.append(nvlFunc + "( fundtype_code,'*')fundtype_code,");
        sql.append(nvlFunc + "( budsource_code,'*')budsource_code,");
        sql.append(nvlFunc + "( fundsource_code,'*')fundsource_code,");
        sql.append(nvlFunc + "( paytype_code,'*')paytype_code,");
        sql.append(nvlFunc + "( exptype_code,'*')exptype_code,");
        sql.append(nvlFunc + "( setmode_code,'*')setmode_code,");
        sql.append(nvlFunc + "( current_code,'*')current_code,");
        sql.append(nvlFunc + "( department_code,'*')department_code,");
        sql.append(nvlFunc + "( employee_code,'*')employee_code,");
        sql.append(nvlFunc + "( fatype_code,'*')fatype_code,");
        sql.append(nvlFunc + "( chargeitem_code,'*')chargeitem_code,");
        sql.append(nvlFunc + "( acitem01_code,'*')acitem01_code,");
        sql.append(nvlFunc + "(acitem02_code ,'*')acitem02_code,");
        sql.append(nvlFunc + "(acitem03_code ,'*')acitem03_code,");
        sql.append(nvlFunc + "(acitem04_code ,'*')acitem04_code,");
        sql.append(nvlFunc + "(acitem05_code ,'*')acitem05_code,");
        sql.append(nvlFunc + "(acitem06_code ,'*')acitem06_code,");
        sql.append(nvlFunc + "(acitem07_code ,'*')acitem07_code,");
        sql.append(nvlFunc + "(acitem08_code ,'*')acitem08_code,");

        sql.append(nvlFunc + "(acitem09_code ,'*')acitem09_code,");
        sql.append(nvlFunc + "(acitem10_code ,'*')acitem10_code,");
        sql.append(nvlFunc + "(acitem11_code ,'*')acitem11_code,");
        sql.append(nvlFunc + "(acitem12_code ,'*')acitem12_code,");
        sql.append(nvlFunc + "(acitem13_code ,'*')acitem13_code,");
        sql.append(nvlFunc + "(acitem14_code ,'*')acitem14_code,");
        sql.append(nvlFunc + "(acitem15_code ,'*')acitem15_code,");
        sql.append(nvlFunc + "(acitem16_code ,'*')acitem16_code,");
        sql.append(nvlFunc + "(acitem17_code ,'*')acitem17_code,");
        sql.append(nvlFunc + "(acitem18_code ,'*')acitem18_code,");
        sql.append(nvlFunc + "(acitem19_code ,'*')acitem19_code,");
        sql.append(nvlFunc + "(acitem20_code ,'*')acitem20_code,");

        sql.append(nvlFunc + "(acitem21_code ,'*')acitem21_code,");
        sql.append(nvlFunc + "(acitem22_code ,'*')acitem22_code,");
        sql.append(nvlFunc + "(acitem23_code ,'*')acitem23_code,");
        sql.append(nvlFunc + "(acitem24_code ,'*')acitem24_code,");
        sql.append(nvlFunc + "(acitem25_code ,'*')acitem25_code,");
        sql.append(nvlFunc + "(acitem26_code ,'*')acitem26_code,");
        sql.append(nvlFunc + "(acitem27_code ,'*')acitem27_code,");
        sql.append(nvlFunc + "(acitem28_code ,'*')acitem28_code,");

        sql.append(nvlFunc + "(acitem29_code ,'*')acitem29_code,");
        sql.append(nvlFunc + "(acitem30_code ,'*')acitem30_code,");
        sql.append(nvlFunc + "(acitem31_code ,'*')acitem31_code,");
        sql.append(nvlFunc + "(acitem32_code ,'*')acitem32_code");

        return sql.toString();
    }

    /**
     * 将用来输出的值去除特殊字符
     * 
     * @param remes
     * @return
     */
    public String clearSpecChar(Object remes) {

        // Null becomes an empty string.
        if (null == remes) {
            return "";
        }
        // Trims the value, then removes each listed character with replaceAll; because the
        // patterns are regular expressions, [ ] { } and backslash are escaped in them. Example: "
        // A/B <1>, x " becomes "AB1x".
        String temp = remes.toString().trim();
        temp = temp.replaceAll("/", "");
        temp = temp.replaceAll("\\\\", "");
        temp = temp.replaceAll(">", "");
        temp = temp.replaceAll("<", "");
        temp = temp.replaceAll("\\[", "");
        temp = temp.replaceAll("\\]", "");
        temp = temp.replaceAll("\\{", "");
        temp = temp.replaceAll("\\}", "");
        temp = temp.replaceAll("'", "");
        temp = temp.replaceAll("\"", "");
        temp = temp.replaceAll(",", "");
        temp = temp.replaceAll(";", "");
        // The platform line separator is removed as a whole first, then any lone CR or LF that
        // remains.
        temp = temp.replaceAll(java.lang.System.getProperty("line.separator"), "");
        temp = temp.replaceAll("\r", "");
        temp = temp.replaceAll("\n", "");
        temp = temp.replaceAll("&", "");
        // Only the ASCII space is removed here, so tabs inside the text stay.
        temp = temp.replaceAll(" ", ""); // 去除空格
        return temp;
    }

    /**
     * 输出的采用新模板
     *
     * @param vouMap
     * @param acitemCodeMap
     * @param itemMap
     * @return
     */
    private String getVoucherItemMes(Map<String, Object> vouMap, Map<Object, List<String>> acitemCodeMap,
            Map<Object, Integer> itemMap) {
        // Always yields 40 slot elements numbered 1 to 40. For an account present in
        // acitemCodeMap, slot i is filled by the first of the account's item codes that itemMap
        // maps to i. That value is read from the row under the lowercased code plus "_code", and a
        // null or '*' value leaves the element empty. Slots with no matching item become
        // self-closing elements.
        StringBuffer re = new StringBuffer();

        // vouMap的key不是辅助项本身，需按科目对应的辅助项列表查找
        int i = 1;
        // An account absent from acitemCodeMap skips straight to the padding loop, which writes
        // all 40 slots empty.
        if (acitemCodeMap.containsKey(vouMap.get("aco_code"))) {
            List<String> list = acitemCodeMap.get(vouMap.get("aco_code"));

            if (null != list
                    && 0 != list.size()) {
                // Example: items PROJECT and ACITEM01 mapped to slots 3 and 5, with project_code
                // P01 and acitem01_code '*', give <辅助项3编号>P01</辅助项3编号>, an empty <辅助项5编号></辅助项5编号>
                // and self-closing elements for the other 38 slots. After this loop i is 41, so
                // the padding loop adds nothing.
                for (; i < 41; i++) {
                    Boolean isContainsKey = false; // 是否找到第i个辅助项
                    for (String acitemCode : list) {
                        // Item codes not in itemMap are skipped. The Integer slot value is unboxed
                        // to compare with i.
                        if (itemMap.containsKey(acitemCode) && itemMap.get(acitemCode) == i) {
                            re.append("<辅助项").append(i).append("编号>");
                            // An item code whose lowercased key matches no query column reads null
                            // and prints empty.
                            re.append(vouMap.get(acitemCode.toLowerCase() + "_code") != null
                                    && !vouMap.get(acitemCode.toLowerCase() + "_code").equals("*")
                                            ? vouMap.get(acitemCode.toLowerCase() + "_code")
                                            : "")
                                    .append("</辅助项").append(i).append("编号>")
                                    .append(GalAuditConstants.LINE_SEPARATOR);
                            isContainsKey = true;
                            break;
                        }
                    }

                    if (!isContainsKey) {
                        re.append("<辅助项").append(i).append("编号/>")
                                .append(GalAuditConstants.LINE_SEPARATOR);
                    }
                }
            } else {
                // An account mapped to an empty or null list writes slot 1 here and moves i to 2,
                // leaving slots 2 to 40 to the padding loop.
                re.append("<辅助项" + i + "编号/>").append(rnChar);
                i++;
            }
        }

        // 将剩余的辅助项补充为空元素
        for (int b = i; b < 41; b++) {
            // Pads from the current i through 40. The start is 1, 2 or 41, depending on which path
            // ran above.
            re.append("<辅助项" + b + "编号/>").append(rnChar);
        }
        return re.toString();
    }

    /**
     * Wraps a column alias in double quotes for the query text.
     */
    private static String quote(String s) {
        return "\"" + s + "\"";
    }
}
