/*
 * Builds one agency's cached element data as a map keyed by atom code. Each acitem row from
 * MadAcItemDao is sent to the service for its atom, or to commonService for all others. Fixed keys
 * RELATION_CODE, INFUNC, CATEGORY, CASHFLOW, ACARECO and ACO are then added. The whole map is
 * cached per agency, fiscal year and division, and the ACO part comes from AcoCacheInfo.
 */
package com.soldanix.mad.service.cache;

import cn.hutool.core.util.ObjectUtil;

import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.dao.MadAcItemDao;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadDepartment;
import com.soldanix.mad.entity.MadProjectRelkey;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.PtyEntity;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.soldanix.mad.api.IAgencyInfoService;
import org.soldanix.mad.api.IMadAcarecoService;
import org.soldanix.mad.api.IMadCashflowService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadCurrentService;
import org.soldanix.mad.api.IMadDepproService;
import org.soldanix.mad.api.IMadEmployeeService;
import org.soldanix.mad.api.IMadInFuncService;
import org.soldanix.mad.api.IMadProjectService;
import org.soldanix.mad.api.IMadSetModeService;
import org.soldanix.mad.api.IMadSubtuService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Service("acitemForAgy")
@Indexed
public class AcitemCacheInfo implements IAgencyInfoService.IAgencyEleInfo {

	private static final Logger log = LoggerFactory.getLogger(AcitemCacheInfo.class);

	@Autowired private IMadCommonService commonService;
	@Autowired private MadAcItemDao acitemDao;
	@Autowired private AcoCacheInfo acoCacheInfo;
	@Autowired private IMadEmployeeService emplyeeService;
	@Autowired private IMadCashflowService cashflowService;
	@Autowired private IMadAcarecoService acarecoService;
	@Autowired private IMadDepproService depproService;
	@Autowired private IMadProjectService projectService;
	@Autowired private IMadSetModeService setmodeService;
	@Autowired private IMadInFuncService inFuncService;
	@Autowired private IMadCurrentService currentService;
	@Autowired private IMadSubtuService madSubtuService;

	@Override
	@Desc("mad")
	@Cacheable(value = "mad_cache", cacheResolver = "tenantCacheResolver", key = "caches[0].name + '-' + 'acitemCacheInfo'+'_'+#cond['agyCode']+'_'+#cond['fiscal']+'_'+#cond['mofDivCode']")
	public Map agyInfo(Map cond) {
		// A ConcurrentHashMap is needed because the parallel stream below writes to it from
		// several threads; it rejects null values, so a service returning null fails at put.
		Map result = new ConcurrentHashMap();
		List<Map> acitems = acitemDao.selectAgyCacheInfo(cond);
		//此地方确保acitems里面有 mad_department
		acitems = checkDepartment(acitems);
		// Rows with an empty atomTable or null atomCode are skipped, and so are rows the MadUtils
		// filter rejects.
		acitems.parallelStream().forEach(acitem -> {
			// 非空判断，并过滤预置的非要素项
			if (ObjectUtils.isEmpty(acitem.get("atomTable")) || acitem.get("atomCode") == null
					|| !MadUtils.filterPresetNonAcitemAtom(acitem.get("atomCode").toString())) {
				return;
			}
			String atomTable = (String)acitem.get("atomTable");
			String atomCode = (String)acitem.get("atomCode");
			// Each row gets its own copy of cond, so per-row keys never leak into cond or into
			// other threads.
			Map params = new HashMap();
			params.putAll(cond);
			params.remove("creator");
			params.put("table", atomTable);
			params.put("atomCode", acitem.get("atomCode"));
			params.put("comments", acitem.get("comments"));
			params.put("mofDivCode", acitem.get("mofDivCode"));
			// E.g. atomTable "A_B" yields url "/mad/a-b".
			String url = atomTable.replaceAll("_", "-");
			url = "/mad/" + url.toLowerCase();
			params.put("url",url);
			// 按要素分开查询缓存信息
			try {
				// Any failure for one row, including a null value at put, is logged and that row's
				// entries are left out; other rows still proceed.
				if ("EMPLOYEE".equals(atomCode)) {
					result.put(atomCode, emplyeeService.agyCacheInfo(params));
				} else if ("PROJECT".equals(atomCode)) {
					result.put(atomCode, projectService.agyCacheInfo(params));
				} else if ("DEPPRO".equals(atomCode)) {
					result.put(atomCode, depproService.agyCacheInfo(params));
				} else if ("SETMODE".equals(atomCode)) {
					result.put(atomCode, setmodeService.agyCacheInfo(params));
				} else if ("CURRENT".equals(atomCode)) {
					result.put(atomCode, currentService.agyCacheInfo(params));
				} else if ("SUBTU".equals(atomCode)) {
					result.put(atomCode, madSubtuService.agyCacheInfo(params));
				} else {
					result.put(atomCode, commonService.agyCacheInfo(params));
				}

				//将项目多关键字关联码缓存
				result.put("RELATION_CODE", getMadProjectRelkey(params));

			} catch (Exception e1) {
				log.error("*** 单位缓存 **** AcitemCacheInfo **** agyInfo 报错", e1);
			}
		});

		// INFUNC and CATEGORY share one try, so if INFUNC fails CATEGORY is not read; the three
		// puts after it are outside any try, so their failures reach the caller.
		try {
			result.put("INFUNC", inFuncService.agyCacheInfo(cond));
			//将项目分类缓存
			result.put("CATEGORY", projectService.categoryAgyCacheInfo(cond));
		} catch (Exception e) {
			log.error("*** 单位缓存 **** AcitemCacheInfo，INFUNC，CATEGORY 读取异常 **** agyInfo 报错", e);
		}

		result.put("CASHFLOW", cashflowService.agyCacheInfo(cond));
		result.put("ACARECO", acarecoService.agyCacheInfo(cond));
		// Called through the injected bean, so AcoCacheInfo's own @Cacheable applies to this call.
		result.put("ACO", acoCacheInfo.agyInfo(cond));
		return result;
	}

	/**
	 * 获取单位级的项目多关键字关联码
	 * @param params
	 * @return
	 */
	private List<Map> getMadProjectRelkey(Map params) {
		// A missing fiscal becomes the text "null" and parseInt throws NumberFormatException,
		// which agyInfo's per-row try catches and logs.
		Integer fiscal = Integer.parseInt((String.valueOf(params.get("fiscal"))));
		String agyCode = String.valueOf(params.get("agyCode"));
		// A missing division is sent to the query as an empty string rather than null.
		String mofDivCode = ObjectUtil.isNotNull(params.get("mofDivCode"))?String.valueOf(params.get("mofDivCode")):"";
		if (fiscal == null || StringUtil.isEmpty(agyCode)){
			log.error("查询单位级缓存项目关联码，年度或单位为空。返回空集合。fiscal="+fiscal+",agyCode="+agyCode);
			return new ArrayList<>();
		}else{
			MadProjectRelkey madProjectRelkey = new MadProjectRelkey();
			madProjectRelkey.setFiscal(fiscal);
			madProjectRelkey.setAgyCode(agyCode);
			madProjectRelkey.setMofDivCode(mofDivCode);
			List<MadProjectRelkey> projectRelKeyList = projectService.getProjectRelKeys(madProjectRelkey);
			List<Map> list = new ArrayList<>();
			// Each relation key becomes a level-1 enabled leaf node with no parent and an empty
			// name, keeping only its id and code.
			for (MadProjectRelkey projectRelkey : projectRelKeyList) {
				Map map = new HashMap();
				map.put("id",projectRelkey.getRelkeyId());
				map.put("code",projectRelkey.getRelkeyCode());
				map.put("name","");
				map.put("fname","");
				map.put("isEnabled",1);
				map.put("isLeaf",1);
				map.put("levelNo",1);
				map.put("pcode",null);
				map.put("pid",null);
				list.add(map);
			}
			return list;
		}
	}

	/**
	 * 确保acitems中包含部门要素，没有则补上
	 * @param acitems
	 * @return
	 */
	private List<Map> checkDepartment(List<Map> acitems) {
		// The department row is appended only when no row has the department table, so it appears
		// at most once; it carries no comments or mofDivCode, so those params are null for it.
		String departmentTable = PtyEntity.table(MadDepartment.class);
		String departmentAtomCode = MadAtom.atomCode(departmentTable);
		boolean exists = acitems.stream().anyMatch(map -> departmentTable.equals(map.get("atomTable")));
		if (!exists){
			Map departmentMap = new HashMap();
			departmentMap.put("atomTable",departmentTable);
			departmentMap.put("atomCode",departmentAtomCode);
			acitems.add(departmentMap);
		}
		return acitems;
	}
}
