/*
 * Derives reference-count updates for the accounting elements a voucher uses and sends them to the
 * element services. createMadCommons turns a voucher into MadCounterVO records: one for its
 * voucher type, one per fac and bac detail for the account code, and one per non-empty auxiliary
 * value whose field name resolves to a known accounting item table. doUpdateVoucherMadCountCnt
 * then routes each record by table: to the aco service, to the ext-data service after mapping its
 * item code to an atom code, or to the common service. The per-agency item list used to resolve
 * tables sits in static maps shared by all instances and is reloaded after a timeout. Every record
 * carries the sign string passed in. markCountCnt and unmarkCountCnt are empty by default, and
 * concrete subclasses must supply run.
 */
package com.soldanix.gal.service.voucher.internal.impl;

import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.entity.MadAcItem;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.vo.MadCounterVO;
import com.soldanix.mad.vo.acitem.MadAcItemVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAcitemService;
import org.soldanix.mad.api.IMadAcoService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadExtDataService;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

public abstract class AbstractMadCountCntRunnable  implements Runnable {
    private IMadCommonService madCommonService;

    private IMadAcitemService madAcitemService;

    private IMadAcoService madAcoService;

    /**
     * Static, so every instance and thread shares it; it maps a cache key to the item list loaded
     * for that key. The synchronized methods lock per instance, so two instances can read and
     * write it at once, and the concurrent map keeps each single get and put consistent.
     */
    private static ConcurrentHashMap<String,List> agyAtomMap = new ConcurrentHashMap<>();

    /**
     * Holds the load time in milliseconds from System.currentTimeMillis for each cache key. It is
     * read to decide whether the matching list in agyAtomMap is stale.
     */
    private static ConcurrentHashMap<String,Long> agyAtomTimeStampMap = new ConcurrentHashMap<>();

    /**
     * Cache lifetime in milliseconds, so 300000 is five minutes. An entry exactly 300000 ms old is
     * still served because the check is strictly greater.
     */
    private static final Long MAP_TIME_OUT = 300000L;

    private IMadExtDataService madExtDataService;


    public AbstractMadCountCntRunnable(IMadCommonService madCommonService, IMadAcitemService madAcitemService, IMadAcoService madAcoService, IMadExtDataService madExtDataService){
        this.madCommonService = madCommonService;
        this.madAcitemService = madAcitemService;
        this.madAcoService = madAcoService;
        this.madExtDataService = madExtDataService;
    }

    /**
     * 标记引用计数
     * @param voucherVO 凭证
     */
    public void markCountCnt(VoucherVO voucherVO){};

    /**
     * 取消标记引用计数
     * @param voucherVO 凭证
     */
    public void unmarkCountCnt(VoucherVO voucherVO){};


    /**
     * 更新凭证辅助核算引用计数
     * @param voucherVO 凭证
     * @param sign 计数标志
     */
    private void doUpdateVoucherMadCountCnt(VoucherVO voucherVO,String sign) {
        //提取凭证中引用的需要计数的辅助核算
        List<MadCounterVO> mads = this.createMadCommons(voucherVO, sign);
        // Loaded once per voucher from the header's fiscal, agency, division and tenant, even when
        // no record targets MAD_EXT_DATA.
        Map<String, String> atomAcitemCodeMap = this.getAtomAcitemCodeMap(voucherVO);
        if (mads != null && mads.size() > 0) {
            // Records are sent one at a time in list order, each through its own service call.
            mads.stream().forEach(mad -> {
                String table = mad.getTable();
                // Account records become a MadAco entity carrying the same keys and sign, updated
                // by primary key through the aco service.
                if ("MAD_ACO".equals(table)) {
                    MadAco aco = new MadAco();
                    aco.setMadId(mad.getMadId());
                    aco.setFiscal(mad.getFiscal());
                    aco.setAgyCode(mad.getAgyCode());
                    aco.setMofDivCode(mad.getMofDivCode());
                    aco.setTenantId(mad.getTenantId());
                    aco.setAcbCode(mad.getAcbCode());
                    aco.setMadCode(mad.getMadCode());
                    aco.setSign(mad.getSign());
                    madAcoService.updateCountCntByPrimary(aco);
                } else if ("MAD_EXT_DATA".equals(table)){
                    String acitemCode = mad.getAcitemCode();
                    // An ext-data record needs both an item code and a matching atom code; if
                    // either is missing, the record is dropped without any update. The code is
                    // upper-cased before lookup, so a field Project_CODE gives item code Project
                    // and matches only if the map holds the key PROJECT.
                    if (atomAcitemCodeMap != null && !ObjectUtils.isEmpty(acitemCode)){
                        String atomCode = atomAcitemCodeMap.get(acitemCode.toUpperCase());
                        if(!ObjectUtils.isEmpty(atomCode)){
                            Map<String,Object> params = new HashMap<>();
                            params.put("fiscal",mad.getFiscal());
                            params.put("agyCode",mad.getAgyCode());
                            params.put("mofDivCode",mad.getMofDivCode());
                            params.put("tenantId",mad.getTenantId());
                            params.put("sign",mad.getSign());
                            params.put("atomCode",atomCode);
                            params.put("madCode",mad.getMadCode());
                            params.put("madId",mad.getMadId());
                            madExtDataService.updateCountCntByPrimary(params);
                        }
                    }
                }
                else {
                    // Any other table goes to the common service as the counter record itself.
                    // This includes the MAD_VOUTYPE header record and auxiliary tables other than
                    // MAD_EXT_DATA.
                    madCommonService.updateCountCntByPrimary(mad);
                }
            });
        }

    }


    /**
     * 获取核算项编码与原子编码的对照
     * @param voucherVO 凭证
     * @return 核算项编码到原子编码的映射
     */

    private Map<String, String> getAtomAcitemCodeMap(VoucherVO voucherVO) {
        MadAcItem aciteQuery = new MadAcItem();
        aciteQuery.setFiscal(voucherVO.getFiscal());
        aciteQuery.setAgyCode(voucherVO.getAgyCode());
        aciteQuery.setMofDivCode(voucherVO.getMofDivCode());
        aciteQuery.setTenantId(voucherVO.getTenantId());
        List<Map> list = madAcitemService.selectAcitemByAgy(aciteQuery);
        // A null or empty result gives an empty map, and then every ext-data record is skipped.
        if (!CollectionUtils.isEmpty(list)) {
            // Rows missing either acitemCode or atomCode are dropped before the map is built.
            Predicate<Map> predicate = (map)-> {
                return !ObjectUtils.isEmpty(map.get("acitemCode")) && !ObjectUtils.isEmpty(map.get("atomCode"));
            };
            // Collectors.toMap throws IllegalStateException if two kept rows share an acitemCode,
            // and that aborts the whole update.
            return list.stream()
                    .filter(predicate)
                    .collect(Collectors.toMap(map -> map.get("acitemCode").toString(),map -> map.get("atomCode").toString()));
        }
        return new HashMap<>();
    }

    /**
     * 从凭证头、分录行及辅助核算，创建需要更新的MadCommon信息
     * @param voucherVO 凭证
     * @return 需要更新的MadCommon列表
     */
    private List<MadCounterVO> createMadCommons(VoucherVO voucherVO,String sign){
        List<MadCounterVO> list = new ArrayList<>();
        List<MadCounterVO> subList = null;
        if (voucherVO != null) {
            // The header record comes first, then fac details, then bac details. Within each
            // detail list the order is not fixed, because createDetailCommons runs in parallel.
            list.addAll(this.createHeadCommons(voucherVO, sign));

            subList = this.createDetailCommons(voucherVO.getFac(), sign);
            list.addAll(subList);
            subList = this.createDetailCommons(voucherVO.getBac(), sign);
            list.addAll(subList);
        }
        return list;
    }

    /**
     * 凭证头的MadCommon列表(凭证类型)
     * @param voucherVO 凭证
     * @return 凭证头的MadCommon列表
     */
    private List<MadCounterVO> createHeadCommons(VoucherVO voucherVO,String sign){
        // The voucher type code is the counted code. It is tagged MAD_VOUTYPE so the common
        // service handles it, and no madId is set here.
        MadCounterVO common = new MadCounterVO(sign);
        common.setFiscal(voucherVO.getFiscal());
        common.setAgyCode(voucherVO.getAgyCode());
        common.setMofDivCode(voucherVO.getMofDivCode());
        common.setTenantId(voucherVO.getTenantId());
        common.setAcbCode(voucherVO.getAcbCode());
        common.setMadCode(voucherVO.getVouTypeCode());
        common.setTable("MAD_VOUTYPE");
        return Arrays.asList(common);
    }

    private List<MadCounterVO> createDetailCommons(List<VoucherDetailVO> details,String sign){
        // 并行流中添加元素，需要线程安全的列表
        List<MadCounterVO> subList = Collections.synchronizedList(new ArrayList<>());
        if (details != null){
            // Details are handled in parallel. Each auxiliary lookup goes through the synchronized
            // getAgyAcitemAtomList, so on one instance those lookups run one at a time.
            details.parallelStream().forEach(detail -> {
                MadCounterVO common = new MadCounterVO(sign);
                common.setFiscal(detail.getFiscal());
                common.setAgyCode(detail.getAgyCode());
                common.setMofDivCode(detail.getMofDivCode());
                common.setTenantId(detail.getTenantId());
                common.setAcbCode(detail.getAcbCode());
                // Every detail yields an account record, even when it has no auxiliary values.
                common.setMadCode(detail.getAcoCode());
                common.setTable("MAD_ACO");
                subList.add(common);

                if (detail.getAuxses() != null && detail.getAuxses().size() > 0){
                    detail.getAuxses().stream().forEach(aux -> {
                        List<Map<String,Object>> nonEmptyAuxList = aux.getNonEmptyAuxList();
                        if (nonEmptyAuxList != null && nonEmptyAuxList.size() > 0){
                            //这里有可能是一个CODE 多个辅助核算码值
                            nonEmptyAuxList.forEach(map -> {
                                // A missing name or value becomes an empty string. An empty name
                                // resolves to no table, since createMadTable matches only
                                // non-empty item codes, and an empty value is skipped, so neither
                                // produces a record.
                                String name = (map.get("name") == null ? "" : map.get("name").toString());
                                String value = (map.get("value") == null ? "" : map.get("value").toString());

                                // The table is resolved against the detail's own fiscal, agency,
                                // division and tenant, not the header's.
                                String table = createMadTable(detail.getFiscal(), detail.getAgyCode(),
                                        detail.getMofDivCode(), detail.getTenantId(),name);
                                // A null table means the field name is not an accounting item
                                // code, so its value is not counted.
                                if (!StringUtils.isEmpty(table)) {
                                    if (!StringUtils.isEmpty(value)) {
                                        MadCounterVO auxCommon = new MadCounterVO(sign);
                                        auxCommon.setFiscal(detail.getFiscal());
                                        auxCommon.setAgyCode(detail.getAgyCode());
                                        auxCommon.setMofDivCode(detail.getMofDivCode());
                                        auxCommon.setTenantId(detail.getTenantId());
                                        auxCommon.setMadCode(value);
                                        auxCommon.setTable(table);
                                        // acitemCode takes the field name with "_CODE" removed,
                                        // as in createMadTable.
                                        if (table != null && "MAD_EXT_DATA".equals(table)){
                                            auxCommon.setAcitemCode(name.replace("_CODE",""));
                                        }
                                        subList.add(auxCommon);
                                    }
                                }
                            });
                        }
                    });
                }
            });
        }
        return subList;
    }

    /**
     * 获取辅助核算项对应的表
     * @param fiscal 会计年度
     * @param agyCode 单位代码
     * @param mofDivCode 行政区划
     * @param tenantId 租户
     * @param auxCodeFieldName 字段名
     * @return 辅助核算项对应的表,返回null说明字段不是核算项编码
     */
    private String createMadTable(Integer fiscal, String agyCode , String mofDivCode , String tenantId , String auxCodeFieldName){
        if (auxCodeFieldName != null){
            // replace removes every occurrence of _CODE, so DEPT_CODE becomes DEPT, and a name
            // without _CODE is compared unchanged.
            String atomeCode = auxCodeFieldName.replace("_CODE","");
            List<MadAcItemVO> acitemList = getAgyAcitemAtomList(fiscal, agyCode, mofDivCode, tenantId);

            if (acitemList != null && acitemList.size() > 0){
                // Item codes are compared ignoring case, and empty ones never match. When several
                // items match, the first one's table is used.
                List<MadAcItemVO> foundList = acitemList.stream().filter(acitem -> {
                    if (!StringUtils.isEmpty(acitem.getAcitemCode())&&atomeCode.equalsIgnoreCase(acitem.getAcitemCode())){
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                if (foundList.size() > 0){
                    return foundList.get(0).getTable();
                }
            }
        }
        // Returns null for a null field name, an empty item list, or no match.
        return null;
    }



    /**
     * 获取单位年度下的原子与核算项的对照表,缓存超时后重新获取
     */
    private synchronized List<MadAcItemVO> getAgyAcitemAtomList(Integer fiscal, String agyCode, String mofDivCode, String tenantId){
        // The cache key joins fiscal, agyCode, mofDivCode and tenantId, so each combination is
        // cached separately.
        String key = createMapKey(fiscal, agyCode) + "|" + agyCode + "|" + mofDivCode + "|" + tenantId;
        // There are three cases: no timestamp means load and stamp now; a stamp older than
        // MAP_TIME_OUT means reload and restamp; otherwise the cached list is reused. For example,
        // after a load at time 0, a call at 200000 ms reuses the list and a call at 300001 ms
        // reloads it.
        Long timeStamp = agyAtomTimeStampMap.get(key);
        List<MadAcItemVO> list = new ArrayList<>();
        if (timeStamp == null){
            list = creatAcitemAtomList(fiscal, agyCode, mofDivCode, tenantId);
            timeStamp = System.currentTimeMillis();
        }else{
            Long timeSpan = System.currentTimeMillis() - timeStamp;
            if (timeSpan > MAP_TIME_OUT){
                list = creatAcitemAtomList(fiscal, agyCode, mofDivCode, tenantId);
                timeStamp = System.currentTimeMillis();
            }else{
                list = agyAtomMap.get(key);
            }
        }
        // Both maps are written on every call. On a cache hit the old timestamp is put back, so
        // reads do not extend the entry's life.
        agyAtomTimeStampMap.put(key,timeStamp);
        agyAtomMap.put(key,list);
        return list;
    }

    private synchronized List<MadAcItemVO> creatAcitemAtomList(Integer fiscal, String agyCode, String mofDivCode, String tenantId){
        // Calls the service directly with no caching; only getAgyAcitemAtomList keeps the result.
        List<MadAcItemVO> acitemList = madAcitemService.getMadAcItemByAgy(fiscal, agyCode, mofDivCode, tenantId);
        return acitemList;
    }


    private static synchronized String createMapKey(Integer fiscal, String agyCode){
        // Joins fiscal and agency code with no separator: fiscal 10 with agyCode A01 gives 10A01.
        // The full cache key then becomes 10A01|A01|m|t for division m and tenant t.
        return String.format("%d%s",fiscal,agyCode);
    }
}
