/*
 * Builds a display string for the subjects selected in a query-scheme parameter map. The first
 * query group under schmContent.qryItems supplies both the selected item codes and an atom code.
 * The atom code is resolved through the atom service to a table name, and a select over that table
 * is built as SQL text and run through the report DAO. Each returned row is then reduced to its
 * first-level code (madCode01) and the first segment of its full name. getFirstCodeStr ties this
 * together: it uses a single selected item directly, and otherwise falls back to the deduplicated
 * first-level list.
 */
package com.soldanix.gal.service.report.util;

import com.soldanix.gal.dao.report.GalReportDataDao;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.soldanix.mad.api.IMadAtomService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class ReportExcelUtil {

	private static final Logger log = LoggerFactory.getLogger(ReportExcelUtil.class);
	/**
	 * Runs the assembled SQL text; its rows are read here by the aliases madCode, madCode01 and
	 * madFname.
	 */
	@Autowired
    private GalReportDataDao galReportDataDao;
	/**
	 * Looks up atom metadata; only the atom table of the first match is used.
	 */
	@Autowired
	private IMadAtomService atomService;
	
	/**
	 * 获取第一个科目的编码和名称
	 * @param params
	 * @return
	 */
	public String getFirstCodeStr(Map<String, Object> params) {
		String firstCodeStr = "";
		try {
			// A single selected item skips the database lookup, and its own code and name are
			// shown rather than its first-level parent.
			String showNames = getOnlyShowCodeAndName(params);
			if(ObjectUtils.isEmpty(showNames)) {
				List<Map<String, String>> firstCodeList = getReportDataByParams(params);
				if (firstCodeList != null) {
					for (Map<String, String> firstMap : firstCodeList) {
						String code = firstMap.get("code");
						String name = firstMap.get("name");
						// Entries are joined as "code name" pairs separated by commas, e.g.
						// first-level entries A/x and B/y give "A x,B y". An empty list leaves "".
						if (firstCodeStr.equals("")) {
							firstCodeStr = code + " " + name;
						} else {
							firstCodeStr = firstCodeStr + "," + code + " " + name;
						}
					}
				}
			}else {
				firstCodeStr = showNames;
			}
		} catch (Exception e) {
			log.error("明细账导出科目显示异常", e);
		}
		return firstCodeStr;
	}
	
	/**
	 * 获取只显示一个编码和名称的字符串
	 * @param params
	 * @return
	 */
	public String getOnlyShowCodeAndName(Map<String, Object> params) {
		String showNames = null;
		List<Map<String, Object>> list = getCurrentCodeMapList(params);
		// Exactly one item is required; zero or several items yield null, so the caller builds the
		// first-level list instead. The item's code and name must be non-null or toString throws.
		if(list!=null && list.size()==1) {
			Map<String, Object> map = list.get(0);
			String lastCode = map.get("code").toString();
			String lastName = map.get("name").toString();
			showNames = lastCode + " " + lastName;
		}
		return showNames;
	}
	
	/**
     * 根据查询条件获取对应第一级科目编码和名称数据
     * @param params
     * @return
     */
	public List<Map<String, String>> getReportDataByParams(Map<String, Object> params){
		List<Map<String, Object>> codeMapList = new ArrayList<Map<String, Object>>();
		// Without a scheme there are no selected codes and no atom code. The base data lookup then
		// builds no SQL and yields null, and the result is an empty list.
		if (params.get("schmContent") != null) {
			codeMapList = getCurrentCodeMapList(params);
		}
		
		return getFirstCode(codeMapList, getReportAllCodeAndNameDatas(params));
	}

	/**
	 * 获取当前科目编码集合
	 * @param params
	 * @return
	 */
	public List<Map<String, Object>> getCurrentCodeMapList(Map<String, Object> params) {
		List<Map<String, Object>> codeMapList = new ArrayList<Map<String, Object>>();
		if (params.get("schmContent") != null) {
			Map<String, Object> schmContentMap = (Map<String, Object>) params.get("schmContent");
			if (schmContentMap.get("qryItems") != null) {
				// Arrays.asList on a single Object wraps it in a one-element list, so get(0) below
				// is the qryItems value itself, which must be a list of query-group maps.
				List<Object> qryItemsList = Arrays.asList(schmContentMap.get("qryItems"));
				if (qryItemsList != null && qryItemsList.size() > 0) {
					List<Map<String, Object>> qryMapList = (List<Map<String, Object>>) qryItemsList.get(0);
					if (qryMapList != null && qryMapList.size() > 0) {
						Map<String, Object> qryMap = qryMapList.get(0);
						// Only the first query group is read; its items are maps carrying code and
						// name. The result is null when that group has no items key.
						codeMapList = (List<Map<String, Object>>) qryMap.get("items");
					}
				}
			}
		}
		return codeMapList;
	}

	/**
	 * 获取基础数据集合
	 * 
	 * @param params
	 * @return
	 */
	public List<Map<String, Object>> getReportAllCodeAndNameDatas(Map<String, Object> params) {
		// agyCode and acbCode are required: a missing key throws NullPointerException here.
		String agyCode = params.get("agyCode").toString();
		String acbCode = params.get("acbCode").toString();
		String atomCode = null;
		Integer fiscal = null;
		if (null != params.get("fiscal")) {
			try {
				fiscal = Integer.parseInt(params.get("fiscal").toString());
			} catch (Exception e) {
				log.error("getReportAllCodeAndNameDatas", e);
			}
		}

		if (params.get("schmContent") != null) {
			atomCode = getAtomCode(params);
		}

		// A null tenantId becomes "" and a null mofDivCode stays null. getMadSql adds either
		// filter only when StringUtil.isEmpty reports the value as non-empty.
		return getReportDataList(agyCode, acbCode, fiscal, atomCode, params.get("mofDivCode") == null ? null : String.valueOf(params.get("mofDivCode")), StringUtil.nvl(params.get("tenantId"),""));
	}
	
	/**
	 * 获取查询基础数据的sql
	 * 
	 * @param agyCode
	 * @param acbCode
	 * @param fiscal
	 * @param atomCode
	 * @return
	 */
	public String getFirstCodeAndNameStr(String agyCode, String acbCode, Integer fiscal,String atomCode,String mofDivCode, String tenantId) {
		String sql = null;
		// No atom code means no SQL, and callers then receive null data.
		if (!ObjectUtils.isEmpty(atomCode)) {
			MadAtom queryAtom = new MadAtom();
			queryAtom.setAgyCode(agyCode);
			queryAtom.setMofDivCode(mofDivCode);
			queryAtom.setTenantId(tenantId);
			queryAtom.setFiscal(fiscal);
			queryAtom.setAtomCode(atomCode);
			List<MadAtom> atomList = atomService.selectAll(queryAtom);
			// When no atom matches the agency, the lookup is retried with agency code "*" and the
			// other criteria unchanged; queryAtom is mutated for this.
			if (ObjectUtils.isEmpty(atomList)) {
				queryAtom.setAgyCode("*");
				atomList = atomService.selectAll(queryAtom);
			}
			
			if (!ObjectUtils.isEmpty(atomList)) {
				// Only the first match's table is used; the caller's agyCode, not "*", still goes
				// into the agy_code filter.
				MadAtom atom = atomList.get(0);
				String tableName = atom.getAtomTable();
				sql = getMadSql(agyCode, acbCode, fiscal, atomCode, tableName, mofDivCode, tenantId);
			}
		}
		return sql;
	}

	/**
	 * 拼接基础数据查询sql
	 */
	public String getMadSql(String agyCode, String acbCode, Integer fiscal, String atomCode, String tableName, String mofDivCode, String tenantId) {
		String sql = null;
		// Filters are appended as literals: string values pass through escapeSql, and fiscal is
		// appended as a number. For table mad_aco with acbCode "01" and agyCode "001", the
		// conditions become is_enabled=1 and acb_code= '01' and agy_code= '001'.
		if (!ObjectUtils.isEmpty(tableName)) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("select mad_code as \"madCode\",mad_name as \"madName\",mad_code01 as \"madCode01\",mad_fname as \"madFname\" from "
					+ tableName + " where is_enabled=1 ");

			if (fiscal != null) {
				buffer.append(" and fiscal=" + fiscal);
			}
			// Table names are compared upper-cased, so mad_aco and MAD_ACO both match; only this
			// table gets the acb_code filter.
			if (tableName.toUpperCase().equals("MAD_ACO") && !ObjectUtils.isEmpty(acbCode)) {
				buffer.append(" and acb_code= '" + escapeSql(acbCode) + "'");
			}
			// Only MAD_EXT_DATA rows are filtered by atom code.
			if (tableName.toUpperCase().equals("MAD_EXT_DATA")) {
				buffer.append(" and atom_code= '" + escapeSql(atomCode) + "'");
			}
			// Every table except MAD_CURRENCY gets the agency filter when agyCode is non-empty.
			if(!tableName.toUpperCase().equals("MAD_CURRENCY") && !ObjectUtils.isEmpty(agyCode)) {
				buffer.append(" and agy_code= '" + escapeSql(agyCode) + "'");
			}
			if (!StringUtil.isEmpty(mofDivCode)) {
				buffer.append(" and mof_div_code ='" + escapeSql(mofDivCode) + "'");
			}
			if (!StringUtil.isEmpty(tenantId)) {
				buffer.append(" and tenant_id ='" + escapeSql(tenantId) + "'");
			}
			if (buffer != null && buffer.length() > 0) {
				sql = buffer.toString();
			}
		}
		return sql;
	}

	/**
	 * 转义sql字符串字面量中的单引号
	 */
	private static String escapeSql(String value) {
		// Doubles each single quote, e.g. O'K becomes O''K, which is the SQL form for a quote
		// inside a string literal; null is returned as null.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * 获取查询结果集合
	 * @param agyCode
	 * @param acbCode
	 * @param fiscal
	 * @param atomCode
	 * @return
	 */
	public List<Map<String, Object>> getReportDataList(String agyCode, String acbCode, Integer fiscal, String atomCode,String mofDivCode, String tenantId) {
		String sql = getFirstCodeAndNameStr(agyCode, acbCode, fiscal, atomCode,mofDivCode,tenantId);
		// Returns null rather than an empty list when no SQL could be built;
		// getAllSubjectFirstCodeAndName accepts that null.
		if (!ObjectUtils.isEmpty(sql)) {
			return galReportDataDao.getQueryResult(sql);
		}
		return null;
	}

	/**
	 * 获取原子编码
	 * 
	 * @param params
	 * @return
	 */
	public String getAtomCode(Map<String, Object> params) {
		String atomCode = null;
		if (params.get("schmContent") != null) {
			Map<String, Object> schmContentMap = (Map<String, Object>) params.get("schmContent");
			if (schmContentMap.get("qryItems") != null) {
				List<Object> qryItemsList = Arrays.asList(schmContentMap.get("qryItems"));
				if (qryItemsList != null && qryItemsList.size() > 0) {
					List<Map<String, Object>> qryMapList = (List<Map<String, Object>>) qryItemsList.get(0);
					if (qryMapList != null && qryMapList.size() > 0) {
						Map<String, Object> qryMap = qryMapList.get(0);
						// The first query group's itemType serves as the atom code; a missing
						// itemType throws NullPointerException.
						atomCode = qryMap.get("itemType").toString();
					}
				}
			}
		}
		return atomCode;
	}

	/**
	 * 获取第一个科目对应的第一个编码和名称
	 * 
	 * @param codeMapList
	 * @param reportDataList
	 * @return
	 */
	public List<Map<String, String>> getFirstCode(List<Map<String, Object>> codeMapList,
			List<Map<String, Object>> reportDataList) {

		// codeSet records the first-level codes already added, so each appears once, in the order
		// of the selected items. For example, items 100101 and 100102 that share madCode01 1001
		// give a single entry.
		Set<String> codeSet = new HashSet<String>();
		List<Map<String, String>> firstCodeList = new ArrayList<Map<String, String>>();
		Map<String, Map<String, String>> firstSubjectMap = getAllSubjectFirstCodeAndName(reportDataList);
		for (Map<String, Object> codeMap : codeMapList) {
			// codeMapList must not be null, and each item needs a non-null code. Items whose code
			// has no base data row are skipped.
			String code = codeMap.get("code").toString();
			Map<String, String> firstCodeAndName = firstSubjectMap.get(code);
			if (firstCodeAndName != null) {
				String madCode01 = firstCodeAndName.get("code");
				if (!codeSet.contains(madCode01)) {
					firstCodeList.add(firstCodeAndName);
					codeSet.add(madCode01);
				}
			}
		}
		return firstCodeList;
	}

	/**
	 * 获取某个基础数据一个科目代码所有科目对应的第一个编码和名称
	 * 
	 * @param reportDataList
	 * @return
	 */
	public Map<String, Map<String, String>> getAllSubjectFirstCodeAndName(List<Map<String, Object>> reportDataList) {
		Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
		if (reportDataList == null) {
			return map;
		}
		for (Map<String, Object> reportMap : reportDataList) {
			String madCode = (String) reportMap.get("madCode");
			String madCode01 = (String) reportMap.get("madCode01");
			String madFName = (String) reportMap.get("madFname");
			Map<String, String> firstCodeName = new HashMap<String, String>();
			String firstName = "";
			if (!ObjectUtils.isEmpty(madFName)) {
				// Only the part of madFname before the first "/" is kept, e.g. "A/B/C" gives "A";
				// an empty full name gives "".
				firstName = madFName.split("/")[0];
			}
			firstCodeName.put("code", madCode01);
			firstCodeName.put("name", firstName);
			// Keyed by madCode; a later row with the same madCode replaces the earlier one.
			map.put(madCode, firstCodeName);
		}
		return map;
	}

}
