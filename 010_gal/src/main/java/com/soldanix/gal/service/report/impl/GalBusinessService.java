/*
 * Builds home-page statistics from HomePageDataDao queries, shaped for display as lists of
 * string-keyed maps. getMainBusinessData produces one row per agency, with voucher totals,
 * vouchers per inputor and an accounted-bill percentage, plus parallel chart lists. It also nests
 * the per-account-book rows from getInfo. getInfo joins account books with closed-period counts,
 * voucher counts and a last-change label, all keyed by "agyCode_acbCode". When paraMap carries a
 * userCode, filterAgyByUserCode keeps only agencies whose org codes the remote pa user service
 * links to that user.
 */
package com.soldanix.gal.service.report.impl;

import com.soldanix.gal.api.report.IGalBusinessService;
import com.soldanix.gal.dao.homepage.HomePageDataDao;
import com.soldanix.pa.security.api.IPtyOrgUserService;
import com.soldanix.pa.security.entity.PtyOrgUser;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.DateUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class GalBusinessService implements IGalBusinessService {

    private final Logger logger = LoggerFactory.getLogger(GalBusinessService.class);

    @Autowired
    private HomePageDataDao homePageDataDao;

    /**
     * Optional injection, so this may be null. It is only used in filterAgyByUserCode when a
     * userCode is given.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = {"pa"})
    private IPtyOrgUserService ptyOrgUserService;

    @Override
    public Map<String,Object> getMainBusinessData(Map paraMap) {
        // Rows must carry agyName, agyCode and a non-null numeric inputorCount, or the
        // toString/parseInt calls below throw.
        List<Map<String, Object>> vouList = (List)homePageDataDao.getAllVoucherCount(paraMap);
        //用户关联的分公司过滤数据
        vouList = filterAgyByUserCode(paraMap, vouList, false);
        // Rows from this query use snake_case keys (agy_code, agy_name, vou_count), so the filter
        // is told to match on agy_code.
        List<Map<String, Object>> vouName = (List)homePageDataDao.getVouCount(paraMap);
        vouName = filterAgyByUserCode(paraMap, vouName, true);
        Map<String,Object> resMap = new HashMap<>();
        List<Map<String,Object>> returnList = new ArrayList<>();
        Map<String, Object> tipMap = new HashMap<>();
        // These lookup maps are keyed by agency code as a String. An agency missing from a map is
        // treated as a count of 0 below.
        Map<String, Integer> billCountMap = getBill(paraMap);
        Map<String, Integer> billAccountedMap = getBillAccounted(paraMap);
        Map<String, Integer> vouCountMap = getVouCount(paraMap);
        ArrayList agyList = new ArrayList();
        ArrayList numList = new ArrayList();
        ArrayList sumList = new ArrayList();
        int vouSum = 0;
        int inputorSum = 0;
        for (Map<String, Object> ObjMap : vouList) {
            Map<String,Object> map = new HashMap<>();
            map.put("agyName", ObjMap.get("agyName"));
            map.put("agyCode", ObjMap.get("agyCode"));
            // Overwritten for each row; it holds the current agency's inputor count only.
            inputorSum = Integer.parseInt(ObjMap.get("inputorCount").toString());
            String key = ObjMap.get("agyCode") + "";
            vouSum = vouCountMap.get(key) == null ? 0 : vouCountMap.get(key);
            map.put("vouSum", vouSum);
            int inputorAvg = 0;
            // Integer division truncates: 10 vouchers over 3 inputors gives 3. Zero inputors leave
            // the average at 0 instead of dividing by zero.
            if (inputorSum != 0) inputorAvg = vouSum / inputorSum;
            map.put("inputorAgy", inputorAvg);
            int accountedAll = 0;
            if (billCountMap.get(key) == null) {
                map.put("statusSum", 0);
            } else {
                map.put("statusSum", billCountMap.get(key));
            }
            // Only when the agency appears in neither bill map is the fixed "0.0%" used.
            if (billAccountedMap.get(key) == null && billCountMap.get(key) == null) {
                map.put("account", "0.0" + '%');
            } else {
                int billCount = billCountMap.get(key) == null ? 0 : billCountMap.get(key);
                int accountedCount = billAccountedMap.get(key) == null ? 0 : billAccountedMap.get(key);
                // The denominator is billCount plus accountedCount, so the result is the accounted
                // share of both. For example, billCount 3 and accountedCount 1 give 1 / 4 * 100 =
                // 25.0%.
                accountedAll = billCount + accountedCount;
                float vtCount = (float) accountedCount / (float) accountedAll * 100;
                DecimalFormat df = new DecimalFormat("0.0");
                String account = df.format(vtCount);
                map.put("account", account + '%');
            }
            returnList.add(map);
            // numList follows vouList order, while agyList and sumList below follow vouName order.
            // They are separate sources and are not joined by agency.
            numList.add(vouSum);
        }
        String agyCode = null;
        Map<String, String> result = null;
        // Each row's name and count are appended to two parallel lists, so index i in agyList
        // matches index i in sumList. The per-row result map only carries the two values across.
        for (Map vouAgy : vouName) {
            result = new HashMap<>();
            String agyName = vouAgy.get("agy_name").toString();
            String count = vouAgy.get("vou_count").toString();
            agyCode = vouAgy.get("agy_code").toString();
            result.put(agyCode, agyName);
            result.put("vouCount", count);
            agyList.add(result.get(agyCode));
            sumList.add(result.get("vouCount"));
        }
        tipMap.put("agyName", agyList);
        tipMap.put("vouSum", numList);
        tipMap.put("sumVou", sumList);
        resMap.put("returnAco", returnList);
        resMap.put("returnAcoSum", tipMap);
        // getInfo reads the same paraMap and applies the same user filter to its own rows.
        resMap.put("returnAgy", getInfo(paraMap));
        return resMap;
    }

    /**
     * 通过登录名过滤账套信息
     * @param paraMap 参数
     * @param list 账套列表
     * @param isVouNames 是否账套上面的信息
     */
    private List<Map<String, Object>> filterAgyByUserCode(Map paraMap, List<Map<String, Object>> list, Boolean isVouNames) {
        // With no userCode, the list is returned unfiltered.
        if (!ObjectUtils.isEmpty(paraMap.get("userCode"))){
            PtyOrgUser orgUser = new PtyOrgUser();
            orgUser.setUserCode(paraMap.get("userCode").toString());
            List<PtyOrgUser> orgUserList = ptyOrgUserService.selectByUser(orgUser);
            if (CollectionUtils.isEmpty(orgUserList)){
                // Clears the caller's list in place and returns it empty when the user is linked
                // to no org.
                list.clear();
            }else {
                List<String> orgCodes = orgUserList.stream().map(PtyOrgUser::getOrgCode).collect(Collectors.toList());
                // Builds a new filtered list, so the caller's original list is left untouched in
                // this branch.
                list = list.stream().filter(stringObjectMap -> {
                    if (isVouNames){
                        return orgCodes.contains(stringObjectMap.get("agy_code"));
                    }
                    return orgCodes.contains(stringObjectMap.get("agyCode"));
                }).collect(Collectors.toList());
            }
        }

        return list;
    }

    @Override
    public List<Map<String, Object>> getInfo(Map paraMap) {
        //账套详细信息
        List<Map<String, Object>> getcom = (List)homePageDataDao.getAcb(paraMap);
        // Both count queries are turned into maps keyed "agyCode_acbCode", so each account book is
        // looked up directly instead of scanning the lists.
        List<Map<String, Object>> getClosedAcbPerdCount = homePageDataDao.getClosedAcbPerdCount(paraMap);
        List<Map<String, Object>> getVouCountByBussModule = homePageDataDao.getVouCountByBussModule(paraMap);
        Map<String, String> lastTimeMap =getcomd(paraMap);
        Map<String, Integer> getClosedAcbPerdCountMap = this.toTransMap(getClosedAcbPerdCount);
        Map<String, Integer> getVouCountByBussModuleMap = this.toTransMap(getVouCountByBussModule);
        List<Map<String,Object>> resultCom = new ArrayList<>();
        for (Map<String, Object> com : getcom) {
            Map<String, Object> map = new HashMap<>();
            map.put("agyName",com.get("agyName"));
            map.put("acsName",com.get("acsName"));
            map.put("acbName",com.get("acbName"));
            map.put("finance",com.get("finChfName"));
            map.put("agyCode",com.get("agyCode"));
            // Must match the key format built in toTransMap and getcomd.
            String key = com.get("agyCode")+"_"+com.get("acbCode");
            map.put("date", lastTimeMap.get(key));
            toSetStatus(getClosedAcbPerdCountMap, getVouCountByBussModuleMap, key, map);
            resultCom.add(map);
        }
        //用户关联的账套过滤数据
        return filterAgyByUserCode(paraMap, resultCom, false);
    }

    /**
     * Sets status to "是" when the closed-period count for the key equals 12. Otherwise it is
     * "部分结转" when a non-zero voucher count exists for the key. In every other case, including a
     * missing key, it is "否".
     */
    private void toSetStatus(Map<String, Integer> getClosedAcbPerdCountMap, Map<String, Integer> getVouCountByBussModuleMap, String key, Map<String, Object> map) {
        Integer closedAcbPerdCount = getClosedAcbPerdCountMap.get(key);
        if( closedAcbPerdCount != null && closedAcbPerdCount == 12){
            map.put("status","是");
        } else {
            Integer vouCountByBussModuleCount = getVouCountByBussModuleMap.get(key);
            if (vouCountByBussModuleCount != null && (vouCountByBussModuleCount == null || vouCountByBussModuleCount != 0)){
                map.put("status","部分结转");
            } else {
                map.put("status","否");
            }
        }

    }

    /**
     * Maps "agyCode_acbCode" to a relative label for the later of each row's ctime and mtime. It
     * also stores that date as yyyy-MM-dd under key + "_lastTime".
     */
    private Map<String,String> getcomd(Map paraMap){
        try {
            List<Map<String, Object>> getcomd = homePageDataDao.getDate(paraMap);
            Map<String, String> result = new HashMap<>();
            for (Map map : getcomd){
                String ctime = (String) map.get("ctime");
                String mtime = (String) map.get("mtime");
                String lastTime = mtime;
                // The later of ctime and mtime is used: ctime is taken only when
                // DateUtil.compareDate returns a positive value.
                if(DateUtil.compareDate(ctime,mtime)>0){
                    lastTime = ctime;
                }
                Date currentTime = new Date();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String dateString = formatter.format(currentTime);
                // Parsing and reformatting keeps only the yyyy-MM-dd part, so the split below
                // gives year, month and day.
                Date parse = formatter.parse(lastTime);
                lastTime = formatter.format(parse);
                String[] str = dateString.split("-");
                String[] res = lastTime.split("-");
                String key = map.get("agy_code")+"_"+map.get("acb_code");
                result.put(key+"_lastTime",lastTime);
                // The checks run in sequence and a later match overwrites an earlier label for the
                // same key. An earlier year gives "一年前", and an earlier month in the same year
                // gives "一月前".
                if(Integer.parseInt(str[0])>Integer.parseInt(res[0])){
                    String time = "一年前";
                    result.put(key,time);
                }
                if(Integer.parseInt(str[0])==Integer.parseInt(res[0])&&
                        Integer.parseInt(str[1])==Integer.parseInt(res[1])&&
                        Integer.parseInt(str[2])==Integer.parseInt(res[2])){
                    String times = "今天";
                    result.put(key,times);
                }
                // Within the same month the day difference picks the label. For example, today's
                // day 10 against day 8 gives a difference of 2, which is "一周内". A difference of 1
                // gives "昨天", and more than 7 gives "一周前". A difference of 0 leaves "今天" from the
                // check above.
                if(Integer.parseInt(str[0])==Integer.parseInt(res[0])&&
                        Integer.parseInt(str[1])==Integer.parseInt(res[1])){
                    if(Integer.parseInt(str[2])-Integer.parseInt(res[2])==1){
                        String times = "昨天";
                        result.put(key,times);
                    }
                    if(Integer.parseInt(str[2])-Integer.parseInt(res[2])>7){
                        String times = "一周前";
                        result.put(key,times);
                    }
                    if(Integer.parseInt(str[2])-Integer.parseInt(res[2])>1&&
                            Integer.parseInt(str[2])-Integer.parseInt(res[2])<=7){
                        String times = "一周内";
                        result.put(key,times);
                    }
                }
                if(Integer.parseInt(str[0])==Integer.parseInt(res[0])&&
                        Integer.parseInt(str[1])>Integer.parseInt(res[1])){
                    String date = "一月前";
                    result.put(key,date);
                }
            }
            return result;
        }catch (Exception ex){
            throw new RuntimeException(ex);
        }
    }

    private Map<String,Integer> getBill(Map paraMap){
        List<Map<String, Object>> getBill = homePageDataDao.getBill(paraMap);
        Map<String, Integer> result = new HashMap<>();
        // If the query returns two rows with the same agy_code, the later row's count replaces the
        // earlier one. The same holds in the two methods below.
        for (Map bill : getBill){
            int billCount = Integer.parseInt(bill.get("billCount").toString());
            String key = bill.get("agy_code")+"";
            result.put(key, billCount);
        }
        return result;
    }
    private Map<String,Integer> getBillAccounted(Map paraMap){
        List<Map<String, Object>> accounted = homePageDataDao.getBillAccounted(paraMap);
        Map<String, Integer> result = new HashMap<>();
        for (Map acco : accounted){
            int accountedCount = Integer.parseInt(acco.get("accountedCount").toString());
            String key = acco.get("agy_code")+"";
            result.put(key, accountedCount);
        }
        return result;
    }
    private Map<String,Integer> getVouCount(Map paraMap){
        // This is the same DAO query as vouName in getMainBusinessData, but unfiltered. Lookups
        // there only use agencies that survived the user filter.
        List<Map<String, Object>> getVouCount = (List)homePageDataDao.getVouCount(paraMap);
        Map<String, Integer> result = new HashMap<>();
        for (Map vouCount : getVouCount){
            int count = Integer.parseInt(vouCount.get("vou_count").toString());
            String key = vouCount.get("agy_code")+"";
            result.put(key, count);
        }
        return result;
    }

    /**
     * Duplicates are judged by Map equality, so rows with identical entries collapse to one. The
     * input list is modified in place, and the HashSet does not keep its order.
     */
    public List<Map<String, Object>> removeDuplicate(List<Map<String, Object>> list){
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    /**
     * list=>map，for quiker find
     */
    private Map<String, Integer> toTransMap(List<Map<String, Object>> listMap){
        // The key is agyCode + "_" + acbCode, and a null code becomes the text "null" inside it.
        // An empty or missing count is stored as 0, and a repeated key keeps the last row's count.
        Map<String, Integer> map = new HashMap<String, Integer>();
        for(Map<String,Object> m : listMap){
            String agyCode = (String)m.get("agyCode");
            String acbCode = (String)m.get("acbCode");
            String key = agyCode + "_" + acbCode;
            Integer count = 0;
            if (!ObjectUtils.isEmpty(m.get("count"))){
                count = Integer.parseInt(m.get("count").toString());
            }
            map.put(key,count);
        }
        return map;
    }
}
