/*
 * Holds the fundtype writes whose Spring annotations must apply through a proxy: a transactional
 * batch write of issued records into a unit, and an asynchronous pass that rebuilds each affected
 * record's per-level codes, ids and parent link. The async pass reloads the unit's rows and reads
 * the FUNDTYPE code rule from the atom service. It then slices each code by the rule's segment
 * lengths. It depends on the batch write having finished, since it reads those rows back.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadFundtypeDao;
import com.soldanix.mad.entity.MadFundtype;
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
// 索引
@Indexed
public class MadFundtypeTransService {
    private static final Logger log = LoggerFactory.getLogger(MadFundtypeTransService.class);
    @Autowired
    MadFundtypeDao madFundtypeDao;
    @Autowired
    MadAtomService atomService;

    /**
     * 事物更新 更新+插入直接下发
     *
     * @param insertList
     * @param updateList
     */
    @Transactional
    public void issueToAgy(List<MadFundtype> insertList, List<MadFundtype> updateList) {
        // Updates are done as a delete by id followed by a re-insert alongside the new rows, all
        // in one transaction, so a failed insert also rolls back the deletes; updateList is
        // appended to the caller's insertList.
        if (!CollectionUtils.isEmpty(updateList)) {
            List<String> ids = updateList.stream().map(MadCommon::getMadId).collect(Collectors.toList());
            madFundtypeDao.delByIds(ids);
            insertList.addAll(updateList);
        }
        if (!CollectionUtils.isEmpty(insertList)) {
            madFundtypeDao.insertBatch(insertList);
        }
    }

    /**
     * 异步更新资金性质id1-10和code1-10 & parentCode parentId
     *
     * @param affectIdList 受影响的id集合
     * @param agyCode      单位
     * @param fiscal       年度
     */
    @Async
    public void syncAfterIssue(List<String> affectIdList, String agyCode, Integer fiscal, String mofDivCode, String tenantId) {
        // Exceptions are logged, not rethrown. Any exception, such as an affected id missing from
        // the reloaded rows, aborts the whole batch before anything is updated.
        try {
            //更新数据集合
            List<MadFundtype> updateList = new ArrayList<>();

            //获取目标单位 对应年度 对应区划已经下发的资金性质
            List<MadFundtype> allAgyData = getAllDataByFiscalAgy(fiscal, agyCode, mofDivCode, tenantId);

            if (!CollectionUtils.isEmpty(allAgyData)) {
                Map<String, MadFundtype> codeMap = allAgyData.stream()
                        .collect(Collectors.toMap(MadCommon::getMadCode, fundtype -> fundtype));
                Map<String, MadFundtype> idMap = allAgyData.stream()
                        .collect(Collectors.toMap(MadCommon::getMadId, fundtype -> fundtype));


                //获取编码规则
                String codeRule = getCodeRule(agyCode, fiscal, mofDivCode, tenantId);

                // Without a code rule no record is touched. The rule's segments are lengths, so
                // "2-2-3" gives levels of 2, 4 and 7 characters.
                if (StringUtil.isNotEmpty(codeRule)) {
                    String[] split = codeRule.trim().split("-");

                    for (String id : affectIdList) {
                        MadFundtype madFundtype = idMap.get(id);
                        //设置资金性质对应的id1-10,code1-10，及上级分类的parentId/parentCode
                        setMadCodesAndMadIds(madFundtype, codeMap, split);
                        updateList.add(madFundtype);
                    }
                }
            }

            //更新数据
            if (!CollectionUtils.isEmpty(updateList)) {
                madFundtypeDao.batchUpdateCodesIdsById(updateList);
            }
        } catch (Exception e) {
            log.error("更新资金性质id1-10和code1-10以及parentCode parentId 出错，单位：" + agyCode + "年度：" + fiscal + "。id 集合" + "[" + String.join(",", affectIdList) + "]", e);
        }
    }

    /**
     * 根据编码设置资金性质对应的id1-10,code1-10，及上级分类的parentId/parentCode
     *
     * @param madFundtype
     * @param codeMap
     * @param split
     */
    private void setMadCodesAndMadIds(MadFundtype madFundtype, Map<String, MadFundtype> codeMap, String[] split) {
        // parLen ends as the length of the level just above the record's own level: for rule 2-2-3
        // and code "0102", level 1 is "01", level 2 ends exactly at 4 so parLen becomes 2, and
        // level 3 (7) is longer than the code and is skipped.
        int parLen = 0;
        int currentLen = 0;
        //按照编码规则设置id1-10 和code1-10 和parentId parentCode
        for (int i = 0; i < split.length; i++) {
            currentLen += Integer.parseInt(split[i]);
            if (madFundtype.getMadCode().length() >= currentLen) {
                if (madFundtype.getMadCode().length() == currentLen) {
                    parLen = currentLen - Integer.parseInt(split[i]);
                }
                String codeAttrName = String.format("madCode%02d", i + 1);
                String idAttrName = String.format("madId%02d", i + 1);
                String substring = madFundtype.getMadCode().substring(0, currentLen);
                try {
                    // Properties madCode01, madId01 and onward are set by reflection; if an
                    // ancestor code has no row, getMadId fails and only that level is logged and
                    // skipped.
                    BeanUtils.setProperty(madFundtype, codeAttrName, substring);
                    BeanUtils.setProperty(madFundtype, idAttrName, codeMap.get(substring).getMadId());
                } catch (Exception e) {
                    log.error("setMadCodesAndMadIds", e);
                }
            }
        }
        //当前节点parentId设置
        if (parLen != 0) {
            madFundtype.setParentCode(madFundtype.getMadCode().substring(0, parLen));
            madFundtype.setParentId(codeMap.get(madFundtype.getParentCode()).getMadId());
        }
    }

    /**
     * Looks up the code rule for the FUNDTYPE atom, scoped to this unit, year, division and
     * tenant.
     */
    private String getCodeRule(String agyCode, Integer fiscal, String mofDivCode, String tenantId) {
        MadFundtype madFundtype = new MadFundtype();
        madFundtype.setAtomCode("FUNDTYPE");
        madFundtype.setFiscal(fiscal);
        madFundtype.setMofDivCode(mofDivCode);
        madFundtype.setTenantId(tenantId);
        madFundtype.setAgyCode(agyCode);
        return atomService.getCodeRule(madFundtype);
    }

    private List<MadFundtype> getAllDataByFiscalAgy(Integer fiscal, String agyCode, String mofDivCode, String tenantId) {
        MadFundtype madFundtype = new MadFundtype();
        madFundtype.setAgyCode(agyCode);
        madFundtype.setMofDivCode(mofDivCode);
        madFundtype.setTenantId(tenantId);
        madFundtype.setFiscal(fiscal);
        return madFundtypeDao.select(madFundtype);
    }
}
