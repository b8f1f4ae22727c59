/*
 * Deletes common base-data records in one transaction and then repairs leaf flags of their
 * parents. delete removes rows by code when the control level is "01" and otherwise by id, sending
 * keys to the DAO in partitioned groups. For the project table it also removes auxiliary and
 * relation rows. It then calls updateIsLeaf, which collects the parent codes of the removed rows,
 * loads rows for those codes, and marks each parent that no longer has a child as a leaf.
 */
package com.soldanix.mad.service.common;

import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadCommonDao;
import com.soldanix.mad.dao.MadProjectRelkeyDao;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.soldanix.mad.api.IMadProjectAuxService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
 @Indexed
public class MadCommonTranService {

    @Autowired
    private MadCommonDao commonDao;

    @Resource(name = "prjProjectAuxService")
    IMadProjectAuxService iMadProjectAuxService;

    @Autowired
    MadProjectRelkeyDao madProjectRelkeyDao;

    /**
     * 批量删除
     *
     * @param cond
     * @param deleComms
     * @param agenCtrlLevel
     * @param param
     */
    @Transactional
    public void delete(MadCommon cond, List<MadCommon> deleComms, String agenCtrlLevel, MadCommon param) {
        //批量一次性删除
        if ("01".equals(agenCtrlLevel)) {
            // Unlike the id branch, this branch does not check deleComms for emptiness; the codes
            // are split by MadUtils.getPartitionIdsList and passed to the DAO through param.
            List<String> deleteCodes = deleComms.stream().map(d -> d.getMadCode()).collect(Collectors.toList());
            List<List<String>> madCodesList = MadUtils.getPartitionIdsList(deleteCodes);
            param.setMadCodesList(madCodesList);
            commonDao.deleteByCodes(param);
        } else if (!CollectionUtils.isEmpty(deleComms)) {
            List<String> ids = deleComms.stream().map(d -> d.getMadId()).collect(Collectors.toList());
            List<List<String>> idsList = MadUtils.getPartitionIdsList(ids);
            Map<String, Object> deleteMap = new HashMap<>();
            // The id branch deletes from the table named by cond, while the code branch relies on
            // whatever param carries.
            deleteMap.put("table", cond.getTable());
            deleteMap.put("idsList", idsList);
            commonDao.deleteByIds(deleteMap);
        }

        //如果是项目，需同步删除扩展表中对应的记录
        if ("mad_project".equalsIgnoreCase(cond.getTable()) && !CollectionUtils.isEmpty(deleComms)) {
            // Matched case-insensitively; project rows also lose their auxiliary records by id and
            // relation rows by code.
            List<String> ids = deleComms.stream().map(d -> d.getMadId()).collect(Collectors.toList());
            iMadProjectAuxService.delByIds(ids);

            List<String> deleteCodes = deleComms.stream().map(d -> d.getMadCode()).collect(Collectors.toList());
            madProjectRelkeyDao.deleteByProjectCodes(deleteCodes);
        }

        //如果删除的是子项，那么看删除的子项的父项还有子项吗，如果没有了，就把父项标记为叶子项
        updateIsLeaf(cond, param);
    }

    /**
     * 如果删除的是子项，那么看删除的子项的父项还有子项吗，如果没有了，就把父项标记为叶子项
     *
     * @param param
     */
    public void updateIsLeaf(MadCommon cond, MadCommon param) {
        // Rows come from cond, but the exclusion set comes from param.getMadCodes, which must be
        // non-null; a parent that is itself being deleted is skipped, since it needs no leaf flag.
        List<? extends MadCommon> rows = cond.getCommons();
        if (rows != null && rows.size() > 0) {
            List<MadCommon> selectedMadCommon = rows.stream().filter(madCommon -> StringUtil.isNotEmpty(madCommon.getParentCode()) && (!param.getMadCodes().contains(madCommon.getParentCode()))).collect(Collectors.toList());
            List<String> parentCodeList = selectedMadCommon.stream().map(madCommon -> madCommon.getParentCode()).collect(Collectors.toList());
            //父编码去重
            parentCodeList = parentCodeList.stream().distinct().collect(Collectors.toList());
            if (null != parentCodeList && parentCodeList.size() > 0) {
                // A deep clone is queried so that replacing madCodes with parent codes does not
                // alter param, whose fields are used again for the update below.
                MadCommon paramMadCommon = param.deepClone();
                paramMadCommon.setMadCodes(parentCodeList);
                List<MadCommon> madCommonList = commonDao.selectChildrenByCodes(paramMadCommon);

                //将它的父项置为叶子项
                List<MadCommon> parentMadCommonList = new ArrayList<>();
                if (null != madCommonList && madCommonList.size() > 0) {
                    // A returned row counts as childless when no row in the same result names its
                    // code as parentCode. Example: if the result holds "01" and "0103" with
                    // parentCode "01", then "01" is kept; if it holds only "01", "01" is marked
                    // leaf.
                    for (MadCommon parentMadCommon : madCommonList) {
                        boolean flag = Boolean.TRUE;
                        for (MadCommon madCommon : madCommonList) {
                            if (parentMadCommon.getMadCode().equals(madCommon.getParentCode())) {
                                flag = Boolean.FALSE;
                                break;
                            }
                        }
                        // Only codes collected as parents of deleted rows are updated, so other
                        // childless rows in the result are left alone.
                        if (flag && parentCodeList.contains(parentMadCommon.getMadCode())) {
                            parentMadCommonList.add(parentMadCommon);
                        }
                    }
                }

                if (parentMadCommonList.size() > 0) {
                    List<String> madCodes = parentMadCommonList.stream().map(madCommon -> madCommon.getMadCode()).collect(Collectors.toList());
                    Map<String, Object> map = new HashMap<>();
                    map.put("table", param.getTable());
                    map.put("agyCode", param.getAgyCode());
                    map.put("tenantId", param.getTenantId());
                    map.put("mofDivCode", param.getMofDivCode());
                    map.put("fiscal", param.getFiscal());
                    map.put("pCodes", madCodes);
                    // The same code list is sent under both "pCodes" and "madCodes", scoped by
                    // param's table, agency, tenant, division and fiscal year.
                    map.put("madCodes", madCodes);
                    commonDao.updateToLeaf(map);
                }
            }
        }
    }
}
