/*
 * Writes the prepared levels in order inside one transaction. Each level is checked against the
 * existing rows by MadRuleCheckService.prepareBatchInsert. A level that passes is inserted in
 * batches of 200 and then run through afterInsert. It is then added to the existing rows, so the
 * next level is checked against the parents just written. Success and failure counts and
 * failed-row details go into the return object. Any exception marks the transaction rollback-only
 * and yields a failure response.
 */
package com.soldanix.mad.service.ext;

import com.google.common.collect.Lists;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.service.MadRuleCheckService;
import com.soldanix.mad.vo.ImportAtomVO;
import com.soldanix.mad.vo.ImportReturnVo;
import com.soldanix.mad.vo.RefuseCommonsVO;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.entity.vo.OrgUserVo;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.rest.RestClientReference;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadExtDataService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Service
@Indexed
public class MadExtDataTransImportService {

    private static final Logger log = LoggerFactory.getLogger(MadExtDataTransImportService.class);

    @Autowired
    private MadRuleCheckService ruleCheckService;

    @Autowired
    private IMadCommonService commonService;

    @Autowired
    private IMadExtDataService madExtDataService;

    /**
     * Not required, so Spring leaves this null when no bean can be injected.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "pa")
    private OrgService orgService;

    @Autowired
    private IMadAtomService atomService;

    /**
     * 要素导入数据录入存数据库
     */
    @Transactional
    public Response insetLevels(ImportAtomVO importAtomVO,MadAtom madAtom,List<List<MadCommon>> commonLevelList,List<RefuseCommonsVO> refuseCommons,ImportReturnVo importReturnVo,List<MadCommon> existCommon){
        Response response = null;
        int successCount = 0;
        try{
            for(List<MadCommon> sameLevelList : commonLevelList){
                // A level whose check fails is skipped whole: nothing is inserted for it and it
                // adds nothing to successCount.
                CheckMsg checkMsg = ruleCheckService.prepareBatchInsert(sameLevelList,refuseCommons, existCommon, madAtom);
                if(!checkMsg.isSuccess()){
                    continue;
                }
                Map saveParam = new HashMap();
                saveParam.put("table",madAtom.getAtomTable());
                // The one parameter map is reused, with only valueList replaced per batch; 450
                // rows give batches of 200, 200 and 50.
                List<List<MadCommon>> partList = Lists.partition(sameLevelList,200);
                for (List<MadCommon> subList : partList) {
                    saveParam.put("valueList", subList);
                    commonService.insertBatchByCommonList(saveParam);
                }
                successCount += sameLevelList.size();
                // An exception here reaches the catch below and yields a fail response, and the
                // rows inserted so far are rolled back.
                afterInsert(sameLevelList);
                // The caller's existing-row list grows here, so later levels see this level's
                // codes during their checks.
                existCommon.addAll(sameLevelList);
            }
            importReturnVo.setSuccessRowCount(successCount);
            // The failure count is the size of refuseCommons after every level has been checked.
            importReturnVo.setFailRowCount(refuseCommons.size());
            //失败数据明细
            List<Map<String, Object>> failItemList = refuseCommons.stream().map(refuseVO -> {
                Map<String, Object> itemMap = refuseVO.getCommon().map();
                itemMap.put("errMsg", "导入失败：" + refuseVO.getCheckMsg().getMsgInfo());
                return itemMap;
            }).collect(Collectors.toList());
            importReturnVo.setFailItemList(failItemList);
            response = Response.success().setMsg("导入完成");
        }catch (Exception e){
            // The exception is caught and not rethrown, so without marking rollback-only the
            // transaction would commit the batches already inserted.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            response = Response.fail().setMsg("导入出错");
            log.error("insetLevels",e);
        }
        return response.setData(importReturnVo);
    }

    /**
     * Only the first row's fields decide what happens. Rows are pushed down only when the control
     * level is "01" and the agency code is "*". The organisations, de-duplicated by code, are then
     * passed to issueAgyAsync with the ids of every row in the level. The caller ignores the
     * returned message.
     */
    private CheckMsg afterInsert(List<MadCommon> commons) throws Exception{
        if(CollectionUtils.isEmpty(commons)){
            return CheckMsg.success();
        }
        MadCommon madCommon = commons.stream().findFirst().get();
        String  ctrlLevel = contrlLevl(madCommon);
        if(!"01".equals(ctrlLevel)){
            return CheckMsg.success();
        }
        if (!ObjectUtils.isEmpty(madCommon.getAgyCode()) && "*".equals(madCommon.getAgyCode())) {
            //查询单位并按代码去重后下发
            List<OrgUserVo> orgUserVos = orgService.selectOrgUserVoTree(madCommon.getFiscal(), madCommon.getMofDivCode());
            if (!CollectionUtils.isEmpty(orgUserVos)) {
                // A TreeSet ordered by code keeps the first organisation of each code, and the
                // list comes back sorted by code; codes B, A, B become A, B.
                orgUserVos = orgUserVos.stream().collect(Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(o -> o.getCode()))), ArrayList::new));
                List<String> agyCodeList = orgUserVos.stream().map(OrgUserVo::getCode).collect(Collectors.toList());
                MadAtom atom = new MadAtom();
                atom.setAtomTable(madCommon.getTable());
                atom.setFiscal(madCommon.getFiscal());
                atom.setAtomCode(madCommon.getAtomCode());
                atom.setMofDivCode(madCommon.getMofDivCode());
                atom.setTenantId(madCommon.getTenantId());
                List<String> ids = commons.stream().map(common -> common.getMadId()).collect(Collectors.toList());
                madExtDataService.issueAgyAsync(ids,agyCodeList,atom, Boolean.TRUE, madCommon.getMofDivCode(), madCommon.getTenantId());
            }
        }
        return CheckMsg.success();
    }
    /**
     * Any lookup error is logged and turned into an empty string, which afterInsert treats as not
     * "01", so nothing is pushed down.
     */
    private String contrlLevl(MadCommon cond){
        String ctrlLeve = "";
        try {
            ctrlLeve = atomService.getAgenCtrlLevByEleCode(cond.map());
        }catch (Exception ex){
            log.error("contrlLevl",ex);
            ctrlLeve = "";
        }
        return ctrlLeve;
    }
}
