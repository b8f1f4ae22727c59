/*
 * Backs the summary-scheme screens: it builds an agency tree, gathers report data for a set of
 * leaf agencies, narrows a report list by scheme type, and stores scheme rows together with the
 * summary-agency rows that share the scheme's relationId. collect resolves its agency codes in
 * three ways: through a saved relation, through the children of code "201", or directly from one
 * agency code. The first two fan out across a thread pool through getLeafAgyByCond and
 * GetLeafAgyList. saveData, update and delete always write or remove a scheme row and its
 * summary-agency rows as a pair. Each method reports success only when the row counts returned by
 * the DAOs match what it expects.
 */
package com.soldanix.fr.service.zghjs;

import com.soldanix.fr.api.rpt.IFrDbMetaService;
import com.soldanix.fr.api.rpt.IFrDesignService;
import com.soldanix.fr.api.zghjs.IFrZghJsAsynService;
import com.soldanix.fr.api.zghjs.IFrZghJsSchemeService;
import com.soldanix.fr.api.zghjs.IFrZghJsSummaryAgyService;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.dao.host.FrSubmitProceDao;
import com.soldanix.fr.dao.rpt.FrReportTaskDao;
import com.soldanix.fr.dao.rpt.FrTableDao;
import com.soldanix.fr.dao.rpt.FrTaskAgyDao;
import com.soldanix.fr.dao.rpt.FrTaskTemplateDao;
import com.soldanix.fr.dao.rpt.FrTemplateDao;
import com.soldanix.fr.dao.zgh.FrZghJsSchemeDao;
import com.soldanix.fr.entity.host.FrCollectProce;
import com.soldanix.fr.entity.host.FrSubmitProce;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.qo.FrCollectQo;
import com.soldanix.fr.entity.rpt.FrTable;
import com.soldanix.fr.entity.rpt.FrTables;
import com.soldanix.fr.entity.zgh.vo.AgencyListVO;
import com.soldanix.fr.entity.zghjs.FrZghJsInitSchemePageQo;
import com.soldanix.fr.entity.zghjs.FrZghJsQueryschemeListVo;
import com.soldanix.fr.entity.zghjs.FrZghJsQueryschemeQo;
import com.soldanix.fr.entity.zghjs.FrZghJsScheme;
import com.soldanix.fr.entity.zghjs.FrZghJsSchemeTreeQo;
import com.soldanix.fr.entity.zghjs.FrZghJsSummaryAgy;
import com.soldanix.mad.entity.MadAgencyExt;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAgencyExtService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Spring service; every collaborator is field-injected, and the class holds no state of its own
 * beyond them.
 */
@Indexed
@Service
public class FrZghJsSchemeService implements IFrZghJsSchemeService{

    @Autowired
    private IMadAgencyExtService madAgencyExtService;

    @Autowired
    IFrDbMetaService frDbMetaService;

    @Autowired
    private FrZghJsSchemeDao frZghJsSchemeDao;

    @Autowired
    FrTaskAgyDao frTaskAgyDao;

    @Autowired
    FrTemplateDao frTemplateDao;

    @Autowired
    FrTableDao frTableDao;

    @Autowired
    private IFrDesignService frDesignService;

    @Autowired
    FrTaskTemplateDao frTaskTemplateDao;

    @Autowired
    FrReportTaskDao frReportTaskDao;

    @Autowired
    private IFrZghJsSummaryAgyService frZghJsSummaryAgyService;

    @Autowired
    private FrSubmitProceDao frSubmitProceDao;

    @Autowired
    private IFrZghJsAsynService frZghJsAsynService;

    @Override
    public List<AgencyListVO> getSchemeTree(FrZghJsSchemeTreeQo schemeTreeQo) {
        List<AgencyListVO> list = new ArrayList<>();
        List<MadAgencyExt> result = new ArrayList<>();

        List<MadAgencyExt> agencyExts = madAgencyExtService.selectAgyListByPcode(schemeTreeQo.getParentCode(), schemeTreeQo.getFiscal());
        if(CollectionUtil.isNotEmpty(agencyExts)){
            // Collects every leaf that fails at least one active filter. A leaf whose code for a
            // filter is empty is never collected for that filter, so it survives it.
            List<MadAgencyExt> baseAgys = new ArrayList<>();
            //根据行政级别过滤数据
            if(!StringUtil.isEmpty(schemeTreeQo.getSchemeType())){
                baseAgys.addAll(agencyExts.stream().filter( agy -> {
                    // The code is parsed with Integer.valueOf, so a non-numeric code throws
                    // NumberFormatException and ends the whole call.
                    return "Y".equals(agy.getIsLeaf()) && StringUtil.isNotEmpty(agy.getTypeCode()) &&  !Integer.valueOf(agy.getTypeCode()).equals(schemeTreeQo.getSchemeType());
                }).collect(Collectors.toList()));
            }
            //根据单位特征过滤数据
            if(!StringUtil.isEmpty(schemeTreeQo.getCharacterCode())){
                baseAgys.addAll(agencyExts.stream().filter( agy -> {
                    return "Y".equals(agy.getIsLeaf()) && StringUtil.isNotEmpty(agy.getCharacterCode()) &&  !Integer.valueOf(agy.getCharacterCode()).equals(schemeTreeQo.getCharacterCode());
                }).collect(Collectors.toList()));
            }
            //根据预算级次过滤数据
            if(!StringUtil.isEmpty(schemeTreeQo.getBudgetLevel())){
                baseAgys.addAll(agencyExts.stream().filter( agy -> {
                    return "Y".equals(agy.getIsLeaf()) && StringUtil.isNotEmpty(agy.getBudgetLevel()) &&  !Integer.valueOf(agy.getBudgetLevel()).equals(schemeTreeQo.getBudgetLevel());
                }).collect(Collectors.toList()));
            }
            //根据核算单位过滤数据
            if(!StringUtil.isEmpty(schemeTreeQo.getExecAccountCode())){
                baseAgys.addAll(agencyExts.stream().filter( agy -> {
                    return "Y".equals(agy.getIsLeaf()) && StringUtil.isNotEmpty(agy.getExecAccountCode()) &&  !Integer.valueOf(agy.getExecAccountCode()).equals(schemeTreeQo.getExecAccountCode());
                }).collect(Collectors.toList()));
            }
            // removeAll takes out every collected leaf. A leaf caught by two filters is simply
            // listed twice, and non-leaf nodes always remain.
            agencyExts.removeAll(baseAgys);
            result.addAll(agencyExts);
        }

        if (CollectionUtil.isNotEmpty(result)) {
            result.stream().forEach(node -> {
                AgencyListVO vo = new AgencyListVO();
                vo.setId(node.getOrgId());
                vo.setCode(node.getOrgCode());
                vo.setName(node.getOrgName());
                vo.setPcode(node.getParentCode());
                // A null or any non-"Y" flag yields false; only "Y" marks a leaf.
                vo.setLeaf(node.getIsLeaf() == null ? false : ("Y".equals(node.getIsLeaf()) ? true : false));
                list.add(vo);
            });
        }
        return list;
    }

    @Override
    public List<FrZghJsScheme> selectScheme(FrZghJsQueryschemeQo frZghJsQueryschemeQo) {
        return frZghJsSchemeDao.selectScheme(frZghJsQueryschemeQo);
    }

    @Override
    public List<DataSourceQo> collect(FrCollectQo qo){
        String relationId = qo.getRelationId();
        String agyCode = qo.getAgyCode();
        Integer fiscal = qo.getFiscal();
        String transType = qo.getTransType();
        String dataVer = qo.getDataVer();
        Integer perd = qo.getPerd();
        Integer perdType = qo.getPerdType();
        Integer schemeType = qo.getSchemeType();
        List<String> agyCodes = new ArrayList<>();

        // With a relationId, the parents are the org codes stored for that relation. The leaf
        // codes under them are gathered in parallel and keep the scheme type given as typeCode.
        if(StringUtil.isNotEmpty(relationId)){
            FrZghJsSummaryAgy frZghJsSummaryAgy = new FrZghJsSummaryAgy();
            frZghJsSummaryAgy.setRelationId(relationId);
            frZghJsSummaryAgy.setFiscal(fiscal);
            frZghJsSummaryAgy.setOrgCode(agyCode);
            List<FrZghJsSummaryAgy> frZghJsSummaryAgyList = frZghJsSummaryAgyService.selectByRelationId(frZghJsSummaryAgy);
            if(CollectionUtil.isNotEmpty(frZghJsSummaryAgyList)){
                List<String> parentCodeList = frZghJsSummaryAgyList.stream().map(FrZghJsSummaryAgy::getOrgCode).collect(Collectors.toList());
                if(CollectionUtil.isNotEmpty(parentCodeList)){
                    List<String> leafAgyList = getLeafAgyByCond(parentCodeList, fiscal, schemeType);
                    if(CollectionUtil.isNotEmpty(leafAgyList)){
                        agyCodes.addAll(leafAgyList);
                    }
                }
            }
        }else{
            // Code "201" is handled one level deeper: its children act as parents for the parallel
            // leaf lookup. Any other code is looked up directly as a leaf of the scheme type.
            if("201".equals(agyCode)){
                agyCodes = getLeafAgy(agyCode, fiscal, schemeType);
            }else{
                agyCodes = getAgyCodeList(agyCode, fiscal, schemeType);
            }
        }

//        根据是否是已填报数据，进行过滤   1:已填报， 0：未填报
        if(StringUtil.isNotEmpty(qo.getIsIncludeUnPosted()) && "0".equals(qo.getIsIncludeUnPosted())){
            // When isIncludeUnPosted is "0", only agencies that have a submit record for the
            // fiscal year (queried with 0) are kept. If no record comes back at all, the code list
            // becomes empty.
            if(CollectionUtil.isNotEmpty(agyCodes)){
                List<FrSubmitProce> frSubmitProces = frSubmitProceDao.selectByAgyCodes(agyCodes, fiscal, 0);
                if(CollectionUtil.isNotEmpty(frSubmitProces)){
                    List<String> filterAgy = frSubmitProces.stream().map(FrSubmitProce::getSubmitAgyCode).distinct().collect(Collectors.toList());
                    agyCodes = agyCodes.stream().filter(e -> filterAgy.contains(e)).collect(Collectors.toList());
                }else{
                    agyCodes = new ArrayList<>();
                }
            }
        }
        List<DataSourceQo> templateList = qo.getTemplateList();
        // With no agency codes the templates come back untouched, so their tables carry no
        // collected data.
        if(CollectionUtil.isEmpty(agyCodes)){
            return templateList;
        }
        if(StringUtil.isNotEmpty(templateList)){
            // Copied into an effectively final local so the lambda can read it, because agyCodes
            // may be reassigned above.
            List<String> finalAgyCodes = agyCodes;
            templateList.forEach(template -> {
                FrTables tables = template.getTables();
                if(tables != null){
                    FrTable mainTable = tables.getMainTable();
                    // The main table and all child tables of a template share one FrCollectProce,
                    // and perdType is passed on as its reportType.
                    FrCollectProce frCollectProce = new FrCollectProce();
                    frCollectProce.setFiscal(fiscal);
                    frCollectProce.setTransType(transType);
                    frCollectProce.setDataVer(dataVer);
                    frCollectProce.setPerd(perd);
                    frCollectProce.setReportType(perdType);
                    List<Map<String, Object>> dataMap = frDesignService.selectCollectData(mainTable, frCollectProce, finalAgyCodes, false, template.getTemplateId());
                    mainTable.setData(dataMap);

                    List<FrTable> childTables = tables.getChildTables();
                    // Child tables are queried with the child flag true and the same template id
                    // as the main table.
                    childTables.stream().forEach( childTable -> {
                        List<Map<String, Object>> childDataMap = frDesignService.selectCollectData(childTable, frCollectProce, finalAgyCodes, true, template.getTemplateId());
                        childTable.setData(childDataMap);
                    });
                }
            });
        }
        return templateList;
    }

    /**
     * Looks up leaf agencies by orgCode, fiscal year and typeCode, where typeCode is the scheme
     * type as text, and returns their org codes. An empty or null lookup gives an empty list.
     */
    private List<String> getAgyCodeList(String agyCode, Integer fiscal, Integer schemeType){
        List<String> agyCodeList = new ArrayList<>();
        MadAgencyExt madAgencyExt = new MadAgencyExt();
        madAgencyExt.setOrgCode(agyCode);
        madAgencyExt.setFiscal(fiscal);
        madAgencyExt.setIsLeaf("Y");
        madAgencyExt.setTypeCode(String.valueOf(schemeType));
        List<MadAgencyExt> agencyExts = madAgencyExtService.selectAgyList(madAgencyExt);
        if(CollectionUtil.isNotEmpty(agencyExts)){
            agyCodeList = agencyExts.stream().map(MadAgencyExt::getOrgCode).collect(Collectors.toList());
        }
        return  agyCodeList;
    };

    /**
     * Runs getAgyCodeList once per parent code, each on its own thread, and merges the results
     * into one list. The order of the codes depends on which task finishes first.
     */
    private List<String> getLeafAgyByCond(List<String> parentCodeList, Integer fiscal, Integer schemeType){
        CountDownLatch threadSignal = null;
        ExecutorService executor = null;
        // filled concurrently by the worker tasks
        List<String> agyCodes = Collections.synchronizedList(new ArrayList<>());
        try {
            // One thread per parent code. Both callers check that the list is non-empty, since
            // newFixedThreadPool rejects a size of zero.
            int threadNum = parentCodeList.size();
            threadSignal = new CountDownLatch(threadNum);
            executor = Executors.newFixedThreadPool(threadNum);
            for (int i = 0; i < threadNum; i++) {
                Runnable task = new GetLeafAgyList(agyCodes, parentCodeList.get(i), fiscal, schemeType,
                        threadSignal);
                executor.execute(task);
            }
            // Blocks until every task has counted down. Each task counts down in its finally
            // block, so a failing task still releases the wait.
            threadSignal.await();
            executor.shutdown();
        } catch (Exception e) {
            executor.shutdown();
            e.printStackTrace();
        }
        return agyCodes;
    }

    /**
     * Treats each direct child of agyCode as a parent and returns the matching leaf codes found
     * under all of them.
     */
    private List<String> getLeafAgy(String agyCode, Integer fiscal, Integer schemeType){
        List<String> agyCodes = new ArrayList<>();
        List<MadAgencyExt> madAgencyExtList = madAgencyExtService.selectAgyListByPcode(agyCode, fiscal);
        if(CollectionUtil.isNotEmpty(madAgencyExtList)){
            List<String> parentCodeList = madAgencyExtList.stream().map(MadAgencyExt::getOrgCode).collect(Collectors.toList());
            if(CollectionUtil.isNotEmpty(parentCodeList)){
                List<String> leafAgyList = getLeafAgyByCond(parentCodeList, fiscal, schemeType);
                if(CollectionUtil.isNotEmpty(leafAgyList)){
                    agyCodes.addAll(leafAgyList);
                }
            }
        }
        return agyCodes;
    }

    /**
     * Inner, non-static task that calls the enclosing service's getAgyCodeList for one parent
     * code. Its results go into a list shared by all tasks, which is why that list is
     * synchronized.
     */
    private class GetLeafAgyList implements Runnable {

        private CountDownLatch threadsSignal;

        private String agyCode;

        private Integer fiscal;

        private Integer schemeType;

        private List<String> agyCodes;

        /**
         * @param threadSignal 同步辅助
         */
        public GetLeafAgyList(List<String> agyCodes,String agyCode, Integer fiscal, Integer schemeType, CountDownLatch threadSignal) {
            this.agyCode = agyCode;
            this.fiscal = fiscal;
            this.schemeType = schemeType;
            this.threadsSignal = threadSignal;
            this.agyCodes = agyCodes;
        }

        @Override
        public void run() {
            try {
                List<String> agyCodeList = getAgyCodeList(agyCode, fiscal, schemeType);
                agyCodes.addAll(agyCodeList);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Counting down in finally keeps the latch count matched to the number of tasks,
                // whatever happens in the lookup.
                threadsSignal.countDown();
            }
        }
    }

    @Override
    public Object initReportList(FrZghJsInitSchemePageQo frZghJsInitSchemePageQo) throws Exception {

        FrZghJsScheme frZghJsScheme = frZghJsInitSchemePageQo.getFrZghJsScheme();
        frZghJsAsynService.updateOpenTime(frZghJsScheme);

        Object reportList = frDesignService.initReportList(frZghJsInitSchemePageQo);

        if(!StringUtil.isEmpty(reportList)){
            // The design service's result is assumed to be a map from category name to a list of
            // report maps.
            Map<String, List<Map<String,Object>>> reportListMap = (Map<String, List<Map<String,Object>>>) reportList;
            List<Map<String,Object>> fiscalReportMapList = reportListMap.get("fiscalType");
            Integer schemeType = frZghJsInitSchemePageQo.getSchemeType();
            if(schemeType!= null){

                String taskId = null;
                // Scheme types 0 through 6 each select one fixed template id. Any other value
                // leaves taskId null, and the filter below then empties the "fiscalType" list; a
                // null scheme type skips filtering entirely.
                switch (schemeType){
                    case 0:
                        taskId = "776bd1ab8894431994938164a4d95ded";
                        break;
                    case 1:
                        taskId = "eedf56cf747e46648c7075260d260296";
                        break;
                    case 2:
                        taskId = "13ecfc752231497f8d6877980757ab5d";
                        break;
                    case 3:
                        taskId = "8b656f9bceb14288a9e971fe5006ce54";
                        break;
                    case 4:
                        taskId = "cd237576153c41ac8ba64e5e1901f465";
                        break;
                    case 5:
                        taskId = "7b3a20860d4140b280e1c68547726355";
                        break;
                    case 6:
                        taskId = "544c0ad08c814ac58d3f9aa9a2baa89f";
                        break;
                    default:
                        break;
                }
                String finalTaskId = taskId;
                List<Map<String, Object>> fiscalReports = fiscalReportMapList.stream().filter(map -> {
                    return StringUtil.isNotEmpty(finalTaskId) && finalTaskId.equals(map.get("templateId"));
                }).collect(Collectors.toList());
                // Replaces the list in the same map that is returned, so other categories pass
                // through unchanged.
                reportListMap.put("fiscalType",fiscalReports);
            }
            return reportList;
        }
        // An empty report list becomes an empty map.
        return new HashMap<>();
    }
    @Transactional(rollbackFor = {Exception.class} ,timeout = 3000)
    @Override
    public CheckMsg saveData(FrZghJsScheme frZghJsScheme) {
        frZghJsScheme.setId(IDGenerator.id());
        frZghJsScheme.setRelationId(IDGenerator.id());
        frZghJsScheme.setCreatedTime(DateUtil.nowTime());
        frZghJsScheme.setOpenTime(DateUtil.nowTime());
        List<FrZghJsSummaryAgy> frZghJsSummaryAgyList = frZghJsScheme.getFrZghJsSummaryAgyList();
        // A scheme with no summary agencies is never inserted and reports failure.
        if(CollectionUtil.isNotEmpty(frZghJsSummaryAgyList)){
            frZghJsSummaryAgyList.forEach( agy -> agy.setRelationId(frZghJsScheme.getRelationId()));
            int count = frZghJsSchemeDao.insert(frZghJsScheme);
            if(count == 1){
                int i = frZghJsSummaryAgyService.insertBatch(frZghJsSummaryAgyList);
                // Success requires exactly one scheme row and one summary row per list entry. A
                // fail result is returned, not thrown, so the rollback rule for exceptions does
                // not apply to it.
                if(frZghJsSummaryAgyList.size() == i){
                    return CheckMsg.success().setMsgInfo("数据保存成功");
                }
            }
        }
        return CheckMsg.fail().setMsgInfo("数据保存失败");
    }

    @Transactional(rollbackFor = {Exception.class}, timeout = 3000)
    @Override
    public CheckMsg update(FrZghJsScheme frZghJsScheme) {
        frZghJsScheme.setModifiedTime(DateUtil.nowTime());
        // Called on this object, not through the Spring proxy, so delete runs inside this method's
        // transaction.
        CheckMsg delete = delete(frZghJsScheme);
        if(delete.isSuccess()){
            List<FrZghJsSummaryAgy> frZghJsSummaryAgyList = frZghJsScheme.getFrZghJsSummaryAgyList();
            if(CollectionUtil.isNotEmpty(frZghJsSummaryAgyList)){
                int count = frZghJsSchemeDao.insert(frZghJsScheme);
                if(count == 1){
                    // The summary agencies are re-linked to the scheme's existing relationId
                    // before the batch insert.
                    frZghJsSummaryAgyList.forEach( agy -> agy.setRelationId(frZghJsScheme.getRelationId()));
                    int i = frZghJsSummaryAgyService.insertBatch(frZghJsSummaryAgyList);
                    if(frZghJsSummaryAgyList.size() == i){
                        return CheckMsg.success().setMsgInfo("数据更新成功");
                    }
                }
            }
        }
        // Any failed step marks the transaction for rollback, so the delete above is undone as
        // well.
        TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        return CheckMsg.fail().setMsgInfo("数据更新失败");
    }

    @Transactional(rollbackFor = {Exception.class}, timeout = 3000)
    @Override
    public CheckMsg delete(FrZghJsScheme frZghJsScheme) {
        FrZghJsScheme queryscheme = new FrZghJsScheme();
        queryscheme.setId(frZghJsScheme.getId());
        queryscheme.setAgyCode(frZghJsScheme.getAgyCode());
        queryscheme.setFiscal(frZghJsScheme.getFiscal());
        int i = frZghJsSchemeDao.deleteById(queryscheme);
        if(i == 1){
            int count = frZghJsSummaryAgyService.deleteByRelationId(frZghJsScheme.getRelationId(), frZghJsScheme.getFiscal());
            // Success needs at least one summary row removed, so a scheme that had none reports
            // failure even though its own row was deleted.
            if(count > 0){
                return CheckMsg.success().setMsgInfo("数据删除成功");
            }
        }
        return CheckMsg.fail().setMsgInfo("数据删除失败");
    }

    @Transactional(rollbackFor = {Exception.class}, timeout = 3000)
    @Override
    public CheckMsg deleteBatch(FrZghJsQueryschemeListVo frZghJsQueryschemeListVo) {
        List<FrZghJsScheme> frZghJsSchemeList = frZghJsQueryschemeListVo.getFrZghJsSchemeList();
        if(CollectionUtil.isNotEmpty(frZghJsSchemeList)){
            List<String> ids = frZghJsSchemeList.stream().map(FrZghJsScheme::getId).collect(Collectors.toList());
            FrZghJsScheme queryscheme = new FrZghJsScheme();
            queryscheme.setAgyCode(frZghJsSchemeList.get(0).getAgyCode());
            queryscheme.setFiscal(frZghJsSchemeList.get(0).getFiscal());
            queryscheme.setIdList(ids);
            int i = frZghJsSchemeDao.deleteBatch(queryscheme);
            // Summary rows are removed only when every listed id deleted a scheme row; for
            // example, 3 schemes sent and 2 rows deleted stops the call here.
            if(i == frZghJsSchemeList.size()){
                // Schemes that share a relationId contribute it only once.
                List<String> relationIds = frZghJsSchemeList.stream().map(FrZghJsScheme:: getRelationId).distinct().collect(Collectors.toList());
                int count = frZghJsSummaryAgyService.deleteByRelationIds(relationIds, frZghJsSchemeList.get(0).getFiscal());
                if(count > 0){
                    return CheckMsg.success().setMsgInfo("数据删除成功");
                }
            }
        }
        return CheckMsg.fail().setMsgInfo("数据删除失败");
    }

    @Override
    public List<FrZghJsSummaryAgy> selectAgyNames(FrZghJsScheme frZghJsScheme) {
        FrZghJsSummaryAgy frZghJsSummaryAgy = new FrZghJsSummaryAgy();
        frZghJsSummaryAgy.setRelationId(frZghJsScheme.getRelationId());
        frZghJsSummaryAgy.setFiscal(frZghJsScheme.getFiscal());
        List<FrZghJsSummaryAgy> frZghJsSummaryAgyList = frZghJsSummaryAgyService.selectByCond(frZghJsSummaryAgy);
        if(CollectionUtil.isNotEmpty(frZghJsSummaryAgyList)){
            return frZghJsSummaryAgyList;
        }
        return new ArrayList<>();
    }
}
