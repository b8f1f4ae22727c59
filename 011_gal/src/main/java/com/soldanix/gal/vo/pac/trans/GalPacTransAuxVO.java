/*
 * Turns the JSON rule strings on the inherited entry record into lists of debit and credit item
 * types and items. Each prepare method reads one rule string, parses it and appends the result to
 * the matching field, and callers then read that field through the getters. The debit lists start
 * empty, while the credit lists stay null until a prepare call meets a non-empty rule.
 */
package com.soldanix.gal.vo.pac.trans;

import com.alibaba.fastjson.JSON;
import com.soldanix.gal.bean.pac.GalPacTransAuxDO;
import com.soldanix.gal.vo.pac.prepare.rule.PacPrepareRuleAuxVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
* @Description: 凭证处理凭证分录值对象
**/
@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@ToString
public class GalPacTransAuxVO extends GalPacTransAuxDO {

    private static final long serialVersionUID = 1417721716632539360L;

    //噶差规则 借方科目类型
    protected List<Map<String,String>> inAcitemTypeList = new ArrayList<>();
    //凭证规则 借方科目
    protected List<PacPrepareRuleAuxVO> inAcitemList = new ArrayList<>();
    //噶差规则 贷方科目类型
    protected List<Map<String,String>> outAcitemTypeList;
    //凭证规则 贷方科目
    protected List<PacPrepareRuleAuxVO> outAcitemList;
    
    /**
     * Appends on each call, so calling it twice adds the parsed entries twice.
     */
    public void prepareInAcitemTypeList(){
        inAcitemTypeList = prepareAcitemType(getInAcitemRule(), inAcitemTypeList);
    }
    
    public void prepareInAcitemList(){
    	inAcitemList = prepareAcitem(getInAcitemRule(), inAcitemList);
    }
    
    public void prepareOutAcitemTypeList(){
    	outAcitemTypeList = prepareAcitemType(getOutAcitemRule(), outAcitemTypeList);
    }
    
    public void prepareOutAcitemList(){
    	outAcitemList = prepareAcitem(getOutAcitemRule(), outAcitemList);
    }
    
    // Returns the target list, created when it was null and the rule is not empty
    @SuppressWarnings("unchecked")
	private List<Map<String,String>> prepareAcitemType(String acitemRule,List<Map<String,String>> acitemTypeList){
    	// A null or zero-length rule leaves the list as it was, even when that list is null.
    	if(ObjectUtils.isEmpty(acitemRule)) return acitemTypeList;
        
    	if(acitemTypeList == null) acitemTypeList = new ArrayList<>();
    	Map<String,Object> acitemMap = JSON.parseObject(acitemRule);
        // The array entries are added as fastjson parsed them, with no conversion; for
        // {"acitemTypeList":[{"code":"A"}]} one map is appended.
        if(acitemMap != null && acitemMap.get("acitemTypeList") != null
                && !CollectionUtils.isEmpty((List<Map<String,String>>) acitemMap.get("acitemTypeList"))) {
        	acitemTypeList.addAll((List<Map<String,String>>) acitemMap.get("acitemTypeList"));
        }
        return acitemTypeList;
    }

	// Returns the target list, created when it was null and the rule is not empty
	@SuppressWarnings("unchecked")
	private List<PacPrepareRuleAuxVO> prepareAcitem(String acitemRule,List<PacPrepareRuleAuxVO> acitemList) {
    	if(ObjectUtils.isEmpty(acitemRule)) return acitemList;
        
    	if(acitemList == null) acitemList = new ArrayList<>();
        // This rule is parsed with json-lib, while the type lists above use fastjson.
        JSONObject jsonObj = JSONObject.fromObject(acitemRule);
        // This is null when the key is missing or does not hold an array, and then nothing is
        // appended.
        JSONArray jsonAcitemList = jsonObj.optJSONArray("acitemList");
        if(jsonAcitemList != null 
        		&& !CollectionUtils.isEmpty(jsonAcitemList)){
        	// Each array element is mapped onto a new PacPrepareRuleAuxVO bean, so two objects
        	// under "acitemList" add two items.
        	acitemList.addAll((List<PacPrepareRuleAuxVO>) JSONArray.toCollection(jsonAcitemList,PacPrepareRuleAuxVO.class));
        }
        return acitemList;
    }
    
    /**
     * These explicit getters return the live field and do not run any prepare step.
     */
    public List<Map<String,String>> getInAcitemTypeList(){
    	return this.inAcitemTypeList;
    }
    
    public List<PacPrepareRuleAuxVO> getInAcitemList(){
    	return this.inAcitemList;
    }
    
    public List<Map<String,String>> getOutAcitemTypeList(){
    	return this.outAcitemTypeList;
    }
    
    public List<PacPrepareRuleAuxVO> getOutAcitemList(){
    	return this.outAcitemList;
    }

}
