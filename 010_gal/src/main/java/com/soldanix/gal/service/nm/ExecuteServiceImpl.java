/*
 * Builds budget-execution and expenditure reports that compare one fiscal year against the year
 * before, and exports any of them to Excel. The list reports follow the same path: detail rows
 * come from ExecuteDao and are summed per subject code by expecoLevel, once for the requested
 * fiscal and once for fiscal minus one. ExecuteUtil then turns those sums into summary rows and
 * per-code rows with formatted amounts, difference and percentage. Rows are named and ordered from
 * FundsEnum. Every public method writes extra keys into the caller's params map, including a
 * decremented "fiscal", so the map should not be reused after a call.
 */
package com.soldanix.gal.service.nm;

import com.soldanix.gal.api.nm.IExecuteService;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.nm.ExpecoConst;
import com.soldanix.gal.common.nm.FundsEnum;
import com.soldanix.gal.dao.nm.ExecuteDao;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportData;
import com.soldanix.gal.service.report.util.ReportUtil;
import com.soldanix.gal.vo.nm.ExecuteVO;
import com.soldanix.pub.common.util.ExcelUtils;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.sf.json.JSONArray;
import net.sf.json.JsonConfig;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Spring service whose report methods share only the DAO and the constant code lists in
 * ExpecoConst.
 */
@Indexed
@Service
public class ExecuteServiceImpl implements IExecuteService {
    /**
     * Source of all raw rows; each report method fills params with the keys its query needs before
     * calling it.
     */
    @Autowired
    private ExecuteDao executeDao;


    /**
     * 司局级单位预算执行情况表
     *
     * @param params
     * @return
     */
    @Override
    public List<ExecuteVO> executeList(HashMap params) {

        // The DAO query filters on this list, so it must be in params before either expecoLevel
        // call.
        params.put("expecos", ExpecoConst.expecoList);

        //核算到司局级科目
        List<ExecuteVO> currentYears = expecoLevel(params);

        //核算到司局级科目
        params.put("fiscal", Integer.valueOf(params.get("fiscal").toString()) - 1);
        // The second pass reuses the same params with only fiscal changed, giving last year's sums
        // on the same subject list.
        List<ExecuteVO> lastYears = expecoLevel(params);


        List<ExecuteVO> data = new ArrayList<ExecuteVO>();
        //获取金额单位
        String curType = params.get("unitCode").toString();
        //获取保留小数位数
        Integer num = Integer.valueOf(params.get("decimalNum").toString());

        //合计金额相关信息
        for (Map.Entry<String, List<String>> entry : ExpecoConst.expecoMap.entrySet()) {
            // Each map key becomes the code of one summary row whose amounts are the sum of the
            // codes listed under that key.
            String mapKey = entry.getKey();

            //合计本年数
            BigDecimal currentYearPay = ExecuteUtil.buildSumByExpeco(currentYears, entry.getValue());
            //合计上年数
            BigDecimal lastYearPay = ExecuteUtil.buildSumByExpeco(lastYears, entry.getValue());

            // Example: sums of 150 this year and 120 last year give a difference of 30 and a
            // percentage of "25.00" when num is 2.
            ExecuteVO vo = ExecuteUtil.buildSumExpenditures(currentYearPay, lastYearPay, mapKey, curType, num);
            data.add(vo);
        }
        //构建各科目
        List<ExecuteVO> executeVOList = ExecuteUtil.buildExpenditures(currentYears, lastYears, ExpecoConst.expecoList, curType, num);
        // Per-code rows follow the summary rows; their final order comes from the sort below, not
        // from insertion.
        data.addAll(executeVOList);

        Map<String, String> nameMap = new HashMap<>();
        Map<String, String> indexMap = new HashMap<>();
        // Lookup tables from the enum; a row whose code has no enum entry gets a null name and
        // index.
        for (FundsEnum.ExpecoEnum expecoEnum : FundsEnum.ExpecoEnum.values()) {
            nameMap.put(expecoEnum.getCode(), expecoEnum.getName());
            indexMap.put(expecoEnum.getCode(), expecoEnum.getIndex());
        }

        data.stream().forEach(e -> {
            e.setExpecoName(nameMap.get(e.getExpecoCode()));
            e.setIndex(indexMap.get(e.getExpecoCode()));
        });
        //根据序号排序
        data = data.stream().sorted(Comparator.comparing(ExecuteVO::getIndex)).collect(Collectors.toList());
        return data;
    }


    /**
     * Collapses DAO rows onto the subject list from ExpecoConst: each code's amount is the total
     * of every row whose code starts with it. A row can therefore count under more than one entry
     * when one code is a prefix of another. Codes with no matching rows still get a row with
     * amount zero.
     */
    private List<ExecuteVO> expecoLevel(HashMap params) {
        //核算到司局级科目
        List<ExecuteVO> executeVOS = executeDao.selectExecute(params);
        List<ExecuteVO> currentYears = new ArrayList<ExecuteVO>();
        ExpecoConst.expecoList.stream().forEach(expeco -> {
            ExecuteVO executes = new ExecuteVO();
            executes.setExpecoCode(expeco);

            BigDecimal totalAmt = BigDecimal.ZERO;
            for (ExecuteVO executeVO : executeVOS) {
                if (executeVO.getExpecoCode().startsWith(expeco)) {
                    totalAmt = (BigDecimal) NumberTools.add(totalAmt, executeVO.getStadAmt());
                }
            }
            executes.setStadAmt(totalAmt);
            currentYears.add(executes);
        });
        return currentYears;
    }


    /**
     * 预算支出情况表
     *
     * @param params
     * @return
     */
    @Override
    public List<ExecuteVO> expensesList(HashMap params) {
        // Both keys are built from the current params, so they use this year's fiscal even during
        // the last-year pass.
        params.put("agyAcbCodeMap", ExecuteUtil.getAgyAcbCodes(params));
        params.put("sql", ExecuteUtil.createSql(params));
        // Same two-year flow as executeList, but over the total subject list and the expenses
        // summary map.
        params.put("expecos", ExpecoConst.totalExpecoList);
        //核算到司局级科目
        List<ExecuteVO> currentYears = expecoLevel(params);

        //核算到司局级科目
        params.put("fiscal", Integer.valueOf(params.get("fiscal").toString()) - 1);
        List<ExecuteVO> lastYears = expecoLevel(params);


        List<ExecuteVO> data = new ArrayList<ExecuteVO>();
        //获取金额单位
        String curType = params.get("unitCode").toString();
        //获取保留小数位数
        Integer num = Integer.valueOf(params.get("decimalNum").toString());

        //合计金额相关信息
        for (Map.Entry<String, List<String>> entry : ExpecoConst.expensesMap.entrySet()) {
            String mapKey = entry.getKey();

            //合计本年数
            BigDecimal currentYearPay = ExecuteUtil.buildSumByExpeco(currentYears, entry.getValue());
            //合计上年数
            BigDecimal lastYearPay = ExecuteUtil.buildSumByExpeco(lastYears, entry.getValue());

            ExecuteVO vo = ExecuteUtil.buildSumExpenditures(currentYearPay, lastYearPay, mapKey, curType, num);
            data.add(vo);
        }
        //构建各科目
        List<ExecuteVO> executeVOList = ExecuteUtil.buildExpenditures(currentYears, lastYears, ExpecoConst.totalExpecoList, curType, num);
        data.addAll(executeVOList);

        Map<String, String> indexMap = new HashMap<>();
        Map<String, String> nameMap = new HashMap<>();
        for (FundsEnum.ExpensesEnum expensesEnum : FundsEnum.ExpensesEnum.values()) {
            indexMap.put(expensesEnum.getCode(), expensesEnum.getIndex());
            nameMap.put(expensesEnum.getCode(), expensesEnum.getName());
        }

        data.stream().forEach(e -> {
            e.setIndex(indexMap.get(e.getExpecoCode()));
            e.setExpecoName(nameMap.get(e.getExpecoCode()));
        });
        //剔除购置支出明细
        Iterator<ExecuteVO> iterator = data.iterator();
        // Purchase detail codes are summed into the summary rows above and only then removed, so
        // totals still include them.
        while (iterator.hasNext()) {
            ExecuteVO vo = iterator.next();
            if (ExpecoConst.purchaseExpecoList.contains(vo.getExpecoCode())) {
                iterator.remove();
            }
        }
        //根据序号排序
        data = data.stream().sorted(Comparator.comparing(ExecuteVO::getIndex)).collect(Collectors.toList());
        return data;
    }

    /**
     * 预算支出明细表
     *
     * @param params
     * @return
     */
    @Override
    public ReportData expenditureList(HashMap params) {


        // Copied so the appended codes do not change the shared constant list.
        List arrList = new ArrayList(ExpecoConst.expecoAllList);
        //资金类型以11开头时追加30913、30919科目
        if (ExecuteUtil.nvlNumber(params.get("fundtypeCode")).startsWith("11")) {
            arrList.add("30913");
            arrList.add("30919");
        }
        params.put("expecoAllList", arrList);
        params.put("goodsList", ExpecoConst.goodsList);
        params.put("capitalList", ExpecoConst.capitalList);
        params.put("capitaJslList", ExpecoConst.capitaJslList);

        // All rows are loaded and formatted before paging, so the total counts the full result.
        List expenditureList = formatList(params);


        ReportCondition reportCondition = new ReportCondition();
        // A missing pageIndex or pageSize is read as 0.
        reportCondition.setPageIndex(Integer.parseInt(ExecuteUtil.nvlNumber(params.get("pageIndex"))));
        reportCondition.setPageSize(Integer.parseInt(ExecuteUtil.nvlNumber(params.get("pageSize"))));
        // 分页
        List dataList = ReportUtil.genPageResult(
                reportCondition, expenditureList);
        // Every page after the first starts with the first row of the full result in addition to
        // its own page rows, so that row appears on each page.
        if (Integer.parseInt(ExecuteUtil.nvlNumber(params.get("pageIndex"))) > 1) {
            dataList.add(0, expenditureList.get(0));
        }
        ReportData reportData = new ReportData();
        reportData.setTableData(dataList);
        // The total is the full list size and does not count the repeated first row.
        reportData.setTotal(expenditureList.size());

        return reportData;
    }

    /**
     * Loads expenditure rows as column maps and rewrites every non-null value, except the name and
     * code columns, as a formatted amount string. Values go through Double and then through
     * numberFormat with the request's unit and decimal count. For example, 12345.6 with two
     * decimals and a divisor of 1 becomes "12345.60". The maps are changed in place.
     */
    public List formatList(HashMap params) {
        List<Map<String, Object>> list = executeDao.selectExpenditure(params);
        if (CollectionUtils.isEmpty(list)) {
            return list;
        }
        Map<String, Object> mapList = null;
        for (int i = 0; i < list.size(); i++) {
            mapList = list.get(i);
            Iterator<String> it = mapList.keySet().iterator();
            while (it.hasNext()) {
                String str = it.next();
                // These three columns hold text, and parsing them as numbers would fail.
                if (str.equals("acoName") || str.equals("agyName") || str.equals("expfuncCode")) {
                    continue;
                }
                if (mapList.get(str) != null) {
                    String stadAmt = ExecuteUtil.numberFormat(BigDecimal.valueOf(Double.parseDouble(ExecuteUtil.nvlNumber(mapList.get(str)))),
                            ExecuteUtil.nvlNumber(params.get("unitCode")), Integer.parseInt(ExecuteUtil.nvlNumber(params.get("decimalNum"))));
                    mapList.put(str, stadAmt);
                }
            }
        }
        return list;
    }

    /**
     * 决算中支出明细表
     *
     * @param params
     * @return
     */
    @Override
    public ReportData expensesDetailList(HashMap params) {
        ReportData reportData = new ReportData();
        // Requires the agencyAcctInfo list in params.
        params.put("agyCodes", ExecuteUtil.getAgyCodes(params));
        // createSql reads mofDivCode and tenantId through formGalQO, so it must run before the two
        // lines below clear them for the detail query.
        params.put("sql", ExecuteUtil.createSql(params));
        params.put("mofDivCode", null);
        params.put("tenantId", null);
        params.put("totalExpecoList", ExpecoConst.totalExpecoList);
        params.put("subtotalExpecoList", ExpecoConst.subtotalExpecoList);
        //费用类
        params.put("costExpecoList", ExpecoConst.costExpecoList);
        //购建
        params.put("purchaseExpecoList", ExpecoConst.purchaseExpecoList);
        // Unlike the other reports, amounts here are returned as the DAO gives them, without unit
        // or decimal formatting.
        List data = executeDao.selectExpensesDetails(params);


        ReportCondition reportCondition = new ReportCondition();
        reportCondition.setPageIndex(Integer.parseInt(ExecuteUtil.nvlNumber(params.get("pageIndex"))));
        reportCondition.setPageSize(Integer.parseInt(ExecuteUtil.nvlNumber(params.get("pageSize"))));
        // Only the requested page is returned, while the total is the full row count.
        reportData.setTableData(ReportUtil.genPageResult(reportCondition, data));
        reportData.setTotal(data.size());
        return reportData;
    }

    /**
     * 导出Excel
     *
     * @param params
     */
    @Override
    public File exportExcel(HashMap<String, Object> params) {
        ExcelExportVO excelExportVO = new ExcelExportVO();
        excelExportVO.setTitle(StringUtil.getGenericsValue(params.get("title"), new String()));
        excelExportVO.setFileName(StringUtil.getGenericsValue(params.get("fileName"), new String()));
        excelExportVO.setPerd(StringUtil.getGenericsValue(params.get("perd"), new String()));
        // The title rows arrive as a JSON array of arrays, and json-lib maps each element onto an
        // ExcelExportTitleRowVO.
        List<List<ExcelExportTitleRowVO>> titleList = JSONArray.toList(JSONArray.fromObject(params.get("titleRowVOList")), new ExcelExportTitleRowVO(), new JsonConfig());
        excelExportVO.setTitleRowVOList(titleList);
        List<ExecuteVO> data = null;
        // The type value picks the report; any other or missing type falls back to executeList.
        // The paged types export only the current page's table data.
        if ("expenses".equals(params.get("type"))) {
            data = expensesList(params);
        } else if ("expensesDetail".equals(params.get("type"))) {
            ReportData reportData = expensesDetailList(params);
            data = (List<ExecuteVO>) reportData.getTableData();
        } else if ("expenditureList".equals(params.get("type"))) {
            ReportData reportData = expenditureList(params);
            data = (List<ExecuteVO>) reportData.getTableData();
        } else {
            data = executeList(params);
        }
        return ExcelUtils.export(excelExportVO, data);
    }


}
