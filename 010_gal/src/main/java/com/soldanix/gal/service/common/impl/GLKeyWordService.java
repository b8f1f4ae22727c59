package com.soldanix.gal.service.common.impl;

import com.soldanix.gal.dao.common.HifreqWordDao;
import com.soldanix.gal.vo.common.GLKeyWordVO;
import com.soldanix.pub.common.bean.ParamBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 凭证系统关键字管理
 * 生成关键字，使凭证系统能联想到之前输过的词语
 * 
 * @tag:GL_VOU_HEAD_TEM
 * @description: 暂时只定义了凭证的关键字功能
 * 
 */
@Indexed
@Service
public class GLKeyWordService {
	// 凭证临时表code
	public static final String TEMP_TABLE_CODE = "GL_VOU_HEAD_TEM";
	public static final String KEY_TABLE_CODE = "tableCode";
	public static final String KEY_KEYWORD_NAME = "keywordName";
	@Autowired
	HifreqWordDao kwDao;
	
	/**
	 * 获取关键字名称列表(关键字列表)
	 * @param condMap
	 * @return
	 */
	public List<String> getKwName(Map<String,Object> condMap) {
		return kwDao.getKwName(condMap);
	}
	
	/**
	 * 插入列表
	 * @param kws
	 */
	public void insertLs(List<GLKeyWordVO> kws) {
		// A null or empty list skips the DAO call.
		if((null==kws)||(kws.size()<=0)) {
			return ;
		}
		kwDao.insertLs(kws);
	}
	/**
	 * 保存高频关键词（前端传进来的）
	 * @param ksMap
	 * @param userData
	 */
	public void saveKs(List<Map<String,String>> ksMap,ParamBean userData) {
		if(ksMap==null) {
			return ;
		}
		List<GLKeyWordVO> kws = new ArrayList<>();
		Set<List<String>> queued = new HashSet<>();
		// Existing keywords get their use count raised, and new ones are gathered and inserted in
		// one batch after the loop. A new name given more than once in one list is queued only once.
		for(Map<String,String> m:ksMap) {
			GLKeyWordVO kw = mapToKeyWord(m,userData);
			//根据使用次数统计
			if(isExistKW(kw)) {
				
				updateUseCount(kw);
			}
			else if(queued.add(Arrays.asList(m.get(KEY_TABLE_CODE),m.get(KEY_KEYWORD_NAME)))) {
				kws.add(kw);
			}
		}
		insertLs(kws);
	}
	/*
	 * 判断是否是一个已经存在的关键字
	 */
	private boolean isExistKW(GLKeyWordVO kw) {
		return ((kwDao.isExistKW(kw))>0);
	}
	
	private int updateUseCount(GLKeyWordVO kw) {
		return kwDao.updateUseCount(kw);
	}
	/**
	 * Builds an unsaved keyword from one front-end entry. Each call gets a fresh GUID and a use
	 * count of 0, and userData must not be null.
	 */
	private GLKeyWordVO mapToKeyWord(Map<String,String> ksMap,ParamBean userData) {
		GLKeyWordVO kw = new GLKeyWordVO();
		kw.setAgencyCode(userData.getAgyCode());
		kw.setCreateUser(userData.getUserId());
		String kUUID = UUID.randomUUID().toString();
		kw.setKeywordGuid(kUUID);
		kw.setKeywordName(ksMap.get(KEY_KEYWORD_NAME));
		kw.setRgCode(userData.getRgCode());
		kw.setSetYear(userData.getFiscal());
		kw.setTableCode(ksMap.get(KEY_TABLE_CODE));
		kw.setUseCount(0);
		return kw;
	}
}
