/*
 * Stores and reads MadAcoAcitem rows through MadAcoAcitemDao, and MadAcoAux rows through
 * MadAcoAuxDao, mostly handing entities or parameter maps straight to the DAO. Writes run either
 * inside TransactionTemplate callbacks, whose return value becomes the CheckMsg result, or under
 * @Transactional with rollback on Exception. Grouped reads start from selectByAgyAndAcb, which
 * queries only when fiscal and agyCode are set. The rows may then be filtered in memory, given
 * ordSeq values from the unit-level item list of IMadAcitemService, and grouped by acoCode. Large
 * inserts are split into fixed-size chunks so that each DAO call stays bounded.
 */
package com.soldanix.mad.service.aco;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.dao.MadAcoAcitemDao;
import com.soldanix.mad.dao.MadAcoAuxDao;
import com.soldanix.mad.entity.MadAcItem;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadAcoAcitem;
import com.soldanix.mad.qo.MadAcoAcitemQO;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.mad.vo.MadAcoAuxVO;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAcitemService;
import org.soldanix.mad.api.IMadAcoAcitemService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 核算项目Service
 */
@Service
@Indexed
public class MadAcoAcitemService implements IMadAcoAcitemService {
    /**
     * Used only in catch blocks, to record the exception before it is returned as a failed
     * CheckMsg or rethrown.
     */
    private static final Logger log = LoggerFactory.getLogger(MadAcoAcitemService.class);
    @Autowired
    private MadAcoAcitemDao acoAcitemDao;

    /**
     * The callback's return value is handed back from execute(). A runtime exception thrown inside
     * the callback rolls the transaction back and propagates to the caller.
     */
    @Autowired
    private TransactionTemplate transactionTemplate;

    /**
     * Supplies the unit-level item list, with acitemCode and ordSeq entries, that
     * selectGroupByAcoOrderByAcitem uses for ordering.
     */
    @Autowired
    private IMadAcitemService iMadAcitemService;

    @Autowired
    private MadAcoAuxDao acoAuxDao;

    /**
     * Chunk size for insertBatch. For example, 450 rows become DAO calls of 200, 200 and 50 rows.
     */
    private static final Integer PARTITION_INSERT_NUM = 200;

    /**
     * 新增单个辅助
     *
     * @param acoAcitem
     * @return
     */
    public CheckMsg insert(MadAcoAcitem acoAcitem) throws Exception {
        // Any DAO exception escapes the callback, so the template rolls back and the caller sees
        // the exception instead of a CheckMsg.
        return transactionTemplate.execute(status -> {
            acoAcitemDao.insert(acoAcitem);
            return CheckMsg.success();
        });
    }

    @Override
    public CheckMsg update(MadAcoAcitem acoAcitem) throws Exception {
        CheckMsg msg = CheckMsg.success();
        // A DAO failure is caught and turned into a failed CheckMsg. The success path returns msg,
        // which was created before the transaction started.
        return transactionTemplate.execute(status -> {
            try {
                acoAcitemDao.updateById(acoAcitem);
                CheckMsg.success();
            } catch (Exception e) {
                log.error("MadAcoAcitemService->update", e);
                // The exception is swallowed, so rollback must be requested explicitly. Without
                // this line the template would commit whatever the update had written.
                status.setRollbackOnly();
                return CheckMsg.fail("保存辅助核算项失败");
            }
            return msg;
        });
    }

    /**
     * 批量新增辅助
     *
     * @param acoAcitem
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public CheckMsg insertBatch(List<MadAcoAcitemVO> acoAcitem) throws Exception {
        CheckMsg msg = CheckMsg.success();
        // A null or empty list returns success without touching the DAO.
        if (CollectionUtils.isEmpty(acoAcitem)) {
            return msg;
        }
        // Lists.partition gives consecutive sublist views of the input. All chunks run in the one
        // declared transaction, so an exception in a later chunk also rolls back the earlier ones.
        List<List<MadAcoAcitemVO>> partition = Lists.partition(acoAcitem, PARTITION_INSERT_NUM);
        partition.forEach(part -> {
            acoAcitemDao.insertBatch(part);
        });
        return msg;
    }

    @Override
    public List<MadAcoAcitemVO> selectByAco(MadAco aco) throws Exception {
        List<MadAcoAcitemVO> acitems = acoAcitemDao.selectByAco(aco);
        return acitems;
    }

    @Override
    public List<MadAcoAcitemVO> selectByAcoQo(MadAcoQO aco) {
        List<MadAcoAcitemVO> acitems = acoAcitemDao.selectByAcoQo(aco);
        return acitems;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg remove(MadAcoAcitem acoAcitem) {
        // The exception is logged and rethrown so that @Transactional rolls back the delete.
        try {
            acoAcitemDao.del(acoAcitem);
        } catch (Exception e) {
            log.error("MadAcoAcitemService->remove", e);
            throw e;
        }
        return CheckMsg.success();
    }

    @Override
    public CheckMsg removeBatch(List<MadAcoAcitem> acoAcitems) {
        CheckMsg msg = CheckMsg.success();
        // Deletes run one row at a time in a single transaction. The rethrown exception makes the
        // template roll back every delete done so far and then propagate.
        return transactionTemplate.execute(status -> {
            try {
                for (MadAcoAcitem acoAcitem : acoAcitems) {
                    acoAcitemDao.del(acoAcitem);
                }
                CheckMsg.success();
            } catch (Exception e) {
                CheckMsg.fail("删除科目启用的辅助核算项失败");
                log.error("MadAcoAcitemService->removeBatch", e);
                throw e;
            }
            return msg;
        });
    }

    /**
     * 批量删除科目启用的辅助核算项
     *
     * @param acoIds     科目id
     * @param agyCode    单位代码
     * @param acbCode    账套代码
     * @param fiscal     年度
     * @param mofDivCode 区划代码
     * @return
     */
    @Override
    public CheckMsg removeByAcoIds(List<String> acoIds, String agyCode, String acbCode, Integer fiscal, String mofDivCode) {
        // An empty or null id list is rejected before any transaction is opened, so delByAcoIds
        // never receives an empty list.
        if (CollectionUtils.isEmpty(acoIds)) {
            return CheckMsg.fail("参数为空，删除失败");
        }
        // A DAO failure here is logged and returned as a failed CheckMsg rather than thrown out of
        // the callback.
        CheckMsg checkMsg = transactionTemplate.execute(status -> {
            try {
                acoAcitemDao.delByAcoIds(acoIds, agyCode, acbCode, fiscal, mofDivCode);
            } catch (Exception e) {
                log.error("MadAcoAcitemService->removeByAcoIds", e);
                return CheckMsg.fail("删除科目启用的辅助核算项失败");
            }
            return CheckMsg.success();
        });
        return checkMsg;
    }


    /**
     * 根据单位、账套、科目体系和年度查询
     *
     * @param
     * @return
     */
    @Override
    public List<MadAcoAcitem> selectByAgyAndAcb(MadAcoAcitem acoAcitem) {
        // A null query object yields an empty list instead of a DAO call.
        if (acoAcitem == null) {
            return new ArrayList<>();
        }
        // ObjectUtils.isEmpty treats both null and an empty string as empty. Without both fiscal
        // and agyCode, the method returns an empty list rather than running an unscoped select.
        if (!ObjectUtils.isEmpty(acoAcitem.getFiscal()) && !ObjectUtils.isEmpty(acoAcitem.getAgyCode())) {
            List<MadAcoAcitem> acitems = acoAcitemDao.select(acoAcitem);
            return acitems;
        }
        return new ArrayList<>();
    }

    @Override
    public CheckMsg updateBatch(List<MadAcoAcitem> acoAcitems) throws Exception {
        CheckMsg msg = CheckMsg.success();
        // Same pattern as removeBatch: updates run row by row in one transaction, and a failure
        // rolls all of them back and propagates.
        return transactionTemplate.execute(status -> {
            try {
                for (MadAcoAcitem acoAcitem : acoAcitems) {
                    acoAcitemDao.updateById(acoAcitem);
                }
                CheckMsg.success();
            } catch (Exception e) {
                CheckMsg.fail("修改科目启用的辅助核算项失败");
                log.error("MadAcoAcitemService->updateBatch", e);
                throw e;
            }
            return msg;
        });
    }

    /**
     * 将查询出来的辅助核算项按科目维度分组
     *
     * @param madAcoAcitemQO
     * @return
     */
    public Map<String, List<MadAcoAcitem>> selectGroupByAco(MadAcoAcitemQO madAcoAcitemQO) throws Exception {
        // The QO is passed where a MadAcoAcitem is expected, so it is queried by its fiscal,
        // agyCode and related fields. The two code lists below then narrow the result in memory.
        List<MadAcoAcitem> acitems = selectByAgyAndAcb(madAcoAcitemQO);
        // A null or empty code list means no filtering. For example, acoCodeList [1001] keeps only
        // rows whose acoCode is 1001, and the type list filter then applies to what is left.
        if (!CollectionUtils.isEmpty(madAcoAcitemQO.getAcoCodeList())) {
            acitems = acitems.stream().filter(a -> madAcoAcitemQO.getAcoCodeList().contains(a.getAcoCode())).collect(Collectors.toList());
        }
        if (!CollectionUtils.isEmpty(madAcoAcitemQO.getAcitemTypeCodeList())) {
            acitems = acitems.stream().filter(a -> madAcoAcitemQO.getAcitemTypeCodeList().contains(a.getAcitemTypeCode())).collect(Collectors.toList());
        }
        Map<String, List<MadAcoAcitem>> acoAcitemMaps = selectAcoAcitemByAcoCode(madAcoAcitemQO, acitems);
        return acoAcitemMaps;
    }

    /**
     * 查询启用的辅助核算项按照单位辅助核算项维护顺序排序
     *
     * @param acoAcitem
     * @return
     */
    public Map<String, List<MadAcoAcitem>> selectGroupByAcoOrderByAcitem(MadAcoAcitem acoAcitem) throws Exception {
        // Builds the unit-level item query from the caller's agyCode, mofDivCode, tenantId and
        // fiscal only.
        MadAcItem cond = new MadAcItem();
        cond.setAgyCode(acoAcitem.getAgyCode());
        cond.setMofDivCode(acoAcitem.getMofDivCode());
        cond.setTenantId(acoAcitem.getTenantId());
        cond.setFiscal(acoAcitem.getFiscal());
        List<Map> agyAcItems = iMadAcitemService.selectAcitemByAgy(cond);
        List<MadAcoAcitem> acitems = selectByAgyAndAcb(acoAcitem);
        // Must run before grouping, because it writes ordSeq onto the very row objects that are
        // grouped and sorted below.
        sequenceAcoAcitem(agyAcItems, acitems);
        Map<String, List<MadAcoAcitem>> map = selectAcoAcitemByAcoCode(acoAcitem, acitems);
        Map<String, List<MadAcoAcitem>> newMap = new HashMap<>();
        Set<String> keySet = map.keySet();
        Iterator<String> it = keySet.iterator();
        // Each group is copied into a new list sorted ascending by the ordSeq that
        // sequenceAcoAcitem assigned. Stream sorting is stable, so rows with equal ordSeq keep
        // their query order.
        while (it.hasNext()) {
            String key = it.next();
            List<MadAcoAcitem> acitemList = map.get(key);
            // 排序使用
            newMap.put(key,
                    acitemList.stream().sorted(Comparator.comparingDouble(MadAcoAcitem::getOrdSeq)).collect(Collectors.toList()));
        }
        return newMap;
    }

    /**
     * 按科目代码分组
     *
     * @param acoAcitem
     * @param acitems
     * @return
     */
    private Map<String, List<MadAcoAcitem>> selectAcoAcitemByAcoCode(MadAcoAcitem acoAcitem, List<MadAcoAcitem> acitems) {
        // Groups rows by acoCode into lists that keep the input order. A null acoCode becomes its
        // own key in the HashMap.
        Map<String, List<MadAcoAcitem>> acoAcitemCache = new HashMap<>();
        acitems.stream().forEach(madAcoAcitem -> {
            String acoCode = madAcoAcitem.getAcoCode();
            if (acoAcitemCache.containsKey(acoCode)) {
                List<MadAcoAcitem> madAcoAcitems = acoAcitemCache.get(acoCode);
                madAcoAcitems.add(madAcoAcitem);
            } else {
                List<MadAcoAcitem> madAcoAcitems = new ArrayList<>();
                madAcoAcitems.add(madAcoAcitem);
                acoAcitemCache.put(acoCode, madAcoAcitems);
            }
        });
        return acoAcitemCache;
    }

    /**
     * Builds an acitemCode to ordSeq map from the unit-level list, with later duplicates of a code
     * overwriting earlier ones. Each row then takes the ordSeq of its acitemTypeCode.
     */
    private void sequenceAcoAcitem(List<Map> agyAcItems, List<MadAcoAcitem> acitems) {
        Map<String, Integer> acitemMap = new HashMap<>();
        for (Map map : agyAcItems) {
            String acitemCode = (String) map.get("acitemCode");
            // A missing ordSeq falls back to the string "0". A non-numeric value makes
            // Integer.valueOf throw NumberFormatException.
            Integer ordSeq = Integer.valueOf(StringUtil.nvl(map.get("ordSeq"), "0"));
            if (ordSeq != null) {
                acitemMap.put(acitemCode, ordSeq);
            }
        }
        if (!CollectionUtils.isEmpty(acitems)) {
            for (MadAcoAcitem acoAcitem : acitems) {
                String acitemCode = acoAcitem.getAcitemTypeCode();
                if (!ObjectUtils.isEmpty(acitemCode)) {
                    Integer acoAcitemSeq = acitemMap.get(acitemCode);
                    if (acoAcitemSeq != null) {
                        acoAcitem.setOrdSeq(acoAcitemSeq);
                        continue;
                    } else {
                        // A row whose type code is not in the map gets the map size plus one. For
                        // example, with codes A→1 and B→2, an unmatched code C gets 3.
                        acoAcitem.setOrdSeq(acitemMap.size() + 1);
                    }
                } else {
                    // A row with a blank type code gets the same map-size-plus-one value as an
                    // unmatched code.
                    acoAcitem.setOrdSeq(acitemMap.size() + 1);
                }
            }
        }
    }

    /**
     * 查询科目在单位中启用的辅助维度
     *
     * @param params
     * @return
     */
    public List<MadAcoAcitemVO> distinctAcitem(Map params) {
        return acoAcitemDao.distinct(params);
    }


    /**
     * 查询科目在业务单位中启用的辅助维度
     *
     * @param madAcoAcitem
     * @return
     */
    @Override
    public List<MadAcoAcitem> select(MadAcoAcitem madAcoAcitem) {
        // When acitemWay is null, it is set to ACITEM_WAY_ACITEM on the caller's object itself
        // before the select runs.
        if (madAcoAcitem.getAcitemWay() == null) {
            madAcoAcitem.setAcitemWay(MadAcoAcitem.ACITEM_WAY_ACITEM);
        }
        List<MadAcoAcitem> acitems = acoAcitemDao.select(madAcoAcitem);
        return acitems;
    }

    /**
     * 辅助数量
     *
     * @param madAcoAcitem
     * @return
     */
    @Override
    public int count(MadAcoAcitem madAcoAcitem) {
        int count = acoAcitemDao.count(madAcoAcitem);
        return count;
    }

    /**
     * 查询上级同步下来的科目使用的辅助
     *
     * @param madAcoQO
     * @return
     */
    @Override
    public List<MadAcoAcitemVO> distinctAcitemForAgy(MadAcoQO madAcoQO) {
        // The query receives the QO's map() form. A null or empty result becomes a fresh empty
        // list.
        List<MadAcoAcitemVO> madAcoAcitemVOS = acoAcitemDao.distinctForAgy(madAcoQO.map());
        if(CollectionUtils.isEmpty(madAcoAcitemVOS)){
            return Lists.newArrayList();
        }
        // Drops null entries and rows without an acitemTypeCode. If nothing survives, a fresh
        // empty list is returned.
        madAcoAcitemVOS = madAcoAcitemVOS.stream().filter(acitem -> acitem != null && !ObjectUtils.isEmpty(acitem.getAcitemTypeCode()))
                .collect(Collectors.toList());
        return CollectionUtils.isEmpty(madAcoAcitemVOS)?Lists.newArrayList():madAcoAcitemVOS;
    }

    /**
     * 批量插入科目启用的核算项
     * @param params
     * @return
     */
    @Transactional
    public CheckMsg insertSelect(Map params)  throws Exception {
        // The checks run in order, and the first missing key decides the failure message. No DAO
        // call happens until fiscal, agyCode, acbCode, srcAgyCode and srcAcsCode are all present.
        if (params == null) {
            return CheckMsg.fail("批插入科目启用的辅助核算，参数对象为空");

        }
        if(ObjectUtils.isEmpty(params.get("fiscal"))){
            return CheckMsg.fail("批插入科目启用的辅助核算，年度参数为空");

        }
        if(ObjectUtils.isEmpty(params.get("agyCode"))){
            return CheckMsg.fail("批插入科目启用的辅助核算，单位代码参数为空");

        }
        if(ObjectUtils.isEmpty(params.get("acbCode"))){
            return CheckMsg.fail("批插入科目启用的辅助核算，账套代码参数为空");

        }
        if(ObjectUtils.isEmpty(params.get("srcAgyCode"))){
            return CheckMsg.fail("批插入科目启用的辅助核算，来源单位代码参数为空");

        }

        if(ObjectUtils.isEmpty(params.get("srcAcsCode"))){
            return CheckMsg.fail("批插入科目启用的辅助核算，来源科目体系代码参数为空");

        }
        // A non-empty acoCodeList is split into chunks of 300 codes. For example, 650 codes give
        // three inserts of 300, 300 and 50, all in the one @Transactional transaction.
        if(!ObjectUtils.isEmpty(params.get("acoCodeList"))){
            List<String> acoCodeList = (List<String>) params.get("acoCodeList");
            if(CollectionUtils.isEmpty(acoCodeList)){
            }else{
                List<List<String>> cutList = Lists.partition(acoCodeList, 300);
                for(List<String> subList: cutList){
                    if(CollectionUtils.isEmpty(subList)){
                        continue;
                    }else{
                        // The caller's params map is overwritten with each chunk in turn, so after
                        // the loop its acoCodeList holds only the last chunk.
                        params.put("acoCodeList",subList);
                        acoAcitemDao.insertSelect(params);
                    }
                }
            }
        }else{
            // Without acoCodeList, a single insertSelect runs over whatever scope the other keys
            // give.
            acoAcitemDao.insertSelect(params);
        }
        return CheckMsg.success("批插入科目启用的辅助核算成功");

    }

    /**
     * 按条件插入科目启用的辅助核算项
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg insertMadAcoAcitem(Map map) throws Exception{
        acoAcitemDao.insertSelectAcoAcitem(map);
        return CheckMsg.success();
    }

    public boolean isChange(MadAco aco, Map param) {
        // The param map is serialized to JSON and parsed into a MadAcoAcitem. Keys that match its
        // properties become the query conditions.
        List<MadAcoAcitem> list = acoAcitemDao.select(JSON.parseObject(JSON.toJSONString(param), MadAcoAcitem.class));
        List<MadAcoAcitemVO> acoAcitems = aco.getAcoAcitems();
        // A different row count counts as a change without any further comparison.
        if (list.size() != acoAcitems.size()) {
            return true;
        }

        // Both sides are grouped by acitemTypeCode. Only the first row of each group is compared
        // below.
        Map<String, List<MadAcoAcitem>> storedByType = list.stream().collect(Collectors.groupingBy(MadAcoAcitem::getAcitemTypeCode));
        Map<String, List<MadAcoAcitemVO>> acoByType = acoAcitems.stream().collect(Collectors.groupingBy(MadAcoAcitem::getAcitemTypeCode));

        // For each stored type, the result stays unchanged only if the aco has the same type and
        // the defaultCode of its first row matches. For example, stored type X with default 01
        // against aco type X with default 02 returns true.
        for (Map.Entry<String, List<MadAcoAcitem>> stringListEntry : storedByType.entrySet()) {
            boolean changeDefault = true;
            for (Map.Entry<String, List<MadAcoAcitemVO>> listEntry : acoByType.entrySet()) {
                if (stringListEntry.getKey().equals(listEntry.getKey())) {
                    if (stringListEntry.getValue().get(0).getDefaultCode().equals(listEntry.getValue().get(0).getDefaultCode())) {
                        changeDefault = false;
                    }

                    continue;
                }
            }
            if (changeDefault) {
                return true;
            }
        }
        return false;
    }
    /**
     * 获取科目某账套或多账套下的辅助维度
     *
     * @param cond
     * @return
     */
    @Override
    public Map<String, List<Map<String, Object>>> getAcosAcitemType(Map cond) {
        // Builds the query from cond with acitemWay fixed to 2. Missing mofDivCode and tenantId
        // values go through nvl with an empty-string fallback.
        Map<String, List<Map<String, Object>>> acoAciems = new HashMap<>();
        MadAcoAcitem acitem = new MadAcoAcitem();
        if (cond.get("fiscal") != null) {
            try {
                // A fiscal value that cannot be parsed is logged, and fiscal is left unset on the
                // query.
                String fiscalStr = cond.get("fiscal").toString();
                Integer fiscal = Integer.parseInt(fiscalStr);
                acitem.setFiscal(fiscal);
            } catch (Exception e) {
                log.error("MadAcoAcitemService  method getAcitemBalanceList 年度转换异常", e);
            }
        }
        String agyCode = (String) cond.get("agyCode");
        acitem.setAgyCode(agyCode);
        acitem.setMofDivCode(StringUtil.nvl(cond.get("mofDivCode"), ""));
        acitem.setTenantId(StringUtil.nvl(cond.get("tenantId"), ""));
        acitem.setAcitemWay(2);
        String acoCode = (String) cond.get("acoCode");
        acitem.setAcoCode(acoCode);
        String acbCode = (String) cond.get("acbCode");
        acitem.setAcbCode(acbCode);
        List<MadAcoAcitemVO> acoAcitems = acoAcitemDao.selectByAcitemWay(acitem);
        acoAcitems.stream().forEach(acoAcitem -> {
            Map<String, Object> params = new HashMap<>();
            List<Map<String, Object>> acoAtomList = new ArrayList<>();
            // The key joins fiscal, agyCode, acbCode and acoCode with underscores, for example
            // F_A01_B1_1001. Rows sharing all four values land in one list.
            String key = acoAcitem.getFiscal() + "_" + acoAcitem.getAgyCode() + "_" + acoAcitem.getAcbCode() + "_" + acoAcitem.getAcoCode();
            params.put("agyCode", acoAcitem.getAgyCode());
            params.put("mofDivCode", acoAcitem.getMofDivCode());
            params.put("tenantId", acoAcitem.getTenantId());
            params.put("fiscal", acoAcitem.getFiscal());
            params.put("acoCode", acoAcitem.getAcoCode());
            params.put("acbCode", acoAcitem.getAcbCode());
            params.put("acitemTypeCode", acoAcitem.getAcitemTypeCode());
            params.put("madCode", acoAcitem.getDefaultCode());
            params.put("madName", acoAcitem.getDefaultName());
            // Each row becomes its own map, with defaultCode and defaultName stored as madCode and
            // madName. It is appended to its key's list in the order returned.
            if (acoAciems.containsKey(key)) {
                List<Map<String, Object>> list = acoAciems.get(key);
                list.add(params);
            } else {
                acoAtomList.add(params);
                acoAciems.put(key, acoAtomList);
            }
        });
        return acoAciems;
    }

    /**
     * 根据核算类型查询科目的辅助核算
     *
     * @param queryAcoAcitem 辅助核算
     * @return
     */
    @Override
    public List<MadAcoAcitemVO> selectByAcitemWay(MadAcoAcitem queryAcoAcitem) {
        return acoAcitemDao.selectByAcitemWay(queryAcoAcitem);
    }


    @Override
    public void fillAcoAuxData(Map<String, Object> params, List<Map> acos) {
        // If acos is empty or no aux rows exist, each aco map is left unchanged.
        if (CollectionUtils.isEmpty(acos)) {
            return;
        }
        List<MadAcoAuxVO> acoAuxs = acoAuxDao.selectAcoAuxVOs(params);
        if (CollectionUtils.isEmpty(acoAuxs)) {
            return;
        }
        // The key is acoCode and acbCode joined with no separator, matching the code plus acbCode
        // key built for each aco below. String.format writes a null value as the text null.
        acoAuxs.stream().forEach(acoAux->acoAux.setAcoAuxKey(String.format("%s%s", acoAux.getAcoCode(), acoAux.getAcbCode())));
        Map<String, List<MadAcoAuxVO>> acoAuxMap = acoAuxs.stream().collect(Collectors.groupingBy(MadAcoAuxVO::getAcoAuxKey));
        // One shared empty map instance is placed on every aco that has no aux rows.
        Map emptyObject = new HashMap<>();
        for (Map aco : acos) {
            String key = String.format("%s%s", aco.get("code"), aco.get("acbCode"));
            List<MadAcoAuxVO> acoAuxList = acoAuxMap.get(key);
            if (CollectionUtils.isEmpty(acoAuxList)) {
                aco.put("acoAuxs", emptyObject);
                continue;
            }
            List<MadAcoAuxVO> newAcoAuxList = acoAuxList.stream()
                    .filter(acoAux -> !ObjectUtils.isEmpty(acoAux.getAtomCode()))
                    .collect(Collectors.toList());
            // If every aux row for an aco lacks atomCode, no acoAuxs entry is written for that
            // aco. Otherwise the rows are grouped by atomCode.
            if (!CollectionUtils.isEmpty(newAcoAuxList)) {
                aco.put("acoAuxs", newAcoAuxList.stream().collect(Collectors.groupingBy(MadAcoAuxVO::getAtomCode)));
            }
        }
    }

    @Override
    public void deleteAcoAcitemByMadAco(MadAco aco) {
        // Without fiscal, agyCode and acbCode, nothing is deleted. The delete condition carries no
        // aco code, so it covers every row in that fiscal, agy and acb scope, further narrowed by
        // mofDivCode and tenantId.
        if (ObjectUtils.isEmpty(aco.getFiscal()) || ObjectUtils.isEmpty(aco.getAgyCode()) || ObjectUtils.isEmpty(aco.getAcbCode())) {
            return;
        }
        MadAcoAcitem qAcitem = new MadAcoAcitem();
        qAcitem.setFiscal(aco.getFiscal());
        qAcitem.setAgyCode(aco.getAgyCode());
        qAcitem.setAcbCode(aco.getAcbCode());
        qAcitem.setMofDivCode(aco.getMofDivCode());
        qAcitem.setTenantId(aco.getTenantId());

        acoAcitemDao.del(qAcitem);
    }

    @Override
    public void deleteAcoAuxByMadAco(MadAco aco) {
        // Same guard and scope as deleteAcoAcitemByMadAco, applied to the aux rows through a
        // parameter map.
        if (ObjectUtils.isEmpty(aco.getFiscal()) || ObjectUtils.isEmpty(aco.getAgyCode()) || ObjectUtils.isEmpty(aco.getAcbCode())) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("fiscal", aco.getFiscal());
        params.put("agyCode", aco.getAgyCode());
        params.put("acbCode", aco.getAcbCode());
        params.put("mofDivCode", aco.getMofDivCode());
        params.put("tenantId", aco.getTenantId());
        acoAuxDao.deleteByAco(params);
    }

    @Override
    public List<MadAcoAuxVO> selectAcoAuxByAco(MadAco aco) {
        // Missing scope fields return an empty list instead of an unscoped query.
        if (ObjectUtils.isEmpty(aco.getFiscal()) || ObjectUtils.isEmpty(aco.getAgyCode()) || ObjectUtils.isEmpty(aco.getAcbCode())) {
            return new ArrayList<>();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("fiscal", aco.getFiscal());
        params.put("agyCode", aco.getAgyCode());
        params.put("acbCode", aco.getAcbCode());
        params.put("mofDivCode", aco.getMofDivCode());
        params.put("tenantId", aco.getTenantId());
        List<MadAcoAuxVO> acoAuxs = acoAuxDao.selectAcoAuxVOs(params);
        return acoAuxs;
    }

    @Override
    public void deleteBudAcoAcitemByAco(MadAco aco) {
        // Passes the aco straight to the DAO with no guard on its fields.
        acoAcitemDao.deleteBudAcoAcitemByAco(aco);
    }

    public List<MadAcoAcitem> queryBySql(Map<String, Object> param) {
        // Passes the parameter map straight to queryBySQL. Whatever that statement uses from the
        // map decides the rows returned.
        return acoAcitemDao.queryBySQL(param);
    }

}
