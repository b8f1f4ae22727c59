/*
 * Holds the shared query plumbing for the home-page services. It provides the account lookup
 * through IMadAcoService and a WHERE builder that writes agency, fiscal year, book and
 * account-prefix filters directly into the SQL text. It also provides the six-value parameter list
 * for the combined balance views and a runner that executes SQL through HomePageDataDao and maps
 * each row into a bean. The balance views join year-opening GAL_BALANCE rows with grouped voucher
 * lines, tagged with a debit/credit sign, under the alias B. Subclasses append their own GROUP BY
 * and ORDER BY after createCommonSql.
 */
package com.soldanix.gal.service.portal.impl;

import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.dao.homepage.HomePageDataDao;
import com.soldanix.gal.qo.homepage.HomePageQO;
import com.soldanix.gal.service.report.util.ReportDBTools;
import com.soldanix.gal.vo.GalVO;
import com.soldanix.gal.vo.homepage.AcoBal;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.pub.common.enums.AcoEnum;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.soldanix.mad.api.IMadAcoService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 首页的数据
 *
 */
@Indexed
@Service
public class CommonDataService {
    /** 日志记录 */
    private static final Logger log = LoggerFactory.getLogger(CommonDataService.class);
    /** 表别名 */
    protected static String tableAlias ="B";
    /** 货币资金的科目类型 */
    protected static List<Integer> CASH_EQU_ACO_TYPE_LIST = new ArrayList<>();
    static {
        // 现金的科目类型
        CASH_EQU_ACO_TYPE_LIST.add(Integer.parseInt(AcoEnum.AcoType.CASH.getCode()));
        // 银行的科目类型
        CASH_EQU_ACO_TYPE_LIST.add(Integer.parseInt(AcoEnum.AcoType.BANK.getCode()));
        // 零余额的科目类型
        CASH_EQU_ACO_TYPE_LIST.add(Integer.parseInt(AcoEnum.AcoType.ZERO.getCode()));
    }
    /** 计算账户余额的表的SQL，带fiscal、agyCode、acbCode过滤查询参数的SQL，共6个参数，后三个参数是查询凭证的 */
    protected static final String SQL_V_GAL_ALL_ACO_BAL =
            " ( select * from (  select fiscal, perd, agy_code, acb_code, aca_code, vou_kind, aco_code, aco_name, case when cr_amt=0 then 1 else -1 end as dr_cr, dr_amt, cr_amt from gal_balance "
                    + "     where fiscal=? and agy_code=? and acb_code=? and vou_kind='B'  and perd>-1) a union all  "
                    + "select * from ( SELECT fiscal, perd, agy_code, acb_code, aca_code, vou_kind, aco_code, aco_name, dr_cr, CASE WHEN DR_CR = 1 THEN SUM(STAD_AMT) else 0 END dr_amt, "
                    + "     CASE WHEN DR_CR = -1 THEN SUM(STAD_AMT) else 0 END cr_amt from gal_vou_detail where fiscal=? and agy_code=? and acb_code=? and vou_kind<>'B' and vou_status  <> 'C' "
                    + " group by fiscal, perd, agy_code, acb_code, aca_code, vou_kind, aco_code, aco_name, dr_cr) a )";

    /** 计算账户余额的表的SQL(含经济分类)，带fiscal、agyCode、acbCode过滤查询参数的SQL，共6个参数，后三个参数是查询凭证的 */
    protected static final String SQL_V_GAL_ALL_ACO_EXPECO_BAL =
            " ( select * from (  select fiscal, perd, agy_code, acb_code, aca_code, vou_kind, aco_code, aco_name, expeco_code, expeco_name, case when cr_amt=0 then 1 else -1 end as dr_cr, dr_amt, cr_amt from gal_balance "
                    + "     where fiscal=? and agy_code=? and acb_code=? and vou_kind='B'  and perd>-1) a union all  "
                    + "select * from ( SELECT fiscal, perd, agy_code, acb_code, aca_code, vou_kind, aco_code, aco_name,expeco_code, expeco_name, dr_cr, CASE WHEN DR_CR = 1 THEN SUM(STAD_AMT) else 0 END dr_amt, "
                    + "     CASE WHEN DR_CR = -1 THEN SUM(STAD_AMT) else 0 END cr_amt from gal_vou_aux where fiscal=? and agy_code=? and acb_code=? "
                    + " and vou_kind<>'B' and vou_status  <> 'C' "
                    + " group by fiscal, perd, agy_code, acb_code, aca_code, vou_kind, aco_code, aco_name,expeco_code, expeco_name, dr_cr) a )";

    @Autowired
    private HomePageDataDao homePageDataDao;

    @Autowired
    protected IMadAcoService acoService;

    /**
     * 查询所有科目
     */
    protected List<MadAco> getAcoList(MadAcoQO acoQO){
        // A null query returns an empty list. Otherwise the account service's result is returned
        // as is.
        if (acoQO == null) {
            return new ArrayList<>();
        }
        // 查询科目
        List<MadAco> acoList = acoService.selectAcoByQo(acoQO);
        return acoList;
    }

    /**
     * The values follow the view's placeholders: fiscal year, agency and book for the GAL_BALANCE
     * branch, then the same three for the voucher branch. Changing the order here or in the view
     * puts values in the wrong placeholders.
     */
    protected List<Object> getAllBalParams(HomePageQO qo) {
        // 账户余额视图凭证和往年结余的参数
        List<Object> params = new ArrayList<>();
        params.add(qo.getFiscal());
        params.add(qo.getAgyCode());
        params.add(qo.getAcbCode());
        params.add(qo.getFiscal());
        params.add(qo.getAgyCode());
        params.add(qo.getAcbCode());
        return params;
    }

    /**
     * The output starts with WHERE, so callers can append AND, GROUP BY and ORDER BY. For codes
     * [1001, 1002] the tail is AND ( B.ACO_CODE LIKE '1001%' OR B.ACO_CODE LIKE '1002%' ). Fiscal
     * year is written unquoted and a null code becomes the text null.
     */
    protected String createCommonSql(HomePageQO qo) {
        StringBuffer whereSql = new StringBuffer();
        whereSql.append(" WHERE ").append(tableAlias).append(".AGY_CODE=").append(quote(qo.getAgyCode()));
        whereSql.append(" AND ").append(tableAlias).append(".FISCAL=").append(qo.getFiscal());
        whereSql.append(" AND ").append(tableAlias).append(".ACB_CODE=").append(quote(qo.getAcbCode()));
        whereSql.append(" AND ").append(tableAlias).append(".PERD>=0 ");
        // 科目
        List<String> acoList = qo.getAcoList();
        if (!CollectionUtils.isEmpty(acoList)) {
            String tempAcc = "";
            int size = acoList.size();
            for (int idx = 0; idx < size; idx++) {
                String acoCode = acoList.get(idx);
                // 转义单引号
                String safeAcoCode = acoCode == null ? null : acoCode.replace("'", "''");
                tempAcc += tableAlias + ".ACO_CODE LIKE '" + safeAcoCode + "%' OR ";
            }
            // This removes the trailing " OR " (four characters) after the last condition.
            tempAcc = tempAcc.length() > 0 ? tempAcc.substring(0, tempAcc.length() - 4) : tempAcc;
            whereSql.append(" AND ( ").append(tempAcc).append(") ");
        }
        return whereSql.toString();
    }

    /**
     * 计算金额
     */
    protected BigDecimal sumBalAmt(List<AcoBal> list, Integer acBal) {
        // The debit-minus-credit values are totalled and then multiplied by acBal. For example,
        // rows (100, 30) and (0, 20) total 50, and acBal -1 gives -50. An empty or null list gives
        // zero times acBal.
        BigDecimal amt = new BigDecimal("0");
        if (!CollectionUtils.isEmpty(list)) {
            int size = list.size();
            for (int idx=0;idx<size;idx++) {
                AcoBal acoBal = list.get(idx);
                amt = (BigDecimal) NumberTools.add(amt,NumberTools.subtract(acoBal.getDrAmt(),acoBal.getCrAmt()));
            }
        }
        // 求余额
        amt = (BigDecimal) NumberTools.multiply(amt,acBal);
        return amt;
    }

    /**
     * javaBean only supplies the class: each row map becomes a new instance through GalVO.create.
     * Timing and SQL are logged at debug level when enabled and at warn otherwise. A null or empty
     * result gives an empty list.
     */
    protected <T> List<T> getQueryResultBean(String sql, List<Object> params, T javaBean){
        long startMills = System.currentTimeMillis();
        String paramSql = ReportDBTools.getParamedSql(sql, params);
        List<Map<String, Object>> mapList =homePageDataDao.getQueryResult(paramSql);

        long costMills = System.currentTimeMillis() - startMills;
        if(log.isDebugEnabled()) {
            log.debug(String.format("###_### HOMEPAGE DB-QUERY COST: %s mills, QUERY-SQL: %s ", costMills, paramSql));
        } else {
            log.warn(String.format("###_### HOMEPAGE DB-QUERY COST: %s mills, QUERY-SQL: %s ", costMills, paramSql));
        }

        List<T> rowBeans = new ArrayList<>();
        if(mapList !=null && mapList.size()>0){
            int size = mapList.size();
            for(int idx=0;idx<size;idx++){
                Map<String, Object> map = mapList.get(idx);
                T row= (T) GalVO.create(javaBean.getClass(), map);
                rowBeans.add(row);

            }
        }
        return rowBeans;
    }

    /**
     * Wraps the value in single quotes and doubles any quote inside it. Through string
     * concatenation, null becomes 'null'.
     */
    protected static String quote(String param) {
        // 转义单引号
        String quotedStr = "'" + (param == null ? null : param.replace("'", "''")) + "'";
        return quotedStr;
    }
}
