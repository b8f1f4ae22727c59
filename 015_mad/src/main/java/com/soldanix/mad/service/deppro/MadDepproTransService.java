/*
 * Writes budget items issued to an agency and then, on a separate thread, rebuilds their hierarchy
 * columns. issueToAgy replaces previously issued rows by deleting them and reinserting them with
 * the new rows in one transaction. syncAfterIssue reloads every item of the agency and year and
 * reads the code rule. For each affected id it derives the per-level codes, ids, parent code and
 * parent id from prefixes of the item's code. The derived values are written back in one batch
 * update.
 */
package com.soldanix.mad.service.deppro;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadDepproDao;
import com.soldanix.mad.entity.MadDeppro;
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

/**
 * 预算项目的同步service
 */
@Service
@Indexed
public class MadDepproTransService {

    private static final Logger log = LoggerFactory.getLogger(MadDepproTransService.class);

    @Autowired
    MadAtomService atomService;
    @Autowired
    MadDepproDao depproDao;

    /**
     * 下发 删除旧的选用数据，并新插入选用的数据
     * @param insertList 下发新增的数据
     * @param updateList 下发之前已经下发过需要删除的数据
     */
    @Transactional
    public void issueToAgy(List<MadDeppro> insertList, List<MadDeppro> updateList) {
        // Already issued rows are deleted by id and then reinserted with the new rows, so after
        // the call the caller's insertList also holds the update rows. Under @Transactional a
        // runtime failure in the insert rolls back the delete as well.
        if (!CollectionUtils.isEmpty(updateList)){
            List<String> ids = updateList.stream().map(MadCommon::getMadId).collect(Collectors.toList());
            depproDao.delByIds(ids);
            insertList.addAll(updateList);
        }
        if (!CollectionUtils.isEmpty(insertList)){
            depproDao.insertBatch(insertList);
        }
    }


    /**
     * 后台根据编码，查询该预算单位下该年度下每个级别的编码值，转换成code1-10和id1-10，并设置parentCode、parentId。
     *
     * @param affectIdList 预算项目数据的id
     * @param agyCode      预算单位编码
     * @param fiscal       年度
     */
    @Async
    public void syncAfterIssue(List<String> affectIdList, String agyCode, Integer fiscal, String mofDivCode, String tenantId) {
        // Runs through Spring's async proxy, and any exception here, such as a
        // NumberFormatException from a malformed rule, is only logged and never reaches the
        // caller.
        try {
            List<MadDeppro> updateList = new ArrayList<>();
            //查询改专属单位下改年度的数据
            List<MadDeppro> allAgyData = getAllDataByFiscalAgy(fiscal, agyCode, mofDivCode, tenantId);

            // Both maps cover every item of the agency and year, not only the affected ones, so
            // ancestors outside affectIdList can still be resolved. Collectors.toMap throws on a
            // duplicate code or id, which ends the whole run in the catch below.
            if (!CollectionUtils.isEmpty(allAgyData)) {

                //根据 code 转成map
                Map<String, MadDeppro> codeMap = allAgyData.stream()
                        .collect(Collectors.toMap(MadCommon::getMadCode, MadDeppro -> MadDeppro));

                //根据id 转成map
                Map<String, MadDeppro> idMap = allAgyData.stream()
                        .collect(Collectors.toMap(MadCommon::getMadId, MadDeppro -> MadDeppro));

                // 查询编码规则
                String codeRule = this.getCodeRule(agyCode, fiscal, mofDivCode, tenantId);

                //遍历需要修改父级信息的 数据
                if (StringUtil.isNotEmpty(codeRule)) {
                    // A rule such as "1-2-2-2" becomes the segment lengths 1, 2, 2 and 2, after
                    // surrounding spaces are trimmed. Without a rule nothing is updated.
                    String[] split = codeRule.trim().split("-");

                    for (String id : affectIdList) {
                        MadDeppro madDeppro = idMap.get(id);
                        setMadCodesAndMadIds(madDeppro, codeMap, split);
                        updateList.add(madDeppro);
                    }
                }
            }
            //遍历完成执行批量更新
            if (!CollectionUtils.isEmpty(updateList)) {
                // Only the affected rows are written, and only when a code rule was found.
                depproDao.batchUpdateCodesIdsById(updateList);
            }
        } catch (Exception e) {
            log.error("更新预算项目id1-10和code1-10以及parentCode parentId 出错，单位：" + agyCode + "年度：" + fiscal + "。id 集合[" + String.join(",", affectIdList) + "]", e);
        }
    }

    /**
     * 设置 madcode madid 的对应项目值
     *
     * @param madDeppro 需要设置的数据
     * @param codeMap   根据 code 为 key     的map
     * @param split     编码规则
     */
    private void setMadCodesAndMadIds(MadDeppro madDeppro, Map<String, MadDeppro> codeMap, String[] split) {
        // Stays 0 unless the code length lands exactly on a level boundary. A first-level code
        // also gives 0, so it gets no parent.
        int parLen = 0;
        //当前级别编码的累计长度
        int currentLen = 0;
        for (int i = 0; i < split.length; i++) {
            // With rule 1-2-2-2 the cumulative lengths are 1, 3, 5 and 7. For code "10203" (length
            // 5), levels 1 to 3 get "1", "102" and "10203", and parLen becomes 5 - 2 = 3. Level 4
            // is skipped because 7 exceeds the length.
            currentLen += Integer.parseInt(split[i]);
            if (madDeppro.getMadCode().length() >= currentLen) {
                if (madDeppro.getMadCode().length() == currentLen) {
                    parLen = currentLen - Integer.parseInt(split[i]);
                }
                //通过规则获取 madCode
                String codeAttrName = String.format("madCode%02d", i + 1);
                String idAttrName = String.format("madId%02d", i + 1);
                String substring = madDeppro.getMadCode().substring(0, currentLen);
                try {
                    //通过反射 将数据copy
                    BeanUtils.setProperty(madDeppro, codeAttrName, substring);
                    // If no item has this prefix code, getMadId throws after the code property was
                    // already set. The error is logged and the remaining levels are still
                    // processed.
                    BeanUtils.setProperty(madDeppro, idAttrName, codeMap.get(substring).getMadId());
                } catch (Exception e) {
                    log.error("", e);
                }
            }

        }

        //设置parentCode,parentId
        if (parLen != 0) {
            // The parent code is the prefix one level shorter, "102" in the example above.
            madDeppro.setParentCode(madDeppro.getMadCode().substring(0, parLen));
            // A missing parent leaves parentId unset and the rest of the batch goes on.
            MadDeppro parent = codeMap.get(madDeppro.getParentCode());
            if (parent != null) {
                madDeppro.setParentId(parent.getMadId());
            }
        }
    }

    /**
     * 获取平台预算项目的编码规则
     *
     * @param agyCode 单位code
     * @param fiscal  年度
     * @return 编码规则 （eg：1-2-2-2）
     */
    private String getCodeRule(String agyCode, Integer fiscal, String mofDivCode, String tenantId) {
        // Asks for the rule of the DEPPRO atom for the same agency, year, division and tenant. The
        // returned string drives the level split in syncAfterIssue.
        MadDeppro deppro = new MadDeppro();
        deppro.setAtomCode("DEPPRO");
        deppro.setFiscal(fiscal);
        deppro.setAgyCode(agyCode);
        deppro.setMofDivCode(mofDivCode);
        deppro.setTenantId(tenantId);
        return atomService.getCodeRule(deppro);
    }

    /**
     * 查询当前单位改年度的所有数据
     *
     * @param fiscal  年度
     * @param agyCode 单位code
     * @return MadDeppro list
     */
    private List<MadDeppro> getAllDataByFiscalAgy(Integer fiscal, String agyCode, String mofDivCode, String tenantId) {
        // Query by example on agency, division, tenant and fiscal year.
        MadDeppro madDeppro = new MadDeppro();
        madDeppro.setAgyCode(agyCode);
        madDeppro.setMofDivCode(mofDivCode);
        madDeppro.setTenantId(tenantId);
        madDeppro.setFiscal(fiscal);
        return depproDao.select(madDeppro);
    }


}
