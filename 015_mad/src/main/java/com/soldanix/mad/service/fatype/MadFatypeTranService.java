/*
 * Writes fixed-asset category rows and their account links for one agency, then fills in each
 * affected category's per-level codes, per-level ids and parent. Both issue methods replace
 * changed rows by deleting them by id and re-inserting them with the new rows, inside one
 * transaction. syncAfterIssue loads every row of the agency and fiscal year and indexes it by code
 * and by id. It splits each affected code into prefixes using the segment rule, resolves each
 * prefix to the row that owns it, and batch-updates those columns.
 */
package com.soldanix.mad.service.fatype;

import com.google.common.collect.Lists;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.dao.MadFatypeAcoDao;
import com.soldanix.mad.dao.MadFatypeDao;
import com.soldanix.mad.entity.MadFatype;
import com.soldanix.mad.entity.MadFatypeAcoDO;
import com.soldanix.mad.qo.MadFatypeQo;
import com.soldanix.mad.service.MadAtomService;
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
public class MadFatypeTranService {

    private final static Logger log = LoggerFactory.getLogger(MadFatypeTranService.class);
    @Autowired
    private MadFatypeDao madFatypeDao;
    @Autowired
    private MadAtomService atomService;
    @Autowired
    private MadFatypeAcoDao madFatypeAcoDao;

    /**
     * 插入和更新部门基础项数据
     */
    @Transactional
    public void issueToAgy(List<MadFatype> insertList, List<MadFatype> updateList) {
        // Updated rows are deleted and then re-inserted with the new rows, so insertList must be
        // non-null and mutable whenever updateList has entries. Because of @Transactional, a
        // runtime exception in any delete or insert rolls back the whole call.
        if (!CollectionUtils.isEmpty(updateList)) {
            //更新的数据先删除后插入，按998条分批删除
            List<String> ids = updateList.stream().map(MadFatypeDO -> MadFatypeDO.getMadId()).collect(Collectors.toList());
            // Chunks of 998 ids bound each delByIds call; for example, 2,500 ids give three calls
            // of 998, 998 and 504.
            List<List<String>> lists = Lists.partition(ids, 998);
            for (List<String> list : lists) {
                madFatypeDao.delByIds(list);
            }
            insertList.addAll(updateList);
        }
        if (!CollectionUtils.isEmpty(insertList)) {
            madFatypeDao.insertBatch(insertList);
        }
    }

    /**
     * 插入和更新部门基础项和账户钩稽关系
     */
    @Transactional
    public void issueFatypeAcoToAgy(List<MadFatypeAcoDO> insertList, List<MadFatypeAcoDO> updateList) {
        // Same delete-then-reinsert replacement as issueToAgy, but every id goes to delByIds in a
        // single call with no partitioning.
        if (!CollectionUtils.isEmpty(updateList)) {
            List<String> ids = updateList.stream().map(MadFatypeAcoDO::getMadId).collect(Collectors.toList());
            // 更新直接删除
            madFatypeAcoDao.delByIds(ids);
            insertList.addAll(updateList);
        }
        if (!CollectionUtils.isEmpty(insertList)) {
            madFatypeAcoDao.batchInsert(insertList);
        }
    }

    /**
     * 同步更新固定资产分类id1-10和code1-10以及parentCode parentId
     */
    @Async
    public void syncAfterIssue(List<String> affectIdList, String agyCode, String mofDivCode, String tenantId, Integer fiscal) {
        // Any exception is logged with the agency, year and ids, then swallowed, so the
        // asynchronous caller never sees it. A failure while the update list is being built leaves
        // every affected row unchanged.
        try {
            List<MadFatype> updateList = new ArrayList<>();
            List<MadFatype> allAgyData = getAllDataByFiscalAgy(fiscal, agyCode, mofDivCode, tenantId);
            if (!CollectionUtils.isEmpty(allAgyData)) {
                // Collectors.toMap throws IllegalStateException on a duplicate code or id, which
                // ends the whole sync in the catch below.
                Map<String, MadFatype> codeMap = allAgyData.stream().collect(Collectors.toMap(MadFatype::getMadCode, fatypeDO -> fatypeDO));
                Map<String, MadFatype> idMap = allAgyData.stream().collect(Collectors.toMap(MadFatype::getMadId, fatypeDO -> fatypeDO));
                // The rule is a dash-separated list of segment lengths such as 2-2-2; with no
                // rule, nothing is updated.
                String codeRule = getCodeRule(agyCode, fiscal, mofDivCode, tenantId);
                if (StringUtil.isNotEmpty(codeRule)) {
                    String[] split = codeRule.trim().split("-");
                    for (String id : affectIdList) {
                        // An id that is not among the loaded rows gives null here, and the next
                        // call throws, which aborts the sync.
                        MadFatype fatypeDO = idMap.get(id);
                        setMadCodesAndMadIds(fatypeDO, codeMap, split);
                        updateList.add(fatypeDO);
                    }
                }
            }
            if (!CollectionUtils.isEmpty(updateList)) {
                List<List<MadFatype>> partitionList = MadUtils.getPartitionBatchInsertList(updateList);
                for (List<MadFatype> subList : partitionList) {
                    madFatypeDao.batchUpdateCodesIdsById(subList);
                }
            }
        } catch (Exception e) {
            log.error("更新固定资产分类id1-10和code1-10以及parentCode parentId 出错，单位：" + agyCode + "年度：" + fiscal + "。id 集合[" + String.join(",",affectIdList) + "]", e);
        }
    }

    /**
     * 根据年度单位获取到所有的本年度部门基础项数据
     */
    private List<MadFatype> getAllDataByFiscalAgy(Integer fiscal, String agyCode, String mofDivCode, String tenantId) {
        MadFatypeQo madFatype = new MadFatypeQo();
        madFatype.setAgyCode(agyCode);
        madFatype.setMofDivCode(mofDivCode);
        madFatype.setTenantId(tenantId);
        madFatype.setFiscal(fiscal);
        return madFatypeDao.selectAgyListByQo(madFatype);
    }

    private String getCodeRule(String agyCode, Integer fiscal, String mofDivCode, String tenantId) {
        MadFatype fatypeDO = new MadFatype();
        fatypeDO.setAtomCode("FATYPE");
        fatypeDO.setFiscal(fiscal);
        fatypeDO.setTenantId(tenantId);
        fatypeDO.setMofDivCode(mofDivCode);
        fatypeDO.setAgyCode(agyCode);
        return atomService.getCodeRule(fatypeDO);
    }

    /**
     * Walks the segments with a running length. Each level whose cumulative length fits within the
     * code gets its madCode set to that prefix and its madId set to the id of the row with that
     * code. The level whose cumulative length equals the code length fixes the parent as the
     * prefix one level shorter. With rule 2-2-2 and code 0102: level 1 sets 01, level 2 sets 0102
     * and parLen=2, level 3 (length 6) is skipped, so the parent is 01.
     */
    private void setMadCodesAndMadIds(MadFatype madFatype, Map<String, MadFatype> codeMap, String[] split) {
        int parLen = 0;
        int currentLen = 0;

        for (int i = 0; i < split.length; i++) {
            currentLen += Integer.parseInt(split[i]);

            if (madFatype.getMadCode().length() >= currentLen) {
                if (madFatype.getMadCode().length() == currentLen) {
                    parLen = currentLen - Integer.parseInt(split[i]);
                }
                String codeAttrName = String.format("madCode%02d", i + 1);
                String idAttrName = String.format("madId%02d", i + 1);
                String substring = madFatype.getMadCode().substring(0, currentLen);
                // A prefix with no row in codeMap makes getMadId throw; the error is only logged,
                // so that level's code stays set while its id does not.
                try {
                    BeanUtils.setProperty(madFatype, codeAttrName, substring);
                    BeanUtils.setProperty(madFatype, idAttrName, codeMap.get(substring).getMadId());
                } catch (Exception e) {
                    log.error("setMadCodesAndMadIds", e);
                }
            }
        }
        // parLen stays 0 for a first-level code, or when the code length matches no cumulative
        // length, and then no parent is set. A parent code missing from codeMap throws out of this
        // method.
        if (parLen != 0) {
            madFatype.setParentCode(madFatype.getMadCode().substring(0, parLen));
            madFatype.setParentId(codeMap.get(madFatype.getParentCode()).getMadId());
        }
    }

}
