/*
 * Performs the database side of issuing project types to a unit. issueToAgy runs in one
 * transaction, deleting the rows being replaced and batch-inserting them together with the new
 * rows. syncAfterIssue, marked @Async, then rereads the unit's rows and gets the unit's code rule.
 * It rebuilds each affected row's per-level codes and ids and its parent code and id, then runs
 * one batch update. Errors in the sync are logged, not thrown.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadProtypeDao;
import com.soldanix.mad.entity.MadProtype;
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
public class MadProtypeTransService {

    private static final Logger log = LoggerFactory.getLogger(MadProtypeTransService.class);

    @Autowired
    MadProtypeDao madProtypeDao;
    @Autowired
    MadAtomService atomService;

    /**
     * 确保同时成功
     * 1、先删除要更新的数据
     * 2、再插入数据
     *
     * @param insertList
     * @param updateList
     */
    @Transactional
    public void issueToAgy(List<MadProtype> insertList, List<MadProtype> updateList) {
        // 如果存在需要物理删除的
        if(!CollectionUtils.isEmpty(updateList)){
            // Replaced rows are deleted by madId and then appended to insertList, so the caller's
            // list is changed and these rows are inserted again; inside the transaction a failed
            // insert also undoes the delete.
            List<String> ids = updateList.stream().map(MadCommon::getMadId).collect(Collectors.toList());
            madProtypeDao.delByIds(ids);
            // 更新的数据需要插入 - 新数据
            insertList.addAll(updateList);
        }
        // 插入数据
        if(!CollectionUtils.isEmpty(insertList)){
            // By now insertList holds both new and replacement rows.
            madProtypeDao.insertBatch(insertList);
        }
    }

    /**
     * 下发完成后 -
     * 把当前下发涉及到的要素更新id code
     * 异步更新，不影响正常返回，出错时打印error日志
     * @param affectIdList
     * @param agyCode
     * @param fiscal
     * @param mofDivCode
     * @param tenantId
     */
    @Async
    public void syncAfterIssue(List<String> affectIdList, String agyCode, Integer fiscal, String mofDivCode,String tenantId) {

        // Any failure here is caught and logged with unit, year and ids, including a duplicate
        // code or id and an affected id missing from the reread data; nothing is rethrown to the
        // caller.
        try {
            List<MadProtype> updateList = new ArrayList<>();
            // 获取当前的项目类型
            List<MadProtype> allAgyData = this.getAllDataByFiscalAgy(fiscal, agyCode, mofDivCode, tenantId);

            if(!CollectionUtils.isEmpty(allAgyData)){
                // 单位下的项目编码集合
                Map<String, MadProtype> codeMap =  allAgyData.stream().collect(Collectors.toMap(MadCommon::getMadCode, protype -> protype));
                // Both maps need madCode and madId to be unique within the unit; a duplicate makes
                // toMap throw into the catch below.
                Map<String, MadProtype> idMap =  allAgyData.stream().collect(Collectors.toMap(MadCommon::getMadId, protype -> protype));

                //根据单位获取编码规则
                String codeRule =  getCodeRule(agyCode,fiscal,mofDivCode,tenantId);
                //循环为其设置值
                if(StringUtil.isNotEmpty(codeRule)){
                    // The rule lists segment lengths joined by "-", e.g. "2-2-2" splits into
                    // {"2","2","2"}; with an empty rule no row is updated.
                    String[] split = codeRule.trim().split("-");//各级编码长度
                    for (String id : affectIdList) {
                        // An id absent from the reread data gives null here, the failure lands in
                        // the catch, and the batch update is skipped.
                        MadProtype madProtype = idMap.get(id);
                        setMadCodesAndMadIds(madProtype,codeMap,split);
                        updateList.add(madProtype);
                    }
                }
            }
            if(!CollectionUtils.isEmpty(updateList)){
                //批量更新
                madProtypeDao.batchUpdateCodesIdsById(updateList);
            }
        }catch (Exception e){

            log.error("更新项目类型id1-10和code1-10以及parentCode parentId 出错，单位：" + agyCode +
                    "年度：" + fiscal +"。id 集合[" + String.join(",",affectIdList) +"]",e);
        }

    }

    /**
     * 按编码规则设置各级 madCodeXX、madIdXX 以及父级ID、父级code
     * @param madProtype
     * @param codeMap
     * @param split
     */
    private void setMadCodesAndMadIds(MadProtype madProtype, Map<String, MadProtype> codeMap, String[] split) {
        // Sums segment lengths level by level. Each level whose running length fits in the code
        // gets madCodeNN set to that prefix and madIdNN set to the id of the unit row with that
        // code. Example: rule "2-2-2" and code "0102": level 1 sets madCode01 "01"; level 2 sets
        // madCode02 "0102" and, as the length matches exactly, parLen = 4 - 2 = 2; level 3
        // (running length 6) is skipped. The parent code then becomes "01".
        int parLen = 0;
        int currentLen = 0;
        for (int i = 0; i < split.length; i++) {
            currentLen += Integer.parseInt(split[i]);
            if (madProtype.getMadCode().length() >= currentLen) {
                // parLen stays 0 for a top-level code and for a code whose length is not a
                // running-length boundary; in those cases no parent is set.
                if (madProtype.getMadCode().length() == currentLen) {
                    //当前级累计长度 - 当前级长度 就是上一级的长度
                    parLen = currentLen - Integer.parseInt(split[i]);
                }
                // %02d pads the level number, so property names run madCode01, madCode02 and so
                // on.
                String codeAttrName = String.format("madCode%02d", (i + 1));//madCodeXX
                String idAttrName = String.format("madId%02d", (i + 1));//madIdXX
                String substring = madProtype.getMadCode().substring(0, currentLen);
                // A failure here, such as a prefix with no unit row so codeMap returns null, is
                // logged and the loop goes on to the next level.
                try {
                    BeanUtils.setProperty(madProtype, codeAttrName, substring);
                    //当前级code的id = 单位当前项目类型中该code对应数据的id
                    BeanUtils.setProperty(madProtype, idAttrName, codeMap.get(substring).getMadId());
                } catch (Exception e) {
                    log.error("setMadCodesAndMadIds", e);
                }
            }
        }

        //设置父级parentCode和ID
        if (parLen != 0) {
            // The parent lookup is outside the try, so a parent code missing from codeMap throws
            // up to syncAfterIssue, which logs it and skips the batch update.
            madProtype.setParentCode(madProtype.getMadCode().substring(0, parLen));
            //父级id = 单位当前项目类型中父级code对应数据的id
            madProtype.setParentId(codeMap.get(madProtype.getParentCode()).getMadId());
        }
    }

    /**
     * 获取编码规则
     * @param agyCode
     * @param fiscal
     * @param mofDivCode
     * @param tenantId
     * @return
     */
    private String getCodeRule(String agyCode, Integer fiscal, String mofDivCode, String tenantId) {
        // The rule is requested for atom "PROTYPE" with this unit, year, division and tenant, so
        // segment lengths are resolved per unit.
        MadProtype madProtype = new MadProtype();
        madProtype.setAtomCode("PROTYPE");
        madProtype.setFiscal(fiscal);
        madProtype.setAgyCode(agyCode);
        madProtype.setMofDivCode(mofDivCode);
        madProtype.setTenantId(tenantId);
        return atomService.getCodeRule(madProtype);
    }

    /**
     * Same example query as in MadProtypeService, rerun here so the sync sees the rows just
     * written.
     */
    private List<MadProtype> getAllDataByFiscalAgy(Integer fiscal, String agyCode, String mofDivCode, String tenantId) {
        MadProtype madProtype = new MadProtype();
        madProtype.setAgyCode(agyCode);
        madProtype.setMofDivCode(mofDivCode);
        madProtype.setTenantId(tenantId);
        madProtype.setFiscal(fiscal);
        return madProtypeDao.select(madProtype);
    }

}
