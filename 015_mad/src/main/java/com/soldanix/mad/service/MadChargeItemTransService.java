/*
 * Writes charge items issued to a unit and then, in the background, rebuilds their hierarchy
 * columns. issueToAgy deletes updated rows by id and reinserts them, together with the new rows,
 * in one transaction. syncAfterIssue then loads every charge item of the unit for the year and
 * splits the unit's code rule into level widths. For each affected id it fills
 * madCode01–madCode10, madId01–madId10, parentCode and parentId from the code prefixes, then
 * writes them in one batch update. It finds the issued rows through the unit and year query, so it
 * must run after they are stored.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadChargeitemDao;
import com.soldanix.mad.entity.MadChargeitem;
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

/**
 * 收费项目下发服务
 */
@Service
@Indexed
public class MadChargeItemTransService {
    private static final Logger log = LoggerFactory.getLogger(MadChargeItemTransService.class);
    @Autowired
    MadChargeitemDao madChargeitemDao;

    @Autowired
    MadAtomService atomService;
    /**
     * 下发到单位：先删除要修改的数据，再与新增数据一起批量插入
     *
     * @param insertList 下发的新增数据
     * @param updateList 下发的修改数据
     */
    @Transactional
    public void issueToAgy(List<MadChargeitem> insertList, List<MadChargeitem> updateList) {
        // Updated rows are removed by their madId and then appended to insertList. The caller's
        // insert list is therefore extended in place, and each updated row is written back with
        // its original id by the single batch insert below. Under @Transactional the delete and
        // the insert commit or roll back together.
        if(!CollectionUtils.isEmpty(updateList)) {
            List<String> ids = updateList.stream().map(MadChargeitem::getMadId).collect(Collectors.toList());
            madChargeitemDao.delByIds(ids);
            insertList.addAll(updateList);
        }
        if(!CollectionUtils.isEmpty(insertList)) {
            madChargeitemDao.insertBatch(insertList);
        }

    }
    /**
     * 下发后更新单位收费项目 1-10 自关联关系和父子级编码
     * @param affectIdList 下发更新或新增的关联id
     * @param agyCode 下发的单位编码
     * @param fiscal 年度
     */
    @Async
    public void syncAfterIssue(List<String> affectIdList, String agyCode, Integer fiscal, String mofDivCode, String tenantId) {
        // Every failure is caught and logged with the unit, year and id list, including a
        // non-numeric code rule segment or an exception from the DAO. The caller never sees the
        // failure and no update is written.
        try {
            List<MadChargeitem> updateList = new ArrayList<>();
            // 1.查找本单位的所有收费项目
            List<MadChargeitem> allAgyData = getAllDataByFiscalAgy(fiscal, agyCode, mofDivCode, tenantId);
            if (!CollectionUtils.isEmpty(allAgyData)) {
                // toMap throws IllegalStateException when two rows share a madCode, and the next
                // line does the same for a shared madId. That exception lands in the catch below
                // and the whole sync is skipped.
                Map<String, MadChargeitem> codeMap = allAgyData.stream().collect(Collectors.toMap(MadChargeitem::getMadCode, MadChargeItem -> MadChargeItem));
                Map<String, MadChargeitem> idMap = allAgyData.stream().collect(Collectors.toMap(MadChargeitem::getMadId, MadChargeItem -> MadChargeItem));
                // 2.根据收费项目编码规则分解
                String codeRule = getCodeRule(agyCode, fiscal, mofDivCode, tenantId);
                if(StringUtil.isNotEmpty(codeRule)) {
                    // A rule such as "2-2-2" becomes the level widths 2, 2 and 2. Surrounding
                    // whitespace is trimmed first, but each segment must still parse as an integer
                    // later.
                    String[] split = codeRule.trim().split("-");
                    // 根据编码，遍历关联关系
                    for(String id : affectIdList) {
                        MadChargeitem madChargeitem = idMap.get(id);
                        setMadCodesAndMadIds(madChargeitem, codeMap, split);
                        updateList.add(madChargeitem);
                    }
                }
            }
            if(!CollectionUtils.isEmpty(updateList)) {
                madChargeitemDao.batchUpdateCodesIdsById(updateList);
            }
        } catch(Exception e) {
            log.error("更新收费项目id1-10和code1-10以及parentCode parentId 出错，单位：" + agyCode + "年度：" + fiscal + "。" + "id 集合[" + String.join(",", affectIdList) + "]", e);
        }
    }
    // 设置madId01-10和madCode01-10的值
    private void setMadCodesAndMadIds(MadChargeitem madChargeitem, Map<String, MadChargeitem> codeMap, String[] split) {
        // parLen stays 0 for a top-level code and for a code whose length falls between level
        // boundaries; in both cases the parent fields are not set. Example with rule 2-2-2 and
        // code "0102": level 1 gives currentLen 2, so madCode01 = "01" and madId01 is the id of
        // the row coded "01". Level 2 gives currentLen 4, which equals the code length, so parLen
        // = 2 and madCode02 = "0102" with the row's own id. Level 3 needs length 6 and is skipped,
        // so madCode03 and madId03 are not set here.
        int parLen = 0, currentLen = 0;
        for(int i = 0; i < split.length; i++) {
            currentLen += Integer.parseInt(split[i]);
            // 编码长度足够才有必要拿来比较
            if(madChargeitem.getMadCode().length() >= currentLen) {
                // 如果正好等于当前下级，那么上级长度就是当前长度-自身长度。
                if(madChargeitem.getMadCode().length() == currentLen) parLen = currentLen - Integer.parseInt(split[i]);
                // %02d pads the level number, so level 1 maps to madCode01 and madId01, and level
                // 10 maps to madCode10 and madId10.
                String codeAttrName = String.format("madCode%02d", i + 1);
                String idAttrName = String.format("madId%02d", i + 1);
                String substring = madChargeitem.getMadCode().substring(0, currentLen);
                try {
                    BeanUtils.setProperty(madChargeitem, codeAttrName, substring);
                    // If no row has this ancestor code, the id is cleared.
                    MadChargeitem ancestor = codeMap.get(substring);
                    BeanUtils.setProperty(madChargeitem, idAttrName, ancestor == null ? null : ancestor.getMadId());
                } catch(Exception e) {
                    log.error("setMadCodesAndMadIds", e);
                }
            }
        }
        // 设置父级编码和父级id
        if(parLen != 0) {
            madChargeitem.setParentCode(madChargeitem.getMadCode().substring(0, parLen));
            // A missing parent row leaves the parent id empty.
            MadChargeitem parent = codeMap.get(madChargeitem.getParentCode());
            madChargeitem.setParentId(parent == null ? null : parent.getMadId());
        }
    }

    /**
     * Looks up the charge item code rule through the atom service, scoped by atom code CHARGEITEM
     * plus unit, year, division and tenant.
     */
    private String getCodeRule(String agyCode, Integer fiscal, String mofDivCode, String tenantId) {
        MadChargeitem madChargeitem = new MadChargeitem();
        madChargeitem.setAtomCode("CHARGEITEM");
        madChargeitem.setFiscal(fiscal);
        madChargeitem.setAgyCode(agyCode);
        madChargeitem.setMofDivCode(mofDivCode);
        madChargeitem.setTenantId(tenantId);
        return atomService.getCodeRule(madChargeitem);
    }

    // 通过单位和年度查找单位的所有收费项目
    private List<MadChargeitem> getAllDataByFiscalAgy(Integer fiscal, String agyCode, String mofDivCode, String tenantId) {
        // The entity carrying unit, division, tenant and year is passed to the DAO select as its
        // condition.
        MadChargeitem madChargeitem = new MadChargeitem();
        madChargeitem.setAgyCode(agyCode);
        madChargeitem.setMofDivCode(mofDivCode);
        madChargeitem.setTenantId(tenantId);
        madChargeitem.setFiscal(fiscal);
        return madChargeitemDao.select(madChargeitem);
    }
}
