/*
 * Builds and runs a balance report query, then turns the raw sums into signed opening and closing
 * balances. For each key it returns opening amounts, current-period movement and an accumulated
 * total. The key is agency, book, account, currency, division and, optionally, aux items.
 * getReportData drives the flow: createSql assembles a derived table from GAL_BALANCE, optionally
 * unioned with voucher detail, runs three period-filtered aggregates over it and merges them.
 * formData then computes each row's balances and direction. processRowBegEndBal re-expresses them
 * on one side, chosen by the matched rule, the account, the element or a code-prefix default. The
 * period type taken from the rule list decides which periods each aggregate reads, and the
 * last-year type reads the previous fiscal year.
 */
package com.soldanix.gal.service.pac.data.report;

import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.pac.PacBusinessException;
import com.soldanix.gal.common.pac.PacEnum;
import com.soldanix.gal.qo.pac.PacQO;
import com.soldanix.gal.service.pac.util.PacRuleUtil;
import com.soldanix.gal.service.pac.util.PacTypeUtil;
import com.soldanix.gal.service.report.util.ReportDBTools;
import com.soldanix.gal.service.report.util.RowBeanUtil;
import com.soldanix.gal.service.voucher.internal.IPreBalanceService;
import com.soldanix.gal.vo.pac.GalPacRuleVO;
import com.soldanix.gal.vo.pac.prepare.rule.PacPrepareRuleAuxVO;
import com.soldanix.gal.vo.pac.prepare.rule.PacPrepareRuleVO;
import com.soldanix.gal.vo.pac.report.PacReportDataAuxVO;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAce;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * Spring service for the balance form of the report data; it inherits the query, rule-lookup and
 * SQL helpers it calls and declares no instance fields of its own.
 */
@Service
@Indexed
public class PacReportDataServiceBalance extends PacReportDataService {
    private static final Logger log = LoggerFactory.getLogger(PacReportDataServiceBalance.class);

    /**
     * Voucher half of the derived table, summing detail lines per direction. When a group has no
     * aux amount, for instance with no matching GAL_VOU_AUX row under the left join, the detail
     * STAD_AMT is used and the currency defaults to RMB with name 人民币. Currency and quantity sums
     * come only from aux rows. DR_CR 1 fills the debit columns and -1 the credit ones, the other
     * side being 0.
     */
    private static final String SQL_VOUCHER_SELECT = "SELECT D.FISCAL, D.PERD, D.AGY_CODE, D.MOF_DIV_CODE," +
            "    D.ACB_CODE ,D.ACA_CODE, D.VOU_KIND, D.ACO_CODE, D.ACE_CODE, D.DR_CR," +
            "   CASE WHEN A.CUR_CODE IS NULL THEN 'RMB' ELSE A.CUR_CODE END AS CUR_CODE," +
            "   CASE WHEN min(A.CUR_NAME) IS NULL THEN '人民币' ELSE min(A.CUR_NAME) END AS CUR_NAME," +
            "   CASE WHEN SUM(A.STAD_AMT) IS NULL THEN  CASE WHEN D.DR_CR = 1 THEN SUM(D.STAD_AMT) ELSE 0 END " +
            "    ELSE  CASE WHEN D.DR_CR = 1 THEN SUM(A.STAD_AMT) ELSE 0 END END AS DR_AMT," +
            "     CASE WHEN SUM(A.STAD_AMT) IS NULL THEN  CASE WHEN D.DR_CR = -1 THEN SUM(D.STAD_AMT) ELSE 0 END " +
            "    ELSE  CASE WHEN D.DR_CR = -1 THEN SUM(A.STAD_AMT) ELSE 0 END END AS CR_AMT," +
            "     CASE WHEN D.DR_CR = 1 THEN SUM(A.CUR_AMT) ELSE 0 END AS CURDR_AMT," +
            "     CASE WHEN D.DR_CR = -1 THEN SUM(A.CUR_AMT) ELSE 0 END AS CURCR_AMT," +
            "   CASE WHEN D.DR_CR = 1 THEN SUM(A.QTY) ELSE 0 END AS QTYDR_AMT," +
            "     CASE WHEN D.DR_CR = -1 THEN SUM(A.QTY) ELSE 0 END AS QTYCR_AMT," +
            "   D.VOU_STATUS AS VOU_STATUS, D.BUSS_MODULE AS BUSS_MODULE ";

    /**
     * The left join keeps detail lines that have no aux row; the trailing WHERE expects the caller
     * to append conditions right after it.
     */
    private static final String SQL_VOUCHER_FROM = " FROM GAL_VOU_DETAIL D LEFT JOIN GAL_VOU_AUX A ON D.VOU_ID=A.VOU_ID AND D.DETAIL_ID = A.DETAIL_ID WHERE ";

    /**
     * Grouping keys for the voucher half; getBalTable appends the aux code expressions from
     * getGroupAuxFields after this, so aux items split groups.
     */
    private static final String SQL_VOUCHER_GROUP = " GROUP BY D.FISCAL, D.PERD, D.AGY_CODE, D.ACB_CODE, D.ACA_CODE,D.MOF_DIV_CODE, D.VOU_KIND, D.ACO_CODE, D.ACO_NAME, D.ACE_CODE, D.DR_CR, A.CUR_CODE, D.VOU_STATUS, D.BUSS_MODULE ";

    /**
     * Balance-table half of the derived table. UNION ALL matches columns by position, so this
     * column order must stay in step with SQL_VOUCHER_SELECT plus its aux fields. DR_CR is
     * inferred: a row whose DR_AMT is 0 is marked -1, any other 1. Every balance row gets status
     * 'P' and module 'BALANCE'.
     */
    private static final String SQL_BALANCE_SELECT = "SELECT FISCAL, PERD, AGY_CODE,MOF_DIV_CODE, ACB_CODE, ACA_CODE, VOU_KIND, ACO_CODE, ACE_CODE, " +
            " CASE WHEN DR_AMT=0 THEN -1 ELSE 1 END AS DR_CR, " +
            "  CUR_CODE, CUR_NAME, DR_AMT, CR_AMT, CURDR_AMT, CURCR_AMT, QTYDR_AMT, QTYCR_AMT, " +
            " 'P' AS VOU_STATUS, 'BALANCE' AS BUSS_MODULE ";

    /**
     * The caller appends the filter conditions right after this WHERE.
     */
    private static final String SQL_BALANCE_FROM = " FROM GAL_BALANCE WHERE ";


    /**
     * Runs the assembled SQL with no parameters. It then loads the accounts for the distinct
     * account codes in the result, scoped by fiscal year, agency, book and division, and the
     * elements of the book, so formData can resolve each row's balance direction. An empty or null
     * result is returned as is, before any lookups.
     */
    public List<PacReportDataAuxVO> getReportData(PacQO pacQO, List<GalPacRuleVO> ruleList,IPreBalanceService.PreBalanceMsg preBalanceMsg) throws PacBusinessException {
        String sql = createSql(pacQO, ruleList,preBalanceMsg);
        List<PacReportDataAuxVO> list = getQueryResultBean(sql, null);
        if (CollectionUtils.isEmpty(list)) {
            return list;
        }

        MadAcoQO acoQO = MadAcoQO.create(MadAcoQO.class, pacQO.map("fiscal", "agyCode",
                "acbCode", "mofDivCode"));
        // Only accounts that occur in the result are fetched, so acoBalMap covers just these rows.
        acoQO.setAcoCodeList(list.stream().map(p -> p.getAcoCode()).distinct().collect(Collectors.toList()));
        List<MadAco> madAcoList = selectAcoByQo(acoQO);
        List<MadAce> madAceList = selectAceByAcb(pacQO);

        List<PacReportDataAuxVO> formedList =formData(list,ruleList,madAceList,madAcoList);

        return formedList;
    }

    /**
     * Computes opening and closing balances for each row in place and returns the same row objects
     * in a new list, in input order. Opening balance is debit minus credit; closing balance is
     * that signed opening plus current debit minus current credit. Example: opening 100 debit and
     * 300 credit give -200, stored as 贷 200; a current debit of 50 then gives -150, stored as 贷
     * 150 with endCrAmt 150.
     */
    protected List<PacReportDataAuxVO> formData(List<PacReportDataAuxVO> list,List<GalPacRuleVO> ruleList,
                                                List<MadAce> madAceList, List<MadAco> madAcoList) {
        if (CollectionUtils.isEmpty(list)) {
            return list;
        }

        // Account code to balance direction. Collectors.toMap throws IllegalStateException if two
        // accounts share a code, and NullPointerException for a null direction.
        final Map<String, Integer> acoBalMap = CollectionUtils.isEmpty(madAcoList) ? new HashMap<>() :
                madAcoList.stream().collect(Collectors.toMap(MadCommon::getMadCode, MadAco::getAccBal));

        // Element code to balance direction, under the same duplicate and null rules as acoBalMap.
        final Map<String, Integer> aceBalMap = CollectionUtils.isEmpty(madAceList) ? new HashMap<>() :
                madAceList.stream().collect(Collectors.toMap(MadAce::getMadCode, MadAce::getBalDir));

        List<PacReportDataAuxVO> formedList = new ArrayList<>();

        // Both are reset from each row's own opening amounts at the top of every iteration, so
        // nothing carries over between rows.
        BigDecimal bal = BigDecimal.ZERO;
        BigDecimal curBal = BigDecimal.ZERO;
        for (PacReportDataAuxVO row : list) {
            bal = NumberTools.subtract(row.getBegDrAmt(), row.getBegCrAmt());
            curBal = NumberTools.subtract(row.getBegCurDrAmt(), row.getBegCurCrAmt());
            row.setBegBalAmt(bal);
            row.setBegCurBalAmt(curBal);
            // A zero or null opening balance keeps 平. Amounts are stored as positive magnitudes
            // with the direction in the sign field; the currency balance is negated on the local
            // balance's sign, not its own.
            row.setBegBalSign("平");
            if (null != bal) {
                if (bal.doubleValue() > 0) {
                    row.setBegBalSign("借");
                } else if (bal.doubleValue() < 0) {
                    row.setBegBalSign("贷");
                    row.setBegBalAmt(NumberTools.negate(bal));
                    row.setBegCurBalAmt(NumberTools.negate(curBal));
                }
            }

            // Starts from the still-signed opening bal, not the negated amount just stored, so a
            // credit opening of 200 with a current debit of 50 ends at -150.
            bal = NumberTools.add(bal, row.getCrtDrAmt());
            bal = NumberTools.subtract(bal, row.getCrtCrAmt());
            curBal = NumberTools.add(curBal, row.getCrtCurDrAmt());
            curBal = NumberTools.subtract(curBal, row.getCrtCurCrAmt());

            row.setEndBalSign("平");
            row.setEndBalAmt(bal);
            row.setEndCurBalAmt(curBal);

            // The closing debit or credit amount is set only on the side of the sign.
            // doProcessRowBegEndBal clears the other side when the direction is 1 or -1.
            if (null != bal) {
                if (bal.doubleValue() > 0) {
                    row.setEndBalSign("借");
                    row.setEndDrAmt(row.getEndBalAmt());
                } else if (bal.doubleValue() < 0) {
                    row.setEndBalSign("贷");
                    row.setEndBalAmt(NumberTools.negate(bal));
                    row.setEndCrAmt(row.getEndBalAmt());
                    row.setEndCurBalAmt(NumberTools.negate(curBal));
                }
            }

            // Direction is resolved only after the balances exist, because doProcessRowBegEndBal
            // rewrites the amounts according to their signs.
            int accBal = getAccBalByAco(row.getAcoCode(), acoBalMap, aceBalMap);
            processRowBegEndBal(row, accBal, ruleList);

            formedList.add(row);
        }
        return formedList;
    }

    /**
     * Resolves a balance direction for an account code. An empty code gives 1; otherwise it tries
     * the account's own setting, then the element keyed by the code's first character. The
     * fallback makes codes starting with 3, 4 or 6 give -1 and all others 1. Example: 4101 with no
     * account or element entry gives -1, 1002 gives 1. A stored value other than 1 or -1 is passed
     * through and leaves the row unconverted later.
     */
    private int getAccBalByAco(String acoCode, Map<String, Integer> acoBalMap, Map<String, Integer> aceBalMap) {
        if(ObjectUtils.isEmpty(acoCode)) {
            return 1;
        }
        if (acoBalMap.get(acoCode) != null) {
            return acoBalMap.get(acoCode);
        }
        String aceCode = acoCode.substring(0, 1);
        if(aceBalMap.get(aceCode) != null) {
            return aceBalMap.get(aceCode);
        }

        if("3".equals(aceCode) || "4".equals(aceCode) || "6".equals(aceCode))
        {
            return -1;
        }
        return 1;
    }

    /**
     * The rule-matching input is built from the row's own field map. getCongruousMatchedRule is
     * tried first and getMatchedRule only when it returns null. A matched balance type overrides
     * the account direction: END_DR forces 1, END_CR forces -1, and any other or empty type keeps
     * accBal.
     */
    protected void processRowBegEndBal(PacReportDataAuxVO row, int accBal, List<GalPacRuleVO> ruleList) {
        PacPrepareRuleVO targetPrepareRule = PacPrepareRuleAuxVO.create(PacPrepareRuleAuxVO.class, row.map());
        GalPacRuleVO matchedRule = PacRuleUtil.getCongruousMatchedRule(targetPrepareRule, ruleList);
        if (matchedRule == null) {
            matchedRule = PacRuleUtil.getMatchedRule(targetPrepareRule, ruleList);
        }

        int rowBal = accBal;
        if (matchedRule != null && !ObjectUtils.isEmpty(matchedRule.getBalType())) {
            if (PacEnum.BalType.END_DR.getCode().equals(matchedRule.getBalType())) {
                rowBal = 1;
            } else if (PacEnum.BalType.END_CR.getCode().equals(matchedRule.getBalType())) {
                rowBal = -1;
            }
        }
        doProcessRowBegEndBal(row, rowBal);
    }

    /**
     * Applies a known direction without consulting the rules.
     */
    protected void processRowBegEndBal(PacReportDataAuxVO row, int accBal) {

        doProcessRowBegEndBal(row, accBal);
    }

    /**
     * Re-expresses opening and closing balances on one side. With accBal 1 every balance is shown
     * as debit: a credit balance of 200 becomes debit -200 with sign 借, and the credit columns are
     * cleared. With -1 it mirrors this onto the credit side. A 平 balance sets the amounts to null.
     * Any other accBal leaves the row unchanged.
     */
    private void doProcessRowBegEndBal(PacReportDataAuxVO row, int accBal) {
        if (accBal == 1) {
            if ("借".equals(row.getBegBalSign())) {
                row.setBegDrAmt(row.getBegBalAmt());
                row.setBegCurDrAmt(row.getBegCurBalAmt());
            } else if ("贷".equals(row.getBegBalSign())) {
                row.setBegBalAmt(NumberTools.negate(row.getBegBalAmt()));
                row.setBegDrAmt(row.getBegBalAmt());
                row.setBegCurBalAmt(NumberTools.negate(row.getBegCurBalAmt()));
                row.setBegCurDrAmt(row.getBegCurBalAmt());
                row.setBegBalSign("借");
            } else if ("平".equals(row.getBegBalSign())) {
                row.setBegDrAmt(null);
                row.setBegCurDrAmt(null);

                row.setBegBalAmt(null);
                row.setBegCurBalAmt(null);
            }
            // Cleared whatever the sign, so after this block only the debit columns carry opening
            // values.
            row.setBegCrAmt(null);
            row.setBegCurCrAmt(null);

            if ("借".equals(row.getEndBalSign())) {
                row.setEndDrAmt(row.getEndBalAmt());
                row.setEndCurDrAmt(row.getEndCurBalAmt());
            } else if ("贷".equals(row.getEndBalSign())) {
                row.setEndBalAmt(NumberTools.negate(row.getEndBalAmt()));
                row.setEndDrAmt(row.getEndBalAmt());
                row.setEndCurBalAmt(NumberTools.negate(row.getEndCurBalAmt()));
                row.setEndCurDrAmt(row.getEndCurBalAmt());
                row.setEndBalSign("借");
            } else if ("平".equals(row.getEndBalSign())) {
                row.setEndBalAmt(null);
                row.setEndDrAmt(null);
                row.setEndCurBalAmt(null);
                row.setEndCurDrAmt(null);
            }
            // Same for the closing side: only debit columns keep values.
            row.setEndCrAmt(null);
            row.setEndCurCrAmt(null);

        } else if (accBal == -1) {
            if ("贷".equals(row.getBegBalSign())) {
                row.setBegCrAmt(row.getBegBalAmt());
                row.setBegCurCrAmt(row.getBegCurBalAmt());
            } else if ("借".equals(row.getBegBalSign())) {
                row.setBegBalAmt(NumberTools.negate(row.getBegBalAmt()));
                row.setBegCrAmt(row.getBegBalAmt());
                row.setBegCurBalAmt(NumberTools.negate(row.getBegCurBalAmt()));
                row.setBegCurCrAmt(row.getBegCurBalAmt());
                row.setBegBalSign("贷");
            } else if ("平".equals(row.getBegBalSign())) {
                row.setBegBalAmt(null);
                row.setBegCrAmt(null);

                row.setBegCurBalAmt(null);
                row.setBegCurCrAmt(null);
            }
            // Mirror of the debit case: the debit columns are always cleared here.
            row.setBegDrAmt(null);
            row.setBegCurDrAmt(null);

            if ("贷".equals(row.getEndBalSign())) {
                row.setEndCrAmt(row.getEndBalAmt());
                row.setEndCurCrAmt(row.getEndCurBalAmt());
            } else if ("借".equals(row.getEndBalSign())) {
                row.setEndBalAmt(NumberTools.negate(row.getEndBalAmt()));
                row.setEndCrAmt(row.getEndBalAmt());
                row.setEndCurBalAmt(NumberTools.negate(row.getEndCurBalAmt()));
                row.setEndCurCrAmt(row.getEndCurBalAmt());
                row.setEndBalSign("贷");
            } else if ("平".equals(row.getEndBalSign())) {
                row.setEndBalAmt(null);
                row.setEndCrAmt(null);
                row.setEndCurBalAmt(null);
                row.setEndCurCrAmt(null);
            }
            row.setEndDrAmt(null);
            row.setEndCurDrAmt(null);
        }
    }


    /**
     * Builds the final query. The same derived table B feeds three aggregates, and each fills one
     * group of columns (BEG_ opening, C_ current, TOTAL_ accumulated) with zeros elsewhere. UNION
     * ALL and an outer group by then merge them into one row per key, with C_ renamed CRT_. The
     * order of the union members does not matter because of that outer sum. Period conditions are
     * built from the original query, while the table and the base where use yearQO.
     */
    protected String createSql(PacQO pacQO, List<GalPacRuleVO> outRuleList,IPreBalanceService.PreBalanceMsg preBalanceMsg) {

        // The aux item types decide which aux code and name columns join the key when isOutAux is
        // set.
        List<MadAcoAcitemVO> acitemTypeList = getAcoAcitemTypeList(pacQO, outRuleList);
        boolean isOutAux = isOutAux(outRuleList);
        isInclundedJz(outRuleList);
        boolean isInclundedUnpost = isInclundedUnpost(outRuleList);
        // The last-year period type reads the year before the requested one, the year its period
        // conditions select.
        PacQO yearQO = pacQO;
        if (PacEnum.PeriodType.LY.getCode().equals(PacRuleUtil.getPeriodTypeByRuleList(outRuleList))) {
            yearQO = PacQO.create(PacQO.class, pacQO.map());
            // getQueryFiscal falls back to the business date or today when fiscal is unset, so the
            // copy always gets a concrete year.
            yearQO.setFiscal(getQueryFiscal(pacQO) - 1);
        }

        String table = getBalTable(yearQO, isOutAux, acitemTypeList, isInclundedUnpost, outRuleList,preBalanceMsg);
        // selectFields and group come from the same builder, so the select list and GROUP BY keys
        // stay aligned; only selectFields carries the min/max name aggregates.
        String selectFields = getBalGroupby(isOutAux, acitemTypeList, Boolean.TRUE);
        String group = getBalGroupby(isOutAux, acitemTypeList, Boolean.FALSE);

        String where = getSqlWhere(yearQO, outRuleList);

        // Opening aggregate, where only the BEG_ columns get sums. The period condition is
        // appended directly after where, so where must be a complete condition that ' AND ...' can
        // extend.
        String firstSql = "select 0 C_DR_AMT, 0 C_CR_AMT,0 C_CUR_DR_AMT, 0 C_CUR_CR_AMT,0 C_QTY_DR_AMT, 0 C_QTY_CR_AMT,"
                + "sum(DR_AMT) BEG_DR_AMT, sum(CR_AMT) BEG_CR_AMT, sum(CURDR_AMT) BEG_CUR_DR_AMT, sum(CURCR_AMT) BEG_CUR_CR_AMT, sum(QTYDR_AMT) BEG_QTY_DR_AMT, sum(QTYCR_AMT) BEG_QTY_CR_AMT,"
                + "0 TOTAL_DR_AMT, 0 TOTAL_CR_AMT,0 TOTAL_CUR_DR_AMT, 0 TOTAL_CUR_CR_AMT, 0 TOTAL_QTY_DR_AMT, 0 TOTAL_QTY_CR_AMT, "
                + selectFields + " from " + table + " WHERE "
                + where + getBegBalPerdCondtion(pacQO, outRuleList);

        firstSql += " GROUP BY " + group;

        // Current-period aggregate. When its condition is 1=0 (BOY, BOP) it yields no rows, and
        // the outer sums still see the zeros supplied by the other two members.
        String presentSql = "select sum(DR_AMT) C_DR_AMT, sum(CR_AMT) C_CR_AMT, sum(CURDR_AMT) C_CUR_DR_AMT, sum(CURCR_AMT) C_CUR_CR_AMT, sum(QTYDR_AMT) C_QTY_DR_AMT, sum(QTYCR_AMT) C_QTY_CR_AMT,"
                + "0 BEG_DR_AMT,0 BEG_CR_AMT,0 BEG_CUR_DR_AMT,0 BEG_CUR_CR_AMT,0 BEG_QTY_DR_AMT,0 BEG_QTY_CR_AMT,"
                + "0 TOTAL_DR_AMT, 0 TOTAL_CR_AMT,0 TOTAL_CUR_DR_AMT, 0 TOTAL_CUR_CR_AMT, 0 TOTAL_QTY_DR_AMT, 0 TOTAL_QTY_CR_AMT, "
                + selectFields + " from " + table + " WHERE "
                + where + getCurrentPerdCondtion(pacQO, outRuleList);
        presentSql += " GROUP BY " + group;

        // Accumulated aggregate, with periods from getTotalPerdCondtion.
        String accumulateSql = "select  0 C_DR_AMT, 0 C_CR_AMT,0 C_CUR_DR_AMT, 0 C_CUR_CR_AMT,0 C_QTY_DR_AMT, 0 C_QTY_CR_AMT,"
                + "0 BEG_DR_AMT,0 BEG_CR_AMT,0 BEG_CUR_DR_AMT,0 BEG_CUR_CR_AMT,0 BEG_QTY_DR_AMT,0 BEG_QTY_CR_AMT,"
                + "sum(DR_AMT) TOTAL_DR_AMT, sum(CR_AMT) TOTAL_CR_AMT, sum(CURDR_AMT) TOTAL_CUR_DR_AMT, sum(CURCR_AMT) TOTAL_CUR_CR_AMT, sum(QTYDR_AMT) TOTAL_QTY_DR_AMT, sum(QTYCR_AMT) TOTAL_QTY_CR_AMT, "
                + selectFields + " from " + table + " WHERE "
                + where + getTotalPerdCondtion(pacQO, outRuleList);
        accumulateSql += " GROUP BY " + group;
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT sum(C_DR_AMT) CRT_DR_AMT, sum(C_CR_AMT) CRT_CR_AMT,")
                .append(" sum(C_CUR_DR_AMT) CRT_CUR_DR_AMT, sum(C_CUR_CR_AMT) CRT_CUR_CR_AMT,")
                .append(" sum(C_QTY_DR_AMT) CRT_QTY_DR_AMT, sum(C_QTY_CR_AMT) CRT_QTY_CR_AMT,")
                .append("sum(BEG_DR_AMT) BEG_DR_AMT, sum(BEG_CR_AMT) BEG_CR_AMT,")
                .append(" sum(BEG_CUR_DR_AMT) BEG_CUR_DR_AMT, sum(BEG_CUR_CR_AMT) BEG_CUR_CR_AMT,")
                .append(" sum(BEG_QTY_DR_AMT) BEG_QTY_DR_AMT, sum(BEG_QTY_CR_AMT) BEG_QTY_CR_AMT,")
                .append(" sum(TOTAL_DR_AMT) TOTAL_DR_AMT, sum(TOTAL_CR_AMT) TOTAL_CR_AMT,")
                .append(" sum(TOTAL_CUR_DR_AMT) TOTAL_CUR_DR_AMT, sum(TOTAL_CUR_CR_AMT) TOTAL_CUR_CR_AMT,")
                .append(" sum(TOTAL_QTY_DR_AMT) TOTAL_QTY_DR_AMT, sum(TOTAL_QTY_CR_AMT) TOTAL_QTY_CR_AMT, "
                        + selectFields + " from (");
        sql.append(presentSql).append(" union all ");
        sql.append(firstSql).append(" union all ");
        sql.append(accumulateSql);
        // Grouping and ordering by the same key list gives one sorted row per agency, book,
        // account, currency, division and aux code combination.
        sql.append(") B ").append(" group by ").append(group)
                .append(" order by ").append(group);
        return sql.toString();
    }

    /**
     * Picks the periods whose movements make up the opening balance. In most types, period 1 uses
     * only VOU_KIND 'B' rows, and a later period n uses PERD 0..n-1; for example, n=5 gives PERD
     * 0..4. BOY, CY, YTD, YTM and UULM use the VOU_KIND 'B' rows alone, and LY last year's; the
     * current movement of CY, YTD, YTM, UULM and LY already runs from period 1.
     */
    private String getBegBalPerdCondtion(PacQO pacQO, List<GalPacRuleVO> outRuleList) {
        Integer queryFiscal = getQueryFiscal(pacQO);
        Integer queryPerd = getQueryPerd(pacQO);
        String periodType = PacRuleUtil.getPeriodTypeByRuleList(outRuleList);


        String sql = "";
        if (PacEnum.PeriodType.LY.getCode().equals(periodType)) {
            // LY carries its own FISCAL filter one year before the query's year, the year the
            // table is built for.
            sql = " AND FISCAL = " + (queryFiscal - 1) + " AND VOU_KIND = 'B' AND PERD >= 0 ";
        } else if (PacEnum.PeriodType.BOY.getCode().equals(periodType)) {
            sql = " AND VOU_KIND = 'B' AND PERD >= 0 ";
        } else if (PacEnum.PeriodType.CY.getCode().equals(periodType) || PacEnum.PeriodType.YTD.getCode().equals(periodType)
                || PacEnum.PeriodType.YTM.getCode().equals(periodType)) {
            sql = " AND VOU_KIND = 'B' AND PERD >= 0 ";
        } else if (PacEnum.PeriodType.BOP.getCode().equals(periodType) || PacEnum.PeriodType.CURR.getCode().equals(periodType)) {
            if (queryPerd == 1) {
                sql = " AND VOU_KIND = 'B' AND PERD >= 0 ";
            } else {
                // Example: period 3 reads PERD 0, 1 and 2, covering the 'B' rows and the two
                // earlier periods.
                sql = " AND PERD>=0 AND PERD<" + queryPerd;
            }
        } else if (PacEnum.PeriodType.UULM.getCode().equals(periodType)) {
            if (queryPerd == 1) {
                sql = " AND VOU_KIND = 'B' AND PERD >= 0 ";
            } else {
                sql = " AND VOU_KIND = 'B' AND PERD >= 0 ";
            }

        } else {
            if (queryPerd == 1) {
                sql = " AND VOU_KIND = 'B' AND PERD >= 0 ";
            } else {
                sql = " AND PERD>=0 AND PERD<" + queryPerd;
            }
        }

        return sql;
    }


    /**
     * Picks the periods that make up the current movement, always excluding VOU_KIND 'B' rows. For
     * period n, CURR and unknown types take exactly n, YTD and YTM take 1..n, and UULM takes
     * 1..n-1. CY takes the whole query year, LY the whole previous year, and BOY and BOP take
     * nothing through 1=0.
     */
    private String getCurrentPerdCondtion(PacQO pacQO, List<GalPacRuleVO> outRuleList) {
        Integer queryFiscal = getQueryFiscal(pacQO);
        Integer queryPerd = getQueryPerd(pacQO);
        String periodType = PacRuleUtil.getPeriodTypeByRuleList(outRuleList);


        StringBuffer sql = new StringBuffer();

        if (PacEnum.PeriodType.LY.getCode().equals(periodType)) {
            sql.append(" AND FISCAL=").append(queryFiscal - 1).append(" AND VOU_KIND<>'B' ");
        } else if (PacEnum.PeriodType.BOY.getCode().equals(periodType)) {
            sql.append(" AND 1=0 ");
        } else if (PacEnum.PeriodType.YTD.getCode().equals(periodType)) {
            sql.append(" AND PERD>=1 AND PERD<=").append(queryPerd).append(" AND VOU_KIND <> '").append("B").append("' ");
        } else if (PacEnum.PeriodType.BOP.getCode().equals(periodType)) {
            sql.append(" AND 1=0 ");
        } else if (PacEnum.PeriodType.CURR.getCode().equals(periodType)) {
            sql.append(" AND PERD>=").append(queryPerd).append(" AND PERD<=").append(queryPerd).append(" AND VOU_KIND <> '").append("B").append("' ");
        } else if (PacEnum.PeriodType.YTM.getCode().equals(periodType)) {
            sql.append(" AND PERD>=1 AND PERD<=").append(queryPerd).append(" AND VOU_KIND <> '").append("B").append("' ");
        } else if (PacEnum.PeriodType.UULM.getCode().equals(periodType)) {
            // With n equal to 1 this reads PERD>=1 AND PERD<=0, which matches no row.
            sql.append(" AND PERD>=1 AND PERD<=").append(queryPerd - 1).append(" AND VOU_KIND <> '").append("B").append("' ");
        } else if (PacEnum.PeriodType.CY.getCode().equals(periodType)) {
            sql.append(" AND FISCAL=").append(queryFiscal);
            sql.append(" AND VOU_KIND<>'").append("B").append("' ");
        } else {
            sql.append(" AND PERD>=").append(queryPerd).append(" AND PERD<=").append(queryPerd).append(" AND VOU_KIND <> '").append("B").append("' ");
        }

        return sql.toString();

    }


    /**
     * Same shape as the current-period condition, but for the accumulated columns. CURR and
     * unknown types widen to 1..n, so period 5 reads PERD 1..5. Every other type uses the same
     * range as its current movement.
     */
    private String getTotalPerdCondtion(PacQO pacQO, List<GalPacRuleVO> outRuleList) {
        Integer queryFiscal = getQueryFiscal(pacQO);
        Integer queryPerd = getQueryPerd(pacQO);
        String periodType = PacRuleUtil.getPeriodTypeByRuleList(outRuleList);

        StringBuffer sql = new StringBuffer();
        if (PacEnum.PeriodType.LY.getCode().equals(periodType)) {
            sql.append(" AND FISCAL=").append(queryFiscal - 1).append(" AND VOU_KIND<>'B' ");
        } else if (PacEnum.PeriodType.BOY.getCode().equals(periodType)) {
            sql.append(" AND 1=0 ");
        } else if (PacEnum.PeriodType.YTD.getCode().equals(periodType)) {
            sql.append(" AND PERD>=1 AND PERD<=").append(queryPerd).append(" AND VOU_KIND <> '").append("B").append("' ");
        } else if (PacEnum.PeriodType.BOP.getCode().equals(periodType)) {
            sql.append(" AND 1=0 ");
        } else if (PacEnum.PeriodType.CURR.getCode().equals(periodType)) {
            sql.append(" AND PERD>=1 AND PERD<=").append(queryPerd).append(" AND VOU_KIND <>'").append("B").append("' ");
        } else if (PacEnum.PeriodType.YTM.getCode().equals(periodType)) {
            sql.append(" AND PERD>=1 AND PERD<=").append(queryPerd).append(" AND VOU_KIND <>'").append("B").append("' ");
        } else if (PacEnum.PeriodType.UULM.getCode().equals(periodType)) {
            sql.append(" AND PERD>=1 AND PERD<=").append(queryPerd - 1).append(" AND VOU_KIND <>'").append("B").append("' ");
        } else if (PacEnum.PeriodType.CY.getCode().equals(periodType)) {
            sql.append(" AND FISCAL=").append(queryFiscal);
            sql.append(" AND VOU_KIND<>'").append("B").append("' ");
        } else {
            sql.append(" AND PERD>=1 AND PERD<=").append(queryPerd).append(" AND VOU_KIND <>'").append("B").append("' ");
        }

        return sql.toString();
    }


    /**
     * Resolves the fiscal year with fallbacks: the query's own fiscal, else the year of its
     * business date, else the current date's year. A null query uses DateUtil.getCurYear().
     */
    private Integer getQueryFiscal(PacQO pacQO) {
        if (pacQO == null) {
            return DateUtil.getCurYear();
        }
        if (pacQO.getFiscal() == null) {
            if (ObjectUtils.isEmpty(pacQO.getBussDate())) {
                return Integer.valueOf(DateUtil.getYear(DateUtil.getCurDate()));
            } else {
                return Integer.valueOf(DateUtil.getYear(pacQO.getBussDate()));
            }
        }
        return pacQO.getFiscal();
    }

    /**
     * Resolves the period the same way as the fiscal year, using the month of the business date or
     * of today when perd is unset.
     */
    private Integer getQueryPerd(PacQO pacQO) {
        if (pacQO == null) {
            return DateUtil.getCurMonth();
        }
        if (pacQO.getPerd() == null) {
            if (ObjectUtils.isEmpty(pacQO.getBussDate())) {
                return Integer.valueOf(DateUtil.getMonth(DateUtil.getCurDate()));
            } else {
                return Integer.valueOf(DateUtil.getMonth(pacQO.getBussDate()));
            }
        }
        return pacQO.getPerd();
    }


    /**
     * Builds the key column list on alias B. With includeAcitemName false it is a plain GROUP BY
     * list. With true it adds min(CUR_NAME) and, for each aux type when isOutAux, the max of its
     * name column, so names ride along without splitting groups. acitemTypeList is read only when
     * isOutAux is true.
     */
    private String getBalGroupby(boolean isOutAux, List<MadAcoAcitemVO> acitemTypeList, boolean includeAcitemName) {
        StringBuffer sb = new StringBuffer();
        sb.append("B").append(".AGY_CODE, ").append("B").append(".ACB_CODE,")
                .append("B").append(".ACO_CODE, ");

        sb.append("B").append(".CUR_CODE, ");
        sb.append("B").append(".MOF_DIV_CODE");

        if (includeAcitemName) {
            sb.append(", min(").append("B").append(".CUR_NAME) as CUR_NAME ");
        }
        if (isOutAux == true) {
            acitemTypeList.stream().forEach(acitemType -> {
                sb.append(", ").append("B").append(".").append(RowBeanUtil.getCodeFieldName(acitemType.getAcitemTypeCode()));
                if (includeAcitemName) {
                    String nameFieldName = RowBeanUtil.getNameFieldName(acitemType.getAcitemTypeCode());
                    sb.append(", max(").append("B").append(".")
                            .append(nameFieldName).append(") as ").append(nameFieldName);
                }

            });
        }
        return sb.toString();
    }

    /**
     * For each aux type, appends the code column, prefixed by alias when given, wrapped in the
     * function named by ReportDBTools.getSqlIsNull with '*' as the second argument. Each entry
     * starts with ', ' so the result can follow SQL_VOUCHER_GROUP directly.
     */
    private String getGroupAuxFields(String alias, List<MadAcoAcitemVO> acitemTypeList) {
        StringBuffer sb = new StringBuffer();
        acitemTypeList.stream().forEach(acitemType -> {
            String codeField = RowBeanUtil.getCodeFieldName(acitemType.getAcitemTypeCode());
            sb.append(", ").append(ReportDBTools.getSqlIsNull()).append("(");
            if (!ObjectUtils.isEmpty(alias)) {
                sb.append(alias).append(".");
            }
            sb.append(codeField).append(", '*') ");

        });
        return sb.toString();
    }

    /**
     * Returns the derived table text as '( ... ) B'. The voucher half is added only when
     * isBalTableIncludeVoucher says so and is joined to the balance half by UNION ALL. Both halves
     * filter by fiscal, agency and book and, when non-empty, division and tenant, with values
     * quoted through escapeSqlValue. Aux select and group fragments are built only when isOutAux
     * is true; otherwise they stay empty.
     */
    private String getBalTable(PacQO pacQO, boolean isOutAux, List<MadAcoAcitemVO> acitemTypeList, boolean isInclundedUnpost, List<GalPacRuleVO> outRuleList,IPreBalanceService.PreBalanceMsg preBalanceMsg) {
        StringBuffer sb = new StringBuffer();
        String voucherSelect = "";
        String voucherGroup = "";
        String balanceSelect = "";
        if (isOutAux == true) {
            voucherSelect = getSelectAuxFields("A", acitemTypeList, Boolean.TRUE.booleanValue(), Boolean.TRUE.booleanValue());
            voucherGroup = getGroupAuxFields("A", acitemTypeList);
            balanceSelect = getBalanceSelectAuxFields("", acitemTypeList, Boolean.TRUE, Boolean.TRUE);
        }

        sb.append(" (");

        if (isBalTableIncludeVoucher(isInclundedUnpost, pacQO.getPacTypeCode())) {
            sb.append(SQL_VOUCHER_SELECT)
                    .append(voucherSelect)
                    .append(SQL_VOUCHER_FROM);
            sb.append(String.format(" D.FISCAL=%s and D.AGY_CODE='%s' and D.ACB_CODE='%s' "
                    , pacQO.getFiscal(), escapeSqlValue(pacQO.getAgyCode()), escapeSqlValue(pacQO.getAcbCode())));
            if(StringUtil.isNotEmpty(pacQO.getMofDivCode())) {
                sb.append(" AND D.MOF_DIV_CODE ='"+escapeSqlValue(pacQO.getMofDivCode())+"'");
            }
            if(StringUtil.isNotEmpty(pacQO.getTenantId())) {
                sb.append(" AND D.TENANT_ID ='"+escapeSqlValue(pacQO.getTenantId())+"'");
            }
            // Only vouchers in status F, A or D are read from the detail table.
            sb.append(" AND D.VOU_STATUS IN ('F', 'A', 'D') ");

            // Without unposted vouchers the voucher half exists only for a year-type pac, so here
            // it takes only vouchers of that pac type and of its parent type, if set.
            if (!isInclundedUnpost) {
                if (PacTypeUtil.isPacYearType(pacQO.getPacTypeCode())) {
                    sb.append(" AND D.BUSS_MODULE IN ('").append(escapeSqlValue(pacQO.getPacTypeCode()));
                    if (!ObjectUtils.isEmpty(pacQO.getParentPacTypeCode())) {
                        sb.append("','").append(escapeSqlValue(pacQO.getParentPacTypeCode()));
                    }
                    sb.append("') ");
                }
            }
            // Aux conditions use alias A here and no alias on the balance half below, matching
            // each half's own columns.
            sb.append(getAuxCondition("A", outRuleList));
            sb.append(SQL_VOUCHER_GROUP)
                    .append(voucherGroup);
            sb.append(" UNION ALL ");
        }

        sb.append(SQL_BALANCE_SELECT)
                .append(balanceSelect)
                .append(SQL_BALANCE_FROM);
        sb.append(String.format(" FISCAL=%s and AGY_CODE='%s' and ACB_CODE='%s' "
                , pacQO.getFiscal(), escapeSqlValue(pacQO.getAgyCode()), escapeSqlValue(pacQO.getAcbCode())));

        if(StringUtil.isNotEmpty(pacQO.getMofDivCode())) {
            sb.append(" AND MOF_DIV_CODE ='"+escapeSqlValue(pacQO.getMofDivCode())+"'");
        }
        if(StringUtil.isNotEmpty(pacQO.getTenantId())) {
            sb.append(" AND TENANT_ID ='"+escapeSqlValue(pacQO.getTenantId())+"'");
        }
        // PERD>-1 keeps period 0 and later balance rows.
        sb.append(" AND PERD>-1 ");
        sb.append(getAuxCondition("", outRuleList));

        sb.append(" ) ");
        sb.append("B");
        return sb.toString();
    }


    /**
     * Voucher detail is read when unposted documents are included, or when the pac type is a year
     * type.
     */
    private boolean isBalTableIncludeVoucher(boolean isInclundedUnpost, String pacTypeCode) {
        if(isInclundedUnpost) { // 是否含未过账单据
            return Boolean.TRUE;
        }
        if(PacTypeUtil.isPacYearType(pacTypeCode)) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    // doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String escapeSqlValue(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
