/*
 * Answers whether element codes have been issued, used or refined by agencies, by running
 * EleRuleDao queries built from a MadCommon's map() and reading a count column from each returned
 * row. The boolean checks stop at the first row whose count is above zero. The detail variants
 * walk every row and split the codes into two lists, with one newline-terminated message line per
 * code. Atom codes ACO and CASHFLOW go to separate Acb queries. It also groups a code list into
 * parent and leaf codes by prefix, and checks a saved version against the database.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.common.CommonParamMap;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.common.exception.MadException;
import com.soldanix.mad.dao.EleRuleDao;
import com.soldanix.mad.entity.ElementCtrlLevel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldanix.mad.api.IMadAtomService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service
@Indexed
public class MadRuleService {
	/**
	 * Supplies the element control level; its agency level decides whether the issue and
	 * refinement checks run at all.
	 */
	@Autowired
	private IMadAtomService atomService;
	
	@Autowired
	private EleRuleDao eleRuleDao;
	
	public Map<String, Object> eleRuleCheck(CommonParamMap paraMap) {
		Map<String, Object> result = new HashMap<String, Object>();
		
		
		return result;
	}
	
	/**
	 * 判断元素数据是否已经遭到下发
	 * @param common 必须有的参数MadCodes-元素码表
	 * @return
	 */
	public boolean isEleDataIssue(MadCommon common) {
		boolean result = false;
		ElementCtrlLevel elementCtrlLevel = atomService.selectElementCtrlv(common.map());
		// When the agency control level starts with "03", the answer is false without querying,
		// and getAgyCtrlLevel() must be non-null here.
		if(elementCtrlLevel.getAgyCtrlLevel().startsWith("03")){
			// 单位控制级别为03时不判断下发
			return false;
		}
		
		List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
		// ACO and CASHFLOW read issue counts through the Acb query and every other atom code
		// through the general one; both take the same map.
		if("ACO".equals(common.getAtomCode()) || "CASHFLOW".equals(common.getAtomCode())){
			list = eleRuleDao.isEleDataIssuesAcb(common.map());
		}else{
			list = eleRuleDao.isEleDataIssues(common.map());
		}
		for (int i = 0; i < list.size(); i++) {
			Map<String, Object> issueMap = list.get(i);
			// The count is parsed from its string form, so any numeric column type works. A null
			// count reads as zero, and intValue() truncates, so 0.5 reads as 0.
			BigDecimal count = new BigDecimal(issueMap.get("count")==null?"0":issueMap.get("count").toString());
			if(count.intValue() > 0){
				result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * 判断元素数据是否已经遭到下发,并返回相应的提示信息
	 * @param common 必须有的参数MadCodes-元素码表
	 * @return
	 */
	public Map<String, Object> isEleDataIssues(MadCommon common) {
		Map<String, Object> result = new HashMap<String, Object>();
		List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
		// Same routing as isEleDataIssue, but without the "03" short-circuit.
		if("ACO".equals(common.getAtomCode()) || "CASHFLOW".equals(common.getAtomCode())){
			list = eleRuleDao.isEleDataIssuesAcb(common.map());
		}else{
			list = eleRuleDao.isEleDataIssues(common.map());
		}
		
		List issue = new ArrayList();
		List nIssue = new ArrayList();
		StringBuffer issueMsg = new StringBuffer();
		StringBuffer nIssueMsg = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			Map<String, Object> issueMap = list.get(i);
			BigDecimal count = new BigDecimal(issueMap.get("count")==null?"0":issueMap.get("count").toString());
			if(count.intValue() > 0){
				issue.add(issueMap.get("madCode"));
				// A row {madCode: A01, count: 2} puts A01 in issue and appends "A01要素已经下发\n"; a
				// zero or null count sends the code to nIssue.
				issueMsg.append(issueMap.get("madCode")+"要素已经下发\n");
			}else{
				nIssue.add(issueMap.get("madCode"));
				nIssueMsg.append(issueMap.get("madCode")+"要素未下发\n");
			}
		}
		result.put("issue", issue);
		result.put("issueMsg", issueMsg.toString());
		
		result.put("nIssue", nIssue);
		result.put("nIssueMsg", nIssueMsg.toString());
		
		return result;
		
	}
	
	/**
	 * 判断元素是否被使用了
	 * @param common
	 * @return
	 */
	public boolean isEleDataUse(MadCommon common) {
		boolean result = false;
		List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
		// 单位 为*， 公有码表的循环参数
		if(!"*".equals(common.getAgyCode())){
			// 单位不等于*， 公有码表的使用判断
			MadCommon param = (MadCommon) common.deepClone();
			// Works on a deep clone, so setting madCode per code leaves the caller's common
			// untouched. Each code gets its own per-agency query, and null rows are skipped rather
			// than counted.
			for (int i = 0; i < param.getMadCodes().size(); i++) {
				param.setMadCode(param.getMadCodes().get(i));
				Map<String, Object> map = eleRuleDao.isEleDataUsesAgy(param.map());
				if(map != null){
					list.add(map);
				}
			}
		}else{
			// 判断基本要素是否被使用
			MadCommon param = (MadCommon) common.deepClone();
			// For agency "*", codes are read from the original and written onto the clone for the
			// general usage query.
			for (int i = 0; i < common.getMadCodes().size(); i++) {
				param.setMadCode(common.getMadCodes().get(i));
				Map<String, Object> map = eleRuleDao.isEleDataUses(param.map());
				if(map != null){
					list.add(map);
				}
			}
		}
		
		for (int i = 0; i < list.size(); i++) {
			Map<String, Object> map = list.get(i);
			// Same null-as-zero, truncating rule; the first used code ends the scan, and an empty
			// list gives false.
			BigDecimal useCount = new BigDecimal(map.get("useCount")==null?"0":map.get("useCount").toString());
			if(useCount.intValue()>0){
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * 判断(基本要素)元素是否已经被使用了,并返回详提示信息
	 * @param param 必须有的参数MadCodes-元素码表
	 * @return
	 */
	public Map<String, Object> isEleDataUses(MadCommon param) {
		Map<String, Object> result = new HashMap<String, Object>();
		List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
		// Here madCode is set on the passed object itself, so afterwards param's madCode holds the
		// last code. "*" selects the general query and any other agency selects the per-agency
		// one.
		if("*".equals(param.getAgyCode())){
			for (String code : param.getMadCodes()) {
				param.setMadCode(code);
				Map<String, Object> map = eleRuleDao.isEleDataUses(param.map());
				if(map != null){
					list.add(map);
				}
			}
		}else{
			for (String code : param.getMadCodes()) {
				param.setMadCode(code);
				Map<String, Object> map = eleRuleDao.isEleDataUsesAgy(param.map());
				if(map != null){
					list.add(map);
				}
			}
		}
		
		
		List useList = new ArrayList();
		List useParentList = new ArrayList();
		List nUseList = new ArrayList();
		List nUseParentList = new ArrayList();
		StringBuffer useMsg = new StringBuffer();
		StringBuffer nUseMsg = new StringBuffer();
		Map<String, String> useMap = new HashMap<String, String>();
		Map<String, String> nUseMap = new HashMap<String, String>();
		for (int i = 0; i < list.size(); i++) {
			Map<String, Object> map = list.get(i);
			BigDecimal useCount = new BigDecimal(map.get("useCount")==null?"0":map.get("useCount").toString());
			if(useCount.intValue()>0){
				useParentList.add(map.get("parentMadCode"));
				useList.add(map.get("madCode"));
				useMsg.append(map.get("madCode")+"要素已经使用\n");
				// useMap and nUseMap are keyed by parentMadCode, so of two codes sharing a parent
				// only the later survives, while the lists keep both.
				useMap.put((String) map.get("parentMadCode"), (String)map.get("madCode"));
			}else{
				nUseParentList.add(map.get("parentMadCode"));
				nUseList.add(map.get("madCode"));
				nUseMsg.append(map.get("madCode")+"要素尚未被使用\n");
				nUseMap.put((String) map.get("parentMadCode"), (String)map.get("madCode"));
			}
		}
		result.put("use", useList);
		result.put("useParent", useParentList);
		result.put("useMsg", useMsg.toString());
		result.put("useMap", useMap);
		result.put("noUse", nUseList);
		result.put("noUseParent", nUseParentList);
		result.put("nUseMsg", nUseMsg.toString());
		result.put("nUseMap", nUseMap);
		return result;
		
	}
	
	/**
	 * 判断元素的数据是否已经遭到细化
	 * @param common 必须有的参数MadCodes-元素码表 AgyCodes-单位码表
	 * @return
	 */
	public boolean isEleDataIssueDetail(MadCommon common) {
		boolean result = false;
		ElementCtrlLevel elementCtrlLevel = atomService.selectElementCtrlv(common.map());
		// Same "03" short-circuit as isEleDataIssue.
		if(elementCtrlLevel.getAgyCtrlLevel().startsWith("03")){
			// 单位控制级别为03时不判断细化
			return false;
		}
		
		List<Map<String, Object>> eleDataIssueDetail = new ArrayList<Map<String,Object>>();
		if("ACO".equals(common.getAtomCode()) || "CASHFLOW".equals(common.getAtomCode())){
			eleDataIssueDetail = eleRuleDao.isEleDataIssueDetailsAcb(common.map());
		}else{
			// Element data rows are fetched first and passed to the detail query under
			// "eleDataMap". With no rows there is nothing to refine, so the answer is false.
			Map param = common.map();
			List<Map<String, Object>> eleDataMap = eleRuleDao.selectEleDatas(param);
			if(eleDataMap == null || eleDataMap.size() <=0){
				return false;
			}
			param.put("eleDataMap", eleDataMap);
			eleDataIssueDetail = eleRuleDao.isEleDataIssueDetails(param);
		}
		for (int i = 0; i < eleDataIssueDetail.size(); i++) {
			Map<String, Object> issueDetail = eleDataIssueDetail.get(i);
			BigDecimal detailCount = new BigDecimal(issueDetail.get("detailCount")==null?"0":issueDetail.get("detailCount").toString());
			// detailCount follows the same null-as-zero, truncating rule.
			if(detailCount.intValue()>0){
				result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * 判断元素的数据是否细化,返回详细信息
	 * @param common 必须有的参数MadCodes-元素码表 AgyCodes-单位码表
	 * @return
	 */
	public Map<String, Object> isEleDataIssueDetails(MadCommon common) {
		Map<String, Object> result = new HashMap<String, Object>();
		List<Map<String, Object>> eleDataIssueDetail = new ArrayList<Map<String,Object>>();
		if("ACO".equals(common.getAtomCode()) || "CASHFLOW".equals(common.getAtomCode())){
			eleDataIssueDetail = eleRuleDao.isEleDataIssueDetailsAcb(common.map());
		}else{
			Map param = common.map();
			// The detail query runs with whatever selectEleDatas returns, including an empty list.
			List<Map<String, Object>> eleDataMap = eleRuleDao.selectEleDatas(common.map());
			param.put("eleDataMap", eleDataMap);
			eleDataIssueDetail = eleRuleDao.isEleDataIssueDetails(param);
		}
		
		List detail = new ArrayList();
		List nDetail = new ArrayList();
		StringBuffer detailMsg = new StringBuffer();
		StringBuffer nDetailMsg = new StringBuffer();
		for (int i = 0; i < eleDataIssueDetail.size(); i++) {
			Map<String, Object> issueDetail = eleDataIssueDetail.get(i);
			BigDecimal detailCount = new BigDecimal(issueDetail.get("detailCount")==null?"0":issueDetail.get("detailCount").toString());
			if(detailCount.intValue()>0){
				detail.add(issueDetail.get("madCode"));
				// A refined code names its agency, e.g. "A01要素已经被单位B02细化\n".
				detailMsg.append(issueDetail.get("madCode")+"要素已经被单位"+issueDetail.get("agyCode")+"细化\n");
			}else{
				nDetail.add(issueDetail.get("madCode"));
				nDetailMsg.append(issueDetail.get("madCode")+"要素未被细化\n");
			}
		}
		result.put("detail", detail);
		result.put("detailMsg", detailMsg.toString());
		
		result.put("nDetail", nDetail);
		result.put("nDetailMsg", nDetailMsg.toString());
		return result;
	}
	
	/**
	 * 整理叶子要素
	 * @param paraMap
	 * @return
	 */
	public Map<String, Object> collatingEleData(MadCommon paraMap) {
		Map<String, Object> result = new HashMap<String, Object>();
		Map<String, String> map = new HashMap<String, String>();
		List childList = new ArrayList();
		List parentList = new ArrayList();
		
		// madCodes comes from getMadCodes() and shrinks in place through remove calls. key is the
		// current parent candidate, value is the longest code found under it, and reVnum is
		// value's index.
		List madCodes = paraMap.getMadCodes();
		String value = "";
		String key = "";
		int reVnum = 0;
		// Closing a group sets i to -1, so the loop restarts at 0 on the shorter list. Trace for
		// ["01","0101","02"]: i=0 sets key "01"; i=1 makes value "0101" and reVnum 1; at i=2, "02"
		// lacks the prefix, so "01" becomes a parent, "01" and "0101" are removed, and 01→0101 is
		// recorded. The restart then records 02→02 at the last index.
		for (int i = 0; i < madCodes.size(); i++) {
			String madCode = (String)madCodes.get(i);
			// A code extends the group only if it starts with key; a longer code becomes the new
			// value.
			if(madCode.startsWith(key) && !"".equals(key) && key!=null){
				if(madCode.length()>value.length()){
					value = madCode;
					reVnum = i;
				}else if(madCode.length()<value.length()) {
					// A code shorter than value closes the group: key maps to value, and the two
					// entries just before i are removed.
					map.put(key, value);
					childList.add(value);
					madCodes.remove(i-1);
					madCodes.remove(i-2);
					value = "";
					key = "";
					i = -1; //重置遍历
				}else if (madCode.length()==value.length()){
					// An equal-length code also closes the group but removes one entry. For
					// ["01","0101","0102"], 0101 becomes a child, then the restart maps 01 to
					// 0102. The map ends as {01=0102}, childList holds both codes, and parentList
					// holds "01" once.
					map.put(key, value);
					childList.add(value);
					madCodes.remove(i-1);
					value = "";
					key = "";
					i = -1; //重置遍历
				}
					
			}else{
				if("".equals(key) || key==null){

				}else{
					// A code outside the prefix ends the group: key becomes a parent and is
					// dropped from the head of the list.
					parentList.add(key);
					madCodes.remove(0);
					i= -1;//重置遍历
					// With no longer code found, the parent is its own leaf. Otherwise value and
					// the entry before it are removed, with reVnum shifted down by one for the
					// head removal.
					if(!value.startsWith(key)){
						map.put(key, key);
						childList.add(key);
						i= -1;//重置遍历
					}else {
						map.put(key, value);
						childList.add(value);
						if(reVnum !=0){
							madCodes.remove(reVnum-1);
							if(reVnum >1) {
								madCodes.remove(reVnum-2);
							}
							i= -1;//重置遍历
						}
						value ="";
						key ="";
					}
				}
				// The next key is always the current head of the list.
				key = (String)madCodes.get(0);
			}
			//最后遍历
			if(i== madCodes.size() -1){
				// At the last index, the open group is flushed: key maps to value if this code is
				// value, and otherwise to itself.
				if(value.equals(madCode)){
					parentList.add( key);
					map.put(key, value);
					childList.add(value);
				}else {
					parentList.add(key);
					map.put(key, key);
					childList.add(key);
				}
			}
		}
		
		result.put("chrCodeMap", map);
		result.put("childChrCodes", childList);
		result.put("parentChrCodes", parentList);
		return result;
	}
	
	/**
	 * 判断所保存的元素数据版本号是否与数据库保持一致
	 * @param common
	 * @return
	 * @throws Exception 
	 */
	public boolean isSameVer(MadCommon common) throws Exception {
		boolean result = false;
		atomService.getAgenCtrlLevByEleCode(common.map());
		
		int count = eleRuleDao.isSameVer(common.map());
		
		// A positive row count returns true and zero throws MadException, so the method never
		// returns false.
		if(count>0){
			result = true;
		}else{
			throw new MadException("数据已被其他用户修改，无法保存。");
		}
		return result;
	}
}
