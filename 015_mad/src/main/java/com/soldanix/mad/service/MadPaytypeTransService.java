/*
 * Writes issued payment-type rows for one unit and then rebuilds their hierarchy fields.
 * issueToAgy runs in one transaction and replaces updated rows by delete and reinsert.
 * syncAfterIssue, marked @Async, reloads the unit's rows for the year and splits the unit's code
 * rule into segment lengths. For each affected id it fills the per-level madCodeNN and madIdNN
 * properties and the parent code and id. Errors in the sync are logged and not rethrown.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadPaytypeDao;
import com.soldanix.mad.entity.MadPaytype;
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
public class MadPaytypeTransService {
	private static final Logger log = LoggerFactory.getLogger(MadPaytypeTransService.class);
	
	@Autowired
	MadPaytypeDao madPaytypeDao;
	@Autowired
	MadAtomService atomService;

	@Transactional
	public void issueToAgy(List<MadPaytype> insertList, List<MadPaytype> updateList) {
		// An update is done as delete by madId followed by reinsert: the update rows are appended
		// to the caller's insertList, so that list grows.
		if(!CollectionUtils.isEmpty(updateList)){
			List<String> ids = updateList.stream().map(MadCommon::getMadId).collect(Collectors.toList());
			madPaytypeDao.delByIds(ids);
			insertList.addAll(updateList);
		}
		if(!CollectionUtils.isEmpty(insertList)){
			madPaytypeDao.insertBatch(insertList);
		}
	}

	/**
	 * 单位下发后同步数据 下发后，对支付方式id01-id10和code01-code10字段赋值，以及parentCode和parentId赋值
	 * @param affectIdList
	 * @param agyCode
	 * @param fiscal
	 */
	@Async
	public void syncAfterIssue(List<String> affectIdList, String agyCode, Integer fiscal) {
		try {
			List<MadPaytype> updateList = new ArrayList<>();
			List<MadPaytype> allAgyData = getAllDataByFiscalAgy(fiscal, agyCode);
			if(!CollectionUtils.isEmpty(allAgyData)){
				// If two rows share a madCode, the one whose id is among the affected ids wins;
				// otherwise the first one stays.
				Map<String, MadPaytype> codeMap = allAgyData.stream().collect(Collectors.toMap(MadPaytype::getMadCode, paytype -> paytype,
						(a, b) -> affectIdList.contains(b.getMadId()) ? b : a));
				Map<String, MadPaytype> idMap = allAgyData.stream().collect(Collectors.toMap(MadPaytype::getMadId, paytype -> paytype));
				String codeRule = getCodeRule(agyCode, fiscal);
				// With no code rule, no levels can be derived and nothing is updated.
				if(StringUtil.isNotEmpty(codeRule)){
					String[] split =codeRule.trim().split("-");
					for (String id : affectIdList) {
						MadPaytype madPaytype = idMap.get(id);
						setMadCodesAndMadIds(madPaytype, codeMap, split);
						updateList.add(madPaytype);
					}
				}
			}

			if(!CollectionUtils.isEmpty(updateList)){
				madPaytypeDao.batchUpdateCodesIdsById(updateList);
			}
		} catch (Exception e) {
			log.error("更新资金性质id1-10和code1-10以及parentCode parentId 出错，单位："+agyCode+"年度："+fiscal+"。id 集合["+ String.join(",",affectIdList)+"]",e);
		}
	}

	private void setMadCodesAndMadIds(MadPaytype madPaytype, Map<String, MadPaytype> codeMap, String[] split) {
		int parLen = 0;
		int currentLen = 0;
		// Segments add up to prefix lengths. With rule "2-2-2" and madCode "0102": level 1 sets
		// madCode01="01" and madId01 to the id of "01". Level 2 reaches length 4, equal to the
		// code length, so parLen=2 and madCode02="0102". Level 3 (length 6) is skipped. The parent
		// becomes "01".
		for(int i = 0;i<split.length;i++){
			currentLen += Integer.parseInt(split[i]);
			if(madPaytype.getMadCode().length() >= currentLen){
				if(madPaytype.getMadCode().length() == currentLen){
					parLen =  currentLen - Integer.parseInt(split[i]);
				}
				String codeAttrName = String.format("madCode%02d", i + 1);
				String idAttrName = String.format("madId%02d", i + 1);
				String substring = madPaytype.getMadCode().substring(0, currentLen);
				try {
					BeanUtils.setProperty(madPaytype,codeAttrName, substring);
					BeanUtils.setProperty(madPaytype, idAttrName, codeMap.get(substring).getMadId());
				} catch (Exception e) {
					// A failure on one level is printed and the loop goes on with the next level.
					e.printStackTrace();
				}

			}
		}
		// A top-level code matches the first segment, which leaves parLen at 0, so no parent is
		// set.
		if(parLen != 0){
			madPaytype.setParentCode(madPaytype.getMadCode().substring(0,parLen));
			madPaytype.setParentId(codeMap.get(madPaytype.getParentCode()).getMadId());
		}

	}

	private String getCodeRule(String agyCode, Integer fiscal){
		MadPaytype madPaytype = new MadPaytype();
		madPaytype.setAtomCode("PAYTYPE");
		madPaytype.setFiscal(fiscal);
		madPaytype.setAgyCode(agyCode);
		return atomService.getCodeRule(madPaytype);
	}

	private List<MadPaytype> getAllDataByFiscalAgy(Integer fiscal, String agyCode) {
		MadPaytype madPaytype = new MadPaytype();
		madPaytype.setAgyCode(agyCode);
		madPaytype.setFiscal(fiscal);
		return madPaytypeDao.select(madPaytype);
	}


}
