/*
 * Saves issued setmode records for an agency, then fills in each affected record's per-level code
 * and id columns and its parent link. issueToAgy writes inserts and updates in one transaction,
 * and treats each update as a delete followed by a reinsert. syncAfterIssue runs afterwards on
 * another thread. It loads every row for the fiscal year, agency, division and tenant, and indexes
 * them by code and by id. It then splits the agency's code rule into level lengths and passes each
 * affected record through setMadCodesAndMadIds. All changes go to the database in one batch
 * update, and any failure is logged rather than thrown.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadSetmodeDao;
import com.soldanix.mad.entity.MadSetmode;
import com.soldanix.pa.license.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
@Indexed
public class MadSetmodeTransService {

	private static final Logger log = LoggerFactory
			.getLogger(MadSetmodeTransService.class);

	@Autowired
	MadSetmodeDao madSetmodeDao;

	@Autowired
	MadAtomService atomService;

	/**
	 * Update rows are written by deleting their ids and then appending them to insertList, so a
	 * single insertBatch stores both new and changed rows. The caller's insertList therefore grows
	 * in place. Because the method is transactional, the delete and the insert commit or roll back
	 * together.
	 */
	@Transactional
	public void issueToAgy(List<MadSetmode> insertList, List<MadSetmode> updateList) {
		if (!CollectionUtils.isEmpty(updateList)) {
			List<String> ids = updateList.stream()
					.map(MadCommon::getMadId)
					.collect(Collectors.toList());
			// The delete must come first, so that the reinserted rows do not collide with the
			// existing rows that have the same ids.
			madSetmodeDao.delByIds(ids);
			insertList.addAll(updateList);
		}
		if (!CollectionUtils.isEmpty(insertList)) {
			madSetmodeDao.insertBatch(insertList);
		}
	}

	/**
	 * Called through the Spring proxy, this method runs on a separate thread. Every exception is
	 * caught and logged inside it, so callers never see a failure.
	 */
	@Async
	public void syncAfterIssue(List<String> affectIdList, String agyCode, Integer fiscal, String mofDivCode,
			String tenantId) {
		try {
			List<MadSetmode> updateList = new ArrayList<>();
			List<MadSetmode> allAgyData = getAllDataByFiscalAgy(fiscal, agyCode, mofDivCode, tenantId);
			if (!CollectionUtils.isEmpty(allAgyData)) {
				// Collectors.toMap throws IllegalStateException on a duplicate key. Duplicate
				// codes or ids in the loaded rows therefore end the run in the catch block below,
				// and nothing is updated.
				Map<String, MadSetmode> codeMap = allAgyData.stream().collect(Collectors.toMap(MadCommon::getMadCode, MadSetmode -> MadSetmode));
				Map<String, MadSetmode> idMap = allAgyData.stream().collect(Collectors.toMap(MadCommon::getMadId, MadSetmode -> MadSetmode));
				String codeRule = getCodeRule(agyCode, fiscal);
				// An empty or missing code rule leaves updateList empty, so no update is written.
				if (StringUtil.isNotEmpty(codeRule)) {
					// A rule such as "3-2-2" yields the per-level lengths ["3","2","2"]. The
					// cumulative prefix lengths are then 3, 5 and 7.
					String[] split = codeRule.trim().split("-");
					//将1-10级字段更新下
					for (String id : affectIdList) {
						MadSetmode madSetmode = idMap.get(id);
						setMadCodesAndMadIds(madSetmode, codeMap, split);
						updateList.add(madSetmode);
					}
				}
			}
			//最后 批量更新 madCode madId
			if (!CollectionUtils.isEmpty(updateList)) {
				madSetmodeDao.batchUpdateCodesIdsById(updateList);
			}
		} catch (Exception e) {
			// The log records the agency, the fiscal year and the affected ids, so a failed run
			// can be traced to its records.
			log.error("更新部门预算经济分类id1-10和code1-10以及parentCode parentId 出错，单位："+
					agyCode+"年度："+fiscal+"。id 集合["+String.join(",",affectIdList)+"]",e);
		}
	}

	/**
	 * 按编码规则填充各级 madCodeXX/madIdXX 及 parentCode/parentId
	 * @param madSetmode 待填充的数据
	 * @param codeMap 编码到数据的映射
	 * @param split 编码规则各级长度
	 */
	private void setMadCodesAndMadIds(MadSetmode madSetmode,
			Map<String, MadSetmode> codeMap, String[] split) {
		// parLen stays 0 when the code ends at the first level or at no level boundary, and in
		// that case no parent is set. Example: with rule 3-2-2 and code "10102", the levels reach
		// 3 and then 5. madCode01 becomes "101" and madCode02 becomes "10102". At 5 the length
		// matches, so parLen = 3. Level 3 (length 7) is skipped, and the parent code is "101".
		int parLen = 0,currentLen = 0;
		Integer subLen;
		String codeAttrName ,idAttrName;
		String substring;
		for (int i = 0; i <split.length ; i++) {
			// A non-numeric rule segment throws NumberFormatException here. It is not caught in
			// this method, so it reaches syncAfterIssue's catch block.
			subLen = Integer.parseInt(split[i]); ;
			currentLen  += subLen;
			// Levels deeper than the code's length are skipped, so their madCodeNN and madIdNN
			// columns keep whatever values they already had.
			if (madSetmode.getMadCode().length() >=currentLen) {
				if (madSetmode.getMadCode().length() == currentLen) {
					//末级code 则找到当前树结构parentCode
					parLen = currentLen-subLen;
				}
				// Property names come out as madCode01 through madCodeNN. BeanUtils sets them by
				// reflection, so the entity needs a writable property for every level the rule
				// defines.
				codeAttrName = String.format("madCode%02d", i + 1);
				idAttrName = String.format("madId%02d", i + 1);
				substring = madSetmode.getMadCode().substring(0, currentLen);
				try {
					BeanUtils.setProperty(madSetmode, codeAttrName, substring);
					// With no record for this prefix, the id is cleared.
					MadSetmode ancestor = codeMap.get(substring);
					BeanUtils.setProperty(madSetmode, idAttrName, ancestor == null ? null : ancestor.getMadId());
				} catch (Exception e) {
					// A failed property write is logged and the loop carries on with the next
					// level.
					log.error("setMadCodesAndMadIds", e);
				}
			}
		}
		//有父级id的设置
		if(parLen!=0){
			madSetmode.setParentCode(madSetmode.getMadCode().substring(0, parLen));
			// A missing parent record leaves the parent id empty, and the sync goes on.
			MadSetmode parent = codeMap.get(madSetmode.getParentCode());
			madSetmode.setParentId(parent == null ? null : parent.getMadId());
		}
	}

	/**
	 * 根据单位编码和年度获取编码规则
	 */
	private String getCodeRule(String agyCode, Integer fiscal) {
		// The rule is looked up under the "SETMODE" atom code for the agency and fiscal year only.
		// Division and tenant are not part of this lookup.
		MadSetmode madSetmode = new MadSetmode();
		madSetmode.setAtomCode("SETMODE");
		madSetmode.setFiscal(fiscal);
		madSetmode.setAgyCode(agyCode);
		return atomService.getCodeRule(madSetmode);
	}

	private List<MadSetmode> getAllDataByFiscalAgy(Integer fiscal, String agyCode, String mofDivCode, String tenantId) {
		MadSetmode madSetmode = new MadSetmode();
		madSetmode.setAgyCode(agyCode);
		madSetmode.setMofDivCode(mofDivCode);
		madSetmode.setTenantId(tenantId);
		madSetmode.setFiscal(fiscal);
		// This is a query by example on the four fields set above. The result is the full set used
		// to resolve ancestor codes and ids.
		List<MadSetmode> madSetmodes = madSetmodeDao.select(madSetmode);
		return madSetmodes;
	}


}
