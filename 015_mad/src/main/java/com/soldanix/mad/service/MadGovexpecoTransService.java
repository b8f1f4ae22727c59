/*
 * Performs the database side of issuing MadGovexpeco records to an agency. issueToAgy replaces
 * updated rows by deleting them by id and reinserting them together with the new ones inside a
 * single transaction. syncAfterIssue then reloads the agency's rows, reads the code rule and, for
 * each affected id, fills the per-level code and id fields plus the parent code and id from code
 * prefixes before a batch update. Errors in the sync are logged rather than rethrown.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadGovexpecoDao;
import com.soldanix.mad.entity.MadGovexpeco;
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
public class MadGovexpecoTransService {

    private static final Logger log = LoggerFactory.getLogger(MadGovexpecoTransService.class);

    @Autowired
    MadGovexpecoDao madGovexpecoDao;

    @Autowired
    MadAtomService atomService;

    /**
     * 新增和更新下发
     */
    @Transactional
    public void issueToAgy(List<MadGovexpeco> insertList, List<MadGovexpeco> updateList) {
        // 更新
        if (!CollectionUtils.isEmpty(updateList)) {
            // An update is performed as a delete by madId followed by a reinsert, and the updated
            // rows are appended to the caller's insertList, so that list is changed by this call.
            List<String> ids = updateList.stream().map(MadCommon::getMadId).collect(Collectors.toList());
            madGovexpecoDao.delByIds(ids);
            insertList.addAll(updateList);
        }
        if (!CollectionUtils.isEmpty(insertList)) {
            // The delete and the batch insert share one transaction, so a failed insert also rolls
            // back the delete.
            madGovexpecoDao.insertBatch(insertList);
        }

    }

    /**
     * When called through the Spring proxy this runs on another thread, so the caller does not
     * wait, and every exception is caught inside and only logged.
     */
    @Async
    public void syncAfterIssue(List<String> affectIdList, String agyCode, Integer fiscal, String mofDivCode,
        String tenantId) {
        try {
            List<MadGovexpeco> updateList = new ArrayList<>();
            // 获取所有的数据
            List<MadGovexpeco> allAgyData = getAllDataByFiscalAgy(fiscal, agyCode, mofDivCode, tenantId);
            if (!CollectionUtils.isEmpty(allAgyData)) {
                // Both maps use toMap, so a duplicate code or duplicate id throws, and the outer
                // catch logs it and skips the batch update.
                Map<String, MadGovexpeco> codeMap =
                    allAgyData.stream().collect(Collectors.toMap(MadCommon::getMadCode, govexpeco -> govexpeco));

                Map<String, MadGovexpeco> idMap =
                    allAgyData.stream().collect(Collectors.toMap(MadCommon::getMadId, govexpeco -> govexpeco));
                // 获取编码规则
                String codeRule = getCodeRule(agyCode, fiscal, mofDivCode, tenantId);
                // 拆分levelcode，主要是为了获取parentId和parentCode 和 (用 - 划分的每一部分)
                if (StringUtil.isNotEmpty(codeRule)) {
                    // The rule lists segment lengths separated by "-"; for example "1-2-2" gives
                    // level lengths 1, 3 and 5, and an empty rule leaves updateList empty, so
                    // nothing is updated.
                    String[] split = codeRule.trim().split("-");
                    for (String id : affectIdList) {
                        MadGovexpeco madGovexpeco = idMap.get(id);
                        // 找到父级levelid父级levelcode
                        setMadCodesAndMadIds(madGovexpeco, codeMap, split);
                        updateList.add(madGovexpeco);
                    }
                }
            }

            if (!CollectionUtils.isEmpty(updateList)) {
                madGovexpecoDao.batchUpdateCodesIdsById(updateList);
            }
        } catch (Exception e) {
            log.error("更新政府预算经济分类id1-10和code1-10以及parentCode parentId 出错，单位：" + agyCode + "年度："
                + fiscal + "。id 集合[" + String.join(",", affectIdList) + "]", e);
        }

    }

    /**
     * 获取编码规则
     */
    private String getCodeRule(String agyCode, Integer fiscal, String mofDivCode, String tenantId) {
        MadGovexpeco madGovexpeco = new MadGovexpeco();
        madGovexpeco.setAtomCode("GOVEXPECO");
        madGovexpeco.setFiscal(fiscal);
        madGovexpeco.setMofDivCode(mofDivCode);
        madGovexpeco.setTenantId(tenantId);
        madGovexpeco.setAgyCode(agyCode);
        return atomService.getCodeRule(madGovexpeco);
    }

    /**
     * 设置父级code和id，以及code1-10和id1-10
     */
    private void setMadCodesAndMadIds(MadGovexpeco madGovexpeco, Map<String, MadGovexpeco> codeMap, String[] split) {
        int parLen = 0;
        int currentLen = 0;
        // Trace with split {1,2,2} and code "10203": levels end at lengths 1, 3 and 5, setting
        // madCode01 "1", madCode02 "102" and madCode03 "10203"; parLen becomes 3 at the level
        // equal to the code's length.
        for (int i = 0; i < split.length; i++) {
            currentLen += Integer.parseInt(split[i]);
            // 编码长度不足当前级次时跳过该级次
            if (madGovexpeco.getMadCode().length() >= currentLen) {
                if (madGovexpeco.getMadCode().length() == currentLen) {
                    parLen = currentLen - Integer.parseInt(split[i]);
                }
            } else {
                // Levels longer than the code are skipped, so a three-character code under a
                // five-level rule only fills its first two levels.
                continue;
            }

            // The level number is zero-padded to two digits, so the property names run madCode01,
            // madCode02 and onward.
            String codeAttrName = String.format("madCode%02d", i + 1);
            String idAttrName = String.format("madId%02d", i + 1);
            String substring = madGovexpeco.getMadCode().substring(0, currentLen);
            // A prefix with no matching record in codeMap throws after the code property is set;
            // it is logged and that level's id is left as it was.
            try {
                BeanUtils.setProperty(madGovexpeco, codeAttrName, substring);
                BeanUtils.setProperty(madGovexpeco, idAttrName, codeMap.get(substring).getMadId());
            } catch (Exception e) {
                log.error("setMadCodesAndMadIds", e);
            }
        }
        // A top-level code whose length equals the first segment keeps parLen at 0, so its parent
        // fields are not set.
        if (parLen != 0) {
            madGovexpeco.setParentCode(madGovexpeco.getMadCode().substring(0, parLen));
            madGovexpeco.setParentId(codeMap.get(madGovexpeco.getParentCode()).getMadId());
        }
    }

    /**
     * 获取某一单位下所有数据
     */
    private List<MadGovexpeco> getAllDataByFiscalAgy(Integer fiscal, String agyCode, String mofDivCode, String tenantId) {
        MadGovexpeco madGovexpeco = new MadGovexpeco();
        madGovexpeco.setAgyCode(agyCode);
        madGovexpeco.setMofDivCode(mofDivCode);
        madGovexpeco.setTenantId(tenantId);
        madGovexpeco.setFiscal(fiscal);
        return madGovexpecoDao.select(madGovexpeco);
    }
}
