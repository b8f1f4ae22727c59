/*
 * Builds four fund totals for a chart. The request parameters become a report condition, and the
 * inherited balance report runs with a single graded account query item. Only first-level account
 * rows are kept, and ending balances are summed separately for cash, bank and zero-balance account
 * types. The fourth total adds the balance service's amount for code 1021 to the net voucher
 * amount under that code; the voucher amount is non-zero only when unposted vouchers are included.
 * Each total passes through NumberTools.wan before it goes into the returned map.
 */
package com.soldanix.gal.service.report.impl.chart;

import com.soldanix.gal.api.balance.IGalBalanceService;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.dao.report.GalFcqJournalDao;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.gal.entity.report.row.RowBeanBal;
import com.soldanix.gal.entity.report.row.RowBeanJournal;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.qo.report.FcqJournalQO;
import com.soldanix.gal.service.report.impl.bal.GalBalAccReportDataService;
import com.soldanix.gal.service.report.util.ReportConditionUtil;
import com.soldanix.mad.entity.MadAcs;
import com.soldanix.pub.common.enums.AcoEnum;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAcsService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Indexed
@Service("DailyJournalChartService")
@Scope("prototype")
public class DailyJournalChartService extends GalBalAccReportDataService {


    /**
     * Serves two uses: it is the acoCode parameter sent to the balance service, and it is the
     * prefix that journal rows must start with in getAbsVouAmt.
     */
    private static final String ACO_CODE_OTHER_FUND = "1021";

    @Autowired
    IGalBalanceService iGalBalanceService;

    @Autowired
    GalFcqJournalDao galFcqJournalDao;
    @Autowired
    IMadAcsService acsService;


    public Map<String, Object> getChartData(HashMap params) {
        GalQO paramQo = new GalQO();
        if (params != null) {
            paramQo.setAgyCode(StringUtil.getGenericsValue(params.get("agyCode"), new String()));
            paramQo.setAcbCode(StringUtil.getGenericsValue(params.get("acbCode"), new String()));
            // fiscal is cast to String and parsed, so the map must hold it as a numeric string, or
            // this line throws.
            paramQo.setFiscal(Integer.valueOf((String) params.get("fiscal")));
            paramQo.setUserCode(StringUtil.getGenericsValue(params.get("creator"), new String()));
            paramQo.setMofDivCode(StringUtil.getGenericsValue(params.get("mofDivCode"), new String()));
            paramQo.setTenantId(StringUtil.getGenericsValue(params.get("tenantId"), new String()));
        }

        ReportCondition condition = ReportConditionUtil.getInstance().createReportCondition(paramQo, params);
        // Replaces the query items that came from params, so the inherited report groups by
        // account with graded sums, giving rows for every account level, first level included.
        standardiseChartCondition(condition);
        List<Object> data = getReportExportData(condition);
        List<RowBeanBal> rows = new ArrayList<>();
        if (!CollectionUtils.isEmpty(data)) {
            // Each export row is cast to RowBeanBal; rows stays empty when there is no data.
            rows = data.stream().map(e -> (RowBeanBal) e).collect(Collectors.toList());
        }

        // The type codes are parsed to int so they can be compared with each row's integer
        // ACO_TYPE_CODE.
        int cashInt = Integer.parseInt(AcoEnum.AcoType.CASH.getCode());
        int bankInt = Integer.parseInt(AcoEnum.AcoType.BANK.getCode());
        int zeroInt = Integer.parseInt(AcoEnum.AcoType.ZERO.getCode());

        Integer firstAcoCodeLen = getFirstAcoCodeLen(params);
        // Keeps only codes whose length equals the first-level length. With rule "4-2-2", "1001"
        // stays and "100101" is dropped, so an amount is not counted again at each sub-level.
        rows = rows.stream().filter(rowBeanBal -> {
            String acoCode = rowBeanBal.getACO_CODE();
            if (!StringUtil.isEmpty(acoCode)
                    && acoCode.length() == firstAcoCodeLen.intValue()) {
                return true;
            }
            return false;
        }).collect(Collectors.toList());

        // Rows with a null type code, or a type outside these three, fall into no list.
        List<RowBeanBal> cashList = rows.stream().filter(rowBeanBal -> {
            return rowBeanBal.getACO_TYPE_CODE() != null
                    && cashInt == rowBeanBal.getACO_TYPE_CODE().intValue();
        }).collect(Collectors.toList());
        List<RowBeanBal> bankList = rows.stream().filter(rowBeanBal -> {
            return rowBeanBal.getACO_TYPE_CODE() != null
                    && bankInt == rowBeanBal.getACO_TYPE_CODE().intValue();
        }).collect(Collectors.toList());
        List<RowBeanBal> zeroList = rows.stream().filter(rowBeanBal -> {
            return rowBeanBal.getACO_TYPE_CODE() != null
                    && zeroInt == rowBeanBal.getACO_TYPE_CODE().intValue();
        }).collect(Collectors.toList());

        BigDecimal cashTotalAmt = (null != cashList && cashList.size() > 0) ? formTotalData(cashList) : new BigDecimal(0.00);
        BigDecimal bankTotalAmt = (null != bankList && bankList.size() > 0) ? formTotalData(bankList) : new BigDecimal(0.00);

        //计算零余额
        BigDecimal zeroTotalAmt = (null != zeroList && zeroList.size() > 0) ? formTotalData(zeroList) : new BigDecimal(0.00);

        //计算其他资金结余
        Map othParam = paramQo.map();
        // The map from the QO is reused with acoCode set, so the balance service sees the same
        // agency, book, fiscal year and tenant.
        othParam.put("acoCode", ACO_CODE_OTHER_FUND);
        BigDecimal absBalanceAmt = iGalBalanceService.getAbsBalanceAmt(othParam);
        BigDecimal absVouAmt = getAbsVouAmt(condition);
        Map<String, Object> map = new HashMap<>();
        map.put("cashTotalAmt", NumberTools.wan(cashTotalAmt));
        map.put("bankTotalAmt", NumberTools.wan(bankTotalAmt));
        map.put("zeroTotalAmt", NumberTools.wan(zeroTotalAmt));
        // For example, a service balance of 500 plus a voucher net of 300 - 120 gives 680 before
        // conversion.
        map.put("otherTotalAmt", NumberTools.wan(absBalanceAmt.add(absVouAmt)));

        return map;
    }

    /**
     * Overwrites each row's END_BAL_AMT with END_DR_AMT when that is present, otherwise with
     * END_CR_AMT, so the rows passed in are changed. It then sums the non-null values: rows (dr
     * 100, cr null) and (dr null, cr 40) give 140, because credit amounts are added, not
     * subtracted.
     */
    private BigDecimal formTotalData(List<RowBeanBal> list) {
        list.stream().forEach(row -> {
            BigDecimal endDrAmt = row.getEND_DR_AMT();
            BigDecimal endCrAmt = row.getEND_CR_AMT();
            BigDecimal endBalAmt1 = endDrAmt == null ? endCrAmt : endDrAmt;
            row.setEND_BAL_AMT(endBalAmt1);
        });
        BigDecimal endBalAmt = list.stream().filter(row -> row.getEND_BAL_AMT() != null).map(RowBeanBal::getEND_BAL_AMT).reduce(BigDecimal.ZERO, BigDecimal::add);
        return endBalAmt;
    }

    private static void standardiseChartCondition(ReportCondition condition) {
        condition.setQryItems(createAllAcoQryItems());
    }

    /**
     * The single item has type ACO, is marked as a column and has graded sums turned on.
     */
    private static List<ReportQueryItem> createAllAcoQryItems() {
        List<ReportQueryItem> qryItems = new ArrayList<>();
        ReportQueryItem allAcoQryItem = new ReportQueryItem();
        allAcoQryItem.setItemType("ACO");
        allAcoQryItem.setIsColumn(1);
        allAcoQryItem.setIsGradSum(1);
        qryItems.add(allAcoQryItem);
        return qryItems;
    }

    /**
     * 获取指定科目下所有借方凭证金额 - 指定科目下的所有贷方凭证金额
     */
    private BigDecimal getAbsVouAmt(ReportCondition condition) {

        if (!condition.isIncludeUnpost()) {
            //非包含未过账标记
            return BigDecimal.ZERO;
        }
        // Past the check above, isIncludeUnpost is always true, so the flag set on the QO is
        // always '1'.
        FcqJournalQO fcqJournalQO = new FcqJournalQO();
        fcqJournalQO.setAcbCode(condition.getAcbCode());
        fcqJournalQO.setAgyCode(condition.getAgyCode());
        fcqJournalQO.setFiscal(Integer.parseInt(condition.getFiscal()));
        fcqJournalQO.setVouDateFrom(condition.getStartDate());
        fcqJournalQO.setVouDateTo(condition.getEndDate());
        fcqJournalQO.setIsIncludeUnpost(String.valueOf(condition.isIncludeUnpost() ? '1' : '0'));
        // Voucher details for the condition's book, agency and fiscal year between its start and
        // end dates.
        List<RowBeanJournal> reportData = galFcqJournalDao.selectVouDetail(fcqJournalQO);

        // Prefix matching also takes sub-accounts such as 102101. DR_CR "1" marks debit rows and
        // "-1" credit rows; any other value is ignored.
        List<RowBeanJournal> drRows = reportData.stream()
                .filter(rowBeanJournal -> rowBeanJournal.getACO_CODE().startsWith(ACO_CODE_OTHER_FUND) && "1".equals(rowBeanJournal.getDR_CR())).collect(Collectors.toList());
        List<RowBeanJournal> crRows = reportData.stream()
                .filter(rowBeanJournal -> rowBeanJournal.getACO_CODE().startsWith(ACO_CODE_OTHER_FUND) && "-1".equals(rowBeanJournal.getDR_CR())).collect(Collectors.toList());

        // Null amounts are skipped. The result is debits minus credits, so 300 in debits and 120
        // in credits give 180.
        BigDecimal drAmtSum = drRows.stream().filter(v -> v != null && v.getSTAD_AMT() != null).map(RowBeanJournal::getSTAD_AMT).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal crAmtSum = crRows.stream().filter(v -> v != null && v.getSTAD_AMT() != null).map(RowBeanJournal::getSTAD_AMT).reduce(BigDecimal.ZERO, BigDecimal::add);
        return drAmtSum.subtract(crAmtSum);
    }

    /**
     * 获取首级科目编码长度
     */
    Integer getFirstAcoCodeLen(HashMap params){
        // Stays 4 when no subject system is found or its code rule has no hyphen.
        int firstAcoCodeLen = 4;
        MadAcs acs = new MadAcs();
        acs.setFiscal(Integer.valueOf((String) params.get("fiscal")));
        acs.setMadCode(StringUtil.nullToEmpty(params.get("acsCode")));
        //根据科目体系查询编码规则，获取首级科目长度
        acs =  acsService.selectByChrCode(acs);
        // With code rule "4-2-2", the part before the first hyphen gives a first-level length of
        // 4; a non-numeric part makes Integer.valueOf throw.
        if(acs!=null&&acs.getCodeRule().indexOf("-")>=0){
            firstAcoCodeLen = Integer.valueOf(acs.getCodeRule().split("-")[0]);
        }
        return firstAcoCodeLen;
    }
}
