/*
 * Abstract base for SQL-backed report data services. It builds SQL fragments such as where
 * clauses, voucher, balance and subject subqueries, and group-by field lists, all against a table
 * alias that the subclass supplies. It runs queries through the inherited report DAO and turns the
 * result maps into row beans. Base data (subjects, subject elements, auxiliary items, periods) is
 * loaded through the injected services or by direct SQL and kept in a subclass cache keyed by
 * fiscal year, agency, book, element type, division and tenant. whereSql, sqlParams and the
 * group-field list and map build up over calls, so where-clause placeholders and their parameters
 * must be appended in the same order.
 */
package com.soldanix.gal.service.report.impl;

import com.google.common.collect.Lists;
import com.soldanix.gal.common.GalCacheUtil;
import com.soldanix.gal.common.MapUtil;
import com.soldanix.gal.common.report.GalReportException;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.gal.entity.report.row.RowBean;
import com.soldanix.gal.entity.report.row.RowBeanBal;
import com.soldanix.gal.service.report.bean.EleDataBean;
import com.soldanix.gal.service.report.util.ElementInfoBeanHelper;
import com.soldanix.gal.service.report.util.ReportConditionUtil;
import com.soldanix.gal.service.report.util.ReportDBTools;
import com.soldanix.gal.service.report.util.ReportUtil;
import com.soldanix.gal.service.report.util.RowBeanUtil;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAce;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadAcoAcitem;
import com.soldanix.mad.entity.MadAcs;
import com.soldanix.mad.entity.MadCurrency;
import com.soldanix.mad.qo.MadAcitemQO;
import com.soldanix.mad.qo.MadAcoAcitemQO;
import com.soldanix.mad.vo.acitem.MadAcItemVO;
import com.soldanix.pub.common.bean.ParamBean;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.soldanix.mad.api.IMadAcbService;
import org.soldanix.mad.api.IMadAceService;
import org.soldanix.mad.api.IMadAcitemService;
import org.soldanix.mad.api.IMadAcoAcitemService;
import org.soldanix.mad.api.IMadAcoService;
import org.soldanix.mad.api.IMadAcsService;
import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadCurrencyService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

@Indexed
@Service
public abstract class AbstractSqlReportDataService extends AbstractReportDataService {

	private static final Logger log = LoggerFactory.getLogger(AbstractSqlReportDataService.class);

	/**
	 * Starts as null. initWhereSqlAss appends to it with +=, so the subclass's initWhereSql must
	 * set a starting value first. In Java, concatenating onto a null String yields the text "null"
	 * followed by the appended part.
	 */
	protected String whereSql = null;					// 查询的条件部分
	/**
	 * Positional values for the '?' placeholders in whereSql, in placeholder order.
	 * getQueryResultBean and getQueryResultListMap hand a list like this to
	 * ReportDBTools.getParamedSql, which inlines the values into the SQL text.
	 */
	protected ArrayList<Object> sqlParams = new ArrayList<>();
	
	/**
	 * Set by initTableAlias when the rptType constructor runs. Every where and group fragment
	 * built here is qualified with it, e.g. "B.VOU_STATUS" when the default "B" applies.
	 */
	protected String tableAlias = null;					// 表别名
	protected static final String DEFAULT_TABLE_ALIAS = "B";
	protected static final String QRY_ITEM_TOP_CODE = "0";

	protected static final String TABLE_NAME_ACCO = "MAD_ACO";
	protected static final String TABLE_ALIAS_ACCO = "A";
	protected static final String VOU_TYPE_SEPARATOR = "!@!";
	/**
	 * Code fields recorded by initWhereSqlAss, in call order. Duplicates are kept.
	 * getSqlGroupField emits them in this order.
	 */
	protected ArrayList<String> assGroupCodeFieldList = new ArrayList<>();

	/**
	 * Maps each code field to whether its query item has isColumn == 1. getSqlGroupField skips any
	 * field mapped to false.
	 */
	protected Map<String, Boolean> assGroupCodeFieldMap = new HashMap<>();

	@Autowired
	protected IMadAcoService acoService;
	@Autowired
	protected IMadAceService aceService;
	@Autowired
	protected IMadAcbService acbService;
    @Autowired
	protected IMadAcitemService iMadAcitemService;
    @Autowired
	protected IMadAtomService iMadAtomService;
    @Autowired
	protected IMadAcsService iMadAcsService;
    @Autowired
    protected GalCacheUtil galCacheUtil;
   @Autowired
	protected IMadAcoAcitemService iMadAcoAcitemService;
  @Autowired
    protected IMadCurrencyService iMadCurrencyService;

	/**
	 * Leaves tableAlias null. Only the rptType constructor runs initTableAlias.
	 */
	public AbstractSqlReportDataService() {}

	/**
	 * getTableAlias is called from inside the superclass constructor, before the subclass's field
	 * initializers have run. An override should therefore return a constant rather than read
	 * subclass instance fields.
	 */
	protected AbstractSqlReportDataService(String rptType) {
		super(rptType);
		initTableAlias();
	}
	
	/**
	 * 初始化查询条件
	 */
	protected abstract void initWhereSql();
		
	/**
	 * 子类必须实现该方法返回表别名
	 *
	 * @return
	 */
	protected abstract String getTableAlias();
	
	/**
	 * 子类缓存
	 *
	 * @param key
	 * @param objs
	 */
	protected abstract void putCache(String key, List objs);
	
	/**
	 * 子类缓存
	 *
	 * @param key
	 * @return
	 */
	protected abstract List getCache(String key);
	
	/**
	 * A null or empty alias from the subclass falls back to DEFAULT_TABLE_ALIAS, so later
	 * fragments never start with a bare ".".
	 */
	private void initTableAlias() {
		this.tableAlias = getTableAlias();
		if (tableAlias == null || tableAlias.length() == 0) {
			this.tableAlias = DEFAULT_TABLE_ALIAS;
		}
	}
	
    /**
     * 注意addSqlParam方法的被调入参，whereSql拼接的参数顺序和调入顺序必须一致
     * @param o
     * @return
     */
	protected ArrayList<Object> addSqlParam(Object o){
		// Returns the shared list itself, so a caller holding the result sees every later
		// addition.
		this.sqlParams.add(o);
		return this.sqlParams;
	}
	
	protected ArrayList<Object> getSqlParams() {
		return this.sqlParams;
	}
	
	/**
	 * Shallow copy. A caller can append extra values for one query without changing the list that
	 * later fragments depend on.
	 */
	protected ArrayList<Object> cloneSqlParams() {
		return new ArrayList<>(this.sqlParams);
	}
	
	/**
	 * Returns "" when entries of that kind are included, so callers can concatenate the result
	 * unconditionally. Otherwise it excludes rows whose VOU_KIND is 'C'.
	 */
	protected String getSubWhereVouKind() {
		String str = "";
		if (!reportCondition.isIncludeJz()) {
			str = " AND " + tableAlias + ".VOU_KIND <> '" + "C" + "'";
		}
		return str;
	}
	
	protected String getSubWhereVouStatus() {
		// With alias B and unposted vouchers included, the result is " AND B.VOU_STATUS
		// IN('P','F','A','D')". Otherwise it is " AND B.VOU_STATUS IN('P')".
		String statusWhere = " AND " + tableAlias + ".VOU_STATUS IN('" + "P" + "'";
		
		if(reportCondition.isIncludeUnpost()){
			statusWhere += ",'F','A','D'";
		}
		statusWhere += ")";
		
		return statusWhere;
	}
	
	protected String getSubWhereVouAccaCode() {
		String accaCode = reportCondition.getAcaCode();
		// The "all" marker recognised by ReportConditionUtil is treated as no filter, the same way
		// getCommonParam does it.
		accaCode = ReportConditionUtil.getInstance().isEqualsValueALL(accaCode) ? null : accaCode;
		if (!StringUtil.isEmpty(accaCode)) {
			return " AND " + tableAlias + ".ACA_CODE = '" + escapeSqlText(accaCode) + "' ";
		}
		return "";
	}

	/**
	 * Doubles every single quote so the value stays inside one SQL string literal. For example,
	 * O'B becomes O''B. A null input gives null back.
	 */
	private static String escapeSqlText(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * 获取查询项编码列 Value
	 * 
	 * @param row
	 * 
	 * @return
	 */
	protected String formColumnCodeStr(RowBeanBal row) {
		// Reads each query item's code field from the row by reflection, including private fields,
		// and joins the non-empty values with "-". For example, subject code "5101" and an item
		// code "01" give "5101-01". A field that cannot be read is logged and skipped.
		List<String> values = Lists.newArrayList();
		for (ReportQueryItem item : reportCondition.getQryItems()) {
			String itemCode = RowBeanUtil.getCodeFieldName(item.getItemType());
			try {
				String value = (String) FieldUtils.readField(row, itemCode, true);
				if (!ObjectUtils.isEmpty(value)) {
					values.add(value);
				}
			} catch (IllegalAccessException e) {
				log.error(e.getMessage(), e);
			}
		}
		return String.join("-", values);
	}
	
	/**
	 * 组装基础资料查询参数项（包括会计科目）
	 * @return
	 */
	protected ParamBean getCommonParam() {
		ParamBean paramBean = new ParamBean();
		// Integer.parseInt throws NumberFormatException if the condition's fiscal value is not
		// numeric.
		paramBean.setFiscal(Integer.parseInt(reportCondition.getFiscal()));
		paramBean.setAgyCode(reportCondition.getAgyCode());
		paramBean.setAcbCode(reportCondition.getAcbCode());
		paramBean.setAcsCode(reportCondition.getAcsCode());
		String accaCode = reportCondition.getAcaCode();
		paramBean.setMofDivCode(reportCondition.getMofDivCode());
        paramBean.setMofDivCode(reportCondition.getMofDivCode());
		// The "all" marker becomes a null acaCode. getAcceList reads this key and skips its filter
		// when the value is empty.
		accaCode = ReportConditionUtil.getInstance().isEqualsValueALL(accaCode) ? null : accaCode;
		paramBean.putValue("acaCode", accaCode);
		return paramBean;
	}
	
	/**
	 * 组装辅助核算元素查询参数
	 * 
	 * @param commonParam
	 * @param eleType
	 * @return
	 */
	protected ParamBean getEleParam(ParamBean commonParam, String eleType) {
		// Starts from a copy of commonParam, so the caller's bean is not modified. accoCodeList is
		// added only for "ACO" with a non-empty code list. Every other element type gets the plain
		// copy.
		ParamBean eleParam = new ParamBean();
		eleParam.putAll(commonParam);
		
		ReportQueryItem qryItem = ReportConditionUtil.getInstance().getQryItemByItemType(reportCondition, eleType);
		if (qryItem == null) {
			return eleParam;
		}
		
		List<String> eleItems = qryItem.getItemCodes();
		if (eleItems != null && eleItems.size() > 0 && "ACO".equals(eleType)) {
			eleParam.put("accoCodeList", eleItems);
		}
		
		return eleParam;
	}
	
	/**
	 * 根据查询条件返回JavaBeanList
	 * 
	 * @param sql
	 *            SQL语句
	 * @param params
	 *            参数
	 * @param javaBean
	 *            java 对象
	 * @return
	 */
	protected <T> List<T> getQueryResultBean(String sql, List<Object> params, T javaBean) {
		long startMills = System.currentTimeMillis();
		// The parameters are inlined into the SQL text before the DAO runs it. The logged SQL is
		// the exact statement that was executed.
		String paramSql = ReportDBTools.getParamedSql(sql, params);
		List<Map<String, Object>> mapList = glReportDataDao.getQueryResult(paramSql);
		long costMills = System.currentTimeMillis() - startMills;
		// Timing is logged at debug when debug is enabled and at warn otherwise, so every query
		// and its cost appear in the log either way.
		if (log.isDebugEnabled()) {
			log.debug(String.format("###_### GAL-RPT DB-QUERY COST: %s mills, QUERY-SQL: %s ", costMills, paramSql));
		} else {
			log.warn(String.format("###_### GAL-RPT DB-QUERY COST: %s mills, QUERY-SQL: %s ", costMills, paramSql));
		}
		List<T> rowBeans = new ArrayList<>();
		// A null or empty result gives a new empty list, never null. The rows are mapped onto
		// javaBean's type by MapUtil.map2Bean.
		if (mapList != null && mapList.size() > 0) {
			rowBeans = MapUtil.map2Bean(javaBean, mapList);
		}
		return rowBeans;
	}

	/**
	 * 根据查询条件返回list-map
	 * 
	 * @param sql
	 *            SQL语句
	 * @param params
	 *            参数
	 * @return
	 */
	protected List<Map<String, Object>> getQueryResultListMap(String sql, List<Object> params) {
		// Same path as getQueryResultBean but returns the DAO's map list as is, which may be null
		// or empty.
		long startMills = System.currentTimeMillis();
		String paramSql = ReportDBTools.getParamedSql(sql, params);
		List<Map<String, Object>> mapList = glReportDataDao.getQueryResult(paramSql);
		long costMills = System.currentTimeMillis() - startMills;
		if (log.isDebugEnabled()) {
			log.debug(String.format("###_### GAL-RPT-DB-listMap DB-QUERY COST: %s mills, QUERY-SQL: %s ", costMills, paramSql));
		} else {
			log.warn(String.format("###_### GAL-RPT-listMap DB-QUERY COST: %s mills, QUERY-SQL: %s ", costMills, paramSql));
		}
		return mapList;
	}

	/**
	 * 获取会计科目数据
	 * @param paramBean
	 * @param rowBean（表头基类）
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	protected <T> List getAccoList(ParamBean paramBean, T rowBean) throws GalReportException {
		// Cache key from fiscal, agency, book, "ACO", division and tenant, then prefixed with the
		// tenant id. An empty cached list counts as a miss, so a subject query that finds nothing
		// runs again on every call.
		String key = GalCacheUtil.createCacheKey(String.valueOf(paramBean.getFiscal()), paramBean.getAgyCode(), paramBean.getAcbCode()
				, "ACO", paramBean.getMofDivCode(), paramBean.getTenantId());
		key = galCacheUtil.addTenantIdPreFix(key);
		List<EleDataBean> cachedList = (List<EleDataBean>) getCache(key);
		if (CollectionUtils.isEmpty(cachedList)){
			cachedList = queryAcoDataList(paramBean);
			putCache(key, cachedList);
		}
	    // The cached beans are shared across calls. Fresh row objects of rowBean's runtime class
	    // are built from them each time, so callers may modify the rows freely.
	    List<T> rowBeanList = transAcoRowbeans(cachedList, rowBean, paramBean.getAgyCode(), paramBean.getAcbCode(), paramBean.getMofDivCode(),paramBean.getTenantId());
		
		return (List) rowBeanList;
	}

	/**
	 * 从数据库获取会计科目数据
	 * @param paramBean
	 * @return
	 */
	private List<EleDataBean> queryAcoDataList(ParamBean paramBean){
       // Converts subject entities into EleDataBean. Any failure in the lookup is wrapped in
       // GalReportException. A null result from the service gives an empty list.
       List<EleDataBean> eleDataBeans = new ArrayList<>();
		List<MadAco> acoList = null;
		try {
			MadAco aco = new MadAco();
			aco.setFiscal(paramBean.getFiscal());
			aco.setAgyCode(paramBean.getAgyCode());
			aco.setMofDivCode(paramBean.getMofDivCode());
			// 租户id 置空
			aco.setTenantId(null);
			aco.setAcsCode(paramBean.getAcsCode());
			aco.setAcbCode(paramBean.getAcbCode());
			acoList = acoService.select(aco);
		} catch (Exception e) {
			log.error("账表，从数据库获取会计科目异常" + e.getMessage());
			throw new GalReportException("账表，从数据库获取会计科目异常", e);
		}
		// 转换为基础资料数据
		if (acoList != null) {
			for (MadAco aco : acoList) {
				EleDataBean ele = new EleDataBean();
				ele.setFiscal(aco.getFiscal());
				ele.setMadCode(aco.getMadCode());
				ele.setMadName(aco.getMadName());
				ele.setMadFName(aco.getMadFname());
				ele.setAceCode(aco.getAceCode());
				ele.setLevelNo(aco.getLevelNo());
				ele.setAccBal(aco.getAccBal());
				ele.setAcaCode(aco.getAcaCode());
				ele.setParentCode(aco.getParentCode());
				// isLeaf counts as true only when its text form is "1". Null or any other value
				// gives false.
				ele.setLeaf(aco.getIsLeaf() == null ? false : "1".equals(aco.getIsLeaf() + ""));
				// A missing type code becomes "0". transAcoRowbeans later parses it back with
				// Integer.parseInt.
				ele.setAcoTypeCode(aco.getAcoTypeCode() == null ? "0" : String.valueOf(aco.getAcoTypeCode()));
				ele.setEleCode("ACO");
				ele.setMadCode01(aco.getMadCode01());
				ele.setMadCode02(aco.getMadCode02());
				ele.setMadCode03(aco.getMadCode03());
				ele.setMadCode04(aco.getMadCode04());
				ele.setMadCode05(aco.getMadCode05());
				ele.setMadCode06(aco.getMadCode06());
				ele.setMadCode07(aco.getMadCode07());
				ele.setMadCode08(aco.getMadCode08());
				ele.setMadCode09(aco.getMadCode09());
				ele.setMadCode10(aco.getMadCode10());
				eleDataBeans.add(ele);
			}
		}
		return  eleDataBeans;
	}

	/**
	 * 把会计科目数据转换成 RowBean 数据
	 * @param acoList
	 * @param rowBean
	 * @param agyCode
	 * @param acbCode
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private <T> List<T> transAcoRowbeans(List<EleDataBean> acoList, T rowBean, String agyCode, String acbCode, String mofDivCode,String tenantId){
		// Builds one row per distinct subject. distinct() relies on EleDataBean.equals.
		List<T> rowBeanList = new ArrayList<>();
		if (CollectionUtils.isEmpty(acoList)){
			return rowBeanList;
		}
		List<EleDataBean>  distinctAcoes = acoList.stream().distinct().collect(Collectors.toList());
		// The code rule is looked up once, using the first subject's fiscal year, and then applied
		// to every subject.
		String codeRule = getCodeRule( "ACO", distinctAcoes.get(0).getFiscal(), agyCode, acbCode, mofDivCode,tenantId );
		Map<Integer, Integer> lenMap = getLevelCodeLengthMap(codeRule);
		for (EleDataBean aco : distinctAcoes) {
			try {
				// Needs rowBean's class to have an accessible no-arg constructor and to be a
				// RowBean. Either failure is wrapped in GalReportException and stops the whole
				// conversion.
				RowBean row = (RowBean)rowBean.getClass().newInstance();
				row.setFISCAL(aco.getFiscal());
				row.setAGY_CODE(agyCode);
				row.setMOF_DIV_CODE(mofDivCode);
				row.setTENANT_ID(tenantId);
				row.setACB_CODE(acbCode);
				row.setACO_CODE(aco.getMadCode());
				row.setACO_PARENT_CODE(aco.getParentCode());
				row.setACO_NAME(aco.getMadName());
				row.setACO_FULLNAME(aco.getMadFName());
				row.setACCE_CODE(aco.getAceCode());
				row.setACCO_LEVEL_NUM(aco.getLevelNo());
				row.setACC_BAL(aco.getAccBal());
				row.setACA_CODE(aco.getAcaCode());
				row.setACCO_IS_LEAF(aco.isLeaf() ? 1 : 0);
				row.setACO_TYPE_CODE(aco.getAcoTypeCode() == null ? 0 : Integer.parseInt(aco.getAcoTypeCode()));
				row.setELE_IS_LEAF(aco.isLeaf() ? 1 : 0);
				row.setELE_LEVEL_NUM(aco.getLevelNo());
				row.setELE_PARENT_CODE(aco.getParentCode());
				row.setMAD_CODE01(aco.getMadCode01());
				row.setMAD_CODE02(aco.getMadCode02());
				row.setMAD_CODE03(aco.getMadCode03());
				row.setMAD_CODE04(aco.getMadCode04());
				row.setMAD_CODE05(aco.getMadCode05());
				row.setMAD_CODE06(aco.getMadCode06());
				row.setMAD_CODE07(aco.getMadCode07());
				row.setMAD_CODE08(aco.getMadCode08());
				row.setMAD_CODE09(aco.getMadCode09());
				row.setMAD_CODE10(aco.getMadCode10());
				// ALL_LEVEL_CODE is computed before repairRowCodex, so it joins only the level
				// codes stored on the subject, not the ones filled in afterwards.
				row.setALL_LEVEL_CODE(getAllLevelCode(row));
				repairRowCodex(row, lenMap);
				rowBeanList.add((T)row);
			} catch (Exception e) {
				log.error(e.getMessage(), e);
				throw new GalReportException("账表，拼装会计科目异常", e);
			}
		}
		return rowBeanList;
	}

	/**
	 * 修复执行级次的代码
	 * @param row
	 * @param lenMap
	 */
    protected void repairRowCodex(RowBean row, Map<Integer,Integer> lenMap){
		if (!ObjectUtils.isEmpty(row.getELE_LEVEL_NUM()) && row.getELE_LEVEL_NUM() > 0) {
			for (int i = 1; i <= row.getELE_LEVEL_NUM(); i++) {
				// RowBean.getValue is passed a new empty String as its default value.
				String codex = row.getValue(String.format("MAD_CODE%02d", i), new String());
				if (ObjectUtils.isEmpty(codex) && lenMap.get(i) != null && row.getACO_CODE().length() >= lenMap.get(i)) {
					row.setValue(String.format("MAD_CODE%02d", i), row.getACO_CODE().substring(0, lenMap.get(i)));
				}
			}
		}
    }

	/**
	 * 解析代码规则，获取级次与长度关系对应列表
	 * @param codeRule
	 * @return
	 */
	protected Map<Integer, Integer> getLevelCodeLengthMap(String codeRule){
		Map<Integer, Integer> map = new HashMap<>();
		if (!ObjectUtils.isEmpty(codeRule)) {
			String[] lenArr = codeRule.split("-");
			int per = 0;
			int len = lenArr.length;
			for (int i = 0; i < len; i++) {
				String l = lenArr[i];
				per += Integer.parseInt(l);
				map.put(i + 1, per);
			}
		}
		return map;
	}

	/**
	 * 获取代码规则
	 * @param atomCode
	 * @param fiscal
	 * @param agyCode
	 * @param acbCode
	 * @return
	 */
	private String getCodeRule(String atomCode, int fiscal, String agyCode, String acbCode, String mofDivCode, String tenantId){
		String codeRule = null;
		if (atomCode.equals("ACO")) {
			MadAcs acs = getAcs(fiscal, assembleAcsCode(fiscal, agyCode, acbCode, mofDivCode, tenantId), mofDivCode);
			if (!ObjectUtils.isEmpty(acs)) {
				codeRule = acs.getCodeRule();
			}
		} else {
			MadCommon param = new MadCommon();
			param.setFiscal(fiscal);
			param.setAgyCode(agyCode);
			param.setMofDivCode(mofDivCode);
			param.setTenantId(tenantId);
			param.setMadCode(atomCode);
			codeRule = iMadAtomService.getCodeRule(param);
		}
		return codeRule;
	}

	/**
	 * 组装acsCode
	 * @param fiscal
	 * @param agyCode
	 * @param acbCode
	 * @return
	 */
	private String assembleAcsCode(int fiscal, String agyCode, String acbCode, String mofDivCode, String tenantId){
		// The report condition's account system code wins. Only when it is empty is the book's
		// acsCode looked up, and getAcbInfo throws unless exactly one book row comes back.
		String acsCode = reportCondition.getAcsCode();
		if (ObjectUtils.isEmpty(acsCode)) {
			Map<String,Object> acbParam = new HashMap<>();
			acbParam.put("fiscal",fiscal);
			acbParam.put("agyCode",agyCode);
			acbParam.put("mofDivCode",mofDivCode);
			acbParam.put("tenantId",tenantId);
			acbParam.put("acbCode",acbCode);
			Map acbInfo = getAcbInfo(acbParam);
			if (!ObjectUtils.isEmpty(acbInfo) && !ObjectUtils.isEmpty(acbInfo.get("acsCode"))) {
				acsCode = (String)acbInfo.get("acsCode");
			}
		}
		return acsCode;
	}

	/**
	 * Takes the first matching account system record, or null when none match.
	 */
	private MadAcs getAcs(int fiscal, String acsCode, String mofDivCode){
		MadAcs param = new MadAcs();
		param.setFiscal(fiscal);
		param.setMadCode(acsCode);
		param.setMofDivCode(mofDivCode);
		List<MadAcs> acsList = iMadAcsService.select(param);
		if (!CollectionUtils.isEmpty(acsList)) {
			return acsList.get(0);
		} else {
			return null;
		}
	}

	/**
	 * 获取科目要素列表
	 * @param fiscal
	 * @param acsCode
	 * @return
	 */
    @SuppressWarnings("unchecked")
	protected List<MadAce> getAceList(int fiscal, String acsCode, String mofDivCode){
    	// Key format "fiscal-acsCode-ACE-division", prefixed with the tenant id. Agency and book
    	// are not part of it. An empty cached list is re-queried on every call.
    	String key = String.format("%s-%s-%s-%s", fiscal, acsCode, "ACE", mofDivCode);
    	key = galCacheUtil.addTenantIdPreFix(key);
    	List<MadAce> cachedList =(List<MadAce>) getCache(key);
		if (CollectionUtils.isEmpty(cachedList)){
			cachedList = queryAceDataList(fiscal, acsCode, mofDivCode);
			putCache(key, cachedList);
		}
    	return cachedList;
	}

	
	/**
	 * 从数据库查询科目要素信息
	 * @param fiscal
	 * @param acsCode
	 * @return
	 */
	private List<MadAce> queryAceDataList(int fiscal, String acsCode, String mofDivCode){
		MadAce madAce = new MadAce();
		madAce.setFiscal(fiscal);
		madAce.setAcsCode(acsCode);
		madAce.setMofDivCode(mofDivCode);
		return aceService.select(madAce);
	}

	/**
	 * 获取 会计科目辅助项-个人获取的 辅助项
	 * @param fiscal
	 * @param agyCode
	 * @param acbCode
	 * @return
	 */
	protected List<MadAcoAcitem>getSelfAcoAcitemList(Integer fiscal, String agyCode, String acbCode, String mofDivCode) {
		// Fixes the acitem way to ACITEM_WAY_SELF, so these results are cached under the
		// "ACITEM_WAY_SELF" key.
		return getAcoAcitemList(fiscal, agyCode, acbCode, mofDivCode, MadAcoAcitem.ACITEM_WAY_SELF);
	};

	/**
	 * 获取 会计科目辅助项
	 * @param fiscal
	 * @param agyCode
	 * @param acbCode
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected List<MadAcoAcitem> getAcoAcitemList(Integer fiscal, String agyCode, String acbCode, String mofDivCode, Integer acitemWay) {
		// A null way means ACITEM_WAY_ACITEM. The key suffix names the way, so the two lists are
		// cached separately for the same fiscal, agency, book and division.
		Integer acitemWayQO= acitemWay == null ? MadAcoAcitem.ACITEM_WAY_ACITEM : acitemWay;

		String wayKey = acitemWayQO == MadAcoAcitem.ACITEM_WAY_ACITEM ? "ACITEM_WAY_ACITEM" : "ACITEM_WAY_SELF";
    	String key = String.format("%s-%s-%s-%s-%s", fiscal.toString(), agyCode, acbCode, mofDivCode, wayKey);
    	key = galCacheUtil.addTenantIdPreFix(key);
    	List<MadAcoAcitem> cachedList =(List<MadAcoAcitem>) getCache(key);
		if (CollectionUtils.isEmpty(cachedList)){
			cachedList = queryAcoAcitemData(fiscal, agyCode, acbCode, mofDivCode, acitemWayQO);
			putCache(key, cachedList);
		}
    	return cachedList;
	};

	/**
	 * Query by example built from fiscal, agency, book and division, plus the acitem way.
	 */
	private List<MadAcoAcitem> queryAcoAcitemData(Integer fiscal, String agyCode, String acbCode, String mofDivCode, Integer acitemWay){
		MadAcoAcitem qo = new MadAcoAcitem(fiscal, agyCode, acbCode, mofDivCode);
		qo.setAcitemWay(acitemWay == null ? MadAcoAcitem.ACITEM_WAY_SELF : acitemWay);
		List<MadAcoAcitem> list = iMadAcoAcitemService.select(qo);
		return list;
	}

    /**
     * 从数据库获取会计科目辅助项
     * @param param
     * @return
     */
    protected Map<String, List<MadAcoAcitem>> selectAcoAcitemGroupByAco(MadAcoAcitemQO param) {
    	// A null param gives an empty map. A service failure is only logged and gives null, so
    	// callers must handle both an empty map and null.
    	if (param == null) {
			return new HashMap<>();
		}
    	Map<String, List<MadAcoAcitem>> acitemsByAco = null;
		try {
			acitemsByAco = iMadAcoAcitemService.selectGroupByAco(param);
		} catch (Exception e) {
			log.error("AbstracSqlReportDataService->selectAcoAcitemGroupByAco", e);
		}
    	return acitemsByAco;
    }

    /**
     * 从数据库查询辅助项分类信息
     * @param fiscal
     * @param agyCode
     * @param acitemType
     * @return
     */
	protected MadAcItemVO getAcitemVO(String fiscal, String agyCode, String acitemType, String mofDivCode, String tenantId) {
		// fiscal must be numeric text, since Integer.parseInt throws otherwise. Only the first
		// matching item definition is used, or null when there is none.
		MadAcitemQO qo = new MadAcitemQO();
		qo.setFiscal(Integer.parseInt(fiscal));
		qo.setAgyCode(agyCode);
		qo.setAcitemCode(acitemType);
		qo.setMofDivCode(mofDivCode);
		qo.setTenantId(tenantId);
		List<MadAcItemVO> madAcItemVOS = iMadAcitemService.selectByQo(qo);
		if (CollectionUtils.isEmpty(madAcItemVOS)){
			return null;
		}

		return madAcItemVOS.get(0);
	}

	/**
	 * 组装基础资料
	 * @param paramBean
	 * @param eleCode
	 * @return
	 */
    protected List<EleDataBean> getEleDataBeanList(ParamBean paramBean, String eleCode) throws GalReportException{
    	// An empty element code gives an empty list. Otherwise the deprecated overload rebuilds
    	// its parameters from the current report condition, so the book code in paramBean is not
    	// used here.
    	if (StringUtil.isEmpty(eleCode)) {
			return new ArrayList<>();
		}
    	return getMadDataList(String.valueOf(paramBean.getFiscal()), paramBean.getAgyCode(), eleCode, paramBean.getMofDivCode(), paramBean.getTenantId());
    }

	/**
	 * 组装会计科目各要素
	 * @param paramBean
	 * @param items 查询时所有叶子级次代码
	 * @param eleCode
	 * @return
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected <T> List getEleAssList(ParamBean paramBean, List<Map<String, Object>> items,String eleCode, T bean) throws GalReportException {
    	if (StringUtil.isEmpty(eleCode)) {
			return new ArrayList<>();
		}
    	// An empty book code becomes "*" so the cache key still has a value in that position. The
    	// real book code is still copied onto each row.
    	String acbCode = ObjectUtils.isEmpty(paramBean.getAcbCode()) ? "*" : paramBean.getAcbCode();
    	List<EleDataBean> acitemList = getMadDataList(String.valueOf(paramBean.getFiscal()), paramBean.getAgyCode(), acbCode, paramBean, eleCode, paramBean.getMofDivCode(), paramBean.getTenantId());
    	if (acitemList == null || acitemList.size() == 0) {
    		return new ArrayList<>();
    	}
    	String codeField = RowBeanUtil.getCodeFieldName(eleCode);
    	String nameField = RowBeanUtil.getNameFieldName(eleCode);
    	List<T> rowBeanList = new ArrayList<>();
    	// One row of bean's runtime class is built per element. Its code and name go into the
    	// fields that RowBeanUtil derives from eleCode. The element's own code and parent code are
    	// also copied into T_CODE and TP_CODE.
    	acitemList.stream().forEach(eleDataBean -> {
			RowBean rowBean = null;
			try {
				rowBean = (RowBean) bean.getClass().newInstance();
			} catch (InstantiationException | IllegalAccessException e) {
				throw new GalReportException("账表，获取基础资料数据异常");
			}
			rowBean.setFISCAL(paramBean.getFiscal());
			rowBean.setAGY_CODE(paramBean.getAgyCode());
			rowBean.setMOF_DIV_CODE(paramBean.getMofDivCode());
			rowBean.setTENANT_ID(null);
			rowBean.setACB_CODE(paramBean.getAcbCode());
			RowBeanUtil.setRowBeanAttribute(rowBean, codeField, eleDataBean.getMadCode());
			RowBeanUtil.setRowBeanAttribute(rowBean, nameField, eleDataBean.getMadName());
			rowBean.setELE_LEVEL_NUM(eleDataBean.getLevelNo());
			rowBean.setELE_IS_LEAF(eleDataBean.isLeaf()? 1 : 0);
			rowBean.setELE_PARENT_CODE(eleDataBean.getParentCode());
			rowBean.setT_CODE(eleDataBean.getMadCode());
			rowBean.setTP_CODE(eleDataBean.getParentCode());

			rowBean.setMAD_CODE01(eleDataBean.getMadCode01());
			rowBean.setMAD_CODE02(eleDataBean.getMadCode02());
			rowBean.setMAD_CODE03(eleDataBean.getMadCode03());
			rowBean.setMAD_CODE04(eleDataBean.getMadCode04());
			rowBean.setMAD_CODE05(eleDataBean.getMadCode05());
			rowBean.setMAD_CODE06(eleDataBean.getMadCode06());
			rowBean.setMAD_CODE07(eleDataBean.getMadCode07());
			rowBean.setMAD_CODE08(eleDataBean.getMadCode08());
			rowBean.setMAD_CODE09(eleDataBean.getMadCode09());
			rowBean.setMAD_CODE10(eleDataBean.getMadCode10());
			rowBean.setALL_LEVEL_CODE(getAllLevelCode(eleDataBean));
			rowBean.setIsUnhierch(eleDataBean.getIsUnhierch());

            // Subject rows also get the subject-specific columns, with leaf flag and level
            // mirrored from the element columns just set.
            if("ACO".equals(eleCode)){
                rowBean.setACO_CODE(eleDataBean.getMadCode());
                rowBean.setACO_NAME(eleDataBean.getMadName());
                rowBean.setACO_FULLNAME(eleDataBean.getMadFName());
                rowBean.setACC_BAL(eleDataBean.getAccBal());
                rowBean.setACCO_LEVEL_NUM(eleDataBean.getLevelNo());
                rowBean.setACCE_CODE(eleDataBean.getAceCode());
                rowBean.setACA_CODE(eleDataBean.getAcaCode());
                rowBean.setACCO_IS_LEAF(rowBean.getELE_IS_LEAF());
                rowBean.setACCO_LEVEL_NUM(rowBean.getELE_LEVEL_NUM());
            }
			rowBeanList.add((T)rowBean);
		});
    	// The hierarchy flag is taken from the first element only and is assumed to hold for the
    	// whole list. A value of 1 sends the rows through sortedByBuss.
    	int isUnhierch = acitemList.get(0).getIsUnhierch();
		List<T> sortedRowBeans;
    	if (isUnhierch == 1) {
			sortedRowBeans = sortedByBuss(rowBeanList, items, codeField);
		} else{
			sortedRowBeans = rowBeanList;
		}
		// 期间只保留查询项中包含的期间
    	if (items != null && items.size() > 0 && "PERD".equals(eleCode)) {
			List<T> filterList = sortedRowBeans.stream().filter(row ->{
				int size = items.size();
				for (int idx = 0; idx < size; idx++) {
					Map<String, Object> map = items.get(idx);
					if (map.get("code") != null) {
						String perdItem = map.get("code").toString();
						if(perdItem.equals(((RowBean)row).getPERD_CODE())){
							return true;
						}
					}
				}
				return false;
			}).collect(Collectors.toList());
			return filterList;
		}
    	return sortedRowBeans;
    }

    /**
	 * 按业务逻辑排序
	 * @param balList
	 * @param items 查询时所有叶子级次代码
	 * @param codeField
	 * @return
	 */
    private <T> List sortedByBuss(List<T> balList, List<Map<String, Object>> items, String codeField){
		if (!CollectionUtils.isEmpty(balList)) {
			// Only rows whose ELE_IS_LEAF equals Integer 1 can anchor the ordering. Non-leaf rows
			// are reached only as ancestors.
			List<T> leafList = balList.stream().filter(row -> RowBeanUtil.getRowBeanAttribute(row, "ELE_IS_LEAF").equals(1)).collect(Collectors.toList());
			Map<String, Object> codeMap = new HashMap<>();
			leafList.stream().forEach(row -> {
				String code = (String)RowBeanUtil.getRowBeanAttribute(row, codeField);
				codeMap.put(code, row);
			});
			List<T> sortedLeafRows = new ArrayList<>();
			// 过滤掉非叶子级次
			items.stream().forEach(map -> {
				String code = (String)map.get("code");
				T t = (T)codeMap.get(code);
				if (!ObjectUtils.isEmpty(t)) {
					sortedLeafRows.add(t);
				}
			});
			// If no code in items matches a leaf row, the input list is returned unchanged. An
			// empty or null input gives null.
			if (!CollectionUtils.isEmpty(sortedLeafRows)) {
				List<T> resList = new ArrayList<>();
				sortedLeafRows.stream().forEach(row -> {
					String allLevelCode = (String) RowBeanUtil.getRowBeanAttribute(row, "ALL_LEVEL_CODE");
					List<T> parList = balList.stream().filter(rowBeanBal -> allLevelCode.startsWith((String) RowBeanUtil.getRowBeanAttribute(rowBeanBal, "ALL_LEVEL_CODE"))).collect(Collectors.toList());
					List<String> itemCodes = resList.stream().map(t -> (String) RowBeanUtil.getRowBeanAttribute(t, codeField)).collect(Collectors.toList());
					parList = parList.stream().filter(bal -> !itemCodes.contains(RowBeanUtil.getRowBeanAttribute(bal, codeField))).collect(Collectors.toList());
					resList.addAll(parList);
				});
				return resList;
			}
			return balList;
		}
		return null;
	}

	/**
	 * 获取全级次代码, 如 51/5101/510101
	 * @param row
	 * @return
	 */
    private String getAllLevelCode(Object row) {
        List<String> allLevelCodes = new ArrayList<>();
        allLevelCodes.add(StringUtil.nvl((String)RowBeanUtil.getRowBeanAttribute(row, "MAD_CODE01"), (String)RowBeanUtil.getRowBeanAttribute(row, "madCode01")));
        allLevelCodes.add(StringUtil.nvl((String)RowBeanUtil.getRowBeanAttribute(row, "MAD_CODE02"), (String)RowBeanUtil.getRowBeanAttribute(row, "madCode02")));
        allLevelCodes.add(StringUtil.nvl((String)RowBeanUtil.getRowBeanAttribute(row, "MAD_CODE03"), (String)RowBeanUtil.getRowBeanAttribute(row, "madCode03")));
        allLevelCodes.add(StringUtil.nvl((String)RowBeanUtil.getRowBeanAttribute(row, "MAD_CODE04"), (String)RowBeanUtil.getRowBeanAttribute(row, "madCode04")));
        allLevelCodes.add(StringUtil.nvl((String)RowBeanUtil.getRowBeanAttribute(row, "MAD_CODE05"), (String)RowBeanUtil.getRowBeanAttribute(row, "madCode05")));
        allLevelCodes.add(StringUtil.nvl((String)RowBeanUtil.getRowBeanAttribute(row, "MAD_CODE06"), (String)RowBeanUtil.getRowBeanAttribute(row, "madCode06")));
        allLevelCodes.add(StringUtil.nvl((String)RowBeanUtil.getRowBeanAttribute(row, "MAD_CODE07"), (String)RowBeanUtil.getRowBeanAttribute(row, "madCode07")));
        allLevelCodes.add(StringUtil.nvl((String)RowBeanUtil.getRowBeanAttribute(row, "MAD_CODE08"), (String)RowBeanUtil.getRowBeanAttribute(row, "madCode08")));
        allLevelCodes.add(StringUtil.nvl((String)RowBeanUtil.getRowBeanAttribute(row, "MAD_CODE09"), (String)RowBeanUtil.getRowBeanAttribute(row, "madCode09")));
        allLevelCodes.add(StringUtil.nvl((String)RowBeanUtil.getRowBeanAttribute(row, "MAD_CODE10"), (String)RowBeanUtil.getRowBeanAttribute(row, "madCode10")));
        allLevelCodes = allLevelCodes.stream().filter(str -> !ObjectUtils.isEmpty(str)).collect(Collectors.toList());
        return String.join("/", allLevelCodes);
    }

    /**
     * 找出代码与指定代码互为前缀的行，并从原列表中移除
     * @param rows
     * @param codeField
     * @param code
     * @param isUnhierch
     * @param <T>
     * @return
     */
	private <T> List<T> foundStartWithRowList(List<T> rows, String codeField, String code, int isUnhierch){
		List<T> collect = new ArrayList<>();
		int rowSize = rows.size();
		for (int rowIdx = 0; rowIdx < rowSize; rowIdx++) {
			RowBean row = (RowBean) rows.get(rowIdx);
			String rowValue =(String) RowBeanUtil.getRowBeanAttribute(row, codeField);
			if (rowValue != null && rowValue.length() != 0){
				String rowCode = (String)RowBeanUtil.getRowBeanAttribute(row, codeField);
				if (isUnhierch == 1) {
					rowCode = (String) RowBeanUtil.getRowBeanAttribute(row, "ALL_LEVEL_CODE");
				}
				if (rowCode != null && rowCode.length() != 0 && (code.startsWith(rowCode) || rowCode.startsWith(code))) {
					// An exact match on a row with no parent code returns just that row at once.
					// Rows removed earlier in the loop stay removed from rows.
					if (code.equals(rowCode) && StringUtil.isEmpty(row.getELE_PARENT_CODE())) {
						collect.clear();
						collect.add((T)row);
						return collect;
					}
					rows.remove(rowIdx);
					collect.add((T)row);
					rowIdx--;
					rowSize--;
				}
			}
		}
		return collect;
	}

	/**
	 * 根据辅助核算项目编码，获取辅助核算项目名称（不包含*）
	 * @param itemType
	 * @param code
	 * @param assDataList
	 * @return
	 */
	protected String getItemNameByItemCode(String itemType, String code, List<EleDataBean> assDataList) {
		return getItemNameByItemCode(itemType, code, false, assDataList);
	}
	
	/**
	 * 根据辅助核算项目编码，获取辅助核算项目名称
	 * @param acitemType
	 * @param acitemCode
	 * @param isFullName
	 * @param assDataList
	 * @return
	 */
	protected synchronized String getItemNameByItemCode(String acitemType, String acitemCode, boolean isFullName, List<EleDataBean> assDataList) {
		// "*" and null codes have no name. Otherwise the first bean with an equal code gives its
		// short name or full name, and a code that is not found gives null. The method is
		// synchronized on the service instance.
		if ("*".equals(acitemCode) || null == acitemCode)
			return null;
		
		if (!CollectionUtils.isEmpty(assDataList)) {
			int idx = indexOfList(acitemCode, assDataList);
			EleDataBean bean = (idx > -1) ? assDataList.get(idx) : null;
			if (bean != null)
				return isFullName ? bean.getMadFName() : bean.getMadName();
		}
		return null;
	}
	
	/**
	 * 获取list里代码等于acitemCode的元素索引，索引小于0标识不包含。
	 * 
	 * @param acitemCode
	 * @param list
	 * 
	 * @return
	 */
	private int indexOfList(String acitemCode, List<EleDataBean> list) {
		// Linear scan that skips null beans and beans with empty codes. It returns -1 when nothing
		// matches.
		for (int idx = 0; idx < list.size(); idx++) {
			EleDataBean eleDataBean = list.get(idx);
			if (eleDataBean != null && !ObjectUtils.isEmpty(eleDataBean.getMadCode())  && acitemCode.equals(eleDataBean.getMadCode())) {
				return idx;
			}
		}
		return -1;
	}

	/**
	 * 获取基础资料数据
	 * @param fiscal
	 * @param agyCode
	 * @param acbCode
	 * @param paramBean
	 * @param acitemType
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<EleDataBean> getMadDataList(String fiscal, String agyCode, String acbCode, ParamBean paramBean, String acitemType, String mofDivCode, String tenantId) {
		// Shared loader for base data: cache first, then a query on a miss or an empty cached
		// list. paramBean is used only for the subject branch. Every other type goes through
		// queryAcitemDataList using the string arguments.
		String key = GalCacheUtil.createCacheKey(fiscal, agyCode, acbCode, acitemType, mofDivCode, tenantId);
		key = galCacheUtil.addTenantIdPreFix(key);
		List<EleDataBean> list = (List<EleDataBean>)getCache(key);
		if (CollectionUtils.isEmpty(list)) {
			if ("ACO".equals(acitemType)) {
				list = queryAcoDataList(paramBean);
			}else {
				list = queryAcitemDataList(fiscal, agyCode, acitemType, mofDivCode, tenantId);
			}
			putCache(key, list);
		}
		return list;
	}
	
	/**
	 * 获取基础资料数据
	 * @param fiscal
	 * @param agyCode
	 * @param acitemType
	 * @return
	 */
	@Deprecated
	protected List<EleDataBean> getMadDataList(String fiscal, String agyCode, String acitemType, String mofDivCode, String tenantId){
		// Parameters come from the current report condition through getCommonParam, and an empty
		// book code becomes "*" for the cache key.
		ParamBean commonParam = getCommonParam();
		String acbCode = ObjectUtils.isEmpty(commonParam.getAcbCode()) ? "*" : commonParam.getAcbCode();
		return getMadDataList(fiscal, agyCode, acbCode, commonParam, acitemType, mofDivCode, tenantId);
	}
	
	/**
	 * 查询基础资料列表
	 * @param fiscal
	 * @param agyCode
	 * @param acitemType
	 * @return
	 */
	protected List<EleDataBean> queryAcitemDataList(String fiscal, String agyCode, String acitemType, String mofDivCode, String tenantId) {
		// Null and "*" types give an empty list. Periods are generated without a query. Any other
		// type needs a matching item definition, and without one the result is empty.
		if (null == acitemType || "*".equals(acitemType)) {
			return new ArrayList<>();
		}
	    if ( "PERD".equals(acitemType)) {
			return createPerdDataList(fiscal, agyCode);
		}
		MadAcItemVO madAcitemVO = getAcitemVO(fiscal, agyCode, acitemType, mofDivCode, tenantId);
		if (madAcitemVO == null) {
			return new ArrayList<>();
		}
		List<Object> balSqlParams = new ArrayList<>();
		balSqlParams.add(fiscal);
		// "EMPLOYEE" selects only the base columns, so its parent and level-code fields become ""
		// below. Other types also select parent and level codes 01 to 09.
		String subSqlSelect = "EMPLOYEE".equals(acitemType) ? "" : ", parent_code, parent_id, mad_code01, mad_code02, mad_code03, mad_code04, mad_code05, mad_code06, mad_code07, mad_code08, mad_code09 ";
		String subSqlConditionAgy = "";
		String subSqlConditionAtom = "";
		String subSqlConditionMof = "";
		String subSqlConditionTenantId="";
		// MAD_CURRENCY 不按单位、区划、租户过滤
		if (!"MAD_CURRENCY".equals(madAcitemVO.getAtomTable())) {
			subSqlConditionAgy = " AND AGY_CODE=? ";
			balSqlParams.add(agyCode);
			if(StringUtil.isNotEmpty(madAcitemVO.getMofDivCode())){
				subSqlConditionMof = " AND MOF_DIV_CODE=? ";
				balSqlParams.add(mofDivCode);
			}
			if(StringUtil.isNotEmpty(madAcitemVO.getTenantId())){
				subSqlConditionTenantId = " AND TENANT_ID=? ";
				balSqlParams.add(tenantId);
			}
		}
		// MAD_EXT_DATA 按ATOM_CODE过滤
		if ("MAD_EXT_DATA".equals(madAcitemVO.getAtomTable())) {
			subSqlConditionAtom = " AND ATOM_CODE=? ";
			balSqlParams.add(madAcitemVO.getAtomCode());
		}
		// The table name comes from the item definition's atom table and is concatenated into the
		// statement. All filter values go through placeholders, and rows are ordered by MAD_CODE.
		String sql = "SELECT mad_id, mad_code, mad_name, mad_fname, level_no, is_leaf " + subSqlSelect + " FROM " + madAcitemVO.getAtomTable() + " WHERE FISCAL=? " + subSqlConditionAgy + subSqlConditionMof + subSqlConditionTenantId + subSqlConditionAtom + " ORDER BY MAD_CODE";
		List<Map<String, Object>> mapList = getQueryResultListMap(sql, balSqlParams);
		if (CollectionUtils.isEmpty(mapList)) {
			return new ArrayList<>();
		}
		List<EleDataBean> list = new ArrayList<>();
		// An item definition without the flag is treated as 1, so getEleAssList will send these
		// rows through sortedByBuss.
		int isAtomUnhierch = madAcitemVO.getIsUnhierch() == null ? 1 : madAcitemVO.getIsUnhierch();
		mapList.stream().forEach(map -> {
			String chrId = StringUtil.nvl(getMapValue(map, "mad_id"), "");
			String chrCode = StringUtil.nvl(getMapValue(map, "mad_code"), "");
			String chrName = StringUtil.nvl(getMapValue(map, "mad_name"), "");
			String chrFullName = StringUtil.nvl(getMapValue(map, "mad_fname"), "");
			// Missing level_no defaults to 1 and missing is_leaf to a leaf. Any non-zero is_leaf
			// means leaf. Non-numeric text throws NumberFormatException.
			Integer levelNum = Integer.parseInt(StringUtil.nvl(getMapValue(map, "level_no"), "1"));
			boolean isLeaf = Integer.parseInt(StringUtil.nvl(getMapValue(map, "is_leaf"), "1")) != 0;
			String parentCode = StringUtil.nvl(getMapValue(map, "parent_code"), "");
			String parentId = StringUtil.nvl(getMapValue(map, "parent_id"), "");
			// aca_code, ace_code and acc_bal are not in the SELECT list, so these fall back to "",
			// "" and 0 unless the result map carries them anyway.
			String acaCode = StringUtil.nvl(getMapValue(map, "aca_code"), "");
			String aceCode = StringUtil.nvl(getMapValue(map, "ace_code"), "");
			int accBal = Integer.parseInt(StringUtil.nvl(getMapValue(map, "acc_bal"), "0"));
			EleDataBean bean = new EleDataBean();
			bean.setEleCode(acitemType);
			bean.setMadCode(chrCode);
			bean.setMadName(chrName);
			bean.setMadFName(chrFullName);
			bean.setMadId(chrId);
			bean.setLeaf(isLeaf);
			bean.setLevelNo(levelNum);
			bean.setParentCode(parentCode);
			bean.setParentId(parentId);
			bean.setAcaCode(acaCode);
			bean.setAceCode(aceCode);
			bean.setAccBal(accBal);
			bean.setMadCode01(StringUtil.nvl(getMapValue(map, "mad_code01"), ""));
			bean.setMadCode02(StringUtil.nvl(getMapValue(map, "mad_code02"), ""));
			bean.setMadCode03(StringUtil.nvl(getMapValue(map, "mad_code03"), ""));
			bean.setMadCode04(StringUtil.nvl(getMapValue(map, "mad_code04"), ""));
			bean.setMadCode05(StringUtil.nvl(getMapValue(map, "mad_code05"), ""));
			bean.setMadCode06(StringUtil.nvl(getMapValue(map, "mad_code06"), ""));
			bean.setMadCode07(StringUtil.nvl(getMapValue(map, "mad_code07"), ""));
			bean.setMadCode08(StringUtil.nvl(getMapValue(map, "mad_code08"), ""));
			bean.setMadCode09(StringUtil.nvl(getMapValue(map, "mad_code09"), ""));
			bean.setIsUnhierch(isAtomUnhierch);
			list.add(bean);
		});
		return list;
	}
	// 记录结果集字段名的大小写，未命中时切换
	private static boolean isFieldMetaUpper = false;
    private static Object getMapValue(Map<String, Object> map, String key){
        if (map==null || key==null)
            return null;
        Object value = getMapValue(map, key, isFieldMetaUpper);
        // On a miss with the current case, the other case is tried and the flag flips if that
        // hits. Example: "mad_code" misses, "MAD_CODE" hits, so later lookups try upper case
        // first.
        if (value==null) {
            value = getMapValue(map, key, !isFieldMetaUpper);
                if (value!=null)
                    isFieldMetaUpper = !isFieldMetaUpper;
        }
    return value;
    }
    private static Object getMapValue(Map<String, Object> map, String key, boolean isUpper) {
    	if (map==null || key==null)
    		return null;
    	// toUpperCase and toLowerCase use the default locale.
    	return map.get(isUpper ? key.toUpperCase() : key.toLowerCase());
	}
	
	/**
	 * 默认生成月份数据
	 * @param fiscal
	 * @param agyCode
	 * @return
	 */
	private List<EleDataBean> createPerdDataList(String fiscal, String agyCode){
		// Always builds twelve periods with unpadded codes "1" to "12" and names such as "3月".
		// fiscal and agency do not affect the result.
		List<EleDataBean> list = new ArrayList<>();
		for (int p = 1; p <= 12; p ++) {
			String m = String.valueOf(p);
			EleDataBean bean = new EleDataBean();
			bean.setEleCode("PERD");
			bean.setMadCode(m);
			bean.setMadName(m + "月");
			bean.setMadFName(m + "月");
			bean.setMadId(m);
			bean.setLeaf(true);
			bean.setLevelNo(1);
			bean.setParentCode("");
			bean.setParentId("");
			list.add(bean);
		}
		return list;
	}
	
	/**
	 * 组装科目要素信息列表
	 * @param paramBean
	 * @param rowBean
	 * @return
	 */
	protected <T> List getAcceList(ParamBean paramBean, T rowBean) throws GalReportException{
		// Passes a null accaCode. The filter in the three-argument method reads acaCode from
		// paramBean anyway.
		return getAcceList(paramBean, null, rowBean);
	}
	
	/**
	 * 组装科目要素信息列表
	 * @param paramBean
	 * @param accaCode
	 * @param rowBean
	 * @return
	 */
	protected <T> List<T> getAcceList(ParamBean paramBean, String accaCode, T rowBean) throws GalReportException{
		List<MadAce> acceList = null;
		List<T> rowBeanList = new ArrayList<>();
		try {
			// Loaded through the getAceList cache. Any failure here, including in the filter, is
			// wrapped in GalReportException.
			acceList = getAceList(paramBean.getFiscal(), paramBean.getAcsCode(), paramBean.getMofDivCode());
			String acaCode = (String)paramBean.get("acaCode");
			if (!StringUtil.isEmpty(acaCode)) {
				// Keeps only elements whose accounting code equals paramBean's "acaCode". The
				// "all" marker was already turned into null by getCommonParam, so it means no
				// filter.
				acceList = acceList.stream().filter(ace -> acaCode.equals(ace.getAcaCode())).collect(Collectors.toList());
				}
		} catch (Exception e) {
			log.error("账表，获取科目要素异常");
			throw new GalReportException("账表，获取科目要素异常", e);
		}
		if (acceList != null) {
			for (MadAce ace : acceList) {
				try {
					// Each subject element becomes a summary row at level 0, not a leaf. Its name
					// fills both name columns and its balance direction goes into ACC_BAL.
					Object obj = rowBean.getClass().newInstance();
					((RowBean)obj).setFISCAL(ace.getFiscal());
					((RowBean)obj).setACO_NAME(ace.getMadName());
					((RowBean)obj).setACO_FULLNAME(ace.getMadName());
					((RowBean)obj).setACCE_CODE(ace.getMadCode());
					((RowBean)obj).setACCO_LEVEL_NUM(0);
					((RowBean)obj).setACC_BAL(ace.getBalDir());
					((RowBean)obj).setACA_CODE(ace.getAcaCode());
					((RowBean)obj).setACCO_IS_LEAF(0);
					rowBeanList.add((T)obj);
				} catch (Exception e) {
					log.error(e.getMessage(), e);
					throw new GalReportException("账表，拼装科目要素异常", e);
				}
			}
		}
		return rowBeanList;
	}

	/**
	 * 获取查询凭证表 SQL
	 *
	 * @return
	 */
	protected String getSqlVoucherTable() {
		StringBuffer rs = new StringBuffer();
		
		rs.append("(SELECT H.AGY_CODE,H.ACB_CODE,H.ERR_FLAG,H.FISCAL,H.VOU_KIND,");
		rs.append("H.VOU_TYPE_CODE, H.VOU_NO,H.VOU_ID, H.PERD,H.VOU_DATE, H.VOU_STATUS,");
		rs.append("D.DETAIL_SEQ, D.DETAIL_ID, A.AUX_SEQ, A.BILL_NO, A.BILL_DATE, A.EXPIRY_DATE, A.BUSS_DATE, D.ACO_CODE,");
		rs.append(ReportDBTools.caseWhenGenerator("GA.MAD_NAME", "''")).append(" ACO_NAME,");
		rs.append(ReportDBTools.caseWhenGenerator("GA.MAD_FNAME", "''")).append(" ACO_FULLNAME,");
		rs.append(ReportDBTools.caseWhenGenerator("A.DR_CR", "D.DR_CR")).append(" DR_CR,");
		rs.append(ReportDBTools.caseWhenGenerator("A.STAD_AMT", "D.STAD_AMT")).append(" STAD_AMT, A.CUR_AMT,");
		rs.append(ReportDBTools.caseWhenGenerator("A.QTY", "0")).append(" QTY,");
		rs.append(" case when ").append(ReportDBTools.caseWhenGenerator("A.DR_CR", "D.DR_CR")).append("=-1 then 0 else ");
		rs.append(ReportDBTools.caseWhenGenerator("A.STAD_AMT", "D.STAD_AMT")).append(" end as DR_AMT,");
		rs.append(" case when ").append(ReportDBTools.caseWhenGenerator("A.DR_CR", "D.DR_CR")).append("=-1 then ");
		rs.append(ReportDBTools.caseWhenGenerator("A.STAD_AMT", "D.STAD_AMT")).append(" else 0 end as CR_AMT,");
		rs.append(" case when ").append(ReportDBTools.caseWhenGenerator("A.DR_CR", "D.DR_CR")).append("=-1 then 0 else A.CUR_AMT end as CURDR_AMT,");
		rs.append(" case when ").append(ReportDBTools.caseWhenGenerator("A.DR_CR", "D.DR_CR")).append("=-1 then A.CUR_AMT else 0 end as CURCR_AMT,");
		rs.append(" case when ").append(ReportDBTools.caseWhenGenerator("A.DR_CR", "D.DR_CR")).append("=-1 then 0 else A.QTY end as QTYDR_AMT,");
		rs.append(" case when ").append(ReportDBTools.caseWhenGenerator("A.DR_CR", "D.DR_CR")).append("=-1 then A.QTY else 0 end as QTYCR_AMT, ");
		rs.append(" A.PRICE_AMT, A.FX_RATE,GA.ACA_CODE,");
		rs.append(ElementInfoBeanHelper.getSqlAssEleCodes("A")).append(",");
		rs.append(ReportDBTools.caseWhenGenerator("A.CUR_CODE", "'RMB'")).append(" CUR_CODE,");		// 币种, 默认 RMB

		// 当分录摘要为空时取主表摘要
		rs.append(" CASE WHEN (D.DETAIL_SUMMARY='' or D.DETAIL_SUMMARY is null ) THEN (CASE WHEN (H.VOU_SUMMARY='' or H.VOU_SUMMARY is null) THEN '' ELSE H.VOU_SUMMARY END) ELSE D.DETAIL_SUMMARY END  as DETAIL_SUMMARY,");
		rs.append(" H.VOU_SUMMARY as VOU_SUMMARY, ");
		rs.append(" case when (D.DETAIL_SUMMARY='' or D.DETAIL_SUMMARY is null ) then H.VOU_SUMMARY else D.DETAIL_SUMMARY end as VOU_DETAIL_DESC,");
		rs.append(" A.REMARK as VOU_DETAIL_ASS_DESC, ");
		rs.append(" D.MOF_DIV_CODE as MOF_DIV_CODE ");

		// Only for these report types are auxiliary name columns such as A.DEPT_NAME added, one
		// per query item.
		if("GAL_RPT_COLUMNAR".equals(reportCondition.getRptType())
			|| "GAL_RPT_JOURNAL".equals(reportCondition.getRptType())
			|| "FCQ_RPT_JOURNAL".equals(reportCondition.getRptType())){
			List<ReportQueryItem> queryItem = reportCondition.getQryItems();
			if(queryItem!=null){
				for(ReportQueryItem o : queryItem){
					// Skips item types that are a suffix of "ACO", including "ACO" itself. It
					// accepts only names made of letters, digits and underscores, since the type
					// is concatenated into the column name.
					if(!"ACO".endsWith(o.getItemType()) && o.getItemType().matches("[A-Za-z0-9_]+")){
						rs.append(",");
						rs.append("A." + o.getItemType() + "_NAME");
					}
				}
			}
		}
		
		rs.append(" FROM GAL_VOU_DETAIL D left join GAL_VOUCHER H ");
		rs.append(" on H.FISCAL=D.FISCAL AND H.AGY_CODE=D.AGY_CODE AND H.ACB_CODE=D.ACB_CODE AND H.VOU_ID=D.VOU_ID ");
		rs.append(" left join GAL_VOU_AUX A on D.FISCAL=A.FISCAL AND D.AGY_CODE=A.AGY_CODE AND D.ACB_CODE=A.ACB_CODE AND D.VOU_ID=A.VOU_ID AND D.DETAIL_ID=A.DETAIL_ID");
		rs.append(" left join MAD_ACO GA on D.FISCAL=GA.FISCAL AND D.AGY_CODE=GA.AGY_CODE ");
		rs.append(" and D.ACB_CODE=GA.ACB_CODE AND D.ACO_CODE=GA.MAD_CODE ");
		rs.append(" and D.MOF_DIV_CODE=GA.MOF_DIV_CODE ");

		// For the agency-grouped journal, each agency and book pair adds an AND group. The first
		// pair opens " WHERE ((", later pairs are ORed, and the closing ")" is appended after the
		// loop. Two pairs give WHERE ((p1) OR (p2) ).
		if (reportCondition.isGroupByAgy() && "FCQ_RPT_JOURNAL".equals(reportCondition.getRptType())) {
			List<Map<String,Object>> agencyAcctInfos = reportCondition.getAgyAcbInfo();
			String agyAcbSql = "";
			for(int i=0; i<agencyAcctInfos.size() ; ++i){
				String agyCode = escapeSqlText((String) agencyAcctInfos.get(i).get("agyCode"));
				String acbCode = escapeSqlText((String) agencyAcctInfos.get(i).get("acbCode"));
				if(i>0){
					agyAcbSql+= String.format(" OR (D.FISCAL='%s' AND D.AGY_CODE='%s' AND D.ACB_CODE='%s' AND D.MOF_DIV_CODE='%s') ", escapeSqlText(reportCondition.getFiscal()), agyCode, acbCode, escapeSqlText(reportCondition.getMofDivCode()));
				} else {
					agyAcbSql  = String.format(" WHERE ((D.FISCAL='%s' AND D.AGY_CODE='%s' AND D.ACB_CODE='%s' AND D.MOF_DIV_CODE='%s' ) ", escapeSqlText(reportCondition.getFiscal()), agyCode, acbCode, escapeSqlText(reportCondition.getMofDivCode()));
				}
			}
			rs.append(agyAcbSql).append(")");
		}else{
			// Otherwise a single fiscal, agency and book filter is used. The division filter is
			// added only when a division is set. Every value is an escaped literal rather than a
			// placeholder.
			rs.append(" WHERE D.FISCAL='").append(escapeSqlText(reportCondition.getFiscal())).append("'");
			rs.append(" AND D.AGY_CODE='").append(escapeSqlText(reportCondition.getAgyCode())).append("'");
			if(!StringUtil.isEmpty(reportCondition.getMofDivCode())){
				rs.append(" AND D.MOF_DIV_CODE='").append(escapeSqlText(reportCondition.getMofDivCode())).append("'");
			}
			rs.append(" AND D.ACB_CODE='").append(escapeSqlText(reportCondition.getAcbCode())).append("'");
		}

		// Includes every period up to the end period, so opening and earlier movements can be
		// derived from the same rows. Error-flagged vouchers are excluded unless requested.
		rs.append("AND D.PERD<=").append(reportCondition.getEndFisperd());
		if (!reportCondition.isIncludeErr()) {
			rs.append(" AND H.ERR_FLAG <> '1'");
		}
		
		rs.append(")");
		
		return rs.toString();
	}
	
	/**
	 * 获取查询余额表 SQL
	 *
	 * @return
	 */
	protected String getSqlBalTable() {
		// Including unposted vouchers switches to a balance view built from the report condition.
		// Otherwise the fixed balance SQL is used.
		if (reportCondition.isIncludeUnpost()) {
			return ReportDBTools.getAllBalViewSql(reportCondition);
		} else {
			return ReportDBTools.getBalSql();
		}
	}
	
	/**
	 * 获取查询 日余额总表 SQL
	 *
	 * @return
	 */
	protected String getSqlDailyBalTable() {
		// Unlike getSqlBalTable, these results already start with " from ".
		return " from " + ReportDBTools.getAllDailyBalViewSql(reportCondition);
	}
	
	/**
	 * 获取日辅助期初余额查询 SQL
	 *
	 * @return
	 */
	protected String getSqlDailyAssBegBalTable() {
		return " from " + ReportDBTools.getDailyAssBegBalViewSql(reportCondition);
	}
	
	/**
	 * 获取查询会计科目表 SQL
	 *
	 * @return
	 */
	protected String getSqlAccoTable() {
		// The three '?' placeholders are fiscal, agency and book, filled in that order by
		// getSqlParamsAcco. The accounting code and division are inlined as escaped literals. Here
		// the accounting code is not checked against the "all" marker.
		String accoTable = "(select MAD_CODE ACO_CODE, MAD_NAME ACO_NAME, MAD_FNAME ACO_FNAME, ACE_CODE, PARENT_CODE, " +
				"FISCAL, AGY_CODE, ACB_CODE, MAD_CODE, ACO_TYPE_CODE from MAD_ACO where FISCAL=? and AGY_CODE=? and ACB_CODE=?" +
			(StringUtil.isEmpty(reportCondition.getAcaCode()) ? "" : " AND ACA_CODE = '" + escapeSqlText(reportCondition.getAcaCode()) + "'") +
			(StringUtil.isEmpty(reportCondition.getMofDivCode()) ? "" : " AND MOF_DIV_CODE = '" + escapeSqlText(reportCondition.getMofDivCode()) + "'") +
			")";
		return accoTable;
	}
	
	protected List<Object> getSqlParamsAcco() {
		List<Object> params = new ArrayList<>();
		params.add(reportCondition.getFiscal());
		params.add(reportCondition.getAgyCode());
		params.add(reportCondition.getAcbCode());
		return params;
	}
	
	
	/**
	 * 构造辅助核算查询条件
	 * 
	 * @param qryItem
	 * @param qryIdx
	 */
	protected void initWhereSqlAss(ReportQueryItem qryItem, int qryIdx) {
		// qryIdx is ignored. Both overloads do the same thing unless a subclass overrides one.
		initWhereSqlAss(qryItem);
	}
	
	/**
	 * 构造辅助核算查询条件
	 *
	 * @param qryItem
	 */
	protected void initWhereSqlAss(ReportQueryItem qryItem) {
		if (qryItem == null) {
			return;
		}
		
		List<String> itemCodes = qryItem.getItemCodes();
		String codeField = ReportConditionUtil.getInstance().getCodeFieldName(qryItem.getItemType());
		
		// 获取查询项要素的明细代码列表
		List<EleDataBean> eleDataBeans = getMadDataList(reportCondition.getFiscal(),
														reportCondition.getAgyCode(),
														reportCondition.getAcbCode(),
														getCommonParam(),
														qryItem.getItemType(),
														reportCondition.getMofDivCode(),
														reportCondition.getTenantId());
		// leafItemCodes set here are later preferred by filterMapListByCondition when a column
		// item's codes were too many to put in the SQL.
		List<String> leafChildCodes = getChildByParentCode(itemCodes, eleDataBeans);
		qryItem.setLeafItemCodes(leafChildCodes);
		
		// 期间不加入sql条件; 代码数量超出限制时不拼入sql, 查询后再按条件过滤
		if (isAppendInSqlAss(leafChildCodes) || 0 == qryItem.getIsColumn().intValue()) {
			StringBuffer tempAcc = new StringBuffer();
			boolean isQuery = false;
			boolean isPerd = "PERD".equals(qryItem.getItemType());
			int size = leafChildCodes.size();
			for (int idx = 0; idx < size; idx++) {
				String code = leafChildCodes.get(idx);
				String param = "";
				if (!StringUtil.isEmpty(code)) {
					isQuery = true;
					// Code "0" and every period code add neither a placeholder nor a parameter.
					// They still set isQuery, which alone does not append a filter.
					if (!"0".equals(code) && !isPerd) {
						tempAcc.append(getAuxTableAlias(codeField)).append(".").append(codeField).append(" = ? OR ");
						param = code;
						addSqlParam(param);
					}
				}
			}
			
			// Drops the trailing " OR ", which is four characters long.
			String str = tempAcc.length() > 0 ? tempAcc.substring(0, tempAcc.length() - 4) : "";
			
			if (isQuery && !StringUtil.isEmpty(str)) {
				whereSql += " AND (  ( " + str + " )  )";
			}
		}
		
		// Registered even when no SQL filter was written, so the field still takes part in
		// grouping.
		addAssGroupCodeFieldList(codeField);
		addAssGroupCodeFieldMap(codeField, qryItem);
	}
	
	/**
	 * 获取要素叶子级次
	 * 
	 * @param qryItemCodes  用户选择的要素代码
	 * @param eleDatas      要素数据
	 * @return
	 */
	protected List<String> getChildByParentCode(List<String> qryItemCodes, List<EleDataBean> eleDatas) {
		if (CollectionUtils.isEmpty(qryItemCodes) || CollectionUtils.isEmpty(eleDatas)) {
			return new ArrayList<>();
		}
		// 结果合集
		Set<String> leafChildrenCodes = new HashSet<>();
		// 按父级代码分组的要素
		Map<String, List<EleDataBean>> stringListMap = eleDatas.stream().collect(Collectors.groupingBy(m -> StringUtils.isEmpty(m.getParentCode()) ? "root" : m.getParentCode()));
		
		// 缓存父级次元素列表
		List<String> parentList;
		List<String> parentCodes = qryItemCodes;
		/**
		 * 逐级下钻，找到选择要素的最底层级次，
		 * 选择的要素没有下级次元素时直接作为叶子级次
		 */
		while(parentCodes.size() > 0 ){
			qryItemCodes= parentCodes;
			parentList = new ArrayList<>();
			for (String code : qryItemCodes) {
				List<EleDataBean> currentCommons = stringListMap.get(code);
				if(!CollectionUtils.isEmpty(currentCommons)){
					parentList.addAll(currentCommons.stream().filter(a-> !a.isLeaf()).map(EleDataBean::getMadCode).collect(Collectors.toList()));
					leafChildrenCodes.addAll(currentCommons.stream().filter(a-> a.isLeaf()).map(EleDataBean::getMadCode).collect(Collectors.toList()));
					// 移除已处理的分组
					stringListMap.remove(code);
				} else {
					leafChildrenCodes.add(code);
				}
			}
			parentCodes = parentList;
		}
		return new ArrayList<>(leafChildrenCodes);
	}
	
	/**
	 * Hook for subclasses. Here every code field is qualified with the main table alias.
	 */
	protected String getAuxTableAlias(String codeField) {
		return tableAlias;
	}
	
	// 数字维度，只需使用is not null 判断，无需判断<>'*'
	private static final List<String> NUMBER_FIELDS = Arrays.asList(new String[] { "FISCAL", "PERD" });
	
	/**
	 * Example: ("B","DEPT_CODE") gives " (B.DEPT_CODE is not null and B.DEPT_CODE<>'*' ) ". For
	 * FISCAL or PERD, in any letter case, the '*' test is dropped.
	 */
	protected String getSubWhereAssNotNull(String talAlias, String codeField) {
		String notNull = talAlias + "." + codeField + " is not null";
		String notSystem = " and " + talAlias + "." + codeField + "<>'*'";
		if (NUMBER_FIELDS.contains(codeField.toUpperCase())) {
			notSystem = "";
		}
		
		String ass = " (" + notNull + notSystem + " ) ";
		
		return ass;
	}
	
	protected String getSubWhereAssNull(String talAlias, String codeField) {
		// Matches rows where the field is null or holds '*'.
		return " (" + talAlias + "." + codeField + " is null or " + talAlias + "." + codeField + "='*') ";
	}

	protected void addAssGroupCodeFieldList(String codeField) {
		assGroupCodeFieldList.add(codeField);
	}
	
	protected void addAssGroupCodeFieldMap(String codeField, ReportQueryItem qryItem) {
		Integer isColumn = qryItem.getIsColumn();
		Boolean b = (isColumn != null && isColumn == 1) ? Boolean.TRUE : Boolean.FALSE;
		assGroupCodeFieldMap.put(codeField, b);
	}
	
	protected String getSqlSelectGroupField() {
		return getSqlGroupField(false);
	}

	protected String getSqlGroupGroupField(){
		return getSqlGroupField(true);
	}
	
	/**
	 * Lists the recorded code fields qualified by tableAlias and separated by ", ". With hasAlias,
	 * each field is followed by its bare name. Example: DEPT_CODE (column) and PRO_CODE (not a
	 * column) with alias B give " B.DEPT_CODE DEPT_CODE".
	 */
	protected String getSqlGroupField(boolean hasAlias) {
		String sql = " ";
		if (assGroupCodeFieldList != null && assGroupCodeFieldList.size() > 0) {
			int size = assGroupCodeFieldList.size();
			for (int idx = 0; idx < size; idx++) {
				String groupName = assGroupCodeFieldList.get(idx);
				// Every name in assGroupCodeFieldList is added to the map in the same
				// initWhereSqlAss call, so the unboxing below finds a value for each one.
				Boolean isColumn = assGroupCodeFieldMap.get(groupName);
				if (StringUtil.isEmpty(groupName) || !isColumn) {
					continue;
				}
				sql += tableAlias + "." + groupName;
				if(hasAlias){
					sql += " " + groupName;
				}
				sql += ", ";
			}
		}
		
		// Trims the trailing ", ". When no field qualified, the result is a single space, which is
		// shorter than the threshold and is returned as is.
		if (sql.length() > 2) {
			sql = sql.substring(0, sql.length() - 2);
		}
		
		return sql;
	}

	/**
	 * Used as String.split patterns, tried in this order.
	 */
	private static final String[] POSSIBLE_ARRAY_REGEX = { "-", " " };
	/**
	 * 名称列显示方式：0 代码-名称，1 仅名称
	 */
	protected static final int NAME_COLUMN_SHOW_CODEWITHNAME = 0;
	protected static final int NAME_COLUMN_SHOW_ONLYNAME = 1;
	/**
	 * 把凭证号转换成四位数字格式，无法识别时使用默认值
	 * 
	 * @param vouNo
	 * @param def
	 * @return
	 */
	protected String formatConditionVouNo(String vouNo, int def) {
		if (vouNo == null || vouNo.length() == 0) {
			return formatVouNo(def);
		}

		String tempVouNo = vouNo;

		boolean isNum = tempVouNo.matches("[0-9]+");
		try {
			if (isNum) {
				return formatVouNo(Integer.parseInt(vouNo));
			} else {
				for (int idx = 0, length = POSSIBLE_ARRAY_REGEX.length; idx < length; idx++) {
					String regex = POSSIBLE_ARRAY_REGEX[idx];
					tempVouNo = getIntegerSplitElement(vouNo, regex);
					if (tempVouNo != null && tempVouNo.length() > 0) {
						isNum = tempVouNo.matches("[0-9]+");
						if (isNum) {
							return formatVouNo(Integer.parseInt(tempVouNo));
						}
					}
				}
			}
		} catch (Exception e) {
			log.error("formatConditionVouNo",e);
		}

		return formatVouNo(def);
	}

	/**
	 * Returns the last piece after splitting. Input made only of separators, such as "--", splits
	 * to an empty array and gives null.
	 */
	private String getIntegerSplitElement(String vouNo, String regex) {
		String[] tempArray = vouNo.split(regex);
		if (tempArray != null && tempArray.length > 0) {
			return tempArray[tempArray.length - 1];
		}
		return null;
	}

	/**
	 * Zero-pads to at least four digits, so 7 gives "0007" and 12345 stays "12345".
	 */
	protected String formatVouNo(int num) {
		return String.format("%04d", num);
	}
	
	/**
	 * 判断行的级次是否符合科目汇总级次
	 * @param levelNum
	 * @param isLeaf
	 * @param accoSumLevel
	 * @return
	 */
	protected boolean isRowBeanLevelNumValid(Integer levelNum, Integer isLeaf, Integer accoSumLevel) {
		if (reportCondition.isGradsum()) {
			if(accoSumLevel == 0){
				return true;
			}
			// 返回小于等于所选级次的数据
			if(levelNum != null && levelNum <= accoSumLevel){
				return true;
			}
		}
		if (accoSumLevel == -1) {
			return true;
		}
		
		if (isLeaf == null) {
			return true;
		}
		
		if (accoSumLevel == 0) {
			// 执行级次只返回叶子节点
			return isLeaf == 1;
		}
		if (levelNum == null) {
			return true;
		}
		
		if (levelNum.intValue() == accoSumLevel.intValue()) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * 根据报表要素查询项调整行中的要素代码和名称
	 * 
	 * @param list
	 *            报表信息列表
	 * @param startIdx
	 *            开始调整的位置
	 * @throws GalReportException
	 *             业务异常处理
	 */
	protected <T> void adjustRowBeanListEleName(List<T> list, int startIdx) throws GalReportException {
		adjustRowBeanListEleName(list, startIdx, NAME_COLUMN_SHOW_CODEWITHNAME);
	}
	
	protected <T> void adjustRowBeanListEleName(List<T> list, int startIdx, int nameColShow) throws GalReportException {
		// A null or empty list, or a start index outside the list, does nothing.
		if (list == null || list.size() == 0 || startIdx < 0 || startIdx > list.size() - 1) {
			return;
		}

		// Only the query items shown as columns are applied to the rows.
		List<ReportQueryItem> qryItems = ReportConditionUtil.getInstance().getColumnQueryItems(reportCondition);

		for (int idx = startIdx, size = list.size(); idx < size; idx++) {
			T row = list.get(idx);
			adjustRowBeanEleNames(row, qryItems, null, nameColShow);
		}
	}

	/**
	 * 根据项目行对象、查询项、识别类型，调整计算行中的Name数据
	 *
	 * @param row        行对象
	 * @param qryItems   查询项
	 * @param itemDataMapList  返回类型
	 */
	protected <T> void adjustRowBeanEleNames(T row, List<ReportQueryItem> qryItems,
											 List<Map<String, EleDataBean>> itemDataMapList,
											 int nameColShow) {
		if (row == null) {
			return;
		}
		if (qryItems == null || qryItems.size() == 0) {
			return;
		}

		/*查询项编码为 * 的，行代码名称置空*/
		for (int idx = 0, size = qryItems.size(); idx < size; idx++) {
			ReportQueryItem qryItem = qryItems.get(idx);
			Object code = RowBeanUtil.getRowBeanAttribute(row, RowBeanUtil.getCodeFieldName(qryItem.getItemType()));
			if (code != null && code.toString().length() != 0 && "*".equals(code.toString())) {
				RowBeanUtil.setRowBeanAttribute(row, RowBeanUtil.getCodeFieldName(qryItem.getItemType()), null);
				RowBeanUtil.setRowBeanAttribute(row, RowBeanUtil.getNameFieldName(qryItem.getItemType()), null);
				break;
			}
		}
	}

	/**
	 * Zero book rows and more than one book row both throw GalReportException.
	 */
	protected Map getAcbInfo(Map params){
		List<Map> rows = acbService.selectAcbInfo(params);
		if(rows.size() != 1) {
			throw new GalReportException("获取帐套异常");
		}
		return rows.get(0);
	}

    protected List<MadCurrency> getCurrencyList(int fiscal, String mofDivCode, String tenantId){
        MadCurrency param = new MadCurrency();
        param.setFiscal(fiscal);
        // Agency "*" in the query entity, so the lookup goes by fiscal, division and tenant.
        param.setAgyCode("*");
        param.setMofDivCode(mofDivCode);
        param.setTenantId(tenantId);
        List<MadCurrency> currencies = iMadCurrencyService.currencyList(param);
        return currencies;
    }
    
    
    /**
     * The size limit decision belongs to ReportUtil.isValidSqlInSize.
     */
    protected boolean isAppendInSqlAss(List<String> itemCodes) {
    	return ReportUtil.isValidSqlInSize(itemCodes);
    }


    /**
	 * 按查询条件过滤结果
	 * @param mapList
	 * @return
	 */
	protected List<Map<String, Object>> filterMapListByCondition(List<Map<String, Object>> mapList) {
		if(CollectionUtils.isEmpty(mapList)){
			return mapList;
		}
		if(CollectionUtils.isEmpty(reportCondition.getQryItems())){
			return mapList;
		}
		List<Map<String, Object>> filterMapList = mapList;
		List<ReportQueryItem> qryItems = reportCondition.getQryItems();
		for(int idx = 0, size = qryItems.size(); idx < size; idx++){
			ReportQueryItem queryItem = qryItems.get(idx);
			if(0 != queryItem.getIsColumn().intValue()){
				// Leaf codes from initWhereSqlAss are preferred over the codes the user selected.
				List<String> filterCodes = !CollectionUtils.isEmpty(queryItem.getLeafItemCodes()) ? queryItem.getLeafItemCodes() : queryItem.getItemCodes();
				if(ReportUtil.isFilterByItemCodes(filterCodes)){
					filterMapList = filterMapListByQryItem(filterMapList, RowBeanUtil.getCodeFieldName(queryItem.getItemType()), queryItem);
				}
			}
		}
		return filterMapList;
	}

	/**
	 * 按查询项选择的要素代码过滤数据，剔除不在选择范围内的数据
	 */
	private List<Map<String, Object>> filterMapListByQryItem(List<Map<String, Object>> mapList, String codeFieldName, ReportQueryItem queryItem) {
		if(CollectionUtils.isEmpty(mapList) || ObjectUtils.isEmpty(codeFieldName)){
			return mapList;
		}
		Map<String, String> codeMap = null;
		if(!CollectionUtils.isEmpty(queryItem.getLeafItemCodes())){
			// Collectors.toMap throws IllegalStateException on a duplicate code. Leaf codes from
			// getChildByParentCode come from a set and are distinct.
			codeMap = queryItem.getLeafItemCodes().stream().collect(Collectors.toMap(code -> code, value -> value));
		} else if(!CollectionUtils.isEmpty(queryItem.getItemCodes())){
			codeMap = queryItem.getItemCodes().stream().collect(Collectors.toMap(code -> code, value -> value));
		}
		if(codeMap != null){
			Map<String, String> finalCodeMap = codeMap;
			List<Map<String, Object>> filteredList = mapList.stream().filter(r -> finalCodeMap.get(r.get(codeFieldName)) != null).collect(Collectors.toList());
			return filteredList;
		}
		return mapList;
	}
}
