/*
 * Builds the list of old-to-new account mapping records for one agency and fiscal year. mapping
 * first indexes the new accounts by code prefix and then by name. For each old account not already
 * keyed in the base mapping, it searches the new first-level codes that the base mapping pairs
 * with the old prefix for a detail account with the same name. Old accounts under ERECTION_CODE or
 * FACILITY_CODE also get one row per leaf FUND_CODE account. The rows built by acoAllMapping,
 * whose old code is "*", are appended last.
 */
package com.soldanix.gal.service.transac.rule;

import com.soldanix.gal.api.transac.transacrule.IAccountTransacRule;
import com.soldanix.gal.entity.transac.GalTransacAcoMappingDO;
import com.soldanix.gal.qo.transac.TransacBaseQO;
import com.soldanix.gal.vo.transac.GalTransacAcoMappingVO;
import com.soldanix.gal.vo.transac.GalTransacHisAcoVO;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.pub.common.util.IDGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConstructionAcoTransacRule implements IAccountTransacRule {
    private static final Logger log = LoggerFactory.getLogger(ConstructionAcoTransacRule.class);
    public final String FUND_CODE="301";
    public final String ERECTION_CODE="101";
    public final String FACILITY_CODE="102";
    public final String MONEY_BALANCE_CODE="322";
    public final String MONEY_TRANSAC_CODE="321";
    public final String FISCAL_APPROP="331";
    public final String FISCAL_BALANCE="332";

    /**
     * Rows of the base mapping, grouped by getHisAcoCode in mapping; both old prefixes and full
     * old codes are looked up among those keys.
     */
    private List<GalTransacAcoMappingVO> baseMapping;
    private TransacBaseQO baseQO;
    /**
     * Number of leading code characters that form a first-level code; every new and old code must
     * be at least this long, or substring throws.
     */
    private int firstNoSize;
    public ConstructionAcoTransacRule(List<GalTransacAcoMappingVO> baseMapping,TransacBaseQO baseQO,int firstNoSize){
        this.baseMapping=baseMapping;
        this.baseQO=baseQO;
        this.firstNoSize=firstNoSize;

    }
    /**
     * Returns old-account rows in oldAcoList order, followed by the "*" rows from acoAllMapping.
     * An old account with no name match still gets the fund rows if its prefix qualifies.
     */
    @Override
    public List<GalTransacAcoMappingDO> mapping(List<MadAco> madAcoList,List<GalTransacHisAcoVO> oldAcoList) {
       //新制度对应一级科目下的明细科目集合
        Map<String, Map<String, MadAco>> detailAcoMap = new HashMap<>();
        // Keys are the first firstNoSize characters of the code, so with firstNoSize 3 the code
        // "30101" is filed under "301".
        for (MadAco madAco : madAcoList) {
           String firstNo= madAco.getMadCode().substring(0,firstNoSize);
            Map<String, MadAco> map = detailAcoMap.get(firstNo);
            if(Objects.isNull(map)){
                map=new HashMap<>();
                detailAcoMap.put(firstNo,map);
            }
            // Keyed by name, so a later account with the same name under the same prefix replaces
            // the earlier one.
            map.put(madAco.getMadName(),madAco);
        }
        //基金的所有明细科目
        Map<String, MadAco> fundAcoMap = detailAcoMap.get(FUND_CODE);
         // Only leaf accounts (isLeaf 1) are kept; these are the targets for the extra rows of
         // ERECTION_CODE and FACILITY_CODE accounts.
         List<MadAco>fundAcoList= fundAcoMap.entrySet().stream().filter(v-> v.getValue().getIsLeaf()==1).map(v->v.getValue()).collect(Collectors.toList());
        ArrayList<GalTransacAcoMappingDO> list=new ArrayList<>();
       //以旧制度科目为准，一个旧制度的一级科目有一个新制度的一级科目对对应，新制度的一级科目下的一个明细科目和旧制度科目名字对应即映射关系建立。
        Map<String, List<GalTransacAcoMappingVO>> baseMap = baseMapping.stream().collect(Collectors.groupingBy(v -> v.getHisAcoCode()));
        for (GalTransacHisAcoVO oldAco : oldAcoList) {
            // An old account whose full code is itself a base-mapping key gets no name-matched or
            // fund rows.
            if(baseMap.containsKey(oldAco.getMadCode())){
                continue;
            }
            GalTransacAcoMappingDO mappingDO=null;
            //旧制度一级科目
            String firstCode= oldAco.getMadCode().substring(0,firstNoSize);
                 //旧制度科目所对应的所有的新制度一级科目
            List<GalTransacAcoMappingVO> acoMapping = baseMap.get(firstCode);
            for (GalTransacAcoMappingVO mappingVO : acoMapping) {
                // Only new codes exactly firstNoSize long are first-level codes that can key
                // detailAcoMap; longer codes in the group are skipped.
                if(mappingVO.getAcoCode().length()!=firstNoSize){
                    continue;
                }
                Map<String, MadAco> madAcoMap = detailAcoMap.get(mappingVO.getAcoCode());
                MadAco aco;
                // Matching is by exact name; the break keeps only the first match in base-mapping
                // order.
                if((aco=madAcoMap.get(oldAco.getMadName()))!=null){
                    mappingDO=new GalTransacAcoMappingVO();
                    setProperty( oldAco, mappingDO, aco);
                    list.add(mappingDO);
                    break;
                }
            }
            // A missing match is only logged; processing goes on to the fund rows and the next old
            // account.
            if(Objects.isNull(mappingDO)){
                log.warn("旧制度科目:{},没有找到对应的新制度科目",oldAco.getMadCode());
            }
            //基建支出与基建收入对应基金所有的明细科目
            if(StringUtils.equals(firstCode,ERECTION_CODE)|| StringUtils.equals(firstCode,FACILITY_CODE)){
                for (MadAco madAco : fundAcoList) {
                    mappingDO=new GalTransacAcoMappingVO();
                    setProperty( oldAco, mappingDO, madAco);
                    list.add(mappingDO);

                }
            }
        }
        // Built once per call from the same index, independent of oldAcoList.
        list.addAll(acoAllMapping(detailAcoMap));
        return list;
    }

    /**
     * Agency and book codes come from the old account, while the fiscal year comes from baseQO;
     * the agency name is not set.
     */
    private void setProperty(GalTransacHisAcoVO oldAco, GalTransacAcoMappingDO mappingDO, MadAco aco) {
        mappingDO.setMad_id(IDGenerator.id());
        mappingDO.setAcoCode(aco.getMadCode());
        mappingDO.setAcoName(aco.getMadName());
        mappingDO.setComments(aco.getComments());
        mappingDO.setAcbCode(oldAco.getAcbCode());
        mappingDO.setAgyCode(oldAco.getAgyCode());
        mappingDO.setFiscal(baseQO.getFiscal());
        mappingDO.setHisAcoCode(oldAco.getMadCode());
        mappingDO.setHisAcoName(oldAco.getMadName());
        mappingDO.setAcsCode(oldAco.getAcsCode());
        mappingDO.setIsPreset(0);
        mappingDO.setAgyTypeCode("1");
    }


    /**
     * Builds one row per leaf account under MONEY_BALANCE_CODE and MONEY_TRANSAC_CODE, plus
     * FISCAL_APPROP and FISCAL_BALANCE when both prefixes exist, with all agency fields from
     * baseQO.
     */
    private List<GalTransacAcoMappingDO> acoAllMapping(Map<String, Map<String, MadAco>> detailAcoMap) {
       //资金平衡的科目
        List<MadAco> madAcoList = detailAcoMap.get(MONEY_BALANCE_CODE).entrySet().stream().filter(v -> v.getValue().getIsLeaf() == 1).map(v -> v.getValue()).collect(Collectors.toList());
        //资金收支的科目
        madAcoList.addAll(detailAcoMap.get(MONEY_TRANSAC_CODE).entrySet().stream().filter(v->v.getValue().getIsLeaf()==1).map(v->v.getValue()).collect(Collectors.toList()));

        //收入事项分配的科目
        List<MadAco> madAco=new ArrayList<>();
        // If either fiscal prefix has no accounts, both are left out and only the two money
        // prefixes are used.
        if(detailAcoMap.get(FISCAL_APPROP)==null||detailAcoMap.get(FISCAL_BALANCE)==null){
            madAco = Stream.of(detailAcoMap.get(MONEY_BALANCE_CODE).entrySet(), detailAcoMap.get(MONEY_TRANSAC_CODE).entrySet()).flatMap(v -> v.stream()).filter(v->v.getValue().getIsLeaf()==1).map(v->v.getValue()).collect(Collectors.toList());

        }else {
            //收入事项分配的科目
             madAco = Stream.of(detailAcoMap.get(MONEY_BALANCE_CODE).entrySet(), detailAcoMap.get(MONEY_TRANSAC_CODE).entrySet(),detailAcoMap.get(FISCAL_APPROP).entrySet(),detailAcoMap.get(FISCAL_BALANCE).entrySet()).flatMap(v -> v.stream()).filter(v->v.getValue().getIsLeaf()==1).map(v->v.getValue()).collect(Collectors.toList());
        }
        ArrayList<GalTransacAcoMappingDO> result = new ArrayList<>();
        for (MadAco aco : madAco) {
            GalTransacAcoMappingDO mappingDO=new GalTransacAcoMappingDO();
            mappingDO.setMad_id(IDGenerator.id());
            mappingDO.setAcoCode(aco.getMadCode());
            mappingDO.setAcoName(aco.getMadName());
            mappingDO.setComments(aco.getComments());
            mappingDO.setAcbCode(baseQO.getAcbCode());
            mappingDO.setAgyCode(baseQO.getAgyCode());
            mappingDO.setAgyName(baseQO.getAgyName());
            mappingDO.setFiscal(baseQO.getFiscal());
            // These rows are tied to no single old account: the old code is "*" and the old name
            // null.
            mappingDO.setHisAcoCode("*");
            mappingDO.setHisAcoName(null);
            mappingDO.setAcsCode(baseQO.getAcsCode());
            mappingDO.setIsPreset(0);
            mappingDO.setAgyTypeCode("1");
            result.add(mappingDO);
        }
        return result;

    }
}
