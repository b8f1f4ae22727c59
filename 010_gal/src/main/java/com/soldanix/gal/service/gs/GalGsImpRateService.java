/*
 * Builds the execution-rate reports. Each public method loads rows from GalGsBudInfoDao, converts
 * budget and payment amounts with NumberTools.wan, and rounds each loaded row's rate to four
 * decimals. It then appends a 总计 row summed from the converted amounts and returns one page of the
 * list in a ReportData, whose total counts every row including the appended ones. The function
 * report first merges the per-expense-type rows of each fiscal year, unit and budget source into
 * one row through formGalGsImpRateVO, calculateTotalRate and appendTotalRow, in that order. An
 * empty DAO result returns total 0 with no table data set.
 */
package com.soldanix.gal.service.gs;

import com.google.common.collect.Lists;
import com.soldanix.gal.api.gs.IGalGsImpRateService;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.dao.gs.GalGsBudInfoDao;
import com.soldanix.gal.entity.report.ReportData;
import com.soldanix.gal.qo.gs.GalGsFinproImpRateQO;
import com.soldanix.gal.qo.gs.GalGsImpRateQO;
import com.soldanix.gal.qo.gs.GalGsPlanImpRateQO;
import com.soldanix.gal.vo.gs.GalFinproImpRateVO;
import com.soldanix.gal.vo.gs.GalGsAcoImpRateVO;
import com.soldanix.gal.vo.gs.GalGsImpRateResVO;
import com.soldanix.gal.vo.gs.GalGsImpRateVO;
import com.soldanix.gal.vo.gs.GalGsProImpRateVO;
import com.soldanix.gal.vo.gs.GalGsRateVO;
import com.soldanix.gal.vo.gs.GalPlanImpRateVO;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 执行率统计查询
 *
 */
@Indexed
@Service
public class GalGsImpRateService implements IGalGsImpRateService {

    /**
     * The only data source; each report method makes exactly one DAO call.
     */
    @Autowired
    private GalGsBudInfoDao galGsBudInfoDao;

    /**
     * Compared with exptypeName in formGalGsImpRateVO to choose the base sub-record; rows whose
     * type matches neither constant are skipped.
     */
    private static final String BASE_EXP_TYPE = "基本支出";

    private static final String PRO_EXP_TYPE = "项目支出";

    /**
     * Put in the code or unit column of each appended total row; the plan and project-by-finpro
     * reports use the same literal directly.
     */
    private static final String TOTAL_NAME = "总计";

    /**
     * 支出功能执行率报表
     *
     * @param qo
     * @return
     * @throws Exception
     */
    @Override
    public ReportData queryImpRate(GalGsImpRateQO qo) throws Exception {
        ReportData reportData = new ReportData();
        // 查询出原始的按照执行类型拆分的所有数据
        List<GalGsImpRateResVO> result = galGsBudInfoDao.queryImpRate(qo);
        // This early return also guarantees a non-empty list, so the reduce(...).get() calls
        // further down cannot hit an empty Optional.
        if (CollectionUtils.isEmpty(result)) {
            reportData.setTotal(0);
            return reportData;
        }

        // 按年度、单位和预算来源分组
        Map<String, List<GalGsImpRateResVO>> resultMap = result.stream().collect(Collectors.groupingBy(g -> fetchGroupKey(g)));

        // groupingBy gives no ordering guarantee, so the order of unit rows follows the map's
        // iteration order, not the DAO order.
        Iterator<String> it = resultMap.keySet().iterator();
        String groupKey;
        List<GalGsImpRateVO> galGsImpRateVOS = Lists.newArrayList();
        while (it.hasNext()) {
            groupKey = it.next();
            List<GalGsImpRateResVO> impRateResVOS = resultMap.get(groupKey);
            // The total must be computed after both sub-records are filled, because
            // calculateTotalRate reads baseExp and proExp.
            GalGsImpRateVO galGsImpRateVO = formGalGsImpRateVO(impRateResVOS);
            calculateTotalRate(galGsImpRateVO);
            galGsImpRateVOS.add(galGsImpRateVO);
        }

        // 汇总 并处理精度
        appendTotalRow(galGsImpRateVOS);

        // 分页并返回
        List<GalGsImpRateVO> data = Lists.newArrayList();
        if (!CollectionUtils.isEmpty(galGsImpRateVOS)) {
            // pageIndex is 1-based: pageIndex 2 with pageSize 10 skips 10 rows and returns rows 11
            // to 20. The total row is last, so it only shows on the final page.
            data = galGsImpRateVOS.stream().skip((qo.getPageIndex() - 1) * qo.getPageSize())
                    .limit(qo.getPageSize()).collect(Collectors.toList());
            // The count includes the appended total row, so 3 groups give a total of 4.
            reportData.setTotal(galGsImpRateVOS.size());
        }
        reportData.setTableData(data);
        return reportData;
    }

    /**
     * 经发执行率统计报表
     *
     * @param qo
     * @return
     * @throws Exception
     */
    @Override
    public ReportData queryAcoImpRate(GalGsImpRateQO qo) throws Exception {
        ReportData reportData = new ReportData();
        List<GalGsAcoImpRateVO> result = galGsBudInfoDao.queryAcoImpRate(qo);

        if (CollectionUtils.isEmpty(result)) {
            reportData.setTotal(0);
            return reportData;
        }

        // 预算金额和支出金额转万元 执行率保留4位小数点
        result.stream().forEach(vo -> {
            // Converted amounts replace the originals in place, so the total row below sums the
            // converted values, not the raw ones.
            vo.setTotalBudAmt(new BigDecimal(NumberTools.wan(vo.getTotalBudAmt())));
            vo.setTotalPayAmt(new BigDecimal(NumberTools.wan(vo.getTotalPayAmt())));
            // Example: a rate of 0.123456 becomes 0.1235; a trailing 5 rounds away from zero.
            vo.setImpRate(vo.getImpRate().setScale(4, BigDecimal.ROUND_HALF_UP));
        });

        // 拼接总计行数据
        GalGsAcoImpRateVO totalRow = new GalGsAcoImpRateVO();
        totalRow.setExpfuncCode(TOTAL_NAME);
        // Safe to call get() because the empty case returned above.
        totalRow.setTotalBudAmt(result.stream().map(GalGsAcoImpRateVO::getTotalBudAmt).reduce(BigDecimal::add).get());
        totalRow.setTotalPayAmt(result.stream().map(GalGsAcoImpRateVO::getTotalPayAmt).reduce(BigDecimal::add).get());
        BigDecimal rate;
        // A zero budget total gives a rate of 0.00 instead of dividing by zero; compareTo is used
        // so that 0 and 0.00 both count as zero.
        if (totalRow.getTotalBudAmt().compareTo(BigDecimal.ZERO) == 0) {
            rate = new BigDecimal("0.00");
        } else {
            rate = (BigDecimal) NumberTools.divide(totalRow.getTotalPayAmt(), totalRow.getTotalBudAmt());
        }
        totalRow.setImpRate(rate.setScale(4, BigDecimal.ROUND_HALF_UP));
        // Added after the detail rows so it is always the last element and falls on the last page.
        result.add(totalRow);

        // 分页并返回
        List<GalGsAcoImpRateVO> data = result.stream().skip((qo.getPageIndex() - 1) * qo.getPageSize())
                .limit(qo.getPageSize()).collect(Collectors.toList());
        reportData.setTotal(result.size());
        reportData.setTableData(data);
        return reportData;
    }

    /**
     * 项目执行率统计报表
     *
     * @param qo
     * @return
     * @throws Exception
     */
    @Override
    public ReportData queryProImpRate(GalGsImpRateQO qo) throws Exception {
        ReportData reportData = new ReportData();
        // Follows the same convert, total and page sequence as queryAcoImpRate, with the label in
        // finproCode.
        List<GalGsProImpRateVO> result = galGsBudInfoDao.queryProImpRate(qo);

        if (CollectionUtils.isEmpty(result)) {
            reportData.setTotal(0);
            return reportData;
        }

        // 预算金额和支出金额转万元 执行率保留4位小数点
        result.stream().forEach(vo -> {
            vo.setTotalBudAmt(new BigDecimal(NumberTools.wan(vo.getTotalBudAmt())));
            vo.setTotalPayAmt(new BigDecimal(NumberTools.wan(vo.getTotalPayAmt())));
            vo.setImpRate(vo.getImpRate().setScale(4, BigDecimal.ROUND_HALF_UP));
        });

        // 拼接总计行数据
        GalGsProImpRateVO totalRow = new GalGsProImpRateVO();
        // The label goes in finproCode, where this report's row code is held.
        totalRow.setFinproCode(TOTAL_NAME);
        totalRow.setTotalBudAmt(result.stream().map(GalGsProImpRateVO::getTotalBudAmt).reduce(BigDecimal::add).get());
        totalRow.setTotalPayAmt(result.stream().map(GalGsProImpRateVO::getTotalPayAmt).reduce(BigDecimal::add).get());

        BigDecimal rate;
        if (totalRow.getTotalBudAmt().compareTo(BigDecimal.ZERO) == 0) {
            rate = new BigDecimal("0.00");
        } else {
            rate = (BigDecimal) NumberTools.divide(totalRow.getTotalPayAmt(), totalRow.getTotalBudAmt());
        }
        totalRow.setImpRate(rate.setScale(4, BigDecimal.ROUND_HALF_UP));
        // The total row is part of the list that is counted and paged, so it adds one to the
        // reported total.
        result.add(totalRow);

        // 分页并返回
        List<GalGsProImpRateVO> data = result.stream().skip((qo.getPageIndex() - 1) * qo.getPageSize())
                .limit(qo.getPageSize()).collect(Collectors.toList());
        reportData.setTotal(result.size());
        reportData.setTableData(data);
        return reportData;
    }

    /**
     * 追加总计行
     * @param galGsImpRateVOS
     */
    private void appendTotalRow(List<GalGsImpRateVO> galGsImpRateVOS) {
        // Builds one row summing every unit row for each of the three columns: base, project and
        // combined.
        GalGsImpRateVO totalRow = new GalGsImpRateVO();
        GalGsRateVO baseRateVO = new GalGsRateVO();
        GalGsRateVO proRateVO = new GalGsRateVO();
        GalGsRateVO totalRateVO = new GalGsRateVO();
        totalRow.setAgyCode(TOTAL_NAME);
        // Each unit row contributes its baseExp, proExp and totalExp in list order, so the three
        // lists line up index by index.
        List<GalGsRateVO> baseRates = galGsImpRateVOS.stream().map(GalGsImpRateVO::getBaseExp).collect(Collectors.toList());
        List<GalGsRateVO> proRates = galGsImpRateVOS.stream().map(GalGsImpRateVO::getProExp).collect(Collectors.toList());
        List<GalGsRateVO> totalRates = galGsImpRateVOS.stream().map(GalGsImpRateVO::getTotalExp).collect(Collectors.toList());
        totalRow.setBaseExp(fixTotalRow(baseRates, baseRateVO));
        totalRow.setProExp(fixTotalRow(proRates, proRateVO));
        totalRow.setTotalExp(fixTotalRow(totalRates, totalRateVO));
        // Appended last so that paging puts it on the final page.
        galGsImpRateVOS.add(totalRow);
    }

    /**
     * 汇总后处理精度
     * @param rates
     * @param galGsRateVO
     * @return
     */
    private GalGsRateVO fixTotalRow(List<GalGsRateVO> rates, GalGsRateVO galGsRateVO) {
        // Sums the already converted amounts of all groups; the input is non-empty because
        // queryImpRate returns early on an empty DAO result.
        BigDecimal totalBaseAmt = rates.stream().map(GalGsRateVO::getTotalBudAmt).reduce(BigDecimal::add).get();
        BigDecimal totalPayAmt = rates.stream().map(GalGsRateVO::getTotalPayAmt).reduce(BigDecimal::add).get();
        galGsRateVO.setTotalBudAmt(totalBaseAmt);
        galGsRateVO.setTotalPayAmt(totalPayAmt);
        BigDecimal rate;
        // The rate is recomputed from the summed amounts rather than averaged from the row rates.
        // For example, rows at 50/100 and 10/100 give 60/200, not the mean of the two rates.
        if (galGsRateVO.getTotalBudAmt().compareTo(BigDecimal.ZERO) == 0) {
            rate = new BigDecimal("0.00");
        } else {
            rate = (BigDecimal) NumberTools.divide(galGsRateVO.getTotalPayAmt(), galGsRateVO.getTotalBudAmt());
        }
        // Rounded to four decimals with HALF_UP, matching the per-row rates.
        galGsRateVO.setImpRate(rate.setScale(4, BigDecimal.ROUND_HALF_UP));
        return galGsRateVO;
    }

    /**
     * 计算总计数据占比
     *
     * @param galGsImpRateVO
     */
    private void calculateTotalRate(GalGsImpRateVO galGsImpRateVO) {
        // Combines the base and project columns of one unit row into its totalExp column.
        GalGsRateVO totalRateVO = new GalGsRateVO();
        // Both sub-records must already hold amounts from formGalGsImpRateVO; the sums use
        // NumberTools.add on the converted values.
        totalRateVO.setTotalBudAmt((BigDecimal) NumberTools.add(galGsImpRateVO.getBaseExp().getTotalBudAmt(), galGsImpRateVO.getProExp().getTotalBudAmt()));
        totalRateVO.setTotalPayAmt((BigDecimal) NumberTools.add(galGsImpRateVO.getBaseExp().getTotalPayAmt(), galGsImpRateVO.getProExp().getTotalPayAmt()));
        BigDecimal rate;
        // A unit with no budget in either column gets a combined rate of 0.00.
        if (totalRateVO.getTotalBudAmt().compareTo(BigDecimal.ZERO) == 0) {
            rate = new BigDecimal("0.00");
        } else {
            rate = (BigDecimal) NumberTools.divide(totalRateVO.getTotalPayAmt(), totalRateVO.getTotalBudAmt());
        }
        totalRateVO.setImpRate(rate.setScale(4, BigDecimal.ROUND_HALF_UP));
        galGsImpRateVO.setTotalExp(totalRateVO);
    }

    /**
     * 组装GalGsImpRateVO
     *
     * @param impRateResVOS
     * @return
     */
    private GalGsImpRateVO formGalGsImpRateVO(List<GalGsImpRateResVO> impRateResVOS) {
        GalGsImpRateVO galGsImpRateVO = new GalGsImpRateVO();
        // Fiscal year, unit code and budget source are the grouping key, so they match across the
        // group. The other header fields are copied from the first row only.
        galGsImpRateVO.setFiscal(impRateResVOS.get(0).getFiscal());
        galGsImpRateVO.setAgyCode(impRateResVOS.get(0).getAgyCode());
        galGsImpRateVO.setMofDivCode(impRateResVOS.get(0).getMofDivCode());
        galGsImpRateVO.setTenantId(impRateResVOS.get(0).getTenantId());
        galGsImpRateVO.setAgyName(impRateResVOS.get(0).getAgyName());
        galGsImpRateVO.setBudSourceCode(impRateResVOS.get(0).getBudSourceCode());
        galGsImpRateVO.setBudSourceName(impRateResVOS.get(0).getBudSourceName());

        GalGsRateVO baseRateVO = new GalGsRateVO();
        GalGsRateVO proRateVO = new GalGsRateVO();
        // Each row fills the sub-record for its expense type. If two rows share a type, the later
        // one overwrites the earlier.
        impRateResVOS.stream().forEach(vo -> {
            if (BASE_EXP_TYPE.equals(vo.getExptypeName())) {
                baseRateVO.setTotalBudAmt(new BigDecimal(NumberTools.wan(vo.getTotalBudAmt())));
                baseRateVO.setTotalPayAmt(new BigDecimal(NumberTools.wan(vo.getTotalPayAmt())));
                baseRateVO.setImpRate(vo.getImpRate().setScale(4, BigDecimal.ROUND_HALF_UP));
            } else if (PRO_EXP_TYPE.equals(vo.getExptypeName())) {
                proRateVO.setTotalBudAmt(new BigDecimal(NumberTools.wan(vo.getTotalBudAmt())));
                proRateVO.setTotalPayAmt(new BigDecimal(NumberTools.wan(vo.getTotalPayAmt())));
                proRateVO.setImpRate(vo.getImpRate().setScale(4, BigDecimal.ROUND_HALF_UP));
            }
        });
        galGsImpRateVO.setBaseExp(baseRateVO);
        galGsImpRateVO.setProExp(proRateVO);
        return galGsImpRateVO;
    }

    /**
     * 获取分组的Key
     *
     * @return
     */
    private String fetchGroupKey(GalGsImpRateResVO detail) {
        // The key is the plain concatenation of fiscal year, unit code and budget source, with no
        // separator between the parts.
        return detail.getFiscal().toString()
                + detail.getAgyCode() + detail.getBudSourceCode().toString();
    }

    /**
     * 支出功能执行率(按规划)报表
     *
     * @param qo
     * @return
     * @throws Exception
     */
    @Override
    public ReportData queryPlanImpRate(GalGsPlanImpRateQO qo) throws Exception {
        ReportData reportData = new ReportData();
        // Rows come back as detail lines keyed by gsplanCode; summary and total rows are added
        // here.
        List<GalPlanImpRateVO> galPlanImpRateVOs = galGsBudInfoDao.queryPlanImpRate(qo);
        if(CollectionUtils.isEmpty(galPlanImpRateVOs)){
            reportData.setTotal(0);
            return reportData;
        }
        List<GalPlanImpRateVO> data = Lists.newArrayList();
        //处理精度
        galPlanImpRateVOs.stream().forEach(vo -> {
            vo.setTotalBudAmt(new BigDecimal(NumberTools.wan(vo.getTotalBudAmt())));
            vo.setTotalPayAmt(new BigDecimal(NumberTools.wan(vo.getTotalPayAmt())));
            vo.setImpRate(vo.getImpRate().setScale(4, BigDecimal.ROUND_HALF_UP));
        });
        // The map is built from the list before any summary rows are appended, so its values hold
        // detail rows only. The grand total below relies on this.
        Map<String, List<GalPlanImpRateVO>> resultMap = galPlanImpRateVOs.stream().collect(Collectors.groupingBy(GalPlanImpRateVO::getGsplanCode));
        Iterator<String> it = resultMap.keySet().iterator();
        String groupKey;
        while (it.hasNext()) {
            groupKey = it.next();
            List<GalPlanImpRateVO> planList = resultMap.get(groupKey);
            GalPlanImpRateVO galPlanImpRate = new GalPlanImpRateVO();
            // Every row in planList shares this code because it is the grouping key; the name is
            // taken from the first row.
            galPlanImpRate.setGsplanCode(planList.stream().findFirst().get().getGsplanCode());
            galPlanImpRate.setGsplanName(planList.stream().findFirst().get().getGsplanName() + " 汇总");
            galPlanImpRate.setTotalBudAmt(planList.stream().map(GalPlanImpRateVO::getTotalBudAmt).reduce(BigDecimal::add).get());
            galPlanImpRate.setTotalPayAmt(planList.stream().map(GalPlanImpRateVO::getTotalPayAmt).reduce(BigDecimal::add).get());
            // This summary rate is set straight from NumberTools.divide without the four-decimal
            // rounding applied to the detail rows.
            if (galPlanImpRate.getTotalBudAmt().compareTo(BigDecimal.ZERO) == 0) {
                galPlanImpRate.setImpRate(new BigDecimal("0.00"));
            } else {
                galPlanImpRate.setImpRate((BigDecimal) NumberTools.divide(galPlanImpRate.getTotalPayAmt(), galPlanImpRate.getTotalBudAmt()));
            }
            // Adding to galPlanImpRateVOs while iterating is fine, because the iterator walks
            // resultMap's key set, not this list.
            galPlanImpRateVOs.add(galPlanImpRate);
        }
        // Sorting by plan code places each plan's summary row next to its detail rows; the name is
        // the secondary key within a code.
        galPlanImpRateVOs = galPlanImpRateVOs.stream().sorted(Comparator.comparing(GalPlanImpRateVO::getGsplanCode)
                .thenComparing(GalPlanImpRateVO::getGsplanName)).collect(Collectors.toList());
        GalPlanImpRateVO galPlanImpRateVO = new GalPlanImpRateVO();
        // Set after sorting so the grand total row stays last regardless of its code.
        galPlanImpRateVO.setGsplanCode("总计");
        // 总计只汇总明细行，不含各规划的汇总行
        galPlanImpRateVO.setTotalBudAmt(resultMap.values().stream().flatMap(List::stream).map(GalPlanImpRateVO::getTotalBudAmt).reduce(BigDecimal::add).get());
        galPlanImpRateVO.setTotalPayAmt(resultMap.values().stream().flatMap(List::stream).map(GalPlanImpRateVO::getTotalPayAmt).reduce(BigDecimal::add).get());
        if (galPlanImpRateVO.getTotalBudAmt().compareTo(BigDecimal.ZERO) == 0) {
            galPlanImpRateVO.setImpRate(new BigDecimal("0.00"));
        } else {
            galPlanImpRateVO.setImpRate((BigDecimal) NumberTools.divide(galPlanImpRateVO.getTotalPayAmt(), galPlanImpRateVO.getTotalBudAmt()));
        }
        // The count below includes one summary row per plan plus this grand total row.
        galPlanImpRateVOs.add(galPlanImpRateVO);
        // Same 1-based paging as the other reports: offset (pageIndex - 1) * pageSize.
        data = galPlanImpRateVOs.stream().skip((qo.getPageIndex() - 1) * qo.getPageSize()).limit(qo.getPageSize()).collect(Collectors.toList());
        reportData.setTotal(galPlanImpRateVOs.size());
        reportData.setTableData(data);
        return reportData;
    }

    /**
     * 支出功能执行率(按项目)报表
     *
     * @param qo
     * @return
     * @throws Exception
     */
    @Override
    public ReportData queryFinproImpRate(GalGsFinproImpRateQO qo) throws Exception {
        ReportData reportData = new ReportData();
        // A flat list with no grouping; only one grand total row is added.
        List<GalFinproImpRateVO> galFinproImpRateVOs = galGsBudInfoDao.queryFinproImpRate(qo);
        if(CollectionUtils.isEmpty(galFinproImpRateVOs)){
            reportData.setTotal(0);
            return reportData;
        }
        //处理精度
        galFinproImpRateVOs.stream().forEach(vo -> {
            // Amounts are converted in place before summing, so the total row uses the converted
            // figures.
            vo.setTotalBudAmt(new BigDecimal(NumberTools.wan(vo.getTotalBudAmt())));
            vo.setTotalPayAmt(new BigDecimal(NumberTools.wan(vo.getTotalPayAmt())));
            vo.setImpRate(vo.getImpRate().setScale(4, BigDecimal.ROUND_HALF_UP));
        });
        GalFinproImpRateVO galFinproImpRateVO = new GalFinproImpRateVO();
        galFinproImpRateVO.setFinproCode("总计");
        // Safe to call get() because the empty case returned above; the sum covers only the DAO
        // rows, since the total row is added afterwards.
        galFinproImpRateVO.setTotalBudAmt(galFinproImpRateVOs.stream().map(GalFinproImpRateVO::getTotalBudAmt).reduce(BigDecimal::add).get());
        galFinproImpRateVO.setTotalPayAmt(galFinproImpRateVOs.stream().map(GalFinproImpRateVO::getTotalPayAmt).reduce(BigDecimal::add).get());
        // A zero budget total gives a rate of 0.00. Otherwise the total rate comes from
        // NumberTools.divide without four-decimal rounding.
        if (galFinproImpRateVO.getTotalBudAmt().compareTo(BigDecimal.ZERO) == 0) {
            galFinproImpRateVO.setImpRate(new BigDecimal("0.00"));
        } else {
            galFinproImpRateVO.setImpRate((BigDecimal) NumberTools.divide(galFinproImpRateVO.getTotalPayAmt(), galFinproImpRateVO.getTotalBudAmt()));
        }
        // Placed last so it appears on the final page.
        galFinproImpRateVOs.add(galFinproImpRateVO);
        List<GalFinproImpRateVO> data = Lists.newArrayList();
        data = galFinproImpRateVOs.stream().skip((qo.getPageIndex() - 1) * qo.getPageSize()).limit(qo.getPageSize()).collect(Collectors.toList());
        // The total includes the appended total row.
        reportData.setTotal(galFinproImpRateVOs.size());
        reportData.setTableData(data);
        return reportData;
    }
}
