/*
 * Builds and runs the SQL that feeds report data from vouchers and opening balances. getBalTable
 * combines grouped voucher detail and auxiliary rows with opening balance rows by UNION ALL into a
 * derived table aliased B. getSqlWhere adds the inherited conditions, a period bound, an optional
 * debit/credit filter and auxiliary conditions, all against B. createSql joins the table and
 * conditions and sets the row order. getReportData runs the statement and returns the mapped rows
 * unchanged. When the rules ask for auxiliary output, matching auxiliary columns go into both
 * halves of the union and into the voucher grouping.
 */
package com.soldanix.gal.service.pac.data.report;

import com.soldanix.gal.common.pac.PacEnum;
import com.soldanix.gal.qo.pac.PacQO;
import com.soldanix.gal.service.report.util.ReportDBTools;
import com.soldanix.gal.service.report.util.RowBeanUtil;
import com.soldanix.gal.vo.pac.GalPacRuleVO;
import com.soldanix.gal.vo.pac.report.PacReportDataAuxVO;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;
import com.soldanix.pub.common.util.StringUtil;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;
import static java.lang.String.format;

/**
 * 报表数据查询
 */
@Indexed
@Service
public class PacReportDataServiceVoucher extends PacReportDataService {

    /**
     * 凭证SQL查询脚本
     */
    private static final String SQL_VOUCHER_SELECT = " SELECT D.FISCAL, D.PERD, D.AGY_CODE, D.MOF_DIV_CODE, D.ACB_CODE ," +
            "D.ACA_CODE, D.VOU_KIND," +
            " D.ACO_CODE,  D.ACO_NAME, D.ACE_CODE, D.DR_CR, " +
            "  CASE WHEN A.CUR_CODE IS NULL THEN 'RMB' ELSE A.CUR_CODE END AS CUR_CODE, " +
            "  CASE WHEN sum(A.STAD_AMT) IS NULL THEN sum(D.STAD_AMT) ELSE sum(A.STAD_AMT) END AS STAD_AMT, " +
            " CASE WHEN sum(A.CUR_AMT) IS NULL THEN 0 else sum(A.CUR_AMT) END AS CUR_AMT, " +
            "   D.VOU_STATUS AS VOU_STATUS, D.BUSS_MODULE AS BUSS_MODULE, " +
            "    D.VOU_ID, null BAL_ID, D.DETAIL_ID, A.AUX_ID, D.DETAIL_SEQ, A.AUX_SEQ, D.VOU_TYPE_CODE, D.VOU_NO, " +
            "  min(D.DETAIL_SUMMARY) DETAIL_SUMMARY, min(D.VOU_SUMMARY ) VOU_SUMMARY ";
    /**
     * The left join keeps details that have no auxiliary row. For those rows the select gives
     * CUR_CODE 'RMB', the detail's own STAD_AMT and a CUR_AMT of 0. Only the three listed voucher
     * statuses are read.
     */
    private static final String SQL_VOUCHER_FROM = " FROM GAL_VOU_DETAIL D LEFT JOIN GAL_VOU_AUX A ON D.DETAIL_ID = A.DETAIL_ID WHERE D.VOU_STATUS IN ('F', 'A', 'P') ";
    /**
     * The grouping includes the detail and auxiliary ids, so each output row covers one auxiliary
     * record, or one detail when it has none. Auxiliary grouping columns are appended after this
     * list.
     */
    private static final String SQL_VOUCHER_GROUP = " GROUP BY D.FISCAL, D.PERD, D.AGY_CODE, D.MOF_DIV_CODE, D.ACB_CODE, D.ACA_CODE, D.VOU_ID, " +
            " D.VOU_NO, D.DETAIL_ID, D.DETAIL_SEQ, A.AUX_ID, A.AUX_SEQ, D.VOU_KIND, D.VOU_TYPE_CODE, D.ACO_CODE, D.ACO_NAME, " +
            " D.ACE_CODE, D.DR_CR, A.CUR_CODE, D.VOU_STATUS, D.BUSS_MODULE ";

    /**
     * 期初数SQL查询脚本
     */
    private static final String SQL_BALANCE_SELECT = " SELECT FISCAL, PERD, AGY_CODE, MOF_DIV_CODE, ACB_CODE, ACA_CODE, VOU_KIND, ACO_CODE, ACO_NAME, ACE_CODE, " +
            "  CASE WHEN DR_AMT=0 THEN -1 ELSE 1 END AS DR_CR, CUR_CODE," +
            " CASE WHEN DR_AMT=0 THEN CR_AMT ELSE DR_AMT END AS STAD_AMT, " +
            " CASE WHEN CURDR_AMT=0 THEN CURCR_AMT ELSE CURDR_AMT END AS CUR_AMT, " +
            " 'P' AS VOU_STATUS, 'BALANCE' AS BUSS_MODULE, " +
            " null VOU_ID, BAL_ID, null DETAIL_ID, null AUX_ID, null DETAIL_SEQ, null AUX_SEQ, 'JZ' as VOU_TYPE_CODE, '0000' as VOU_NO, '年初余额' as DETAIL_SUMMARY, '年初余额' as VOU_SUMMARY ";
    /**
     * Opening balances are the rows of kind 'B' at period 0, reshaped into voucher form. DR_CR is
     * -1 when DR_AMT is 0 and 1 otherwise, and the matching side's amount is used: DR_AMT 0 with
     * CR_AMT 500 gives DR_CR -1 and STAD_AMT 500. The rows get a fixed status 'P', module BALANCE,
     * type JZ and number 0000.
     */
    private static final String SQL_BALANCE_FROM = " FROM GAL_BALANCE WHERE VOU_KIND='B' AND PERD=0 ";


    @Override
    public List<PacReportDataAuxVO> getReportData(PacQO pacQO, List<GalPacRuleVO> ruleList) {
        String sql = createSql(pacQO, ruleList);
        List<PacReportDataAuxVO> list = getQueryResultBean(sql, null);
        /*****************************************************************************************
         * 以凭证的数据结构格式返回凭证和辅助的信息
         *****************************************************************************************/
        // 返回数据加工
        List<PacReportDataAuxVO> formedList = formData(list);

        return formedList;
    }

    /**
     * 返回数据加工，目前原样返回
     */
    private List<PacReportDataAuxVO> formData(List<PacReportDataAuxVO> list) {

        return list;
    }

    protected String createSql(PacQO pacQO, List<GalPacRuleVO> outRuleList) {
        // The item types are resolved first because getBalTable needs them to add the auxiliary
        // columns.
        List<MadAcoAcitemVO> acitemTypeList = getAcoAcitemTypeList(pacQO, outRuleList);
        //是否包含辅助条件
        boolean isOutAux = isOutAux(outRuleList);
        //是否包含结转凭证
        boolean isInclundeJz = isInclundedJz(outRuleList);
        //sql查询条件
        String table = getBalTable(pacQO, isOutAux, acitemTypeList);
        String where = getSqlWhere(pacQO, outRuleList);
        // When isInclundedJz is false, rows of voucher kind 'C' are dropped. Opening balance rows
        // have kind 'B', so they stay.
        if (!isInclundeJz) {
            where += " AND VOU_KIND <> 'C' ";
        }
        // Every condition refers to alias B of the derived table. The result has the form "SELECT
        // * from ( ... ) B WHERE ... ORDER BY PERD, VOU_KIND, ACA_CODE, ACO_CODE".
        String sql = "SELECT * from " + table + " WHERE " + where + " ORDER BY PERD, VOU_KIND, ACA_CODE, ACO_CODE";
        return sql;
    }

    @Override
    protected String getSqlWhere(PacQO pacQO, List<GalPacRuleVO> outRuleList) {
        StringBuffer sb = new StringBuffer();
        sb.append(super.getSqlWhere(pacQO, outRuleList));
        sb.append(getSqlWherePerd(pacQO));
        //规则属性信息（借贷方向）
        if (!CollectionUtils.isEmpty(outRuleList)) {
            // Only the first rule that carries a direction is used, and its value is appended
            // unquoted. For example, drCr 1 gives " AND B.DR_CR =1 ". A null or empty rule list
            // adds nothing.
            List<GalPacRuleVO> collect = outRuleList.stream().filter(rule -> rule.getDrCr() != null).collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(collect)) {
                sb.append(" AND ").append("B").append(".DR_CR =")
                        .append(collect.get(0).getDrCr()).append(" ");
            }
        }
        //辅助项条件
        sb.append(getAuxCondition("B", outRuleList));
        return sb.toString();
    }

    /**
     * 期间条件：现金流量只取本期，其他取截至本期
     */
    protected String getSqlWherePerd(PacQO pacQO) {
        StringBuffer sb = new StringBuffer();
        sb.append(" AND ").append("B");
        // The cash-flow type bounds the period by equality and every other type uses a cumulative
        // bound. For period 3 this gives " AND B.PERD =3 " or " AND B.PERD <=3 ". Opening balances
        // sit at period 0, so they enter the cumulative case but not the cash-flow case unless the
        // period is 0. A null or empty type code takes the cumulative branch.
        if (!ObjectUtils.isEmpty(pacQO.getPacTypeCode())
                && pacQO.getPacTypeCode().equals(PacEnum.PacType.PAC_TRANS.getCode())) {
            sb.append(".PERD =");
        } else {
            sb.append(".PERD <=");
        }
        sb.append(pacQO.getPerd()).append(" ");
        return sb.toString();
    }

    /**
     * 从凭证和期初余额中查询汇总数据的sql
     */
    private String getBalTable(PacQO pacQO, boolean isOutAux, List<MadAcoAcitemVO> acitemTypeList) {
        StringBuffer sb = new StringBuffer();
        String voucherSelect = "";
        String balanceSelect = "";
        String voucherGroup = "";
        // Without auxiliary output the three fragments stay empty, so both union halves select
        // only their fixed columns. With it, both halves get columns from the same item type list,
        // which keeps their column counts aligned.
        if (isOutAux) {
            voucherSelect = getSelectAuxFields("A", acitemTypeList, TRUE, TRUE);
            balanceSelect = getSelectAuxFields("", acitemTypeList, FALSE, TRUE);
            voucherGroup = getGroupAuxFields("A", acitemTypeList);
        }
        sb.append(" (")
                .append(SQL_VOUCHER_SELECT).append(voucherSelect).append(SQL_VOUCHER_FROM);
        // The string values pass through sqlLiteral before being put inside quotes. The fiscal
        // year is inserted unquoted.
        sb.append(format(" AND D.FISCAL=%s and D.AGY_CODE='%s' and D.ACB_CODE='%s' ", pacQO.getFiscal(), sqlLiteral(pacQO.getAgyCode()), sqlLiteral(pacQO.getAcbCode())));
        //多组织
        if (StringUtil.isNotEmpty(pacQO.getMofDivCode())) {
            sb.append(" AND D.MOF_DIV_CODE ='" + sqlLiteral(pacQO.getMofDivCode()) + "'");
        }
        //多租户
        if (StringUtil.isNotEmpty(pacQO.getTenantId())) {
            sb.append(" AND D.TENANT_ID ='" + sqlLiteral(pacQO.getTenantId()) + "'");
        }
        sb.append(SQL_VOUCHER_GROUP).append(voucherGroup);
        // UNION ALL keeps every row from both halves, duplicates included.
        sb.append(" UNION ALL ");
        sb.append(SQL_BALANCE_SELECT).append(balanceSelect).append(SQL_BALANCE_FROM);
        //期初余额表 期间为0
        sb.append(format(" AND FISCAL=%s and AGY_CODE='%s' and ACB_CODE='%s' ", pacQO.getFiscal(), sqlLiteral(pacQO.getAgyCode()), sqlLiteral(pacQO.getAcbCode())));
        //多组织
        if (StringUtil.isNotEmpty(pacQO.getMofDivCode())) {
            sb.append(" AND MOF_DIV_CODE ='" + sqlLiteral(pacQO.getMofDivCode()) + "'");
        }
        //多租户
        if (StringUtil.isNotEmpty(pacQO.getTenantId())) {
            sb.append(" AND TENANT_ID ='" + sqlLiteral(pacQO.getTenantId()) + "'");
        }

        sb.append(" ) ");
        // This alias must match the "B" prefix used in getSqlWhere, getSqlWherePerd and the
        // getAuxCondition call.
        sb.append("B");
        return sb.toString();
    }

    /**
     * 根据选择的辅助项来 分组
     */
    private String getGroupAuxFields(String alias, List<MadAcoAcitemVO> acitemTypeList) {
        StringBuffer sb = new StringBuffer();
        // Each item type adds ", " followed by the function from getSqlIsNull, applied to the code
        // field from RowBeanUtil with default '*'. The field gets the "alias." prefix only when an
        // alias is given. An empty type list yields an empty string.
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

}
