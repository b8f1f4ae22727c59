/*
 * Builds a fixed twelve-period series of cash-equivalent balances and period-over-period ratios.
 * The account list on the query is replaced with codes of accounts whose type is in
 * CASH_EQU_ACO_TYPE_LIST. Opening balances and per-period movements are then summed over all those
 * accounts together, with no split by code. formData carries a running balance through periods 1
 * to 12 and divides each by the previous one.
 */
package com.soldanix.gal.service.portal.impl;

import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.qo.homepage.HomePageQO;
import com.soldanix.gal.vo.homepage.AcoBal;
import com.soldanix.gal.vo.homepage.ChainRatio;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.qo.MadAcoQO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 *  货币资金 和 科目余额
 *
 */
@Indexed
@Service
public class CashEquDataService extends CommonDataService {

    /**
     * 货币资金的默认链条比率
     */
    public List<ChainRatio> getPerdRatioList(HomePageQO qo) {
        // 过滤查询科目、查询初始数据
        initQueryAcoList(qo);
        // 无可查询科目时不查询余额
        if (CollectionUtils.isEmpty(qo.getAcoList())) {
            // With no matching accounts, both queries are skipped. The empty AcoBal and empty list
            // still yield twelve ChainRatio entries.
            return formData(qo, new AcoBal(), new ArrayList<>());
        }
        // 初始结余
        AcoBal begBal = getBegBal(qo);
        // 期间发生
        List<AcoBal> curBalList = getPerdBalList(qo);
        // 处理数据
        List<ChainRatio> reRatio = formData(qo, begBal, curBalList);
        return reRatio;
    }

    /**
     * Always produces exactly twelve entries, whatever period the query names. The multiplier 1
     * keeps the debit-minus-credit sign. Each period's movement is added to the balance carried
     * from the one before.
     */
    private List<ChainRatio> formData(HomePageQO qo, AcoBal begBal, List<AcoBal> perdBalList) {
        List<ChainRatio> reList = new ArrayList<>();
        // 初始结余
        BigDecimal amt = (BigDecimal) NumberTools.subtract(begBal.getDrAmt(), begBal.getCrAmt());
        begBal.setBalAmt(amt);
        BigDecimal lastAmt = null;
        // 阶段的当期值
        for (int perdIndex = 1; perdIndex <= 12; perdIndex++) {
            int perdFinal = perdIndex;
            List<AcoBal> perdCurList = perdBalList.stream().filter(acoBal -> acoBal.getPerd().intValue() == perdFinal).collect(Collectors.toList());
            // 计算本期的值
            BigDecimal perdCurrAmt = sumBalAmt(perdCurList, 1);
            // 计算本期的结余
            amt = (BigDecimal) NumberTools.add(amt, perdCurrAmt);
            // 计算链条比率
            ChainRatio perdRatio = new ChainRatio();
            perdRatio.setPerd(perdIndex);
            perdRatio.setBalAmt(amt);
            // 第一个账期
            if (perdIndex == 1) {
                perdRatio.setLinkRatio(new BigDecimal(1));
            } else if (lastAmt != null && BigDecimal.ZERO.compareTo(lastAmt) != 0){
                // 当期的链条比率
                BigDecimal chRatio = (BigDecimal) NumberTools.divide(amt, lastAmt);
                perdRatio.setLinkRatio(chRatio);
            } else {
                perdRatio.setLinkRatio(new BigDecimal(1));
            }
            lastAmt = amt;
            reList.add(perdRatio);
        }
        return reList;
    }

    /**
     * Replaces qo's account list, overwriting anything the caller set, so both later queries
     * filter on the cash-equivalent codes. A null or empty lookup leaves an empty list.
     */
    private void initQueryAcoList(HomePageQO qo) {
        List<MadAco> acoList = getAcoList(createAcoQO(qo));
        List<String> acoParamList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(acoList)) {
            acoList.forEach(aco -> {
                acoParamList.add(aco.getMadCode());
            });
        }
        qo.setAcoList(acoParamList);
    }

    private MadAcoQO createAcoQO(HomePageQO qo) {
        MadAcoQO acoQO = new MadAcoQO();
        acoQO.setFiscal(qo.getFiscal());
        acoQO.setAgyCode(qo.getAgyCode());
        acoQO.setMofDivCode(qo.getMofDivCode());
        acoQO.setTenantId(qo.getTenantId());
        acoQO.setAcbCode(qo.getAcbCode());
        acoQO.setAcoTypeList(CASH_EQU_ACO_TYPE_LIST);
        return acoQO;
    }

    /**
     * 查询结转余额(上年年结)
     */
    private AcoBal getBegBal(HomePageQO qo) {
        String commonSql = createCommonSql(qo);
        // The blank code and name literals and the constant 0 period fill the AcoBal fields. Only
        // the first row, the lowest PERD, is used, and no rows gives an empty AcoBal.
        String sql = "select sum(DR_AMT) as \"drAmt\", sum(CR_AMT) as \"crAmt\", '' as \"acoCode\", '' as \"acoName\", 0 as \"perd\" from GAL_BALANCE " + tableAlias + commonSql;
        sql += " AND " + tableAlias + ".VOU_KIND = 'B' ";
        sql += " GROUP BY " + tableAlias + ".PERD ORDER BY " + tableAlias + ".PERD ";
        List<AcoBal> rows = getQueryResultBean(sql, null, new AcoBal());
        if (CollectionUtils.isEmpty(rows)) {
            return new AcoBal();
        }
        return rows.get(0);
    }

    /**
     * 查询每个阶段余额(每个账期的发生额度)
     */
    private List<AcoBal> getPerdBalList(HomePageQO qo) {
        String commonSql = createCommonSql(qo);
        // This sums all selected accounts together per period, unlike the per-account grouping of
        // the balance service.
        String sql = "select sum(DR_AMT) as \"drAmt\", sum(CR_AMT) as \"crAmt\", '' as \"acoCode\", '' as \"acoName\", PERD as \"perd\" from "
                + SQL_V_GAL_ALL_ACO_BAL + tableAlias + commonSql;
        sql += " GROUP BY " + tableAlias + ".PERD ";
        sql += " ORDER BY " + tableAlias + ".PERD ";
        List<AcoBal> rows = getQueryResultBean(sql, getAllBalParams(qo), new AcoBal());
        return rows;
    }
}
