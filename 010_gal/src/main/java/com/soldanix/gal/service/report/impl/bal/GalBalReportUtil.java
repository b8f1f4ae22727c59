/*
 * Turns balance-report rows, which are maps keyed by column name, into displayed opening and
 * closing balances, filters them, and builds RowBeanBal subtotal and total rows. calcPerRowBalAmt
 * reads the ACC_BAL value that setRowsAccBal writes, so directions must be stamped before
 * calcRowsBalAmt rewrites the debit and credit columns. validRowMap then tests the rewritten zero
 * columns against the hiding options of ReportCondition. groupSumByAce first fills ACCE_CODE and
 * ACA_CODE on the caller's maps and builds one subtotal per ACCE_CODE. groupSumByAca rolls those
 * subtotals up by ACA_CODE, and calcSumRowRowBean sums a whole list. The rptStyle integer decides,
 * through isCurrencyRptStyle and isQtyRptStyle, whether the CUR and QTY column families are also
 * rewritten and summed.
 */
package com.soldanix.gal.service.report.impl.bal;

import com.google.common.collect.Lists;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.report.GalReportConstant;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.row.RowBean;
import com.soldanix.gal.entity.report.row.RowBeanBal;
import com.soldanix.gal.service.report.bean.EleDataBean;
import com.soldanix.gal.service.report.util.ReportConditionUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 总账科目余额表-工具类
 */
public class GalBalReportUtil {

    /**
     * 计算合计行
     * @param rows
     * @return
     */
    public static RowBeanBal calcSumRowRowBean(List<Map<String, Object>> rows, int rptStyle) {
        // A new RowBeanBal is always returned; for a null or empty list no amount setter is called
        // on it, so its amounts stay at whatever RowBeanBal starts with rather than being set to
        // zero.
        RowBeanBal totalRow = new RowBeanBal();
        if(CollectionUtils.isEmpty(rows)) {
            return totalRow;
        }
        // This call binds to the private overload whose target is a RowBeanBal, because totalRow
        // is declared as one; the public overload of the same name writes into a Map instead.
        calcSumRowByRows(rows, totalRow, rptStyle);
        return totalRow;
    }

    /**
     * 设置余额方向
     * @param rows
     * @param reportCondition
     * @param acoList
     */
    public static void setRowsAccBal(List<Map<String, Object>> rows, ReportCondition reportCondition, List<EleDataBean> acoList) {
        if (CollectionUtils.isEmpty(rows)) {
            return;
        }
        // Directional decides how ACC_BAL is filled; a null or empty value is handled exactly like
        // "auto".
        String queryAccBal = reportCondition.getDirectional();
        // 默认自动查询
        queryAccBal = ObjectUtils.isEmpty(queryAccBal) ? "auto" : queryAccBal;
        // With "acc_bal", per-account directions from acoList are used only when
        // isQryItemIdxFirstAcco returns true; otherwise every row gets 0, the same as "auto".
        if ("acc_bal".equals(queryAccBal)) {
            boolean isFirstAco = ReportConditionUtil.getInstance().isQryItemIdxFirstAcco(reportCondition);
            // Builds a MadCode-to-AccBal lookup. Collectors.toMap throws IllegalStateException
            // when two entries share a MadCode and NullPointerException when an AccBal is null, so
            // acoList must carry unique codes, each with a direction.
            Map<String, Integer> acoCodeBalMap = CollectionUtils.isEmpty(acoList) ? new HashMap<>() : acoList.stream().collect(Collectors.toMap(EleDataBean::getMadCode, EleDataBean::getAccBal));
            if (isFirstAco) {
                rows.stream().forEach(r -> {
                    // Rows are matched on their ACO_CODE; a code with no entry in acoList gets 0,
                    // which lets calcPerRowBalAmt take that row's side from the sign of its own
                    // balance.
                    Integer accBal = acoCodeBalMap.get(r.get("ACO_CODE"));
                    accBal = accBal == null ? 0 : accBal;
                    r.put("ACC_BAL", accBal);
                });
            } else {
                rows.stream().forEach(r -> r.put("ACC_BAL", 0));
            }
        } else if ("auto".equals(queryAccBal)) {
            // 0 means no fixed side, so each section of each row follows the sign of its net. "dr"
            // forces 1 and "cr" forces -1 on every row. Any other Directional value leaves ACC_BAL
            // unset, and calcPerRowBalAmt reads a missing ACC_BAL as 0.
            rows.stream().forEach(r -> r.put("ACC_BAL", 0));
        } else if ("dr".equals(queryAccBal)) {
            rows.stream().forEach(r -> r.put("ACC_BAL", 1));
        } else if ("cr".equals(queryAccBal)) {
            rows.stream().forEach(r -> r.put("ACC_BAL", -1));
        }
    }

    /**
     * 计算余额数据
     * @param rows
     * @param rptStyle
     */
    public static void calcRowsBalAmt(List<Map<String, Object>> rows, int rptStyle) {
        if (CollectionUtils.isEmpty(rows)) {
            return;
        }

        // Each row map is rewritten in place, and a null element is skipped by calcPerRowBalAmt.
        rows.stream().forEach(r -> calcPerRowBalAmt(r, rptStyle));
    }

    /**
     * 计算单行余额数据
     * @param row
     * @param rptStyle
     */
    public static void calcPerRowBalAmt(Map<String, Object> row, int rptStyle) {
        if (row == null) {
            return;
        }
        // ACC_BAL must be an Integer when present, as setRowsAccBal writes it. A value of 1 or -1
        // forces every section of this row to that side, and a missing value counts as 0.
        int rowAccBal = row.get("ACC_BAL") != null ? (Integer) row.get("ACC_BAL") : 0;

        // The opening net is taken from the raw BEG_DR_AMT and BEG_CR_AMT, and both entries are
        // overwritten a few lines below. The method must therefore run once per row on unprocessed
        // data; a second call would start from the rewritten columns.
        BigDecimal bal = (BigDecimal) NumberTools.subtract(row.get("BEG_DR_AMT"), row.get("BEG_CR_AMT"));
        // With ACC_BAL 0 the side comes from getDrCrByBalAmt: a net of 70 gives 1 and a net of -20
        // gives -1. A forced ACC_BAL of -1 keeps -1 even when the net is 70.
        int begDrCr = 0 == rowAccBal ? getDrCrByBalAmt(bal) : rowAccBal;
        row.put("BEG_BAL_SIGN", getBalSignByAccBal(begDrCr));
        BigDecimal begBal = (BigDecimal) NumberTools.multiply(bal, begDrCr);
        // The result goes into exactly one opening column. Side 1 fills the debit column; any
        // other side, including 0 for a level balance, fills the credit column, and the unused
        // column is set to null.
        if (1 == begDrCr) {
            row.put("BEG_DR_AMT", begBal);
            row.put("BEG_CR_AMT", null);
        } else {
            row.put("BEG_DR_AMT", null);
            row.put("BEG_CR_AMT", begBal);
        }
        // BEG_BAL_AMT keeps the same directed value as the column just filled, so later zero
        // checks and sums can read it without knowing the side.
        row.put("BEG_BAL_AMT", begBal);
        // The closing net carries on from the undirected opening net, not from begBal. It adds
        // current C_DR_AMT and takes away C_CR_AMT, so it stays in debit-minus-credit terms until
        // its own side is applied.
        bal = (BigDecimal) NumberTools.add(bal, row.get("C_DR_AMT"));
        bal = (BigDecimal) NumberTools.subtract(bal, row.get("C_CR_AMT"));
        // The closing side is derived again from the closing net. With ACC_BAL 0, a row whose
        // opening net is 50 but whose closing net comes out at -30 opens with side 1 and closes
        // with side -1.
        int endDrCr = 0 == rowAccBal ? getDrCrByBalAmt(bal) : rowAccBal;
        row.put("END_BAL_SIGN", getBalSignByAccBal(endDrCr));
        BigDecimal endBal = (BigDecimal) NumberTools.multiply(bal, endDrCr);
        // The closing columns are placed by the same rule as the opening ones: debit only for side
        // 1, otherwise credit, with the other column null.
        if (1 == endDrCr) {
            row.put("END_DR_AMT", endBal);
            row.put("END_CR_AMT", null);
        } else {
            row.put("END_DR_AMT", null);
            row.put("END_CR_AMT", endBal);
        }
        row.put("END_BAL_AMT", endBal);

        // Currency columns reuse begDrCr and endDrCr from the main amounts instead of deriving a
        // side from their own net. They therefore always sit on the same side as the main balance,
        // even when their own sign differs.
        if (isCurrencyRptStyle(rptStyle)) {
            BigDecimal curBal = (BigDecimal) NumberTools.subtract(row.get("BEG_CUR_DR_AMT"), row.get("BEG_CUR_CR_AMT"));
            BigDecimal curBegBal = (BigDecimal) NumberTools.multiply(curBal, begDrCr);
            if (1 == begDrCr) {
                row.put("BEG_CUR_DR_AMT", curBegBal);
                row.put("BEG_CUR_CR_AMT", null);
            } else {
                row.put("BEG_CUR_DR_AMT", null);
                row.put("BEG_CUR_CR_AMT", curBegBal);
            }
            row.put("BEG_CUR_BAL_AMT", curBegBal);
            // The currency closing net continues from the undirected currency opening net, in the
            // same way as the main amounts.
            curBal = (BigDecimal) NumberTools.add(curBal, row.get("C_CUR_DR_AMT"));
            curBal = (BigDecimal) NumberTools.subtract(curBal, row.get("C_CUR_CR_AMT"));
            BigDecimal curEndBal = (BigDecimal) NumberTools.multiply(curBal, endDrCr);
            if (1 == endDrCr) {
                row.put("END_CUR_DR_AMT", curEndBal);
                row.put("END_CUR_CR_AMT", null);
            } else {
                row.put("END_CUR_DR_AMT", null);
                row.put("END_CUR_CR_AMT", curEndBal);
            }
            row.put("END_CUR_BAL_AMT", curEndBal);
        }

        // Quantity columns follow the same pattern and are also bound to the main amount's sides.
        // For a style that both checks accept, the currency and quantity families are each
        // rewritten.
        if (isQtyRptStyle(rptStyle)) {
            BigDecimal qtyBal = (BigDecimal) NumberTools.subtract(row.get("BEG_QTY_DR_AMT"), row.get("BEG_QTY_CR_AMT"));
            BigDecimal qtyBegBal = (BigDecimal) NumberTools.multiply(qtyBal, begDrCr);
            if (1 == begDrCr) {
                row.put("BEG_QTY_DR_AMT", qtyBegBal);
                row.put("BEG_QTY_CR_AMT", null);
            } else {
                row.put("BEG_QTY_DR_AMT", null);
                row.put("BEG_QTY_CR_AMT", qtyBegBal);
            }
            row.put("BEG_QTY_BAL_AMT", qtyBegBal);
            qtyBal = (BigDecimal) NumberTools.add(qtyBal, row.get("C_QTY_DR_AMT"));
            qtyBal = (BigDecimal) NumberTools.subtract(qtyBal, row.get("C_QTY_CR_AMT"));
            BigDecimal qtyEndBal = (BigDecimal) NumberTools.multiply(qtyBal, endDrCr);
            if (1 == endDrCr) {
                row.put("END_QTY_DR_AMT", qtyEndBal);
                row.put("END_QTY_CR_AMT", null);
            } else {
                row.put("END_QTY_DR_AMT", null);
                row.put("END_QTY_CR_AMT", qtyEndBal);
            }
            row.put("END_QTY_BAL_AMT", qtyEndBal);
        }
    }

    /**
     * 行数据验证
     * @param r
     * @param reportCondition
     * @return
     */
    public static boolean validRowMap(Map<String, Object> r, ReportCondition reportCondition) {
        // a, b and c record whether the opening, period and closing groups are all zero or absent.
        // Each enabled hiding option below is tested on its own, so the row is kept only when none
        // of them matches.
        boolean a = isZeroBegBalAmt(r);
        boolean b = isZeroOccAmt(r);
        boolean c = isZeroEndBalAmt(r);
        boolean valid = true;
        // With only isUnshowZeroOccEndbal on, a row that opens at 100 but has zero period and
        // closing amounts has b and c true, so it is hidden. With only isUnshowZeroOccBal on, the
        // same row stays, because a is false.
        if (reportCondition.isUnshowZeroOccBal() && a && b && c) {
            valid = false;
        }
        if (reportCondition.isUnshowZeroOccEndbal() && b && c) {
            valid = false;
        }
        if (reportCondition.isUnshowZeroOccBeginbal() && a && b) {
            valid = false;
        }
        if (reportCondition.isUnshowZeroBal() && a && c) {
            valid = false;
        }
        if (reportCondition.isUnshowZeroOcc() && b) {
            valid = false;
        }
        if (reportCondition.isUnshowZeroEndbal() && c) {
            valid = false;
        }
        return valid;
    }

    /**
     * Reads the three opening entries of a row map. After calcPerRowBalAmt one side is null, so
     * isZeroAmt ignores it and checks the other side together with BEG_BAL_AMT.
     */
    public static boolean isZeroBegBalAmt(Map<String, Object> row) {
        return isZeroAmt(row.get("BEG_DR_AMT"), row.get("BEG_CR_AMT"), row.get("BEG_BAL_AMT"));
    }

    /**
     * The RowBeanBal overloads return false for a null row, so a missing bean is never counted as
     * zero; the Map overloads do no null check on the row itself.
     */
    public static boolean isZeroBegBalAmt(RowBeanBal row) {
        if (row == null) {
            return Boolean.FALSE;
        }
        return isZeroAmt(row.getBEG_DR_AMT(), row.getBEG_CR_AMT(), row.getBEG_BAL_AMT());
    }

    /**
     * Period activity counts as zero only when the current and TOTAL debit, credit and balance
     * entries are all zero or absent.
     */
    public static boolean isZeroOccAmt(Map<String, Object> row) {
        return isZeroAmt(row.get("C_DR_AMT"), row.get("TOTAL_DR_AMT"), row.get("C_CR_AMT"),
                row.get("TOTAL_CR_AMT"), row.get("C_BAL_AMT"), row.get("TOTAL_BAL_AMT"));
    }

    public static boolean isZeroOccAmt(RowBeanBal row) {
        if (row == null) {
            return Boolean.FALSE;
        }
        return isZeroAmt(row.getC_DR_AMT(), row.getTOTAL_DR_AMT(), row.getC_CR_AMT(),
                row.getTOTAL_CR_AMT(), row.getC_BAL_AMT(), row.getTOTAL_BAL_AMT());
    }

    public static boolean isZeroEndBalAmt(Map<String, Object> row) {
        return isZeroAmt(row.get("END_DR_AMT"), row.get("END_CR_AMT"), row.get("END_BAL_AMT"));
    }

    public static boolean isZeroEndBalAmt(RowBeanBal row) {
        if (row == null) {
            return Boolean.FALSE;
        }
        return isZeroAmt(row.getEND_DR_AMT(), row.getEND_CR_AMT(), row.getEND_BAL_AMT());
    }

    /**
     * Null entries are skipped, so a group whose entries are all null counts as zero, while a null
     * or empty array returns false. A value that is not a BigDecimal is parsed from its toString,
     * which throws NumberFormatException for non-numeric text.
     */
    private static boolean isZeroAmt(Object... amtList) {
        if (amtList == null || amtList.length == 0) {
            return Boolean.FALSE;
        }

        int len = amtList.length;
        for (int idx = 0; idx < len; idx++) {
            Object amt = amtList[idx];
            if (amt != null) {
                if (amt instanceof BigDecimal) {
                    // compareTo ignores scale, so 0.00 and 0 both count as zero; BigDecimal.equals
                    // would treat them as different.
                    if (BigDecimal.ZERO.compareTo((BigDecimal) amt) != 0) {
                        return Boolean.FALSE;
                    }
                } else {
                    if (BigDecimal.ZERO.compareTo(new BigDecimal(amt.toString())) != 0) {
                        return Boolean.FALSE;
                    }
                }
            }
        }

        return Boolean.TRUE;
    }

    /**
     * 按行类型分组累加 ACE
     * @param rows
     * @return
     */
    public static List<RowBeanBal> groupSumByAce(List<Map<String, Object>> rows, List<RowBeanBal> aceRows, int rptStyle) {
        if (CollectionUtils.isEmpty(rows)) {
            return new ArrayList<>();
        }

        // ACCE_CODE has to be filled before ACA_CODE, because forEachLoadAcaCode derives ACA_CODE
        // from ACCE_CODE. Both fill only rows where the field is empty, and they change the
        // caller's maps.
        forEachLoadAceCode(rows);
        forEachLoadAcaCode(rows);
        // ACCE_CODE is cast to String here. Rows that still have no ACCE_CODE, because they had no
        // ACO_CODE either, share one group under the empty key.
        Function<Map<String, Object>, String> groupByAceFuntion = row -> {
            if (!ObjectUtils.isEmpty(row.get("ACCE_CODE"))) {
                return (String) row.get("ACCE_CODE");
            }
            return "";
        };
        // TreeMap orders the groups by key in string order, so the empty key comes first, followed
        // by "1", "2" and so on; the subtotal list keeps that order.
        TreeMap<String, List<Map<String, Object>>> groupByMaps = rows.stream().collect(Collectors.groupingBy(groupByAceFuntion,
                TreeMap::new, Collectors.toList()));
        if (groupByMaps == null || groupByMaps.isEmpty()) {
            return new ArrayList<>();
        }

        Set<Map.Entry<String, List<Map<String, Object>>>> entries = groupByMaps.entrySet();
        List<RowBeanBal> aceSubRows = Lists.newArrayList();
        for (Map.Entry<String, List<Map<String, Object>>> entry : entries) {
            // Each group becomes one ROW_TYPE_ACCE_SUBTOT row holding the group key and the sums
            // of its rows' columns, limited to the families that rptStyle enables.
            RowBeanBal aceRow = new RowBeanBal();
            aceRow.setACCE_CODE(entry.getKey());
            aceRow.setROW_TYPE(RowBean.ROW_TYPE_ACCE_SUBTOT);
            calcSumRowByRows(entry.getValue(), aceRow, rptStyle);
            aceSubRows.add(aceRow);
        }
        if (!CollectionUtils.isEmpty(aceSubRows)) {
            // aceRows supplies a name, ACA_CODE and ACC_BAL for each ACCE_CODE. It must be
            // non-null, and Collectors.toMap throws IllegalStateException on a repeated code. A
            // subtotal with no match keeps no name and no ACA_CODE until groupSumByAca derives
            // one.
            Map<String, RowBeanBal> aceKeyMap = aceRows.stream().collect(Collectors.toMap(RowBean::getACCE_CODE, rowBeanBal -> rowBeanBal));
            aceSubRows.stream().filter(r -> aceKeyMap.get(r.getACCE_CODE()) != null).forEach(r -> {
                RowBeanBal aceNameBean = aceKeyMap.get(r.getACCE_CODE());
                // The subtotal name is the matched row's ACO_NAME followed by a fixed suffix; a
                // null name is formatted as the text "null". ACA_CODE and ACC_BAL are copied
                // unchanged.
                r.setACO_NAME(String.format("%s%s", aceNameBean.getACO_NAME(), "\u5c0f\u8ba1"));
                r.setACA_CODE(aceNameBean.getACA_CODE());
                r.setACC_BAL(aceNameBean.getACC_BAL());
            });
        }

        return aceSubRows;
    }

    /**
     * 按行类型分组累加 ACA
     * @param rows
     * @return
     */
    public static List<RowBeanBal> groupSumByAca(List<RowBeanBal> rows, int rptStyle) {
        if (CollectionUtils.isEmpty(rows)) {
            return new ArrayList<>();
        }

        // Subtotals that still lack ACA_CODE, such as ACCE subtotals with no match in aceRows, get
        // one derived from their ACCE_CODE before grouping.
        forEachLoadAcaCodeRowBean(rows);
        Function<RowBeanBal, String> groupByAcaFuntion = row -> row.getACA_CODE() == null ? "" : row.getACA_CODE();
        // The groups come out in TreeMap key order, so "bac" sorts before "fac" in the returned
        // list.
        TreeMap<String, List<RowBeanBal>> groupByMaps = rows.stream().collect(Collectors.groupingBy(groupByAcaFuntion,
                TreeMap::new, Collectors.toList()));
        if (groupByMaps == null || groupByMaps.isEmpty()) {
            return new ArrayList<>();
        }

        Set<Map.Entry<String, List<RowBeanBal>>> entries = groupByMaps.entrySet();
        List<RowBeanBal> acaList = Lists.newArrayList();
        for (Map.Entry<String, List<RowBeanBal>> entry : entries) {
            RowBeanBal acaRow = new RowBeanBal();
            acaRow.setACA_CODE(entry.getKey());
            acaRow.setROW_TYPE(RowBean.ROW_TYPE_ACA_TYPE);
            // The key "fac" gets one fixed label and every other key gets the other. Sums use the
            // bean-list overload because these inputs are RowBeanBal objects, not maps.
            acaRow.setACO_NAME("fac".equals(entry.getKey()) ? "\u8d22\u52a1\u4f1a\u8ba1 \u5408\u8ba1" : "\u9884\u7b97\u4f1a\u8ba1 \u5408\u8ba1");
            calcSumRowByRowsRowBean(entry.getValue(), acaRow, rptStyle);
            acaList.add(acaRow);
        }

        return acaList;
    }

    /**
     * 加载 ACA_CODE
     * @param rows
     */
    private static void forEachLoadAcaCode(List<Map<String, Object>> rows) {
        if (CollectionUtils.isEmpty(rows)) {
            return;
        }
        rows.stream().filter(r -> ObjectUtils.isEmpty(r.get("ACA_CODE"))).forEach(r -> {
            if (!ObjectUtils.isEmpty(r.get("ACCE_CODE"))) {
                // ACCE_CODE is parsed as an integer, so it must be numeric text, and a non-numeric
                // code throws NumberFormatException. Values below 6 map to "fac" and the rest to
                // "bac": for example, "5" gives "fac" and "7" gives "bac".
                Integer ace = Integer.valueOf(r.get("ACCE_CODE").toString());
                r.put("ACA_CODE", ace < 6 ? "fac" : "bac");
            } else {
                // A row with neither code defaults to "fac".
                r.put("ACA_CODE", "fac");
            }
        });
    }

    /**
     * 加载 ACA_CODE
     * @param rows
     */
    private static void forEachLoadAcaCodeRowBean(List<RowBeanBal> rows) {
        if (CollectionUtils.isEmpty(rows)) {
            return;
        }
        rows.stream().filter(r -> ObjectUtils.isEmpty(r.getACA_CODE())).forEach(r -> {
            if (!ObjectUtils.isEmpty(r.getACCE_CODE())) {
                // Same threshold rule as the map version, applied to the bean's String ACCE_CODE.
                Integer ace = Integer.valueOf(r.getACCE_CODE());
                r.setACA_CODE(ace < 6 ? "fac" : "bac");
            } else {
                r.setACA_CODE("fac");
            }
        });
    }


    /**
     * 加载 ACCE_CODE
     * @param rows
     */
    private static void forEachLoadAceCode(List<Map<String, Object>> rows) {
        if (CollectionUtils.isEmpty(rows)) {
            return;
        }
        rows.stream().filter(r -> ObjectUtils.isEmpty(r.get("ACCE_CODE"))).forEach(r -> {
            if (!ObjectUtils.isEmpty(r.get("ACO_CODE"))) {
                // ACCE_CODE becomes the first character of ACO_CODE, so "1001" gives "1". ACO_CODE
                // must be a String, or the cast fails.
                r.put("ACCE_CODE", ((String) r.get("ACO_CODE")).substring(0, 1));
            }
        });
    }

    /**
     * 计算汇总数据
     * @param rows
     * @param totalRow
     * @param rptStyle
     */
    private static void calcSumRowByRows(List<Map<String, Object>> rows, RowBeanBal totalRow, int rptStyle) {
        if (rows == null || totalRow == null) {
            return;
        }

        // Each column is summed only over rows where it is present, starting from BigDecimal.ZERO,
        // so an empty list or an all-null column gives 0. Every present value must be a
        // BigDecimal, or the cast throws ClassCastException.
        totalRow.setBEG_DR_AMT(rows.stream().filter(r -> r.get("BEG_DR_AMT") != null).map(r -> (BigDecimal)r.get("BEG_DR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
        totalRow.setBEG_CR_AMT(rows.stream().filter(r -> r.get("BEG_CR_AMT") != null).map(r -> (BigDecimal)r.get("BEG_CR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
        totalRow.setBEG_BAL_AMT(rows.stream().filter(r -> r.get("BEG_BAL_AMT") != null).map(r -> (BigDecimal)r.get("BEG_BAL_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
        totalRow.setC_DR_AMT(rows.stream().filter(r -> r.get("C_DR_AMT") != null).map(r -> (BigDecimal)r.get("C_DR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
        totalRow.setC_CR_AMT(rows.stream().filter(r -> r.get("C_CR_AMT") != null).map(r -> (BigDecimal)r.get("C_CR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
        totalRow.setC_BAL_AMT(rows.stream().filter(r -> r.get("C_BAL_AMT") != null).map(r -> (BigDecimal)r.get("C_BAL_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
        totalRow.setEND_DR_AMT(rows.stream().filter(r -> r.get("END_DR_AMT") != null).map(r -> (BigDecimal)r.get("END_DR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
        totalRow.setEND_CR_AMT(rows.stream().filter(r -> r.get("END_CR_AMT") != null).map(r -> (BigDecimal)r.get("END_CR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
        totalRow.setEND_BAL_AMT(rows.stream().filter(r -> r.get("END_BAL_AMT") != null).map(r -> (BigDecimal)r.get("END_BAL_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
        totalRow.setTOTAL_DR_AMT(rows.stream().filter(r -> r.get("TOTAL_DR_AMT") != null).map(r -> (BigDecimal)r.get("TOTAL_DR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
        totalRow.setTOTAL_CR_AMT(rows.stream().filter(r -> r.get("TOTAL_CR_AMT") != null).map(r -> (BigDecimal)r.get("TOTAL_CR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
        totalRow.setTOTAL_BAL_AMT(rows.stream().filter(r -> r.get("TOTAL_BAL_AMT") != null).map(r -> (BigDecimal)r.get("TOTAL_BAL_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
        // Currency sums are set only for styles that isCurrencyRptStyle accepts; otherwise
        // totalRow's currency fields are left as they were.
        if (isCurrencyRptStyle(rptStyle)) {
            totalRow.setBEG_CUR_DR_AMT(rows.stream().filter(r -> r.get("BEG_CUR_DR_AMT") != null).map(r -> (BigDecimal)r.get("BEG_CUR_DR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setBEG_CUR_CR_AMT(rows.stream().filter(r -> r.get("BEG_CUR_CR_AMT") != null).map(r -> (BigDecimal)r.get("BEG_CUR_CR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setBEG_CUR_BAL_AMT(rows.stream().filter(r -> r.get("BEG_CUR_BAL_AMT") != null).map(r -> (BigDecimal)r.get("BEG_CUR_BAL_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setC_CUR_DR_AMT(rows.stream().filter(r -> r.get("C_CUR_DR_AMT") != null).map(r -> (BigDecimal)r.get("C_CUR_DR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setC_CUR_CR_AMT(rows.stream().filter(r -> r.get("C_CUR_CR_AMT") != null).map(r -> (BigDecimal)r.get("C_CUR_CR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setC_CUR_BAL_AMT(rows.stream().filter(r -> r.get("C_CUR_BAL_AMT") != null).map(r -> (BigDecimal)r.get("C_CUR_BAL_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setEND_CUR_DR_AMT(rows.stream().filter(r -> r.get("END_CUR_DR_AMT") != null).map(r -> (BigDecimal)r.get("END_CUR_DR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setEND_CUR_CR_AMT(rows.stream().filter(r -> r.get("END_CUR_CR_AMT") != null).map(r -> (BigDecimal)r.get("END_CUR_CR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setEND_CUR_BAL_AMT(rows.stream().filter(r -> r.get("END_CUR_BAL_AMT") != null).map(r -> (BigDecimal)r.get("END_CUR_BAL_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setTOTAL_CUR_DR_AMT(rows.stream().filter(r -> r.get("TOTAL_CUR_DR_AMT") != null).map(r -> (BigDecimal)r.get("TOTAL_CUR_DR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setTOTAL_CUR_CR_AMT(rows.stream().filter(r -> r.get("TOTAL_CUR_CR_AMT") != null).map(r -> (BigDecimal)r.get("TOTAL_CUR_CR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setTOTAL_CUR_BAL_AMT(rows.stream().filter(r -> r.get("TOTAL_CUR_BAL_AMT") != null).map(r -> (BigDecimal)r.get("TOTAL_CUR_BAL_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
        }
        // Quantity sums are set only for styles that isQtyRptStyle accepts, following the same
        // rule as the currency block.
        if (isQtyRptStyle(rptStyle)) {
            totalRow.setBEG_QTY_DR_AMT(rows.stream().filter(r -> r.get("BEG_QTY_DR_AMT") != null).map(r -> (BigDecimal)r.get("BEG_QTY_DR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setBEG_QTY_CR_AMT(rows.stream().filter(r -> r.get("BEG_QTY_CR_AMT") != null).map(r -> (BigDecimal)r.get("BEG_QTY_CR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setBEG_QTY_BAL_AMT(rows.stream().filter(r -> r.get("BEG_QTY_BAL_AMT") != null).map(r -> (BigDecimal)r.get("BEG_QTY_BAL_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setC_QTY_DR_AMT(rows.stream().filter(r -> r.get("C_QTY_DR_AMT") != null).map(r -> (BigDecimal)r.get("C_QTY_DR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setC_QTY_CR_AMT(rows.stream().filter(r -> r.get("C_QTY_CR_AMT") != null).map(r -> (BigDecimal)r.get("C_QTY_CR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setC_QTY_BAL_AMT(rows.stream().filter(r -> r.get("C_QTY_BAL_AMT") != null).map(r -> (BigDecimal)r.get("C_QTY_BAL_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setEND_QTY_DR_AMT(rows.stream().filter(r -> r.get("END_QTY_DR_AMT") != null).map(r -> (BigDecimal)r.get("END_QTY_DR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setEND_QTY_CR_AMT(rows.stream().filter(r -> r.get("END_QTY_CR_AMT") != null).map(r -> (BigDecimal)r.get("END_QTY_CR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setEND_QTY_BAL_AMT(rows.stream().filter(r -> r.get("END_QTY_BAL_AMT") != null).map(r -> (BigDecimal)r.get("END_QTY_BAL_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setTOTAL_QTY_DR_AMT(rows.stream().filter(r -> r.get("TOTAL_QTY_DR_AMT") != null).map(r -> (BigDecimal)r.get("TOTAL_QTY_DR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setTOTAL_QTY_CR_AMT(rows.stream().filter(r -> r.get("TOTAL_QTY_CR_AMT") != null).map(r -> (BigDecimal)r.get("TOTAL_QTY_CR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setTOTAL_QTY_BAL_AMT(rows.stream().filter(r -> r.get("TOTAL_QTY_BAL_AMT") != null).map(r -> (BigDecimal)r.get("TOTAL_QTY_BAL_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
        }
    }

    private static void calcSumRowByRowsRowBean(List<RowBeanBal> rows, RowBeanBal totalRow, int rptStyle) {
        if (rows == null || totalRow == null) {
            return;
        }

        // This bean-list counterpart of the map-based summing is used for the ACA totals. It reads
        // getters, so no casts are needed, and null fields are skipped in the same way.
        totalRow.setBEG_DR_AMT(rows.stream().filter(r -> r.getBEG_DR_AMT() != null).map(RowBeanBal::getBEG_DR_AMT).reduce(BigDecimal.ZERO, BigDecimal::add));
        totalRow.setBEG_CR_AMT(rows.stream().filter(r -> r.getBEG_CR_AMT() != null).map(RowBeanBal::getBEG_CR_AMT).reduce(BigDecimal.ZERO, BigDecimal::add));
        totalRow.setBEG_BAL_AMT(rows.stream().filter(r -> r.getBEG_BAL_AMT() != null).map(RowBeanBal::getBEG_BAL_AMT).reduce(BigDecimal.ZERO, BigDecimal::add));
        totalRow.setC_DR_AMT(rows.stream().filter(r -> r.getC_DR_AMT() != null).map(RowBeanBal::getC_DR_AMT).reduce(BigDecimal.ZERO, BigDecimal::add));
        totalRow.setC_CR_AMT(rows.stream().filter(r -> r.getC_CR_AMT() != null).map(RowBeanBal::getC_CR_AMT).reduce(BigDecimal.ZERO, BigDecimal::add));
        totalRow.setC_BAL_AMT(rows.stream().filter(r -> r.getC_BAL_AMT() != null).map(RowBeanBal::getC_BAL_AMT).reduce(BigDecimal.ZERO, BigDecimal::add));
        totalRow.setEND_DR_AMT(rows.stream().filter(r -> r.getEND_DR_AMT() != null).map(RowBeanBal::getEND_DR_AMT).reduce(BigDecimal.ZERO, BigDecimal::add));
        totalRow.setEND_CR_AMT(rows.stream().filter(r -> r.getEND_CR_AMT() != null).map(RowBeanBal::getEND_CR_AMT).reduce(BigDecimal.ZERO, BigDecimal::add));
        totalRow.setEND_BAL_AMT(rows.stream().filter(r -> r.getEND_BAL_AMT() != null).map(RowBeanBal::getEND_BAL_AMT).reduce(BigDecimal.ZERO, BigDecimal::add));
        totalRow.setTOTAL_DR_AMT(rows.stream().filter(r -> r.getTOTAL_DR_AMT() != null).map(RowBeanBal::getTOTAL_DR_AMT).reduce(BigDecimal.ZERO, BigDecimal::add));
        totalRow.setTOTAL_CR_AMT(rows.stream().filter(r -> r.getTOTAL_CR_AMT() != null).map(RowBeanBal::getTOTAL_CR_AMT).reduce(BigDecimal.ZERO, BigDecimal::add));
        totalRow.setTOTAL_BAL_AMT(rows.stream().filter(r -> r.getTOTAL_BAL_AMT() != null).map(RowBeanBal::getTOTAL_BAL_AMT).reduce(BigDecimal.ZERO, BigDecimal::add));
        if (isCurrencyRptStyle(rptStyle)) {
            totalRow.setBEG_CUR_DR_AMT(rows.stream().filter(r -> r.getBEG_CUR_DR_AMT() != null).map(RowBeanBal::getBEG_CUR_DR_AMT).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setBEG_CUR_CR_AMT(rows.stream().filter(r -> r.getBEG_CUR_CR_AMT() != null).map(RowBeanBal::getBEG_CUR_CR_AMT).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setBEG_CUR_BAL_AMT(rows.stream().filter(r -> r.getBEG_CUR_BAL_AMT() != null).map(RowBeanBal::getBEG_CUR_BAL_AMT).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setC_CUR_DR_AMT(rows.stream().filter(r -> r.getC_CUR_DR_AMT() != null).map(RowBeanBal::getC_CUR_DR_AMT).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setC_CUR_CR_AMT(rows.stream().filter(r -> r.getC_CUR_CR_AMT() != null).map(RowBeanBal::getC_CUR_CR_AMT).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setC_CUR_BAL_AMT(rows.stream().filter(r -> r.getC_CUR_BAL_AMT() != null).map(RowBeanBal::getC_CUR_BAL_AMT).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setEND_CUR_DR_AMT(rows.stream().filter(r -> r.getEND_CUR_DR_AMT() != null).map(RowBeanBal::getEND_CUR_DR_AMT).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setEND_CUR_CR_AMT(rows.stream().filter(r -> r.getEND_CUR_CR_AMT() != null).map(RowBeanBal::getEND_CUR_CR_AMT).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setEND_CUR_BAL_AMT(rows.stream().filter(r -> r.getEND_CUR_BAL_AMT() != null).map(RowBeanBal::getEND_CUR_BAL_AMT).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setTOTAL_CUR_DR_AMT(rows.stream().filter(r -> r.getTOTAL_CUR_DR_AMT() != null).map(RowBeanBal::getTOTAL_CUR_DR_AMT).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setTOTAL_CUR_CR_AMT(rows.stream().filter(r -> r.getTOTAL_CUR_CR_AMT() != null).map(RowBeanBal::getTOTAL_CUR_CR_AMT).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setTOTAL_CUR_BAL_AMT(rows.stream().filter(r -> r.getTOTAL_CUR_BAL_AMT() != null).map(RowBeanBal::getTOTAL_CUR_BAL_AMT).reduce(BigDecimal.ZERO, BigDecimal::add));
        }
        if (isQtyRptStyle(rptStyle)) {
            totalRow.setBEG_QTY_DR_AMT(rows.stream().filter(r -> r.getBEG_QTY_DR_AMT() != null).map(RowBeanBal::getBEG_QTY_DR_AMT).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setBEG_QTY_CR_AMT(rows.stream().filter(r -> r.getBEG_QTY_CR_AMT() != null).map(RowBeanBal::getBEG_QTY_CR_AMT).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setBEG_QTY_BAL_AMT(rows.stream().filter(r -> r.getBEG_QTY_BAL_AMT() != null).map(RowBeanBal::getBEG_QTY_BAL_AMT).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setC_QTY_DR_AMT(rows.stream().filter(r -> r.getC_QTY_DR_AMT() != null).map(RowBeanBal::getC_QTY_DR_AMT).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setC_QTY_CR_AMT(rows.stream().filter(r -> r.getC_QTY_CR_AMT() != null).map(RowBeanBal::getC_QTY_CR_AMT).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setC_QTY_BAL_AMT(rows.stream().filter(r -> r.getC_QTY_BAL_AMT() != null).map(RowBeanBal::getC_QTY_BAL_AMT).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setEND_QTY_DR_AMT(rows.stream().filter(r -> r.getEND_QTY_DR_AMT() != null).map(RowBeanBal::getEND_QTY_DR_AMT).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setEND_QTY_CR_AMT(rows.stream().filter(r -> r.getEND_QTY_CR_AMT() != null).map(RowBeanBal::getEND_QTY_CR_AMT).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setEND_QTY_BAL_AMT(rows.stream().filter(r -> r.getEND_QTY_BAL_AMT() != null).map(RowBeanBal::getEND_QTY_BAL_AMT).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setTOTAL_QTY_DR_AMT(rows.stream().filter(r -> r.getTOTAL_QTY_DR_AMT() != null).map(RowBeanBal::getTOTAL_QTY_DR_AMT).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setTOTAL_QTY_CR_AMT(rows.stream().filter(r -> r.getTOTAL_QTY_CR_AMT() != null).map(RowBeanBal::getTOTAL_QTY_CR_AMT).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalRow.setTOTAL_QTY_BAL_AMT(rows.stream().filter(r -> r.getTOTAL_QTY_BAL_AMT() != null).map(RowBeanBal::getTOTAL_QTY_BAL_AMT).reduce(BigDecimal.ZERO, BigDecimal::add));
        }
    }

    /**
     * 计算汇总数据
     * @param rows
     * @param totalMap
     * @param rptStyle
     */
    public static void calcSumRowByRows(List<Map<String, Object>> rows, Map<String, Object> totalMap, int rptStyle) {
        if (rows == null || totalMap == null) {
            return;
        }

        // This public variant writes the same sums into a map, replacing any existing values under
        // these keys. Keys for column families that the style disables are left untouched.
        totalMap.put("BEG_DR_AMT", rows.stream().filter(r -> r.get("BEG_DR_AMT") != null).map(r -> (BigDecimal)r.get("BEG_DR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
        totalMap.put("BEG_CR_AMT",rows.stream().filter(r -> r.get("BEG_CR_AMT") != null).map(r -> (BigDecimal)r.get("BEG_CR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
        totalMap.put("BEG_BAL_AMT",rows.stream().filter(r -> r.get("BEG_BAL_AMT") != null).map(r -> (BigDecimal)r.get("BEG_BAL_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
        totalMap.put("C_DR_AMT",rows.stream().filter(r -> r.get("C_DR_AMT") != null).map(r -> (BigDecimal)r.get("C_DR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
        totalMap.put("C_CR_AMT",rows.stream().filter(r -> r.get("C_CR_AMT") != null).map(r -> (BigDecimal)r.get("C_CR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
        totalMap.put("C_BAL_AMT",rows.stream().filter(r -> r.get("C_BAL_AMT") != null).map(r -> (BigDecimal)r.get("C_BAL_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
        totalMap.put("END_DR_AMT",rows.stream().filter(r -> r.get("END_DR_AMT") != null).map(r -> (BigDecimal)r.get("END_DR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
        totalMap.put("END_CR_AMT",rows.stream().filter(r -> r.get("END_CR_AMT") != null).map(r -> (BigDecimal)r.get("END_CR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
        totalMap.put("END_BAL_AMT",rows.stream().filter(r -> r.get("END_BAL_AMT") != null).map(r -> (BigDecimal)r.get("END_BAL_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
        totalMap.put("TOTAL_DR_AMT",rows.stream().filter(r -> r.get("TOTAL_DR_AMT") != null).map(r -> (BigDecimal)r.get("TOTAL_DR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
        totalMap.put("TOTAL_CR_AMT",rows.stream().filter(r -> r.get("TOTAL_CR_AMT") != null).map(r -> (BigDecimal)r.get("TOTAL_CR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
        totalMap.put("TOTAL_BAL_AMT",rows.stream().filter(r -> r.get("TOTAL_BAL_AMT") != null).map(r -> (BigDecimal)r.get("TOTAL_BAL_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
        if (isCurrencyRptStyle(rptStyle)) {
            totalMap.put("BEG_CUR_DR_AMT",rows.stream().filter(r -> r.get("BEG_CUR_DR_AMT") != null).map(r -> (BigDecimal)r.get("BEG_CUR_DR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalMap.put("BEG_CUR_CR_AMT",rows.stream().filter(r -> r.get("BEG_CUR_CR_AMT") != null).map(r -> (BigDecimal)r.get("BEG_CUR_CR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalMap.put("BEG_CUR_BAL_AMT",rows.stream().filter(r -> r.get("BEG_CUR_BAL_AMT") != null).map(r -> (BigDecimal)r.get("BEG_CUR_BAL_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalMap.put("C_CUR_DR_AMT",rows.stream().filter(r -> r.get("C_CUR_DR_AMT") != null).map(r -> (BigDecimal)r.get("C_CUR_DR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalMap.put("C_CUR_CR_AMT",rows.stream().filter(r -> r.get("C_CUR_CR_AMT") != null).map(r -> (BigDecimal)r.get("C_CUR_CR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalMap.put("C_CUR_BAL_AMT",rows.stream().filter(r -> r.get("C_CUR_BAL_AMT") != null).map(r -> (BigDecimal)r.get("C_CUR_BAL_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalMap.put("END_CUR_DR_AMT",rows.stream().filter(r -> r.get("END_CUR_DR_AMT") != null).map(r -> (BigDecimal)r.get("END_CUR_DR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalMap.put("END_CUR_CR_AMT",rows.stream().filter(r -> r.get("END_CUR_CR_AMT") != null).map(r -> (BigDecimal)r.get("END_CUR_CR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalMap.put("END_CUR_BAL_AMT",rows.stream().filter(r -> r.get("END_CUR_BAL_AMT") != null).map(r -> (BigDecimal)r.get("END_CUR_BAL_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalMap.put("TOTAL_CUR_DR_AMT",rows.stream().filter(r -> r.get("TOTAL_CUR_DR_AMT") != null).map(r -> (BigDecimal)r.get("TOTAL_CUR_DR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalMap.put("TOTAL_CUR_CR_AMT",rows.stream().filter(r -> r.get("TOTAL_CUR_CR_AMT") != null).map(r -> (BigDecimal)r.get("TOTAL_CUR_CR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalMap.put("TOTAL_CUR_BAL_AMT",rows.stream().filter(r -> r.get("TOTAL_CUR_BAL_AMT") != null).map(r -> (BigDecimal)r.get("TOTAL_CUR_BAL_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
        }
        if (isQtyRptStyle(rptStyle)) {
            totalMap.put("BEG_QTY_DR_AMT",rows.stream().filter(r -> r.get("BEG_QTY_DR_AMT") != null).map(r -> (BigDecimal)r.get("BEG_QTY_DR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalMap.put("BEG_QTY_CR_AMT",rows.stream().filter(r -> r.get("BEG_QTY_CR_AMT") != null).map(r -> (BigDecimal)r.get("BEG_QTY_CR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalMap.put("BEG_QTY_BAL_AMT",rows.stream().filter(r -> r.get("BEG_QTY_BAL_AMT") != null).map(r -> (BigDecimal)r.get("BEG_QTY_BAL_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalMap.put("C_QTY_DR_AMT",rows.stream().filter(r -> r.get("C_QTY_DR_AMT") != null).map(r -> (BigDecimal)r.get("C_QTY_DR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalMap.put("C_QTY_CR_AMT",rows.stream().filter(r -> r.get("C_QTY_CR_AMT") != null).map(r -> (BigDecimal)r.get("C_QTY_CR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalMap.put("C_QTY_BAL_AMT",rows.stream().filter(r -> r.get("C_QTY_BAL_AMT") != null).map(r -> (BigDecimal)r.get("C_QTY_BAL_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalMap.put("END_QTY_DR_AMT",rows.stream().filter(r -> r.get("END_QTY_DR_AMT") != null).map(r -> (BigDecimal)r.get("END_QTY_DR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalMap.put("END_QTY_CR_AMT",rows.stream().filter(r -> r.get("END_QTY_CR_AMT") != null).map(r -> (BigDecimal)r.get("END_QTY_CR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalMap.put("END_QTY_BAL_AMT",rows.stream().filter(r -> r.get("END_QTY_BAL_AMT") != null).map(r -> (BigDecimal)r.get("END_QTY_BAL_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalMap.put("TOTAL_QTY_DR_AMT",rows.stream().filter(r -> r.get("TOTAL_QTY_DR_AMT") != null).map(r -> (BigDecimal)r.get("TOTAL_QTY_DR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalMap.put("TOTAL_QTY_CR_AMT",rows.stream().filter(r -> r.get("TOTAL_QTY_CR_AMT") != null).map(r -> (BigDecimal)r.get("TOTAL_QTY_CR_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
            totalMap.put("TOTAL_QTY_BAL_AMT",rows.stream().filter(r -> r.get("TOTAL_QTY_BAL_AMT") != null).map(r -> (BigDecimal)r.get("TOTAL_QTY_BAL_AMT")).reduce(BigDecimal.ZERO, BigDecimal::add));
        }
    }

    /**
     * 根据余额，获取借贷方向
     * @param balAmt
     * @return
     */
    private static int getDrCrByBalAmt(BigDecimal balAmt) {
        // Maps a net to a side: null and zero give 0, a positive net gives 1, and a negative net
        // gives -1.
        if (balAmt == null) {
            return 0;
        }

        if (BigDecimal.ZERO.compareTo(balAmt) == 0) {
            // 平
            return 0;
        }

        // ZERO.compareTo(balAmt) is -1 exactly when balAmt is above zero, so 70 gives 1, while -20
        // falls through to -1.
        if (BigDecimal.ZERO.compareTo(balAmt) == -1) {
            // 借
            return 1;
        }

        // 贷
        return -1;
    }

    /**
     * 获取余额方向文字
     * @param accBal
     * @return
     */
    private static String getBalSignByAccBal(Integer accBal) {
        // Only 1 and -1 select their own labels; 0 and any other value fall through to the third
        // label. Callers in this class pass an int, so accBal is never null here.
        if (1 == accBal) {
            return "\u501f"; // 借
        }
        if (-1 == accBal) {
            return "\u8d37"; // 贷
        }
        return "\u5e73"; // 平、零
    }

    /**
     * 判断是否为外币类的报表格式
     * @param rptStyle
     * @return
     */
    private static boolean isCurrencyRptStyle(int rptStyle) {
        // SHULWAIB is accepted by both this check and isQtyRptStyle, so that style fills the
        // currency and quantity column families together.
        return GalReportConstant.WAIBI.intValue() == rptStyle || GalReportConstant.SHULWAIB.intValue() == rptStyle;
    }

    /**
     * 判断是否为数量类的报表格式
     * @param rptStyle
     * @return
     */
    private static boolean isQtyRptStyle(int rptStyle) {
        return GalReportConstant.SHULIANG.intValue() == rptStyle || GalReportConstant.SHULWAIB.intValue() == rptStyle;
    }
}
