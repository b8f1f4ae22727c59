/*
 * Builds and runs the grouped SQL that feeds voucher printing, and gathers the account,
 * voucher-type and print-template data that printing needs. selectDetailAuxData loads the agency's
 * auxiliary items and turns the condition's aux and account options into CASE columns and group
 * keys. It wraps an inner detail-to-aux join in an outer grouping query and passes the text to
 * vouQueryService. The other protected helpers look up account codes, voucher types and a template
 * with page settings, and stamp the latest printer onto vouchers. The condition object is shared
 * and changed: checkParam may fill its acsCode, and getAcitemCondition replaces its aux option
 * list with a reordered one.
 */
package com.soldanix.gal.service.voucher.print;

import com.google.common.collect.Lists;
import com.soldanix.gal.api.print.IGalPrintSchemeService;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.dao.voucher.VoucherDao;
import com.soldanix.gal.entity.print.VouPrintCondition;
import com.soldanix.gal.entity.print.voucher.AcoOption;
import com.soldanix.gal.entity.print.voucher.AuxOption;
import com.soldanix.gal.entity.print.voucher.VoucherPrintAuxVO;
import com.soldanix.gal.vo.GalVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAcItem;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadAcs;
import com.soldanix.mad.entity.MadVouType;
import com.soldanix.pub.common.util.CodeRuleUtil;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.setting.api.PaPrtPrintTmplService;
import com.soldanix.setting.entity.PaPrtPrintTmpl;
import com.soldanix.setting.entity.PaPrtPrintset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.sf.json.JSONObject;

import org.soldanix.mad.api.IMadAcbService;
import org.soldanix.mad.api.IMadAcitemService;
import org.soldanix.mad.api.IMadAcoService;
import org.soldanix.mad.api.IMadAcsService;
import org.soldanix.mad.api.IMadVouTypeService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * The only fields are injected services and constants, so the VouPrintCondition passed into each
 * call carries all request state, and some helpers write back into it.
 */
@Indexed
@Service
public class VoucherPrintToolsService {

    private static final Logger log = LoggerFactory.getLogger(VoucherPrintToolsService.class);

    @Autowired
    private IMadAcitemService acitemService;

    @Autowired
    private IMadAcoService acoService;

    @Autowired
    private IMadAcbService acbService;

    @Autowired
    private VoucherDao voucherDao;

    /**
     * Receives the finished SQL text from selectDetailAuxData and maps its quoted camelCase
     * aliases onto VoucherPrintAuxVO rows.
     */
    @Autowired
    private IVoucherQueryService vouQueryService;

    @Autowired
    private PaPrtPrintTmplService paPrtPrintTmplService;

    @Autowired
    private IMadAcsService acsService;

    @Autowired
    private IMadVouTypeService vouTypeService;

    private static final String CUR_QTY_AUTO = "auto";
    /**
     * ACE_OPTION_TYPE 现金流量科目
     */
    private static final String ACE_OPTION_TYPE = "ace";

    /**
     * ACO_OPTION_TYPE 基本会计科目
     */
    private static final String ACO_OPTION_TYPE = "aco";

    /**
     * Group key for an aux row with a matched account option and no sumLevel. With A.aco_code 1001
     * and detail_id 7 it yields 1001/7, so rows from different details never merge.
     */
    private static final String DET_GROUP_COLUMN = "CONCAT(CONCAT(A.aco_code, '/'),D.detail_id)";

    /**
     * Same key as DET_GROUP_COLUMN but built from the detail's own account code, used when the row
     * has no aux record.
     */
    private static final String DET_DETAIL_GROUP_COLUMN = "CONCAT(CONCAT(D.aco_code, '/'),D.detail_id)";

    /**
     * Column returned for a matched aux row when the option has no sumLevel; DETAIL_DET_COLUMN
     * plays that part for rows without aux data.
     */
    private static final String DET_COLUMN = "A.aco_code";

    private static final String DETAIL_DET_COLUMN = "D.aco_code";

    /**
     * Alias prefix for gal_vou_aux in getChildSelect; getCase and buildCurrentCase prepend it to
     * aco_code, and buildCurrentCase compares it with DETAIL_TABLE_NAME to choose between ace_code
     * equality and aco_code LIKE.
     */
    public static final String AUX_TABLE_NAME = "A.";

    /**
     * Alias prefix for gal_vou_detail; only with this prefix are cash-flow options matched on
     * ace_code rather than aco_code.
     */
    public static final String DETAIL_TABLE_NAME = "D.";

    /**
     * JSON key in printsetContent that validPrintset looks for, compared case-insensitively, so
     * pageSize and PAGESIZE both match.
     */
    private static final String FEATURE_ATTRIBUTE_PAGESIZE = "PAGESIZE";
    /**
     * 查询单位会计科目
     *
     * @param condition
     * @return List<MadAco>
     */
    protected List<MadAco> getAllAgyAcoList(VouPrintCondition condition) {
        List<MadAco> acoList = new ArrayList<>();
        // Validation may look up and store the account system code in condition, so the acsCode
        // copied at the next step can come from the account book rather than the caller. On
        // failure an empty list is returned and the message is only logged.
        CheckMsg checkMsg = checkParam(condition);
        if (!checkMsg.isSuccess()) {
            log.error("VoucherPrintToolsService getAllAgyAcoList" + checkMsg.getMsgInfo());
            return acoList;
        }
        MadAco model = new MadAco();
        model.setFiscal(condition.getFiscal());
        model.setAcsCode(condition.getAcsCode());
        model.setAgyCode(condition.getAgyCode());
        model.setMofDivCode(condition.getMofDivCode());
        model.setTenantId(condition.getTenantId());
        model.setAcbCode(condition.getAcbCode());
        return acoService.select(model );
    }

    /**
     * 获取科目体系
     *
     * @param condition
     * @return CheckMsg
     */
    private CheckMsg getAcsCode(VouPrintCondition condition) {
        // Looks up the account book whose madCode is the condition's acbCode and returns its
        // acsCode in the CheckMsg data. Only the first book returned is used if several match.
        if (ObjectUtils.isEmpty(condition)) {
            return CheckMsg.fail("获取科目体系失败");
        }
        CheckMsg checkMsg = CheckMsg.success();
        MadAcb madAcb = new MadAcb();
        madAcb.setFiscal(condition.getFiscal());
        madAcb.setAgyCode(condition.getAgyCode());
        madAcb.setMofDivCode(condition.getMofDivCode());
        madAcb.setTenantId(condition.getTenantId());
        madAcb.setMadCode(condition.getAcbCode());

        List<MadAcb> acbs = acbService.selectAcb(madAcb);
        if (CollectionUtils.isEmpty(acbs)) {
            return CheckMsg.fail("获取账套失败");
        }
        checkMsg.setData(acbs.get(0).getAcsCode());
        return checkMsg;
    }


    /**
     * Checks run in a fixed order and the first failure's message is returned. A missing acsCode
     * is not an error: it is fetched from the account book and written into condition, which
     * depends on fiscal year, acbCode and agyCode having already passed.
     */
    private CheckMsg checkParam(VouPrintCondition condition){
        if (ObjectUtils.isEmpty(condition)) {
            return CheckMsg.fail();
        }
        if (ObjectUtils.isEmpty(condition.getFiscal())) {
            return CheckMsg.fail("业务年度不能为空");
        }
        if (StringUtil.isEmpty(condition.getAcbCode())) {
            return CheckMsg.fail("账套代码不能为空");
        }
        if (StringUtil.isEmpty(condition.getAgyCode())) {
            return CheckMsg.fail("单位代码不能为空");
        }
        if (StringUtil.isEmpty(condition.getAcsCode())) {
            CheckMsg checkMsg= getAcsCode(condition);
            if(!checkMsg.isSuccess()){
                return checkMsg;
            }
            // Side effect on the caller's condition: later helpers such as getAcoCodeRule read
            // this filled-in acsCode.
            condition.setAcsCode(checkMsg.getData().toString());
        }
        return CheckMsg.success();
    }

    /**
     * 查询凭证/业务单据辅助核算信息
     *
     * @param condition
     * @return List<VoucherPrintAuxVO>
     */
    protected List<VoucherPrintAuxVO> selectDetailAuxData(VouPrintCondition condition) {
        // No voucher ids means no query at all, which also keeps the IN list in getChildSelect
        // from being empty.
        if(CollectionUtils.isEmpty(condition.getVouIds())){
            return new ArrayList<>();
        }
        //获取单位所有辅助核算项
        List<Map> agyAcitems = getAgyAcitems(condition);

        List<String> columns = new ArrayList<>();
        List<String> groupColumns = new ArrayList<>();
        // Fills the outer MIN aux columns and their _GROUP keys in the condition's current aux
        // option order. getChildSelect later reorders that list, which changes only column order,
        // not which columns appear.
        getAcitmsColumnAndGroupColumn(columns, groupColumns, condition, agyAcitems);
        StringBuffer allSql = new StringBuffer();
        // Appended after the aux _GROUP keys, and BILL_NO_GROUP follows as literal text. So the
        // final GROUP BY is the printed aux group keys, then VOU_ID, GROUP_ACO_CODE, DR_CR and
        // BILL_NO_GROUP.
        groupColumns.add("VOU_ID");
        groupColumns.add("GROUP_ACO_CODE");
        groupColumns.add("DR_CR");
        // Gives one row per voucher, account group, debit/credit side, bill number group and
        // printed aux group. STAD_AMT, CUR_AMT and QTY are summed; every other non-key column takes MIN. Rows sort
        // by the smallest detail and aux sequence in each group.
        allSql.append("select ")
              .append(quteColumn("min(DETAIL_ID)","detailId") )
              .append(",").append(quteColumn("VOU_ID","vouId"))
              .append(",").append(quteColumn("min(ACO_CODE)","acoCode"))
              .append(",").append(quteColumn("min(ACA_CODE)","acaCode"))
              .append(",").append(quteColumn("min(DETAIL_SEQ)","detailSeq"))
              .append(",").append(quteColumn("min(AUX_SEQ)","auxSeq"))
              .append(",").append(quteColumn("min(REMARK)","remark"))
              .append(",").append(quteColumn("min(BILL_NO)","billNo"))
              .append(",").append(quteColumn("min(BILL_DATE)","billDate"))
              .append(",").append(quteColumn("min(SUMMARY)" ,"summary"))
              .append(",").append(quteColumn("DR_CR","drCr"))
              .append(",").append(quteColumn("sum(CUR_AMT)","curAmt"))
              .append(",").append(quteColumn("min(FX_RATE)","fxRate"))
              .append(",").append(quteColumn("min(CUR_NAME)","curName"))
              .append(",").append(quteColumn("sum(QTY)","qty"))
              .append(",").append(quteColumn("sum(STAD_AMT)","stadAmt"))
              .append(",").append(quteColumn("GROUP_ACO_CODE","groupAcoCode"))
              .append(getColumsConditionStr(columns))
              .append(" from (").append(getChildSelect(condition, agyAcitems)).append(")  T")
              .append(getGroupByCondition(groupColumns))
              .append(",BILL_NO_GROUP ")
              .append(" ORDER BY min(DETAIL_SEQ) ,min(AUX_SEQ) ASC");
        // The SQL is passed as a single string; the ids and option codes inside it were quoted
        // while they were concatenated in getChildSelect and buildCurrentCase.
        return vouQueryService.selectPrintAuxsVO(allSql.toString());
    }

    /**
     * Returns the agency's aux items for its fiscal year and division with duplicate acitemCode
     * entries removed. The first occurrence is kept and order is preserved, and that order later
     * drives orderAuxOptions.
     */
    private List<Map> getAgyAcitems(VouPrintCondition condition) {
        List<Map> restAcitems = new ArrayList<>();
        if(ObjectUtils.isEmpty(condition)){
            return restAcitems;
        }
        List<Map> allAgyAcitems = acitemService.selectAcitemByAgy(new MadAcItem(condition.getAgyCode(),condition.getFiscal(),condition.getMofDivCode()));
        if(CollectionUtils.isEmpty(allAgyAcitems)){
            return restAcitems;
        }
        List<String> allAcitemCode = new ArrayList<>();
        for (Map acitem : allAgyAcitems) {
            // Each item is expected to carry an acitemCode; toString is called on it directly.
            String currentAcitemCode = acitem.get("acitemCode").toString();
            if(!allAcitemCode.contains(currentAcitemCode)){
                restAcitems.add(acitem);
                allAcitemCode.add(currentAcitemCode);
            }
        }
        return restAcitems;
    }

    /**
     * Produces expression AS "alias". Double quotes keep the alias case, so min(DETAIL_ID) is
     * returned under the key detailId rather than an upper-cased name.
     */
    private static String quteColumn(String expression,String  alas){
        return   expression + " AS " +quote(alas);
    }

    /**
     * Returns an empty string for no columns; selectDetailAuxData always adds three keys first, so
     * the clause is never empty there.
     */
    private String getGroupByCondition(List<String> groupColumns ){
        String result= "";
        if(!CollectionUtils.isEmpty(groupColumns)){
            result= " group by " +String.join(",", groupColumns);
        }
        return  result;
    }

    private void getAcitmsColumnAndGroupColumn(List<String> columns, List<String> groupColumns,
                                               VouPrintCondition condition, List<Map> agyAcitems) {

        // With no agency aux items no aux columns are added and the query groups only on the fixed
        // keys.
        if (CollectionUtils.isEmpty(agyAcitems)) {
            return;
        }
        //所有辅助项
        Map<String, Map> acitemsMap = getAcitemsMap(agyAcitems);

        //选择的辅助项
        List<AuxOption> auxOptionsList = condition.getAuxOptions();

        // Options whose acitemCode is not among the agency items are logged and skipped, so they
        // neither print nor split groups.
        auxOptionsList.forEach(auxOption -> {
            Map currentAcitem = acitemsMap.get(auxOption.getAcitemCode());
            if (!ObjectUtils.isEmpty(currentAcitem)) {
                getAllSqlColumn(currentAcitem, auxOption, columns, groupColumns);
            } else {
                log.warn("单位[{}]->辅助核算[{}] 在要素表中不存在", condition.getAgyName(), auxOption.getAcitemCode());
            }
        });
    }

    private void getAllSqlColumn(Map currentAcitem, AuxOption auxOption,
                                 List<String> columns, List<String> groupColumns) {
        String acitemCode = (String) currentAcitem.get("acitemCode");
        acitemCode = acitemCode.toUpperCase();
        // Only printed aux items reach the outer query. Non-printed ones still exist in the inner
        // select only if getAuxColumn adds them, which it also does only for isPrint 1.
        if (auxOption.getIsPrint() == 1) {
            // Reads the inner column acitemCode_CODE, already truncated or starred by
            // getAuxColumn, and exposes it under a lower-case camel alias, e.g. acitem DEPT
            // becomes "deptCode".
            columns.add("MIN("+acitemCode + "_CODE) as \"" + acitemCode.toLowerCase() + "Code\"" );
            // Matches the _CODE_GROUP alias produced by getAuxColumn, so both methods must
            // upper-case the code the same way.
            groupColumns.add(acitemCode + "_CODE_GROUP");
        }

    }

    private Map<String, Map> getAcitemsMap(List<Map> agyAcitems) {
        Map<String, Map> acitemsMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(agyAcitems)) {
            for (Map acitem : agyAcitems) {
                // Keyed by acitemCode; a later duplicate would replace an earlier one, though
                // getAgyAcitems already removes duplicates.
                acitemsMap.put(acitem.get("acitemCode").toString(), acitem);
            }
        }
        return acitemsMap;
    }

    private static String quote(String s){
        return '"'+s+'"';
    }

    /**
     * Doubles single quotes so a code such as O'B becomes O''B inside a SQL literal; null passes
     * through unchanged.
     */
    private static String escapeLiteral(String s){
        return s == null ? null : s.replace("'", "''");
    }

    /**
     * Falls back to the detail column when the aux column is null. Under the LEFT JOIN a detail
     * with no aux row gets, for example, its own D.DR_CR as DR_CR.
     */
    private static String createCaseColumn(String colunm,String elseColunm,String alas){

        return " case WHEN "+colunm +" is null then "+ elseColunm +" else "+colunm +" end as "+quote(alas) ;
    }

    /**
     * 凭证/业务单据详细辅助核算信息查询sql
     *
     * @param condition
     * @param agyAcitems
     * @return String
     */
    private String getChildSelect(VouPrintCondition condition, List<Map> agyAcitems) {
        // Inner query: one row per aux record of each selected voucher's details, or one row with
        // null A columns for a detail that has none. The outer query in selectDetailAuxData groups
        // these rows.
        List<String> columns = new ArrayList<>();
        StringBuffer childSelect = new StringBuffer ();
        childSelect.append("SELECT ")
                .append(createCaseColumn("A.DETAIL_ID","D.DETAIL_ID","DETAIL_ID"))
                .append(",D.VOU_ID AS" ).append(quote("VOU_ID" ))
                .append(",A.AUX_ID AS" ).append(quote("AUX_ID" ))
                .append(",").append(createCaseColumn("A.ACA_CODE","D.ACA_CODE","ACA_CODE"))
                .append(", D.DETAIL_SEQ AS").append(quote("DETAIL_SEQ" ))
                .append(", D.DETAIL_SUMMARY AS").append(quote("SUMMARY" ))
                .append(", A.REMARK AS ").append(quote ("REMARK" ))
                .append(",A.BILL_NO AS ").append(quote("BILL_NO" ))
                .append(",CASE  WHEN A.BILL_NO IS NULL THEN '*' ELSE A.BILL_NO  END AS \"BILL_NO_GROUP\"")
                .append(", A.BILL_DATE AS ").append(quote("BILL_DATE" ))
                .append(",").append(createCaseColumn("A.DR_CR","D.DR_CR","DR_CR"))
                .append(", A.CUR_CODE AS ").append(quote("CUR_CODE" ))
                .append(", A.CUR_AMT AS ").append(quote("CUR_AMT" ))
                .append(", A.FX_RATE AS ").append(quote("FX_RATE" ))
                .append(", A.CUR_NAME AS ").append(quote("CUR_NAME" ))
                .append(", A.QTY AS ").append(quote ("QTY"))
                .append(", A.AUX_SEQ AS ").append(quote ("AUX_SEQ"))
                .append(",").append(createCaseColumn("A.STAD_AMT","D.STAD_AMT","STAD_AMT"));
        //获取查询辅助项条件条件
        getAcitemCondition(condition, columns, agyAcitems);
        // Adds ACO_CODE and GROUP_ACO_CODE built from the account options; the outer query groups
        // on GROUP_ACO_CODE.
        childSelect.append(",").append(getAcoCase(condition));
        childSelect.append(getColumsConditionStr(columns ));
        // LEFT JOIN on both detail_id and vou_id so details without aux records are still printed.
        childSelect.append(" from gal_vou_detail D "
                + " LEFT JOIN gal_vou_aux A "
                + " ON D.detail_id = A.detail_id "
                + "AND D.VOU_ID=A.vou_id ")
                .append(" WHERE D.VOU_ID IN ( ");
        // 单引号转义，防止拼接的凭证ID破坏sql
        String  ids = condition.getVouIds().stream().map(id->"'"+String.valueOf(id).replace("'", "''")+"'").collect(Collectors.joining(",","",""));
        // Each id is converted with String.valueOf and quoted, so ids 5 and 8 produce '5','8'.
        childSelect.append(ids);
        childSelect.append(" ) ");
        return childSelect.toString();
    }

    /**
     * Returns the columns joined with a leading comma, or an empty string, so callers can append
     * it straight after a select list.
     */
    private String getColumsConditionStr( List<String> columns){
        String result= "";
        if(!CollectionUtils.isEmpty(columns)){
            result= ","+String.join(",", columns );
        }
        return  result;
    }

    /**
     * Returns two comma-separated CASE columns, ACO_CODE for display and GROUP_ACO_CODE for
     * grouping, both derived from the same account options and code rule.
     */
    private String getAcoCase(VouPrintCondition condition) {
        List<AcoOption> acoOptions = condition.getAcoOptionList();
        StringBuffer caseSb = new StringBuffer ();
        StringBuffer groupCaseSb =new StringBuffer();
        // 科目选项为空，按明细自己显示
        if (CollectionUtils.isEmpty(acoOptions)) {
            // Without options each row shows its aux account code, or the detail's code when there
            // is no aux row, and groups per detail by code plus detail_id.
            caseSb.append(" CASE  WHEN A.aco_code IS NULL THEN D.ACO_CODE ELSE A.aco_code  END AS \"ACO_CODE\"")
                    .append(",")
                    .append("CASE  WHEN A.aco_code IS NULL THEN CONCAT( CONCAT(D.aco_code, '/'), D.detail_id ) " +
                            "ELSE CONCAT( CONCAT(A.aco_code, '/'), D.detail_id )  END AS \"GROUP_ACO_CODE\"");
            return caseSb.toString();
        }
        // The account code rule decides how many leading characters a sumLevel keeps in
        // buildCurrentCase.
        String acoCodeRule = getAcoCodeRule(condition);
        if (StringUtil.isEmpty(acoCodeRule)) {
            log.error("获取会计科目编码规则失败");
        }
        // 现金流量科目options
        List<AcoOption> aceOptionList =  acoOptions.stream()
                                                   .filter(acoOption->ACE_OPTION_TYPE.equals(acoOption.getAcoOptionType())).collect(Collectors.toList());

        // Options of any type other than ace or aco are ignored.
        List<AcoOption> acoOptionList =  acoOptions.stream()
                                                   .filter(acoOption->ACO_OPTION_TYPE.equals(acoOption.getAcoOptionType())).collect(Collectors.toList());

        Map<String,List<AcoOption>> groupAcoOption= new HashMap<>();
        if(!CollectionUtils.isEmpty(acoOptionList)){
            // Basic account options are bucketed by parentCode so getCase can attach each group to
            // the cash-flow option whose code equals that parentCode.
            groupAcoOption = acoOptionList.stream().collect(Collectors.groupingBy(AcoOption::getParentCode));
        }

        //生成合计sql
        buildGroupCase(groupCaseSb, acoCodeRule, aceOptionList, groupAcoOption);
        //生成明细sql
        buildAcoCase(caseSb, acoCodeRule, aceOptionList, groupAcoOption);
        String restStr =  "";
        // Display column first, then the group column, matching the two aliases the outer query
        // reads.
        restStr = caseSb.toString()+","+groupCaseSb.toString();
        return restStr;
    }

    /**
     * Shape: CASE WHEN A.ACO_CODE IS NULL THEN (inner CASE on D columns) followed by WHENs on A
     * columns ELSE A.aco_code END. Rows without aux data are matched on detail columns and the
     * rest on aux columns.
     */
    private void buildAcoCase(StringBuffer caseSb, String coueRule,
                              List<AcoOption> aceOptionList, Map<String,List<AcoOption>> groupAcoOption) {
        caseSb.append("CASE ");
        String isNullString=getIsNullCaseSb(coueRule,aceOptionList,groupAcoOption).toString();
        caseSb.append(" WHEN A.ACO_CODE IS NULL THEN ").append(isNullString);
        //现金流量科目sql
        String caseStr=getCase(AUX_TABLE_NAME,coueRule,aceOptionList,groupAcoOption,DET_COLUMN);
        caseSb.append(caseStr);
        caseSb.append(" ELSE A.aco_code").append("  END AS \"ACO_CODE\"");
    }

    /**
     * Same shape as buildAcoCase, but the fallback values are account code plus "/" plus
     * detail_id, so unmatched rows stay one group per detail.
     */
    private void buildGroupCase(StringBuffer groupCaseSb, String coueRule,
                                List<AcoOption> aceOptionList, Map<String, List<AcoOption>> groupAcoOption) {
        groupCaseSb.append("CASE ");
        String isNullString=getIsNullGroupSb(coueRule,aceOptionList,groupAcoOption).toString();
        groupCaseSb.append(" WHEN A.ACO_CODE IS NULL THEN ").append(isNullString);
        //生成case 语句
        String groupCaseStr=getCase(AUX_TABLE_NAME,coueRule,aceOptionList,groupAcoOption,DET_GROUP_COLUMN);
        groupCaseSb.append(groupCaseStr);
        groupCaseSb.append(" ELSE CONCAT(CONCAT(A.aco_code, '/'),D.detail_id)").append("  END AS \"GROUP_ACO_CODE\"");
    }

    /**
     * Inner CASE for rows with no aux data; rows matching no option fall back to D.aco_code plus "/" and detail_id.
     */
    private String getIsNullGroupSb(String coueRule, List<AcoOption> aceOptionList, Map<String, List<AcoOption>> groupAcoOption) {
        // Uses D-prefixed WHENs, so cash-flow options here compare D.ace_code exactly.
        String isNUllCase=getCase(DETAIL_TABLE_NAME,coueRule,aceOptionList,groupAcoOption,DET_DETAIL_GROUP_COLUMN);
        return new StringBuilder().append("CASE ").append(isNUllCase)
                .append(" ELSE ").append(DET_DETAIL_GROUP_COLUMN)
                    .append(" END").toString();

    }
    /**
     * Display counterpart of getIsNullGroupSb; unmatched rows without aux data show D.aco_code.
     */
    private String getIsNullCaseSb(String coueRule, List<AcoOption> aceOptionList, Map<String, List<AcoOption>> groupAcoOption) {
        String isNUllCase=getCase(DETAIL_TABLE_NAME,coueRule,aceOptionList,groupAcoOption,DETAIL_DET_COLUMN);
        return new StringBuilder().append("CASE ").append(isNUllCase)
                .append(" ELSE ").append(DETAIL_DET_COLUMN)
                .append(" END").toString();

    }

    /**
     * Emits WHEN branches only, with no CASE or END; callers wrap them. Options are visited per
     * cash-flow option, and within it longest codes first, so the most specific prefix is tested
     * before a shorter one.
     */
    private String getCase(String tableName,String coueRule,List<AcoOption> aceOptionList,Map<String, List<AcoOption>> groupAcoOption,String elseColunm){
        StringBuffer caseSb = new StringBuffer();
        //遍历cash_flow 选项
        for (AcoOption aceOption : aceOptionList) {
            List<AcoOption> currentAceAcoOption = new ArrayList<>();
            // Basic options whose parentCode equals this cash-flow code join its branch set;
            // options under other parents are not emitted here.
            if (!CollectionUtils.isEmpty(groupAcoOption) && !CollectionUtils.isEmpty(groupAcoOption.get(aceOption.getCode()))) {
                currentAceAcoOption.addAll(groupAcoOption.get(aceOption.getCode()));
            }
            // The cash-flow option itself is added too, and is sorted by its own code length
            // alongside its basic options.
            currentAceAcoOption.add(aceOption);
            if (!CollectionUtils.isEmpty(currentAceAcoOption)) {
                // 按科目编码长度分组
                Map<String, List<AcoOption>> leveMap =  currentAceAcoOption.stream()
                        .collect(Collectors.groupingBy(acoOption -> String.valueOf(acoOption.getCode().length())));
                // 特殊顺序,从大到小的排序
                List<String> levelLengthList = leveMap.keySet().stream()
                        .sorted((y, x) -> Integer.compare(Integer.parseInt(x), Integer.parseInt(y))).collect(Collectors.toList());
                // 存遍历过的基本科目对象
                List<AcoOption> beforAcoOption = new ArrayList<>();
                int len = levelLengthList.size();
                for (int i = 0; i < len; i++) {
                    // beforAcoOption collects every longer level already emitted. With options
                    // 100101 and 1001, the second branch becomes LIKE '1001%' AND NOT LIKE
                    // '100101%'. The list restarts for each cash-flow option.
                    int beforeIndex = i - 1;
                    if (beforeIndex >= 0) {
                        beforAcoOption.addAll(leveMap.get(levelLengthList.get(beforeIndex)));
                    }
                    List<AcoOption> currentAcoOption = leveMap.get(levelLengthList.get(i));
                    caseSb.append(buildCurrentCase(currentAcoOption, coueRule, beforAcoOption,tableName,elseColunm ));
                }
            }
        }
        return caseSb.toString();
    }

    /**
     * Looks up the account system by fiscal year and acsCode, which checkParam may have filled,
     * and returns its code rule string.
     */
    private String getAcoCodeRule(VouPrintCondition condition) {
        MadAcs acs = new MadAcs();
        acs.setFiscal(condition.getFiscal());
        acs.setMadCode(condition.getAcsCode());
        acs = acsService.selectByChrCode(acs);
        return acs.getCodeRule();
    }

    /**
     * 拼当前的显示基本科目
     *
     * @param currentAcoOption
     * @param codeRule
     * @param beforAcoOption
     * @return String
     */
    private String buildCurrentCase(List<AcoOption> currentAcoOption, String codeRule, List<AcoOption> beforAcoOption,String tableName,String elseColumn) {
        StringBuffer sb = new StringBuffer();
        if (CollectionUtils.isEmpty(currentAcoOption)) {
            return sb.toString();
        }
        // Options with an empty code are skipped and add no branch.
        for (AcoOption acoOption : currentAcoOption) {
            String acoCode = acoOption.getCode();
            if (!StringUtil.isEmpty(acoCode)) {
                // A cash-flow option matches ace_code exactly only on detail columns; on aux
                // columns it becomes an aco_code prefix match like any basic option.
                if (acoOption.getAcoOptionType() != null && ACE_OPTION_TYPE.equals(acoOption.getAcoOptionType())
                        && tableName.equals(DETAIL_TABLE_NAME)) {
                    sb.append(" WHEN ").append(" "+ tableName+"ace_code = ").append("'").append(escapeLiteral(acoCode)).append("' ");
                } else {
                    sb.append(" WHEN ").append(" "+tableName+"aco_code like ").append("'").append(escapeLiteral(acoCode)).append("%' ");
                }
                // Excludes codes already claimed by longer options emitted earlier in getCase, as
                // the 100101 and 1001 example there shows.
                if (!CollectionUtils.isEmpty(beforAcoOption)) {
                    for (AcoOption bAcoOption : beforAcoOption) {
                        if (!ObjectUtils.isEmpty(bAcoOption) && StringUtil.isNotEmpty(bAcoOption.getCode())) {
                            sb.append(" AND "+tableName+"aco_code not like '").append(escapeLiteral(bAcoOption.getCode())).append("%' ");
                           }
                        }
                    }
                sb.append(" then ");
                // No sumLevel returns elseColumn, the full code or the code plus detail_id.
                // sumLevel 0 returns the full aco_code without detail_id, so the group column then
                // merges details that share a code.
                if(!StringUtil.isEmpty(acoOption.getSumLevel())){
                    if (Integer.parseInt(acoOption.getSumLevel()) ==0) {
                        sb.append(" "+tableName+"aco_code");
                    } else {
                        // A positive level keeps a prefix of the length CodeRuleUtil gives for
                        // that level and rule. If that length is 4, 100101 and 100102 both show
                        // 1001 and share one group.
                        int subLength = CodeRuleUtil.getLevLength(Integer.parseInt(acoOption.getSumLevel()), codeRule);
                        sb.append(" SUBSTR("+ tableName+"aco_code, 1, " + subLength + ")");
                    }
                }else{
                    sb.append(" "+ elseColumn);
                }
            }
        }
        return sb.toString();
    }


    /**
     * 组装sql
     *
     * @param condition
     * @param columns
     * @param agyAcitems
     */
    private void getAcitemCondition(VouPrintCondition condition, List<String> columns, List<Map> agyAcitems) {
        // Options are reordered to the agency's item order and written back to condition, so any
        // later read of getAuxOptions sees this order.
        List<AuxOption> auxOptionsOrdered = orderAuxOptions(condition.getAuxOptions(), agyAcitems);
        condition.setAuxOptions(auxOptionsOrdered);
        auxOptionsOrdered.forEach(auxOption -> {
            //所有辅助核算项
            Map<String, Map> acitemsMap = getAcitemsMap(agyAcitems);
            Map currentAcitem = acitemsMap.get(auxOption.getAcitemCode());
            if (!ObjectUtils.isEmpty(currentAcitem)) {
                getAuxColumn(currentAcitem, auxOption, columns);
            } else {
                log.warn("单位[{}]->辅助核算[{}] 在要素表中不存在", condition.getAgyName(), auxOption.getAcitemCode());
            }
        });
    }

    /**
     * Returns the options in agency item order, dropping those with no matching agency item. If
     * nothing matches, the original list is returned unchanged.
     */
    private List<AuxOption> orderAuxOptions(List<AuxOption> auxOptions, List<Map> agyAcitems) {
        List<AuxOption> auxOptionsOrdered = Lists.newArrayList();
        // Collectors.toMap throws IllegalStateException if two options share an acitemCode, so
        // codes must be unique here.
        Map<String, AuxOption> acitemAuxOptionMap = auxOptions.stream().collect(Collectors.toMap(AuxOption::getAcitemCode, auxOption -> auxOption));
        agyAcitems.stream().forEach(acitem -> {
            if (!ObjectUtils.isEmpty(acitem.get("acitemCode"))) {
                String acitemCodeOrdered = String.valueOf(acitem.get("acitemCode"));
                if (!ObjectUtils.isEmpty(acitemAuxOptionMap.get(acitemCodeOrdered))) {
                    auxOptionsOrdered.add(acitemAuxOptionMap.get(acitemCodeOrdered));
                }
            }
        });
        if (CollectionUtils.isEmpty(auxOptionsOrdered)) {
            return auxOptions;
        }
        return auxOptionsOrdered;
    }

    /**
     * 生成辅助核算项的明细列和合计分组列
     *
     * @param currentAcitem
     * @param auxOption
     * @param columns
     */
    private void getAuxColumn(Map currentAcitem, AuxOption auxOption,
                              List<String> columns) {
        String acitemCode = (String) currentAcitem.get("acitemCode");
        acitemCode = acitemCode.toUpperCase();
        // Options not printed add no columns, so they neither appear nor split groups.
        if (auxOption.getIsPrint() == 1) {
            //生成合计需要的sql
            String groupStr = "CASE WHEN " + acitemCode + "_CODE IS NULL ";
            // 生成明细列需要的sql
            String columnStr = "CASE WHEN " + acitemCode + "_CODE IS NULL THEN '*' ";
            // With no sumLevel, the group key appends aux_id, e.g. D01/55, so every aux row stays
            // separate even when codes repeat.
            if(StringUtil.isEmpty(auxOption.getSumLevel())){
                groupStr+= " THEN '*' ELSE  CONCAT( CONCAT(" +
                        "" + acitemCode + "_CODE, '/'), A.aux_id) ";
                columnStr += " ELSE "+acitemCode + "_CODE";
            }
            else{
                // sumLevel is parsed as an integer; a non-numeric value throws
                // NumberFormatException.
                int level = Integer.parseInt(auxOption.getSumLevel());
                if (level != 0) {
                    // Uses the aux item's own codeRule, not the account code rule, to size the
                    // prefix.
                    int subLength = CodeRuleUtil.getLevLength(level, (String) currentAcitem.get("codeRule"));
                    columnStr=columnStr+"ELSE substr(" + acitemCode + "_CODE,1," + subLength+") " ;
                    groupStr=groupStr+ " THEN '*' ELSE substr(" + acitemCode + "_CODE,1," + subLength+") " ;
                }
                else{
                    columnStr+=" ELSE "+acitemCode + "_CODE";
                    groupStr+=" THEN '*' ELSE "+acitemCode + "_CODE";
                }

            }
            // Upper-case quoted aliases such as "DEPT_CODE" and "DEPT_CODE_GROUP" are what
            // getAllSqlColumn refers to in the outer query.
            columns.add(columnStr+" END as \""+acitemCode+"_CODE\"");
            columns.add(groupStr+" END as \""+acitemCode+"_CODE_GROUP\"");
        }
    }


    /**
     * Returns the agency's voucher types keyed by madCode, or an empty map when there are none.
     * Collectors.toMap throws if two types share a madCode.
     */
    protected Map<String, MadVouType> getAllVouType(VouPrintCondition condition) {

        Map<String, MadVouType> restMap = new HashMap<>();
        MadVouType vouTypeModel = new MadVouType();
        vouTypeModel.setFiscal(condition.getFiscal());
        vouTypeModel.setAgyCode(condition.getAgyCode() );
        vouTypeModel.setMofDivCode(condition.getMofDivCode() );
        vouTypeModel.setTenantId(condition.getTenantId() );
        List<MadVouType> vouTypes= vouTypeService.select(vouTypeModel);
        if(!CollectionUtils.isEmpty(vouTypes)){
            restMap =vouTypes.stream().collect(Collectors.toMap(MadVouType::getMadCode, vouType->vouType));
        }
        return  restMap;
    }

    /**
     * Loads the default voucher template, takes page settings from the condition or else from the
     * template's JSON, and fills the fields from that JSON when validPrintset rejects them. The
     * template is returned with the settings attached.
     */
    protected PaPrtPrintTmpl getPrintTmplAndSetting(VouPrintCondition condition) {
        PaPrtPrintTmpl tmpl = new PaPrtPrintTmpl();
        tmpl.setAgyCode(condition.getAgyCode());
        tmpl.setAgyName(condition.getAgyName());
        tmpl.setFunctionCode(IGalPrintSchemeService.FUNCTION_CODE.GAL_VOUBOX.toString());
        tmpl.setTmplName(condition.getTmplName());
        tmpl.setUserCode(condition.getUserCode());
        tmpl.setUserName(condition.getUserName());
        tmpl.setCreator(condition.getUserCode());
        tmpl.setCreatorName(condition.getUserName());
        // The lookup falls back from the user's own template to the shared agency "*" template
        // inside getDefaultPrintTmpl.
        PaPrtPrintTmpl temp = getDefaultPrintTmpl(IGalPrintSchemeService.FUNCTION_CODE.GAL_VOUBOX.toString(), condition.getAgyCode(),condition.getUserCode(),condition.getTmplName());

        if (ObjectUtils.isEmpty(temp)) {
            log.error("预制模板未找到！");
        }

        PaPrtPrintset printset = null;
        // A caller-supplied page set takes priority; otherwise a new one is made holding only the
        // template's JSON content.
        if (null == condition.getPageSet()) {
            printset = new PaPrtPrintset();
            printset.setPrintsetContent(temp.getPrintsetContent());
        }else{
            printset = condition.getPageSet();
        }

        // When the stored page size does not match the JSON, every field is reloaded from the JSON
        // content.
        if(!validPrintset( printset)){
            //json转换PaPrtPrintSet
            jsonToPrintset(printset);
        }
        temp.setPrtPrintset(printset);
        return temp;
    }

    /**
     * Returns true when the JSON content has a PAGESIZE key whose integer value equals
     * printset.getPageSize(), or a null value while the page size is 0 or less. Empty or missing
     * content returns false.
     */
    private boolean validPrintset(PaPrtPrintset printset){
        if(printset == null || ObjectUtils.isEmpty(printset.getPrintsetContent())){
            return false;
        }
        JSONObject jsonObject=JSONObject.fromObject(printset.getPrintsetContent() );
        if(ObjectUtils.isEmpty(jsonObject )){
            return false;
        }
        Iterator keysIterators=jsonObject.keys();
        int factors=0;
        while (keysIterators.hasNext()){
            Object key = keysIterators.next();
            if(ObjectUtils.isEmpty(key ) || !FEATURE_ATTRIBUTE_PAGESIZE.equalsIgnoreCase(key.toString())){
                continue;
            }
            Object pageSize=jsonObject.get(key);
            // A null JSON value is accepted only when the object's own page size is unset, 0 or
            // negative.
            if(pageSize == null){
                if(printset.getPageSize() <=0 ){
                    factors++;
                }
                continue;
            }
            // -2 remains when the value is not an integer, so such content is treated as a
            // mismatch unless the page size is exactly -2.
            Integer iPageSize =-2;
            try {
                iPageSize =  Integer.valueOf(pageSize.toString());
            } catch (Exception e) {
                log.error("PaPrtPrintset.getPrintsetContent中的pageSize非整数，"+pageSize, e);
            }

            if(iPageSize.intValue() ==  printset.getPageSize() ){
                factors ++;
            }
        }
        // One matching PAGESIZE key is enough; keys differing only in case are each counted.
        if(factors>0){
            return true;
        }
        return false;
    }

 /**
  * Parses printsetContent into a PaPrtPrintset with JSONObject.toBean and copies page, paper,
  * margin, offset, header and bottom values onto the given object, keeping its other fields. For
  * {"pageSize":20} the object ends with pageSize 20.
  */
 private void jsonToPrintset( PaPrtPrintset printset){
       if(ObjectUtils.isEmpty(printset) || ObjectUtils.isEmpty(printset.getPrintsetContent())){
           return;
       }
        PaPrtPrintset jsonPrintset =(PaPrtPrintset)JSONObject.toBean(JSONObject.fromObject(printset.getPrintsetContent()),PaPrtPrintset.class);
       printset.setPageSize(jsonPrintset.getPageSize());
       printset.setPrepaper(jsonPrintset.isPrepaper() );
       printset.setPaperSize(jsonPrintset.getPaperSize());
       //纸高
       printset.setPaperHeight(jsonPrintset.getPaperHeight());
       //纸宽
       printset.setPaperWidth(jsonPrintset.getPaperWidth());
       printset.setPaperDirection(jsonPrintset.getPaperDirection());
       printset.setDirection(jsonPrintset.getDirection());
       printset.setMarginDown(jsonPrintset.getMarginDown());
       printset.setLineHeight(jsonPrintset.getLineHeight());
       printset.setMarginLeft(jsonPrintset.getMarginLeft());
       printset.setMarginRight(jsonPrintset.getMarginRight());
       printset.setMarginUp(jsonPrintset.getMarginUp());
        printset.setOffsetX(jsonPrintset.getOffsetX());
        printset.setOffsetY(jsonPrintset.getOffsetY());
        //页眉数据
        printset.setHeader(jsonPrintset.getHeader());
        //页脚数据
        printset.setBottom(jsonPrintset.getBottom());

       printset.setPageSize(jsonPrintset.getPageSize());
    }

    /**
     * Tries agency, user, function and template name first. If that finds nothing, it retries with
     * userCode null and agency "*". Returns the first match or null.
     */
    protected PaPrtPrintTmpl getDefaultPrintTmpl(String functionCode, String agyCode,String userCode,String tmplName) {
        PaPrtPrintTmpl tmpl = new PaPrtPrintTmpl();
        tmpl.setAgyCode(agyCode);
        tmpl.setFunctionCode(functionCode);
        tmpl.setUserCode(userCode);
        tmpl.setTmplName(tmplName);
        List<PaPrtPrintTmpl> paPrtPrintTmpls = paPrtPrintTmplService.selectByTmpl(tmpl);
        if (CollectionUtils.isEmpty(paPrtPrintTmpls)) {
            // Second lookup drops the user and uses the agency code "*", so a shared template is
            // used when the agency has none.
            tmpl.setUserCode(null);
            tmpl.setAgyCode("*");
            paPrtPrintTmpls = paPrtPrintTmplService.selectByTmpl(tmpl);
        }

        if (CollectionUtils.isEmpty(paPrtPrintTmpls)) return null;
        tmpl = paPrtPrintTmpls.get(0);
        // initPrtPrintsetEntity is called on the chosen template before it is returned.
        tmpl.initPrtPrintsetEntity();

        return tmpl;
    }

    /**
     * Records the current user and time as latest printer on all given vouchers in one DAO update;
     * with no ids nothing is written.
     */
    protected void updateVoucherPrintInfo(VouPrintCondition condition) {
        if(CollectionUtils.isEmpty(condition.getVouIds())){
            return;
        }
        Map<String,Object> param = new HashMap<>();
        param.put("latestPrinter",condition.getUserCode());
        param.put("latestPrinterName",condition.getUserName());
        // One timestamp is taken for the whole batch, so every voucher in the call gets the same
        // print time.
        param.put("latestPrintTime",GalVO.getCurrentTime());
        param.put("vouIdList",condition.getVouIds());
        voucherDao.updatePrintInfo(param);
    }




}
