/*
 * Deletes, issues to subordinate units, and enables or disables business element codes, delegating
 * the data work to actionRuleDao and the usage and issue checks to ruleService. Each public flow
 * first reads the element's control level from atomService, then uses it to pick a branch. The
 * same MadCommon is mutated as the flow goes: its madCodes, agyCode and toAgyCode are reassigned
 * before nearly every DAO call, because each call reads its condition through common.map().
 * Reordering those setters changes which codes or which agency a query sees. Results go back as
 * maps that carry a flag, a message and the affected codes.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.common.CommonParamMap;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.common.exception.MadException;
import com.soldanix.mad.dao.MadActionRuleDao;
import com.soldanix.mad.entity.ElementCtrlLevel;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.pub.common.bean.ParamBean;
import com.soldanix.pub.common.util.CodeRuleUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadCommonService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Indexed
public class MadActionRuleService {

	private static final Logger log = LoggerFactory.getLogger(MadActionRuleService.class);

	@Autowired
	private MadRuleService ruleService;

	@Autowired
	private IMadAtomService atomService;

	@Autowired
	private IMadCommonService commonService;

	@Autowired
	private MadActionRuleDao actionRuleDao;

	/**
	 * Values passed as changeType to actionRuleDao.changeEleUseCount: the add helpers send "add"
	 * and the sub helpers send "sub".
	 */
	public static final String ELE_USE_COUNT_TYPE_ADD = "add";
	public static final String ELE_USE_COUNT_TYPE_SUB = "sub";

	/**
	 * ableUpCommon compares common.getAction() with this value, and only a match runs the upward
	 * cascade.
	 */
	public static final String ENABLE_ACTION = "active";
	
	public static final String DISABLE_ACTION = "unactive";

	@Transactional
	public Map<String, Object> deleteCommon(MadCommon common) {
		MadCommon sample = commonService.selectById(common); //根据主键编码查询赋值
		
		// The stored fiscal year, agency, tenant and division replace whatever the caller sent, so
		// every later common.map() query is scoped to the stored record.
		common.setFiscal(sample.getFiscal());
		common.setAgyCode(sample.getAgyCode());
		common.setTenantId(sample.getTenantId());
		common.setMofDivCode(sample.getMofDivCode());
		
		Map<String, Object> result = new HashMap<>();
		StringBuffer msg = new StringBuffer();
		boolean flag = true;
		// delList holds the requested codes, shrunk by removeAll for each blocked code. What
		// remains is both deleted and returned as "delList".
		List delList = common.getMadCodes();
		//--根据参数common查询业务要素控制级次
		ElementCtrlLevel elementCtrlLevel = atomService.selectElementCtrlv(common.map());
		
		// An agency code of "*" marks data held above unit level. Only then are copies issued to
		// units checked before deleting.
		if("*".equals(common.getAgyCode())){
		//若被下级使用，则返回下发数据use；若存在被下级单位直接编辑的，则返回编辑数据detail
			Map<String, Object> issueMap = ruleService.isEleDataIssues(common);
			Map<String, Object> useMap = new HashMap<String, Object>();
			Map<String, Object> detailMap = new HashMap<String, Object>();
			// Only codes reported under "issue" are checked for use. A code used in any unit is
			// dropped from delList, and the usage message is collected.
			if (issueMap.get("issue") != null && ((List) issueMap.get("issue")).size() > 0) {
				//--若存在下发的单位数据，判断是否被使用
				common.setMadCodes((List) issueMap.get("issue"));
				useMap = ruleService.isEleDataUses(common);
				if (useMap.get("use") != null && ((List) useMap.get("use")).size() > 0) {
					//--去除已经被使用的数据编码
					delList.removeAll((List) useMap.get("use"));
					//--添加使用标记
					msg.append(useMap.get("useMsg") == null ? "" : useMap.get("useMsg"));
				}
			}

			// Control levels starting with "02" also block codes that units have edited directly.
			// If nothing was issued, useMap is still the empty map, "noUse" is null, and this step
			// is skipped.
			if (elementCtrlLevel.getAgyCtrlLevel().startsWith("02") && (useMap.get("noUse") != null && ((List) useMap.get("noUse")).size() > 0)) {
				common.setMadCodes((List) useMap.get("noUse"));
				detailMap = ruleService.isEleDataIssueDetails(common);
				if (detailMap.get("detail") != null && ((List) detailMap.get("detail")).size() > 0) {
					delList.removeAll((List) detailMap.get("detail"));
					msg.append(detailMap.get("detailMsg") == null ? "" : detailMap.get("detailMsg"));
				}
			}
		} else {
			//--判断该要素是否能删除
			Map<String, Object> useMap = ruleService.isEleDataUses(common);
			// For unit-level data only direct usage is checked, and the codes in use are dropped.
			if (useMap.get("use") != null && ((List) useMap.get("use")).size() > 0) {
				//--去除已经被使用的数据编码
				delList.removeAll((List) useMap.get("use"));
				//--添加使用标记
				msg.append(useMap.get("useMsg"));
			}
		}

		// i stays 0 when every code was blocked, so the result reports delCount 0 and nothing is
		// deleted or collated.
		int i = 0;
		if (delList != null && delList.size() > 0) {
			// The parent and sibling lookups run with madCodes set to delList and to the parents
			// in turn, before the delete runs.
			common.setMadCodes(delList);
			//--查询上级业务要素
			List parentCodes = actionRuleDao.selectParentByChrCode(common.map());
			common.setMadCodes(parentCodes);
			//--查询同级业务要素
			List collateCodes = actionRuleDao.selectCollateCodeByParentCode(common.map());

			//--根据代码删除业务要素
			common.setMadCodes(delList);
			Map param = common.map();
			// Only the first two characters of the control level are passed, e.g. "0201" becomes
			// "02".
			param.put("agyCtrlLevel", elementCtrlLevel.getAgyCtrlLevel().substring(0, 2));
			 i = deleteEleDataByParent(param);
			
			//--整理同级
			if (collateCodes != null && collateCodes.size() > 0) {
				common.setMadCodes(collateCodes);
			}
			actionRuleDao.collatingEleAfterDel(common.map());
		}

		// flag becomes false whenever any message was collected, even if some codes were still
		// deleted.
		if (msg.toString().length() > 0) {
			flag = false;
		}
		result.put("delCount", i);
		result.put("delList", delList);
		result.put("flag", flag);
		result.put("msg", msg.toString());
		return result;
	}
	/**
	 * 按父级编码删除业务要素
	 * @param paraMap
	 * @return int
	 */
	public int deleteEleDataByParent(Map paraMap) {
		// Returns the DAO's count, which deleteCommon reports as delCount.
		return actionRuleDao.deleteEleDataByParent(paraMap);
	}

	//--手工下发根据业务要素控制级次处理
	@Transactional
	public Map<String, Object> issueCommon(MadCommon common) {

		// Returns "flag" and "msg". At level "02" it also returns "refEleData", which holds the
		// last processed agency's rows.
		Map<String, Object> result = new HashMap<String, Object>();
		ElementCtrlLevel elementCtrlLevel = atomService.selectElementCtrlv(common.map());
		boolean flag = true;
		// An AtomicReference lets the lambdas assign the message. Each agency overwrites it, so
		// only the last agency's message survives.
		AtomicReference<String> msg = new AtomicReference<String>();
		//--多个单位下发处理，toAgencyCodes
		List<String> toAgencyCodes = common.getToAgyCodes();
		List madCodes = common.getMadCodes();
		String codeRule = elementCtrlLevel.getCodeRule();
		// The first two characters become the switch key: "01..." gives 1, "02..." gives 2, and
		// anything else reaches the default branch.
		String level = elementCtrlLevel.getAgyCtrlLevel().substring(0,2).toString();
		switch (Integer.valueOf(level)) {
			case 1 :
				toAgencyCodes.stream().forEach(agency ->{
					common.setToAgyCode(agency);//--循环多个单位下发处理
					// Each agency starts from a fresh copy of the original codes, because
					// deleteEleData can remove used codes from this list. Without the copy, the
					// next agency would inherit the previous agency's reductions.
					common.setMadCodes(new ArrayList(madCodes));
					//--获取要元数据
					Map<String, Object> eleRefData = saveRefEleData(common, codeRule);
					msg.set((String) eleRefData.get("msg"));
				});
			break;
			case 2:
				toAgencyCodes.stream().forEach(agency ->{
					common.setToAgyCode(agency);//--循环多个单位下发处理
					common.setMadCodes(new ArrayList(madCodes));
					//--获取要元数据
					Map<String, Object> eleRefData = saveRefEleData(common, codeRule);
					// The prepared rows and codes are put back onto common, so saveEleData takes
					// its non-null refMadDatas branch instead of recomputing. The parents are
					// joined with commas, e.g. ["01","02"] becomes "01,02".
					common.setRefMadDatas((List) eleRefData.get("refMadDatas"));
					common.setParentCode(String.join(",", (List<String>) eleRefData.get("parent")));
					common.setMadCodes((List) eleRefData.get("madCodes"));
					result.put("refEleData", eleRefData.get("refMadDatas"));
					common.setRemark((String)eleRefData.get("msg"));
					saveEleData(common , codeRule);
					msg.set((String) eleRefData.get("msg"));
				});
			break;
			default:
				// The element's atom name is prefixed to a message saying the control mode does
				// not allow issuing, which also makes flag false.
				msg.set(elementCtrlLevel.getAtomName()+"要素控制方式不允许下发");
				break;
		}
		if (msg.get() != null && msg.get().length() > 0) {
			flag = false;
		}
		result.put("flag", flag);
		result.put("msg", msg.get());
		return result;
	}
	/**
	 * 启用停用业务要素，数据库字典
	 * @param param
	 */
	@Transactional
	public void ableCommon(MadCommon param) throws Exception {
		// The stored record's agency code decides the branch below, as in deleteCommon.
		MadCommon sample = commonService.selectById(param); //根据主键编码查询赋值
		
		param.setFiscal(sample.getFiscal());
		param.setAgyCode(sample.getAgyCode());
		param.setMofDivCode(sample.getMofDivCode());
		param.setTenantId(sample.getTenantId());
		
		//--数据库字典启用、停用部分
		if ("AGENCY".equals(param.getAtomCode()) || param.getAgyCode().equals("*")) {
			// This branch handles the AGENCY atom and data at the "*" level. cond carries the
			// full, untrimmed control level under agyCtrlLevel for both DAO updates.
			Map cond = param.map();
			ElementCtrlLevel elementCtrlLevel = atomService.selectElementCtrlv(param.map());
			cond.put("agyCtrlLevel", elementCtrlLevel.getAgyCtrlLevel());
			if ("AGENCY".equals(param.getAtomCode())) {
				param.setAgyCode(null);
			}
			//--停用（设置停用标志）、启用（删除停用标志）单位关联关系、数据字典、本级业务要素
			actionRuleDao.ableCommon(cond);
			//--停用（设置停用标志）、启用（删除停用标志）数据字典的下级单位关联关系、下级业务要素
			actionRuleDao.ableRelRefCommon(cond);
			//--停用（设置停用标志）、启用（删除停用标志）数据字典、下级业务要素
			param.setAgyCode("*");
			// agyCode is "*" here, so the upward cascade runs on top-level data.
			ableUpCommon(param);
		} else {
			ElementCtrlLevel elementCtrlLevel = atomService.selectElementCtrlv(param.map());
			//--判断停用的要素,存在系统级停用的,本级不能启用
			if(actionRuleDao.countCommonAble(param.map()) > 0 && !"03".equals(elementCtrlLevel.getAgyCtrlLevel())){
				throw new MadException("存在系统级已经停用的要素，无法启用!");
			}
			//--停用（设置停用标志）、启用（删除停用标志）单位关联关系、数据字典、本级业务要素
			actionRuleDao.ableCommon(param.map());
			//--停用（设置停用标志）、启用（删除停用标志）数据字典、下级业务要素
			ableUpCommon(param);
		}
	}

	/**
	 * Only enabling cascades upward. The codes are applied one at a time through setMadCode, so
	 * three codes mean three DAO updates.
	 */
	private void ableUpCommon(MadCommon common){
		//--停用操作不级联上级
		if (common.getAction().equals(ENABLE_ACTION)) {
			List<String> codes = common.getMadCodes();
			for (String code : codes) {
				common.setMadCode(code);
				//--根据编码修改上级业务要素使用标记
				actionRuleDao.ableUpCommon(common.map());
			}
		}
	}
	@Deprecated
	private Map<String, Object> saveCommon(CommonParamMap paraMap) {
		Map<String, Object> result = new HashMap<String, Object>();
		return result;
	}

	@Deprecated
	private List<Map<String, Object>> findParentList(MadCommon common) {
		String chrCode;
		try {
			String codeRule = atomService.getCodeRule(common);
			chrCode = CodeRuleUtil.getFatherCode(common.getMadCode(), codeRule);
		} catch (Exception e) {
			log.error("findParentList", e);
			chrCode = "";
		}
		MadCommon cond = (MadCommon) common.deepClone();
		if (!StringUtil.isEmpty(chrCode)) {
			cond.setMadCode(chrCode);
		}
		return actionRuleDao.findParentList(cond.map());
	}

	@Deprecated
	private List<Map<String, Object>> findParentAgyList(Map param) {
		// Control levels starting with "0101" read the agency relation list, and all others read
		// the general parent list. Any exception is logged and null is returned.
		String ctrlLeve;
		try {
			ctrlLeve = atomService.getAgenCtrlLevByEleCode(param);
			if (ctrlLeve.startsWith("0101")) {
				return actionRuleDao.findParentAgyRelList(param);
			}
			return actionRuleDao.findParentList(param);
		} catch (Exception e) {
			log.error("setMadCodesAndMadIds", e);
			return null;
		}
	}

	@Deprecated
	private List<Map<String, Object>> initRightIssueAgy(CommonParamMap commonParamMap) {
		return actionRuleDao.initRightIssueAgy(commonParamMap);
	}

	//--获取可以下发的所有用户单位，其余则为不可下发用户
	@Deprecated
	private List<Map<String, Object>> getRightIssueAgy(CommonParamMap commonParamMap) {
		// Keeps the leading run of rows that share the first row's agencyCode and chrCode, and
		// stops at the first row that differs. For example, (A,1),(A,1),(B,1),(A,1) keeps only the
		// first two rows.
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> issueAgys = actionRuleDao.getRightIssueAgy(commonParamMap);
		if (issueAgys != null && issueAgys.size() > 0) {
			String agencyCode = (String) issueAgys.get(0).get("agencyCode");
			String chrCode = (String) issueAgys.get(0).get("chrCode");
			for (int i = 0; i < issueAgys.size(); i++) {
				Map<String, Object> issueAgy = issueAgys.get(i);
				if (agencyCode.equals(issueAgy.get("agencyCode")) && chrCode.equals(issueAgy.get("chrCode"))) {
					result.add(issueAgy);
				} else {
					return result;
				}
			}
		}
		return result;
	}

	//--获取要元数据
	@Deprecated
	private Map<String, Object> saveRefEleData(MadCommon param, String codeRule) {
		Map<String, Object> result = new HashMap<String, Object>();
		// The requested codes are first narrowed to those the target agency does not already use.
		// canMap also supplies the message and the surviving parent codes.
		Map<String, Object> canMap = deleteEleData(param, codeRule);
		result.put("msg", canMap.get("msg"));
		//--删除无法下发的数据编码
		param.setAgyCode("*");
		List chiled = (List) canMap.get("madCodes");
		param.setMadCodes(chiled);
		//--所有下级的业务要素数据
		List<Map<String, Object>> chiledEleData = actionRuleDao.selectRefEleData(param.map());
		//--上级和其所有下级的编码
		Map<String, Object> chiledMap = new HashMap<String, Object>();
		// Without a code rule, the code set is the usable codes plus their parents. With a rule,
		// both sets come from each child row's level columns.
		if (StringUtil.isEmpty(codeRule)) {
			List chrCodes = new ArrayList((List) canMap.get("madCodes"));
			List parents = new ArrayList((List) canMap.get("parentMadCodes"));
			chrCodes.addAll(parents);
			chiledMap.put("madCodes", chrCodes);
			chiledMap.put("parents", parents);
		} else {
			//--存在编码规则时，取所有下级的业务要素数据的上级要素
			chiledMap = getChrCodesByChiled(chiledEleData);
		}

		// The HashSets remove duplicates, so the order of codes is not kept.
		HashSet<String> parentSet = new HashSet((List) chiledMap.get("parents"));
		HashSet<String> chrCodesSet = new HashSet((List) chiledMap.get("madCodes"));
		List parent = new ArrayList(Arrays.asList(parentSet.toArray()));
		List chrCodes = new ArrayList(Arrays.asList(chrCodesSet.toArray()));
		param.setMadCodes(chrCodes);
		//--删除所有下级要素，保存新的所有下级业务要素数据
		actionRuleDao.deleteEleByParent(param.map());

		List<Map<String, Object>> refEleData = actionRuleDao.selectRefEleData(param.map());
		for (int i = 0; i < refEleData.size(); i++) {
			Map<String, Object> map = refEleData.get(i);
			map.put("REL_ID", IDGenerator.id());
			map.put("AGY_CODE", param.getToAgyCode());
			map.put("ATOM_CODE", param.getAtomCode());
			actionRuleDao.saveRefEleData(map);
		}

		//--供保存有效业务要素数据使用
		result.put("refMadDatas", refEleData);
		result.put("madCodes", chrCodes);
		result.put("parent", parent);

		return result;
	}

	//--保存有效业务要素数据
	@Deprecated
	private Map<String, Object> saveEleData(MadCommon common, String codeRule) {
		Map<String, Object> result = new HashMap<String, Object>();
		//--所有下级的业务要素数据
		List<Map<String, Object>> refEleData = new ArrayList<Map<String, Object>>();
		//--编辑页面的业务要素编码
		List chrCodes = new ArrayList();
		// Issued data that is already prepared is saved directly. Otherwise the codes and rows are
		// computed the same way saveRefEleData does.
		if (common.getRefMadDatas() != null) {
			//--已获取好的数据，直接保存
			refEleData = common.getRefMadDatas();
			chrCodes = common.getMadCodes();
			result.put("msg", common.getRemark());
		} else {
			//--重新获取要元编码
			Map<String, Object> canMap = deleteEleData(common, codeRule);
			result.put("msg", canMap.get("msg"));
			//--删除无法下发的数据编码
			List chiled = (List) canMap.get("madCodes");
			common.setAgyCode("*");
			common.setMadCodes(chiled);
			//--所有下级的业务要素数据
			List<Map<String, Object>> chiledEleData = actionRuleDao.selectRefEleData(common.map());
			//--上级和其所有下级的编码
			Map<String, Object> chiledMap = new HashMap<String, Object>();
			if (StringUtil.isEmpty(codeRule)) {
				List chrCode = new ArrayList((List) canMap.get("madCodes"));
				List parents = new ArrayList((List) canMap.get("parentMadCodes"));
				chrCode.addAll(parents);
				chiledMap.put("madCodes", chrCode);
				chiledMap.put("parents", parents);
			} else {
				//--存在编码规则时，取所有下级的业务要素数据的上级要素
				chiledMap = getChrCodesByChiled(chiledEleData);
			}
			HashSet<String> chrCodesSet = new HashSet((List) chiledMap.get("madCodes"));
			// Arrays.asList returns a fixed-size list.
			chrCodes = Arrays.asList(chrCodesSet.toArray());
			common.setMadCodes(chrCodes);
			refEleData = actionRuleDao.selectRefEleData(common.map());
		}
		// Both paths delete the existing rows for chrCodes, then insert each row into the table
		// named by common.
		common.setMadCodes(chrCodes);
		//--删除所有下级要素，保存新的所有下级业务要素数据
		actionRuleDao.deleteEleDataByParentIssue(common.map());

		for (int i = 0; i < refEleData.size(); i++) {
			Map<String, Object> map = refEleData.get(i);
			map.put("REL_ID", IDGenerator.id());
			map.put("AGY_CODE", common.getToAgyCode());
			map.put("ATOM_CODE", common.getAtomCode());
			//表名取自传入参数
			map.put("table", common.getTable());
			//存普通要素or保存简单分类数据
			actionRuleDao.saveEleData(map);
		}
		return result;
	}

	/**
	 * 获取目标单位可下发的编码，去除已被占用部分
	 */
	@Deprecated
	private Map<String, Object> deleteEleData(MadCommon param, String codeRule) {
		Map<String, Object> result = new HashMap<String, Object>();
		// collatingEleData supplies the parent codes, and the child codes when a code rule exists.
		Map<String, Object> eleData = ruleService.collatingEleData(param);

		List parentChrCodes = (List) eleData.get("parentChrCodes");
		List collChrCodes =null;

		// Without a code rule, the candidates are the caller's own codes, so the removeAll below
		// shrinks the caller's list.
		if (StringUtil.isEmpty(codeRule)) {
			collChrCodes = param.getMadCodes();
		} else {
			collChrCodes = (List) eleData.get("childChrCodes");
		}
		//--检测本单位已使用的编码
		param.setAgyCode(param.getToAgyCode());
		param.setMadCodes(collChrCodes);
		Map<String, Object> useMap = ruleService.isEleDataUses(param);

		// Used parents and used codes are removed, and the usage message is passed up as "msg".
		parentChrCodes.removeAll((List) useMap.get("useParent"));
		collChrCodes.removeAll((List) useMap.get("use"));
		result.put("msg", useMap.get("useMsg"));

		result.put("parentMadCodes", parentChrCodes);
		result.put("madCodes", collChrCodes);
		return result;
	}

	@Deprecated
	private Map<String, Object> getChrCodesByChiled(List<Map<String, Object>> list) {
		Map<String, Object> result = new HashMap<String, Object>();
		List chrCodes = new ArrayList();
		List parents = new ArrayList();

		for (int i = 0; i < list.size(); i++) {
			Map<String, Object> eleMap = list.get(i);
			// LEVEL_NO is parsed through BigDecimal, so "3" and 3.0 both give 3. The parent is
			// MAD_CODE01, or the row's own MAD_CODE when that is null. For example, LEVEL_NO 3
			// with MAD_CODE1 "01" and MAD_CODE2 "0102" adds MAD_CODE, "01" and "0102". A level of
			// 1 or less adds only MAD_CODE.
			int levelNum = new BigDecimal(eleMap.get("LEVEL_NO").toString()).intValue();
			String parent = (String) (eleMap.get("MAD_CODE01") == null ? eleMap.get("MAD_CODE") : eleMap.get("MAD_CODE01"));
			parents.add(parent);
			chrCodes.add(eleMap.get("MAD_CODE"));
			for (int j = 1; j < levelNum; j++) {
				if (eleMap.get("MAD_CODE" + j) != null && !"".equals(eleMap.get("MAD_CODE" + j))) {
					chrCodes.add(eleMap.get("MAD_CODE" + j));
				}
			}
		}

		result.put("madCodes", chrCodes);
		result.put("parents", parents);
		return result;
	}

	@Deprecated
	private void addEleUseCount(String tableName, String accitemCode, String agencyCode, String acctCode, String accsCode, Integer fiscal, String rgCode, String chrCode, int count) throws Exception {
		// Wraps one code and count into a one-entry list keyed "chrCode" and "count", and applies
		// the add change type.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> paramData = new HashMap<String, Object>();
		paramData.put("chrCode", chrCode);
		paramData.put("count", count);
		list.add(paramData);
		changeEleUseCount(tableName, accitemCode, agencyCode, acctCode, accsCode, fiscal, rgCode, list, ELE_USE_COUNT_TYPE_ADD);
	}

	@Deprecated
	public void addEleUseCount(String tableName, String accitemCode, String agencyCode, Integer fiscal, String rgCode, String chrCode, int count) throws Exception {
		// The public overload stores the code under "madCode" and passes null account and
		// account-set codes.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> paramData = new HashMap<String, Object>();
		paramData.put("madCode", chrCode);
		paramData.put("count", count);
		list.add(paramData);
		changeEleUseCount(tableName, accitemCode, agencyCode, null, null, fiscal, rgCode, list, ELE_USE_COUNT_TYPE_ADD);
	}


	@Deprecated
	private void subEleUseCount(String tableName, String accitemCode, String agencyCode, String acctCode, String accsCode, Integer setYear, String rgCode, String chrCode, int count) throws Exception {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> paramData = new HashMap<String, Object>();
		paramData.put("chrCode", chrCode);
		paramData.put("count", count);
		list.add(paramData);
		changeEleUseCount(tableName, accitemCode, agencyCode, acctCode, accsCode, setYear, rgCode, list, ELE_USE_COUNT_TYPE_SUB);
	}

	@Deprecated
	public void subEleUseCount(String tableName, String accitemCode, String agencyCode, Integer fiscal, String rgCode, String chrCode, int count) throws Exception {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> paramData = new HashMap<String, Object>();
		paramData.put("chrCode", chrCode);
		paramData.put("count", count);
		list.add(paramData);
		changeEleUseCount(tableName, accitemCode, agencyCode, null, null, fiscal, rgCode, list, ELE_USE_COUNT_TYPE_SUB);
	}

	@Deprecated
	private void changeEleUseCount(String tableName, String accitemCode, String agencyCode, String acctCode, String accsCode, Integer fiscal, String rgCode, List<Map<String, Object>> paramData, String changeType) throws Exception {
		ParamBean param = new ParamBean();
		param.setFiscal(fiscal);
		param.setRgCode(rgCode);
		param.put("accitemCode", accitemCode);
		param.put("ageyCode", agencyCode);
		param.put("acbCode", acctCode == null ? null : acctCode);
		param.put("acsCode", accsCode == null ? null : accsCode);
		param.put("paramData", paramData);
		param.put("changeType", changeType);
		// An empty table name is resolved from accitemCode. If it is still empty, a MadException
		// is thrown before any update.
		if (tableName == null || "".equals(tableName)) {
			tableName = actionRuleDao.selectSourceByAccitemCode(param);
		}
		if (tableName == null || "".equals(tableName)) {
			throw new MadException("自定义属性不存在");
		}
		param.put("tableName", tableName);
		actionRuleDao.changeEleUseCount(param);
	}

	@Deprecated
	private String getChrFullname(Map param) {
		return actionRuleDao.getChrFullname(param);
	}

	@Deprecated
	private String getParentChrFullname(MadCommon common) throws Exception {
		MadAtom element = atomService.selectByEleCode(common.map());
		// Returns "" when the element has no code rule. For the ACO atom the rule comes from the
		// account set, and a missing rule there also returns "".
		if (element.getCodeRule() != null && !"".equals(element.getCodeRule())) {
			String parentcode = null;
			if ("ACO".equals(common.getAtomCode())) {
				String codeRule = atomService.getCodeRuleByAcs(common) == null ? null : atomService.getCodeRuleByAcs(common).get("codeRule");
				if (codeRule == null || "".equals(codeRule)) {
					return "";
				}
				parentcode = CodeRuleUtil.getFatherCode(common.getMadCode(), codeRule);
			} else {
				parentcode = CodeRuleUtil.getFatherCode(common.getMadCode(), element.getCodeRule());
			}
			// The parent code is looked up on a deep clone, so the caller's madCode stays
			// unchanged.
			MadCommon cond = (MadCommon) common.deepClone();
			cond.setMadCode(parentcode);
			return getChrFullname(cond.map());
		}
		return "";
	}

	@Deprecated
	private List<Map<String, Object>> getFieldRelations(MadCommon common) throws Exception {
		Map param = common.map();
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		// A missing source table throws a MadException. The MAD_EXT_DATA table uses its own
		// relation query.
		String tableCode = atomService.selectSourceByAtomCode(param);
		if (tableCode == null || "".equals(tableCode)) {
			throw new MadException("要素在要素表中不存在");
		} else {
			if ("MAD_EXT_DATA".equals(tableCode)) {
				result = actionRuleDao.getFieldRelations(param);
			} else {
				result = actionRuleDao.getFieldRelationsBySys(param);
				for (int i = 0; i < result.size(); i++) {
					// Rows that are null or lack eleCode are removed in place. i is stepped back
					// after each removal so the row that shifted into place is checked next.
					if (result.get(i) == null || result.get(i).get("eleCode") == null) {
						result.remove(i);
						i--;
					}
				}
			}
		}
		return result;
	}


	/**
	 * 判断编码是否存在app中，当前总是返回false
	 */
	@Deprecated
	private boolean isUseByApp(String tokenid, String pathName, String rgCode, String setYear, String agencyCode, String acctCode, String accsCode, String eleCode, String chrCode) {
		return false;
	}
}
