/*
 * Writes cash-flow records and keeps their hierarchy fields consistent. insert stores one record
 * and marks its parent as non-leaf in the same transaction. issueToAgy replaces updated records by
 * deleting them and their account-link rows, then batch-inserting them with the new rows.
 * syncAfterIssue runs asynchronously after an issue: it reloads every record of the agency and
 * fiscal year, reads the agency's code rule, and recomputes the per-level code and id fields plus
 * parent code and id for each affected id.
 */
package com.soldanix.mad.service.cashflow;

import com.soldanix.mad.dao.MadCashFlowAcoDao;
import com.soldanix.mad.dao.MadCashFlowDao;
import com.soldanix.mad.dao.MadCashflowAcoAcitemDao;
import com.soldanix.mad.entity.MadCashflow;
import com.soldanix.mad.entity.MadCashflowAco;
import com.soldanix.mad.entity.MadCurrent;
import com.soldanix.mad.service.MadAtomService;
import com.soldanix.pa.license.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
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
import org.springframework.util.ObjectUtils;

@Service
@Indexed
public class MadCashflowTransService {
    private static final Logger log = LoggerFactory.getLogger(MadCashflowTransService.class);

    @Autowired
    private MadCashFlowDao madCashFlowDao;
    @Autowired
    private MadCashFlowAcoDao madCashFlowAcoDao;
    @Autowired
    private MadCashflowAcoAcitemDao madCashflowAcoAcitemDao;
    @Autowired
    private MadAtomService atomService;

    /**
     * Insert and parent update share one transaction, so a failure updating the parent also rolls
     * back the inserted row.
     */
    @Transactional
    public void insert(MadCashflow madCashflow) {
        madCashFlowDao.insert(madCashflow);
        //更新父级叶子标志
        updateParentIsLeaf(madCashflow);
    }

    @Transactional
    public void issueToAgy(List<MadCashflow> insertList, List<MadCashflow> updateList, List<MadCashflowAco> madCashflowAcos) {

        if (!CollectionUtils.isEmpty(updateList)) {
            //删除更新数据
            List<String> ids = updateList.stream().map(MadCashflow::getMadId).collect(Collectors.toList());

            // Updated rows are deleted by id together with their account-link rows, then
            // re-inserted below, so an update becomes a delete plus insert inside this
            // transaction.
            madCashFlowDao.delByIds(ids);

            madCashFlowAcoDao.delCashflowIds(ids);

            //更新数据加入插入
            insertList.addAll(updateList);
        }

        //批量插入
        if (!CollectionUtils.isEmpty(insertList)) {
            // The caller's insertList has already gained the update rows, so one batch covers both
            // new and replaced records; insertList must be non-null whenever updateList is
            // non-empty.
            madCashFlowDao.insertBatch(insertList);
        }
        //批量插入科目附表关系表
        if (!CollectionUtils.isEmpty(madCashflowAcos)) {
            madCashFlowAcoDao.insertBatch(madCashflowAcos);
        }
    }

    /**
     * For each record with a non-empty parentId, searches the same list for the first record with
     * equal agency code and account-book code whose madCode equals this record's parentCode, and
     * replaces parentId with that record's id; if none matches, parentId is left as it was.
     */
    private void updatePid(List<MadCashflow> cashflowInstalls) {
        for (MadCashflow cashflowInstall : cashflowInstalls) {
            if (StringUtil.isNotEmpty(cashflowInstall.getParentId())) {
                Predicate<MadCashflow> pAgyCode = cashflows -> cashflows != null
                        && cashflowInstall.getAgyCode() != null && cashflowInstall.getAgyCode().equals(cashflows.getAgyCode());
                Predicate<MadCashflow> pAcbCode = cashflows -> cashflowInstall.getAcbCode() != null
                        && cashflowInstall.getAcbCode().equals(cashflows.getAcbCode());
                Predicate<MadCashflow> pParentCode = cashflows -> cashflowInstall.getParentCode() != null
                        && cashflowInstall.getParentCode().equals(cashflows.getMadCode());
                Optional<MadCashflow> first = cashflowInstalls
                        .stream()
                        .filter(pAgyCode.and(pAcbCode).and(pParentCode))
                        .findFirst();
                if (first.isPresent()) {
                    cashflowInstall.setParentId(first.get().getMadId());
                }
            }
        }
    }

    /**
     * Runs on a separate thread, so the caller does not wait and any exception is only logged by
     * the catch block below, not thrown back.
     */
    @Async
    public void syncAfterIssue(List<String> affectIdList, String agyCode, Integer fiscal,
                               String mofDivCode, String tenantId) {
        try {
            //待更新数据
            List<MadCashflow> updateList = new ArrayList<>();
            //单位年度下所有的现金流量数据
            List<MadCashflow> allAgyData = getAllDataByFiscalAgy(fiscal, agyCode, mofDivCode, tenantId);
            if (!CollectionUtils.isEmpty(allAgyData)) {
                // Collectors.toMap throws IllegalStateException on a duplicate code or id; that
                // exception is caught below and logged, and no records are processed.
                Map<String, MadCashflow> codeMap = allAgyData.stream().collect(Collectors.toMap(MadCashflow::getMadCode, MadCashflow -> MadCashflow));
                Map<String, MadCashflow> idMap = allAgyData.stream().collect(Collectors.toMap(MadCashflow::getMadId, MadCashflow -> MadCashflow));
                //单位最新的编码规则
                String codeRule = getCodeRule(agyCode, fiscal, mofDivCode, tenantId);

                if (com.soldanix.pa.license.common.util.StringUtil.isNotEmpty(codeRule)) {
                    // The rule holds per-level segment lengths separated by "-", e.g. "2-2-2"
                    // gives levels of 2, 4 and 6 characters; a non-numeric segment makes parseInt
                    // throw, which is caught below.
                    String[] split = codeRule.trim().split("-");
                    for (String id : affectIdList) {
                        MadCashflow madCashflow = idMap.get(id);
                        //新增上级设置
                        setMadCodesAndMadIds(madCashflow, codeMap, split);
                        updateList.add(madCashflow);
                    }
                }
            }

            if (!CollectionUtils.isEmpty(updateList)) {
            }

        } catch (Exception e) {
            log.error("更新往来单位id1-10和code1-10以及parentCode parentId 出错，单位：" + agyCode + "年度：" + fiscal + "。id 集合[" + String.join(",", affectIdList) + "]", e);
        }
    }

    /**
     * 设置各级的编码和id|编码长度与某一级相符时，要设置上级编码和id
     *
     * @param madCashflow 更新对象
     * @param codeMap    code集合
     * @param split      编码规则
     */
    private void setMadCodesAndMadIds(MadCashflow madCashflow, Map<String, MadCashflow> codeMap, String[] split) {
        //获取最后一个上级的编码长度
        int parLen = 0;
        // Cumulative code length up to level i. Example, rule "2-2-2" and code "010203": levels 1
        // to 3 get "01", "0102", "010203"; at level 3 the length matches, so parLen becomes 4 and
        // parentCode becomes "0102".
        int currentLen = 0;
        for (int i = 0; i < split.length; i++) {
            //计算当前若取到父节点时，总的长度 若大于当前编码长度，直接跳过
            currentLen += Integer.parseInt(split[i]);

            // Levels longer than the code are skipped; a code of length 5 under "2-2-2" fills
            // levels 1 and 2 only and never sets parLen.
            if (madCashflow.getMadCode().length() >= currentLen) {
                //编码长度与当前级次累计长度相同时，记录父级编码的长度
                if (madCashflow.getMadCode().length() == currentLen) {
                    parLen = currentLen - Integer.parseInt(split[i]);
                }
                // Property names are built with a two-digit index, e.g. level 1 gives madCode01
                // and madId01, and are set by name through BeanUtils.
                String codeAttrName = String.format("madCode%02d", i + 1);
                String idAttrName = String.format("madId%02d", i + 1);
                String substring = madCashflow.getMadCode().substring(0, currentLen);

                try {
                    BeanUtils.setProperty(madCashflow, codeAttrName, substring);
                    // The level id is null when no record in the agency and year has exactly that
                    // prefix as its code.
                    BeanUtils.setProperty(madCashflow, idAttrName,
                            ObjectUtils.isEmpty(codeMap.get(substring)) ? null : codeMap.get(substring).getMadId());
                } catch (Exception e) {
                    // A failure setting one level is logged and the loop continues with the next
                    // level.
                    log.error("setMadCodesAndMadIds", e);
                }
            }
        }
        //记录了上级编码长度时，要设置parentCode/parentID
        if (parLen != 0) {
            madCashflow.setParentCode(madCashflow.getMadCode().substring(0, parLen));
            madCashflow.setParentId(ObjectUtils.isEmpty(codeMap.get(madCashflow.getParentCode())) ? null : codeMap.get(madCashflow.getParentCode()).getMadId());
        }
    }

    /**
     * 取单位的编码规则
     *
     * @param agyCode
     * @param fiscal
     * @param mofDivCode
     */
    private String getCodeRule(String agyCode, Integer fiscal, String mofDivCode, String tenantId) {
        // Builds a lookup key from agency, year, division and tenant with atom code "CURRENT"; the
        // rule itself comes from atomService.
        MadCurrent madCurrent = new MadCurrent();
        madCurrent.setAtomCode("CURRENT");
        madCurrent.setFiscal(fiscal);
        madCurrent.setAgyCode(agyCode);
        madCurrent.setMofDivCode(mofDivCode);
        madCurrent.setTenantId(tenantId);

        return atomService.getCodeRule(madCurrent);
    }

    /**
     * 取单位年度下的所有现金流量数据
     *
     * @param fiscal
     * @param agyCode
     * @param mofDivCode
     * @return
     */
    private List<MadCashflow> getAllDataByFiscalAgy(Integer fiscal, String agyCode, String mofDivCode, String tenantId) {
        // Query by example: only agency, division, tenant and fiscal year are set, so the DAO
        // receives these as the filter.
        MadCashflow madCashflow = new MadCashflow();
        madCashflow.setAgyCode(agyCode);
        madCashflow.setMofDivCode(mofDivCode);
        madCashflow.setTenantId(tenantId);
        madCashflow.setFiscal(fiscal);
        return madCashFlowDao.select(madCashflow);
    }

    /**
     * 更新父级叶子节点标记为否
     *
     * @param common
     */
    private void updateParentIsLeaf(MadCashflow common) {
        // A partial record carrying only the parent id, modification info, isLeaf 0 and the table
        // name is passed to updateById.
        MadCashflow parentCond = new MadCashflow();
        parentCond.setMadId(common.getParentId());
        parentCond.setModifiedTime(DateUtil.nowTime());
        parentCond.setModifier(common.getModifier());
        parentCond.setIsLeaf(0);
        //设置表名
        parentCond.setTable(common.getTable());
        if (!ObjectUtils.isEmpty(common.getParent())) {
            // The version sent is the parent's version plus one, e.g. 3 becomes 4; it is 0 when
            // the parent object is absent or has no version.
            parentCond.setVer(common.getParent().getVer() == null ? 0 : common.getParent().getVer() + 1);
        } else {
            parentCond.setVer(0);
        }
        madCashFlowDao.updateById(parentCond);
    }
}
