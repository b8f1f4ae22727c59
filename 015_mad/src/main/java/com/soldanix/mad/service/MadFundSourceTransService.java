/*
 * Writes issued fund-source rows into an agency's data and then rebuilds their hierarchy columns.
 * issueToAgy runs in one transaction, deleting the rows being updated and reinserting them
 * together with the new rows. syncAfterIssue runs asynchronously: it reloads the agency's rows,
 * reads the FUNDSOURCE coding rule, and for each affected id fills the per-level codes and ids
 * plus parent code and id from the rule's segment lengths. Errors in that step are logged, not
 * thrown.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadFundSourceDao;
import com.soldanix.mad.entity.MadFundsource;
import com.soldanix.pa.license.common.util.StringUtil;
import com.soldanix.pub.common.util.CollectionUtil;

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
public class MadFundSourceTransService {
    private static final Logger log = LoggerFactory.getLogger(MadFundSourceTransService.class);

    @Autowired
    MadFundSourceDao madFundSourceDao;
    @Autowired
    MadAtomService atomService;

    @Transactional
    public void issueToAgy(List<MadFundsource> insertList, List<MadFundsource> updateList) {
        // Updates are done as delete-then-insert: the update rows are appended to the caller's
        // insertList, so after this call that list holds both groups.
        if (!CollectionUtils.isEmpty(updateList)) {
            //delete然后add
            List<String> ids = updateList.stream().map(MadCommon::getMadId).collect(Collectors.toList());
            madFundSourceDao.delByIds(ids);
            insertList.addAll(updateList);
        }
        if (!CollectionUtils.isEmpty(insertList)) {
            madFundSourceDao.insertBatch(insertList);
        }
    }

    /*
     * 下发结束后同步更新各级madCode和madId及parentId,parentCode
     */
    @Async
    public void syncAfterIssue(List<String> affectIdList, String agyCode, Integer fiscal, String mofDivCode, String tenantId) {
        try {
            List<MadFundsource> updateList = new ArrayList<>();
            // Rows are reloaded after the insert so codeMap and idMap include the newly issued
            // records; a duplicate code or id makes toMap throw, which the catch below logs.
            List<MadFundsource> allAgyData = getAllDataByFiscalAgy(fiscal, agyCode, mofDivCode, tenantId);
            if (!CollectionUtils.isEmpty(allAgyData)) {
                Map<String, MadFundsource> codeMap = allAgyData.stream().collect(Collectors.toMap(MadCommon::getMadCode, fundsource -> fundsource));
                Map<String, MadFundsource> idMap = allAgyData.stream().collect(Collectors.toMap(MadCommon::getMadId, fundsource -> fundsource));
                String codeRule = getCodeRule(agyCode, fiscal, mofDivCode, tenantId);
                // A rule such as "2-2-3" splits into segment lengths 2, 2 and 3; an empty rule
                // leaves updateList empty, so nothing is written.
                if (StringUtil.isNotEmpty(codeRule)) {
                    String[] split = codeRule.trim().split("-");
                    for (String id : affectIdList) {
                        // An id missing from the reloaded data gives null here, the call below
                        // then throws, and the catch below logs the error with no rows updated.
                        MadFundsource madExptype = idMap.get(id);
                        setMadCodesAndMadIds(madExptype, codeMap, split);
                        updateList.add(madExptype);
                    }
                }
            }
            if (CollectionUtil.isNotEmpty(updateList)) {
                madFundSourceDao.batchUpdateCodesIdsById(updateList);
            }
        } catch (Exception e) {
            log.error("更新预算来源id1-10和code1-10以及parentCode parentId 出错，单位：" + agyCode + "年度：" + fiscal + "。id 集合["
                    + String.join(",", affectIdList) + "]", e);
        }
    }

    /**
     * Example with rule 2-2-3 and code "0102": currentLen 2 sets madCode01 "01" and madId01;
     * currentLen 4 equals the code length, so parLen is 4-2=2 and madCode02 "0102" is set;
     * currentLen 7 exceeds the length and is skipped. The parent becomes "01". A top-level code
     * such as "01" gives parLen 0, so no parent is set.
     */
    private void setMadCodesAndMadIds(MadFundsource madExptype, Map<String, MadFundsource> codeMap, String[] split) {
        int parLen = 0;
        int currentLen = 0;
        for (int i = 0; i < split.length; i++) {
            currentLen += Integer.parseInt(split[i]);
            if (madExptype.getMadCode().length() >= currentLen) {
                if (madExptype.getMadCode().length() == currentLen) {
                    //计算parent
                    parLen = currentLen - Integer.parseInt(split[i]);
                }
                String codeAttrName = String.format("madCode%02d", i + 1);
                String idAttrName = String.format("madId%02d", i + 1);
                String substring = madExptype.getMadCode().substring(0, currentLen);
                // A failure at one level, such as a missing ancestor code in codeMap, is logged
                // and the remaining levels are still processed.
                try {
                    BeanUtils.setProperty(madExptype, codeAttrName, substring);
                    BeanUtils.setProperty(madExptype, idAttrName, codeMap.get(substring).getMadId());
                } catch (Exception e) {
                    log.error("setMadCodesAndMadIds", e);
                }
            }
        }
        if (parLen != 0) {
            madExptype.setParentCode(madExptype.getMadCode().substring(0, parLen));
            // The parent lookup has no catch of its own; a parent code absent from codeMap throws
            // into syncAfterIssue's catch.
            madExptype.setParentId(codeMap.get(madExptype.getParentCode()).getMadId());
        }
    }

    /**
     * Reads the coding rule of the FUNDSOURCE atom for this agency, fiscal year, division and
     * tenant.
     */
    private String getCodeRule(String agyCode, Integer fiscal, String mofDivCode, String tenantId) {

        MadFundsource madFundsource = new MadFundsource();
        madFundsource.setAtomCode("FUNDSOURCE");
        madFundsource.setFiscal(fiscal);
        madFundsource.setAgyCode(agyCode);
        madFundsource.setMofDivCode(mofDivCode);
        madFundsource.setTenantId(tenantId);
        return atomService.getCodeRule(madFundsource);
    }

    private List<MadFundsource> getAllDataByFiscalAgy(Integer fiscal, String agyCode, String mofDivCode, String tenantId) {
        MadFundsource madFundsource = new MadFundsource();
        madFundsource.setAgyCode(agyCode);
        madFundsource.setMofDivCode(mofDivCode);
        madFundsource.setTenantId(tenantId);
        madFundsource.setFiscal(fiscal);

        return madFundSourceDao.select(madFundsource);
    }
}
