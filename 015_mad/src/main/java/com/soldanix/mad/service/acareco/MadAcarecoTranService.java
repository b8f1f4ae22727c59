/*
 * Writes issued difference items and their aco rows in batches, then rebuilds the hierarchy
 * columns of one agency's items. issueAgy runs in one transaction and applies, in order: item
 * deletes, aco deletes, item inserts and aco inserts, each split into chunks. afterIssue reloads
 * the agency's items and walks them depth-first from each top-level item through
 * updateAcarecoInfo. That walk fills level number, parent id, leaf flag and the per-level code and
 * id columns, and afterIssue then writes the visited records back in batches.
 */
package com.soldanix.mad.service.acareco;

import com.google.common.collect.Lists;
import com.soldanix.mad.dao.MadAcarecoAcoDao;
import com.soldanix.mad.dao.MadAcarecoDao;
import com.soldanix.mad.entity.MadAcareco;
import com.soldanix.mad.entity.MadAcarecoAco;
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
import org.springframework.util.ObjectUtils;

@Service
@Indexed
public class MadAcarecoTranService {

    private static final Logger log = LoggerFactory.getLogger(MadAcarecoTranService.class);

    @Autowired
    private MadAcarecoDao acarecoDao;
    @Autowired
    private MadAcarecoAcoDao acarecoAcoDao;

    /**
     * Chunk size for batch inserts and for the hierarchy updates.
     */
    private static final int BATCH_UPDATE_NUM = 200;
    /**
     * Chunk size for the id lists passed to delByIds; 2,000 ids, for example, become calls with
     * 900, 900 and 200 ids.
     */
    private static final int BATCH_DELETE_NUM = 900;

    /**
     * When this is called through the Spring proxy, a runtime exception from any batch rolls back
     * every delete and insert made by the call.
     */
    @Transactional
    public void issueAgy(List<MadAcareco> insertList, List<MadAcareco> deleteList,
                         List<MadAcarecoAco> insertAcoList, List<MadAcarecoAco> deleteAcoList) {
        if (!CollectionUtil.isEmpty(deleteList)) {
            List<String> delIds = deleteList.stream().map(a -> a.getMadId()).collect(Collectors.toList());
            if (!CollectionUtil.isEmpty(delIds)) {
                List<List<String>> idsList = Lists.partition(delIds, BATCH_DELETE_NUM);
                for (List<String> ids : idsList) {
                    //分批删除
                    acarecoDao.delByIds(ids);
                }
            }
        }
        // ACO deletions run whenever deleteAcoList is non-empty.
        if (!CollectionUtil.isEmpty(deleteAcoList)) {
            // ACO rows are deleted by the madId of each MadAcarecoAco entry, in the same 900-id
            // chunks.
            List<String> delAcoIds = deleteAcoList.stream().map(a -> a.getMadId()).collect(Collectors.toList());
            if (!CollectionUtil.isEmpty(delAcoIds)) {
                List<List<String>> acoIdsList = Lists.partition(delAcoIds, BATCH_DELETE_NUM);
                for (List<String> ids : acoIdsList) {
                    //分批删除
                    acarecoAcoDao.delByIds(ids);
                }
            }
        }

        // Inserts run only after both delete passes, in chunks of 200; null or empty lists are
        // skipped.
        if (!CollectionUtil.isEmpty(insertList)) {
            List<List<MadAcareco>> acarecoList = Lists.partition(insertList, BATCH_UPDATE_NUM);
            for (List<MadAcareco> insertAcarecos : acarecoList) {
                acarecoDao.insertBatch(insertAcarecos);
            }
        }

        if (!CollectionUtil.isEmpty(insertAcoList)) {
            List<List<MadAcarecoAco>> acarecoAcosList = Lists.partition(insertAcoList, BATCH_UPDATE_NUM);
            for (List<MadAcarecoAco> insertAcos : acarecoAcosList) {
                acarecoAcoDao.insertBatch(insertAcos);
            }
        }
    }


    /**
     * 下发差异项后，更新对应差层级信息
     */
    @Async
    public void afterIssue(Integer fiscal, String agyCode, String mofDivCode, String acbCode) {

        // Called through the Spring proxy, @Async runs this on a task executor, so the caller does
        // not wait for the rebuild. The query selects the agency's items by fiscal year, agency,
        // division and acb code.
        MadAcareco query = new MadAcareco();

        query.setFiscal(fiscal);
        query.setAgyCode(agyCode);
        query.setMofDivCode(mofDivCode);
        query.setAcbCode(acbCode);

        //查询单位层所有的差异项（含下级）
        List<MadAcareco> newAgyData = acarecoDao.select(query);
        // Rows whose parentCode equals their own madCode are dropped. After grouping by parent
        // code they would list themselves as their own child, and updateAcarecoInfo would recurse
        // without end.
        newAgyData = newAgyData.stream().filter(a -> ObjectUtils.isEmpty(a.getParentCode())
                || (a.getParentCode() != null && !a.getParentCode().equals(a.getMadCode())))
                .collect(Collectors.toList());

        //获取顶层差异项(无上级)
        List<MadAcareco> firstLevelList = newAgyData.stream()
                .filter(a -> ObjectUtils.isEmpty(a.getParentCode())).collect(Collectors.toList());

        List<MadAcareco> needUpdateParentList = new ArrayList<>();
        List<MadAcareco> needUpdateChildList = new ArrayList<>();

        // Only rows reachable from a top-level row are updated; a row whose parentCode matches no
        // loaded madCode is never visited.
        for (MadAcareco first : firstLevelList) {

            // Top-level rows seed the per-level columns: level 1, no parent id, and
            // madCode01/madId01 equal to the row's own code and id.
            first.setLevelNo(1);
            first.setParentId(null);
            first.setMadCode01(first.getMadCode());
            first.setMadId01(first.getMadId());

            //递归更新所有子项
            updateAcarecoInfo(first, newAgyData, needUpdateChildList, needUpdateParentList);
        }

        if (!CollectionUtil.isEmpty(needUpdateChildList) || !CollectionUtil.isEmpty(needUpdateParentList)) {

            // Child records join needUpdateParentList only when their code is not already there,
            // so each code is written from one entry.
            List<String> codes = needUpdateParentList.stream().map(aca1 -> aca1.getMadCode()).distinct().collect(Collectors.toList());
            for (MadAcareco aca : needUpdateChildList) {
                if (!codes.contains(aca.getMadCode())) {
                    needUpdateParentList.add(aca);
                }
            }

            // Updates go out in chunks of 200, and exceptions from these calls are not caught
            // here.
            List<List<MadAcareco>> acarecosList = Lists.partition(needUpdateParentList, BATCH_UPDATE_NUM);
            for (List<MadAcareco> updateList : acarecosList) {
                acarecoDao.updateBatchAfterIssue(updateList);
            }
        }

    }

    /**
     * 根据父项，递归更新下级差异项层级信息
     *
     * @param parent               父级项
     * @param newAgyData           所有数据
     * @param needUpdateChildList  子项列表
     * @param needUpdateParentList 父项列表
     */
    private void updateAcarecoInfo(MadAcareco parent, List<MadAcareco> newAgyData,
                                   List<MadAcareco> needUpdateChildList, List<MadAcareco> needUpdateParentList) {

        if (!CollectionUtil.isEmpty(newAgyData)) {

            // The parent-code grouping is rebuilt from the full list on each call, so every level
            // sees all loaded rows.
            Map<String, List<MadAcareco>> parentCodeGroup = newAgyData.stream().filter(a -> !ObjectUtils.isEmpty(a.getParentCode()))
                    .collect(Collectors.groupingBy(a -> {
                        return a.getParentCode();
                    }));

            // Children sit one level below their parent. The leaf flag is 0 for a parent with
            // children and 1 otherwise.
            int levenNo = parent.getLevelNo() + 1;
            List<MadAcareco> children = parentCodeGroup.get(parent.getMadCode());

            if (!CollectionUtil.isEmpty(children)) {
                parent.setIsLeaf(0);

                // The loop below copies values from this map into the child, reading them by
                // property names such as madCode01.
                Map<String, Object> parentValMap = parent.map();
                for (MadAcareco child : children) {
                    child.setLevelNo(levenNo);
                    child.setParentId(parent.getMadId());

                    try {
                        // For a child at level n, positions 1 to n-1 copy the parent's non-empty
                        // madCodeNN/madIdNN values, and position n takes the child's own code and
                        // id. Example: a level-2 parent with madCode01 "01" and madCode02 "0101"
                        // gives its level-3 child madCode01 "01", madCode02 "0101" and madCode03
                        // equal to the child's own code.
                        for (int i = 0; i < levenNo; i++) {
                            // %02d pads the index, giving madCode01 through madCode09 and then
                            // madCode10.
                            String codeAttr = String.format("madCode%02d", i + 1);
                            String idAttr = String.format("madId%02d", i + 1);
                            if (i != (levenNo - 1)) {
                                if (!ObjectUtils.isEmpty(parentValMap.get(codeAttr))) {
                                    BeanUtils.setProperty(child, codeAttr, parentValMap.get(codeAttr));
                                }
                                if (!ObjectUtils.isEmpty(parentValMap.get(idAttr))) {
                                    BeanUtils.setProperty(child, idAttr, parentValMap.get(idAttr));
                                }
                            } else {
                                BeanUtils.setProperty(child, codeAttr, child.getMadCode());
                                BeanUtils.setProperty(child, idAttr, child.getMadId());
                            }
                        }

                    } catch (Exception e) {
                        // A failure while setting these properties is only logged; the child is
                        // still queued and its subtree still processed.
                        log.error("  *** 差异项下发或选用 异步更新 madCode01/madId01等 报错", e);
                    }

                    // The child is queued before its subtree is walked, while a parent is added to
                    // needUpdateParentList only after all its descendants, so that list ends up in
                    // post-order.
                    needUpdateChildList.add(child);
                    updateAcarecoInfo(child, newAgyData, needUpdateChildList, needUpdateParentList);
                }
            } else {
                parent.setIsLeaf(1);
            }
            // Every visited node, leaf or not, is added here, which is why the merge in afterIssue
            // finds children already present.
            needUpdateParentList.add(parent);
        }
    }
}
