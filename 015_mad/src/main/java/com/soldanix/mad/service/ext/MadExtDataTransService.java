/*
 * Deletes extension-data rows and then flags parents left without children as leaves, issues rows
 * to an agency by deleting replaced rows and inserting them again, and after issuing recomputes
 * each affected row's level codes, level ids and parent links in the background. `delete` chooses
 * code-based or id-based removal from the control level and then calls `updateIsLeaf`.
 * `syncAfterIssue` loads every row in the agency's scope and reads the atom's code rule. It passes
 * each affected row through `setMadCodesAndMadIds` and ends with one batch update.
 */
package com.soldanix.mad.service.ext;

import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadCommonDao;
import com.soldanix.mad.dao.MadExtDataDao;
import com.soldanix.mad.entity.MadDeppro;
import com.soldanix.mad.entity.MadExtData;
import com.soldanix.mad.service.MadAtomService;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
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
 * 扩展数据的删除、下发及下发后同步
 *
 */
@Service
@Indexed
public class MadExtDataTransService {

    private static final Logger log = LoggerFactory.getLogger(MadExtDataTransService.class);

    @Autowired
    private MadCommonDao commonDao;

    @Autowired
    private MadExtDataDao madExtDataDao;

    @Autowired
    private MadAtomService atomService;

    /**
     * 扩展数据的删除
     *
     * @param cond
     * @param deleComms
     * @param agenCtrlLevel
     * @param param
     */
    @Transactional
    public void delete(MadCommon cond, List<MadCommon> deleComms, String agenCtrlLevel, MadCommon param) {
        // When the control level is "01", rows are removed by code through `param`, which carries
        // the table and scope. Otherwise they are removed by id from `cond`'s table.
        if ("01".equals(agenCtrlLevel)) {
            List<String> deleteCodes = deleComms.stream().map(d -> d.getMadCode()).collect(Collectors.toList());
            // Codes are split into sublists, as ids are in the branch below, so each IN list in
            // the delete stays bounded in size.
            List<List<String>> madCodesList = MadUtils.getPartitionIdsList(deleteCodes);
            param.setMadCodesList(madCodesList);
            commonDao.deleteByCodes(param);
        } else {
            if (!CollectionUtils.isEmpty(deleComms)) {
                List<String> ids = deleComms.stream().map(d -> d.getMadId()).collect(Collectors.toList());
                List<List<String>> idsList = MadUtils.getPartitionIdsList(ids);
                Map<String, Object> deleteMap = new HashMap<>();
                deleteMap.put("table", cond.getTable());
                deleteMap.put("idsList", idsList);
                commonDao.deleteByIds(deleteMap);
            }
        }
        // 更新是否叶子节点
        this.updateIsLeaf(cond, param);
    }

    /**
     * Collects the parent codes of the deleted rows (`cond.getCommons()`) that are not deleted
     * themselves and reloads those codes. A returned row gets the leaf flag only if it is one of
     * the parent codes, no returned row names it as parent, and it has no `srcMadId`.
     */
    private void updateIsLeaf(MadCommon cond, MadCommon param) {
        List<? extends MadCommon> rows = cond.getCommons();
        if (rows != null && rows.size() > 0) {
            //先获取所有需要删除的数据中有上级相关的上级集合
            List<MadCommon> selectedMadCommon = rows.stream().filter(madCommon -> StringUtil.isNotEmpty(madCommon.getParentCode()) && !param.getMadCodes().contains(madCommon.getParentCode())).collect(Collectors.toList());
            //将上级集合的code提取出来
            List<String> parentCodeList = selectedMadCommon.stream().map(e -> e.getParentCode()).collect(Collectors.toList());
            //去重后执行查询上级集合，判断需要更新的是否是叶子节点
            parentCodeList = parentCodeList.stream().distinct().collect(Collectors.toList());
            if (null != parentCodeList && parentCodeList.size() > 0) {
                // The query runs on a deep copy, so replacing `madCodes` with the parent codes
                // leaves `param`'s own deleted codes untouched.
                MadCommon paramMadCommon = (MadCommon) param.deepClone();
                paramMadCommon.setMadCodes(parentCodeList);
                List<MadCommon> madCommonList = commonDao.selectChildrenByCodes(paramMadCommon);
                //筛选出可能要更新的数据
                List<MadCommon> parentMadCommonList = new ArrayList<>();
                if (null != madCommonList && madCommonList.size() > 0) {
                    for (MadCommon parentMadCommon : madCommonList) {
                        // Each row in the result is checked against every row in the same result.
                        // For example, if the query returns 01 and 0101, and 0101 names 01 as its
                        // parent, only 0101 stays a candidate.
                        boolean flag = Boolean.TRUE;
                        for (MadCommon madCommon : madCommonList) {
                            if (parentMadCommon.getMadCode().equals(madCommon.getParentCode())) {
                                flag = Boolean.FALSE;
                                break;
                            }
                        }
                        // Rows that appear only as children in the result are dropped, so only the
                        // parent codes gathered above can be flagged.
                        if (flag && parentCodeList.contains(parentMadCommon.getMadCode())) {
                            parentMadCommonList.add(parentMadCommon);
                        }
                    }
                }
                //过滤掉SRC_MAD_ID有值的数据
                parentMadCommonList = parentMadCommonList.stream().filter(madCommon -> StringUtil.isEmpty(madCommon.getSrcMadId())).collect(Collectors.toList());
                if (parentMadCommonList.size() > 0) {
                    List<String> madCodes = parentMadCommonList.stream().map(e -> e.getMadCode()).collect(Collectors.toList());
                    Map<String, Object> map = new HashMap<>();
                    map.put("table", param.getTable());
                    map.put("agyCode", param.getAgyCode());
                    map.put("mofDivCode", param.getMofDivCode());
                    map.put("tenantId", param.getTenantId());
                    map.put("fiscal", param.getFiscal());
                    map.put("pCodes", madCodes);
                    map.put("madCodes", madCodes);
                    //更新数据的是否叶子节点的标识
                    commonDao.updateToLeaf(map);
                }
            }
        }
    }

    /**
     * Rows in `updateList` are deleted by id and inserted again together with `insertList` in one
     * batch. The transaction means a failed insert also undoes the deletes. `insertList` is
     * extended in place, so the caller's list grows and must be modifiable.
     */
    @Transactional
    public void issueToAgy(List<MadExtData> insertList, List<MadExtData> updateList) {
        // 删除旧的承接的再insert
        if (!CollectionUtils.isEmpty(updateList)) {
            List<String> ids = updateList.stream().map(MadExtData::getMadId).collect(Collectors.toList());
            madExtDataDao.delByIds(ids);
            insertList.addAll(updateList);
        }
        if (!CollectionUtils.isEmpty(insertList)) {
            madExtDataDao.insertBatch(insertList);
        }
    }


    /**
     * 下发后同步，更新受影响数据的madCode01-10、madId01-10以及parentCode parentId
     *
     * @param affectIdList 影响的id
     * @param agyCode
     * @param mofDivCode
     * @param tenantId
     * @param fiscal
     * @param atomCode
     */

    @Async
    public void syncAfterIssue(List<String> affectIdList, String agyCode, String mofDivCode, String tenantId, Integer fiscal, String atomCode) {
        // The method is annotated `@Async`, so the caller does not wait for it or see its
        // failures. Any exception is only logged, and then no row of the batch is updated. Such
        // exceptions include an affected id with no stored row and a missing parent row.
        try {
            List<MadExtData> updateList = new ArrayList<>();
            // 查询出所有数据
            List<MadExtData> allAgyData = getAllDataByFiscalAgy(fiscal, agyCode, mofDivCode, tenantId);
            // 获取code-bean映射，主要用来设置parentId
            if (!CollectionUtils.isEmpty(allAgyData)) {
                // Both maps need unique keys: `Collectors.toMap` throws on a repeated code or id,
                // which lands in the catch below.
                Map<String, MadExtData> codeMap = allAgyData.stream().collect(Collectors.toMap(MadExtData::getMadCode, MadExtData -> MadExtData));
                Map<String, MadExtData> idMap = allAgyData.stream().collect(Collectors.toMap(MadExtData::getMadId, MadExtData -> MadExtData));

                // 更新idCode1-10
                String codeRule = getCodeRule(agyCode, mofDivCode, tenantId, fiscal, atomCode);
                // If no code rule is configured, `updateList` stays empty and nothing is written.
                if (com.soldanix.pa.license.common.util.StringUtil.isNotEmpty(codeRule)) {
                    // The rule lists segment lengths separated by '-'. For example, "3-2-2" gives
                    // levels whose codes are 3, 5 and 7 characters long.
                    String[] split = codeRule.trim().split("-");
                    for (String id : affectIdList) {
                        MadExtData madExtData = idMap.get(id);
                        this.setMadCodesAndMadIds(madExtData, codeMap, split);
                        updateList.add(madExtData);
                    }

                }
            }
            if (!CollectionUtils.isEmpty(updateList)) {
                madExtDataDao.batchUpdateCodesIdsById(updateList);
            }

        } catch (Exception e) {
            log.error("更新预算项目id1-10和code1-10以及parentCode parentId 出错，单位：" + agyCode + "年度：" + fiscal + "。id 集合[" + String.join(",", affectIdList) + "]", e);
        }
    }

    /**
     * All rows of the agency's year, division and tenant are loaded, not just the affected ids,
     * because level ids and parent ids come from the ancestors' rows.
     */
    private List<MadExtData> getAllDataByFiscalAgy(Integer fiscal, String agyCode, String mofDivCode, String tenantId) {
        MadExtData madExtData = new MadExtData();
        madExtData.setAgyCode(agyCode);
        madExtData.setMofDivCode(mofDivCode);
        madExtData.setTenantId(tenantId);
        madExtData.setFiscal(fiscal);
        return madExtDataDao.select(madExtData);
    }

    /**
     * 设置code 1-10 id1-10 parentCode parentId
     *
     * @param madExtData
     * @param codeMap
     * @param split
     */
    private void setMadCodesAndMadIds(MadExtData madExtData, Map<String, MadExtData> codeMap, String[] split) {
        // Walks the levels of the rule, and each level the code reaches gets its prefix and that
        // prefix's id. With rule "3-2-2" and code "10101": madCode01="101" with its id,
        // madCode02="10101" with the row's own id, and level 3 (7 characters) is skipped. The
        // parent becomes "101".
        int parLen = 0;
        int currentLen = 0;
        // 设置级别-级别code-级别id
        for (int i = 0; i < split.length; i++) {
            currentLen += Integer.parseInt(split[i]);
            if (madExtData.getMadCode().length() >= currentLen) {
                // The parent length is set only when the code ends exactly at this level boundary.
                // A top-level code gives 3-3=0, and a code whose length matches no boundary also
                // keeps 0.
                if (madExtData.getMadCode().length() == currentLen) {
                    parLen = currentLen - Integer.parseInt(split[i]);
                }
                String codeAttrName = String.format("madCode%02d", i + 1);
                String idAttrName = String.format("madId%02d", i + 1);
                String substring = madExtData.getMadCode().substring(0, currentLen);
                try {
                    BeanUtils.setProperty(madExtData, codeAttrName, substring);
                    // If no row has this prefix, the lookup throws after the level code is already
                    // set. The error is logged, and that level's id keeps its previous value.
                    BeanUtils.setProperty(madExtData, idAttrName, codeMap.get(substring).getMadId());
                } catch (Exception e) {
                    log.error("setMadCodesAndMadIds", e);
                }
            }
        }
        // parcode
        if (parLen != 0) {
            madExtData.setParentCode(madExtData.getMadCode().substring(0, parLen));
            //parentId
            madExtData.setParentId(codeMap.get(madExtData.getParentCode()).getMadId());
        }
    }

    /**
     * Looks up the code rule for the atom within the agency, division, tenant and fiscal year
     * through the atom service.
     */
    private String getCodeRule(String agyCode, String mofDivCode, String tenantId, Integer fiscal, String atomCode) {
        MadDeppro deppro = new MadDeppro();
        deppro.setAtomCode(atomCode);
        deppro.setMofDivCode(mofDivCode);
        deppro.setTenantId(tenantId);
        deppro.setFiscal(fiscal);
        deppro.setAgyCode(agyCode);
        return atomService.getCodeRule(deppro);
    }

}
