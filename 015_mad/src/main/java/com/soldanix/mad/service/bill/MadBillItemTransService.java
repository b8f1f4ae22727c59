/*
 * Updates the stored bill item rows for one agency and fiscal year. syncAfterIssue indexes the
 * rows by madCode and madId and splits the agency's code rule into level lengths. It fills each
 * affected row's madCodeNN, madIdNN and parentCode from the prefixes of its code. issueToAgy then
 * saves the changed rows by deleting them by madId and batch-inserting them again.
 */
package com.soldanix.mad.service.bill;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadBillItemDao;
import com.soldanix.mad.entity.MadBillItemDO;
import com.soldanix.mad.entity.MadExpeco;
import com.soldanix.mad.service.MadAtomService;
import com.soldanix.pa.license.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Service
@Indexed
public class MadBillItemTransService {

	private static final Logger log = LoggerFactory.getLogger(MadBillItemTransService.class);

	@Autowired private MadBillItemDao madBillItemDao;
	@Autowired MadAtomService atomService;

	/**
	 * 批量下发
	 * 先删除需更新的数据，再批量插入全部数据
	 * @param insertList
	 * @param updateList
	 */
	public void issueToAgy(List<MadBillItemDO> insertList, List<MadBillItemDO> updateList){
		// Updates are done as delete-then-insert: updateList rows are deleted by madId and then
		// appended to the caller's insertList, so insertList must be modifiable and is changed by
		// this call.
		if (!ObjectUtils.isEmpty(updateList)){
			List<String> madIds = updateList.stream().map(MadCommon::getMadId).collect(Collectors.toList());
			madBillItemDao.delByIds(madIds);

			insertList.addAll(updateList);
		}
		if (!ObjectUtils.isEmpty(insertList)){
			madBillItemDao.batchInsert(insertList);
		}
	}

	/**
	 * 下发后同步各级的madCode、madId字段
	 * @param affectIdList
	 * @param agyCode
	 * @param fiscal
	 */
	public void syncAfterIssue(List<String> affectIdList, String agyCode, Integer fiscal) {
		List<MadBillItemDO> updateList = new ArrayList<>();
		// 获取该单位的所有数据
		List<MadBillItemDO> allAgyData = getAllDataByFiscalAgy(fiscal, agyCode);
		// Collectors.toMap throws IllegalStateException on a duplicate key, so madCode and madId
		// must each be unique within the agency's rows.
		if (!ObjectUtils.isEmpty(allAgyData)) {
			// 将数据保存成Map，key为编码
			Map<String, MadBillItemDO> codeMap = allAgyData.stream().collect(Collectors.toMap(MadBillItemDO::getMadCode, MadBillItemDO -> MadBillItemDO));
			// 将数据保存成Map，key为id
			Map<String, MadBillItemDO> idMap = allAgyData.stream().collect(Collectors.toMap(MadBillItemDO::getMadId, MadBillItemDO -> MadBillItemDO));

			// 获取编码规则
			String codeRule = getCodeRule(agyCode, fiscal);

			// With a blank rule no row is changed and the final issueToAgy call writes nothing;
			// e.g. "2-2-3" splits into levels of 2, 2 and 3 characters.
			if (StringUtil.isNotEmpty(codeRule)) {
				// 按级次拆分编码规则
				String[] split = codeRule.trim().split("-");

				for (String id : affectIdList) {  // 下发的明细id
					// Each affected id must be a madId of this agency's rows; the row is changed
					// in place, and the same object is held in codeMap and idMap.
					MadBillItemDO madBillItemDO = idMap.get(id);
					// 给各级的编码和id赋值
					setMadCodesAndMadIds(madBillItemDO, codeMap, split);
					updateList.add(madBillItemDO);
				}
			}
		}
		// A fresh ArrayList is passed because issueToAgy appends the update rows to its insert
		// list.
		issueToAgy(new ArrayList<>(), updateList);
	}

	private List<MadBillItemDO> getAllDataByFiscalAgy(Integer fiscal, String agyCode) {
		MadBillItemDO madBillItemDO = new MadBillItemDO();
		madBillItemDO.setFiscal(fiscal);
		madBillItemDO.setAgyCode(agyCode);
		List<MadBillItemDO> madBillItemDOS = madBillItemDao.select(madBillItemDO);
		return madBillItemDOS;
	}

	/**
	 * Reads the code rule of the EXPECO atom for this agency and year; syncAfterIssue expects it
	 * as dash-separated level lengths.
	 */
	private String getCodeRule(String agyCode, Integer fiscal) {
		MadExpeco madExpeco = new MadExpeco();
		madExpeco.setAtomCode("EXPECO");
		madExpeco.setFiscal(fiscal);
		madExpeco.setAgyCode(agyCode);
		String codeRule = atomService.getCodeRule(madExpeco);
		return codeRule;
	}

	/**
	 * 给各级的编码,id和上级编码赋值
	 * @param madBillItemDO
	 * @param codeMap
	 * @param split
	 */
	private void setMadCodesAndMadIds(MadBillItemDO madBillItemDO, Map<String, MadBillItemDO> codeMap, String[] split) {
		// Walks the levels with a running length: for rule 2-2-3 and madCode "0101", level 1 ends
		// at 2, giving madCode01 "01" and madId01 of row "01"; level 2 ends at 4, equal to the
		// code length, so parLen becomes 2; level 3 ends at 7 and is skipped. parentCode becomes
		// "01".
		int parLen = 0;
		int currentLen = 0;
		for (int i = 0; i < split.length; i++) {
			currentLen += Integer.parseInt(split[i]);
			if (madBillItemDO.getMadCode().length() >= currentLen){ // 下发的数据是否包含当前级次
				if (madBillItemDO.getMadCode().length() == currentLen) { // 是否为当前级次
					parLen = currentLen - Integer.parseInt(split[i]); //上级次的长度
				}

				String codeAttrName = String.format("madCode%02d", (i + 1)); // 拼接属性名 madCode01等
				String idAttrName = String.format("madId%02d", (i + 1)); //拼接属性名 madId01等
				// 取当前级次的编码
				String substring = madBillItemDO.getMadCode().substring(0, currentLen);
				try {
					// 给entity的对应属性赋值
					BeanUtils.setProperty(madBillItemDO, codeAttrName, substring); // 给相应属性赋值，如madCode01等
					BeanUtils.setProperty(madBillItemDO, idAttrName, codeMap.get(substring).getMadId()); // 给相应属性赋值，如madId01等
				} catch (Exception e) {
					log.error("setMadCodesAndMadIds", e);
				}
			}
		}
		// parLen stays 0 for a first-level code such as "01", so parentCode is left unchanged.
		if (parLen != 0) {
			// 赋值上级编码
			madBillItemDO.setParentCode(madBillItemDO.getMadCode().substring(0, parLen));
		}
	}


}
