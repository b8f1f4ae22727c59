/*
 * Computes report cell amounts for financial statements from ledger balance rows. getAllAcoCode
 * and getAllAcoCodeGH route a DataSourceQo, by report code or by source type, to a report-specific
 * data service or to DataSourceDao queries, and return two or four lists of row maps. The value
 * methods narrow those rows to a formula's account code and auxiliary item codes with
 * filterDataByAcitem. getFormulaAmtList then reduces each list to one amount using the formula's
 * fetch rule and account direction, and the results are summed after multiplying by each formula's
 * calcSymbo. The allSameAgyAco methods preload formulas and rows for many items at once, so the
 * four-argument getValueByItem can reuse them; several methods write into the DataSourceQo they
 * receive, so the caller's query object is changed after a call.
 */
package com.soldanix.fr.service.host;

import com.soldanix.fr.api.host.reportDs.IFrAcoService;
import com.soldanix.fr.api.host.reportDs.IReportDsService;
import com.soldanix.fr.api.rpt.IFrDbMetaService;
import com.soldanix.fr.common.FrConstant;
import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.dao.host.DataSourceDao;
import com.soldanix.fr.dao.host.FrFieldRelationDao;
import com.soldanix.fr.dao.host.FrReportDao;
import com.soldanix.fr.dao.host.FrReportFormulaDao;
import com.soldanix.fr.entity.host.FrFieldRelation;
import com.soldanix.fr.entity.host.FrReport;
import com.soldanix.fr.entity.host.FrReportFormula;
import com.soldanix.fr.entity.host.FrReportItem;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.service.host.reportDs.DsConditonService;
import com.soldanix.fr.service.host.reportDs.IncomeCostDsService;
import com.soldanix.fr.service.kingBase.FrKingBaseSqlService;
import com.soldanix.pub.common.util.StringUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

/**
 * Spring component whose only fields are injected beans and a logger, so all request data travels
 * in the DataSourceQo arguments and the returned lists and maps.
 */
@Component
@Indexed
public class DataSourceService {

    private static final Logger log = LoggerFactory.getLogger(DataSourceService.class);

    /**
     * Reads item formulas: one item at a time in the two-argument getValueByItem, and in bulk by
     * item ids in the preload methods.
     */
    @Autowired
    FrReportFormulaDao frReportFormulaDao;

    /**
     * Runs the opening-balance, direction-amount and raw SQL queries that override or supply row
     * lists in getAllAcoCode and getAllAcoCodeGH.
     */
    @Autowired
    DataSourceDao dataSourceDao;

    /**
     * Used for the setup call on the query object before dispatch, for fitting formulas to the
     * request, for listing map keys and for reading ACO_CODE values.
     */
    @Autowired
    CommonMethodService commonMethodService;

    @Autowired
    DsConditonService dsConditonService;

    /**
     * The balance, budget and income data services are chosen by bean name; the row-list methods
     * pass them the current two lists and read back their "one" and "two" entries.
     */
    @Autowired
    @Qualifier("FrBalanceService")
    IReportDsService balanceReportDsService;

    @Autowired
    @Qualifier("FrBudgetService")
    IReportDsService budgetReportDsService;

    @Autowired
    @Qualifier("FrIncomeService")
    IReportDsService incomeReportDsService;

    /**
     * Supplies the account metadata and the debit/credit direction checks that getFormulaAmtList
     * uses to sign FIN_AMT.
     */
    @Autowired
    IFrAcoService frAcoService;

    /**
     * Tells whether the database is KingBaseES, which decides between generated SQL text and the
     * mapped query for net asset change reports.
     */
    @Autowired
    IFrDbMetaService frDbMetaService;

    @Autowired
    FrKingBaseSqlService frKingBaseSqlService;

    /**
     * Holds per-report amt1/amt2 settings that the getValueByFormula methods use to pick amounts
     * by index.
     */
    @Autowired
    FrFieldRelationDao frFieldRelationDao;

    @Autowired
    FrReportDao frReportDao;

    /**
     * Four-list income/cost source, used only by getAllAcoCodeGH when isBudgetReportOne is true.
     */
    @Autowired
    IncomeCostDsService incomeCostDsService;

    /**
     * 获取对应会计科目代码的所有值
     * @param dataSourceQo
     * @return
     */
    public List<List<Map>> getAllAcoCode(DataSourceQo dataSourceQo){
        // An empty financial division code is replaced by "87" on the caller's own query object,
        // so the default is still there after the call returns.
        if(!StringUtil.isNotEmpty(dataSourceQo.getMofDivCode())){
            dataSourceQo.setMofDivCode("87");
        }
        List<List<Map>> lists = new ArrayList<>();
        List<Map> resultListOne = new ArrayList<>();
        List<Map> resultListTwo = new ArrayList<>();

        // Called before any dispatch, so whatever it changes on the query object is seen by every
        // data service and DAO query below.
        commonMethodService.setacitemTypeByUp(dataSourceQo);

        String reportCode = dataSourceQo.getReportCode();
        String soureType = dataSourceQo.getSoureType();
        // An empty source type selects the data service from the report code through
        // DsConditonService. A non-empty one selects it from the source type string instead. The
        // checks are independent ifs, so more than one can run; each service receives the current
        // two lists, and its "one" and "two" entries replace them.
        if (StringUtil.isEmpty(soureType)){
        	//只有未取数在执行下面代码
	        //资产负债表
	        if (dsConditonService.isBalanceSheetReport(reportCode)){
                Map<String, List<Map>> rpDsData = balanceReportDsService.getRpDsData(dataSourceQo, resultListOne, resultListTwo);
                resultListOne = rpDsData.get("one");
                resultListTwo = rpDsData.get("two");
	        }
	        //预算结转结余变动表
	        if (dsConditonService.isBudgetBalanceChangeReport(reportCode)){
                Map<String, List<Map>> rpDsData = budgetReportDsService.getRpDsData(dataSourceQo, resultListOne, resultListTwo);
                resultListOne = rpDsData.get("one");
                resultListTwo = rpDsData.get("two");
	        }
	        //收入费用表
	        if (dsConditonService.isIncomeCostReport(reportCode)){
                Map<String, List<Map>> rpDsData = incomeReportDsService.getRpDsData(dataSourceQo, resultListOne, resultListTwo);
                resultListOne = rpDsData.get("one");
                resultListTwo = rpDsData.get("two");
	        }
            // Runs after the generic services, so for "balance_sheet_qc" these DAO results replace
            // whatever a service produced. Both getReportCode and getIsIncludeUnPosted must be
            // non-null here because equals is called on them. Any value other than
            // FrConstant.INCLUDEUNPOSTED takes the two posted-only queries.
            if(dataSourceQo.getReportCode().equals("balance_sheet_qc")){//模板  资产负债表期初全称
                if(dataSourceQo.getIsIncludeUnPosted().equals(FrConstant.INCLUDEUNPOSTED)){//包含未过账
                    resultListOne = dataSourceDao.getIncludeUnZeroPerdPostedFinalBal(dataSourceQo);//查询期初未过账包含结余借方期终金额
                    resultListTwo = dataSourceDao.getIncludeUnZeroPerdPostedInitialBal(dataSourceQo);//查询期初未过账包含结余借方期初金额

                }else {//不包含未过账
                    resultListOne = dataSourceDao.getZeroPerdPostedFinalBal(dataSourceQo);//查询期初未过账不包含结余借方期终金额
                    resultListTwo = dataSourceDao.getZeroPerdPostedInitialBal(dataSourceQo);//查询期初未过账不包含结余借方期初金额

                }
            }
            // Net asset change reports replace only list one. List two keeps what an earlier
            // branch left, which is the initial empty list when nothing else matched.
            if(dataSourceQo.getReportCode().equals("net_asset_change")||dataSourceQo.getReportCode().equals("net_asset_change_mc")){//净资产变动表 模板
                // On KingBaseES the SQL text is built by FrKingBaseSqlService and run through
                // querySql; other databases use the mapped getHappenDirectionAmt query.
                if (frDbMetaService.isKingBaseES()){
                    resultListOne = dataSourceDao.querySql(frKingBaseSqlService.getHappenDirectionAmtSql(dataSourceQo));
                }else {
                    resultListOne = dataSourceDao.getHappenDirectionAmt(dataSourceQo);//查询算术取金额
                }
            }
        }else{
        	//只有按照项目取数才执行这块代码
        	if (soureType.equals("balance_sheet")) {
                Map<String, List<Map>> rpDsData = balanceReportDsService.getRpDsData(dataSourceQo, resultListOne, resultListTwo);
                resultListOne = rpDsData.get("one");
                resultListTwo = rpDsData.get("two");
	        }
            if (soureType.equals("financial_budget_expenditure")) {
                Map<String, List<Map>> rpDsData = budgetReportDsService.getRpDsData(dataSourceQo, resultListOne, resultListTwo);
                resultListOne = rpDsData.get("one");
                resultListTwo = rpDsData.get("two");
	        }
            if (soureType.equals("income_cost") || soureType.equals("report_new")) {
                Map<String, List<Map>> rpDsData = incomeReportDsService.getRpDsData(dataSourceQo, resultListOne, resultListTwo);
                resultListOne = rpDsData.get("one");
                resultListTwo = rpDsData.get("two");
	        }
            // This opening-balance override still keys on the report code, not on the source type,
            // so it also applies when a source type is set.
            if(dataSourceQo.getReportCode().equals("balance_sheet_qc")){//模板  资产负债表期初全称
                if(dataSourceQo.getIsIncludeUnPosted().equals(FrConstant.INCLUDEUNPOSTED)){//包含未过账
                    resultListOne = dataSourceDao.getIncludeUnZeroPerdPostedFinalBal(dataSourceQo);//查询期初未过账包含结余借方期终金额
                    resultListTwo = dataSourceDao.getIncludeUnZeroPerdPostedInitialBal(dataSourceQo);//查询期初未过账包含结余借方期初金额
                }else {//不包含未过账
                    resultListOne = dataSourceDao.getZeroPerdPostedFinalBal(dataSourceQo);//查询期初未过账不包含结余借方期终金额
                    resultListTwo = dataSourceDao.getZeroPerdPostedInitialBal(dataSourceQo);//查询期初未过账不包含结余借方期初金额

                }
            }
            // Unlike the report-code branch, only the source type "net_asset_change" triggers this
            // query; the "_mc" variant is not checked here.
            if (soureType.equals("net_asset_change")){
            	//净资产变动表 模板
                if (frDbMetaService.isKingBaseES()){
                    resultListOne = dataSourceDao.querySql(frKingBaseSqlService.getHappenDirectionAmtSql(dataSourceQo));
                }else {
                    resultListOne = dataSourceDao.getHappenDirectionAmt(dataSourceQo);//查询算术取金额
                }
            }
        }
        // List one always comes first and list two second. getFormulaAmtList turns each list into
        // one amount in this order, so amounts 0 and 1 map to these lists.
        lists.add(resultListOne);
        lists.add(resultListTwo);

        return lists;
    }

    /**
     * 获取对应会计科目代码的所有值，可额外返回第三、第四组数据
     * @param dataSourceQo
     * @return
     */
    public List<List<Map>> getAllAcoCodeGH(DataSourceQo dataSourceQo, boolean isBudgetReportOne) {
        if (!StringUtil.isNotEmpty(dataSourceQo.getMofDivCode())) {
            dataSourceQo.setMofDivCode("87");
        }
        List<List<Map>> lists = new ArrayList<>();
        List<Map> resultListOne = new ArrayList<>();
        List<Map> resultListTwo = new ArrayList<>();
        // Lists three and four stay empty unless the income/cost path runs with isBudgetReportOne,
        // because only IncomeCostDsService.getRpDsDataGH fills them.
        List<Map> resultListThree = new ArrayList<>();
        List<Map> resultListFour = new ArrayList<>();

        commonMethodService.setacitemTypeByUp(dataSourceQo);

        String reportCode = dataSourceQo.getReportCode();
        String soureType = dataSourceQo.getSoureType();
        if (StringUtil.isEmpty(soureType)) {
            //只有未取数在执行下面代码
            //资产负债表
            if (dsConditonService.isBalanceSheetReport(reportCode)) {
                Map<String, List<Map>> rpDsData = balanceReportDsService.getRpDsData(dataSourceQo, resultListOne, resultListTwo);
                resultListOne = rpDsData.get("one");
                resultListTwo = rpDsData.get("two");
            }
            //预算结转结余变动表
            if (dsConditonService.isBudgetBalanceChangeReport(reportCode)) {
                Map<String, List<Map>> rpDsData = budgetReportDsService.getRpDsData(dataSourceQo, resultListOne, resultListTwo);
                resultListOne = rpDsData.get("one");
                resultListTwo = rpDsData.get("two");
            }
            //收入费用表
            if (dsConditonService.isIncomeCostReport(reportCode)) {
                // With the flag set, income/cost requests go to IncomeCostDsService instead of the
                // FrIncomeService bean, and four lists are read from its "one" to "four" entries.
                if (isBudgetReportOne) {
                    Map<String, List<Map>> rpDsData = incomeCostDsService.getRpDsDataGH(dataSourceQo, resultListOne, resultListTwo, isBudgetReportOne);
                    resultListOne = rpDsData.get("one");
                    resultListTwo = rpDsData.get("two");
                    resultListThree = rpDsData.get("three");
                    resultListFour = rpDsData.get("four");
                } else {
                    Map<String, List<Map>> rpDsData = incomeReportDsService.getRpDsData(dataSourceQo, resultListOne, resultListTwo);
                    resultListOne = rpDsData.get("one");
                    resultListTwo = rpDsData.get("two");
                }
            }
            if (dataSourceQo.getReportCode().equals("balance_sheet_qc")) {//模板  资产负债表期初全称
                if (dataSourceQo.getIsIncludeUnPosted().equals(FrConstant.INCLUDEUNPOSTED)) {//包含未过账
                    resultListOne = dataSourceDao.getIncludeUnZeroPerdPostedFinalBal(dataSourceQo);//查询期初未过账包含结余借方期终金额
                    resultListTwo = dataSourceDao.getIncludeUnZeroPerdPostedInitialBal(dataSourceQo);//查询期初未过账包含结余借方期初金额
                } else {//不包含未过账
                    resultListOne = dataSourceDao.getZeroPerdPostedFinalBal(dataSourceQo);//查询期初未过账不包含结余借方期终金额
                    resultListTwo = dataSourceDao.getZeroPerdPostedInitialBal(dataSourceQo);//查询期初未过账不包含结余借方期初金额
                }
            }
            if (dataSourceQo.getReportCode().equals("net_asset_change") || dataSourceQo.getReportCode().equals("net_asset_change_mc")) {
                //净资产变动表 模板
                if (frDbMetaService.isKingBaseES()) {
                    resultListOne = dataSourceDao.querySql(frKingBaseSqlService.getHappenDirectionAmtSql(dataSourceQo));
                } else {
                    resultListOne = dataSourceDao.getHappenDirectionAmt(dataSourceQo);//查询算术取金额
                }
            }
        } else {
            //只有按照项目取数才执行这块代码
            if (soureType.equals("balance_sheet")) {
                Map<String, List<Map>> rpDsData = balanceReportDsService.getRpDsData(dataSourceQo, resultListOne, resultListTwo);
                resultListOne = rpDsData.get("one");
                resultListTwo = rpDsData.get("two");
            }
            if (soureType.equals("financial_budget_expenditure")) {
                Map<String, List<Map>> rpDsData = budgetReportDsService.getRpDsData(dataSourceQo, resultListOne, resultListTwo);
                resultListOne = rpDsData.get("one");
                resultListTwo = rpDsData.get("two");
            }
            if (soureType.equals("income_cost") || soureType.equals("report_new")) {
                // Same flag switch as in the report-code branch, applied to the "income_cost" and
                // "report_new" source types.
                if (isBudgetReportOne) {
                    Map<String, List<Map>> rpDsData = incomeCostDsService.getRpDsDataGH(dataSourceQo, resultListOne, resultListTwo, isBudgetReportOne);
                    resultListOne = rpDsData.get("one");
                    resultListTwo = rpDsData.get("two");
                    resultListThree = rpDsData.get("three");
                    resultListFour = rpDsData.get("four");
                } else {
                    Map<String, List<Map>> rpDsData = incomeReportDsService.getRpDsData(dataSourceQo, resultListOne, resultListTwo);
                    resultListOne = rpDsData.get("one");
                    resultListTwo = rpDsData.get("two");
                }
            }
            if (dataSourceQo.getReportCode().equals("balance_sheet_qc")) {//模板  资产负债表期初全称
                if (dataSourceQo.getIsIncludeUnPosted().equals(FrConstant.INCLUDEUNPOSTED)) {//包含未过账
                    resultListOne = dataSourceDao.getIncludeUnZeroPerdPostedFinalBal(dataSourceQo);//查询期初未过账包含结余借方期终金额
                    resultListTwo = dataSourceDao.getIncludeUnZeroPerdPostedInitialBal(dataSourceQo);//查询期初未过账包含结余借方期初金额

                } else {//不包含未过账
                    resultListOne = dataSourceDao.getZeroPerdPostedFinalBal(dataSourceQo);//查询期初未过账不包含结余借方期终金额
                    resultListTwo = dataSourceDao.getZeroPerdPostedInitialBal(dataSourceQo);//查询期初未过账不包含结余借方期初金额

                }
            }
            if (soureType.equals("net_asset_change")) {
                //净资产变动表 模板
                if (frDbMetaService.isKingBaseES()) {
                    resultListOne = dataSourceDao.querySql(frKingBaseSqlService.getHappenDirectionAmtSql(dataSourceQo));
                } else {
                    resultListOne = dataSourceDao.getHappenDirectionAmt(dataSourceQo);//查询算术取金额
                }
            }
        }

        // The result size follows the flag, not the branch that ran. It has four lists whenever
        // isBudgetReportOne is true, even if three and four are still empty, and two otherwise.
        // allSameAgyAcoListGH relies on this when it reads indexes 2 and 3.
        if (isBudgetReportOne) {
            lists.add(resultListOne);
            lists.add(resultListTwo);
            lists.add(resultListThree);
            lists.add(resultListFour);
        } else {
            lists.add(resultListOne);
            lists.add(resultListTwo);
        }

        return lists;
    }
    private void getBalanceData() {

    }

    /**
     *
     * @param sourceData
     * @param frReportFormula 项目取数公式表
     * @return
     */
    public List<Map> filterDataByAcitem(List<Map> sourceData, FrReportFormula frReportFormula, DataSourceQo dataSourceQo) {
        List<Map> filterList = new ArrayList<>();//存储过滤后的需要的数据
        // A null formula, null or empty source data, or an empty acitems string returns sourceData
        // itself unfiltered. Only a non-empty acitems string produces a new list.
        if((frReportFormula!=null)&&(sourceData!=null)){
            if(sourceData.size()==0){
                return sourceData;
            }
            String acitem = frReportFormula.getAcitems();//取项目代码字段
            Map<String, String> setedAtom2acitemMap = dataSourceQo.getAtom2acitemMap();
            // The query object's atom2acitemMap is passed through FrTool.frConditonVal, with a new
            // HashMap as the last argument. The result translates each acitem prefix below.
            Map<String, Object> atom2AcitemMap = (Map) FrTool.frConditonVal( setedAtom2acitemMap, setedAtom2acitemMap, new HashMap());

            if (StringUtil.isNotEmpty(acitem)) {
                String[] item = acitem.split(",");
                if (item.length > 0) {
                    // COM_CODE*02_01,FUNDTYPE*02,PROTYPE*12
                    Map<String, List> typeAndCodesMap = new HashMap<>();
                    // Builds a map from type to code prefixes. For example,
                    // "FUNDTYPE*02_03,PROTYPE*12" gives {FUNDTYPE:[02,03], PROTYPE:[12]}. A
                    // repeated type appends its codes to the existing list. Every comma segment
                    // must contain "*", or typeAndCodes[1] throws ArrayIndexOutOfBoundsException.
                    for (int i = 0;i<item.length;i++) {
                        String it = item[i];
                        String[] typeAndCodes = it.split("\\*");
                        // The prefix is looked up in the translated mapping through
                        // getKeyByUpOrLower, with the raw prefix given to frNvl as the alternative
                        // value. The resulting type name is also the column stem used in the row
                        // test below.
                        String type = FrTool.frNvl(FrTool.getKeyByUpOrLower(atom2AcitemMap,typeAndCodes[0]), typeAndCodes[0]).toString();
                        String codes = typeAndCodes[1];
                        String[] code = codes.split("_");
                        if (!typeAndCodesMap.containsKey(type)) {
                            List codeList =  new ArrayList<>();
                            for (int j = 0;j<code.length;j++) {
                                codeList.add(code[j]);
                            }
                            typeAndCodesMap.put(type,codeList);
                        }else{
                            List list = typeAndCodesMap.get(type);
                            for (int j = 0;j<code.length;j++) {
                                list.add(code[j]);
                            }
                            typeAndCodesMap.put(type,list);
                        }
                    }
                    List<String> keyTypes = commonMethodService.keyList(typeAndCodesMap);
                    // A row is kept only if, for every type, its "<type>_CODE" column starts with
                    // at least one of that type's codes: any code per type, all types per row. For
                    // example, with {FUNDTYPE:[02,03], PROTYPE:[12]}, FUNDTYPE_CODE "0301" and
                    // PROTYPE_CODE "1205" keep the row, while PROTYPE_CODE "13" drops it.
                    for (Map map:sourceData) {
                        boolean flag = true;
                        // flag is part of the loop condition, so checking stops at the first type
                        // whose codes all fail. Its value after the loop is the verdict for the
                        // whole row.
                        for (int i = 0;i<keyTypes.size()&&(i<keyTypes.size()&&flag);i++) {
                            List codes = typeAndCodesMap.get(keyTypes.get(i));
                            for (int ii = 0;ii<codes.size();ii++) {
                                Object queryValue = FrTool.getKeyByUpOrLower(map, keyTypes.get(i) + "_CODE");
                                // A missing column or a "*" value rejects the row outright,
                                // whatever codes are configured.
                                if (queryValue==null||queryValue.equals("*")) {
                                    flag = false;
                                    break;
                                }
                                if(queryValue.toString().startsWith(codes.get(ii).toString())) {
                                    flag = true;
                                    break;
                                } else {
                                    flag = false;
                                }
                            }
                        }
                        if (flag) {
                            filterList.add(map);
                        }
                    }
                    return filterList;
                } else {
                    return sourceData;
                }
            } else {
                return sourceData;
            }
        }else{
            return sourceData;
        }
    }

    /**
     * 当项目没有计算公式取数的时候
     * @return
     */
    public List<BigDecimal> getValueByItem(FrReportItem frReportItem, DataSourceQo dataSourceQo, Map<String, Object> dataAndFormulaMap, FrReport report) {
        // Works on the map built by allSameAgyAcoList. "formulaMap" gives this item's formulas,
        // and "dataList" gives preloaded row lists per carried-forward type. Each formula's two
        // amounts from getValueByFormula, already multiplied by calcSymbo, are summed. For
        // example, formulas returning [100, 40] and [-30, 10] give [70, 50, 0, 0].
        List<BigDecimal> result = new LinkedList<>();
        BigDecimal totalAmtOne = BigDecimal.valueOf(0.0);//结转下年
        BigDecimal totalAmtTwo = BigDecimal.valueOf(0.0);//累计结余
        BigDecimal totalAmtThree = BigDecimal.valueOf(0.0);
        BigDecimal totalAmtFour = BigDecimal.valueOf(0.0);
        if(StringUtil.isNotEmpty(dataAndFormulaMap)){
            Integer isIncluedCarried = dataSourceQo.getIsIncluedCarried();
            Map formulaMap = (Map)dataAndFormulaMap.get("formulaMap");
            List<FrReportFormula> frReportFormulas = (List<FrReportFormula>) formulaMap.get(frReportItem.getItemId());
            //每个项目的结转下年
            Map<String, List<List<Map>>> allSameAgyAcb = (Map<String, List<List<Map>>>) dataAndFormulaMap.get("dataList");
            if (StringUtil.isNotEmpty(frReportFormulas)){
                for (FrReportFormula frReportFormula : frReportFormulas) {
                    // 是否获取结转下年的数据
                    String carriedType = FrTool.frNvl(isIncluedCarried, "0").toString(); //0不包含，1包含
                    if (!StringUtil.isEmpty(isIncluedCarried) && isIncluedCarried == 2){
                        carriedType = FrTool.frNvl(frReportFormula.getIsIncluedCarried(), "0").toString();
                    }
                    // A formula whose data set was not preloaded is skipped and adds nothing to
                    // the totals.
                    if (StringUtil.isEmpty(allSameAgyAcb.get(carriedType))){
                        continue;
                    }
                    List<BigDecimal> formulaAmtList = getValueByFormula(frReportFormula, dataSourceQo, allSameAgyAcb.get(carriedType), report);
                    totalAmtOne = totalAmtOne.add(formulaAmtList.get(0));
                    totalAmtTwo = totalAmtTwo.add(formulaAmtList.get(1));
                }
            }
        }
        // Four entries are always returned; the third and fourth stay zero because nothing adds to
        // them.
        result.add(totalAmtOne);
        result.add(totalAmtTwo);
        //后两个值始终为0
        result.add(totalAmtThree);
        result.add(totalAmtFour);
        return result;
    }

    /**
     * Stand-alone variant that queries formulas and ledger rows itself for one item and returns
     * two amounts, not four.
     */
    public List<BigDecimal> getValueByItem(FrReportItem frReportItem, DataSourceQo dataSourceQo) {
        List<BigDecimal> result = new LinkedList<>();
        BigDecimal totalAmtOne = BigDecimal.valueOf(0.0);
        BigDecimal totalAmtTwo = BigDecimal.valueOf(0.0);

        List<FrReportFormula> frReportFormulas = null;
        boolean isSystemFormula = true;
        //获取报表项目对应的项目取数公式
        FrReportFormula formulaQuery = new FrReportFormula();
        formulaQuery.setItemId(frReportItem.getItemId());
        formulaQuery.setFormulaAgyCode(dataSourceQo.getAgyCode());
        formulaQuery.setFormulaAcbCode(dataSourceQo.getAcbCode());
        formulaQuery.setFormulaAdmCode(dataSourceQo.getAdmCode());
        // Custom formulas are counted by item, agency, account book and admin code; only when some
        // exist are rows selected with isDelete 0. Otherwise system formulas are read with "*"
        // agency and account book. Admin code becomes "*" only when the request carries one;
        // otherwise the request's empty value stays in the query.
        if (frReportFormulaDao.count(formulaQuery)>0) {  // 查询是否有自定义公式 有公式取自定义公式、否则取系统公式
            formulaQuery.setIsDelete(0);
            frReportFormulas = frReportFormulaDao.select(formulaQuery);
            isSystemFormula = false;
        } else {
            formulaQuery.setFormulaAgyCode("*");
            formulaQuery.setFormulaAcbCode("*");
            if (StringUtil.isNotEmpty(dataSourceQo.getAdmCode())){
                formulaQuery.setFormulaAdmCode("*");
            }
            frReportFormulas = frReportFormulaDao.select(formulaQuery);
        }

        // An empty formula list yields [0, 0].
        for (FrReportFormula frReportFormula : frReportFormulas) {
            List<List<Map>> allAcoCode = new ArrayList<>();
            // acitemTypes and setAcoCode write into the caller's dataSourceQo. Each pass
            // overwrites both, so the previous formula's values are not reused.
            dataSourceQo = acitemTypes(dataSourceQo, frReportFormula);
            dataSourceQo.setAcoCode(frReportFormula.getAcoCode());

            DataSourceQo cDataSourceQo = new DataSourceQo();
            try {
                // The deep clone lets the unit overrides below apply to this formula's query only.
                // A clone failure is rethrown as a RuntimeException carrying only the message.
                cDataSourceQo = dataSourceQo.deepClone();
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException(e.getMessage());
            }

            // System formulas read the request's own agency, account book and admin unit; custom
            // formulas read the unit named by their fetch codes.
            if (isSystemFormula){
                cDataSourceQo.setAcbCode(dataSourceQo.getAcbCode());
                cDataSourceQo.setAgyCode(dataSourceQo.getAgyCode());
                cDataSourceQo.setAdmCode(dataSourceQo.getAdmCode());
            } else {
                cDataSourceQo.setAcbCode(frReportFormula.getFetchAcbCode());
                cDataSourceQo.setAgyCode(frReportFormula.getFetchAgyCode());
                cDataSourceQo.setAdmCode(frReportFormula.getFetchAdmCode());
            }
            List<List<Map>> queryallAcoCode = getAllAcoCode(cDataSourceQo);
            for (List<Map> list:queryallAcoCode) {
                list = filterDataByAcitem(list, frReportFormula, cDataSourceQo);
                allAcoCode.add(list);
            }
            List<BigDecimal> formulaAmtList = getFormulaAmtList(frReportFormula, allAcoCode,dataSourceQo);
            // calcSymbo sets the sign and scale of the contribution. With calcSymbo -1 and amounts
            // [200, 50], the totals fall by 200 and 50.
            totalAmtOne = totalAmtOne.add(formulaAmtList.get(0).multiply(BigDecimal.valueOf(frReportFormula.getCalcSymbo())));
            totalAmtTwo = totalAmtTwo.add(formulaAmtList.get(1).multiply(BigDecimal.valueOf(frReportFormula.getCalcSymbo())));
        }
        result.add(totalAmtOne);
        result.add(totalAmtTwo);
        return result;
    }

    /*
     *根据项目公式获取值
     */
    public List<BigDecimal> getValueByFormula(FrReportFormula frReportFormula, DataSourceQo dataSourceQo, List<List<Map>> allSameAgyAcb, FrReport report) {
        // Computes one formula's two amounts for the four-argument getValueByItem, reusing
        // preloaded rows where possible.
        List<BigDecimal> result = new LinkedList<>();
        BigDecimal totalAmtOne = BigDecimal.valueOf(0.0);
        BigDecimal totalAmtTwo = BigDecimal.valueOf(0.0);
        //取的公式
        if (frReportFormula != null) {
            List<List<Map>> allAcoCode = new ArrayList<>();
            List<List<Map>> queryallAcoCode = new ArrayList<>();
            // Preloaded rows are reused when the formula's fetch agency and account book both
            // equal the request's, or are both "*". Rows are kept when ACO_CODE starts with the
            // formula's account code, so "1001" keeps "100101" and drops "1002". The fetch codes
            // must be non-null because equals is called on them.
            if ((frReportFormula.getFetchAgyCode().equals(dataSourceQo.getAgyCode()) && frReportFormula.getFetchAcbCode().equals(dataSourceQo.getAcbCode())) || ((frReportFormula.getFetchAgyCode().equals("*") && frReportFormula.getFetchAcbCode().equals("*")))){
                for(List<Map> oneList : allSameAgyAcb){
                    List<Map> filteredList = new ArrayList<>();
                    for (Map map : oneList) {
                        if (StringUtil.isNotEmpty(map) && commonMethodService.tenarayOperator(FrTool.getKeyByUpOrLower(map,"ACO_CODE")).startsWith(frReportFormula.getAcoCode())) {
                            filteredList.add(map);
                        }
                    }
                    queryallAcoCode.add(filteredList);
                }
            } else {
                // Otherwise rows are queried for the unit the formula names. The caller's
                // dataSourceQo gets the formula's acitem types and account code, and a copy is
                // redirected to the formula's fetch agency, account book, admin and financial
                // division codes.
                dataSourceQo = acitemTypes(dataSourceQo, frReportFormula);
                dataSourceQo.setAcoCode(frReportFormula.getAcoCode());

                DataSourceQo cDataSourceQo = new DataSourceQo();
                try {
                    // BeanUtils.copyProperties takes the destination first, then the source, so
                    // the new object receives dataSourceQo's properties. Reflection errors are
                    // rethrown as a RuntimeException.
                    BeanUtils.copyProperties(cDataSourceQo, dataSourceQo);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    e.printStackTrace();
                    throw new RuntimeException(e.getMessage());
                }

                cDataSourceQo.setAcbCode(frReportFormula.getFetchAcbCode());
                cDataSourceQo.setAgyCode(frReportFormula.getFetchAgyCode());
                cDataSourceQo.setAdmCode(frReportFormula.getFetchAdmCode());
                cDataSourceQo.setMofDivCode(frReportFormula.getMofDivCode());
                queryallAcoCode = getAllAcoCode(cDataSourceQo);
            }

            for (List<Map> list : queryallAcoCode) {
                // Both paths filter with dataSourceQo rather than the redirected copy.
                list = filterDataByAcitem(list, frReportFormula, dataSourceQo);
                allAcoCode.add(list);
            }
            List<BigDecimal> formulaAmtList = getFormulaAmtList(frReportFormula, allAcoCode,dataSourceQo);

            FrFieldRelation frFieldRelation = new FrFieldRelation();
            FrFieldRelation fieldRelation = new FrFieldRelation();
            // The field relation is looked up only when a report is given; otherwise the default
            // amount positions are used.
            if(!StringUtil.isEmpty(report)){
                frFieldRelation.setReportId(report.getReportId());
                fieldRelation = frFieldRelationDao.select(frFieldRelation);
            }
            // amt1 and amt2 are parsed as indexes into formulaAmtList. For example, "2" and "3"
            // take the third and fourth amounts, which exist only when four row lists reached
            // getFormulaAmtList. If either is empty, positions 0 and 1 are used.
            if(!StringUtil.isEmpty(fieldRelation)&&StringUtil.isNotEmpty(fieldRelation.getAmt1())&&StringUtil.isNotEmpty(fieldRelation.getAmt2())){
                totalAmtOne = totalAmtOne.add(formulaAmtList.get(Integer.parseInt(fieldRelation.getAmt1())).multiply(BigDecimal.valueOf(frReportFormula.getCalcSymbo())));
                totalAmtTwo = totalAmtTwo.add(formulaAmtList.get(Integer.parseInt(fieldRelation.getAmt2())).multiply(BigDecimal.valueOf(frReportFormula.getCalcSymbo())));
            }else {
                totalAmtOne = totalAmtOne.add(formulaAmtList.get(0).multiply(BigDecimal.valueOf(frReportFormula.getCalcSymbo())));//结转下年
                totalAmtTwo = totalAmtTwo.add(formulaAmtList.get(1).multiply(BigDecimal.valueOf(frReportFormula.getCalcSymbo())));//累计结余
            }
        }
        result.add(totalAmtOne);
        result.add(totalAmtTwo);
        return result;
    }

    /**
     * Stand-alone single-formula calculation that always queries rows for the formula's fetch unit
     * instead of reusing preloaded data.
     */
    public List<BigDecimal> getValueByFormula(FrReportFormula frReportFormula, DataSourceQo dataSourceQo) {
        //需要返回的值
        List<BigDecimal> result = new LinkedList<>();
        BigDecimal totalAmtOne = BigDecimal.valueOf(0.0);//结转下年
        BigDecimal totalAmtTwo = BigDecimal.valueOf(0.0);//累计结余

        //是否取结转下年，0不取，1取
        Integer isIncluedCarried = dataSourceQo.getIsIncluedCarried();

        //取的公式
        if (frReportFormula != null) {
            List<List<Map>> allAcoCode = new ArrayList<>();
            // These two writes change the caller's dataSourceQo before it is deep-cloned, so the
            // clone also carries the formula's acitem types and account code.
            dataSourceQo = acitemTypes(dataSourceQo, frReportFormula);
            dataSourceQo.setAcoCode(frReportFormula.getAcoCode());

            DataSourceQo cDataSourceQo = new DataSourceQo();
            try {
                cDataSourceQo = dataSourceQo.deepClone();
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException(e.getMessage());
            }

            cDataSourceQo.setAcbCode(frReportFormula.getFetchAcbCode());
            cDataSourceQo.setAgyCode(frReportFormula.getFetchAgyCode());
            cDataSourceQo.setAdmCode(frReportFormula.getFetchAdmCode());
            // 是否获取结转下年的数据
            if (!StringUtil.isEmpty(isIncluedCarried) && isIncluedCarried == 2){
                cDataSourceQo.setIsIncluedCarried(Integer.valueOf(StringUtil.nvl(frReportFormula.getIsIncluedCarried(), "0"))); //0不包含，1包含
            } else {
                cDataSourceQo.setIsIncluedCarried(Integer.valueOf(StringUtil.nvl(isIncluedCarried, "0"))); //0不包含，1包含
            }
            List<List<Map>> queryallAcoCode = getAllAcoCode(cDataSourceQo);

            for (List<Map> list : queryallAcoCode) {
                list = filterDataByAcitem(list, frReportFormula, dataSourceQo);
                allAcoCode.add(list);
            }
            List<BigDecimal> formulaAmtList = getFormulaAmtList(frReportFormula, allAcoCode,dataSourceQo);
            //获取项目数据选择,如果没配置，就取前端报表配置的
            FrFieldRelation frFieldRelation = new FrFieldRelation();

            // The report is looked up on another deep clone with agency and account book set to
            // "*", so the report definition does not depend on the requesting unit.
            DataSourceQo sourceQo  = dataSourceQo.deepClone();
            sourceQo.setAgyCode("*");
            sourceQo.setAcbCode("*");
            FrReport report = frReportDao.getReport(sourceQo);//虚拟单位查询不止一个

            FrFieldRelation fieldRelation = new FrFieldRelation();
            if(!StringUtil.isEmpty(report)){
                frFieldRelation.setReportId(report.getReportId());
                fieldRelation =  frFieldRelationDao.select(frFieldRelation);
            }
            //指定项目在报表类型不为2时不取数
            if(FrConstant.ZCFZBSJY.contains(frReportFormula.getItemId()) && dataSourceQo.getReportType()!=2){
                totalAmtOne = totalAmtOne.add(BigDecimal.valueOf(0.0));//结转下年
                totalAmtTwo = totalAmtTwo.add(BigDecimal.valueOf(0.0));//累计结余
            } else if(!StringUtil.isEmpty(fieldRelation)&&StringUtil.isNotEmpty(fieldRelation.getAmt1())&&StringUtil.isNotEmpty(fieldRelation.getAmt2())){
                totalAmtOne = totalAmtOne.add(formulaAmtList.get(Integer.parseInt(fieldRelation.getAmt1())).multiply(BigDecimal.valueOf(frReportFormula.getCalcSymbo())));
                totalAmtTwo = totalAmtTwo.add(formulaAmtList.get(Integer.parseInt(fieldRelation.getAmt2())).multiply(BigDecimal.valueOf(frReportFormula.getCalcSymbo())));
            }else {
                totalAmtOne = totalAmtOne.add(formulaAmtList.get(0).multiply(BigDecimal.valueOf(frReportFormula.getCalcSymbo())));//结转下年
                totalAmtTwo = totalAmtTwo.add(formulaAmtList.get(1).multiply(BigDecimal.valueOf(frReportFormula.getCalcSymbo())));//累计结余
            }
        }
        result.add(totalAmtOne);
        result.add(totalAmtTwo);
        return result;
    }

    /*
     * 获取相同单位，相同账户下的Map列表
     */
    public Map<String, Object> allSameAgyAcoList(DataSourceQo dataSourceQo, List<FrReportItem> itemList) {
        // Preloads data for many items. The result holds "formulaMap" (item id to fitted formula
        // list, possibly empty) and "dataList" (carried-forward type string to row lists). With no
        // items, the map is returned empty, with neither key.
        Map<String, Object> result = new HashMap<>();
        // 是否获取结转下年的数据
        Integer isIncluedCarried = dataSourceQo.getIsIncluedCarried();

        Map<String, Object> formularMap = new HashMap<>();
        //查询取数规则表
        if (itemList == null || itemList.size() == 0){
            return result;
        }
        //获取所有之后需要查询的acoCode
        List<String> acitemType = new ArrayList<>();
        List<FrReportFormula> formulaList = null;
        List<String> acoCodes = new ArrayList<>();
        Set<String> dataTypes = new HashSet<>();
        List<String> items = itemList.stream().map(FrReportItem::getItemId).collect(Collectors.toList());
        // A single query fetches formulas for all item ids and the request unit. Each item's
        // formulas are then picked from that result in memory and narrowed by
        // getFitedFormularList.
        List<FrReportFormula> allFormular = frReportFormulaDao.selectByItemIds(items,dataSourceQo.getAgyCode(),dataSourceQo.getAcbCode(),dataSourceQo.getAdmCode());
        for (FrReportItem frReportItem: itemList) {
            formulaList = allFormular.stream().filter(frReportFormula1 -> frReportFormula1.getItemId().equals(frReportItem.getItemId())).collect(Collectors.toList());
            formulaList = commonMethodService.getFitedFormularList(dataSourceQo, formulaList);
            formularMap.put(frReportItem.getItemId(),formulaList);
            //找到所有的acitemType
            if(formulaList == null || formulaList.size() == 0){
                continue;
            }
            for (FrReportFormula frReportFormula : formulaList) {
                // 是否获取包括结转下年的数据
                if (frReportFormula.getFetchAcbCode().equals("*") || (frReportFormula.getFetchAcbCode().equals(dataSourceQo.getAcbCode()) && (frReportFormula.getFetchAgyCode().equals("*") || frReportFormula.getFetchAgyCode().equals(dataSourceQo.getAgyCode())))) {
                    acoCodes.add(frReportFormula.getAcoCode());

                    // Collects each distinct carried-forward type needed. For example, a request
                    // value of 2 with formula flags null and 1 gives {"0", "1"}, so the rows are
                    // queried twice.
                    if (!StringUtil.isEmpty(isIncluedCarried) && isIncluedCarried == 2){
                        dataTypes.add(FrTool.frNvl(frReportFormula.getIsIncluedCarried(), "0").toString());
                    } else {
                        dataTypes.add(FrTool.frNvl(isIncluedCarried, "0").toString());
                    }

                    if (frReportFormula.getAcitems()!= null && !frReportFormula.getAcitems().trim().equals("")){
                        //获取受限与非受限的字段
                        List<String> acitemTypes = getAcitemTypes(frReportFormula.getAcitems());
                        // removeAll followed by addAll keeps each type once, and a type seen again
                        // moves to the end of the list.
                        acitemType.removeAll(acitemTypes);
                        acitemType.addAll(acitemTypes);
                    }

                }

            }
        }

        // These writes stay on the caller's dataSourceQo: the item id is cleared and the acitem
        // types become the union collected above.
        dataSourceQo.setItemId(null);
        dataSourceQo.setAcitemTypes(acitemType);
        Map<String, List<List<Map>>> dataList = new HashMap<>();
        // For each carried-forward type, the flag is set on the shared query object, rows are
        // queried, and the lists are stored under that type. The check on FrConstant.ZCFZBSJY
        // chooses between four-list getAllAcoCodeGH and two-list getAllAcoCode.
        dataTypes.stream().forEach(type -> {
            dataSourceQo.setIsIncluedCarried(Integer.valueOf(type));
            List<List<Map>> allAcoCode = new ArrayList<>();
            //根据代码规则获取
            if (items.contains(FrConstant.ZCFZBSJY)){
                //资产负债表公式取数
                allAcoCode = getAllAcoCodeGH(dataSourceQo, true);
            } else {
                // 旧报表
                allAcoCode = getAllAcoCode(dataSourceQo);
            }
            allAcoCode.forEach(list -> {
                if (StringUtil.isNotEmpty(list) && StringUtil.isNotEmpty(list.get(0))) {
                    list = list.stream().filter(map -> (acoCodes.contains(FrTool.getKeyByUpOrLower(map, "ACO_CODE")))).collect(Collectors.toList());
                }
            });
            dataList.put(type,allAcoCode);
        });
        // Restores the caller's flag, which the loop above overwrote once per data type.
        dataSourceQo.setIsIncluedCarried(isIncluedCarried);//还原
        result.put("dataList", dataList);
        result.put("formulaMap", formularMap);
        return result;
    }

    /**
     * Variant for "report_new" sources. Acitem types come from the report item's own field text
     * rather than formulas, and formulaMap is returned empty.
     */
    public Map<String, Object> allSameAgyAcoReportNewList(DataSourceQo dataSourceQo, List<FrReportItem> itemList,List<String> titleCodes) {
        Map<String, Object> result = new HashMap<>();
        // 是否获取结转下年的数据
        Integer isIncluedCarried = dataSourceQo.getIsIncluedCarried();

        Map<String, Object> formularMap = new HashMap<>();
        //查询取数规则表
        if (itemList == null || itemList.size() == 0){
            return result;
        }
        //获取所有之后需要查询的acoCode
        List<String> acitemType = new ArrayList<>();
        List<FrReportFormula> formulaList = null;
        List<String> acoCodes = new ArrayList<>();
        Set<String> dataTypes = new HashSet<>();
        List<String> items = itemList.stream().map(FrReportItem::getItemId).collect(Collectors.toList());
        for (FrReportItem frReportItem: itemList) {
            //用于获取报表计算用的公式
            if(!StringUtil.isEmpty(dataSourceQo.getSoureType()) && "report_new".equals(dataSourceQo.getSoureType())){
                // Fields field1 to field(n-1) are read by reflection, where n is the size of
                // titleCodes. The first non-empty field without "=SUM" or "=sum" is split on "*",
                // and the first "_" token of its eighth, ninth and tenth parts become acitem
                // types; an eighth part "AB_01" adds "AB". Fewer than ten parts throws an uncaught
                // ArrayIndexOutOfBoundsException, while a missing field is printed and skipped.
                for (int i = 1; i < titleCodes.size(); i++) {
                    Field field = null;
                    try {
                        field = frReportItem.getClass().getDeclaredField("field" + i);//动态获取字段名称
                        field.setAccessible(true);
                        Object filedName = field.get(frReportItem);
                        if(!StringUtil.isEmpty(filedName) && !filedName.toString().contains("=SUM") && !filedName.toString().contains("=sum")){
                            String[] strArr = filedName.toString().split("\\*");
                            String[] strArrEXPECO = strArr[7].split("\\_");
                            String[] strArrFUNDTYPE = strArr[8].split("\\_");
                            String[] strArrPROTYPE = strArr[9].split("\\_");
                            acitemType.add(strArrEXPECO[0]);
                            acitemType.add(strArrFUNDTYPE[0]);
                            acitemType.add(strArrPROTYPE[0]);
                            break;
                        }
                    } catch (NoSuchFieldException | IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Stops at the first item that yielded types, so one item's field text decides the
            // acitem types for the whole query.
            if(!StringUtil.isEmpty(acitemType) && acitemType.size() != 0){
                break;
            }
        }

        dataSourceQo.setItemId(null);
        dataSourceQo.setAcitemTypes(acitemType);
        // 只取1的数据
        if (!StringUtil.isEmpty(isIncluedCarried) && isIncluedCarried == 2){
            dataTypes.add("1");
        } else {
            dataTypes.add(FrTool.frNvl(isIncluedCarried, "0").toString());
        }

        Map<String, List<List<Map>>> dataList = new HashMap<>();
        dataTypes.stream().forEach(type -> {
            dataSourceQo.setIsIncluedCarried(Integer.valueOf(type));
            List<List<Map>> allAcoCode = new ArrayList<>();
            //根据代码规则获取
            if (items.contains(FrConstant.ZCFZBSJY)){
                //资产负债表公式取数
                allAcoCode = getAllAcoCodeGH(dataSourceQo, true);
            } else {
                // 旧报表
                allAcoCode = getAllAcoCode(dataSourceQo);
            }
            allAcoCode.forEach(list -> {
                if (StringUtil.isNotEmpty(list) && StringUtil.isNotEmpty(list.get(0))) {
                    list = list.stream().filter(map -> (acoCodes.contains(FrTool.getKeyByUpOrLower(map, "ACO_CODE")))).collect(Collectors.toList());
                }
            });
            dataList.put(type,allAcoCode);
        });
        dataSourceQo.setIsIncluedCarried(isIncluedCarried);//还原
        result.put("dataList", dataList);
        result.put("formulaMap", formularMap);
        return result;
    }

    /*
    * 获取相同单位，相同账户下的Map列表
    * 按参数选取前两组或后两组数据
    */
    public Map<String, Object> allSameAgyAcoListGH(DataSourceQo dataSourceQo, List<FrReportItem> itemList, boolean isBudgetReportOne) {
        // Same preload as allSameAgyAcoList, but rows always come from four-list getAllAcoCodeGH.
        // Lists 0 and 1 are kept when isBudgetReportOne is true, and lists 2 and 3 otherwise, so
        // every data set holds two lists.
        Map<String, Object> result = new HashMap<>();
        // 是否获取结转下年的数据
        Integer isIncluedCarried = dataSourceQo.getIsIncluedCarried();

        Map<String, Object> formularMap = new HashMap<>();
        //查询取数规则表
        if (itemList == null || itemList.size() == 0) {
            return result;
        }
        //获取所有之后需要查询的acoCode
        List<String> acitemType = new ArrayList<>();
        List<FrReportFormula> formulaList = null;
        List<String> acoCodes = new ArrayList<>();
        Set<String> dataTypes = new HashSet<>();
        List<String> items = itemList.stream().map(FrReportItem::getItemId).collect(Collectors.toList());
        List<FrReportFormula> allFormular = frReportFormulaDao.selectByItemIds(items, dataSourceQo.getAgyCode(), dataSourceQo.getAcbCode(), dataSourceQo.getAdmCode());
        for (FrReportItem frReportItem : itemList) {
            formulaList = allFormular.stream().filter(frReportFormula1 -> frReportFormula1.getItemId().equals(frReportItem.getItemId())).collect(Collectors.toList());
            formulaList = commonMethodService.getFitedFormularList(dataSourceQo, formulaList);
            formularMap.put(frReportItem.getItemId(), formulaList);
            //找到所有的acitemType
            if (formulaList == null || formulaList.size() == 0) {
                continue;
            }
            for (FrReportFormula frReportFormula : formulaList) {
                // 是否获取包括结转下年的数据
                if (frReportFormula.getFetchAcbCode().equals("*") || (frReportFormula.getFetchAcbCode().equals(dataSourceQo.getAcbCode()) && (frReportFormula.getFetchAgyCode().equals("*") || frReportFormula.getFetchAgyCode().equals(dataSourceQo.getAgyCode())))) {
                    acoCodes.add(frReportFormula.getAcoCode());

                    if (!StringUtil.isEmpty(isIncluedCarried) && isIncluedCarried == 2) {
                        dataTypes.add(FrTool.frNvl(frReportFormula.getIsIncluedCarried(), "0").toString());
                    } else {
                        dataTypes.add(FrTool.frNvl(isIncluedCarried, "0").toString());
                    }

                    if (frReportFormula.getAcitems() != null && !frReportFormula.getAcitems().trim().equals("")) {
                        List<String> acitemTypes = getAcitemTypes(frReportFormula.getAcitems());
                        acitemType.removeAll(acitemTypes);
                        acitemType.addAll(acitemTypes);
                    }

                }

            }
        }

        dataSourceQo.setItemId(null);
        dataSourceQo.setAcitemTypes(acitemType);

        Map<String, List<List<Map>>> dataList = new HashMap<>();
        dataTypes.stream().forEach(type -> {
            dataSourceQo.setIsIncluedCarried(Integer.valueOf(type));
            List<List<Map>> allAcoCode = new ArrayList<>();

            // getAllAcoCodeGH is called with true regardless of the argument, so indexes 2 and 3
            // always exist; the argument only decides which pair is kept.
            List<List<Map>> allAcoCodeGH = getAllAcoCodeGH(dataSourceQo, true);
            if (isBudgetReportOne) {
                allAcoCode.add(allAcoCodeGH.get(0));
                allAcoCode.add(allAcoCodeGH.get(1));
            } else {
                allAcoCode.add(allAcoCodeGH.get(2));
                allAcoCode.add(allAcoCodeGH.get(3));
            }

            allAcoCode.forEach(list -> {
                if (StringUtil.isNotEmpty(list) && StringUtil.isNotEmpty(list.get(0))) {
                    list = list.stream().filter(map -> (acoCodes.contains(FrTool.getKeyByUpOrLower(map, "ACO_CODE")))).collect(Collectors.toList());
                }
            });
            dataList.put(type, allAcoCode);
        });
        dataSourceQo.setIsIncluedCarried(isIncluedCarried);//还原
        result.put("dataList", dataList);
        result.put("formulaMap", formularMap);
        return result;
    }

    /**
     * Replaces the query object's acitem types with those named in the formula's acitems, or with
     * an empty list when there are none, and returns the same object it received.
     */
    public DataSourceQo acitemTypes(DataSourceQo dataSourceQo,FrReportFormula frReportFormula) {
        String acitems = frReportFormula.getAcitems();
        if ((acitems!=null)&&(!acitems.equals(""))) {
            dataSourceQo.setAcitemTypes(getAcitemTypes(acitems));
        } else {
            dataSourceQo.setAcitemTypes(new ArrayList<>());
        }
        return dataSourceQo;
    }

    /**
     * Extracts distinct upper-case type prefixes in first-seen order and ignores segments that do
     * not split into exactly two parts on "*". For example,
     * "fundtype*02,PROTYPE*12_13,FUNDTYPE*03,BAD" gives [FUNDTYPE, PROTYPE]. acitems must be
     * non-null.
     */
    public List<String> getAcitemTypes(String acitems) {
        List<String> acitemList = new ArrayList<>();
        String[] item = acitems.split(",");
        if (item.length > 0)  {
            for (int i = 0;i<item.length;i++) {
                String it = item[i];
                String[] typeAndCodes = it.split("\\*");
                if (typeAndCodes.length==2) {
                    String type = typeAndCodes[0].toUpperCase();
                    if (!acitemList.contains(type)){
                        acitemList.add(type);
                    }
                }
            }
        }
        return acitemList;
    }

    /**
     * Reduces each row list to one amount, keeping list order, so position 0 belongs to list one,
     * position 1 to list two, and so on.
     */
    public List<BigDecimal> getFormulaAmtList(FrReportFormula frReportFormula,List<List<Map>> allAcoCode,DataSourceQo dataSourceQo) {

        ArrayList<BigDecimal> resultList =  new ArrayList<>();
        String acoCode = frReportFormula.getAcoCode();

        // Account directions come from the full account metadata loaded for the request;
        // settedAccBal is the direction of the formula's own account.
        List<Map<String, Object>> allMadAco = frAcoService.getAllMadAco(dataSourceQo);
        String settedAccBal = frAcoService.getAcoDrCr(allMadAco, acoCode);//获取当前AcoCode借贷

        //获取取数规则
        Integer fetchRule = frReportFormula.getFetchRule();
        //fetchRule=0取期末金额，-1取贷方（或贷方减借方），1取借方（或借方减贷方）

        //将allAcoCode合并成一个map
        List<Map> dataList = new LinkedList<>();
        // For each list, CR_AMT and DR_AMT are summed as they are, while FIN_AMT is added with its
        // sign flipped for rows whose account direction differs from the formula account's.
        // Missing amounts count as zero. For example, FIN 100 on a same-direction row and 30 on an
        // opposite-direction row give FIN_AMT 70.
        for (List<Map> maps : allAcoCode) {
            Map linkedMap = new LinkedHashMap();
            BigDecimal fin_amt = BigDecimal.valueOf(0.00);
            BigDecimal cr_amt = BigDecimal.valueOf(0.00);
            BigDecimal dr_amt = BigDecimal.valueOf(0.00);
            for (Map map : maps) {
                //获取科目借贷
                Object targetAcoCode = StringUtil.nvl(FrTool.getKeyByUpOrLower(map, "aco_code"),"");
                String targetAccBal = frAcoService.getAcoDrCr(allMadAco, targetAcoCode.toString());//获取目标AcoCode借贷
                cr_amt = cr_amt.add(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(map,"CR_AMT"),"0.00")));
                dr_amt = dr_amt.add(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(map,"DR_AMT"),"0.00")));
                //如果和要取的目标科目不是同一性质，则进行反号操作，如果是同性质，不进行反号操作
                if (!frAcoService.isSameAccBal(settedAccBal, targetAccBal)) {
                    //取相反数
                    BigDecimal mapFinAmt = (new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(map, "FIN_AMT"), "0.00")).negate());
                    fin_amt = fin_amt.add(mapFinAmt);
                }else {
                    fin_amt =fin_amt.add(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(map,"FIN_AMT"),"0.00")));
                }

            }
            linkedMap.put("CR_AMT",cr_amt);
            linkedMap.put("DR_AMT",dr_amt);
            linkedMap.put("FIN_AMT",fin_amt);
            dataList.add(linkedMap);
        }

        // For the listed income, expense, budget and detail report codes, rule -1 takes the credit
        // total and rule 1 the debit total. For other codes they take credit minus debit and debit
        // minus credit, and rule 0 takes FIN_AMT in both cases. With CR 500 and DR 200, rule -1
        // gives 500 for "income_cost" and 300 for "balance_sheet_qc". Any other rule adds no entry
        // for that list, and a null fetchRule or report code throws.
        dataList.forEach(linkmap ->{
            if (dataSourceQo.getReportCode().equals("income_cost") || dataSourceQo.getReportCode().equals("budget_expenditure_statement") || dataSourceQo.getReportCode().equals("budget_expenditure_statement_kx")
                    || dataSourceQo.getReportCode().equals("income_cost_kx") || dataSourceQo.getReportCode().equals("income_cost_mc") || dataSourceQo.getReportCode().equals("budget_expenditure_statement_mc") ||  dataSourceQo.getReportCode().equals("detailed_statement_sheet")
                    || dataSourceQo.getReportCode().equals("medical_public_sheet") || dataSourceQo.getReportCode().equals("budget_balance_change") || dataSourceQo.getReportCode().equals("budget_balance_change_mc") || dataSourceQo.getReportCode().equals("zgh_cbfyb_2021xj")||dataSourceQo.getReportCode().equals("financial_budget_expenditure_zgh_2021xj")
                    || dataSourceQo.getReportCode().equals("zgh_cbfyb_2021jc")||dataSourceQo.getReportCode().equals("financial_budget_expenditure_zgh_2021jc")){
                if(fetchRule.equals(-1)){
                    resultList.add(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(linkmap,"CR_AMT"),"0.00")));
                }else if(fetchRule.equals(1)){
                    resultList.add(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(linkmap,"DR_AMT"),"0.00")));
                }else if(fetchRule.equals(0)){
                    resultList.add((BigDecimal)FrTool.getKeyByUpOrLower(linkmap,"FIN_AMT"));
                }
            }else {
                //查询出贷方减借方
                if(fetchRule.equals(-1)){
                    resultList.add(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(linkmap,"CR_AMT"),"0.00")).subtract(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(linkmap,"DR_AMT"),"0.00"))));
                }else if(fetchRule.equals(1)){
                    resultList.add(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(linkmap,"DR_AMT"),"0.00")).subtract(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(linkmap,"CR_AMT"),"0.00"))));
                }else if(fetchRule.equals(0)){
                    resultList.add((BigDecimal)FrTool.getKeyByUpOrLower(linkmap,"FIN_AMT"));
                }
            }
        });

        return resultList;
    }

}
