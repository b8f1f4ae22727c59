/*
 * Turns ledger rows into the amounts of fixed and floating report rows and writes them to a table
 * named by the report code. getAllAcoCode chooses the accrual or balance query, posted or
 * unposted, and its period range from the report code and fetch type. The formula methods then
 * keep rows whose account code starts with the formula's code and narrow them by the acitems
 * conditions in filterDataByAcitem. They fold debit, credit and final amounts by fetch rule and
 * sign. jointValueMap lays results out by column position, and saveEtcSql replaces a period's rows
 * with a delete followed by an insert.
 */
package com.soldanix.fr.service.etc;

import com.soldanix.fr.api.etc.IFrReportConfigurationService;
import com.soldanix.fr.common.EtcConstant;
import com.soldanix.fr.common.FrConstant;
import com.soldanix.fr.common.FrDBTools;
import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.dao.etc.EtcDataSourceDao;
import com.soldanix.fr.dao.host.DataSourceDao;
import com.soldanix.fr.entity.host.FrReportFormula;
import com.soldanix.fr.entity.host.FrReportItem;
import com.soldanix.fr.entity.host.FrReportItemDetail;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.service.host.CommonMethodService;
import com.soldanix.fr.service.rpt.FrTableService;
import com.soldanix.pub.api.IPaDbMetaService;
import com.soldanix.pub.common.util.DBUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

/**
 * Spring bean whose only fields are injected collaborators and a logger; everything its methods
 * change lives on the DataSourceQo, FrReportFormula, list and map arguments passed in.
 */
@Component
@Indexed
public class EtcReportDataSourceService {
    private static final Logger log = LoggerFactory.getLogger(EtcReportDataSourceService.class);

    /**
     * The four accrual and balance queries that getAllAcoCode chooses between receive the
     * DataSourceQo after its period fields have been set, so the order of the setter calls before
     * each query decides the range fetched.
     */
    @Autowired
    EtcDataSourceDao etcDataSourceDao;
    /**
     * currentIncreseAndDecrese and currentFloatIncreseAndDecrese call this service's acitemTypes,
     * while both getValueByFormula overloads call the acitemTypes defined in this class.
     */
    @Autowired
    EtcUtilService etcUtilService;
    @Autowired
    CommonMethodService commonMethodService;
    @Autowired
    DataSourceDao dataSourceDao;
    @Autowired
    FrTableService frTableService;
    /**
     * Consulted only by matchFormulaList, to decide whether just the "*" formulas are returned.
     */
    @Autowired
    IFrReportConfigurationService iFrReportConfigurationService;
    @Autowired
    IPaDbMetaService paDbMetaService;

    /**
     * 获取所有科目数据
     *
     * @param dataSourceQo
     * @return
     */
    public List<List<Map>> getAllAcoCode(DataSourceQo dataSourceQo) {
        // Returns exactly two row lists, the current one at index 0 and the comparison one at
        // index 1; either stays empty when no branch below matches the report code, report type or
        // fetch type. The four blocks are separate if statements, so a code that falls in more
        // than one lets the later block overwrite the lists. dataSourceQo is changed in place:
        // startPerd, endPerd and isIncludePeriod keep the last values set here, and fiscal is put
        // back after each year-report query, which is why callers that need their own periods pass
        // a clone.
        List<List<Map>> lists = new ArrayList<>();
        List<Map> resultListOne = new ArrayList<>();
        List<Map> resultListTwo = new ArrayList<>();
        commonMethodService.setacitemTypeByUp(dataSourceQo);
        // Accrual-type codes: the current list covers the report span and the comparison list the
        // same span one step earlier, a period earlier for a month report and a fiscal year
        // earlier for a year report.
        if (dataSourceQo.getReportCode().equals("fz_ywhdff_1") || dataSourceQo.getReportCode().equals("fz_dwglfy_1")
                || dataSourceQo.getReportCode().equals("fz_jyfy_1") || dataSourceQo.getReportCode().equals("fz_jyfy_2") ||
                dataSourceQo.getReportCode().equals("fz_qtfy")) {
            // Start and end are both perd, so a month report's first query covers that single
            // period; isIncludePeriod is set to 0 for these accrual queries and to 1 for the
            // balance queries below.
            dataSourceQo.setEndPerd(dataSourceQo.getPerd());
            dataSourceQo.setStartPerd(dataSourceQo.getPerd());
            dataSourceQo.setIsIncludePeriod(0);
            // The constant is on the left of equals, so a null unposted flag falls into the
            // posted-only branch instead of throwing.
            if (FrConstant.INCLUDEUNPOSTED.equals(dataSourceQo.getIsIncludeUnPosted())) {
                // getReportType() is dereferenced, so a null report type throws here; a type that
                // is neither MONTH_REPORT nor YEAR_REPORT leaves both lists empty.
                if (dataSourceQo.getReportType().equals(FrConstant.MONTH_REPORT)) {
                    resultListOne = etcDataSourceDao.getIncludeUnPostedAccrual(dataSourceQo);
                    // Example: perd 6 gives the current list for period 6 and the comparison list
                    // for period 5, both ends moved together so the second query is again a single
                    // period.
                    dataSourceQo.setStartPerd(dataSourceQo.getPerd() - 1);
                    dataSourceQo.setEndPerd(dataSourceQo.getPerd() - 1);
                    resultListTwo = etcDataSourceDao.getIncludeUnPostedAccrual(dataSourceQo);
                } else {
                    if (dataSourceQo.getReportType().equals(FrConstant.YEAR_REPORT)) {
                        // Year report: periods 1 to perd of this fiscal year, then the same span
                        // of the previous fiscal year; fiscal is restored right after so the
                        // caller and later queries see the report's own year again.
                        dataSourceQo.setStartPerd(1);
                        resultListOne = etcDataSourceDao.getIncludeUnPostedAccrual(dataSourceQo);
                        dataSourceQo.setFiscal(dataSourceQo.getFiscal() - 1);
                        resultListTwo = etcDataSourceDao.getIncludeUnPostedAccrual(dataSourceQo);
                        dataSourceQo.setFiscal(dataSourceQo.getFiscal() + 1);
                    }
                }
            } else {
                // Same period layout as the unposted branch above, using the posted-only accrual
                // query instead.
                if (dataSourceQo.getReportType().equals(FrConstant.MONTH_REPORT)) {
                    resultListOne = etcDataSourceDao.getPostedAccrual(dataSourceQo);
                    dataSourceQo.setStartPerd(dataSourceQo.getPerd() - 1);
                    dataSourceQo.setEndPerd(dataSourceQo.getPerd()  - 1);
                    resultListTwo = etcDataSourceDao.getPostedAccrual(dataSourceQo);
                } else {
                    if (dataSourceQo.getReportType().equals(FrConstant.YEAR_REPORT)) {
                        dataSourceQo.setStartPerd(1);
                        resultListOne = etcDataSourceDao.getPostedAccrual(dataSourceQo);
                        dataSourceQo.setFiscal(dataSourceQo.getFiscal()  - 1);
                        resultListTwo = etcDataSourceDao.getPostedAccrual(dataSourceQo);
                        dataSourceQo.setFiscal(dataSourceQo.getFiscal()  + 1);
                    }
                }
            }
        }
        // Balance-type codes: the current list is the FinalBal over periods 1 to perd with
        // isIncludePeriod 1, the comparison list the InitialBal read with endPerd forced to 1; the
        // report type is not consulted here.
        if (dataSourceQo.getReportCode().equals("fz_hbzj") || dataSourceQo.getReportCode().equals("fz_ch") || dataSourceQo.getReportCode().equals("fz_gdzc")
                || dataSourceQo.getReportCode().equals("fz_wxzc") || dataSourceQo.getReportCode().equals("fz_ggjcss") || dataSourceQo.getReportCode().equals("fz_stdlzc")) {
            dataSourceQo.setStartPerd(1);
            dataSourceQo.setEndPerd(dataSourceQo.getPerd());
            dataSourceQo.setIsIncludePeriod(1);
            if (FrConstant.INCLUDEUNPOSTED.equals(dataSourceQo.getIsIncludeUnPosted())) {
                resultListOne = etcDataSourceDao.getIncludeUnPostedFinalBal(dataSourceQo);
                // endPerd stays at 1 after this block, so the DataSourceQo handed back to the
                // caller no longer carries perd as its end period.
                dataSourceQo.setEndPerd(1);
                resultListTwo = etcDataSourceDao.getIncludeUnPostedInitialBal(dataSourceQo);
            } else {
                resultListOne = etcDataSourceDao.getPostedFinalBal(dataSourceQo);
                // 获取年初数据
                dataSourceQo.setEndPerd(1);
                resultListTwo = etcDataSourceDao.getPostedInitialBal(dataSourceQo);
            }
        }
        //利润表利用利润表的数据
        if (dataSourceQo.getReportCode().equals("income_cost") || dataSourceQo.getReportCode().equals("fz_bqff")|| dataSourceQo.getReportCode().equals("fz_bnyy")) {
            // Income statement codes, which the three-argument currentIncreseAndDecrese also
            // forces: a month report pairs the single period with periods 1 to perd of the same
            // year, e.g. perd 6 gives 6..6 and 1..6, and a year report compares 1..perd with the
            // prior fiscal year as above.
            dataSourceQo.setEndPerd(dataSourceQo.getPerd());
            dataSourceQo.setStartPerd(dataSourceQo.getPerd());
            dataSourceQo.setIsIncludePeriod(0);
            if (FrConstant.INCLUDEUNPOSTED.equals(dataSourceQo.getIsIncludeUnPosted())) {
                if (dataSourceQo.getReportType().equals(FrConstant.MONTH_REPORT)) {
                    resultListOne = etcDataSourceDao.getIncludeUnPostedAccrual(dataSourceQo);
                    // Only startPerd moves back to 1 while endPerd stays at perd, so the
                    // comparison list here is year-to-date rather than the previous period.
                    dataSourceQo.setStartPerd(1);
                    resultListTwo = etcDataSourceDao.getIncludeUnPostedAccrual(dataSourceQo);
                } else {
                    if (dataSourceQo.getReportType().equals(FrConstant.YEAR_REPORT)) {
                        dataSourceQo.setStartPerd(1);
                        resultListOne = etcDataSourceDao.getIncludeUnPostedAccrual(dataSourceQo);
                        dataSourceQo.setFiscal(dataSourceQo.getFiscal() - 1);
                        resultListTwo = etcDataSourceDao.getIncludeUnPostedAccrual(dataSourceQo);
                        dataSourceQo.setFiscal(dataSourceQo.getFiscal() + 1);
                    }
                }
            } else {
                if (dataSourceQo.getReportType().equals(FrConstant.MONTH_REPORT)) {
                    resultListOne = etcDataSourceDao.getPostedAccrual(dataSourceQo);
                    dataSourceQo.setStartPerd(1);
                    resultListTwo = etcDataSourceDao.getPostedAccrual(dataSourceQo);
                } else {
                    if (dataSourceQo.getReportType().equals(FrConstant.YEAR_REPORT)) {
                        dataSourceQo.setStartPerd(1);
                        resultListOne = etcDataSourceDao.getPostedAccrual(dataSourceQo);
                        dataSourceQo.setFiscal(dataSourceQo.getFiscal() - 1);
                        resultListTwo = etcDataSourceDao.getPostedAccrual(dataSourceQo);
                        dataSourceQo.setFiscal(dataSourceQo.getFiscal() + 1);
                    }
                }
            }
        }
        // Float report codes fill only the current list, chosen by fetch type; the comparison list
        // keeps whatever an earlier block left, empty for codes outside those groups. The isEmpty
        // check must reject a null fetch type, because switching on a null Integer throws
        // NullPointerException.
        if(EtcConstant.ETC_REPORT_FLOAT.contains(dataSourceQo.getReportCode()) && !StringUtil.isEmpty(dataSourceQo.getFecthType())){
            // addFetchType assigns 1, 5, 6 and 8. Here 1 and 7 read the current-period accrual (1
            // to perd for a year report), 2 to 4 the InitialBal over 1 to perd, 5 the InitialBal
            // at period 1 only, 6 the accrual of the period before perd and 8 the FinalBal over 1
            // to perd; any other value leaves the current list as it was.
            switch (dataSourceQo.getFecthType()){
                case 1:
                    dataSourceQo.setEndPerd(dataSourceQo.getPerd());
                    dataSourceQo.setStartPerd(dataSourceQo.getPerd());
                    dataSourceQo.setIsIncludePeriod(0);
                    if (FrConstant.INCLUDEUNPOSTED.equals(dataSourceQo.getIsIncludeUnPosted())) {
                        if (dataSourceQo.getReportType().equals(FrConstant.MONTH_REPORT)) {
                            resultListOne = etcDataSourceDao.getIncludeUnPostedAccrual(dataSourceQo);
                        } else {
                            if (dataSourceQo.getReportType().equals(FrConstant.YEAR_REPORT)) {
                                dataSourceQo.setStartPerd(1);
                                resultListOne = etcDataSourceDao.getIncludeUnPostedAccrual(dataSourceQo);
                            }
                        }
                    } else {
                        if (dataSourceQo.getReportType().equals(FrConstant.MONTH_REPORT)) {
                            resultListOne = etcDataSourceDao.getPostedAccrual(dataSourceQo);
                        } else {
                            if (dataSourceQo.getReportType().equals(FrConstant.YEAR_REPORT)) {
                                dataSourceQo.setStartPerd(1);
                                resultListOne = etcDataSourceDao.getPostedAccrual(dataSourceQo);
                            }
                        }
                    }
                    break;
                case 2:
                    //  1 ~ 报表期间
                    dataSourceQo.setStartPerd(1);
                    dataSourceQo.setEndPerd(dataSourceQo.getPerd());
                    dataSourceQo.setIsIncludePeriod(1);
                    if (FrConstant.INCLUDEUNPOSTED.equals(dataSourceQo.getIsIncludeUnPosted())) {
                        resultListOne = etcDataSourceDao.getIncludeUnPostedInitialBal(dataSourceQo);
                    } else {
                        resultListOne = etcDataSourceDao.getPostedInitialBal(dataSourceQo);
                    }
                    break;
                case 3:
                    dataSourceQo.setStartPerd(1);
                    dataSourceQo.setEndPerd(dataSourceQo.getPerd());
                    dataSourceQo.setIsIncludePeriod(1);
                    if (FrConstant.INCLUDEUNPOSTED.equals(dataSourceQo.getIsIncludeUnPosted())) {
                        resultListOne = etcDataSourceDao.getIncludeUnPostedInitialBal(dataSourceQo);
                    } else {
                        resultListOne = etcDataSourceDao.getPostedInitialBal(dataSourceQo);
                    }
                    break;
                case 4:
                    dataSourceQo.setStartPerd(1);
                    dataSourceQo.setEndPerd(dataSourceQo.getPerd());
                    dataSourceQo.setIsIncludePeriod(1);
                    if (FrConstant.INCLUDEUNPOSTED.equals(dataSourceQo.getIsIncludeUnPosted())) {
                        resultListOne = etcDataSourceDao.getIncludeUnPostedInitialBal(dataSourceQo);
                    } else {
                        resultListOne = etcDataSourceDao.getPostedInitialBal(dataSourceQo);
                    }
                    break;
                case 5:
                    dataSourceQo.setStartPerd(1);
                    // Case 5 pins both ends to period 1, so it reads the same InitialBal that the
                    // balance block above uses as its comparison list.
                    dataSourceQo.setEndPerd(1);
                    dataSourceQo.setIsIncludePeriod(1);
                    if (FrConstant.INCLUDEUNPOSTED.equals(dataSourceQo.getIsIncludeUnPosted())) {
                        resultListOne = etcDataSourceDao.getIncludeUnPostedInitialBal(dataSourceQo);
                    } else {
                        resultListOne = etcDataSourceDao.getPostedInitialBal(dataSourceQo);
                    }
                    break;
                case 6:
                    dataSourceQo.setEndPerd(dataSourceQo.getPerd());
                    dataSourceQo.setStartPerd(dataSourceQo.getPerd());
                    dataSourceQo.setIsIncludePeriod(0);
                    if (FrConstant.INCLUDEUNPOSTED.equals(dataSourceQo.getIsIncludeUnPosted())) {
                        if (dataSourceQo.getReportType().equals(FrConstant.MONTH_REPORT)) {
                            // Case 6 reads the single period before perd for month and year
                            // reports alike; e.g. perd 6 reads period 5 only.
                            dataSourceQo.setStartPerd(dataSourceQo.getPerd() - 1);
                            dataSourceQo.setEndPerd(dataSourceQo.getPerd() - 1);
                            resultListOne = etcDataSourceDao.getIncludeUnPostedAccrual(dataSourceQo);
                        } else {
                            if (dataSourceQo.getReportType().equals(FrConstant.YEAR_REPORT)) {
                                dataSourceQo.setStartPerd(dataSourceQo.getPerd() - 1);
                                dataSourceQo.setEndPerd(dataSourceQo.getPerd() - 1);
                                resultListOne = etcDataSourceDao.getIncludeUnPostedAccrual(dataSourceQo);
                            }
                        }
                    } else {
                        if (dataSourceQo.getReportType().equals(FrConstant.MONTH_REPORT)) {
                            dataSourceQo.setStartPerd(dataSourceQo.getPerd() - 1);
                            dataSourceQo.setEndPerd(dataSourceQo.getPerd() - 1);
                            resultListOne = etcDataSourceDao.getPostedAccrual(dataSourceQo);
                        } else {
                            if (dataSourceQo.getReportType().equals(FrConstant.YEAR_REPORT)) {
                                dataSourceQo.setStartPerd(dataSourceQo.getPerd() - 1);
                                dataSourceQo.setEndPerd(dataSourceQo.getPerd() - 1);
                                resultListOne = etcDataSourceDao.getPostedAccrual(dataSourceQo);
                            }
                        }
                    }
                    break;
                case 7:
                    dataSourceQo.setEndPerd(dataSourceQo.getPerd());
                    dataSourceQo.setStartPerd(dataSourceQo.getPerd());
                    dataSourceQo.setIsIncludePeriod(0);
                    if (FrConstant.INCLUDEUNPOSTED.equals(dataSourceQo.getIsIncludeUnPosted())) {
                        if (dataSourceQo.getReportType().equals(FrConstant.MONTH_REPORT)) {
                            resultListOne = etcDataSourceDao.getIncludeUnPostedAccrual(dataSourceQo);
                        } else {
                            if (dataSourceQo.getReportType().equals(FrConstant.YEAR_REPORT)) {
                                dataSourceQo.setStartPerd(1);
                                resultListOne = etcDataSourceDao.getIncludeUnPostedAccrual(dataSourceQo);
                            }
                        }
                    } else {
                        if (dataSourceQo.getReportType().equals(FrConstant.MONTH_REPORT)) {
                            resultListOne = etcDataSourceDao.getPostedAccrual(dataSourceQo);
                        } else {
                            if (dataSourceQo.getReportType().equals(FrConstant.YEAR_REPORT)) {
                                dataSourceQo.setStartPerd(1);
                                resultListOne = etcDataSourceDao.getPostedAccrual(dataSourceQo);
                            }
                        }
                    }
                    break;
                case 8:
                    dataSourceQo.setStartPerd(1);
                    dataSourceQo.setEndPerd(dataSourceQo.getPerd());
                    dataSourceQo.setIsIncludePeriod(1);
                    if (FrConstant.INCLUDEUNPOSTED.equals(dataSourceQo.getIsIncludeUnPosted())) {
                        // Case 8 makes the same FinalBal call over 1 to perd as the current list
                        // of the balance block.
                        resultListOne = etcDataSourceDao.getIncludeUnPostedFinalBal(dataSourceQo);
                    } else {
                        resultListOne = etcDataSourceDao.getPostedFinalBal(dataSourceQo);
                    }
                    break;
            }
        }
        // The order is fixed, current then comparison; the movement methods read only index 0,
        // while the getValueByFormula overloads read both results of getFormulaAmtList.
        lists.add(resultListOne);
        lists.add(resultListTwo);
        return lists;
    }

    /**
     * 当前增减金额
     *
     * @param frReportFormulas
     * @param dataSourceQo
     * @return
     */
    public List<BigDecimal> currentIncreseAndDecrese(List<FrReportFormula> frReportFormulas, DataSourceQo dataSourceQo, List<List<Map>> inAndDeValueMap, Map<String, Integer> codeLevelMap) {
        // Sums debit and credit movements into an increase and a decrease over every formula,
        // using the rows the caller already fetched in inAndDeValueMap instead of querying.
        // inAndDeValueMap must hold at least one list, because allAcoCode.get(0) is read for each
        // formula. Totals run across all formulas with no calc symbol applied, and the result is
        // always [increase, decrease], zeros when the list is empty.
        List<BigDecimal> currentIncreseAndDecreseList = new ArrayList<>();
        BigDecimal increaseAmt = BigDecimal.valueOf(0.0);
        BigDecimal decreaseAmt = BigDecimal.valueOf(0.0);
        if (StringUtil.isNotEmpty(frReportFormulas)) {
            for (FrReportFormula frReportFormula : frReportFormulas) {
                // dataSourceQo is replaced by what etcUtilService.acitemTypes returns, and that
                // object is the one filterDataByAcitem later reads for its atom-to-acitem map.
                dataSourceQo = etcUtilService.acitemTypes(dataSourceQo, frReportFormula);
                List<List<Map>> queryallAcoCode = new ArrayList<>();
                // 按同一主体 同一账户表查询
                for (List<Map> oneList : inAndDeValueMap) {
                    // A new list per source list keeps the positions, so index 0 still holds the
                    // current rows after filtering.
                    List<Map> filteredList = new ArrayList<>();
                    for (Map map : oneList) {
                        // A row is kept when the text commonMethodService.tenarayOperator gives
                        // for its ACO_CODE starts with the formula's account code; e.g. if that
                        // text is "100101", formula code "1001" keeps the row and "1002" drops it.
                        if (commonMethodService.tenarayOperator(FrTool.getKeyByUpOrLower(map, "ACO_CODE")).startsWith(frReportFormula.getAcoCode())) {
                            filteredList.add(map);
                        }
                    }
                    queryallAcoCode.add(filteredList);
                }
                List<List<Map>> allAcoCode = new ArrayList<>();
                for (List<Map> list : queryallAcoCode) {
                    // filterDataByAcitem may hand back the very list it was given when the formula
                    // sets no acitems condition.
                    list = filterDataByAcitem(list, frReportFormula, dataSourceQo, codeLevelMap);
                    allAcoCode.add(list);
                }
                // 按月份设置
                List<Map> currentMonthData = allAcoCode.get(0);
                // Only index 0, the current rows, feeds the movement; the comparison list is
                // filtered but never summed here.
                if (currentMonthData != null && currentMonthData.size() > 0) {
                    for (Map cmap : currentMonthData) {
                        Object accBal = FrTool.getKeyByUpOrLower(cmap, "ACC_BAL");
                        // A row with no ACC_BAL is counted as direction 1.
                        if (StringUtil.isEmpty(accBal)) {
                            accBal = 1;
                        }
                        // Direction 1 counts debit as increase and credit as decrease, -1 swaps
                        // them, and any other value adds nothing. Example: ACC_BAL -1 with DR 100
                        // and CR 30 adds 30 to increase and 100 to decrease. A non-numeric ACC_BAL
                        // throws NumberFormatException.
                        if ((Integer.valueOf(accBal.toString()) == 1)) {
                            // A missing DR_AMT or CR_AMT is read as "0.00" before being parsed.
                            increaseAmt = increaseAmt.add(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(cmap, "DR_AMT"), "0.00")));
                            decreaseAmt = decreaseAmt.add(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(cmap, "CR_AMT"), "0.00")));
                        } else {
                            if ((Integer.valueOf(accBal.toString()) == -1)) {
                                decreaseAmt = decreaseAmt.add(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(cmap, "DR_AMT"), "0.00")));
                                increaseAmt = increaseAmt.add(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(cmap, "CR_AMT"), "0.00")));
                            }
                        }
                    }
                }
            }
        }
        currentIncreseAndDecreseList.add(increaseAmt);
        currentIncreseAndDecreseList.add(decreaseAmt);
        return currentIncreseAndDecreseList;
    }

    /**
     * 当前增减金额
     *
     * @param frReportFormulas
     * @param dataSourceQo
     * @return
     */
    public List<BigDecimal> currentIncreseAndDecrese(List<FrReportFormula> frReportFormulas, DataSourceQo dataSourceQo, Map<String, Integer> codeLevelMap) {
        // Same movement totals as the overload above, but each formula fetches its own rows
        // through getAllAcoCode under the income_cost layout, on a deep clone carrying the
        // formula's fetch agency and account book. The caller's report code is swapped for
        // "income_cost" for the duration and put back just before returning.
        List<BigDecimal> currentIncreseAndDecreseList = new ArrayList<>();
        // Kept so it can be restored at the end; if deepClone fails, the RuntimeException leaves
        // "income_cost" on dataSourceQo.
        String reportCode = dataSourceQo.getReportCode();
        dataSourceQo.getReportType();
        BigDecimal increaseAmt = BigDecimal.valueOf(0.0);
        BigDecimal decreaseAmt = BigDecimal.valueOf(0.0);
        // Forcing this code sends getAllAcoCode down the income statement block, so for a month
        // report index 0 holds the report period alone.
        dataSourceQo.setReportCode("income_cost");
        if (frReportFormulas != null && frReportFormulas.size() > 0) {
            for (FrReportFormula frReportFormula : frReportFormulas) {
                dataSourceQo = etcUtilService.acitemTypes(dataSourceQo, frReportFormula);
                // The account code is set on dataSourceQo before cloning, so the clone carries it
                // into the query.
                dataSourceQo.setAcoCode(frReportFormula.getAcoCode());
                DataSourceQo cDataSourceQo = new DataSourceQo();
                try {
                    // The clone absorbs the period rewrites made by getAllAcoCode and the fetch
                    // codes set below, leaving dataSourceQo with the caller's periods; a clone
                    // failure is rethrown unchecked with only its message.
                    cDataSourceQo = dataSourceQo.deepClone();
                } catch (Exception e) {
                    e.printStackTrace();
                    throw  new RuntimeException(e.getMessage());
                }
                // The query runs for the formula's fetch account book and agency, not the report's
                // own; the adm code is not overridden in this method.
                cDataSourceQo.setAcbCode(frReportFormula.getFetchAcbCode());
                cDataSourceQo.setAgyCode(frReportFormula.getFetchAgyCode());
                // 获取所有科目数据
                List<List<Map>> queryallAcoCode = getAllAcoCode(cDataSourceQo);
                List<List<Map>> allAcoCode = new ArrayList<>();
                for (List<Map> list : queryallAcoCode) {
                    // Filtering reads the uncloned dataSourceQo for its atom-to-acitem map.
                    list = filterDataByAcitem(list, frReportFormula, dataSourceQo, codeLevelMap);
                    allAcoCode.add(list);
                }
                List<Map> currentMonthData = allAcoCode.get(0);
                if (currentMonthData != null && currentMonthData.size() > 0) {
                    for (Map cmap : currentMonthData) {
                        Object accBal = FrTool.getKeyByUpOrLower(cmap, "ACC_BAL");
                        if (StringUtil.isEmpty(accBal)) {
                            accBal = 1;
                        }
                        if ((Integer.valueOf(accBal.toString()) == 1)) {
                            increaseAmt = increaseAmt.add(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(cmap, "DR_AMT"), "0.00")));
                            decreaseAmt = decreaseAmt.add(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(cmap, "CR_AMT"), "0.00")));
                        } else {
                            if ((Integer.valueOf(accBal.toString()) == -1)) {
                                decreaseAmt = decreaseAmt.add(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(cmap, "DR_AMT"), "0.00")));
                                increaseAmt = increaseAmt.add(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(cmap, "CR_AMT"), "0.00")));
                            }
                        }
                    }
                }
            }
        }
        dataSourceQo.setReportCode(reportCode);
        currentIncreseAndDecreseList.add(increaseAmt);
        currentIncreseAndDecreseList.add(decreaseAmt);
        return currentIncreseAndDecreseList;
    }

    /**
     * 根据条件筛选数据
     *
     * @param sourceData
     * @param frReportFormula
     * @return
     */
    public List<Map> filterDataByAcitem(List<Map> sourceData, FrReportFormula frReportFormula, DataSourceQo dataSourceQo, Map<String, Integer> codeLevelMap) {
        // Keeps the rows that satisfy every acitem type named in the formula, where a row
        // satisfies a type when its TYPE_CODE column matches any listed code. codeLevelMap is read
        // on this first line, before any null check, so it must not be null; a missing ETC_IS_LEAF
        // entry gives -1. A null formula, null or empty rows, or blank acitems return sourceData
        // itself, not a copy.
        Integer isLeaf = Integer.valueOf(StringUtil.nvl(codeLevelMap.get(EtcConstant.ETC_IS_LEAF), "-1"));
        Map<String, Object> atom2AcitemMap;
        List<Map> filterList = new ArrayList<>();
        if (frReportFormula == null || sourceData == null) {
            return sourceData;
        } else if (sourceData.size() == 0) {
            return sourceData;
        } else {
            String acitem = frReportFormula.getAcitems();
            Map<String, String> setedAtom2acitemMap = dataSourceQo.getAtom2acitemMap();
            atom2AcitemMap = (Map<String, Object>) FrTool.frConditonVal(setedAtom2acitemMap, setedAtom2acitemMap, new HashMap<>());
            if (StringUtil.isNotEmpty(acitem)) {
                // acitems holds comma-separated entries of the form TYPE*code1_code2; e.g.
                // "T*01_02,U*A,T*03" becomes {T: [01, 02, 03], U: [A]}. An entry without "*" or
                // with nothing after it throws ArrayIndexOutOfBoundsException at typeAndCodes[1].
                String[] item = acitem.split(",");
                if (item.length > 0) {
                    Map<String, List> typeAndCodesMap = new HashMap<>();
                    for (int i = 0; i < item.length; i++) {
                        String it = item[i];
                        String[] typeAndCodes = it.split("\\*");
                        // Each raw type is looked up in the atom-to-acitem map and the found value
                        // is used as the column prefix; FrTool.frNvl falls back to the raw type
                        // name when the lookup yields nothing.
                        String type = FrTool.frNvl(FrTool.getKeyByUpOrLower(atom2AcitemMap, typeAndCodes[0]), typeAndCodes[0]).toString();
                        String codes = typeAndCodes[1];
                        String[] code = codes.split("_");
                        // Entries of the same type merge into one code list, so within a type the
                        // codes act as alternatives.
                        if (!typeAndCodesMap.containsKey(type)) {
                            List codeList = new ArrayList();
                            for (int j = 0; j < code.length; j++) {
                                codeList.add(code[j]);
                            }
                            typeAndCodesMap.put(type, codeList);
                        } else {
                            List list = typeAndCodesMap.get(type);
                            for (int j = 0; j < code.length; j++) {
                                list.add(code[j]);
                            }
                            typeAndCodesMap.put(type, list);
                        }
                    }
                    // keyTypes comes from etcUtilService.keyList and fixes the order in which
                    // types are tested for each row.
                    List<String> keyTypes = etcUtilService.keyList(typeAndCodesMap);

                    for (Map map : sourceData) {
                        boolean flag = true;
                        // With i below size the condition reduces to flag, so once a type fails,
                        // the remaining types are skipped and the row is dropped; types combine
                        // with AND.
                        for (int i = 0; i < keyTypes.size() && (i >= keyTypes.size() || flag); i++) {
                            List codes = typeAndCodesMap.get(keyTypes.get(i));
                            for (int ii = 0; ii < codes.size(); ii++) {
                                // The column is read through Map.get with the exact key TYPE +
                                // "_CODE"; a null or "*" value fails this type for every listed
                                // code.
                                Object queryValue = map.get(keyTypes.get(i) + "_CODE");
                                if (queryValue == null || queryValue.equals("*")) {
                                    flag = false;
                                } else {
                                    String code = keyTypes.get(i) + "*" + codes.get(ii);
                                    // A code whose TYPE*code entry in codeLevelMap equals the leaf
                                    // marker needs an exact match; a blank code, or one with a
                                    // different or no entry, matches by prefix, a blank code
                                    // therefore matching any value. Example: DEPT_CODE "0103"
                                    // against code "01" passes by prefix, but fails if
                                    // codeLevelMap maps "T*01" to the leaf marker.
                                    if (StringUtil.isEmpty(codes.get(ii)) || !isLeaf.equals(codeLevelMap.get(code)))//如果是末级 或集团有细到多少级 则查询出来是末级的 根据map获取到
                                    {
                                        if (queryValue.toString().startsWith(codes.get(ii).toString())) {
                                            // A match on any code ends the search for this type
                                            // with flag true; a miss leaves flag false until a
                                            // later code of the same type matches.
                                            flag = true;
                                            break;
                                        } else {
                                            flag = false;
                                        }
                                    } else {
                                        if (queryValue.toString().equals(codes.get(ii).toString())) {
                                            flag = true;
                                            break;
                                        } else {
                                            flag = false;
                                        }
                                    }
                                }
                            }
                        }
                        if (flag) {
                            filterList.add(map);
                        }
                    }
                    // The result is a new list, so sourceData itself is not modified.
                    return filterList;
                }
                // Reached when acitems holds only commas, for which split returns an empty array;
                // the rows then pass through unfiltered.
                return sourceData;
            }
            return sourceData;
        }
    }

    /**
     * 根据科目编码、取数规则获取公式计算结果
     *
     * @param frReportFormula
     * @return
     */
    public List<BigDecimal> getValueByFormula(FrReportFormula frReportFormula, DataSourceQo dataSourceQo, List<List<Map>> allSameAgyAcb, Map<String, Integer> codeLevelMap) {
        // Evaluates one formula into [current, comparison] amounts, each multiplied by the
        // formula's calc symbol; a null formula gives [0.0, 0.0]. When the formula's fetch agency
        // and account book equal the report's, or are "*", rows come from the already fetched
        // allSameAgyAcb; otherwise it queries afresh on a copy of dataSourceQo. Example: sums of
        // 200 and 50 with calc symbol -1 return [-200, -50].
        List<BigDecimal> result = new LinkedList<>();
        BigDecimal totalAmtOne = BigDecimal.valueOf(0.0);
        BigDecimal totalAmtTwo = BigDecimal.valueOf(0.0);
        if (frReportFormula != null) {
            //查询到所有满足账户公式信息的值 进行遍历
            List<List<Map>> queryallAcoCode = new ArrayList<>();
            // getAgyCode and getAcbCode are dereferenced, and equals("*") is called on both fetch
            // codes when they differ, so dataSourceQo and the formula must each carry both codes.
            if ((dataSourceQo.getAgyCode().equals(frReportFormula.getFetchAgyCode()) || frReportFormula.getFetchAgyCode().equals("*"))
                    && (dataSourceQo.getAcbCode().equals(frReportFormula.getFetchAcbCode()) || frReportFormula.getFetchAcbCode().equals("*"))) {
                // Each list of allSameAgyAcb keeps its position, so the current and comparison
                // rows stay at index 0 and 1 after the account-code prefix filter.
                for (List<Map> oneList : allSameAgyAcb) {
                    List<Map> filteredList = new ArrayList<>();
                    for (Map map : oneList) {
                        if (commonMethodService.tenarayOperator(FrTool.getKeyByUpOrLower(map, "ACO_CODE")).startsWith(frReportFormula.getAcoCode())) {
                            filteredList.add(map);
                        }
                    }
                    queryallAcoCode.add(filteredList);
                }
            } else {
                // This branch uses the class's own acitemTypes, which records on dataSourceQo the
                // distinct types named in acitems; the preloaded branch above skips that step.
                dataSourceQo = acitemTypes(dataSourceQo, frReportFormula);
                dataSourceQo.setAcoCode(frReportFormula.getAcoCode());
                DataSourceQo cDataSourceQo = new DataSourceQo();
                try {
                    // BeanUtils.copyProperties takes the destination first, so the new
                    // cDataSourceQo is filled from dataSourceQo and getAllAcoCode rewrites periods
                    // on the copy only; reflection failures are rethrown unchecked.
                    BeanUtils.copyProperties(cDataSourceQo, dataSourceQo);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    e.printStackTrace();
                    throw  new RuntimeException(e.getMessage());
                }
                cDataSourceQo.setAcbCode(frReportFormula.getFetchAcbCode());
                cDataSourceQo.setAgyCode(frReportFormula.getFetchAgyCode());
                // Unlike the three-argument currentIncreseAndDecrese, the fetch adm code is
                // applied as well, so the query is scoped by all three fetch codes.
                cDataSourceQo.setAdmCode(frReportFormula.getFetchAdmCode());
                // 获取所有科目数据
                queryallAcoCode = getAllAcoCode(cDataSourceQo);
            }


            // Filtering reads the uncloned dataSourceQo for its atom-to-acitem map.
            List<List<Map>> allAcoCode = new ArrayList<>();
            for (List<Map> list : queryallAcoCode) {
                list = filterDataByAcitem(list, frReportFormula, dataSourceQo, codeLevelMap);
                allAcoCode.add(list);
            }
            // getFormulaAmtList returns one amount per list, or two zeros when it adds none;
            // getAllAcoCode always yields two lists, but preloaded data must also hold at least
            // two, or get(1) below throws.
            List<BigDecimal> formulaAmtList = getFormulaAmtList(frReportFormula, allAcoCode, dataSourceQo);

            // getCalcSymbo is turned into a BigDecimal, so it must be numeric; a null value
            // throws.
            totalAmtOne = totalAmtOne.add(formulaAmtList.get(0).multiply(new BigDecimal(frReportFormula.getCalcSymbo())));
            totalAmtTwo = totalAmtTwo.add(formulaAmtList.get(1).multiply(new BigDecimal(frReportFormula.getCalcSymbo())));
        }
        result.add(totalAmtOne);
        result.add(totalAmtTwo);
        return result;
    }

    /**
     * 根据科目编码、取数规则获取公式计算结果
     *
     * @param frReportFormula
     * @return
     */
    public List<BigDecimal> getValueByFormula(FrReportFormula frReportFormula, DataSourceQo dataSourceQo, Map<String, Integer> codeLevelMap) {
        // Same evaluation as the overload above, but it always queries, on a deep clone that
        // carries the formula's fetch agency, account book and adm code.
        List<BigDecimal> result = new LinkedList<>();
        BigDecimal totalAmtOne = BigDecimal.valueOf(0.0);
        BigDecimal totalAmtTwo = BigDecimal.valueOf(0.0);
        if (frReportFormula != null) {
            //查询到所有满足账户公式信息的值 进行遍历
            List<List<Map>> queryallAcoCode = new ArrayList<>();
            dataSourceQo = acitemTypes(dataSourceQo, frReportFormula);
            dataSourceQo.setAcoCode(frReportFormula.getAcoCode());
            // The clone takes the period rewrites of getAllAcoCode, leaving the caller's
            // dataSourceQo on its own periods.
            DataSourceQo cDataSourceQo = dataSourceQo.deepClone();
            cDataSourceQo.setAcbCode(frReportFormula.getFetchAcbCode());
            cDataSourceQo.setAgyCode(frReportFormula.getFetchAgyCode());
            cDataSourceQo.setAdmCode(frReportFormula.getFetchAdmCode());
            // 获取所有科目数据
            queryallAcoCode = getAllAcoCode(cDataSourceQo);

            List<List<Map>> allAcoCode = new ArrayList<>();
            for (List<Map> list : queryallAcoCode) {
                list = filterDataByAcitem(list, frReportFormula, dataSourceQo, codeLevelMap);
                allAcoCode.add(list);
            }
            List<BigDecimal> formulaAmtList = getFormulaAmtList(frReportFormula, allAcoCode, dataSourceQo);

            totalAmtOne = totalAmtOne.add(formulaAmtList.get(0).multiply(new BigDecimal(frReportFormula.getCalcSymbo())));
            totalAmtTwo = totalAmtTwo.add(formulaAmtList.get(1).multiply(new BigDecimal(frReportFormula.getCalcSymbo())));
        }
        result.add(totalAmtOne);
        result.add(totalAmtTwo);
        return result;
    }

    /**
     * 取数规则
     *
     * @param frReportFormula
     * @return fetchRuleList
     */
    public List<BigDecimal> getFormulaAmtList(FrReportFormula frReportFormula, List<List<Map>> allAcoCode, DataSourceQo dataSourceQo) {
        // Reduces each row list to CR_AMT, DR_AMT and FIN_AMT totals and then to one amount chosen
        // by fetchRule, one result per list in order. For the report codes listed below, the rule
        // picks one side as it is: -1 credit, 1 debit, 0 final amount; for other codes -1 is
        // credit minus debit and 1 debit minus credit. Example: CR 500 and DR 120 with rule -1
        // give 500 for fz_sysr and 380 for any code outside the list.
        ArrayList<BigDecimal> resultList = new ArrayList<>();
        // fetchRule must be non-null, since equals is called on it for every list; a rule other
        // than -1, 0 or 1 adds nothing.
        Integer fetchRule = frReportFormula.getFetchRule();
        List<Map> dataList = new LinkedList<>();
        for (List<Map> maps : allAcoCode) {
            // One map per list holds the three totals; a missing amount in a row counts as "0.00".
            Map linkedMap = new LinkedHashMap();
            BigDecimal fin_amt = BigDecimal.valueOf(0.0);
            BigDecimal cr_amt = BigDecimal.valueOf(0.0);
            BigDecimal dr_amt = BigDecimal.valueOf(0.0);
            for (Map map : maps) {
                cr_amt = cr_amt.add(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(map, "CR_AMT"), "0.00")));
                dr_amt = dr_amt.add(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(map, "DR_AMT"), "0.00")));
                fin_amt = fin_amt.add(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(map, "FIN_AMT"), "0.00")));
            }
            linkedMap.put("CR_AMT", cr_amt);
            linkedMap.put("DR_AMT", dr_amt);
            linkedMap.put("FIN_AMT", fin_amt);
            dataList.add(linkedMap);
        }
        // forEach keeps the list order, so the result for allAcoCode index 0 comes first.
        dataList.forEach(linkmap -> {
            if (dataSourceQo.getReportCode().equals("fz_sysr") || dataSourceQo.getReportCode().equals("fz_ftj") || dataSourceQo.getReportCode().equals("fz_qtsr")
                    || dataSourceQo.getReportCode().equals("fz_ywhdff_1") || dataSourceQo.getReportCode().equals("fz_ywhdff_2") || dataSourceQo.getReportCode().equals("fz_dwglfy_1")
                    || dataSourceQo.getReportCode().equals("fz_dwglfy_2") || dataSourceQo.getReportCode().equals("fz_jyfy_1") || dataSourceQo.getReportCode().equals("fz_jyfy_2")
                    || dataSourceQo.getReportCode().equals("fz_qtfy")) {
                if (fetchRule.equals(-1)) {
                    resultList.add(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(linkmap, "CR_AMT"), "0.00")));
                } else if ((fetchRule.equals(1))) {
                    resultList.add(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(linkmap, "DR_AMT"), "0.00")));
                } else if ((fetchRule.equals(0))) {
                    // The final amount is taken as its summed total, with no netting, under every
                    // report code.
                    resultList.add((BigDecimal) FrTool.getKeyByUpOrLower(linkmap, "FIN_AMT"));
                }
            } else {
                if (fetchRule.equals(-1)) {
                    resultList.add(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(linkmap, "CR_AMT"), "0.00"))
                            .subtract(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(linkmap, "DR_AMT"), "0.00"))));
                } else if ((fetchRule.equals(1))) {
                    resultList.add(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(linkmap, "DR_AMT"), "0.00"))
                            .subtract(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(linkmap, "CR_AMT"), "0.00"))));
                } else if ((fetchRule.equals(0))) {
                    resultList.add((BigDecimal) FrTool.getKeyByUpOrLower(linkmap, "FIN_AMT"));
                }
            }
        });
        // When nothing was added, because allAcoCode was empty or the rule matched none of -1, 0
        // and 1, two zeros are returned so callers can still read index 0 and 1; a list with one
        // entry is returned as it is.
        if (!StringUtil.isNotEmpty(resultList)) {
            resultList.add(BigDecimal.valueOf(0.0));
            resultList.add(BigDecimal.valueOf(0.0));
        }
        return resultList;
    }

    /**
     * 获取公式编码类型list等
     *
     * @param dataSourceQo
     * @param frReportFormula
     * @return
     */
    public DataSourceQo acitemTypes(DataSourceQo dataSourceQo, FrReportFormula frReportFormula) {
        // Records on dataSourceQo the distinct acitem types of the formula, or an empty list when
        // acitems is blank, and returns the same object it changed. Example: "T*01_02,U*A,T*03"
        // sets [T, U].
        String acitems = frReportFormula.getAcitems();
        if (StringUtil.isEmpty(acitems)) {
            dataSourceQo.setAcitemTypes(new ArrayList<>());
        } else {
            dataSourceQo.setAcitemTypes(getAcitemTypes(acitems));
        }
        return dataSourceQo;
    }

    /**
     * Splits on commas and keeps the part before "*" of each entry that splits into exactly two
     * parts, first occurrence only, in order of appearance; entries such as "T" or "A*B*C" are
     * skipped.
     */
    public List<String> getAcitemTypes(String acitems) {
        List<String> acitemList = new ArrayList<>();
        String[] item = acitems.split(",");
        if (StringUtil.isNotEmpty(item)) {
            for (int i = 0; i < item.length; i++) {
                String it = item[i];
                String[] typeAndCodes = it.split("\\*");
                if (typeAndCodes.length == 2) {
                    String type = typeAndCodes[0];
                    if (!acitemList.contains(type)) {
                        acitemList.add(type);
                    }
                }

            }
        }
        return acitemList;
    }


    /**
     * 当前新增减浮动金额
     *
     * @param dataSourceQo
     * @param frReportFormula
     * @param inFloatAndDeValue
     * @param index
     * @param codeLevelMap
     * @return
     */
    public BigDecimal currentFloatIncreseAndDecrese(DataSourceQo dataSourceQo, FrReportFormula frReportFormula, List<Map> inFloatAndDeValue, Integer index, Map<String, Integer> codeLevelMap) {
        // Sums one side of the movement of a floating row for one formula: an index equal to
        // EtcConstant.ETC_ZERO takes debit for direction 1 and credit for -1, and any other index
        // takes the opposite side. Rows come only from inFloatAndDeValue, and only when the
        // formula's fetch agency and account book equal the report's or are "*"; otherwise the
        // result is 0.00 and nothing is queried. Example: ETC_ZERO index, ACC_BAL -1 and CR 40 add
        // 40.
        BigDecimal decimal = new BigDecimal("0.00");
        // A null or empty formula returns 0.00 at once.
        if (!StringUtil.isEmpty(frReportFormula)) {
            // etcUtilService.acitemTypes replaces dataSourceQo here, unlike getValueByFormula,
            // which uses this class's own method.
            dataSourceQo = etcUtilService.acitemTypes(dataSourceQo, frReportFormula);
            List<Map> queryallAcoCode = new ArrayList<>();
            if ((frReportFormula.getFetchAgyCode().equals(dataSourceQo.getAgyCode()) || frReportFormula.getFetchAgyCode().equals("*"))
                    && (frReportFormula.getFetchAcbCode().equals(dataSourceQo.getAcbCode()) || frReportFormula.getFetchAcbCode().equals("*"))) {
                for (Map map : inFloatAndDeValue) {
                    // matchAco returns false for an empty account-code list, so a formula without
                    // account codes selects nothing here, unlike getFloatValueByFormula, which
                    // then takes every row.
                    if (matchAco((String) FrTool.getKeyByUpOrLower(map, "ACO_CODE"), frReportFormula.getAcoCodeList())) {
                        queryallAcoCode.add(map);
                    }
                }

            }
            // acitems is split on "=" into groups applied one after another through
            // filterDataByAcitem with a temporary formula, so a row must pass every group.
            // Example: "T*01_02=T*0101" keeps a row only if its T_CODE matches 01 or 02 and also
            // matches 0101.
            if (StringUtil.isNotEmpty(frReportFormula.getAcitems())) {
                String[] item = frReportFormula.getAcitems().split("=");
                for (int i = 0; i < item.length; i++) {
                    FrReportFormula frReport = new FrReportFormula();
                    frReport.setAcitems(item[i]);
                    queryallAcoCode = filterDataByAcitem(queryallAcoCode, frReport, dataSourceQo, codeLevelMap);
                }
            }
            if (StringUtil.isNotEmpty(queryallAcoCode)) {
                for (Map cmap : queryallAcoCode) {
                    Object accBal = FrTool.getKeyByUpOrLower(cmap, "ACC_BAL");
                    if (StringUtil.isEmpty(accBal)) {
                        accBal = 1;
                    }
                    // The constant is on the left of equals, so a null index takes the else branch
                    // and sums the opposite side.
                    if (EtcConstant.ETC_ZERO.equals(index)) {
                        if ((Integer.valueOf(accBal.toString()) == 1)) {
                            decimal = decimal.add(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(cmap, "DR_AMT"), "0.00")));
                        } else {
                            if ((Integer.valueOf(accBal.toString()) == -1)) {
                                decimal = decimal.add(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(cmap, "CR_AMT"), "0.00")));
                            }
                        }
                    } else {
                        if ((Integer.valueOf(accBal.toString()) == 1)) {
                            decimal = decimal.add(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(cmap, "CR_AMT"), "0.00")));
                        } else {
                            if ((Integer.valueOf(accBal.toString()) == -1)) {
                                decimal = decimal.add(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(cmap, "DR_AMT"), "0.00")));
                            }
                        }
                    }
                }
            }

        }
        return decimal;
    }

    /**
     * 根据科目编码、取数规则获取浮动公式计算结果
     *
     * @param dataSourceQo
     * @param newFormulaList
     * @param allValueSource
     * @return
     */
    public BigDecimal getFloatValueByFormula(DataSourceQo dataSourceQo, List<FrReportFormula> newFormulaList, Map allValueSource, Integer index, Map<String, Integer> codeLevelMap) {
        // Adds up the floating amounts of all formulas for one cell. allValueSource maps each
        // fetch type to a list whose element 0 holds the rows fetched for that type, and formulas
        // with no fetch type or no rows for it are skipped. Fetch type 1 is summed as one movement
        // side through currentFloatIncreseAndDecrese with the given index; every other type is
        // reduced by fetch rule in getFloatFormulaAmtList. An empty allValueSource returns 0.00.
        BigDecimal decimal = new BigDecimal("0.00");
        //查询到所有满足账户公式信息的值 进行遍历
        if (!StringUtil.isNotEmpty(allValueSource)) {
            return decimal;
        }
        if (StringUtil.isNotEmpty(newFormulaList)) {
            for (FrReportFormula frReportFormula : newFormulaList) {
                // The formula's Integer fetch type is the lookup key, so a map keyed by the String
                // "1" would find nothing and the formula would be skipped.
                if (StringUtil.isEmpty(frReportFormula.getFetchType()) || StringUtil.isEmpty(allValueSource.get(frReportFormula.getFetchType()))) {
                    continue;
                } else {
                    if (frReportFormula.getFetchType() == 1) {
                        // Fetch type 1 reads only element 0 of its list, and the index decides
                        // which movement side is summed.
                        decimal = decimal.add(currentFloatIncreseAndDecrese(dataSourceQo, frReportFormula, (List<Map>) ((List) allValueSource.get(frReportFormula.getFetchType())).get(0), index, codeLevelMap));
                    } else {
                        List<Map> acoCodeValue = (List<Map>) ((List) allValueSource.get(frReportFormula.getFetchType())).get(0);
                        List<Map> queryallAcoCode = new ArrayList<>();
                        // A fetch agency or account book that does not match leaves the list
                        // empty, which getFloatFormulaAmtList turns into zero.
                        if ((frReportFormula.getFetchAgyCode().equals(dataSourceQo.getAgyCode()) || frReportFormula.getFetchAgyCode().equals("*"))
                                && (frReportFormula.getFetchAcbCode().equals(dataSourceQo.getAcbCode()) || frReportFormula.getFetchAcbCode().equals("*"))) {
                            // When the formula lists no account codes, every row of its fetch type
                            // is taken.
                            if (StringUtil.isNotEmpty(frReportFormula.getAcoCodeList())) {
                                for (Map map : acoCodeValue) {
                                    if (matchAco((String) FrTool.getKeyByUpOrLower(map, "ACO_CODE"), frReportFormula.getAcoCodeList())) {
                                        queryallAcoCode.add(map);
                                    }
                                }
                            } else {
                                // queryallAcoCode then refers to the list inside allValueSource;
                                // filterDataByAcitem builds a new list when it filters, so that
                                // source list is not modified.
                                queryallAcoCode = acoCodeValue;
                            }
                        }
                        if (StringUtil.isNotEmpty(frReportFormula.getAcitems())) {
                            String[] item = frReportFormula.getAcitems().split("=");
                            for (int i = 0; i < item.length; i++) {

                                FrReportFormula acitemFilter = new FrReportFormula();
                                acitemFilter.setAcitems(item[i]);
                                queryallAcoCode = filterDataByAcitem(queryallAcoCode, acitemFilter, dataSourceQo, codeLevelMap);
                            }
                        }
                        decimal = decimal.add(getFloatFormulaAmtList(frReportFormula, queryallAcoCode, dataSourceQo));
                    }
                }
            }
        }
        return decimal;
    }

    /**
     * True when some non-blank code in acoCodeList is a prefix of the text
     * commonMethodService.tenarayOperator gives for mapAco; a blank mapAco or an empty list gives
     * false. Example: if that text is "100101", the list ["2001", "1001"] passes on its second
     * entry.
     */
    public Boolean matchAco(String mapAco, List<String> acoCodeList) {
        Boolean isPass = false;
        if (StringUtil.isNotEmpty(mapAco) && StringUtil.isNotEmpty(acoCodeList)) {
            for (String code : acoCodeList) {
                if (StringUtil.isNotEmpty(code)) {
                    if (commonMethodService.tenarayOperator(mapAco).startsWith(code)) {
                        isPass = true;
                        break;
                    }
                }
            }
        }
        return isPass;
    }

    /**
     * 获取浮动金额
     *
     * @param frReportFormula
     * @param queryallAcoCode
     * @param dataSourceQo
     * @return
     */
    public BigDecimal getFloatFormulaAmtList(FrReportFormula frReportFormula, List<Map> queryallAcoCode, DataSourceQo dataSourceQo) {
        // Single-list form of getFormulaAmtList: totals CR_AMT, DR_AMT and FIN_AMT of the rows,
        // then picks one amount by fetchRule, which defaults to 0 (final amount) when empty.
        // Outside the listed report codes, rules -2 and 2 act like -1 and 1; inside them, or for
        // any other rule, nothing is picked and 0.0 is returned. Example: CR 300 and DR 100 with
        // rule 2 on a code outside the list give -200.
        BigDecimal decimal = BigDecimal.valueOf(0.0);
        Integer fetchRule = frReportFormula.getFetchRule();
        if (StringUtil.isEmpty(fetchRule)) {
            fetchRule = 0;
        }
        Map linkmap = new LinkedHashMap();
        BigDecimal fin_amt = BigDecimal.valueOf(0.0);
        BigDecimal cr_amt = BigDecimal.valueOf(0.0);
        BigDecimal dr_amt = BigDecimal.valueOf(0.0);
        for (Map map : queryallAcoCode) {
            cr_amt = cr_amt.add(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(map, "CR_AMT"), "0.00")));
            dr_amt = dr_amt.add(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(map, "DR_AMT"), "0.00")));
            fin_amt = fin_amt.add(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(map, "FIN_AMT"), "0.00")));
        }
        linkmap.put("CR_AMT", cr_amt);
        linkmap.put("DR_AMT", dr_amt);
        linkmap.put("FIN_AMT", fin_amt);
        if (dataSourceQo.getReportCode().equals("fz_sysr") || dataSourceQo.getReportCode().equals("fz_ftj") || dataSourceQo.getReportCode().equals("fz_qtsr")
                || dataSourceQo.getReportCode().equals("fz_ywhdff_1") || dataSourceQo.getReportCode().equals("fz_ywhdff_2") || dataSourceQo.getReportCode().equals("fz_dwglfy_1")
                || dataSourceQo.getReportCode().equals("fz_dwglfy_2") || dataSourceQo.getReportCode().equals("fz_jyfy_1") || dataSourceQo.getReportCode().equals("fz_jyfy_2")
                || dataSourceQo.getReportCode().equals("fz_qtfy")) {
            if (fetchRule.equals(-1)) {
                decimal = new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(linkmap, "CR_AMT"), "0.00"));
            } else if ((fetchRule.equals(1))) {
                decimal = new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(linkmap, "DR_AMT"), "0.00"));
            } else if ((fetchRule.equals(0))) {
                decimal = (BigDecimal) FrTool.getKeyByUpOrLower(linkmap, "FIN_AMT");
            }
        } else {
            if (fetchRule.equals(-1) || fetchRule.equals(-2)) {
                decimal = new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(linkmap, "CR_AMT"), "0.00"))
                        .subtract(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(linkmap, "DR_AMT"), "0.00")));
            } else if ((fetchRule.equals(1)) || fetchRule.equals(2)) {
                decimal = new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(linkmap, "DR_AMT"), "0.00"))
                        .subtract(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(linkmap, "CR_AMT"), "0.00")));
            } else if ((fetchRule.equals(0))) {
                decimal = (BigDecimal) FrTool.getKeyByUpOrLower(linkmap, "FIN_AMT");
            }
        }
        return decimal;
    }

    /**
     * 保存账表数据
     *
     * @param fixeValue
     * @param dataSourceQo
     */
    public void saveEtcSql(List<Map> fixeValue, DataSourceQo dataSourceQo) {
        // Replaces one period's rows of the table named by the report code, first with a delete
        // scoped by agency, account book, fiscal year, report type, mof_div_code, optional adm
        // code and bzq = perd, then with a single multi-row insert. With no rows it returns before
        // either statement runs, so existing data stays. Column order comes from the first row's
        // key set, and every row is written in that order.
        Boolean isOracle = DBUtil.isOracle();
        StringBuffer strSql = new StringBuffer("insert into ");
        strSql.append(dataSourceQo.getReportCode()).append(" ");
        StringBuffer keySql = new StringBuffer();
        if (StringUtil.isNotEmpty(fixeValue)) {
            keySql.append("(");
            List<Object> keyList = new ArrayList<>();
            // Columns come only from the first row; a key missing in a later row is written as
            // null, and extra keys in later rows are ignored.
            for (Object key : fixeValue.get(0).keySet()) {
                keySql.append(key.toString()).append(",");
                keyList.add(key);
            }
            keySql = new StringBuffer(FrTool.removeComma(keySql.toString()));
            keySql.append(") ");
            strSql.append(keySql);
            // Oracle gets "insert into t (cols) select ... from dual union all select ... from
            // dual", built below, and other databases get "insert into t (cols) VALUES
            // (...),(...)".
            if (!isOracle) {
                strSql.append(" VALUES ");
            }
            for (Map map : fixeValue) {
                StringBuffer valueSql = new StringBuffer();
                if (isOracle) {
                    valueSql.append(" ( select ");
                } else {
                    valueSql.append(" (");
                }
                for (Object key : keyList) {
                    Object value = map.get(key);
                    // These three columns are written without quotes, so their values must be
                    // numeric; a null one is appended by StringBuffer as the text null. Keys are
                    // compared with exact case, so an upper-case FISCAL would be quoted.
                    if ("fiscal".equals(key) || "bzq".equals(key) || "disp_order".equals(key)) {
                        valueSql.append(value).append(",");
                    } else {
                        // Empty values become SQL null; everything else is quoted after escapeSql.
                        if (StringUtil.isEmpty(value)) {
                            valueSql.append("null").append(",");
                        } else {
                            valueSql.append("'").append(escapeSql(value)).append("',");
                        }
                    }
                }
                valueSql = new StringBuffer(FrTool.removeComma(valueSql.toString()));
                if (isOracle) {
                    // Every row ends with "union all" here, and the trailing one is removed after
                    // the loop by FrTool.removeEncString.
                    valueSql.append(" from dual) union all");
                } else {
                    valueSql.append("),");
                }
                strSql.append(valueSql);
            }
            if (isOracle) {
                strSql = new StringBuffer(FrTool.removeEncString(strSql.toString(), "union all"));
            } else {
                // For the VALUES form, the comma after the last value group is removed.
                strSql = new StringBuffer(FrTool.removeComma(strSql.toString()));
            }
            strSql.append(";");
        }
        // Codes are quoted after escapeSql, while fiscal, rptype and bzq are appended as bare
        // numbers.
        String deleteSql = " delete from  " + dataSourceQo.getReportCode()
                + " where agy_code = '" + escapeSql(dataSourceQo.getAgyCode()) + "'"
                + " and acb_code = '" + escapeSql(dataSourceQo.getAcbCode()) + "'"
                + " and fiscal = " + dataSourceQo.getFiscal()
                + " and rptype = " + dataSourceQo.getReportType()
                + " and mof_div_code = '" + escapeSql(dataSourceQo.getMofDivCode()) + "'";
        if (StringUtil.isNotEmpty(dataSourceQo.getAdmCode())) {
            deleteSql += " and adm_code ='" + escapeSql(dataSourceQo.getAdmCode()) + "' ";
        }
        deleteSql += " and bzq =" + dataSourceQo.getPerd();
        // An empty list stops here, after the delete text is built but before it runs.
        if (!StringUtil.isNotEmpty(fixeValue)) {
            return;
        }
        // The delete runs before the insert, so rows saved earlier under the same scope are
        // removed before the new ones go in; the two statements are separate DAO calls.
        dataSourceDao.deleteSql(deleteSql);
        dataSourceDao.insertSql(strSql.toString());
    }


    /**
     * @return java.util.Map
     * @Description 连接列值
     */
    public Map jointValueMap(List<Map> tableStructure, FrReportItem frReportItem, DataSourceQo dataSourceQo, List<BigDecimal> valueByFormula) {
        // Builds one table row keyed by column name, placing values by their position in
        // tableStructure, whose entries carry a column_name. With n columns and size = n - 3, the
        // first seven columns take agency, account book, adm code, fiscal, report type, perd and
        // item name, and the last four take display order, a new UUID, item id and mof_div_code.
        // Value columns sit just before those four. Example: n = 16 gives size 13, values in 8 to
        // 11 for REPORT_NUM 4, display order 12, UUID 13, item id 14, mof_div_code 15.
        Map map = new HashMap<>();
        if (!StringUtil.isNotEmpty(tableStructure)) {
            return map;
        }
        // Value and trailing columns are counted from the end and the first seven from the start,
        // so the table must keep both ends in this layout.
        Integer size = tableStructure.size() - 3;
        if (StringUtil.isNotEmpty(valueByFormula)) {

            // REPORT_NUM gives the number of value columns: 1 fills size-2, 2 fills size-3 and
            // size-2, and 4 or 5 fill size-5 to size-2. A code missing from REPORT_NUM throws when
            // its null is unboxed, and any other count writes no value column.
            switch (EtcConstant.REPORT_NUM.get(dataSourceQo.getReportCode())) {
                case 1:
                    map.put(FrTool.getKeyByUpOrLower(tableStructure.get(size - 2), "column_name"), valueByFormula.get(0));
                    break;
                case 2:
                    // Formula results go in column order, index 0 in the leftmost value column;
                    // counts 4 and 5 need at least four results.
                    map.put(FrTool.getKeyByUpOrLower(tableStructure.get(size - 3), "column_name"), valueByFormula.get(0));
                    map.put(FrTool.getKeyByUpOrLower(tableStructure.get(size - 2), "column_name"), valueByFormula.get(1));
                    break;
                case 4:
                case 5:
                    map.put(FrTool.getKeyByUpOrLower(tableStructure.get(size - 5), "column_name"), valueByFormula.get(0));
                    map.put(FrTool.getKeyByUpOrLower(tableStructure.get(size - 4), "column_name"), valueByFormula.get(1));
                    map.put(FrTool.getKeyByUpOrLower(tableStructure.get(size - 3), "column_name"), valueByFormula.get(2));
                    map.put(FrTool.getKeyByUpOrLower(tableStructure.get(size - 2), "column_name"), valueByFormula.get(3));

                    break;
            }
        } else {
            // Without formula results, the item's own field values fill the same positions, field1
            // in the leftmost value column.
            switch (EtcConstant.REPORT_NUM.get(dataSourceQo.getReportCode())) {
                case 1:
                    map.put(FrTool.getKeyByUpOrLower(tableStructure.get(size - 2), "column_name"), frReportItem.getField1());
                    break;
                case 2:
                    map.put(FrTool.getKeyByUpOrLower(tableStructure.get(size - 2), "column_name"), frReportItem.getField2());
                    map.put(FrTool.getKeyByUpOrLower(tableStructure.get(size - 3), "column_name"), frReportItem.getField1());
                    break;
                case 4:
                case 5:
                    map.put(FrTool.getKeyByUpOrLower(tableStructure.get(size - 5), "column_name"), frReportItem.getField1());
                    map.put(FrTool.getKeyByUpOrLower(tableStructure.get(size - 4), "column_name"), frReportItem.getField2());
                    map.put(FrTool.getKeyByUpOrLower(tableStructure.get(size - 3), "column_name"), frReportItem.getField3());
                    map.put(FrTool.getKeyByUpOrLower(tableStructure.get(size - 2), "column_name"), frReportItem.getField4());
                    break;
            }
        }
        map.put(FrTool.getKeyByUpOrLower(tableStructure.get(size - 1), "column_name"), frReportItem.getDispOrder());
        // A fresh UUID on each call, so every generated row gets its own id even for the same
        // item.
        map.put(FrTool.getKeyByUpOrLower(tableStructure.get(size), "column_name"), StringUtil.getUUID());
        map.put(FrTool.getKeyByUpOrLower(tableStructure.get(size + 1), "column_name"), frReportItem.getItemId());
        map.put(FrTool.getKeyByUpOrLower(tableStructure.get(size + 2), "column_name"), frReportItem.getMofDivCode());
        // The first seven columns are written after the value columns, so on a table with fewer
        // columns than both layouts need, these values replace any value column at the same
        // position.
        map.put(FrTool.getKeyByUpOrLower(tableStructure.get(0), "column_name"), dataSourceQo.getAgyCode());
        map.put(FrTool.getKeyByUpOrLower(tableStructure.get(1), "column_name"), dataSourceQo.getAcbCode());
        map.put(FrTool.getKeyByUpOrLower(tableStructure.get(2), "column_name"), dataSourceQo.getAdmCode());
        map.put(FrTool.getKeyByUpOrLower(tableStructure.get(3), "column_name"), dataSourceQo.getFiscal());
        map.put(FrTool.getKeyByUpOrLower(tableStructure.get(4), "column_name"), dataSourceQo.getReportType());
        map.put(FrTool.getKeyByUpOrLower(tableStructure.get(5), "column_name"), dataSourceQo.getPerd());
        map.put(FrTool.getKeyByUpOrLower(tableStructure.get(6), "column_name"), frReportItem.getItemName());
        // fz_cqgqtz has an extra column at position 7, which gets an empty string rather than
        // being left out of the map.
        if ("fz_cqgqtz".equals(dataSourceQo.getReportCode())) {
            map.put(FrTool.getKeyByUpOrLower(tableStructure.get(7), "column_name"), "");
        }
        return map;
    }

    /**
     * Copies nine display fields into a new FrReportItem; an empty detail yields a blank item
     * rather than null.
     */
    public FrReportItem transItemDetail(FrReportItemDetail frReportItemDetail) {
        FrReportItem frReportItem = new FrReportItem();
        if (StringUtil.isEmpty(frReportItemDetail)) {
            return frReportItem;
        }
        frReportItem.setItemId(frReportItemDetail.getItemId());
        frReportItem.setItemName(frReportItemDetail.getItemName());
        frReportItem.setRowLevel(frReportItemDetail.getRowLevel());
        frReportItem.setIsTotal(frReportItemDetail.getIsTotal());
        frReportItem.setDispOrder(frReportItemDetail.getDispOrder());
        frReportItem.setField1(frReportItemDetail.getField1());
        frReportItem.setField2(frReportItemDetail.getField2());
        frReportItem.setField3(frReportItemDetail.getField3());
        frReportItem.setField4(frReportItemDetail.getField4());
        return frReportItem;
    }

    /**
     * Re-sorts the list stored under key s through groupByDispOrder and puts it back under the
     * same key; an empty map, or an empty list for s, is left alone.
     */
    public void orderMap(Integer dispOrder, String s, Map<String, List<FrReportItemDetail>> itemMap) {
        if (!StringUtil.isNotEmpty(itemMap)) {
            return;
        }
        List<FrReportItemDetail> itemList = itemMap.get(s);
        if (StringUtil.isNotEmpty(itemList)) {
            itemMap.put(s, groupByDispOrder(s, dispOrder, itemList));
        }
    }

    /**
     * Ranks the rows by item code read as the decimal "0." + code, assigns dispOrder = base +
     * rank, then sorts the list in place by dispOrder. Codes compare as fractions, so "10", "13"
     * and "2" rank 0.10 < 0.13 < 0.2, a digit-by-digit order; a non-numeric code throws
     * NumberFormatException. Example, key other than CURRENT with base 5: 10 gets 5, 13 gets 6, 2
     * gets 7.
     */
    public List<FrReportItemDetail> groupByDispOrder(String item, Integer dispOrder, List<FrReportItemDetail> itemList) {
        List<BigDecimal> codeValue = new ArrayList<>();
        if (!StringUtil.isNotEmpty(itemList)) {
            return itemList;
        }
        // Under CURRENT, rows at level ETC_ONE are left out of the ranking and take the base
        // itself, while the rest start at base + 1, so level-one rows sort first. If every row is
        // at level ETC_ONE the ranking is empty, the inner loop never runs and no dispOrder
        // changes.
        if ("CURRENT".equals(item)) {
            for (FrReportItemDetail frReportItemDetail : itemList) {
                if (!EtcConstant.ETC_ONE.equals(frReportItemDetail.getRowLevel())) {
                    codeValue.add(new BigDecimal("0." + frReportItemDetail.getItemCode()));
                }
            }
            Collections.sort(codeValue);
            // Each row scans the sorted codes for the first unused slot holding its own code, and
            // that slot's position i is its rank.
            for (FrReportItemDetail frReportItemDetail : itemList) {
                for (int i = 0; i < codeValue.size(); i++) {
                    if (EtcConstant.ETC_ONE.equals(frReportItemDetail.getRowLevel())) {
                        frReportItemDetail.setDispOrder(dispOrder + 0);
                        break;
                    }
                    // BigDecimal keeps the scale of a value such as "0.10", so the text after the
                    // point gives back the original code, trailing zeros included.
                    String code = codeValue.get(i).toString();
                    if (code.substring(code.indexOf(".") + 1, code.length()).equals(frReportItemDetail.getItemCode())) {
                        // A matched slot is overwritten with -999999, whose text has no point, so
                        // a duplicate code moves on to the next slot and the next rank.
                        codeValue.set(i, BigDecimal.valueOf(-999999));
                        frReportItemDetail.setDispOrder(dispOrder + i + 1);
                        break;
                    }
                }
            }
        } else {
            // Outside CURRENT every row is ranked, starting at the base itself.
            for (FrReportItemDetail frReportItemDetail : itemList) {
                codeValue.add(new BigDecimal("0." + frReportItemDetail.getItemCode()));
            }
            Collections.sort(codeValue);
            for (FrReportItemDetail frReportItemDetail : itemList) {
                for (int i = 0; i < codeValue.size(); i++) {
                    String code = codeValue.get(i).toString();
                    if (code.substring(code.indexOf(".") + 1, code.length()).equals(frReportItemDetail.getItemCode())) {
                        codeValue.set(i, BigDecimal.valueOf(-999999));
                        frReportItemDetail.setDispOrder(dispOrder + i);
                        break;
                    }
                }
            }
        }
        // The comparator unboxes getDispOrder, so every row must hold a display order by now; rows
        // that matched no slot keep the one they had.
        Collections.sort(itemList, new Comparator<FrReportItemDetail>() {
            @Override
            public int compare(FrReportItemDetail o1, FrReportItemDetail o2) {
                if (o1.getDispOrder() > o2.getDispOrder()) {//正序
                    return 1;
                } else if (o1.getDispOrder() < o2.getDispOrder()) {
                    return -1;
                } else {
                    return 0;
                }

            }
        });
        return itemList;
    }

    /**
     * @param items
     * @return java.lang.Integer
     * @Description 获取最大的行级别
     */
    public Integer maxRowLevel(List<FrReportItemDetail> items) {
        // Returns the highest row level, or -1 for an empty list; because the scan starts at -1,
        // levels that are all below -1 also report -1, and a null level throws when unboxed.
        Integer rowLevel = -1;
        if (!StringUtil.isNotEmpty(items)) {
            return rowLevel;
        }
        for (FrReportItemDetail item : items) {
            if (item.getRowLevel() > rowLevel) {
                rowLevel = item.getRowLevel();
            }
        }
        return rowLevel;
    }

    /**
     * @param items
     * @return java.lang.Integer
     * @Description 获取最小的行级别
     */
    public Integer minRowLevel(List<FrReportItemDetail> items) {
        // Starts from the first row's level, so unlike maxRowLevel it returns the true minimum
        // even below -1; an empty list gives -1.
        Integer rowLevel = -1;
        if (!StringUtil.isNotEmpty(items)) {
            return rowLevel;
        }
        rowLevel = items.get(0).getRowLevel();
        for (FrReportItemDetail item : items) {
            if (item.getRowLevel() < rowLevel) {
                rowLevel = item.getRowLevel();
            }
        }
        return rowLevel;
    }

    /**
     * Copies onto each output row the row level and item code of the detail with the same item_id,
     * then forces rowLevel 1 on any row holding the total label, which overrides the level just
     * copied.
     */
    public void addValueField(List<Map> fixedValue, List<FrReportItemDetail> acitemsList) {
        if (StringUtil.isNotEmpty(fixedValue) && StringUtil.isNotEmpty(acitemsList)) {
            for (Map map : fixedValue) {
                for (FrReportItemDetail frReportItemDetail : acitemsList) {
                    // item_id is read with its exact lower-case key and compared by equals on the
                    // detail's id, so that id must be non-null; the first matching detail wins.
                    if (frReportItemDetail.getItemId().equals(map.get("item_id"))) {
                        map.put("rowLevel", frReportItemDetail.getRowLevel());
                        // The item code is the part after the first "*" in the detail's acitems,
                        // e.g. "T*0101" gives "0101"; blank acitems makes getAcitemList return
                        // null, and this index then throws.
                        map.put("itemCode", getAcitemList(frReportItemDetail.getAcitems())[1]);
                        break;
                    }
                }
            }
            for (Map map : fixedValue) {
                Boolean isSum = false;
                for (Object o : map.keySet()) {
                    // Any column of the row may hold the label, and values are compared through
                    // toString, so non-string values are checked too.
                    if (!StringUtil.isEmpty(map.get(o)) && "合计".equals(map.get(o).toString())) {
                        isSum = true;
                        break;
                    }

                }
                if (isSum) {
                    map.put("rowLevel", 1);
                }
            }

        }
    }

    /**
     * Marks each row with isSum 1 when any of its values contains "=SUM" or "=sum", else 0; mixed
     * case such as "=Sum" is not detected.
     */
    public void addIsSum(List<Map> fixedValue) {
        if (StringUtil.isNotEmpty(fixedValue)) {
            for (Map map : fixedValue) {
                Boolean isSum = false;
                for (Object o : map.keySet()) {
                    if (!StringUtil.isEmpty(map.get(o)) && (map.get(o).toString().contains("=SUM") || map.get(o).toString().contains("=sum"))) {
                        isSum = true;
                        break;
                    }
                }
                // The flag is put after the keySet loop has finished, so adding the new key does
                // not disturb that iteration.
                if (isSum) {
                    map.put("isSum", 1);
                } else {
                    map.put("isSum", 0);
                }
            }
        }
    }

    /**
     * Splits on every "*", so "T*01*X" gives three parts; blank input gives null.
     */
    public String[] getAcitemList(String acitems) {
        if (StringUtil.isEmpty(acitems)) {
            return null;
        }
        return acitems.split("\\*");
    }

    /**
     * Sets the fetch type that getAllAcoCode's float switch reads, by column index i within a
     * report-code group: 8 reads the FinalBal over periods 1 to perd, 5 the InitialBal at period
     * 1, 1 the current-period accrual and 6 the accrual of the period before. Example: fz_cqzq
     * column 2 gets 1. Indexes without a case, and codes outside every group, leave the fetch type
     * unchanged; i must be non-null, since the switch unboxes it.
     */
    public void addFetchType(Integer i, String reportCode, FrReportFormula formula) {
        if ("fz_yszk".equals(reportCode) || "fz_qtldzc".equals(reportCode)
                || "fz_yfzk".equals(reportCode) || "fz_qtldfz".equals(reportCode)
                || "fz_cqjk".equals(reportCode)) {
            switch (i) {
                case 0:
                    formula.setFetchType(8);
                    break;
                case 1:
                    formula.setFetchType(5);
                    break;
                default:
                    break;
            }
        } else if ("fz_cqzq".equals(reportCode) || "fz_cqgqtz".equals(reportCode) || "fz_zjgc".equals(reportCode)
                || "fz_zfcbwz".equals(reportCode)) {
            switch (i) {
                case 0:
                    formula.setFetchType(5);
                    break;
                case 1:
                case 2:
                    formula.setFetchType(1);
                    break;
                case 3:
                    formula.setFetchType(8);
                    break;
                default:
                    break;
            }
        } else if ("fz_sysr".equals(reportCode) || "fz_ftj".equals(reportCode) || "fz_qtsr".equals(reportCode)
                || "fz_ywhdff_2".equals(reportCode) || "fz_dwglfy_2".equals(reportCode)) {
            switch (i) {
                case 0:
                    formula.setFetchType(1);
                    break;
                case 1:
                    formula.setFetchType(6);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * @return java.lang.String
     * @Description 查询账表数据
     */
    public String joinEtcQueryValue(DataSourceQo dataSourceQo) {
        // Builds "select * from <report code>" followed by the shared condition from
        // sqlEtcCondition; a blank report code yields an empty string. The report code is used
        // directly as the table name.
        StringBuffer str = new StringBuffer();
        if (StringUtil.isNotEmpty(dataSourceQo.getReportCode())) {
            str.append("select * from ").append(dataSourceQo.getReportCode());
            str.append(sqlEtcCondition(dataSourceQo));
        }
        return str.toString();
    }

    /**
     * @return java.lang.String
     * @Description 更新账表数据
     */
    public String joinEtcUpdateValue(DataSourceQo dataSourceQo) {
        StringBuffer str = new StringBuffer();
        // Sets one item's value columns from getFormulaAmtTotalList, choosing columns by position
        // counted back from size = n - 3 of the table structure: REPORT_NUM 1 writes size-1, 2
        // writes size-2 and size-1, and 4 or 5 write size-4 to size-1. Values are appended without
        // quotes, so each must be numeric text, and the list needs one entry per column written.
        // Example: n = 16 with REPORT_NUM 2 updates the columns at 11 and 12.
        if (StringUtil.isNotEmpty(dataSourceQo.getReportCode())) {
            List<String> value = dataSourceQo.getFormulaAmtTotalList();
            List<Map> tableStructure = frTableService.getTableStructure(dataSourceQo.getReportCode());
            Integer size = tableStructure.size() - 3;
            str.append("update ").append(dataSourceQo.getReportCode()).append(" set ");
            // A code missing from REPORT_NUM throws on unboxing; any other count leaves the set
            // clause empty.
            switch (EtcConstant.REPORT_NUM.get(dataSourceQo.getReportCode())) {
                case 1:
                    str.append(FrTool.getKeyByUpOrLower(tableStructure.get(size - 1), "column_name")).append(" = ").append(value.get(0));
                    break;
                case 2:
                    str.append(FrTool.getKeyByUpOrLower(tableStructure.get(size - 2), "column_name")).append(" = ").append(value.get(0)).append(",");
                    str.append(FrTool.getKeyByUpOrLower(tableStructure.get(size - 1), "column_name")).append(" = ").append(value.get(1));
                    break;
                case 4:
                case 5:
                    str.append(FrTool.getKeyByUpOrLower(tableStructure.get(size - 4), "column_name")).append(" = ").append(value.get(0)).append(",");
                    str.append(FrTool.getKeyByUpOrLower(tableStructure.get(size - 3), "column_name")).append(" = ").append(value.get(1)).append(",");
                    str.append(FrTool.getKeyByUpOrLower(tableStructure.get(size - 2), "column_name")).append(" = ").append(value.get(2)).append(",");
                    str.append(FrTool.getKeyByUpOrLower(tableStructure.get(size - 1), "column_name")).append(" = ").append(value.get(3));
                    break;
            }
            str.append(sqlEtcCondition(dataSourceQo));
        }
        return str.toString();
    }

    /**
     * Starts with "where 1 = 1" so every condition can be appended with a leading "and". Codes are
     * quoted after escapeSql, while fiscal, rptype and bzq go in as bare numbers. adm_code is
     * filtered only when set, as in the delete built by saveEtcSql.
     */
    private StringBuffer sqlEtcCondition(DataSourceQo dataSourceQo) {
        StringBuffer str = new StringBuffer();
        str.append(" where 1 = 1");
        str.append(" and item_id = '").append(escapeSql(dataSourceQo.getItemId())).append("'");
        str.append(" and agy_code = '").append(escapeSql(dataSourceQo.getAgyCode())).append("'");
        str.append(" and acb_code = '").append(escapeSql(dataSourceQo.getAcbCode())).append("'");
        str.append(" and fiscal = ").append(dataSourceQo.getFiscal());
        str.append(" and rptype = ").append(dataSourceQo.getReportType());
        str.append(" and bzq = ").append(dataSourceQo.getPerd());
        if (StringUtil.isNotEmpty(dataSourceQo.getAdmCode())){
            str.append(" and adm_code = '").append(escapeSql(dataSourceQo.getAdmCode())).append("'");
        }
        str.append(" and mof_div_code = '").append(escapeSql(dataSourceQo.getMofDivCode())).append("'");
        return str;
    }

    /**
     * Every string literal built in this class passes through FrDBTools.escapeLiteral, with
     * DBUtil.isMysql() passed as its second argument.
     */
    private static String escapeSql(Object value) {
        return FrDBTools.escapeLiteral(value, DBUtil.isMysql());
    }

    /**
     * 根据用户账套 组合账户表公式数据
     *
     * @param formulaList
     * @param dataSourceQo
     * @return
     */
    public List comboEtcFormula(List<FrReportFormula> formulaList, DataSourceQo dataSourceQo) {
        // Stamps every formula with the report's account book, agency and adm code as its formula
        // codes, uses the adm code as the fetch adm code too, clears the delete flag and numbers
        // display order from 0 in list order. The list is changed in place and returned; an empty
        // list returns null rather than an empty list.
        if (StringUtil.isEmpty(formulaList)) {
            return null;
        } else {
            Integer i = 0;
            for (FrReportFormula frReportFormula : formulaList) {
                frReportFormula.setFormulaAcbCode(dataSourceQo.getAcbCode());
                frReportFormula.setFormulaAgyCode(dataSourceQo.getAgyCode());
                frReportFormula.setFormulaAdmCode(dataSourceQo.getAdmCode());
                frReportFormula.setFetchAdmCode(dataSourceQo.getAdmCode());
                frReportFormula.setIsDelete(0);
                frReportFormula.setDispOrder(i);
                i++;
            }
            return formulaList;
        }
    }

    /**
     * 赋值
     *
     * @param formulaAcoCodeList
     * @return
     */
    public List getSystemFormulaList(List<FrReportFormula> formulaAcoCodeList) {
        // Same numbering as comboEtcFormula, but sets every formula and fetch code to "*", the
        // form that matchFormulaList keeps as shared and that the fetch checks accept for any
        // agency and account book; an empty list returns null.
        if (StringUtil.isEmpty(formulaAcoCodeList)) {
            return null;
        } else {
            Integer i = 0;
            for (FrReportFormula frReportFormula : formulaAcoCodeList) {
                frReportFormula.setFormulaAcbCode("*");
                frReportFormula.setFormulaAgyCode("*");
                frReportFormula.setFormulaAdmCode("*");
                frReportFormula.setFetchAgyCode("*");
                frReportFormula.setFetchAcbCode("*");
                frReportFormula.setFetchAdmCode("*");
                frReportFormula.setIsDelete(0);
                frReportFormula.setDispOrder(i);
                i++;
            }
            return formulaAcoCodeList;
        }
    }

    /**
     * 根据用户账套 处理账套数据
     *
     * @param list
     * @param dataSourceQo
     * @return
     */
    public List<FrReportFormula> removeRepeat(List<FrReportFormula> list, DataSourceQo dataSourceQo) {
        // Keeps the formulas not flagged isSystem, for example those matchFormulaList marked
        // false, stamps them with the report's codes and renumbers their display order from 0 over
        // the kept ones only. Example: [system, A, B] returns [A with order 0, B with order 1]. A
        // formula with no isSystem value is kept, and the input list keeps its length while its
        // kept items are changed.
        List<FrReportFormula> frList = new ArrayList<>();
        int i = 0;
        for (FrReportFormula frReportFormula : list) {
            if (!StringUtil.isEmpty(frReportFormula.getIsSystem()) && frReportFormula.getIsSystem()) {
                continue;
            } else {
                frReportFormula.setFormulaAcbCode(dataSourceQo.getAcbCode());
                frReportFormula.setFormulaAgyCode(dataSourceQo.getAgyCode());
                frReportFormula.setFormulaAdmCode(dataSourceQo.getAdmCode());
                frReportFormula.setFetchAdmCode(dataSourceQo.getAdmCode());
                frReportFormula.setIsDelete(0);
                frReportFormula.setDispOrder(i);
                i++;
                frList.add(frReportFormula);
            }
        }
        return frList;
    }

    /**
     * @description: 账套匹配账户公式
     */
    public List<FrReportFormula> matchFormulaList(Integer fiscal, List<FrReportFormula> frReportFormulas) {
        // When getPaOptionAuthority is true for the fiscal year, only formulas whose agency and
        // account book are both "*" are returned, untouched. Otherwise those come first, marked
        // isSystem true, followed by formulas with neither code "*", marked false. In both cases a
        // formula with exactly one "*" code is dropped, and both codes must be non-null, since
        // equals is called on them.
        List<FrReportFormula> frReportlist = new ArrayList<>();
        if (StringUtil.isNotEmpty(frReportFormulas)) {
            if (iFrReportConfigurationService.getPaOptionAuthority(fiscal, null, null)) {
                frReportlist = frReportFormulas.stream().filter(frReportFormula -> frReportFormula.getFormulaAgyCode().equals("*") && frReportFormula.getFormulaAcbCode().equals("*")).collect(Collectors.toList());
            } else {
                for (FrReportFormula formula : frReportFormulas) {
                    if (formula.getFormulaAgyCode().equals("*") && formula.getFormulaAcbCode().equals("*")) {
                        formula.setIsSystem(true);
                        frReportlist.add(formula);
                    }
                }
                for (FrReportFormula formula : frReportFormulas) {
                    if (!formula.getFormulaAgyCode().equals("*") && !formula.getFormulaAcbCode().equals("*")) {
                        formula.setIsSystem(false);
                        frReportlist.add(formula);
                    }
                }
            }
        }
        return frReportlist;
    }

}
