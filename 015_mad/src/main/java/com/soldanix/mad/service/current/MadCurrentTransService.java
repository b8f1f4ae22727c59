/*
 * Writes issued current-unit rows and afterwards rebuilds their hierarchy fields. issueToAgy
 * replaces updated rows by deleting them by id and reinserting them with the new rows in one
 * transaction. syncAfterIssue runs asynchronously: it loads every row of the same agency, year,
 * division and tenant, reads the CURRENT code rule, and fills each affected row's per-level codes
 * and ids and its parent before one batch update.
 */
package com.soldanix.mad.service.current;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadCurrentDao;
import com.soldanix.mad.entity.MadCurrent;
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
public class MadCurrentTransService {

    private static final Logger log = LoggerFactory.getLogger(MadCurrentTransService.class);

    @Autowired
    private MadCurrentDao currentDao;

    @Autowired
    private MadAtomService atomService;


    @Transactional
    public void issueToAgy(List<MadCurrent> insertList, List<MadCurrent> updateList) {

        // Updates become delete plus insert, so the updated rows are appended to the caller's
        // insertList, which must accept additions.
        if (!CollectionUtils.isEmpty(updateList)) {
            List<String> ids = updateList.stream().map(MadCommon::getMadId).collect(Collectors.toList());
            currentDao.delByIds(ids);
            insertList.addAll(updateList);
        }
        if (!CollectionUtils.isEmpty(insertList)) {

            currentDao.insertBatch(insertList);
        }

    }

    @Async
    public void syncAfterIssue(List<String> affectIdList, String agyCode, Integer fiscal, String mofDivCode, String tenantId) {

        try {
            List<MadCurrent> updateList = new ArrayList<>();
            List<MadCurrent> allAgyData = getAllDataByFiscalAgy(fiscal, agyCode, mofDivCode, tenantId);
            if (!CollectionUtils.isEmpty(allAgyData)) {

                // Collectors.toMap throws on a duplicate code or id; the outer catch logs it and
                // nothing is updated.
                Map<String, MadCurrent> codeMap = allAgyData.stream().collect(Collectors.toMap(MadCommon::getMadCode, MadCurrent -> MadCurrent));
                Map<String, MadCurrent> idMap = allAgyData.stream().collect(Collectors.toMap(MadCommon::getMadId, MadCurrent -> MadCurrent));
                String codeRule = getCodeRule(agyCode, fiscal, mofDivCode, tenantId);
                if (StringUtil.isNotEmpty(codeRule)) {
                    // The rule gives the digit count of each level; "3-2-2" splits into 3, 2 and
                    // 2.
                    String[] split = codeRule.trim().split("-");
                    for (String id : affectIdList) {
                        MadCurrent madCurrent = idMap.get(id);
                        setMadCodesAndMadIds(madCurrent, codeMap, split);
                        updateList.add(madCurrent);
                    }
                }

            }
            if (!CollectionUtils.isEmpty(updateList)) {
                currentDao.batchUpdateCodesIdsById(updateList);
            }
        } catch (Exception e) {
            // Failures are only logged, since the method runs asynchronously and returns nothing
            // to its caller.
            log.error("更新往来单位id1-10和code1-10以及parentCode parentId 出错，单位：" + agyCode + "年度：" + fiscal + "。id 集合[" + String.join(",", affectIdList) + "]", e);
        }

    }

    /**
     * Walks cumulative segment lengths. For rule 3-2-2 and code "10102": at 3 it sets madCode01
     * "101" and madId01 to the id of row "101"; at 5 the length matches, so parLen becomes 5-2=3
     * and madCode02 is "10102"; 7 exceeds the code and is skipped.
     */
    private void setMadCodesAndMadIds(MadCurrent madCurrent, Map<String, MadCurrent> codeMap, String[] split) {
        int parLen = 0, currentLen = 0;
        for (int i = 0; i < split.length; i++) {
            currentLen += Integer.parseInt(split[i]);
            if (madCurrent.getMadCode().length() >= currentLen) {
                if (madCurrent.getMadCode().length() == currentLen) {

                    // Parent length is the boundary before the level where the code ends; a
                    // top-level code leaves it 0, as does a code whose length hits no boundary.
                    parLen = currentLen - Integer.parseInt(split[i]);
                }
                String codeAttrName = String.format("madCode%02d", (i + 1));
                String idAttrName = String.format("madId%02d", (i + 1));
                String substring = madCurrent.getMadCode().substring(0, currentLen);
                // A prefix with no row in codeMap fails here and is only logged, leaving that
                // level's id as it was.
                try {
                    BeanUtils.setProperty(madCurrent, codeAttrName, substring);
                    BeanUtils.setProperty(madCurrent, idAttrName, codeMap.get(substring).getMadId());
                } catch (Exception e) {
                    log.error("setMadCodesAndMadIds", e);
                }
            }
        }
        //设置父级 id编码
        if (parLen != 0) {

            madCurrent.setParentCode(madCurrent.getMadCode().substring(0, parLen));
            // Outside the try, so a parent code with no row throws to syncAfterIssue and no row of
            // the batch is updated.
            madCurrent.setParentId(codeMap.get(madCurrent.getParentCode()).getMadId());
        }
    }

    /**
     * The rule is looked up for atom code CURRENT within the given agency, year, division and
     * tenant.
     */
    private String getCodeRule(String agyCode, Integer fiscal, String mofDivCode, String tenantId) {
        MadCurrent madCurrent = new MadCurrent();
        madCurrent.setAtomCode("CURRENT");
        madCurrent.setFiscal(fiscal);
        madCurrent.setAgyCode(agyCode);
        madCurrent.setMofDivCode(mofDivCode);
        madCurrent.setTenantId(tenantId);
        return atomService.getCodeRule(madCurrent);

    }


    /**
     * Only these four scope fields are set on the MadCurrent passed to currentDao.select.
     */
    private List<MadCurrent> getAllDataByFiscalAgy(Integer fiscal, String agyCode, String mofDivCode, String tenantId) {
        MadCurrent madCurrent = new MadCurrent();
        madCurrent.setAgyCode(agyCode);
        madCurrent.setMofDivCode(mofDivCode);
        madCurrent.setTenantId(tenantId);
        madCurrent.setFiscal(fiscal);
        return currentDao.select(madCurrent);
    }
}
