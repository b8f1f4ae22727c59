/*
 * Copies projects down to agencies and then rebuilds the hierarchy columns of the copied rows.
 * issueToAgy writes a batch in one transaction, turning updates into delete-then-insert and
 * filling null flags and amounts with defaults first. issueInsertProject instead gives each
 * project a new id and the target agency, keeping the former id in srcMadId. syncAfterIssue
 * reloads the agency's projects for the year and uses the PROJECT coding rule to recompute each
 * affected row's per-level codes and ids and its parent link. It then writes them in one batch
 * update.
 */
package com.soldanix.mad.service.project;

import com.soldanix.mad.dao.MadChargeitemDao;
import com.soldanix.mad.dao.MadProjectDao;
import com.soldanix.mad.entity.MadChargeitem;
import com.soldanix.mad.entity.MadProject;
import com.soldanix.mad.service.MadAtomService;
import com.soldanix.pa.license.common.util.StringUtil;
import com.soldanix.pub.common.util.IDGenerator;

import java.math.BigDecimal;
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

/**
 * @Description :  项目下发服务类
 */
@Service
@Indexed
public class MadProjectTranService {

    private static final Logger log = LoggerFactory.getLogger(MadProjectTranService.class);

    @Autowired
    private MadProjectDao projectDao;

    @Autowired
    MadChargeitemDao madChargeitemDao;

    @Autowired
    MadAtomService atomService;

    /**
     * 项目基础数据下发
     */
    @Transactional
    public void issueToAgy(List<MadProject> insertList, List<MadProject> updateList) {
        // Rows to update are deleted by id and then appended to insertList, so a single batch
        // insert writes both new and changed rows. The caller's insertList is modified, and the
        // delete and insert share one transaction.
        if (!CollectionUtils.isEmpty(updateList)) {
            List<String> ids = updateList.stream().map(MadProject::getMadId).collect(Collectors.toList());
            projectDao.delByIds(ids);
            insertList.addAll(updateList);
        }
        if (!CollectionUtils.isEmpty(insertList)) {
            dealPrjDefaultValue(insertList);
            projectDao.insertBatch(insertList);
        }
    }

    private void dealPrjDefaultValue(List<MadProject> insertList) {
        if(CollectionUtils.isEmpty(insertList)){
            return;
        }
        // Only null fields are replaced, so values already set are kept. Flags default to 0 or
        // "0", amounts to BigDecimal.ZERO and prjVer to "-1".
        insertList.stream().forEach(p->{
            p.setIsCapitalProject(p.getIsCapitalProject()==null?0:p.getIsCapitalProject());
            p.setIsConfirm(p.getIsConfirm()==null?0:p.getIsConfirm());
            p.setAuditState(p.getAuditState()==null?"0":p.getAuditState());
            p.setIsEnd(p.getIsEnd()==null?"0":p.getIsEnd());
            p.setApprovalAmt(p.getApprovalAmt()==null? BigDecimal.ZERO : p.getApprovalAmt());
            p.setProLink(p.getProLink()==null?"0":p.getProLink());
            p.setPrjVer(p.getPrjVer()==null?"-1":p.getPrjVer());
            p.setIsFillGoal(p.getIsFillGoal()==null?"0":p.getIsFillGoal());
            p.setMeetingTotalAmount(p.getMeetingTotalAmount()==null?BigDecimal.ZERO:p.getMeetingTotalAmount());
            p.setMergeState(p.getMergeState()==null?0:p.getMergeState());
            p.setIsSameMergeDept(p.getIsSameMergeDept()==null?0:p.getIsSameMergeDept());
            p.setIsRelkeyAssoBudsource(p.getIsRelkeyAssoBudsource()==null?0:p.getIsRelkeyAssoBudsource());
            p.setIsTobeImprove(p.getIsTobeImprove()==null?0:p.getIsTobeImprove());
            p.setIntoBudStatus(p.getIntoBudStatus()==null?0:p.getIntoBudStatus());
            p.setIsExpertReview(p.getIsExpertReview()==null?0:p.getIsExpertReview());
            p.setIsEliminated(p.getIsEliminated()==null?0:p.getIsEliminated());
            p.setAuditAmt(p.getAuditAmt()==null? BigDecimal.ZERO : p.getAuditAmt());
            p.setIsLose(p.getIsLose()==null?0:p.getIsLose());
        });
    }

    /**
     * 处理   受影响的项目id集合
     * @param affectIdList
     */
    @Async
    public void syncAfterIssue(List<String> affectIdList,String agyCode,Integer fiscal,String mofDivCode,String tenantId) {

        // With @Async the body runs on another thread when called through the Spring proxy, so the
        // caller gets no result. Any exception ends here as a logged error with nothing written,
        // including a duplicate code or id, which makes Collectors.toMap throw.
        try {
            //已存在的数据  有变化时  进行update
            List<MadProject> updateList = new ArrayList<>();

            //查询本单位本年度所有数据
            List<MadProject> allAgyData = getAllDataByFiscalAgy(fiscal, agyCode, mofDivCode, tenantId);
            if(!CollectionUtils.isEmpty(allAgyData)){
                //代码 对象Map
                Map<String, MadProject> codeMap = allAgyData.stream().collect(Collectors.toMap(MadProject::getMadCode, MadProject -> MadProject));
                Map<String, MadProject> idMap = allAgyData.stream().collect(Collectors.toMap(MadProject::getMadId, MadProject -> MadProject));
                //收费项目编码规范
                String codeRule = getCodeRule(agyCode, fiscal, mofDivCode, tenantId);
                // An empty coding rule skips the rebuild entirely. Ids in affectIdList that are
                // absent from this agency's rows for the year are ignored.
                if (StringUtil.isNotEmpty(codeRule)) {
                    String[] split = codeRule.trim().split("-");
                    //遍历本次下发的收费项目 来处理信息
                    for (String id : affectIdList) {
                        MadProject madProject = idMap.get(id);
                        if (madProject != null) {
                            //id信息处理
                            setMadCodesAndMadIds(madProject, codeMap, split);
                            updateList.add(madProject);
                        }
                    }
                }
            }

            //根据ID批量更新
            if(!CollectionUtils.isEmpty(updateList)){
                projectDao.batchUpdateCodesIdsById(updateList);
            }
        }catch (Exception e){
            log.error("更新收费项目id1-10和code1-10以及parentCode parentId 出错，单位："+agyCode+"年度："+fiscal+"。id 集合["+String.join(",",affectIdList)+"]",e);
        }
    }

    /**
     * 赋值收费项目id和code
     *
     * @param madChargeitem
     * @param codeMap
     */
    private void setMadCodesAndMadIds(MadProject madChargeitem, Map<String, MadProject> codeMap, String[] split) {
        //父code长度
        int parLen=0;
        //子code长度
        int currentLen = 0;
        // Adds segment widths in turn. For rule "2-2-3" and code "0102", the first pass sets
        // madCode01 to "01" and madId01 from the row coded "01". The second reaches width 4, equal
        // to the code length, so parLen becomes 2 and the 02 columns get the row itself. Width 7
        // exceeds the code and is skipped. A root code "01" leaves parLen at 0.
        for (int i = 0; i < split.length; i++) {
            //当前code
            currentLen += Integer.parseInt(split[i]);
            if (madChargeitem.getMadCode().length() >= currentLen) {
                if(madChargeitem.getMadCode().length()==currentLen){
                    //父节点code和mad_id
                    parLen=currentLen-Integer.parseInt(split[i]);
                }
                String codeAttrName = String.format("madCode%02d", (i + 1));
                String idAttrName = String.format("madId%02d", (i + 1));
                String substring = madChargeitem.getMadCode().substring(0, currentLen);
                try {
                    BeanUtils.setProperty(madChargeitem, codeAttrName, substring);
                    // If no loaded project has the prefix code, getMadId on the null lookup
                    // throws. The error is logged and the loop continues, with the code column
                    // already set but that id column unchanged.
                    BeanUtils.setProperty(madChargeitem, idAttrName,  codeMap.get(substring).getMadId());
                } catch (Exception e) {
                    log.error("setMadCodesAndMadIds", e);
                }
            }
        }
        //parentCode parentId处理
        if (parLen!=0){
            // parLen stays 0 for a root or for a code whose length matches no segment boundary,
            // leaving parentCode and parentId as loaded. parentId is also kept when no loaded row
            // has the parent code.
            madChargeitem.setParentCode(madChargeitem.getMadCode().substring(0, parLen));
            MadProject parent = codeMap.get(madChargeitem.getParentCode());
            if (parent != null) {
                madChargeitem.setParentId(parent.getMadId());
            }
        }
    }

    /**
     * 获取收费项目编码规则
     */
    private String getCodeRule(String agyCode, Integer fiscal, String mofDivCode, String tenantId) {
        //获取收费项目编码规范
        MadChargeitem madChargeitem = new MadChargeitem();
        // Codes are split by the rule stored for the PROJECT atom in this agency, year, division
        // and tenant.
        madChargeitem.setAtomCode("PROJECT");
        madChargeitem.setFiscal(fiscal);
        madChargeitem.setAgyCode(agyCode);
        madChargeitem.setMofDivCode(mofDivCode);
        madChargeitem.setTenantId(tenantId);
        String codeRule = atomService.getCodeRule(madChargeitem);
        return codeRule;
    }

    /**
     * 获取本年度本单位所有数据
     */
    private List<MadProject> getAllDataByFiscalAgy(Integer fiscal, String agyCode, String mofDivCode, String tenantId) {
        MadProject madProject = new MadProject();
        madProject.setAgyCode(agyCode);
        madProject.setMofDivCode(mofDivCode);
        madProject.setTenantId(tenantId);
        madProject.setFiscal(fiscal);
        List<MadProject> madProjectList = projectDao.select(madProject);
        return madProjectList;
    }

    /**
     * 新增项目,并绑定原下发项目ID
     * @param projects    原下发项目
     */
    @Transactional(timeout = 10)
    public void issueInsertProject(List<MadProject> projects, String agyCode) {
        // Each passed object is changed in place. Its id is replaced by a fresh IDGenerator value
        // and the former id moves to srcMadId, so the new row points back at its source. Rows are
        // inserted one at a time within a transaction limited to 10 seconds.
        projects.forEach( ele -> {
            String madId = ele.getMadId();
            ele.setMadId(IDGenerator.id());
            ele.setAgyCode(agyCode);
            ele.setSrcMadId(madId);
            projectDao.insert(ele);
        });
    }

}
