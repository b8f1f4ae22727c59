/*
 * Writes issued expense-type records and afterwards recomputes their per-level code and id
 * columns. issueToAgy runs in one transaction and replaces updated rows by deleting them and
 * reinserting them along with the new rows. syncAfterIssue runs asynchronously after that. It
 * reloads the agency's records, reads a dash-separated code rule from MadAtomService, and fills
 * madCodeNN, madIdNN and parent code/id for each affected id before one batch update. Errors in
 * the async step are logged, not thrown.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadExptypeDao;
import com.soldanix.mad.entity.MadExptype;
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
public class MadExptypeTransService {
    private static final Logger log = LoggerFactory.getLogger(MadExptypeTransService.class);

    @Autowired
    MadExptypeDao madExptypeDao;
    @Autowired
    MadAtomService atomService;
    @Transactional
    public void issueToAgy(List<MadExptype> insertList, List<MadExptype> updateList) {
        if (!CollectionUtils.isEmpty(updateList)) {
            List<String> ids = updateList.stream().map(MadCommon::getMadId).collect(Collectors.toList());
            madExptypeDao.delByIds(ids);
            insertList.addAll(updateList);
        }
        if (!CollectionUtils.isEmpty(insertList)) {
            madExptypeDao.insertBatch(insertList);
        }
    }

    @Async
    public void syncAfterIssue(List<String> affectIdList, String agyCode, Integer fiscal, String mofDivCode, String tenantId){

        try {

            List<MadExptype> updateList = new ArrayList<>();

            List<MadExptype> allAgyData = getAllDataByFiscalAgy(fiscal, agyCode, mofDivCode, tenantId);
            if (!CollectionUtils.isEmpty(allAgyData)) {
                //单位下全数据
                Map<String, MadExptype> codeMap = allAgyData.stream().collect(Collectors.toMap(MadExptype::getMadCode, MadExptype -> MadExptype));
                Map<String, MadExptype> idMap   = allAgyData.stream().collect(Collectors.toMap(MadExptype::getMadId, MadExptype -> MadExptype));

                String codeRule = getCodeRule(agyCode, fiscal, mofDivCode, tenantId);
                if (StringUtil.isNotEmpty(codeRule)) {
                    // A rule such as "2-2-3" yields segment lengths 2, 2 and 3, which are
                    // cumulative boundaries 2, 4 and 7.
                    String[] split = codeRule.trim().split("-");
                    for (String id : affectIdList) {
                        MadExptype madExptype = idMap.get(id);
                        setMadCodesAndMadIds(madExptype, codeMap, split);

                        updateList.add(madExptype);
                    }
                }
            }

            if (!CollectionUtils.isEmpty(updateList)) {
                madExptypeDao.batchUpdateCodesIdsById(updateList);
            }
        } catch (Exception e) {
            log.error("更新支出类型id1-10和code1-10以及parentCode parentId 出错，单位："
                    + agyCode + "年度：" + fiscal + "。id 集合[" + String.join(",", affectIdList) + "]"
                    , e);
        }
    }

    /**
     * Walks cumulative boundaries and sets the level columns only for levels the code reaches.
     * With rule "2-2-3" and madCode "0102", madCode01 becomes "01" with that record's id, and
     * madCode02 becomes "0102" with its own id. The parent boundary becomes 2, so the parent code
     * is "01". A two-character code leaves parLen at 0 and the parent fields untouched.
     */
    private void setMadCodesAndMadIds(MadExptype madExptype, Map<String, MadExptype> codeMap, String[] split){
        int parLen = 0;
        int currentLen = 0;
        for (int i = 0; i < split.length; i++) {
            currentLen += Integer.parseInt(split[i]);

            if(madExptype.getMadCode().length() >= currentLen) {
                if (madExptype.getMadCode().length() == currentLen) {
                    parLen = currentLen - Integer.parseInt(split[i]);
                }

                String codeAttrName = String.format("madCode%02d",i+1);
                String idAttrName   = String.format("madId%02d",i+1);
                String thisLevCode = madExptype.getMadCode().substring(0, currentLen);
                // A prefix with no record at this agency gives a null level id.
                String thisLevId = codeMap.get(thisLevCode) == null ? null : codeMap.get(thisLevCode).getMadId();

                // Properties are set by name through BeanUtils reflection. A failure on one level
                // is logged and the loop goes on to the next level.
                try {

                    BeanUtils.setProperty(madExptype,codeAttrName,thisLevCode);
                    BeanUtils.setProperty(madExptype,idAttrName,thisLevId);
                } catch (Exception e) {
                    log.error("setMadCodesAndMadIds"
                            , e);
                }
            }
        }

        // parLen becomes non-zero only when the code length equals a boundary beyond the first.
        if (parLen != 0) {
            madExptype.setParentCode(madExptype.getMadCode().substring(0, parLen));
            madExptype.setParentId(codeMap.get(madExptype.getParentCode()).getMadId());
        }
    }

    /**
     * Reads the code rule stored under atom code "EXPECO" for this agency, fiscal year, division
     * and tenant.
     */
    private String getCodeRule(String agyCode, Integer fiscal, String mofDivCode, String tenantId) {
        MadExptype madExptype = new MadExptype();
        madExptype.setAtomCode("EXPECO");
        madExptype.setFiscal(fiscal);
        madExptype.setAgyCode(agyCode);
        madExptype.setMofDivCode(mofDivCode);
        madExptype.setTenantId(tenantId);
        return  atomService.getCodeRule(madExptype);
    }

    private List<MadExptype> getAllDataByFiscalAgy(Integer fiscal, String agyCode, String mofDivCode, String tenantId) {
        MadExptype madExptype = new MadExptype();
        madExptype.setAgyCode(agyCode);
        madExptype.setMofDivCode(mofDivCode);
        madExptype.setTenantId(tenantId);
        madExptype.setFiscal(fiscal);
        return madExptypeDao.select(madExptype);
    }
}
