/*
 * Builds the rows of a cash-flow statement from voucher amounts and the configured cash-flow
 * items, then hands them out for screen display, Excel export and printing. getReporData does the
 * core work. It validates the query and looks up the account set. It loads voucher amounts per
 * item, plus the prior year's amounts for year reports. It lays the items out under each top-level
 * parent with inflow and outflow subtotals and a net row, then folds formula-based items into
 * those totals. saveExcelParams and export share the "excel" cache: the first stores the computed
 * rows under a generated id and returns it, and the second reads that id back to build the export
 * description. getPrintData reuses getReporData and, when the provider setting is "ureport", keeps
 * the print data in the "gal_print" cache and returns only an id.
 */
package com.soldanix.gal.service.cashflow;

import com.soldanix.gal.api.cashflow.IGalCashflowStatementService;
import com.soldanix.gal.bean.cashflow.RowBeanCashflow;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.report.GalReportTypeEnum;
import com.soldanix.gal.dao.cashflow.GalVouCashflowDao;
import com.soldanix.gal.qo.cashflow.GalCashflowQO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadCashflowEnum;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.entity.MadCashflow;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.enums.StatusEnum;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.map.HashedMap;
import org.soldanix.mad.api.IMadAcbService;
import org.soldanix.mad.api.IMadCashflowService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * @Descirption 现金流量表
 */
@Indexed
@Service
public class CashflowStatementService implements IGalCashflowStatementService {
    private static final Logger log = LoggerFactory.getLogger(CashflowStatementService.class);
    /**
     * Supplies the configured cash-flow items that define the statement's rows and their
     * parent-child layout.
     */
    @Autowired
    IMadCashflowService cashflowService;
    /**
     * Supplies voucher amounts per cash-flow item code for a query; for year reports it is called
     * a second time with the previous fiscal year.
     */
    @Autowired
    GalVouCashflowDao vouCashflowDao;
    /**
     * Used by getMadAcb to resolve the account set whose acsCode filters the cash-flow items.
     */
    @Autowired
    IMadAcbService madAcbService;
    /**
     * Provides the "excel" cache shared by saveExcelParams and export, and the "gal_print" cache
     * used by assemblePrintResult.
     */
    @Autowired
    private CacheManager cacheManager;

    /**
     * Cache name shared by saveExcelParams and export; both must use the same name so that an id
     * handed out by one can be found by the other.
     */
    private final String ehcacheExcelName = "excel";

    /**
     * Print provider, "grid" unless configured; only the value "ureport" changes the shape of
     * getPrintData's result.
     */
    @Value("${pty.gal.print.provider:grid}")
    private String provider;

    /**
     * Returns an empty list when the query is missing or fails validation. Otherwise rows come
     * back in display order: for each top-level item, its title, the inflow children, the inflow
     * subtotal, the outflow children, the outflow subtotal and the net row.
     */
    @Override
    public List<RowBeanCashflow> getReporData(GalCashflowQO qo) {

        if (!isValidQO(qo)) {
            return new ArrayList<>();
        }

        // The account set lookup must match at least one record; its acsCode narrows the item
        // query below.
        MadAcb acb = getMadAcb(qo);

        MadCashflow cashflow = new MadCashflow();
        cashflow.setAgyCode(qo.getAgyCode());
        cashflow.setMofDivCode(qo.getMofDivCode());
        cashflow.setTenantId(qo.getTenantId());
        cashflow.setAcsCode(acb.getAcsCode());
        cashflow.setFiscal(qo.getFiscal());
        cashflow.setMofDivCode(qo.getMofDivCode());
        cashflow.setTenantId(qo.getTenantId());

        // 1、查询凭证业务系统中的数据
        List<RowBeanCashflow> galVouCashflowVOS = vouCashflowDao.selectCashflowStatment(qo);

        // 2、查询架构中的数据
        List<MadCashflow> madCashflowList = cashflowService.selectMadCashflows(cashflow);
        // The prior-year pass runs only for year reports that found current voucher data;
        // otherwise priorAmt is whatever the voucher query returned. This sets qo's fiscal one
        // year lower for the second query, and it stays that way after the call.
        if (!CollectionUtils.isEmpty(galVouCashflowVOS) && qo.getPeriodType().equals(MadCashflowEnum.PeriodType.YEAR.getCode())) {  // 年报
            // 4、查询上年数据（凭证年份减1）
            qo.setFiscal(qo.getFiscal() -1);
            List<RowBeanCashflow> vouCashflowPriorAmt = vouCashflowDao.selectCashflowStatment(qo);
            // Copies each prior-year row's current amount into the current row with the same code;
            // e.g. code 0101 with 500 last year gets priorAmt 500. Codes with no prior-year row
            // keep the priorAmt from the first query.
            for (RowBeanCashflow currAmt : galVouCashflowVOS) {
                for (RowBeanCashflow priorAmt : vouCashflowPriorAmt) {
                    if (currAmt.getCashflowCode().equals(priorAmt.getCashflowCode())) {
                        currAmt.setPriorAmt(priorAmt.getCurrAmt());
                    }
                }
            }
        }

        // Collects each top-level item (empty parentCode) as a code/name map, in the order the
        // item service returned them; this order fixes the section order and numbering.
        List<Map> mapList = new ArrayList<>();
        Map mapCodes = null;
        // Maps top-level item code to name; changeTotalRowDataToResult uses it to find a formula
        // item's section totals by name.
        HashMap<String,String> parentCodeNameMap = new HashMap<>();
        // 3、结果集
        List<RowBeanCashflow> madVouCashflowVO = new ArrayList<>();
        for (MadCashflow madCashflow : madCashflowList) {
            RowBeanCashflow rowBeanCashflow = initRowBean(madCashflow);
            madVouCashflowVO.add(rowBeanCashflow);

            if (StringUtil.isEmpty(madCashflow.getParentCode())) { // 得到父项目（下面有几个子项目）
                mapCodes = new HashMap<>();
                mapCodes.put("code", madCashflow.getMadCode());
                mapCodes.put("name", madCashflow.getMadName());
                mapList.add(mapCodes);
                parentCodeNameMap.put(madCashflow.getMadCode(),madCashflow.getMadName());
            }
        }
        // Puts voucher amounts onto the item rows by matching codes; items with no voucher data
        // keep null amounts.
        transAmtGalToMad(galVouCashflowVOS, madVouCashflowVO);

        //5、处理结果：拼上标题，算Sum
        // 最终的结果集
        List<RowBeanCashflow> cashflowStatmentList = new ArrayList<>();
        // Section ordinal, incremented before each section so the first section gets 1;
        // assembleFinalResult returns it unchanged.
        int num = 0;
        for (Map mapCode : mapList) {
            num++;
            // 扩展直属节点和子节点，计算 "流入小计"、"流出小计"、"净额"
            num = assembleFinalResult(madVouCashflowVO, cashflowStatmentList, num, mapCode);
        }
        // 6、处理公式合计项目
        // 6.1 取出有公式项目的MadCashflow
        List<RowBeanCashflow> funcCashflowList = getFuncRowBeanList(madCashflowList, cashflowStatmentList);
        // 6.2 回填计算的合计项目金额值到最终结果集中
        appendFuncToResult(cashflowStatmentList, funcCashflowList);
        // 6.3 处理 "流入' '流出' 的"小计"，的合计行数据
        changeTotalRowDataToResult(parentCodeNameMap,cashflowStatmentList,funcCashflowList);
        // 7、数据整理

        cashflowStatmentList.stream()
                .filter(cf -> cf.getCurrAmt() != null || cf.getPriorAmt() != null)
                .forEach(cf -> {
                    // Zero amounts are blanked to null so they show empty; rows with both amounts
                    // null are skipped by the filter since there is nothing to blank.
                    if (cf.getCurrAmt() != null) {
                        if (BigDecimal.ZERO.compareTo(cf.getCurrAmt()) == 0) {
                            cf.setCurrAmt(null);
                        }
                    }

                    if (cf.getPriorAmt() != null) {
                        if (BigDecimal.ZERO.compareTo(cf.getPriorAmt()) == 0) {
                            cf.setPriorAmt(null);
                        }
                    }
                    // 父项目（标题行）的金额清空
                    if (StringUtil.isEmpty(cf.getParentCode()) && StringUtil.isNotEmpty(cf.getCashflowCode())) {
                        // Section titles inherit the parent's code and empty parentCode through
                        // copyProperties, so their amounts are cleared here; subtotal and net rows
                        // have no code and keep their amounts.
                        cf.setCurrAmt(null);
                        cf.setPriorAmt(null);
                    }
                });
        return cashflowStatmentList;
    }



    /**
     * 现金流量汇总表
     * 查出其他项，得到结果的map调用该方法
     * 将公式项目的金额累加到各父项目的小计行和净额行
     * @param parentCodeNameMap
     * @param cashflowStatmentList
     * @param funcCashflowList
     */
    private void changeTotalRowDataToResult(HashMap<String,String> parentCodeNameMap,List<RowBeanCashflow> cashflowStatmentList, List<RowBeanCashflow> funcCashflowList) {
        // 1 取出查出来的"流入小计"、"流出小计"、"净额" list并分类
        Map<String, List<RowBeanCashflow>> parentNameTotalMap = cashflowStatmentList.stream()
                .filter(result -> StringUtil.isEmpty(result.getCashflowCode()))
                .filter(result -> {
                    // Only code-less rows named as an inflow subtotal, outflow subtotal or net row
                    // take part; these are the rows assembleFinalResult creates.
                    if (result.getCashflowName().endsWith("流出小计") ||
                            result.getCashflowName().endsWith("流入小计") ||
                            result.getCashflowName().endsWith("净额")) {
                        return true;
                    }
                    return false;
                }).collect(Collectors.groupingBy(obj -> {
                    // Stripping the suffix leaves the parent name, so all three total rows of one
                    // section share a key; e.g. "X流入小计", "X流出小计" and "X净额" all group under "X".
                    if (obj.getCashflowName().contains("流出小计")) {
                        return obj.getCashflowName().replace("流出小计", "");
                    } else if (obj.getCashflowName().contains("流入小计")) {
                        return obj.getCashflowName().replace("流入小计", "");
                    } else if (obj.getCashflowName().contains("净额")) {
                        return obj.getCashflowName().replace("净额", "");
                    }
                    return "";
                }));

        // 2 分类func项目明细
        // key: 父项目CODE
        Map<String, List<RowBeanCashflow>> funcParentMap =
                funcCashflowList.stream().collect(Collectors.groupingBy(cf -> {
                    // A formula item is filed under its parent's code, or under its own code when
                    // it is itself top-level.
                    if (StringUtil.isEmpty(cf.getParentCode())) {
                        return cf.getCashflowCode();
                    }
                    return cf.getParentCode();
                }));

        // For each parent, sums the formula items' amounts by direction and adds them onto that
        // section's existing totals.
        Set<Map.Entry<String, List<RowBeanCashflow>>> entries = funcParentMap.entrySet();
        // 得到总的合计值
        for (Map.Entry<String, List<RowBeanCashflow>> entry : entries) {
            List<RowBeanCashflow> funcRowBeans = entry.getValue();
            BigDecimal inCurrAmt = BigDecimal.ZERO;
            BigDecimal inPriorAmt = BigDecimal.ZERO;
            BigDecimal outCurrAmt = BigDecimal.ZERO;
            BigDecimal outPriorAmt = BigDecimal.ZERO;
            // 循环func循环实体，算本期金额的合计值和上期合计值
            for (RowBeanCashflow funcRowBean : funcRowBeans) {
                // Any flow direction other than IN counts as outflow here; null amounts count as
                // zero.
                if (MadCashflowEnum.FlowDir.IN.getCode().equals(funcRowBean.getFlowDir())) {
                    inCurrAmt = inCurrAmt.add(funcRowBean.getCurrAmt() == null ? BigDecimal.ZERO : funcRowBean.getCurrAmt());
                    inPriorAmt = inPriorAmt.add(funcRowBean.getPriorAmt() == null ? BigDecimal.ZERO : funcRowBean.getPriorAmt());
                } else {
                    outCurrAmt = outCurrAmt.add(funcRowBean.getCurrAmt() == null ? BigDecimal.ZERO : funcRowBean.getCurrAmt());
                    outPriorAmt = outPriorAmt.add(funcRowBean.getPriorAmt() == null ? BigDecimal.ZERO : funcRowBean.getPriorAmt());
                }
            }

            String key = entry.getKey();
            // key对应父项目code
            // 在父项目的map中取出合计实体list
            String cashFlowName = parentCodeNameMap.get(key);
            // The link from formula items to total rows goes parent code, then parent name, then
            // the rows grouped under that name; when nothing matches, the parent is skipped.
            List<RowBeanCashflow> totalRowBeans = parentNameTotalMap.get(cashFlowName);
            if (totalRowBeans == null) {
                continue;
            }

            // 得到小计行数据的合计
            BigDecimal inTotalCurrAmt = BigDecimal.ZERO;
            BigDecimal outTotalCurrAmt = BigDecimal.ZERO;

            BigDecimal inTotalPriorAmt = BigDecimal.ZERO;
            BigDecimal outTotalPriorAmt = BigDecimal.ZERO;
            for (RowBeanCashflow rowBean : totalRowBeans) {
                String cashflowName = rowBean.getCashflowName();
                // Adds the formula sums to the existing subtotals. For example, an inflow subtotal
                // of 100 plus formula inflows of 30 becomes 130, and an outflow subtotal of 40
                // plus formula outflows of 10 becomes 50.
                if (cashflowName.endsWith("流入小计")) {
                    BigDecimal currAmt = rowBean.getCurrAmt() == null ? BigDecimal.ZERO : rowBean.getCurrAmt();
                    rowBean.setCurrAmt(currAmt.add(inCurrAmt));

                    BigDecimal priorAmt = rowBean.getPriorAmt() == null ? BigDecimal.ZERO : rowBean.getPriorAmt();
                    rowBean.setPriorAmt(priorAmt.add(inPriorAmt));

                    inTotalCurrAmt = rowBean.getCurrAmt();
                    inTotalPriorAmt = rowBean.getPriorAmt();
                } else if (cashflowName.endsWith("流出小计")) {
                    BigDecimal currAmt = rowBean.getCurrAmt() == null ? BigDecimal.ZERO : rowBean.getCurrAmt();
                    rowBean.setCurrAmt(currAmt.add(outCurrAmt));

                    BigDecimal priorAmt = rowBean.getPriorAmt() == null ? BigDecimal.ZERO : rowBean.getPriorAmt();
                    rowBean.setPriorAmt(priorAmt.add(outPriorAmt));

                    outTotalCurrAmt = rowBean.getCurrAmt();
                    outTotalPriorAmt = rowBean.getPriorAmt();
                }
            }

            // 重新计算合计行的净额
            Optional<RowBeanCashflow> optional = totalRowBeans.stream().filter(row -> row.getCashflowName().endsWith("净额")).findFirst();
            if (optional.isPresent()) {
                RowBeanCashflow rowBeanCashflow = optional.get();

                BigDecimal currAmt = rowBeanCashflow.getCurrAmt() == null ? BigDecimal.ZERO : rowBeanCashflow.getCurrAmt();
                BigDecimal priorAmt = rowBeanCashflow.getPriorAmt() == null ? BigDecimal.ZERO : rowBeanCashflow.getPriorAmt();

                // The net row gains the formula inflow minus the formula outflow; continuing the
                // example, 60 + (30 − 10) = 80, which matches 130 − 50.
                rowBeanCashflow.setCurrAmt(currAmt.add(inCurrAmt.subtract(outCurrAmt)));
                rowBeanCashflow.setPriorAmt(priorAmt.add(inPriorAmt.subtract(outPriorAmt)));
            }

        }
    }

    /**
     * 取出带公式项目的实体,回填公式表达式数值
     * @param cashflowStatmentList
     * @param funcCashflowList
     */
    private void appendFuncToResult(List<RowBeanCashflow> cashflowStatmentList, List<RowBeanCashflow> funcCashflowList) {
        // 换成map_k:项目编码,v:本期金额
        Map<String, BigDecimal> funcCurrAmtMap = funcCashflowList.stream()
                .filter(cf -> cf.getCurrAmt() != null)
                .collect(Collectors.toMap(x -> x.getCashflowCode(), y -> y.getCurrAmt()));

        // map_k:项目编码,v:上期金额
        Map<String, BigDecimal> funcPriorAmtMap = funcCashflowList.stream()
                .filter(cf -> cf.getPriorAmt() != null)
                .collect(Collectors.toMap(x -> x.getCashflowCode(), y -> y.getPriorAmt()));

        // 返回最终结果。代码编码+本期金额，代码编码+上期金额，这两个map中的"代码编码"  都是合计项目（有公式）的编码
        for (RowBeanCashflow rowBeanCashflow : cashflowStatmentList) {
            // 注意:不是所有的都有代码编码，小计和净额行没有
            if (StringUtil.isNotEmpty(rowBeanCashflow.getCashflowCode())) {
                // Fills a coded row from the formula results only when its current amount is null
                // or zero, so a row already carrying voucher data keeps it; priorAmt is replaced
                // only in that same case. E.g. a row with code X, current amount 0 and a formula
                // result of 50 for X ends with 50. The maps above use toMap without a merge
                // function, so two formula rows with the same code throw IllegalStateException.
                if (rowBeanCashflow.getCurrAmt() == null  || BigDecimal.ZERO.compareTo(rowBeanCashflow.getCurrAmt()) == 0) {
                    BigDecimal currAmt = funcCurrAmtMap.get(rowBeanCashflow.getCashflowCode());
                    BigDecimal priorAmt = funcPriorAmtMap.get(rowBeanCashflow.getCashflowCode());
                    if (currAmt != null) {
                        rowBeanCashflow.setCurrAmt(currAmt);
                    }
                    if (priorAmt != null) {
                        rowBeanCashflow.setPriorAmt(priorAmt == null ? BigDecimal.ZERO : priorAmt);
                    }
                }
            }
        }
    }

    /**
     * 获取合计项有公式的 RowBeanCashflow  list
     * @param cashflowList
     * @param statmentList
     * @return 公式项目行
     */
    private List<RowBeanCashflow> getFuncRowBeanList(List<MadCashflow> cashflowList, List<RowBeanCashflow> statmentList) {
        // 提出有公式项目的 MadCashflow
        List<MadCashflow> funcMadCashflowList = cashflowList.stream()
                .filter(c -> StringUtil.isNotEmpty(c.getTotalFunction()) && StringUtil.isNotEmpty(c.getTotalFunctionShow()))
                .collect(Collectors.toList());
        // Only items with both a formula and its display text count as formula items; when there
        // are none, the later steps receive an empty list and change nothing.
        if (CollectionUtils.isEmpty(funcMadCashflowList)) {
            return new ArrayList<>();
        }

        // Code-to-amount lookups taken from the assembled statement, which the formulas read; rows
        // with null amounts are left out, and on a repeated code the first row's amount is kept.
        Map<String, BigDecimal> codeCurrAmtMap = statmentList.stream()
                .filter(cf -> cf.getCurrAmt() != null && StringUtil.isNotEmpty(cf.getCashflowCode()))
                .collect(Collectors.toMap(x -> x.getCashflowCode(), y -> y.getCurrAmt(), (key, key2) -> key));

        Map<String, BigDecimal> codePriorAmtMap = statmentList.stream()
                .filter(cf -> cf.getPriorAmt() != null && StringUtil.isNotEmpty(cf.getCashflowCode()))
                .collect(Collectors.toMap(x -> x.getCashflowCode(), y -> y.getPriorAmt(), (key, key2) -> key));

        // RowBeanCashflow list
        List<RowBeanCashflow> funcCashflowList = new ArrayList<>();
        for (MadCashflow madCashflow : funcMadCashflowList) {
            RowBeanCashflow rowBeanCashflow = initRowBean(madCashflow);
            // 解析公式
            try {
                // The same formula is evaluated twice by CashflowUtil.analysisFunction, once
                // against current amounts and once against prior amounts.
                BigDecimal currAmt = CashflowUtil.analysisFunction(madCashflow.getTotalFunction(), codeCurrAmtMap);
                BigDecimal priorAmt = CashflowUtil.analysisFunction(madCashflow.getTotalFunction(), codePriorAmtMap);
                rowBeanCashflow.setCurrAmt(currAmt);
                rowBeanCashflow.setPriorAmt(priorAmt);
            } catch (Exception e) {
                // If either evaluation throws, neither amount is set; the error is logged and the
                // row is still added below with null amounts, which count as zero in the totals.
                log.error("现金流量项目["+madCashflow.getMadCode()+"] 的合计公式格式错误",e);
            }
            funcCashflowList.add(rowBeanCashflow);
        }
        return funcCashflowList;
    }

    /**
     * 处理最终结果，在MadCashflow的合计项后面添加 "流入小计"、"流出小计"、"净额" 合计展示数据，存入结果集
     *
     * @param madVouCashflowVO  处理过父级和子级的数据
     * @param cashflowStatmentList 最终的结果集
     * @param num 序号
     * @param mapCode 父项目的编码和名称
     * @return 序号
     */
    private int assembleFinalResult(List<RowBeanCashflow> madVouCashflowVO, List<RowBeanCashflow> cashflowStatmentList, int num, Map mapCode) {
        // 本期金额 "流入小计"
        BigDecimal numCurrAmtIn = BigDecimal.ZERO;
        // 本期金额 "流出小计"
        BigDecimal numCurrAmtOut = BigDecimal.ZERO;
        // 上期金额 "流入小计"
        BigDecimal numPriorAmtIn = BigDecimal.ZERO;
        // 上期金额 "流出小计"
        BigDecimal numPriorAmtOut = BigDecimal.ZERO;

        // 处理过父级和子级的数据,子项，不包含父级 "二、经营活动产生的现金流量"
        List<RowBeanCashflow> vouCashflowsIn = new ArrayList<>();
        // Children are split by flow direction; the title is later inserted at the head of the
        // inflow list so it prints above the inflow children.
        List<RowBeanCashflow> vouCashflowsOut = new ArrayList<>();

        // Remains an empty row if no item carries the section's code.
        RowBeanCashflow title = new RowBeanCashflow();
        for (RowBeanCashflow beanCashflow : madVouCashflowVO) {
            // 因为表格中 "流入"和 "流出"的分组有合计行要放在上面，所以这里要新建一行放
            // 在"流入"中放标题 "二、经营活动产生的现金流量"
            if (beanCashflow.getCashflowCode().equals(mapCode.get("code"))) {
                // The title copies the parent row, including its code and amounts, and is renamed
                // with the ordinal from StringUtil.toChinese, a "、" separator and the parent name.
                BeanUtils.copyProperties(beanCashflow, title);
                title.setCashflowName(StringUtil.toChinese(num) + "、" + mapCode.get("name"));
                title.setRowType(2);
                title.setRowLevelNo(1);
                // 2、取出子项目，合计，并添加
            }
            // A child is any item whose code starts with the parent's code but is not equal to it;
            // e.g. for parent 01, items 0101 and 010201 qualify and 0201 does not. Children whose
            // direction is neither IN nor OUT are left out of the section.
            if (beanCashflow.getCashflowCode().indexOf((String) mapCode.get("code")) == 0 && !beanCashflow.getCashflowCode().equals(mapCode.get("code"))) {
                // Children get rowType 1 and level 2; their null amounts count as zero in the
                // subtotals.
                if (MadCashflowEnum.FlowDir.IN.getCode().equals(beanCashflow.getFlowDir())) {
                    beanCashflow.setRowType(1);
                    beanCashflow.setRowLevelNo(2);
                    vouCashflowsIn.add(beanCashflow);
                    numCurrAmtIn = numCurrAmtIn.add(null == beanCashflow.getCurrAmt() ? BigDecimal.ZERO : beanCashflow.getCurrAmt());
                    numPriorAmtIn = numPriorAmtIn.add(null == beanCashflow.getPriorAmt() ? BigDecimal.ZERO : beanCashflow.getPriorAmt());
                } else if (MadCashflowEnum.FlowDir.OUT.getCode().equals(beanCashflow.getFlowDir())) {
                    beanCashflow.setRowType(1);
                    beanCashflow.setRowLevelNo(2);
                    vouCashflowsOut.add(beanCashflow);
                    numCurrAmtOut = numCurrAmtOut.add(null == beanCashflow.getCurrAmt() ? BigDecimal.ZERO : beanCashflow.getCurrAmt());
                    numPriorAmtOut = numPriorAmtOut.add(null == beanCashflow.getPriorAmt() ? BigDecimal.ZERO : beanCashflow.getPriorAmt());
                }
            }
        }

        // 表格放标题 "二、经营活动产生的现金流量"
        vouCashflowsIn.add(0, title);

        // 对二的子项进行合计
        RowBeanCashflow mapIn = new RowBeanCashflow();
        // 向合计中添加"小计"
        mapIn.setCashflowName(mapCode.get("name") + "流入小计");
        // The subtotal row has no code, which is how later steps tell total rows from item rows.
        mapIn.setCurrAmt(numCurrAmtIn);
        mapIn.setPriorAmt(numPriorAmtIn);
        mapIn.setRowLevelNo(3);
        mapIn.setRowType(2);
        // 加入到其中
        vouCashflowsIn.add(mapIn);
        cashflowStatmentList.addAll(vouCashflowsIn);

        RowBeanCashflow mapOut = new RowBeanCashflow();
        // 输出项目中增加合计项目
        mapOut.setCashflowName(mapCode.get("name")  + "流出小计");
        mapOut.setCurrAmt(numCurrAmtOut);
        mapOut.setPriorAmt(numPriorAmtOut);
        mapOut.setRowLevelNo(3);
        mapOut.setRowType(2);
        vouCashflowsOut.add(mapOut);
        // 加入净额！ "经营活动产生的现金流量净额"
        RowBeanCashflow netAmount = new RowBeanCashflow();
        netAmount.setCashflowName(mapCode.get("name") + "净额");
        // Net is the inflow subtotal minus the outflow subtotal; e.g. inflows of 100 and outflows
        // of 40 give 60 for the current period, and the prior period is computed the same way.
        netAmount.setCurrAmt(numCurrAmtIn.subtract(numCurrAmtOut));
        netAmount.setPriorAmt(numPriorAmtIn.subtract(numPriorAmtOut));
        netAmount.setRowLevelNo(4);
        netAmount.setRowType(3);
        vouCashflowsOut.add(netAmount);
        cashflowStatmentList.addAll(vouCashflowsOut);
        // Returns the ordinal unchanged; the caller does the incrementing.
        return num;
    }

    /**
     * Copies the item's code, name, direction, leaf flag, level and parent code; amounts start
     * null.
     */
    private RowBeanCashflow initRowBean(MadCashflow cashflow) {
        RowBeanCashflow rowBeanCashflow = new RowBeanCashflow();
        rowBeanCashflow.setCashflowCode(cashflow.getMadCode());
        rowBeanCashflow.setCashflowName(cashflow.getMadName());
        rowBeanCashflow.setFlowDir(cashflow.getFlowDir());
        rowBeanCashflow.setIsLeaf(cashflow.getIsLeaf());
        rowBeanCashflow.setLevelNo(cashflow.getLevelNo());
        rowBeanCashflow.setParentCode(cashflow.getParentCode());
        return rowBeanCashflow;
    }

    /**
     * For each voucher row, every item row with an equal code takes its current and prior amounts,
     * overwriting both even with null; when several voucher rows share a code, the last one wins.
     */
    private void transAmtGalToMad(List<RowBeanCashflow> galVouCashflowVOS, List<RowBeanCashflow> madVouCashflowVO) {
        // 判断数据是否存在
        if (!CollectionUtils.isEmpty(galVouCashflowVOS)) {
            // 凭证项目
            for (RowBeanCashflow vouCashflowVOs : galVouCashflowVOS) {
                // 架构项目
                for (RowBeanCashflow vouCashflowVO : madVouCashflowVO) {
                    if (vouCashflowVO.getCashflowCode().equals(vouCashflowVOs.getCashflowCode())) {
                        vouCashflowVO.setCurrAmt(vouCashflowVOs.getCurrAmt());
                        vouCashflowVO.setPriorAmt(vouCashflowVOs.getPriorAmt());
                    }
                }
            }
        }
    }

    /**
     * Looks up the account set by agency, division, tenant and account set code and returns the
     * first match; an empty result makes get(0) throw IndexOutOfBoundsException.
     */
    private MadAcb getMadAcb(GalCashflowQO qo) {
        MadAcb madAcb = new MadAcb();
        madAcb.setAgyCode(qo.getAgyCode());
        madAcb.setMofDivCode(qo.getMofDivCode());
        madAcb.setTenantId(qo.getTenantId());
        madAcb.setMadCode(qo.getAcbCode());

        // 查询账套体系名称的参数
        madAcb.setMofDivCode(qo.getMofDivCode());
        madAcb.setTenantId(qo.getTenantId());
        List<MadAcb> madAcbs = madAcbService.selectAcb(madAcb);
        return madAcbs.get(0);
    }

    /**
     * Fills a missing period type with CUSTOM before validating, so getReporData can compare the
     * period type without a null check; the remaining checks are left to qo.prepare().isValid().
     */
    private boolean isValidQO(GalCashflowQO qo) {
        if (ObjectUtils.isEmpty(qo)) {
            return false;
        }
        // 未指定期间类型时默认查自定义区间的数据
        qo.setPeriodType(ObjectUtils.isEmpty(qo.getPeriodType()) ? MadCashflowEnum.PeriodType.CUSTOM.getCode() : qo.getPeriodType());
        return qo.prepare().isValid();

    }

    /**
     * Computes the statement from the request parameters, adds it to that same map under "data",
     * and caches the whole map under a fresh id that the client later passes to export. Invalid
     * parameters return INVALID_PARAM with the validation message.
     */
    @Override
    public Response saveExcelParams(HashMap<String, Object> params) {
        GalServiceMsg msg = validParams(params);
        if (!msg.isSuccess()) {
            return Response.commonResponse(StatusEnum.INVALID_PARAM).setMsg(msg.getMsgInfo());
        }

        GalCashflowQO qo = createQO(params);
        List<RowBeanCashflow> formatCashflowList = getReporData(qo);
        params.put("data", formatCashflowList);
        String id = IDGenerator.id();
        Cache cache = cacheManager.getCache(ehcacheExcelName);
        cache.put(id, params);
        return Response.success().setData(id);
    }

    /**
     * Checks only agyCode and acbCode; createQO reads further keys.
     */
    private GalServiceMsg validParams(HashMap<String, Object> params) {
        if (ObjectUtils.isEmpty(params)) {
            return GalServiceMsg.fail("请求参数不能为空");
        }

        if (ObjectUtils.isEmpty(params.get("agyCode")) || ObjectUtils.isEmpty(params.get("acbCode"))) {
            return GalServiceMsg.fail("请求参数，单位账套不能为空");
        }
        return GalServiceMsg.success();
    }

    /**
     * Every key read here except tenantId must be present, or toString throws
     * NullPointerException; a missing tenantId becomes an empty string through StringUtil.nvl. No
     * period type is set here, so isValidQO defaults it to CUSTOM when empty.
     */
    private GalCashflowQO createQO(HashMap<String, Object> params) {
        GalCashflowQO galCashflowQO = new GalCashflowQO();

        galCashflowQO.setAgyCode(params.get("agyCode").toString());
        galCashflowQO.setMofDivCode(params.get("mofDivCode").toString());
        galCashflowQO.setTenantId(StringUtil.nvl(params.get("tenantId"), ""));
        galCashflowQO.setAcbCode(params.get("acbCode").toString());
        galCashflowQO.setUserCode(params.get("userCode").toString());
        galCashflowQO.setUserName(params.get("userName").toString());

        galCashflowQO.setFiscal(Integer.valueOf(params.get("fiscal").toString()));
        galCashflowQO.setVouDateFrom(params.get("vouDateFrom").toString());
        galCashflowQO.setVouDateTo(params.get("vouDateTo").toString());
        galCashflowQO.setRptType(params.get("rptType").toString());

        return galCashflowQO;
    }

    /**
     * Rebuilds the export settings from a map stored by saveExcelParams; the id must still be in
     * the cache, and agyName, title and fileName must be in the map. Two columns are defined, item
     * name (width 550) and current amount (width 200); data defaults to an empty list.
     */
    @Override
    public Map<String, Object> export(String id) {
        Map<String, Object> map = new HashedMap();
        Cache cache = cacheManager.getCache(ehcacheExcelName);
        Cache.ValueWrapper wrapper = cache.get(id);
        HashMap<String, Object> params = (HashMap<String, Object>) wrapper.get();
        ExcelExportVO excelExportVO = new ExcelExportVO();
        excelExportVO.setAgyName(params.get("agyName").toString());
        excelExportVO.setTitle(params.get("title").toString());
        excelExportVO.setFileName(params.get("fileName").toString());
        List<ExcelExportTitleRowVO> titleRowVOS = new ArrayList<>();
        List<List<ExcelExportTitleRowVO>> titleList = new ArrayList<>();
        titleRowVOS.add(createTitleRow("cashflowName", "项目", 550));
        titleRowVOS.add(createTitleRow("currAmt", "本期金额", 200));
        titleList.add(titleRowVOS);
        excelExportVO.setTitleRowVOList(titleList);
        List<HashMap<String, Object>> data = null == params.get("data") ? new ArrayList<>() : (List<HashMap<String, Object>>) params.get("data");
        map.put("excelExportVO", excelExportVO);
        map.put("data", data);
        return map;
    }

    /**
     * Fills a new query from the raw parameters through qo.clone, computes the rows, and pairs
     * them with a single config entry holding fiscal and agyName.
     */
    @Override
    public CheckMsg getPrintData(HashMap<String, Object> params) {
        CheckMsg checkMsg = CheckMsg.success();
        GalCashflowQO qo = new GalCashflowQO();
        qo.clone(params);

        List<RowBeanCashflow> rows = getReporData(qo);
        List<Map<String, Object>> configList = new ArrayList<>();
        Map<String, Object> config = new HashMap<>();
        config.put("fiscal", params.get("fiscal"));
        config.put("agyName", params.get("agyName"));
        configList.add(config);
        Map<String, Object> printMap = assemblePrintResult(rows, configList);
        return checkMsg.setData(printMap);
    }

    /**
     * With the ureport provider, the print map is cached under "gal_print" and only a report file
     * name and an id are returned, for the front end to fetch by; any other provider gets the rows
     * and config directly.
     */
    private Map<String, Object> assemblePrintResult(List<RowBeanCashflow> rows, List<Map<String, Object>> configList) {
        Map<String, Object> printMap = new HashMap<>();
        printMap.put("rows", rows);
        printMap.put("config", configList);

        if (Objects.equals(provider, "ureport")) {
            printMap.put("rptType", GalReportTypeEnum.GAL_RPT_CFSCHEDULE);
            // 供前台取数据时使用，configList配置了fiscal和agyName
            String id = IDGenerator.id();
            cacheManager.getCache("gal_print").put(id, printMap);
            Map<String, Object> map = new HashMap<>();
            map.put("fileName", "gal_rpt_cashflow");
            map.put("id", id);
            return map;
        }

        return printMap;
    }

    /**
     * Builds one export column header from a field code, a caption and a width.
     */
    private static ExcelExportTitleRowVO createTitleRow(String code, String name, int width) {
        ExcelExportTitleRowVO titleRow = new ExcelExportTitleRowVO();
        titleRow.setCode(code);
        titleRow.setName(name);
        titleRow.setWidth(width);
        return titleRow;
    }
}
