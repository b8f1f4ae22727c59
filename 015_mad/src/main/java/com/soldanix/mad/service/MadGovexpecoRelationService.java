/*
 * Manages relations between expeco codes and agency type codes: lookup by agency or type, insert
 * with a duplicate check, delete, and a bulk rewrite of the stored type lists. Insert and delete
 * both end by reloading every relation for the same fiscal year and agency type. The caller gets
 * that refreshed list under "expecoRelationList".
 */
package com.soldanix.mad.service;

import com.soldanix.mad.dao.MadGovexpecoRelationDao;
import com.soldanix.mad.entity.MadAgency;
import com.soldanix.mad.entity.MadGovExpecoRelation;
import com.soldanix.mad.service.common.MadCommonService;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldanix.mad.api.IMadAgencyService;
import org.soldanix.mad.api.IMadGovexpecoRelationService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Indexed
public class MadGovexpecoRelationService extends MadCommonService implements IMadGovexpecoRelationService {
	@Autowired
	MadGovexpecoRelationDao commonDao;
	@Autowired
    private IMadAgencyService madAgencyService;
	
	@Override
	public Map<String, Object> selectByGovExpecoCodeAll(MadGovExpecoRelation madGovExpecoRelation) {
		Map<String, Object> map = new HashMap<>();
		//单位编码查单位类型
		MadAgency madAgency = new MadAgency();
		// When an agency code is given, the agency's type code replaces any supplied one. The
		// agency is looked up by fiscal, code and division; fiscal is parsed from a string field,
		// so non-numeric input throws NumberFormatException. The type code is wrapped in commas
		// like the lists that updateAgyTypeCode writes.
		if (StringUtil.isNotEmpty(madGovExpecoRelation.getAgyCode())) {
			madAgency.setFiscal(Integer.parseInt(madGovExpecoRelation.getFiscal()));
			madAgency.setMadCode(madGovExpecoRelation.getAgyCode());
			// 单位所属区划
			madAgency.setMofDivCode(madGovExpecoRelation.getMofDivCode());
			madAgency = this.madAgencyService.agencyByCodeFiscal(madAgency);
			madGovExpecoRelation.setAgyTypeCode("," + madAgency.getAgyTypeCode() + ",");
		}
		
		List<MadGovExpecoRelation> selectByGovExpecoCodeAll = new ArrayList<>();
		// Without a type code no query is made and an empty list is returned.
		if (StringUtil.isNotEmpty(madGovExpecoRelation.getAgyTypeCode())) {
			selectByGovExpecoCodeAll = commonDao.selectByGovExpecoCodeAll(madGovExpecoRelation);
		}
		map.put("expecoRelationList", selectByGovExpecoCodeAll);
		
		return map;
	}

	@Override
	@Transactional
	public Map<String, Object> insertMadGovExpecoRelation(MadGovExpecoRelation madGovExpecoRelation) {
		Map<String, Object> map = new HashMap<>();
		MadGovExpecoRelation govExpecoRelation = new MadGovExpecoRelation();
		// 用于排除重复 经济分类科目
		govExpecoRelation.setFiscal(madGovExpecoRelation.getFiscal());
		govExpecoRelation.setAgyTypeCode(madGovExpecoRelation.getAgyTypeCode());
		govExpecoRelation.setExpecoCode(madGovExpecoRelation.getExpecoCode());
		
		List<MadGovExpecoRelation> selectByGovExpecoCodeAll = commonDao.selectByGovExpecoCodeAll(govExpecoRelation);
		
		String expecoCode = madGovExpecoRelation.getExpecoCode();
		
		// expecoCode in the result is null after a successful insert and keeps the requested code
		// when a relation for that year, type and code already exists, which tells the caller
		// nothing was added.
		if (selectByGovExpecoCodeAll.size() == 0) {
			commonDao.insertMadGovExpecoRelation(madGovExpecoRelation);
			expecoCode = null;
		}
		
		map.put("expecoCode", expecoCode);
		
		// 按单位类型编码刷新 经济分类科目
		MadGovExpecoRelation expecoRelation = new MadGovExpecoRelation();
		expecoRelation.setFiscal(madGovExpecoRelation.getFiscal());
		expecoRelation.setAgyTypeCode(madGovExpecoRelation.getAgyTypeCode());
		
		List<MadGovExpecoRelation> expecoRelationAll = commonDao.selectByGovExpecoCodeAll(expecoRelation);
		map.put("expecoRelationList", expecoRelationAll);
		
		return map;
	}

	@Override
	@Transactional
	public Map<String, Object> deleteMadGovExpecoRelation(MadGovExpecoRelation madGovExpecoRelation) {
		Map<String, Object> map = new HashMap<>();
		commonDao.deleteMadGovExpecoRelation(madGovExpecoRelation);
		
		// 按单位类型编码刷新 经济分类科目
		MadGovExpecoRelation expecoRelation = new MadGovExpecoRelation();
		expecoRelation.setFiscal(madGovExpecoRelation.getFiscal());
		expecoRelation.setAgyTypeCode(madGovExpecoRelation.getAgyTypeCode());
		
		List<MadGovExpecoRelation> expecoRelationAll = commonDao.selectByGovExpecoCodeAll(expecoRelation);
		map.put("expecoRelationList", expecoRelationAll);
		
		return map;
	}

	@Override
	@Transactional
	public void updateAgyTypeCode(List<MadGovExpecoRelation> expecoRelationList) {
		if(expecoRelationList != null) {
			for (int i = 0; i < expecoRelationList.size(); i++) {
				MadGovExpecoRelation madGovExpecoRelation = expecoRelationList.get(i);
				// Example: agyTypeCode "01,02" becomes ",01,02," and expecoCode is set to "01,",
				// the first segment plus a comma; each row is updated separately inside one
				// transaction, and a null list does nothing.
				String [] split = madGovExpecoRelation.getAgyTypeCode().split(",");
				String agyTypeCode = ",";
				for (int j = 0; j < split.length; j++) {
					agyTypeCode += split[j]+",";
					if(j == 0) {
						madGovExpecoRelation.setExpecoCode(split[j]+",");
					}
				}
				madGovExpecoRelation.setAgyTypeCode(agyTypeCode);
				commonDao.updateAgyTypeCode(madGovExpecoRelation);
			}
		}
	}
}
