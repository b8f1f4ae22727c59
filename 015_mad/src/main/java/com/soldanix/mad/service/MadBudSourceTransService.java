/*
 * Writes issued budget-source records for one agency, then rebuilds their hierarchy columns.
 * issueToAgy runs in a single transaction and replaces each updated record by deleting it and
 * inserting it again. syncAfterIssue runs asynchronously: it reloads the agency's records, turns
 * the code rule into segment lengths, and for each affected id fills the madCodeNN/madIdNN prefix
 * columns and the parent code and id before one batch update. Failures in the async step are
 * logged, not thrown.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadBudSourceDao;
import com.soldanix.mad.entity.MadBudSource;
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

@Indexed
@Service
public  class MadBudSourceTransService  {

    private static final Logger log = LoggerFactory.getLogger(MadBudSourceTransService.class);

    @Autowired
    MadBudSourceDao madBudSourceDao;
    @Autowired
    MadAtomService atomService;


    /**
     * Updates are carried out as delete-by-id followed by re-insert, and the updated rows are
     * appended to the caller's insertList. Because deletes and inserts share one transaction, an
     * exception from the insert rolls back the deletes too.
     */
    @Transactional
    public void issueToAgy(List<MadBudSource> insertList, List<MadBudSource> updateList) {
        if (!CollectionUtils.isEmpty(updateList)) {
            List<String> ids = updateList.stream().map(MadCommon::getMadId).collect(Collectors.toList());
            madBudSourceDao.delByIds(ids);
            insertList.addAll(updateList);
        }
        if (!CollectionUtils.isEmpty(insertList)) {
            madBudSourceDao.insertBatch(insertList);
        }
    }

    /**
     * Any exception inside, including a duplicate madCode or madId hitting Collectors.toMap, is
     * caught and logged with the agency, fiscal year and affected ids, so nothing is updated and
     * the caller never sees the error.
     */
    @Async
    public void syncAfterIssue(List<String> affectIdList, String agyCode, Integer fiscal, String mofDivCode, String tenantId) {
        try {
            List<MadBudSource> updateList = new ArrayList<>();
            List<MadBudSource> allAgyData = getAllDataByFiscalAgy(fiscal, agyCode, mofDivCode, tenantId);
            if(!CollectionUtils.isEmpty(allAgyData)) {
                Map<String, MadBudSource> codeMap = allAgyData.stream().collect(Collectors.toMap( MadBudSource::getMadCode, budSource -> budSource));
                Map<String, MadBudSource> idMap = allAgyData.stream().collect(Collectors.toMap( MadBudSource::getMadId, budSource -> budSource));
                String codeRule = getCodeRule(agyCode, fiscal, mofDivCode, tenantId);
                // With no code rule the segment lengths are unknown, so no record is updated.
                if (StringUtil.isNotEmpty(codeRule)) {
                    String[] split = codeRule.trim().split("-");
                    for (String id : affectIdList) {
                        MadBudSource madBudSource = idMap.get(id);
                        setMadCodesAndMadIds(madBudSource, codeMap, split);
                        updateList.add(madBudSource);
                    }
                }
            }
            if (!CollectionUtils.isEmpty(updateList)) {
                madBudSourceDao.batchUpdateCodesIdsById(updateList);
            }
        } catch (Exception e) {
            log.error("更新预算来源id1-10和code1-10以及parentCode parentId 出错，单位：" + agyCode + "年度：" + fiscal + "。id 集合[" + String.join(",", affectIdList) + "]", e);
        }
    }

    /**
     * Each rule segment adds to a running prefix length. Example: rule "2-2-2" and code "0102": at
     * length 2, madCode01="01" and madId01 is the id of "01"; at length 4, which equals the code
     * length, madCode02="0102" and parLen=2; length 6 is longer than the code and is skipped. The
     * parent code becomes "01". A top-level code like "01", or a code whose length falls between
     * boundaries, leaves parLen at 0, so its parent fields are not touched.
     */
    private void setMadCodesAndMadIds(MadBudSource madBudSource, Map<String, MadBudSource> codeMap, String[] split) {
        int parLen = 0;
        int currentLen = 0;
        for (int i = 0; i < split.length; i++) {
            currentLen += Integer.parseInt(split[i]);
            if (madBudSource.getMadCode().length() >= currentLen) {
                if (madBudSource.getMadCode().length() == currentLen) {
                    parLen = currentLen - Integer.parseInt(split[i]);
                }
                // Property names are zero-padded to two digits (madCode01, madId01, …) and set by
                // reflection through BeanUtils. A failure on one level, such as a prefix with no
                // record in codeMap, is logged and the loop moves on to the next level.
                String codeAttrName = String.format("madCode%02d", i + 1);
                String idAttrName = String.format("madId%02d", i + 1);
                String substring = madBudSource.getMadCode().substring(0, currentLen);

                try {
                    BeanUtils.setProperty(madBudSource, codeAttrName, substring);
                    BeanUtils.setProperty(madBudSource, idAttrName, codeMap.get(substring).getMadId());
                } catch (Exception e) {
                    log.error("setMadCodesAndMadIds", e);
                }
            }
        }
        if (parLen != 0) {
            madBudSource.setParentCode(madBudSource.getMadCode().substring(0, parLen));
            madBudSource.setParentId(codeMap.get(madBudSource.getParentCode()).getMadId());
        }
    }

    /**
     * Looks up the BUDSOURCE atom's code rule for this agency, fiscal year, division and tenant;
     * the rule is a dash-separated list of segment lengths.
     */
    private String getCodeRule(String agyCode, Integer fiscal, String mofDivCode, String tenantId) {
        MadBudSource madBudSource = new MadBudSource();
        madBudSource.setAtomCode("BUDSOURCE");
        madBudSource.setFiscal(fiscal);
        madBudSource.setAgyCode(agyCode);
        madBudSource.setTenantId(tenantId);
        madBudSource.setMofDivCode(mofDivCode);
        return this.atomService.getCodeRule(madBudSource);
    }

    private List<MadBudSource> getAllDataByFiscalAgy(Integer fiscal, String agyCode, String mofDivCode, String tenantId) {
        MadBudSource madBudSource = new MadBudSource();
        madBudSource.setAgyCode(agyCode);
        madBudSource.setMofDivCode(mofDivCode);
        madBudSource.setTenantId(tenantId);
        madBudSource.setFiscal(fiscal);
        return madBudSourceDao.select(madBudSource);
    }
}
