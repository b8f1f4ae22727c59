/*
 * Performs the database writes for issuing department budget economic records to one agency, then
 * rebuilds the hierarchy fields on the written rows. issueToAgy replaces updated rows by deleting
 * them by id and re-inserting them with the new rows in one transaction. syncAfterIssue runs
 * afterwards: it reloads the agency's rows and, for each affected id, fills the per-level
 * madCodeNN and madIdNN fields and the parent code and id from the agency's code rule. The sync
 * depends on the insert having happened first, since it finds rows by id and code.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadExpecoDao;
import com.soldanix.mad.entity.MadExpeco;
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
public class MadExpecoTransService {
    private static final Logger log = LoggerFactory.getLogger(MadExpecoTransService.class);
    @Autowired
    MadExpecoDao madExpecoDao;
    @Autowired
    MadAtomService atomService;

    /**
     * Update rows are deleted by id and appended to insertList, so the caller's list grows and
     * both groups go in one batch insert; the delete and insert commit or roll back together.
     */
    @Transactional
    public void issueToAgy(List<MadExpeco> insertList, List<MadExpeco> updateList){
        if (!CollectionUtils.isEmpty(updateList)){
            List<String> ids = updateList.stream().map(MadCommon::getMadId).collect(Collectors.toList());
            madExpecoDao.delByIds(ids);//全部先删除 后面在加上 批量更新
            insertList.addAll(updateList);
        }
        if (!CollectionUtils.isEmpty(insertList)){
            madExpecoDao.insertBatch(insertList);
        }
    }
    /**
     * Runs asynchronously through Spring's proxy, so the caller does not wait. Any exception is
     * logged with agency, year and ids, not rethrown. With no agency rows or an empty code rule,
     * nothing is updated.
     */
    @Async
    public void syncAfterIssue(List<String> affectIdList,String agyCode,Integer fiscal,String mofDivCode,String tenantId){
        try {
            List<MadExpeco> updateList = new ArrayList<>();
            List<MadExpeco> allAgyData = getAllDataByFiscalAgy(fiscal, agyCode, mofDivCode, tenantId);
            if(!CollectionUtils.isEmpty(allAgyData)){
                // Both maps throw IllegalStateException on a duplicate code or id, which the outer
                // catch logs.
                Map<String, MadExpeco> codeMap = allAgyData.stream().collect(Collectors.toMap(MadCommon::getMadCode, MadExpeco -> MadExpeco));
                Map<String, MadExpeco> idMap = allAgyData.stream().collect(Collectors.toMap(MadCommon::getMadId, MadExpeco -> MadExpeco));
                String codeRule = getCodeRule(agyCode, fiscal, mofDivCode, tenantId);
                if (StringUtil.isNotEmpty(codeRule)){
                    String[] split = codeRule.trim().split("-");
                    for (String id : affectIdList){
                        MadExpeco madExpeco = idMap.get(id);
                        setMadCodesAndMadIds(madExpeco,codeMap,split);
                        updateList.add(madExpeco);
                    }
                }
            }
            if (!CollectionUtils.isEmpty(updateList)){
                madExpecoDao.batchUpdateCodesIdsById(updateList);
            }
        } catch (Exception e) {
            log.error("更新部门预算经济分类id1-10和code1-10以及parentCode parentId 出错，单位："+agyCode +"年度："+fiscal +"。id 集合["+String.join(",",affectIdList)+"]",e);
        }
    }

    /**
     * Walks cumulative level lengths from the rule. Example with rule "3-2-2" and code "30201":
     * level 1 sets madCode01 to "302" plus its id, level 2 reaches length 5 so parLen becomes 3
     * and madCode02 is "30201", and level 3 needs 7 and is skipped, giving parent code "302". A
     * code "302" ends at level 1, leaving parLen 0.
     */
    private void setMadCodesAndMadIds(MadExpeco madExpeco,Map<String, MadExpeco> codeMap, String[] split) {
        int parLen = 0;
        int currentLen = 0;
        for (int i = 0; i < split.length; i++) {
            currentLen+=Integer.parseInt(split[i]);
            if(madExpeco.getMadCode().length()>=currentLen){//表明存在该层级的code
                if(madExpeco.getMadCode().length()==currentLen){
                    parLen = currentLen - Integer.parseInt(split[i]);
                }
                String codeAttrName = String.format("madCode%02d", i + 1);
                String idAttrName = String.format("madId%02d", i + 1);
                String substring = madExpeco.getMadCode().substring(0, currentLen);
                try {
                    BeanUtils.setProperty(madExpeco,codeAttrName,substring);
                    // A prefix absent from codeMap throws here; the catch logs it and the later
                    // levels still run.
                    BeanUtils.setProperty(madExpeco,idAttrName,codeMap.get(substring).getMadId());
                } catch (Exception e) {
                    log.error("setMadCodesAndMadIds",e);
                }
            }
        }
        // parLen stays 0 for a first-level code or one whose length falls on no level boundary,
        // leaving the parent fields untouched.
        if(parLen!=0){
            madExpeco.setParentCode(madExpeco.getMadCode().substring(0,parLen));
            madExpeco.setParentId(codeMap.get(madExpeco.getParentCode()).getMadId());
        }
    }
    /**
     * Looks up the code rule for atom "EXPECO" in this agency's fiscal, division and tenant scope;
     * it is read as lengths separated by "-".
     */
    private String getCodeRule(String agyCode, Integer fiscal, String mofDivCode, String tenantId) {
        MadExpeco madExpeco = new MadExpeco();
        madExpeco.setAtomCode("EXPECO");
        madExpeco.setFiscal(fiscal);
        madExpeco.setAgyCode(agyCode);
        madExpeco.setMofDivCode(mofDivCode);
        madExpeco.setTenantId(tenantId);
        return atomService.getCodeRule(madExpeco);
    }
    private List<MadExpeco> getAllDataByFiscalAgy(Integer fiscal, String agyCode, String mofDivCode, String tenantId) {
        MadExpeco madExpeco = new MadExpeco();
        madExpeco.setAgyCode(agyCode);
        madExpeco.setMofDivCode(mofDivCode);
        madExpeco.setTenantId(tenantId);
        madExpeco.setFiscal(fiscal);
        return this.madExpecoDao.select(madExpeco);
    }
}
