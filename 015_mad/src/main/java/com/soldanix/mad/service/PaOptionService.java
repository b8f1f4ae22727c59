/*
 * Reads and writes option records, converting between stored rows and view objects. Stored rows
 * keep their settings as JSON text, while view objects carry the parsed setting. select
 * post-processes rows through PaOptionUtil, and selectVo turns the result into view objects.
 * Writes cover plain updates and inserts, an upsert chosen by whether the id exists, condition
 * options with default flags, and a replace-all save for an agency's IDENTIFICATION group.
 * loadAgyOptionsWithSys copies protected system settings over matching agency options.
 */
package com.soldanix.mad.service;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.soldanix.mad.dao.PaOptionDao;
import com.soldanix.mad.dao.PaOptionTmplDao;
import com.soldanix.mad.entity.PaOption;
import com.soldanix.mad.entity.PaOptionSetting;
import com.soldanix.mad.service.util.PaOptionUtil;
import com.soldanix.mad.vo.PaOptionVo;
import com.soldanix.pub.common.entity.PtyEntity;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.PropertyUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.soldanix.mad.api.IPaOptionService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

@Service
@Indexed
public class PaOptionService implements IPaOptionService {

	@Autowired
	PaOptionDao paOptionDao;
	@Autowired
	PaOptionTmplDao paOptionTmplDao;

	@Autowired
	private PaOptionUtil paOptionUtil;
	
	@Override
	public List<PaOption> select(PaOption param) {
		List<PaOption> paOptions = paOptionDao.select(param);
		paOptionUtil.handleSysControl(param,paOptions);
		paOptionUtil.addFieldValues(paOptions);
		return paOptions;
	}
	
	public List<PaOptionVo> selectVo(PaOption param) { 
		List<PaOption> paOptions = this.select(param);
		List<PaOptionVo> result = this.transPaOptionToVo(paOptions);
		return result;
	}
	@Transactional(rollbackFor = Exception.class)
	public List<PaOption> selectSysParam(PaOption paOption) {
		List<PaOption> paOptions = paOptionDao.select(paOption);
		return paOptions;
	}
	
	@Override
	@Transactional(rollbackFor = Exception.class)
	public int insertBatch(List<PaOption> paOptions) {
		return paOptionDao.insertBatch( paOptions);
	}
	
	@Transactional(rollbackFor = Exception.class)
	public void update(PaOption paOption) {
		paOptionDao.updateById(paOption);
	}
	
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void updateBatch(List<PaOption> paOptions) {
		paOptions.stream().forEach(paOption->{
			this.update(paOption);
		});
		
	}

	@Transactional(rollbackFor = Exception.class)
	public int insertOrUpdateOption(PaOptionVo option) {
		if(null != option.getSetting()){
			option.setSettingContent(JSONObject.toJSONString(option.getSetting()));
		}
		PaOption op = paOptionDao.selectById(option.getOptId());
		if(null != op){
			this.update(option);
			return 1;
		}else{
			paOptionDao.insert(option);
			return 2;
		}
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void remove(PaOption paOption) {
		paOptionDao.del(paOption);		
	}
	
	@Transactional(rollbackFor = Exception.class)
	public void removeById(String id) {
		paOptionDao.delById(id);
	}

	@Override
	public void removeByIds(List<String> ids) {
		paOptionDao.delByIds(ids);
	}

	public String selectOptValue(PaOption paOption) {
		return paOptionDao.selectOptValue(paOption);
	}
	
	public void updateById(PaOption paOption) {
		paOptionDao.updateById(paOption);
	}

	public List<PaOptionVo> transPaOptionToVo(List<PaOption> paOptions) {
		List<PaOptionVo> result = Lists.newArrayList();
		paOptions.stream().forEach(paOption->{
			PaOptionVo vo = transPaOptionToVo(paOption);
			result.add(vo);
		});
		return result;
	}

	/**
	 * Fields are copied into a new view object through the property map. When settingContent is
	 * non-empty, its JSON is parsed into a PaOptionSetting. Empty content leaves the setting null.
	 */
	private PaOptionVo transPaOptionToVo(PaOption paOption) {

		PaOptionVo vo = PtyEntity.create(PaOptionVo.class, paOption.map());
		if(StringUtil.isNotEmpty(paOption.getSettingContent())){
			Map<String, Object> settingContent = PropertyUtil.jsonToMap(vo.getSettingContent());
			PaOptionSetting setting = CollectionUtil.convertToObject(settingContent, PaOptionSetting.class);
			vo.setSetting(setting);
		}

		return vo;
	}

	public List<PaOption> transVoToPaOption(List<PaOptionVo> paOptions) {
		List<PaOption> result = Lists.newArrayList();
		paOptions.stream().forEach(paOptionVo->{
			PaOption option  = transVoToPaOption(paOptionVo);
			result.add(option);
		});
		return result;
	}

	private PaOption transVoToPaOption(PaOptionVo paOptionVo) {
		// The object created here is a PaOptionVo instance returned as a PaOption. When a setting
		// is present, its JSON serialization replaces the copied settingContent.
		PaOption option = PtyEntity.create(PaOptionVo.class, paOptionVo.map());
		if(null != paOptionVo.getSetting()){
			String settingContent = JSONObject.toJSONString(paOptionVo.getSetting());
			option.setSettingContent(settingContent);
		}

		return option;
	}
	

	@Transactional(rollbackFor = Exception.class)
	public void insertOrUpdateCondOption(PaOption cond) {
		if (StringUtil.isEmpty(cond.getOptId())) { // 新增
			cond.setOptId(IDGenerator.id());
			cond.setIsVisible(0);
			cond.setIsEdit(0);
			cond.setIsSuperControl(0);
			cond.setIsEnableSetting(0);
			paOptionDao.saveCondOption(cond);
		} else { // 修改
			paOptionDao.updateCondOption(cond);
		}
	}

	@Override
	public List<PaOption> selectOption(PaOption cond) {
		return paOptionDao.select(cond);
	}

	/**
	 * When either list is empty, the agency list is returned unchanged, even if it is null.
	 * Otherwise the agency options are changed in place and the same list is returned.
	 */
	public List<PaOptionVo> loadAgyOptionsWithSys(List<PaOptionVo> sysPaOptions, List<PaOptionVo> agyPaOptions) {
		// 将系统配置参数“保护参数”覆盖到单位参数表里面来
		if (CollectionUtils.isEmpty(sysPaOptions) || CollectionUtils.isEmpty(agyPaOptions)) {			
			return agyPaOptions;
		}

		sysPaOptions.stream().filter(sysopt->{
			// && binds tighter than ?:, so this filter keeps system options that have a non-empty
			// code and a non-null isSuperControl.
			return !ObjectUtils.isEmpty(sysopt.getOptCode())&& sysopt.getIsSuperControl()!=null?true:false;
		}).forEach(sysopt->{
			// Only the first agency option with the same code is overwritten, and only when
			// isSuperControl is 1. Example: system option "A" with isSuperControl 1 and agency
			// list [B, A, A] changes the second element only.
			for (int idx = 0, size = agyPaOptions.size(); idx < size; idx++) {
				PaOptionVo opt = agyPaOptions.get(idx);
				if (sysopt.getOptCode().equals(opt.getOptCode()) && sysopt.getIsSuperControl() == 1) {
					opt.setSetting(sysopt.getSetting());
					opt.setSettingContent(sysopt.getSettingContent());
					break;
				}
			}
		});

		return agyPaOptions;
	}
	
	/**
	 * This sets the group name on the caller's object. The result maps optCode to optValue, and
	 * for duplicate codes the value from the last row wins.
	 */
	public Map<String,String> getCaOptionList(PaOption option) {
		option.setGroupName("IDENTIFICATION");
		List<PaOption> datas = paOptionDao.select(option);
		Map<String,String> CAMap = new HashMap<>();
		datas.stream().forEach(d->{
			CAMap.put(d.getOptCode(), d.getOptValue());
		});
		return CAMap;
	}

	@Transactional
	public void saveCaOption(List<PaOption> paOptions) {
		PaOption option = new PaOption();
		if(CollectionUtils.isEmpty(paOptions)) {
			return;
		}
		option.setAgyCode(paOptions.get(0).getAgyCode());
		option.setGroupName("IDENTIFICATION");
		
		paOptions.stream().forEach(da->{
			da.setOptId(IDGenerator.id());
			da.setGroupName("IDENTIFICATION");
			da.setAcbCode("*");
			da.setIsVisible(1);
			da.setIsEdit(1);
		});
		
		paOptionDao.del(option);
		paOptionDao.insertBatch(paOptions);
	}

}
