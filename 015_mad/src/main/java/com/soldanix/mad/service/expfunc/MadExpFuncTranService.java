/*
 * Writes expenditure-function rows through MadExpFuncDao inside transactions, and runs
 * asynchronous follow-up work afterwards. insert stores a row and then marks its parent as
 * non-leaf. deleteByIdList deletes rows and then calls updateIsLeafByParentCode for the agency and
 * fiscal scope of the deleted rows. issueToAgy replaces rows by deleting them and inserting them
 * again in batches. The @Async methods pass records to remote insert or update services, and
 * syncAfterIssue rebuilds each affected row's per-level code and id columns and its parent link
 * from the code rule that atomService returns.
 */
package com.soldanix.mad.service.expfunc;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadExpFuncDao;
import com.soldanix.mad.entity.MadExpfunc;
import com.soldanix.pa.license.common.util.DateUtil;
import com.soldanix.pa.license.common.util.StringUtil;
import com.soldanix.pub.common.rest.RestClientReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.beanutils.BeanUtils;
import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.external.api.IMadExternalInsertService;
import org.soldanix.mad.external.api.IMadExternalUpdateService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Service
@Indexed
public class MadExpFuncTranService {
    
    private static final Logger log = LoggerFactory.getLogger(MadExpFuncTranService.class);
    
    @Autowired
    private MadExpFuncDao expFuncDao;

    /**
     * Optional remote clients: with required = false the list may stay null, which the
     * CollectionUtils.isEmpty checks in the sync methods treat the same as an empty list.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "gal", consumerInterface = IMadExternalInsertService.class)
    List<IMadExternalInsertService> externalInsertServiceList;
    @Autowired(required = false)
    @RestClientReference(microServiceNames = {"gal", "gcu"},consumerInterface = IMadExternalUpdateService.class)
    List<IMadExternalUpdateService> externalUpdateServiceList;

    @Autowired
    IMadAtomService atomService;
    /**
     * Both steps run in one transaction, so if the parent update fails the new row is rolled back
     * as well.
     */
    @Transactional
    public void insert(MadExpfunc madExpfunc) {
        expFuncDao.insert(madExpfunc);
        updateParentIsLeaf(madExpfunc);
    }

    /**
     * Builds a partial record keyed by the child's parentId, with isLeaf set to 0 and the audit
     * fields filled in. Example: a parent whose version is 3 gets version 4; a null version or a
     * missing parent object gives 0.
     */
    private void updateParentIsLeaf(MadExpfunc common) {
        MadExpfunc parentCond = new MadExpfunc();
        parentCond.setMadId(common.getParentId());
        parentCond.setModifiedTime(DateUtil.nowTime());
        parentCond.setModifier(common.getModifier());
        parentCond.setIsLeaf(0);
        parentCond.setTable(common.getTable());
        // ObjectUtils.isEmpty on a plain bean is only true for null, so this branch runs whenever
        // a parent object is attached.
        if(!ObjectUtils.isEmpty(common.getParent())) {
            parentCond.setVer(common.getParent().getVer() == null ? 0 : common.getParent().getVer() + 1 );
        } else {
            parentCond.setVer(0);
        }
           expFuncDao.updateById(parentCond);
    }

    @Transactional
    public CheckMsg deleteByIdList(List<String> deleteIdList) {
        // A null or empty id list, or ids that match no rows, deletes nothing and still returns
        // success.
        if (!CollectionUtils.isEmpty(deleteIdList)) {
            List<MadExpfunc> deleteExpFuncList =  expFuncDao.selectByIds(deleteIdList);
            if (!CollectionUtils.isEmpty(deleteExpFuncList)) {
                delByIds(deleteIdList);
                // The scope for the leaf-flag update comes from the first fetched row only; rows
                // in other agencies or fiscal years are not part of that update.
                MadExpfunc model = deleteExpFuncList.get(0);
                MadExpfunc updateVO = new MadExpfunc();
                updateVO.setAgyCode(model.getAgyCode());
                updateVO.setMofDivCode(model.getMofDivCode());
                updateVO.setTenantId(model.getTenantId());
                updateVO.setFiscal(model.getFiscal());
                expFuncDao.updateIsLeafByParentCode(updateVO);
            }
        }
        return CheckMsg.success();
    }

    /**
     * Fails with a transaction timeout if the update takes longer than 10 seconds.
     */
    @Transactional(timeout = 10)
    public void update(MadExpfunc expfunc) {
        expFuncDao.updateById(expfunc);
    }

    @Transactional
    public void issueToAgy(List<MadExpfunc> insertList, List<MadExpfunc> updateList) {
        // Rows being updated are deleted by id and appended to insertList, so a single batch
        // insert writes both new and replaced rows. insertList must be non-null and mutable
        // whenever updateList has entries.
        if(!CollectionUtils.isEmpty(updateList)) {
            // 全部删除
            List<String> ids = updateList.stream().map(MadCommon::getMadId).collect(Collectors.toList());
            delByIds(ids);
            insertList.addAll(updateList);
        }
        insertBatch(insertList);
    }

    /**
     * Runs on a separate thread when called through the Spring proxy. An exception from one remote
     * service stops the loop, so the services after it are not called.
     */
    @Async
    public void syncAfterInsert(MadExpfunc expfunc) {
        if(!CollectionUtils.isEmpty(externalInsertServiceList)) {
            externalInsertServiceList.stream().forEach(insertService -> {
                insertService.insertMadData(expfunc);
            });
        }
    }

    @Async
    public void syncAfterUpdate(MadExpfunc expfunc) {
        if(!CollectionUtils.isEmpty(externalUpdateServiceList)) {
            externalUpdateServiceList.stream().forEach(updateService -> {
                updateService.updateMadData(expfunc);
            });
        }
    }
    /**
     * Any failure in the body is caught and logged with the agency, fiscal year and ids. Because
     * the batch update is the last step, a failure before it writes nothing.
     */
    @Async
    public void syncAfterIssue(List<String> affectIdList, String agyCode, Integer fiscal, String mofDivCode, String tenantId) {

        try {
            List<MadExpfunc> updateList = new ArrayList<>();
            List<MadExpfunc> allAgyData = getAllDataByFiscalAgy(fiscal, agyCode, mofDivCode, tenantId);
            if(!CollectionUtils.isEmpty(allAgyData)) {
                // Collectors.toMap throws IllegalStateException on a duplicate madCode or madId,
                // which the catch below logs and the whole sync is skipped.
                Map<String, MadExpfunc> codeMap = allAgyData.stream().collect(Collectors.toMap(MadExpfunc::getMadCode, madExpfunc -> madExpfunc));
                Map<String, MadExpfunc> idMap = allAgyData.stream().collect(Collectors.toMap(MadExpfunc::getMadId, madExpfunc -> madExpfunc));
                String codeRule = getCodeRule( agyCode,fiscal, mofDivCode, tenantId);
                if(StringUtil.isNotEmpty(codeRule)) {
                    // The rule lists segment lengths separated by hyphens; for example "3-2-2"
                    // gives levels of 3, 2 and 2 characters.
                    String[] split = codeRule.trim().split("-");
                    for (String id : affectIdList) {
                        // An id that is missing from the agency data gives null here, which throws
                        // inside setMadCodesAndMadIds and aborts the whole batch through the outer
                        // catch.
                        MadExpfunc madExpfunc = idMap.get(id);
                        setMadCodesAndMadIds(madExpfunc, codeMap, split);
                        updateList.add(madExpfunc);
                    }
                }
            }
            if(!CollectionUtils.isEmpty(updateList)) {
                expFuncDao.batchUpdateCodesIdsById(updateList);
            }
        } catch (Exception e) {
            log.error("更新支出功能分类id1-10和code1-10以及parentCode parentId 出错，单位："+agyCode+"年度："+fiscal+"。id 集合["+ String.join(",", affectIdList)+ "]", e);
        }

    }

    /**
     * Walks the cumulative segment lengths and fills madCodeNN/madIdNN for each level that the
     * code covers. Example with rule 3-2-2 and code "2010101": level 1 is "201", level 2 is
     * "20101", and level 3 equals the full length, so parLen becomes 5 and the parent is "20101".
     * A top-level code such as "201", or a code whose length falls between boundaries, leaves
     * parLen at 0 and gets no parent.
     */
    private void setMadCodesAndMadIds(MadExpfunc madExpfunc, Map<String, MadExpfunc> codeMap, String[] split) {
        int parLen = 0;
        int currentLen = 0;
        for (int i = 0; i < split.length; i++) {
            currentLen += Integer.parseInt(split[i]);
            if(madExpfunc.getMadCode().length() >= currentLen) {
                if(madExpfunc.getMadCode().length() == currentLen){
                    parLen = currentLen - Integer.parseInt(split[i]);
                }
                String codeAttrName = String.format("madCode%02d", i+1);
                String idAttrName = String.format("madId%02d", i+1);
                String substring = madExpfunc.getMadCode().substring(0, currentLen);
                // If no row has this prefix, codeMap.get returns null. The code property is then
                // already set, but the id throws; the exception is logged and the next level
                // continues.
                try {
                    BeanUtils.setProperty(madExpfunc,codeAttrName, substring);
                    BeanUtils.setProperty(madExpfunc,idAttrName,  codeMap.get(substring).getMadId());
                }catch (Exception e){
                    log.error("setMadCodesAndMadIds", e);
                }
            }
        }
        // A parent code that is not in codeMap throws a NullPointerException here; it is not
        // caught locally and ends the batch in syncAfterIssue's catch.
        if(parLen != 0) {
            madExpfunc.setParentCode(madExpfunc.getMadCode().substring(0, parLen));
            madExpfunc.setParentId(codeMap.get(madExpfunc.getParentCode()).getMadId());
        }
    }

    /**
     * 调用api 获取编码规则
     * @param agyCode
     * @param mofDivCode
     * @param tenantId
     * @return
     */
    private String getCodeRule(String agyCode, Integer fiscal,  String mofDivCode, String tenantId){
        MadExpfunc madExpfunc =  new MadExpfunc();
        // The atom code selects which element's code rule the atom service returns for this scope.
        madExpfunc.setAtomCode("EXPFUNC");
        madExpfunc.setFiscal(fiscal);
        madExpfunc.setAgyCode(agyCode);
        madExpfunc.setMofDivCode(mofDivCode);
        madExpfunc.setTenantId(tenantId);
        return atomService.getCodeRule(madExpfunc);
    }

    private List<MadExpfunc> getAllDataByFiscalAgy(Integer fiscal,
                                                   String agyCode, String mofDivCode, String tenantId) {
        MadExpfunc expFunction = new MadExpfunc();
        expFunction.setAgyCode(agyCode);
        expFunction.setMofDivCode(mofDivCode);
        expFunction.setTenantId(tenantId);
        expFunction.setFiscal(fiscal);
        return expFuncDao.selectAgyExpfunc(expFunction);
    }

    @Transactional
    public void disEnable(List<String> allNeedDisableList) {
        if(!CollectionUtils.isEmpty(allNeedDisableList)){
            // Status 0 marks rows disabled; enable below writes 1. An empty or null list makes no
            // DAO call.
            expFuncDao.updateStatusByIds(allNeedDisableList,0);
        }
    }
    @Transactional
    public void enable(List<String> allNeedEnableIdList) {
        if(!CollectionUtils.isEmpty(allNeedEnableIdList)){
            expFuncDao.updateStatusByIds(allNeedEnableIdList,1);
        }
    }

    /**
     * MadUtils decides whether the list is large enough to split; each chunk is a separate delete
     * call within the caller's transaction.
     */
    private void delByIds(List<String>deleteIdList){
        if(CollectionUtils.isEmpty(deleteIdList)){
            return;
        }
        if(MadUtils.isPartitionIds(deleteIdList)){
            List<List<String>> partitionIdsList = MadUtils.getPartitionIdsList(deleteIdList);
            partitionIdsList.stream().forEach(sl->expFuncDao.delByIds(sl));
        }else {
            expFuncDao.delByIds(deleteIdList);
        }
    }
    /**
     * Same chunking as delByIds, applied to batch inserts; a null or empty list is ignored.
     */
    private void insertBatch(List<MadExpfunc>insertList){
        if(CollectionUtils.isEmpty(insertList)){
            return;
        }
        if(MadUtils.isPartitionBatchInsert(insertList)){
            List<List<MadExpfunc>> partitionList = MadUtils.getPartitionBatchInsertList(insertList);
            partitionList.stream().forEach(sl->expFuncDao.insertBatch(sl));
        }else {
            expFuncDao.insertBatch(insertList);
        }
    }
}
