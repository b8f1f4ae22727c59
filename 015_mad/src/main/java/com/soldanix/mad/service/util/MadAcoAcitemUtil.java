/*
 * Builds and runs queries that fetch the default-value rows of the auxiliary items tied to a
 * chosen set of system accounting codes. getAcitemDefaultValBySysAco loads the account-item links
 * for one agency and year and keeps those that have a default code and belong to the selected
 * accounts. getAcitemTypeCode then splits their type codes into external ones (prefix ACITEM) and
 * ordinary ones. getAcitemCommonSql turns each ordinary type into a select on its own mad_ table
 * and each external type into a select on mad_ext_data, and MadCommonDao runs the whole list.
 * Every select returns the same columns, so the rows can be merged, and table, atomCode and
 * acitemCode tell their source apart.
 */
package com.soldanix.mad.service.util;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadAcoAcitemDao;
import com.soldanix.mad.dao.MadCommonDao;
import com.soldanix.mad.dto.MadCommonDto;
import com.soldanix.mad.entity.MadAcItem;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadAcoAcitem;
import com.soldanix.mad.qo.MadAcitemQO;
import com.soldanix.mad.vo.acitem.MadAcItemVO;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAcitemService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Service
@Indexed
public class MadAcoAcitemUtil {

	@Autowired
	private MadAcoAcitemDao acoAcitemDao;
	@Autowired
	private IMadAcitemService madAcitemService;
	@Autowired
	private MadCommonDao commonDao;

	/**
	 * Returns an empty list when no link has a default code for a selected account or when no SQL
	 * could be built. agyCodes, when not empty, limits the returned rows to those agencies.
	 */
	public List<MadCommonDto> getAcitemDefaultValBySysAco(String agyCode, Integer fiscal, String acsCode, List<String> agyCodes, List<MadAco> selectedSysAcos, String mofDivCode, String tenantId) {
		MadAcoAcitem queryAcitem = new MadAcoAcitem();
		queryAcitem.setAgyCode(agyCode);
		queryAcitem.setMofDivCode(mofDivCode);
		queryAcitem.setTenantId(tenantId);
		queryAcitem.setFiscal(fiscal);
		queryAcitem.setAcsCode(acsCode);
		List<String> acoCodes = selectedSysAcos.stream().map(MadCommon::getMadCode).collect(Collectors.toList());

		List<MadAcoAcitem> acitemAllList = acoAcitemDao.select(queryAcitem);
		/*筛选有默认值且会计科目在系统会计科目里的会计科目辅助项目*/
		Predicate<MadAcoAcitem> pre = acoAcitem -> !ObjectUtils.isEmpty(acoAcitem.getDefaultCode()) && acoCodes.contains(acoAcitem.getAcoCode());
		// A link whose account is not among selectedSysAcos is dropped even if it has a default
		// code.
		List<MadAcoAcitem> acitemList = acitemAllList.stream().filter(pre).collect(Collectors.toList());

		if (!CollectionUtils.isEmpty(acitemList)) {
			List<MadCommonDto> dataList = null;
			/*acitemsMap中放两个List：extAcitemCodes与acitemCodes*/
			Map<String, List<String>> acitemsMap = getAcitemTypeCode(acitemList);
			List<String> sqls = getAcitemCommonSql(queryAcitem.getFiscal(), queryAcitem.getAgyCode(), agyCodes, acitemsMap, queryAcitem.getMofDivCode(), queryAcitem.getTenantId());
			if (!CollectionUtils.isEmpty(sqls)) {
				dataList = commonDao.selectCommonData(sqls);
			} else {
				dataList = new ArrayList<MadCommonDto>();
			}
			return dataList;
		}
		return new ArrayList<MadCommonDto>();
	}

	/**
	 * Removes duplicates and keeps the order in which codes first appear. A map without an
	 * "agyCode" entry adds null once.
	 */
	public List<String> map2AgyCodes(List<Map<String,String>> agyAcbCodeList) {
		List<String> agyCodes = new ArrayList<>();
		for (Map<String,String> map : agyAcbCodeList) {
			String agyCode = map.get("agyCode");
			if (!agyCodes.contains(agyCode)) {
				agyCodes.add(agyCode);
			}
		}
		return agyCodes;
	}

	/**
	 * 获取辅助项目类别编码
	 */
	private Map<String, List<String>> getAcitemTypeCode(List<MadAcoAcitem> acitemList) {
		Map<String, List<String>> map = new HashMap<>();
		List<String> extAcitemCodes = new ArrayList<>();    // 外挂的辅助项目类别编码
		List<String> acitemCodes = new ArrayList<>();       // 一般的辅助项目类别编码
		// Type codes that are null are skipped. The ACITEM prefix check is case-sensitive, and
		// each list keeps first-seen order without repeats.
		for (MadAcoAcitem acitem : acitemList) {
			String acitemTypeCode = acitem.getAcitemTypeCode();
			if (acitemTypeCode != null) {
				if (acitemTypeCode.startsWith("ACITEM")) {

					if (!extAcitemCodes.contains(acitemTypeCode)) {

						extAcitemCodes.add(acitemTypeCode);
					}
				} else {    // 一般辅助项目
					if (!acitemCodes.contains(acitemTypeCode)) {
						acitemCodes.add(acitemTypeCode);
					}
				}
			}
		}
		map.put("extAcitemCodes", extAcitemCodes);
		map.put("acitemCodes", acitemCodes);
		return map;
	}

	private List<MadAcItemVO> getAcitemList(Integer fiscal, String agyCode, List<String> acitemCodes, String mofDivCode, String tenantId) {
		// tenantId is accepted but not set on the query object.
		MadAcitemQO qo = new MadAcitemQO(null, null, acitemCodes);
		qo.setAgyCode(agyCode);
		qo.setFiscal(fiscal);
		qo.setMofDivCode(mofDivCode);
		List<MadAcItemVO> acitemList = madAcitemService.selectByQo(qo);
		return acitemList;
	}

	/**
	 * 获取辅助项目及外挂辅助项目的公共sql
	 */
	private List<String> getAcitemCommonSql(Integer fiscal, String agyCode, List<String> agyCodes, Map<String, List<String>> acitemMap, String mofDivCode, String tenantId) {

		List<String> extAcitemCodes = acitemMap.get("extAcitemCodes");
		List<MadAcItemVO> extAcitemAtomCodes = null;    // 外挂辅助项目的原子项目code
		// 外挂的辅助项目
		if (!CollectionUtils.isEmpty(extAcitemCodes)) {
			// External types have no table of their own, so each is mapped to its atom code
			// through the item service before any SQL is built.
			extAcitemAtomCodes = getAcitemList(fiscal, agyCode, extAcitemCodes, mofDivCode, tenantId);
		} else {
			extAcitemAtomCodes = new ArrayList<MadAcItemVO>();
		}

		Map<String, String> atomMap = null;
		if (!CollectionUtils.isEmpty(extAcitemAtomCodes)) {
			// Rows without an atom code are dropped; for a repeated acitem code the first row is kept.
			atomMap = extAcitemAtomCodes.stream().filter(a -> a.getAtomCode() != null).collect(Collectors.toMap(MadAcItem::getAcitemCode, a -> a.getAtomCode(), (first, second) -> first));
		}

		List<String> acitemCodes = acitemMap.get("acitemCodes");

		/* 查询辅助项目数据的公共字段 */
		String startSQL = "select fiscal,agy_code as \"agyCode\",mad_code as \"madCode\",mad_code01 " +
				"as \"madCode01\",mad_name as \"madName\",parent_code as \"parentCode\",is_leaf as \"isLeaf\"," +
				"mad_fname as \"madFname\",is_enabled as \"isEnabled\" ";
		// Rows whose agency code is '*' are always excluded. Division and tenant filters are added
		// only when those values are not empty, and quotes in them are doubled.
		String whereSQL = " where fiscal=" + fiscal + " and agy_code<>'*' ";
		if (StringUtil.isNotEmpty(mofDivCode)) {
			whereSQL += " and mof_div_code='" + escapeSql(mofDivCode) + "'";
		}
		if (StringUtil.isNotEmpty(tenantId)) {
			whereSQL += " and tenant_id='" + escapeSql(tenantId) + "'";
		}
		/* 限定查询的单位范围 */
		String agyWhereSQL = "";
		if (!CollectionUtils.isEmpty(agyCodes)) {
			agyWhereSQL = " and agy_code in " + getAgyInWhere(agyCodes);
		}

		List<String> sqlList = new ArrayList<String>();
		if (!CollectionUtils.isEmpty(acitemCodes)) {

			// 查询默认辅助项目
			for (int i = 0; i < acitemCodes.size(); i++) {
				String acitemCode = acitemCodes.get(i);
				// The code becomes part of the table name and cannot be quoted, so codes with any
				// character other than letters, digits or underscore are skipped without a query.
				if (!isSqlIdentifier(acitemCode)) {
					continue;
				}

				StringBuffer buffer = new StringBuffer();
				buffer.append(startSQL);
				// For code "Dept" the query reads from mad_Dept while the table column holds
				// 'mad_dept'. atomCode is null so these rows can be told apart from external ones.
				buffer.append(",\'mad_" + acitemCode.toLowerCase() + "\' as \"table\",null as \"atomCode\",\'" + escapeSql(acitemCode) + "\' as \"acitemCode\" ");
				buffer.append("from ");
				buffer.append("mad_" + acitemCode);
				buffer.append(whereSQL);
				if (!ObjectUtils.isEmpty(agyWhereSQL)) {
					buffer.append(agyWhereSQL);
				}
				sqlList.add(buffer.toString());
			}
		}

		if (!CollectionUtils.isEmpty(extAcitemCodes) && !CollectionUtils.isEmpty(atomMap)) {
			// 查询外挂辅助项目的默认辅助项目
			for (int i = 0; i < extAcitemCodes.size(); i++) {

				String acitemCode = extAcitemCodes.get(i);
				String atomCode = atomMap.get(acitemCode);
				// An external type with no atom code in atomMap produces no query.
				if (!ObjectUtils.isEmpty(atomCode)) {

					StringBuffer buffer = new StringBuffer();
					buffer.append(startSQL);
					buffer.append(",\'mad_ext_data\' as \"table\",\'" + escapeSql(atomCode) + "\' as \"atomCode\",\'" + escapeSql(acitemCode) + "\' as \"acitemCode\" ");
					buffer.append("from ");
					buffer.append("mad_ext_data");
					buffer.append(whereSQL);
					// All external items share one table, so atom_code is what limits the rows to
					// this item.
					buffer.append(" and atom_code=\'" + escapeSql(atomCode) + "\'");
					if (!ObjectUtils.isEmpty(agyWhereSQL)) {
						buffer.append(agyWhereSQL);
					}
					sqlList.add(buffer.toString());
				}
			}
		}
		return sqlList;
	}

	/**
	 * 构造单位查询条件
	 */
	private String getAgyInWhere(List<String> agyCodeList) {
		// Example: ["A", "B'C"] builds "('A'," and then "('A','B''C", and the closing quote and
		// bracket give "('A','B''C')". An empty or null list returns null, but the only caller
		// passes a non-empty list.
		String agyCodes = null;
		if (!CollectionUtils.isEmpty(agyCodeList)) {
			agyCodes = "(";
			for (int i = 0; i < agyCodeList.size(); i++) {
				String agyCode = escapeSql(agyCodeList.get(i));
				if (i == agyCodeList.size() - 1) {
					agyCodes += "\'" + agyCode;
				} else {
					agyCodes += "\'" + agyCode + "\',";
				}
			}
			agyCodes += "\')";
		}
		return agyCodes;
	}

	/**
	 * 转义SQL字符串字面量中的单引号
	 */
	private String escapeSql(String value) {
		// Doubles every single quote, so "a'b" becomes "a''b" inside a quoted SQL literal; null
		// stays null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 判断编码能否作为表名的一部分（仅字母、数字、下划线）
	 */
	private boolean isSqlIdentifier(String value) {
		// Null and empty strings fail, because the pattern needs at least one character.
		return value != null && value.matches("[A-Za-z0-9_]+");
	}
}
