/*
 * Issues aco rows into one agyCode scope and then tidies the copies. In one transaction, issue
 * removes the rows in deleteList along with their aux and acitem children. It then copies the
 * "*"-scope preset acitems and aux rows for the issued codes and batch-inserts the issued rows.
 * The asynchronous afterIssue fills each row's per-level codes, ids and parent from the scheme's
 * code rule, and deletes copied acitems and aux rows that have no matching definition or data in
 * the agyCode. Every scope field (fiscal, agyCode, acbCode, acsCode, mofDivCode, tenantId) is read
 * from the first element of a list, so each list must hold rows of one scope. The insertAcoAux and
 * insertAcitem lists are outputs that issue fills and that afterIssue later prunes.
 */
package com.soldanix.mad.service.aco;

import com.google.common.collect.Lists;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadAcoAcitemDao;
import com.soldanix.mad.dao.MadAcoAuxDao;
import com.soldanix.mad.dao.MadAcoDao;
import com.soldanix.mad.dao.MadAcsDao;
import com.soldanix.mad.entity.MadAcItem;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadAcoAcitem;
import com.soldanix.mad.entity.MadAcoAux;
import com.soldanix.mad.entity.MadAcs;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections.CollectionUtils;
import org.soldanix.mad.api.IMadAcitemService;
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
public class MadAcoTranService {

    private static final Logger log = LoggerFactory.getLogger(MadAcoTranService.class);

    @Autowired
    private MadAcoDao acoDao;
    @Autowired
    private MadAcsDao acsDao;
    @Autowired
    private MadAcoAcitemDao acoAcitemDao;
    @Autowired
    private MadAcoAuxDao acoAuxDao;
    @Autowired
    private IMadAcitemService madAcitemService;

    /**
     * Chunk size for insertBatch calls: Lists.partition splits 65 rows into chunks of 30, 30 and
     * 5.
     */
    private static final Integer PARTITION_INSERT_NUM = 30;


    /**
     * A runtime exception from any step rolls back every step. Deletes run first, removing aux and
     * acitem rows by aco id before the aco rows themselves.
     */
    @Transactional
    public void issue(List<MadAco> issueList, List<MadAco> deleteList, List<MadAcoAux> insertAcoAux, List<MadAcoAcitem> insertAcitem) {
        if (!CollectionUtils.isEmpty(deleteList)) {
            MadAco model = deleteList.get(0);
            List<String> idList = deleteList.stream().map(MadCommon::getMadId).collect(Collectors.toList());
            deleteAcoAux(idList);
            // The acitem delete is scoped by the first deleted row's agyCode, acbCode, fiscal and
            // mofDivCode.
            deleteAcitems(idList, model.getAgyCode(), model.getAcbCode(), model.getFiscal(), model.getMofDivCode());
            acoDao.delByIds(idList);
        }

        if (!CollectionUtils.isEmpty(issueList)) {
            String agyCode = issueList.get(0).getAgyCode();
            String acbCode = issueList.get(0).getAcbCode();
            Integer fiscal = issueList.get(0).getFiscal();
            String mofDivCode = issueList.get(0).getMofDivCode();
            String tenantId = issueList.get(0).getTenantId();
            // Presets are copied before the aco rows are inserted, and the new copies are appended
            // to the caller's two output lists.
            insertAcitems(issueList, insertAcoAux, insertAcitem);
            List<List<MadAco>> issuesList = Lists.partition(issueList, PARTITION_INSERT_NUM);
            List<String> srcIds = new ArrayList<>();
            for (List<MadAco> insertAcos : issuesList) {
                srcIds.addAll(insertAcos.stream().map(aco -> aco.getSrcMadId()).collect(Collectors.toList()));
                acoDao.insertBatch(insertAcos);
            }
            srcIds = srcIds.stream().distinct().collect(Collectors.toList());
            // Runs once, after every chunk is inserted, with the scope taken from the first issued
            // row.
            acoDao.updateCommentsBySrcMadIds(srcIds, acbCode, agyCode, fiscal, tenantId, mofDivCode);
        }
    }

    private void deleteAcoAux(List<String> idList) {
        acoAuxDao.delByAcoIds(idList);
    }

    private void deleteAcitems(List<String> idList, String agyCode, String acbCode, Integer fiscal, String mofDivCode) {
        if (!CollectionUtils.isEmpty(idList)) {
            acoAcitemDao.delByAcoIds(idList, agyCode, acbCode, fiscal, mofDivCode);
        }
    }

    @Async
    public void afterIssue(List<MadAco> allIssueAco, List<MadAcoAux> insertAcoAux, List<MadAcoAcitem> insertAcitem) {
        updateCodesIds(allIssueAco);
        updateAcoAcitem(insertAcitem);
        updateAcoAux(insertAcoAux);
    }

    /**
     * Deletes each copied acitem whose acitemTypeCode is not among the acitem codes of the first
     * item's fiscal and agyCode. Example: with codes [A, B] and copies of types A and C, only the
     * C copy is deleted. If the agyCode has no acitems, every copy is deleted.
     */
    private void updateAcoAcitem(List<MadAcoAcitem> insertAcitem) {
        if (!CollectionUtils.isEmpty(insertAcitem)) {
            MadAcoAcitem model = insertAcitem.get(0);
            MadAcItem acitem = new MadAcItem();
            acitem.setFiscal(model.getFiscal());
            acitem.setAgyCode(model.getAgyCode());
            List<Map> agyAcitemList = madAcitemService.selectAcitemByAgy(acitem);

            List<String> acitemCodeList = new ArrayList<>();
            if (!CollectionUtils.isEmpty(agyAcitemList)) {
                // Each returned map is read by its acitemCode key, and the value is compared as a
                // string.
                acitemCodeList = agyAcitemList.stream().map(map -> map.get("acitemCode").toString()).collect(Collectors.toList());
            }

            List<String> deleteAcoAcitemIdList = new ArrayList<>();
            for (MadAcoAcitem acoAcitem : insertAcitem) {
                if (!acitemCodeList.contains(acoAcitem.getAcitemTypeCode())) {
                    deleteAcoAcitemIdList.add(acoAcitem.getMadId());
                }
            }
            if (!CollectionUtils.isEmpty(deleteAcoAcitemIdList)) {
                acoAcitemDao.delByIds(deleteAcoAcitemIdList);
            }
        }

    }

    /**
     * Groups the copied aux rows by acitemTypeCode; Collectors.groupingBy rejects a null key. For
     * each group, it deletes the rows whose auxCode is not among the data codes that
     * getAcitemAndDataMap returns for that type.
     */
    private void updateAcoAux(List<MadAcoAux> insertAcoAux) {
        if (!CollectionUtils.isEmpty(insertAcoAux)) {
            List<MadAcoAux> needDeleteAcoAux = new ArrayList<>();

            Map<String, List<MadAcoAux>> acitemTypeCodeMap = insertAcoAux.stream()
                    .collect(Collectors.groupingBy(MadAcoAux::getAcitemTypeCode));

            MadAcoAux acoAux = insertAcoAux.get(0);
            Map<String, List<MadCommon>> acitemAndDataMap = madAcitemService.getAcitemAndDataMap(acoAux.getFiscal(), acoAux.getAgyCode(), acoAux.getMofDivCode(), acoAux.getTenantId());
            for (String key : acitemTypeCodeMap.keySet()) {
                List<MadAcoAux> madAcoAuxes = acitemTypeCodeMap.get(key);
                // A type missing from the map gives null, which buildDeleteAux treats as having no
                // data, so the whole group is deleted.
                List<MadCommon> agyCommonList = acitemAndDataMap.get(key);
                buildDeleteAux(madAcoAuxes, agyCommonList, needDeleteAcoAux);
            }
            if (!CollectionUtils.isEmpty(needDeleteAcoAux)) {
                List<String> auxIdList = needDeleteAcoAux.stream().map(MadAcoAux::getMadId).collect(Collectors.toList());
                acoAuxDao.delByIds(auxIdList);
            }
        }
    }

    /**
     * Appends to the shared needDeleteAcoAux list. Example: with data codes [01, 02] and aux codes
     * 01 and 03, only the 03 row is appended. Groups built by groupingBy are never empty, so the
     * second check does not fire for updateAcoAux.
     */
    private void buildDeleteAux(List<MadAcoAux> madAcoAuxes, List<MadCommon> agyCommonList, List<MadAcoAux> needDeleteAcoAux) {
        if (CollectionUtils.isEmpty(agyCommonList)) {
            needDeleteAcoAux.addAll(madAcoAuxes);
            return;
        }
        if (CollectionUtils.isEmpty(madAcoAuxes)) {
            return;
        }
        List<String> existCodeList = agyCommonList.stream().map(MadCommon::getMadCode).collect(Collectors.toList());
        for (MadAcoAux aux : madAcoAuxes) {
            if (!existCodeList.contains(aux.getAuxCode())) {
                needDeleteAcoAux.add(aux);
            }
        }
    }

    /**
     * allIssueAco must be non-empty. Its first row gives the scope for both preset lookups and the
     * agyCode, acbCode and acsCode written onto each copy.
     */
    private void insertAcitems(List<MadAco> allIssueAco, List<MadAcoAux> insertAcoAux, List<MadAcoAcitem> insertAcitem) {
        MadAco model = allIssueAco.get(0);
        // 获取所有系统预设项目
        Map<String, List<MadAcoAux>> acoCodeAcitemCodeMap = getAcoAux(model);
        // 获取统发科目的系统预设项目
        List<MadAcoAcitemVO> issueAcitems = getAllIssueAcitems(allIssueAco);
        if (!CollectionUtils.isEmpty(issueAcitems)) {
            List<MadAcoAux> issueAcoAux = new ArrayList<>();
            for (MadAcoAcitem acoAcitem : issueAcitems) {
                // Each preset acitem gets a fresh id and the issued scope, so insertBatch writes
                // it as a new row of that scope.
                acoAcitem.setMadId(IDGenerator.id());
                acoAcitem.setAgyCode(model.getAgyCode());
                acoAcitem.setAcbCode(model.getAcbCode());
                acoAcitem.setAcsCode(model.getAcsCode());
                MadCommon common = new MadCommon();
                common.setMadCode(acoAcitem.getDefaultCode());
                common.setMadName(acoAcitem.getDefaultName());

                // The key is acoCode and acitemTypeCode joined with no separator, matching
                // getAcoAux; for example "1001" + "A" gives "1001A".
                if (acoCodeAcitemCodeMap.containsKey(acoAcitem.getAcoCode() + acoAcitem.getAcitemTypeCode())) {
                    List<MadAcoAux> madAcoAuxes = acoCodeAcitemCodeMap.get(acoAcitem.getAcoCode() + acoAcitem.getAcitemTypeCode());
                    issueAcoAux.addAll(madAcoAuxes);
                }
            }
            // All aux copies go in one batchInsert call, not chunked, before the acitems are
            // inserted.
            insertAcoAux.addAll(insertAcoAux(issueAcoAux, model));

            List<List<MadAcoAcitemVO>> partition = Lists.partition(issueAcitems, PARTITION_INSERT_NUM);
            partition.forEach(part -> acoAcitemDao.insertBatch(part));
            insertAcitem.addAll(issueAcitems);
        }

    }

    /**
     * Stamps each preset aux with a new id and the issued scope, then inserts them all. The same
     * list is returned even when nothing was inserted because the input or the model was empty.
     */
    private List<MadAcoAux> insertAcoAux(List<MadAcoAux> issueAcoAux, MadAco acoModel) {
        if (!CollectionUtils.isEmpty(issueAcoAux)) {
            if (!ObjectUtils.isEmpty(acoModel)) {
                for (MadAcoAux acoAux : issueAcoAux) {
                    acoAux.setMadId(IDGenerator.id());
                    acoAux.setAgyCode(acoModel.getAgyCode());
                    acoAux.setAcbCode(acoModel.getAcbCode());
                    acoAux.setAcsCode(acoModel.getAcsCode());
                }
                acoAuxDao.batchInsert(issueAcoAux);
            }
        }
        return issueAcoAux;
    }

    /**
     * Loads preset aux rows stored with agyCode and acbCode "*" for the model's fiscal,
     * mofDivCode, tenantId and acsCode. They are keyed by acoCode + acitemTypeCode, and the map is
     * empty when the model is empty or nothing matches.
     */
    private Map<String, List<MadAcoAux>> getAcoAux(MadAco acoModel) {
        Map<String, List<MadAcoAux>> acoCodeAcitemCodeMap = new HashMap<>();
        if (!ObjectUtils.isEmpty(acoModel)) {
            Map<String, Object> params = new HashMap<>();
            params.put("fiscal", acoModel.getFiscal());
            params.put("agyCode", "*");
            params.put("mofDivCode", acoModel.getMofDivCode());
            params.put("tenantId", acoModel.getTenantId());
            params.put("acbCode", "*");
            params.put("acsCode", acoModel.getAcsCode());
            List<MadAcoAux> allAgyAcoAuxList = acoAuxDao.select(params);
            if (!CollectionUtils.isEmpty(allAgyAcoAuxList)) {
                acoCodeAcitemCodeMap = allAgyAcoAuxList.stream()
                        .collect(Collectors.groupingBy(aux -> aux.getAcoCode() + aux.getAcitemTypeCode()));
            }
        }
        return acoCodeAcitemCodeMap;
    }

    /**
     * Uses the same "*" scope as getAcoAux, narrowed to the madCodes of the issued rows. It
     * returns the DAO's list as is, or an empty list for empty input.
     */
    private List<MadAcoAcitemVO> getAllIssueAcitems(List<MadAco> allIssueAco) {
        List<MadAcoAcitemVO> restList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(allIssueAco)) {
            List<String> acoCodeList = allIssueAco.stream().map(MadCommon::getMadCode).collect(Collectors.toList());
            MadAco model = allIssueAco.get(0);
            HashMap<String, Object> param = new HashMap<>();
            param.put("fiscal", model.getFiscal());
            param.put("agyCode", "*");
            param.put("mofDivCode", model.getMofDivCode());
            param.put("tenantId", model.getTenantId());
            param.put("acbCode", "*");
            param.put("acsCode", model.getAcsCode());
            param.put("acoCodeList", acoCodeList);
            restList = acoAcitemDao.selectByAcoCodeList(param);
            Map map = restList.stream().collect(Collectors.groupingBy(MadAcoAcitem::getAcoCode));
        }
        return restList;
    }

    private void insertAgyAcitems(List<MadAco> insertList) {
        if (CollectionUtils.isEmpty(insertList)) {
            return;
        }
    }

    /**
     * Any exception is logged and not rethrown, so afterIssue goes on to the pruning steps. This
     * includes a duplicate madCode in toMap (IllegalStateException) and a non-numeric segment in
     * the code rule. batchUpdateCodesIdsById still runs, with an empty list, when no rows or no
     * rule are found.
     */
    public void updateCodesIds(List<MadAco> affectAcoList) {
        try {
            if ( CollectionUtils.isEmpty(affectAcoList)) {
                return;
            }
            MadAco model = affectAcoList.get(0);
            List<MadAco> updateList = new ArrayList<>();
            // Loads every aco row in the first row's fiscal, agyCode, acsCode and acbCode, so the
            // ancestors of each affected row can be found by code.
            List<MadAco> allAgyData = getAllData(model.getFiscal(), model.getAgyCode(),model.getAcsCode(),model.getAcbCode());
            if (!CollectionUtils.isEmpty(allAgyData)) {
                Map<String, MadAco> codeMap = allAgyData.stream().collect(Collectors.toMap(MadCommon::getMadCode, MadExpfunc -> MadExpfunc));
                String codeRule = getCodeRule(model.getFiscal(), model.getAcsCode());
                if (StringUtil.isNotEmpty(codeRule)) {
                    // Segment lengths per level, for example "4-2-2" gives levels of 4, 2 and 2
                    // characters.
                    String[] split = codeRule.split("-");
                    for (MadAco aco : affectAcoList) {
                        setMadCodesAndMadIds(aco, codeMap, split);
                        updateList.add(aco);
                    }
                }
            }
            //更新
            acoDao.batchUpdateCodesIdsById(updateList);
        } catch (Exception e) {
            log.error("更新科目id1-10和code1-10以及parentCode parentId 出错", e);
        }

    }

    /**
     * Takes the codeRule of the first acs matching fiscal and acsCode. It returns "" when there is
     * none, and then updateCodesIds updates no rows.
     */
    private String getCodeRule(Integer fiscal, String acsCode) {
        String codeRule = "";
        MadAcs acs = new MadAcs();
        acs.setFiscal(fiscal);
        acs.setMadCode(acsCode);
        List<MadAcs> acsList = acsDao.select(acs);
        if (!CollectionUtils.isEmpty(acsList)) {
            codeRule = acsList.get(0).getCodeRule();
        }
        return codeRule;
    }

    private List<MadAco> getAllData(Integer fiscal, String agyCode,String acsCode,String acbCode){
        MadAco aco = new MadAco();
        aco.setFiscal(fiscal);
        aco.setAcbCode(acbCode);
        aco.setAcsCode(acsCode);
        aco.setAgyCode(agyCode);
        return acoDao.select(aco);
    }


    /**
     * Example with rule 4-2-2 and code 100101. Level 1 sets madCode01 and madId01 from prefix
     * 1001. Level 2 ends exactly at length 6, so it sets madCode02 and madId02 to the row's own
     * code and id, and parLen becomes 4. Level 3 needs length 8 and is skipped, and the parent
     * becomes 1001. A top-level code such as 1001, or a length not on a level boundary such as 5,
     * leaves parLen at 0, so no parent is set.
     */
    private void setMadCodesAndMadIds(MadAco madExpfunc, Map<String, MadAco> codeMap, String[] split) {
        int parLen = 0;
        int currentLen = 0;
        for (int i = 0; i < split.length; i++) {
            currentLen += Integer.parseInt(split[i]);
            if (madExpfunc.getMadCode().length() >= currentLen) {
                if (madExpfunc.getMadCode().length() == currentLen) {
                    parLen = currentLen - Integer.parseInt(split[i]);
                }
                // Builds property names such as madCode01 and madId02, which BeanUtils sets by
                // reflection.
                String codeAttrName = String.format("madCode%02d", i + 1);
                String idAttrName = String.format("madId%02d", i + 1);
                String substring = madExpfunc.getMadCode().substring(0, currentLen);
                try {
                    BeanUtils.setProperty(madExpfunc, codeAttrName, substring);
                    // If no loaded row has this prefix, codeMap.get returns null and the exception
                    // is logged below. The code for this level is already set, but its id keeps
                    // its previous value.
                    BeanUtils.setProperty(madExpfunc, idAttrName, codeMap.get(substring).getMadId());
                } catch (Exception e) {
                    log.error("setMadCodesAndMadIds", e);
                }
            }
        }
        if (parLen != 0) {
            madExpfunc.setParentCode(madExpfunc.getMadCode().substring(0, parLen));
            // parentId is set only when the parent row was loaded; otherwise only parentCode
            // changes.
            MadAco parent = codeMap.get(madExpfunc.getParentCode());
            if (parent != null) {
                madExpfunc.setParentId(parent.getMadId());
            }
        }
    }


}
