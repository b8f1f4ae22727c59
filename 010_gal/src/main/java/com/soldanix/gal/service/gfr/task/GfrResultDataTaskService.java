/*
 * Builds matching results for the government financial report and, separately, copies ledger
 * entries and opening balances into a matter-current table. getResultDatas loads the currents into
 * the query object and fetches voucher and balance rows per unit in partitions. It attaches the
 * report-matter mapping and a signed amount to each row, sums rows per group, then pairs each
 * unit's row with its counterpart's row through mirrored keys and turns each pair into a
 * GfrResultData carrying the difference. manualUpdateResultDatas and autoUpdateResultDatas run
 * that build asynchronously and pass the results to the batch update service; the manual path
 * first filters to the requested units and matter types. autoSynchVouAuxesAndBals reads the
 * matter-to-account mapping, the currents and the account books, passes the entry ids already
 * stored to the voucher query, skips balances already stored, and inserts the new GfrMatterCurrent
 * rows in batches.
 */
package com.soldanix.gal.service.gfr.task;

import com.google.common.collect.Lists;
import com.soldanix.gal.api.gfr.IGfrBatchUpdateService;
import com.soldanix.gal.api.gfr.IGfrChaGatMatterService;
import com.soldanix.gal.api.gfr.IGfrChaGatQueryDataService;
import com.soldanix.gal.api.gfr.IGfrResultDataTaskService;
import com.soldanix.gal.bean.balance.GalBalanceDO;
import com.soldanix.gal.dao.gfr.GfrMatterCurrentDao;
import com.soldanix.gal.dao.gfr.GfrMatterRepAcoDao;
import com.soldanix.gal.dao.gfr.GfrQueryVouAuxDao;
import com.soldanix.gal.entity.gfr.GfrMatterCurrent;
import com.soldanix.gal.entity.gfr.GfrMatterRepAco;
import com.soldanix.gal.entity.gfr.GfrResultData;
import com.soldanix.gal.qo.gfr.GfrMatterRepAcoQO;
import com.soldanix.gal.vo.gfr.GfrMatterCurrentVO;
import com.soldanix.gal.vo.gfr.GfrVouAuxResultVO;
import com.soldanix.gal.vo.voucher.VoucherAuxVO;
import com.soldanix.mad.entity.MadCurrent;
import com.soldanix.mad.entity.MadGfrMatterAco;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.entity.vo.OrgTree;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAcbService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 政府财务综合报告_结果数据--任务Service
 *
 */
@Indexed
@Service
public class GfrResultDataTaskService implements IGfrResultDataTaskService {

    /**
     * 每批次查询的往来数量【物理分区】
     */
    private static final int PARTITION_CURRENT_CODE = 20;

    /**
     * insert物理分区
     */
    private static final int PARTITION_INSERT_COUNT = 200;

    /**
     * Source of the voucher, opening-balance and entry rows; every query takes a parameter map
     * built in this class.
     */
    @Autowired
    private GfrQueryVouAuxDao gfrQueryVouAuxDao;

    @Autowired
    private IGfrChaGatMatterService gfrChaGatMatterService;

    /**
     * Organisation trees come from the "pa" microservice through a REST client; with
     * required=false the field is left null when no such bean exists.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "pa")
    private OrgService orgService;

    @Autowired
    private IGfrBatchUpdateService gfrBatchUpdateService;

    @Autowired
    private IGfrChaGatQueryDataService gfrChaGatQueryDataService;

    /**
     * Read once per result build to load every account-to-report-matter mapping of the fiscal
     * year.
     */
    @Autowired
    private GfrMatterRepAcoDao gfrMatterRepAcoDao;

    @Autowired
    private IMadAcbService madAcbService;

    /**
     * Target table of the sync; selectAuxIds also reports which entries and balances are already
     * stored so they are not fetched again.
     */
    @Autowired
    private GfrMatterCurrentDao matterCurrentDao;

    /**
     * 人工触发，局部更新匹配结果数据
     */
    @Async
    public void manualUpdateResultDatas(GfrMatterRepAcoQO qo) {
        GfrMatterRepAcoQO query = new GfrMatterRepAcoQO();
        query.setFiscal(qo.getFiscal());
        // getResultDatas runs before params is filled and writes the current year into qo when
        // fiscal is missing, so the fiscal put into params below reflects that default.
        List<GfrResultData> results  = getResultDatas(qo);
        List<String> agyCodes = qo.getAgyCodes();
        List<String> matterTypeCodes = qo.getMatterTypeCodes();
        // Nothing is updated when the build yields no results or the request names no units; an
        // empty unit list would otherwise make the filter drop every row.
        if(CollectionUtils.isEmpty(results)||CollectionUtils.isEmpty(agyCodes)){
            return;
        }
        // Keeps only results whose A-side unit and matter type are both among the requested codes,
        // so the partial update touches just that slice.
        Predicate<GfrResultData> p = result -> agyCodes.contains(result.getAgyCodeA()) &&
                matterTypeCodes.contains(result.getMatterTypeCode());
        results = results.stream().filter(p).collect(Collectors.toList());

        Map<String,Object> params = new HashMap<>();
        params.put("fiscal",qo.getFiscal());
        params.put("agyCodes",agyCodes);
        params.put("mofDivCode",qo.getMofDivCode());
        params.put("tenantId",qo.getTenantId());
        params.put("matterTypeCodes",matterTypeCodes);

        // The same codes go along in params, presumably so the batch service can scope what it
        // replaces to the requested slice.
        gfrBatchUpdateService.manualUpdateResultData(params, results);
    }

    /**
     * 定时触发，全量更新匹配结果数据
     */
    @Async
    public void autoUpdateResultDatas(GfrMatterRepAcoQO qo){
        // Full rebuild for the fiscal year; an empty result skips the update, so the stored data
        // stays as it was.
        List<GfrResultData> results = getResultDatas(qo);
        //入库
        if(!CollectionUtils.isEmpty(results)){
            gfrBatchUpdateService.updateAllResultData(qo.getFiscal(),results);
        }
    }

    /**
     * 获取全笔交易自动匹配结果数据
     * @return 全笔交易自动匹配结果数据List
     */
    public List<GfrResultData> getResultDatas(GfrMatterRepAcoQO qo) {

        // A missing fiscal is replaced by the current year and written back into qo, which the
        // later steps and callers then read.
        Integer fiscal = qo.getFiscal();
        if(fiscal == null){
            fiscal = DateUtil.getCurYear();
            qo.setFiscal(fiscal);
        }
        List<GfrResultData> results = new ArrayList<>();
        // The currents list and the currents map are read back from qo right after this call, so
        // it must run before them.
        gfrChaGatQueryDataService.selectGfrCurrents(qo);

        List<MadCurrent> currentList = qo.getAllCurrents();
        // Keys have the form agyCode-currentCode-mofDivCode, the same form built in
        // assembVouAuxByReportAco and by getAgyCurrentKey.
        Map<String, MadCurrent> currentMap = qo.getCurrentMap();//单位代码-往来代码-区划代码
        // Captured once, so every result of one build carries the same query time.
        String queryReultTime = DateUtil.nowTime();
        //1:查询前缀分区记录-凭证
        List<GfrVouAuxResultVO> listNotGroup = selectVouAuxResultsInTask(qo, currentList);
        //2.针对凭证按分录组装，类似【物质及其他系统交易+类型（应收A,应付-A,应收B,应付-B）+单位】（建立关系）
        List<GfrVouAuxResultVO> assembList = assembVouAuxByReportAco(qo,listNotGroup,currentMap);
        //3.应收-A、应付-A,应收-B,应付-B部分合并生成A-B
        List<GfrVouAuxResultVO> list = sumAmtByGroupKey(assembList);
        if(!CollectionUtils.isEmpty(list)){
            // Rows are indexed by their own keyA and looked up by the other row's keyB. keyB swaps
            // the two units and negates the direction, so a row of unit U1 toward U2 with
            // direction 1 finds the row of U2 toward U1 with direction -1. When two rows share a
            // keyA, the first is kept.
            Map<String,GfrVouAuxResultVO> mapB = list.stream().collect(Collectors.toMap(v -> v.getKeyA(), v -> v, (v1, v2) -> v1));
            // Fetched once here and reused for every pair rather than per result.
            Map<String,String> orgCodeAndNameMap = getOrgNameMap(qo);
            for (GfrVouAuxResultVO resultA : list) {
                String keyB = resultA.getKeyB();
                GfrVouAuxResultVO resultB = mapB.get(keyB);
                // resultB is null when the counterpart posted nothing matching; mergeResultAtoB
                // then derives unit B from the current.
                GfrResultData gfrResultData = mergeResultAtoB(resultA,resultB,currentMap, orgCodeAndNameMap,queryReultTime);
                results.add(gfrResultData);
            }
        }
        return results;
    }

    /**
     * 查询本任务中的凭证
     * @param qo
     * @param currentList
     * @return
     */
    private List<GfrVouAuxResultVO> selectVouAuxResultsInTask(GfrMatterRepAcoQO qo,  List<MadCurrent> currentList) {
        // Rows from every unit and partition are appended into this single list; an empty list
        // comes back when either the org tree or the currents are empty.
        List<GfrVouAuxResultVO> list = new ArrayList<>();
        Integer fiscal = qo.getFiscal();
        if(fiscal == null){
            fiscal = DateUtil.getCurYear();
        }
        //从PA获取基础的机构数据
        List<OrgTree> orgTrees = orgService.orgTreeList(String.valueOf(fiscal), qo.getMofDivCode());
        // Both the organisation tree and the currents must be present; otherwise no query runs.
        if(!CollectionUtils.isEmpty(orgTrees)&&!CollectionUtils.isEmpty(currentList)){
            List<String> agyCodes = orgTrees.stream().map(org -> org.getCode()).collect(Collectors.toList());
            // Currents are grouped by unit so each unit's query only carries its own currents.
            Map<String,List<MadCurrent>> currMap = currentList.stream().collect(Collectors.groupingBy(c->c.getAgyCode()));
            Map<String,Object> param = new HashMap<>();
            param.put("fiscal",fiscal);
            // Units are taken from the org tree, so currents belonging to a unit absent from the
            // tree are never queried.
            for (String agyCode:agyCodes) {
                // The same map is reused on every pass; agyCode, mofDivCode, tenantId and currList
                // are overwritten before each query.
                param.put("agyCode",agyCode);
                param.put("mofDivCode",qo.getMofDivCode());
                param.put("tenantId",qo.getTenantId());
                List<MadCurrent> currList = currMap.get(agyCode);
                if(!CollectionUtils.isEmpty(currList)){
                    // 分区查询
                    List<List<MadCurrent>> currentCodesList = Lists.partition(currList, PARTITION_CURRENT_CODE);
                    for (List<MadCurrent> currents : currentCodesList) {
                        param.put("currList",currents);
                        //查询凭证
                        List<GfrVouAuxResultVO> vousList = gfrQueryVouAuxDao.selectVous(param);
                        if(!CollectionUtils.isEmpty(vousList)){
                            list.addAll(vousList);
                        }
                        //查询期初余额
                        List<GfrVouAuxResultVO> balsList = gfrQueryVouAuxDao.selectBals(param);
                        if(!CollectionUtils.isEmpty(balsList)){
                            list.addAll(balsList);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * 针对凭证按分录组装，类似【物质及其他系统交易+类型（应收A,应付-A,应收B,应付-B）+单位】（一般不合并，常规是1:1关系，建立关系）
     * @return
     */
    private List<GfrVouAuxResultVO> assembVouAuxByReportAco(GfrMatterRepAcoQO qo, List<GfrVouAuxResultVO> listNotGroup,
                                                            Map<String, MadCurrent> currentMap) {
        List<GfrVouAuxResultVO> assembList = new ArrayList<>();
        Integer fiscal = qo.getFiscal();
        GfrMatterRepAco repAcoQO = new GfrMatterRepAco();
        repAcoQO.setFiscal(fiscal);
        // Every mapping of the fiscal year is loaded; an empty result leaves assembList empty and
        // the whole build returns no results.
        List<GfrMatterRepAco> allRepAcoList = gfrMatterRepAcoDao.select(repAcoQO);
        if(!CollectionUtils.isEmpty(allRepAcoList)){
            // Mappings are grouped by account code, and only the first mapping of each code is
            // used below.
            Map<String, List<GfrMatterRepAco>> repAcoMap = allRepAcoList.stream().collect(Collectors.groupingBy(r -> r.getAcoCode()));
            if(listNotGroup!=null){
                for (GfrVouAuxResultVO aux : listNotGroup) {
                    // Built in the same agyCode-currentCode-mofDivCode form as the keys of
                    // currentMap.
                    String currKey = aux.getAgyCode()+"-"+aux.getCurrentCode()+"-"+aux.getMofDivCode();
                    MadCurrent current = currentMap.get(currKey);
                    List<GfrMatterRepAco> repAcoList = repAcoMap.get(aux.getAcoCode());
                    GfrMatterRepAco repAco = null;
                    // Rows whose account has no mapping are left out of assembList.
                    if(!CollectionUtils.isEmpty(repAcoList)){
                        repAco = repAcoList.get(0);
                        String matterTypeCode = repAco.getMatterTypeCode();
                        String reportMatterCode = repAco.getReportMatterCode();
                        // The mapping direction sets the sign: gfrDrCr = chaAgtDrCr * entry drCr *
                        // -1. For example, 1 and 1 give -1, so an amount of 100 becomes -100,
                        // while 1 and -1 give 1 and the amount stays 100.
                        Integer chaAgtDrCr = repAco.getChaAgtDrCr();
                        String orgCode = null;
                        // Without a matching current, orgCode stays null and is concatenated into
                        // keyA and keyB as the text "null".
                        if(current!=null){
                            orgCode = current.getOrgCode();
                        }
                        //汇总报表系统的借贷方向 = 匹配库里的借贷方向 * 凭证分录的借贷方向 * -1。
                        Integer gfrDrCr = chaAgtDrCr * aux.getDrCr() * (-1);
                        //若gfrDrCr为负（则将凭证分录金额取负）
                        BigDecimal amt = aux.getAmt().multiply(new BigDecimal(gfrDrCr));
                        // groupKey joins fiscal, unit, matter type, direction and current code;
                        // keyA joins fiscal, unit, counterpart, type and direction; keyB joins
                        // fiscal, counterpart, unit, type and the negated direction, so a
                        // direction of 1 appears as "1" in keyA and "-1" in keyB.
                        String agyCode = aux.getAgyCode();
                        //求和：年度 单位 物质及其他系统交易名称 借贷方向 收支项目代码
                        String groupKey = fiscal+agyCode+matterTypeCode+chaAgtDrCr+aux.getCurrentCode();
                        //应收-A+
                        String keyA = fiscal+agyCode+orgCode+matterTypeCode+chaAgtDrCr;
                        //应付-B-1
                        String keyB = fiscal+orgCode+agyCode+matterTypeCode+chaAgtDrCr * (-1);
                        // The incoming row objects are modified in place, amount included, and the
                        // same objects are returned in assembList.
                        aux.setGroupKey(groupKey);
                        aux.setKeyA(keyA);
                        aux.setKeyB(keyB);
                        aux.setMatterTypeCode(matterTypeCode);
                        aux.setMatterTypeName(repAco.getMatterTypeName());
                        aux.setReportMatterCode(reportMatterCode);
                        aux.setReportMatterName(repAco.getReportMatterName());
                        aux.setChaAgtDrCr(chaAgtDrCr);
                        aux.setOrgCode(orgCode);
                        aux.setAmt(amt);
                        assembList.add(aux);
                    }
                }
            }
        }
        return assembList;
    }

    /**
     * 单位代码-单位名称MAP
     * @return
     */
    private Map<String, String> getOrgNameMap(GfrMatterRepAcoQO qo){
        // Maps each org code to its display name for the A and B sides.
        Map<String,String> orgNameMap = new HashMap<>();

        // The org tree is fetched again here; each call returns the tree for the given fiscal year
        // and division.
        List<OrgTree> orgTrees = orgService.orgTreeList(String.valueOf(qo.getFiscal()), qo.getMofDivCode());
        for(OrgTree org:orgTrees){
            String budCode = org.getBudCode();
            String name = org.getName();
            if(!ObjectUtils.isEmpty(budCode)){
                // A non-empty budget code is prefixed, so budget code "101" and name "Office" give
                // "101-Office"; with no budget code the plain name is used.
                name = budCode+"-"+name;
            }
            // Orgs sharing a code overwrite each other; the last one wins.
            orgNameMap.put(org.getCode(),name);
        }
        return orgNameMap;
    }


    /**
     * A-B合并
     * @param resultA
     * @param resultB
     * @param currentMap
     * @param orgCodeAndNameMap
     * @return 全笔交易自动匹配结果数据
     */
    public GfrResultData mergeResultAtoB(GfrVouAuxResultVO resultA, GfrVouAuxResultVO resultB, Map<String, MadCurrent> currentMap,
                                         Map<String, String> orgCodeAndNameMap, String queryReultTime) {
        GfrResultData resultData = new GfrResultData();
        BigDecimal amtA = BigDecimal.ZERO;
        BigDecimal amtB = BigDecimal.ZERO;

        // Every merged result receives a newly generated id.
        resultData.setGfrId(IDGenerator.id());
        resultData.setFiscal(resultA.getFiscal());

        MadCurrent currentA = null;
        MadCurrent currentB = null;

        // Fields of side A come from resultA; a null amount is stored as is but counts as zero in
        // the margin.
        if(resultA != null){
            currentA = currentMap.get(getAgyCurrentKey(resultA.getAgyCode(),resultA.getCurrentCode(),resultA.getMofDivCode()));
            resultData.setMatterTypeCode(resultA.getMatterTypeCode());
            resultData.setReportMatterCodeA(resultA.getReportMatterCode());
            resultData.setAgyCodeA(resultA.getAgyCode());
            resultData.setMofDivCode(resultA.getMofDivCode());
            resultData.setTenantId(resultA.getTenantId());
            resultData.setMatterTypeName(resultA.getMatterTypeName());
            resultData.setReportMatterNameA(resultA.getReportMatterName());
            if (orgCodeAndNameMap != null) {
                resultData.setAgyNameA(orgCodeAndNameMap.get(resultA.getAgyCode()));
            }
            resultData.setAmtA(resultA.getAmt());
            //汇总总差异
            if(resultA.getAmt() != null){
                amtA = resultA.getAmt();
            }
            resultData.setCurrentCodeA(resultA.getCurrentCode());
        }
        // When B is present, its division and tenant overwrite the values copied from A.
        if(resultB != null){
            currentB = currentMap.get(getAgyCurrentKey(resultB.getAgyCode(),resultB.getCurrentCode(),resultB.getMofDivCode()));
            resultData.setAgyCodeB(resultB.getAgyCode());
            resultData.setMofDivCode(resultB.getMofDivCode());
            resultData.setTenantId(resultB.getTenantId());
            resultData.setReportMatterNameB(resultB.getReportMatterName());
            if (orgCodeAndNameMap != null) {
                resultData.setAgyNameB(orgCodeAndNameMap.get(resultB.getAgyCode()));
            }
            resultData.setReportMatterCodeB(resultB.getReportMatterCode());
            resultData.setAmtB(resultB.getAmt());
            resultData.setCurrentCodeB(resultB.getCurrentCode());
            //汇总总差异
            if(resultB.getAmt() != null){
                amtB = resultB.getAmt();
            }
        }else{
            // With no B row, unit B is taken from A's current, namely the org code that current
            // points to, so the counterpart is still named with amount B left unset.
            if(currentA != null){
                String agyCodeB = currentA.getOrgCode();
                resultData.setAgyCodeB(agyCodeB);
                if (orgCodeAndNameMap != null) {
                    resultData.setAgyNameB(orgCodeAndNameMap.get(agyCodeB));
                }
            }
        }

        // Contact details cross over: A's current fills the B contact field and B's current fills
        // the A contact field.
        if(currentA != null){
            String linkA = gfrChaGatMatterService.getLinkManInfo(currentA);
            resultData.setLinkManInfoB(linkA);
        }
        if(currentB != null){
            String linkB = gfrChaGatMatterService.getLinkManInfo(currentB);
            resultData.setLinkManInfoA(linkB);
        }
        // Margin is A minus B with missing amounts as zero; amounts 300 and 280 give 20, and 300
        // with no B row gives 300.
        resultData.setMarginAmt(amtA.subtract(amtB));
        resultData.setQueryResultTime(queryReultTime);
        return resultData;
    }

    private String getAgyCurrentKey(String agyCode, String currentCode, String mofDivCode) {
        // Must keep the agyCode-currentCode-mofDivCode form of the currentMap keys, or the lookups
        // in mergeResultAtoB return null.
        return String.format("%s-%s-%s",agyCode, currentCode, mofDivCode);
    }

    /**
     * 按分组中求和，应收-A、应付-A,应收-B,应付-B部分合并生成A-B
     * @param list
     * @return 待合并的收支科目Vo
     */
    private List<GfrVouAuxResultVO> sumAmtByGroupKey(List<GfrVouAuxResultVO> list) {
        // Each group collapses into one new row whose amount is the group total; the order of the
        // groups follows the HashMap and is not fixed.
        List<GfrVouAuxResultVO> results = new ArrayList<>();
        if(!CollectionUtils.isEmpty(list)){
            // Because groupKey contains the current code, rows of one unit under different
            // currents remain separate groups, even when they share keyA.
            Map<String, List<GfrVouAuxResultVO>> map = list.stream().collect(Collectors.groupingBy(v -> v.getGroupKey()));
            Set<Map.Entry<String, List<GfrVouAuxResultVO>>> set = map.entrySet();
            //创建Iterator实例
            Iterator<Map.Entry<String, List<GfrVouAuxResultVO>>> it = set.iterator();
            while (it.hasNext()) {
                Map.Entry<String, List<GfrVouAuxResultVO>> entry = it.next();
                List<GfrVouAuxResultVO> values = entry.getValue();
                if(!CollectionUtils.isEmpty(values)){
                    GfrVouAuxResultVO val = values.get(0);
                    // Descriptive fields, keyA and keyB are copied from the first row of the
                    // group; amounts are summed below.
                    GfrVouAuxResultVO result = new GfrVouAuxResultVO(val.getKeyA(),val.getKeyB(), val.getFiscal(),
                            val.getAgyCode(), val.getOrgCode(),val.getMatterTypeCode(),val.getMatterTypeName(), val.getReportMatterCode(),
                            val.getReportMatterName(), val.getCurrentCode(), val.getCurrentName(), val.getChaAgtDrCr(),val.getMofDivCode(),val.getTenantId());
                    // Null amounts are skipped, so rows of -100, 40 and null sum to -60.
                    BigDecimal amt = BigDecimal.ZERO;
                    for (GfrVouAuxResultVO v:values) {
                        if(v.getAmt() != null){
                            amt = amt.add(v.getAmt());
                        }
                    }
                    result.setAmt(amt);
                    results.add(result);
                }
            }
        }
        return results;
    }

    @Override
    @Async
    public void autoSynchVouAuxesAndBals(GfrMatterRepAcoQO qo) {
        // Defaults fiscal to the current year and writes it back into qo, so the mapping query
        // below uses the defaulted value.
        Integer fiscal = qo.getFiscal();
        if(fiscal == null){
            fiscal = DateUtil.getCurYear();
            qo.setFiscal(fiscal);
        }

        //获取物质事项与科目对应关系
        List<MadGfrMatterAco> matterList = gfrChaGatMatterService.selectMadMatters(qo.getFiscal(),qo.getMofDivCode());
        if(!CollectionUtils.isEmpty(matterList)){
            Map<String,MadGfrMatterAco> matterAcoMap = new HashMap<>();
            //物质事项代码+借贷方向
            Map<String,MadGfrMatterAco> matterAcoMapByMatterKey = new HashMap<>();
            List<String> acoCodeList = new ArrayList<>();
            // For each mapping, one index by account code and one by matter code plus direction; a
            // later mapping with the same key replaces the earlier one.
            for (MadGfrMatterAco gfr:matterList) {
                String acoKey = gfr.getAcoCode();
                // Direction is appended as text, so matter "M01" with direction 1 gives "M011" and
                // with -1 gives "M01-1".
                String matterKey = gfr.getMatterCode()+gfr.getChaAgtDrCr();
                matterAcoMap.put(acoKey,gfr);
                matterAcoMapByMatterKey.put(matterKey,gfr);
                acoCodeList.add(gfr.getAcoCode());
            }
            List<MadCurrent> madCurrents = gfrChaGatMatterService.selectMadCurrents(qo);
            if(!CollectionUtils.isEmpty(madCurrents)){
                // Indexed by unit plus current code, with no separator, to find an entry's own
                // current.
                Map<String,List<MadCurrent>> currentMap = madCurrents.stream()
                        .collect(Collectors.groupingBy(m->m.getAgyCode()+m.getMadCode()));

                // Indexed by unit plus counterpart org code; looking up counterpart plus unit
                // finds the counterpart's current that points back.
                Map<String,List<MadCurrent>> otherCurrentMap = madCurrents.stream()
                        .collect(Collectors.groupingBy(m->m.getAgyCode()+m.getOrgCode()));

                //获取单位代码-名称 Map
                Map<String, String> orgNameMap = getOrgNameMap(qo);

                Map<String,Object> queryParams = new HashMap<>();
                queryParams.put("fiscal",fiscal);
                queryParams.put("acoCodeList",acoCodeList);
                //查询账套信息
                List<Map<String,Object>> acbMapList = madAcbService.selectAcbInfo(queryParams);

                //查询凭证id、期初标记
                List<GfrMatterCurrentVO> matterCurrentVOs = matterCurrentDao.selectAuxIds(queryParams);
                //单位+账套集合，标记是否已查询过
                Map<String, List<String>> auxIdMap = new HashMap<>();
                List<String> balQueryKeys = new ArrayList<>();
                setAuxIdAndBalsInfo(matterCurrentVOs,auxIdMap,balQueryKeys);

                List<GfrMatterCurrent> insertList = new ArrayList<>();
                // Account books missing a code or a unit code are skipped.
                for (Map<String,Object> acbMap:acbMapList) {
                    if(!ObjectUtils.isEmpty(acbMap.get("code"))&&!ObjectUtils.isEmpty(acbMap.get("agyCode"))){
                        String acbCode = acbMap.get("code").toString();
                        String agyCode = acbMap.get("agyCode").toString();
                        // queryParams is shared across iterations; agyCode, acbCode and auxIds are
                        // overwritten for each account book before the queries.
                        queryParams.put("agyCode",agyCode);
                        queryParams.put("acbCode",acbCode);
                        // Fiscal, unit and account book are concatenated; the key must match the
                        // queryKey values returned by selectAuxIds for the stored-row checks to
                        // find anything.
                        String queryKey = fiscal+agyCode+acbCode;
                        //已同步的凭证分录id
                        List<String> auxIds = auxIdMap.get(queryKey);
                        // Entry ids already stored for this account book are passed to the voucher
                        // query; when none exist, the value is null.
                        queryParams.put("auxIds",auxIds);
                        //查询凭证
                        List<GfrMatterCurrent> vouGfrList = synchVouAuxes(queryParams, orgNameMap, matterAcoMap, matterAcoMapByMatterKey,
                                currentMap, otherCurrentMap);

                        if(!CollectionUtils.isEmpty(vouGfrList)){
                            insertList.addAll(vouGfrList);
                        }
                        //查询期初余额
                        if(!balQueryKeys.contains(queryKey)){
                            List<GfrMatterCurrent> balGfrList = synchBals(queryParams, orgNameMap, matterAcoMap, matterAcoMapByMatterKey,
                                    currentMap,otherCurrentMap);

                            if(!CollectionUtils.isEmpty(balGfrList)){
                                insertList.addAll(balGfrList);
                            }
                        }
                    }
                }
                // Inserts in batches of PARTITION_INSERT_COUNT; 450 rows go in as 200, 200 and 50.
                // Nothing is inserted when no new rows were found.
                if(!CollectionUtils.isEmpty(insertList)){
                    //分区入库，每批置为PARTITION_INSERT_COUNT
                    List<List<GfrMatterCurrent>> vals = Lists.partition(insertList,
                            PARTITION_INSERT_COUNT);
                    for (List<GfrMatterCurrent> val:vals) {
                        matterCurrentDao.batchInsert(val);
                    }
                }
            }
        }

    }

    private  List<GfrMatterCurrent> synchVouAuxes(Map<String, Object> queryParams, Map<String, String> orgNameMap,
                                                  Map<String, MadGfrMatterAco> matterAcoMap, Map<String, MadGfrMatterAco> matterAcoMapByMatterKey,
                                                  Map<String, List<MadCurrent>> currentMap, Map<String, List<MadCurrent>> otherCurrentMap) {
        List<GfrMatterCurrent> insertMatterCurrents = new ArrayList<>();
        // Each entry row becomes at most one GfrMatterCurrent; entries without a mapping or a
        // current are dropped.
        List<VoucherAuxVO> auxList = gfrQueryVouAuxDao.selectVouAux(queryParams);
        for (VoucherAuxVO aux:auxList) {
            String acoCode = aux.getAcoCode();
            // Only the first four characters of the account code are looked up, so a mapping
            // applies to every account under that prefix; a code shorter than four characters
            // makes substring throw.
            String firstCode = acoCode.substring(0,4);
            MadGfrMatterAco currentMatterAco = matterAcoMap.get(firstCode);
            if(!ObjectUtils.isEmpty(currentMatterAco)){

                // The entry's current is found by unit plus current code, and the first match is
                // used.
                List<MadCurrent> currentList = currentMap.get(aux.getAgyCode()+aux.getCurrentCode());
                if(!CollectionUtils.isEmpty(currentList)){
                    MadCurrent current = currentList.get(0);
                    String orgCode = current.getOrgCode();

                    // The counterpart side uses the same matter with the opposite direction, e.g.
                    // "M01-1" for a mapping stored under "M011".
                    String otherMatterKey = currentMatterAco.getMatterCode() + currentMatterAco.getChaAgtDrCr()*(-1);
                    MadGfrMatterAco otherMatterAco = matterAcoMapByMatterKey.get(otherMatterKey);

                    // Counterpart plus own unit reverses the roles, finding the current that the
                    // counterpart unit keeps toward this unit.
                    List<MadCurrent> otherCurrentfList = otherCurrentMap.get(orgCode+aux.getAgyCode());
                    MadCurrent otherMadCurrent = null;
                    if(!CollectionUtils.isEmpty(otherCurrentfList)){
                        otherMadCurrent = otherCurrentfList.get(0);
                    }

                    GfrMatterCurrent matterInfo = new GfrMatterCurrent();
                    matterInfo.setMatterCurrentId(IDGenerator.id());
                    matterInfo.setPerd(aux.getPerd());
                    matterInfo.setFiscal(aux.getFiscal());
                    matterInfo.setAgyCode(aux.getAgyCode());
                    matterInfo.setAgyName(orgNameMap.get(aux.getAgyCode()));
                    matterInfo.setAcbCode(aux.getAcbCode());
                    matterInfo.setAcoCode(aux.getAcoCode());
                    matterInfo.setAcoName(aux.getAcoName());
                    matterInfo.setSummary(aux.getVouSummary());
                    matterInfo.setVouDate(aux.getVouDate());
                    // Voucher number shown as type-period-number, e.g. type "J", period 3 and
                    // number 12 give "J-3-12".
                    matterInfo.setFormatVouNo(aux.getVouTypeCode()+"-"+aux.getPerd()+"-"+aux.getVouNo());
                    matterInfo.setMatterCode(currentMatterAco.getMatterCode());
                    matterInfo.setMatterName(currentMatterAco.getMatterName());
                    matterInfo.setRepMatterCode(currentMatterAco.getReportMatterCode());
                    matterInfo.setRepMatterName(currentMatterAco.getReportMatterName());
                    if(!ObjectUtils.isEmpty(otherMatterAco)){
                        matterInfo.setOtherRepMatterCode(otherMatterAco.getReportMatterCode());
                        matterInfo.setOtherRepMatterName(otherMatterAco.getReportMatterName());
                        matterInfo.setOtherAcoCode(otherMatterAco.getAcoCode());
                    }
                    if(!ObjectUtils.isEmpty(otherMadCurrent)){
                        matterInfo.setOtherCurrentCode(otherMadCurrent.getMadCode());
                        matterInfo.setOtherCurrentName(otherMadCurrent.getMadName());

                        String otherLinkMan = gfrChaGatMatterService.getLinkManInfo(otherMadCurrent);
                        matterInfo.setOtherLinkMan(otherLinkMan);
                    }
                    String linkMan = gfrChaGatMatterService.getLinkManInfo(current);
                    matterInfo.setLinkMan(linkMan);
                    matterInfo.setChaAgtDrCr(currentMatterAco.getChaAgtDrCr());
                    matterInfo.setFirstAcoCode(currentMatterAco.getAcoCode());
                    matterInfo.setOrgCode(orgCode);
                    matterInfo.setOrgName(orgNameMap.get(orgCode));
                    matterInfo.setCurrentCode(aux.getCurrentCode());
                    matterInfo.setCurrentName(aux.getCurrentName());
                    matterInfo.setVouId(aux.getVouId());
                    matterInfo.setAuxId(aux.getAuxId());
                    // Sign rule: mapping direction times -1 times entry direction; direction 1
                    // with a debit entry of 1 gives -1, so a standard amount of 100 is stored as
                    // -100.
                    Integer drCr = currentMatterAco.getChaAgtDrCr() * (-1) * aux.getDrCr();
                    BigDecimal amt = aux.getStadAmt();
                    if(drCr<0){
                        amt = amt.multiply(new BigDecimal(-1));
                    }
                    matterInfo.setStadAmt(amt);
                    //凭证状态
                    matterInfo.setVouStatus(aux.getVouStatus());
                    //凭证类型
                    matterInfo.setVouKind(aux.getVouKind());
                    //是否期初 ：0-否，1-是
                    matterInfo.setIsBal(0);
                    matterInfo.setMofDivCode(aux.getMofDivCode());
                    // Each row takes its own creation time, read when the row is built.
                    matterInfo.setCreateTime(DateUtil.nowTime());

                    insertMatterCurrents.add(matterInfo);
                }
            }
        }
        return insertMatterCurrents;
    }


    /**
     * 给定查询范围，查询余额
     * @param queryParams 查询条件
     * @param orgNameMap 单位代码-名称 Map
     * @param matterAcoMap
     * @return
     */
    private List<GfrMatterCurrent> synchBals(Map<String, Object> queryParams, Map<String, String> orgNameMap,
                                             Map<String, MadGfrMatterAco> matterAcoMap, Map<String, MadGfrMatterAco> matterAcoMapByMatterKey,
                                             Map<String, List<MadCurrent>> currentMap, Map<String, List<MadCurrent>> otherCurrentMap) {

        // Opening-balance rows become GfrMatterCurrent rows with isBal 1, matched by the same
        // account-prefix and current lookups as voucher entries.
        List<GfrMatterCurrent> insertMatterCurrents = new ArrayList<>();
        List<GalBalanceDO> balanceList = gfrQueryVouAuxDao.selectBalance(queryParams);

        for (GalBalanceDO bal:balanceList) {
            String acoCode = bal.getAcoCode();
            // Same four-character prefix lookup as for entries; shorter account codes make
            // substring throw.
            String firstCode = acoCode.substring(0,4);
            MadGfrMatterAco currentMatterAco = matterAcoMap.get(firstCode);

            if(!ObjectUtils.isEmpty(currentMatterAco)){
                List<MadCurrent> currentList = currentMap.get(bal.getAgyCode()+bal.getCurrentCode());
                if(!CollectionUtils.isEmpty(currentList)){
                    MadCurrent current = currentList.get(0);
                    String orgCode = current.getOrgCode();

                    String otherMatterKey = currentMatterAco.getMatterCode() + currentMatterAco.getChaAgtDrCr()*(-1);
                    MadGfrMatterAco otherMatterAco = matterAcoMapByMatterKey.get(otherMatterKey);

                    List<MadCurrent> otherCurrentfList = otherCurrentMap.get(orgCode+bal.getAgyCode());
                    MadCurrent otherMadCurrent = null;
                    if(!CollectionUtils.isEmpty(otherCurrentfList)){
                        otherMadCurrent = otherCurrentfList.get(0);
                    }

                    GfrMatterCurrent matterInfo = new GfrMatterCurrent();
                    matterInfo.setMatterCurrentId(IDGenerator.id());
                    matterInfo.setPerd(bal.getPerd());
                    matterInfo.setFiscal(bal.getFiscal());
                    matterInfo.setAgyCode(bal.getAgyCode());
                    // The unit name from the balance row is preferred; the org tree name is used
                    // only when that one is empty.
                    if(ObjectUtils.isEmpty(bal.getAgyName())){
                        matterInfo.setAgyName(orgNameMap.get(bal.getAgyCode()));
                    }else{
                        matterInfo.setAgyName(bal.getAgyName());
                    }
                    matterInfo.setAcbCode(bal.getAcbCode());
                    matterInfo.setAcoCode(bal.getAcoCode());
                    matterInfo.setAcoName(bal.getAcoName());
                    // Balance rows have no voucher, so they get a fixed summary and no voucher id,
                    // date or number.
                    matterInfo.setSummary("科目期初");
                    matterInfo.setMatterCode(currentMatterAco.getMatterCode());
                    matterInfo.setMatterName(currentMatterAco.getMatterName());
                    matterInfo.setRepMatterCode(currentMatterAco.getReportMatterCode());
                    matterInfo.setRepMatterName(currentMatterAco.getReportMatterName());
                    if(!ObjectUtils.isEmpty(otherMatterAco)){
                        matterInfo.setOtherRepMatterCode(otherMatterAco.getReportMatterCode());
                        matterInfo.setOtherRepMatterName(otherMatterAco.getReportMatterName());
                    }
                    if(!ObjectUtils.isEmpty(otherMadCurrent)){
                        matterInfo.setOtherCurrentCode(otherMadCurrent.getMadCode());
                        matterInfo.setOtherCurrentName(otherMadCurrent.getMadName());

                        String otherLinkMan = gfrChaGatMatterService.getLinkManInfo(otherMadCurrent);
                        matterInfo.setOtherLinkMan(otherLinkMan);
                    }
                    String linkMan = gfrChaGatMatterService.getLinkManInfo(current);
                    matterInfo.setLinkMan(linkMan);

                    matterInfo.setChaAgtDrCr(currentMatterAco.getChaAgtDrCr());
                    matterInfo.setFirstAcoCode(currentMatterAco.getAcoCode());
                    matterInfo.setOrgCode(orgCode);
                    matterInfo.setOrgName(orgNameMap.get(orgCode));
                    matterInfo.setCurrentCode(bal.getCurrentCode());
                    matterInfo.setCurrentName(bal.getCurrentName());

                    // The balance direction passed is the negated mapping direction, matching the
                    // sign rule used for entries.
                    BigDecimal amt = getBalAmt(bal,currentMatterAco.getChaAgtDrCr()*(-1));
                    matterInfo.setStadAmt(amt);

                    //是否期初 ：0-否，1-是
                    matterInfo.setIsBal(1);
                    matterInfo.setMofDivCode(bal.getMofDivCode());
                    matterInfo.setCreateTime(DateUtil.nowTime());

                    insertMatterCurrents.add(matterInfo);
                }
            }
        }
        return insertMatterCurrents;
    }

    /**
     * 按余额方向获取期初余额
     *  方向为1：借方金额 - 贷方金额
     *  方向为-1：贷方金额 - 借方金额
     * @param bal
     * @param accBal 余额方向
     * @return
     */
    private BigDecimal getBalAmt(GalBalanceDO bal,Integer accBal) {
        // Result depends on accBal: with 1, a debit of 500 and a credit of 200 give 300; with -1
        // the same amounts give -300.
        BigDecimal crAmt = bal.getCrAmt();
        BigDecimal drAmt = bal.getDrAmt();

        BigDecimal amt = BigDecimal.ZERO;
        // Only 1 and -1 are handled; any other or null direction returns zero.
        if (accBal != null && accBal == 1) {
            //借
            if (drAmt != null && drAmt.compareTo(BigDecimal.ZERO) != 0) {
                amt = amt.add(drAmt);
            }
            //贷
            if (crAmt != null && crAmt.compareTo(BigDecimal.ZERO) != 0) {
                amt = amt.add(crAmt.multiply(new BigDecimal(-1)));
            }
        }
        if (accBal != null && accBal == -1) {
            if (crAmt != null && crAmt.compareTo(BigDecimal.ZERO) != 0) {
                amt = amt.add(crAmt);
            }
            if (drAmt != null && drAmt.compareTo(BigDecimal.ZERO) != 0) {
                amt = amt.add(drAmt.multiply(new BigDecimal(-1)));
            }
        }
        // Amounts below zero are returned as they are, so the sign carries the direction.
        return amt;
    }

    /**
     * 获取相关凭证id、期初标记
     * @param matterCurrentVOs
     * @param auxIdMap
     * @param balQueryKeys
     */
    private void setAuxIdAndBalsInfo(List<GfrMatterCurrentVO> matterCurrentVOs, Map<String, List<String>> auxIdMap,
                                     List<String> balQueryKeys) {
        // An empty list leaves both outputs untouched, so every voucher entry and balance is
        // fetched again.
        if(!CollectionUtils.isEmpty(matterCurrentVOs)){
            // Stored rows are split by their balance flag: 1 marks opening balances and 0 marks
            // voucher entries; any other flag is ignored.
            Map<Integer,List<GfrMatterCurrentVO>> groupMap = matterCurrentVOs.stream().collect(Collectors.groupingBy(m -> m.getIsBal()));
            List<GfrMatterCurrentVO> balList = groupMap.get(1);
            if(!CollectionUtils.isEmpty(balList)){
                // Each balance row's key marks its unit and account book as already holding
                // opening balances.
                List<String> keys = balList.stream().map(m -> m.getQueryKey()).collect(Collectors.toList());
                if(!CollectionUtils.isEmpty(keys)){
                    balQueryKeys.addAll(keys);
                }
            }

            List<GfrMatterCurrentVO> auxMatterList = groupMap.get(0);
            if(!CollectionUtils.isEmpty(auxMatterList)){
                // Entry ids are collected per query key; the list is created the first time a key
                // appears and appended to after that.
                for (GfrMatterCurrentVO matterCurrentVO:auxMatterList) {
                    String queryKey = matterCurrentVO.getQueryKey();
                    List<String> auxIds = auxIdMap.get(queryKey);
                    if(auxIds==null){
                        auxIds = new ArrayList<>();
                        auxIdMap.put(queryKey,auxIds);
                    }
                    auxIds.add(matterCurrentVO.getAuxId());
                }
            }
        }
    }
}
