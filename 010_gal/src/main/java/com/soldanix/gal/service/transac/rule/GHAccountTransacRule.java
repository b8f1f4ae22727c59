/*
 * Builds old-to-new account mapping records by matching names. mapping indexes every new account
 * that has a parent by code prefix and name, and groups the base mapping by old code. Each old
 * account's prefix is looked up in that grouping, and the first listed new code whose detail
 * accounts contain the old account's name yields exactly one record. Old accounts with no such
 * match produce nothing.
 */
package com.soldanix.gal.service.transac.rule;

import com.soldanix.gal.api.transac.transacrule.IAccountTransacRule;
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
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 所有科目的映射
 */
public class GHAccountTransacRule implements IAccountTransacRule {
    private static final Logger log = LoggerFactory.getLogger(GHAccountTransacRule.class);
      private List<GalTransacAcoMappingVO> baseMapping;
      private TransacBaseQO baseQO;
      /**
       * Length of the first-level code prefix; every code used here must have at least this many
       * characters.
       */
      private int firstNoSize;
    public GHAccountTransacRule(List<GalTransacAcoMappingVO> baseMapping,TransacBaseQO baseQO,int firstNoSize){
        this.baseMapping=baseMapping;
        this.baseQO=baseQO;
        this.firstNoSize=firstNoSize;
    }


    /**
     * Output order follows oldAcoList, with at most one record per old account.
     */
    @Override
    public List<GalTransacAcoMappingVO> mapping(List<MadAco> madAcoList,List<GalTransacHisAcoVO> oldAcoList) {
        ArrayList<GalTransacAcoMappingVO> list=new ArrayList<>();
        Map<String, MadAco> acoMap = madAcoList.stream().filter(v->v.getParentId()==null).collect(Collectors.toMap(aco -> aco.getMadCode(), aco -> aco));
        //新制度对应一级科目下的明细科目集合
        Map<String, Map<String, MadAco>> detailAcoMap = new HashMap<>();
        for (MadAco madAco : madAcoList) {
            // Accounts with no parent are left out of the index, so a name can only match a child
            // account.
            if(Objects.isNull(madAco.getParentId())){
                continue;
            }
            String firstNo= madAco.getMadCode().substring(0,firstNoSize);
            Map<String, MadAco> map = detailAcoMap.get(firstNo);
            if(Objects.isNull(map)){
                map=new HashMap<>();
                detailAcoMap.put(firstNo,map);
            }
            // Same-named accounts under one prefix collapse to the last one seen.
            map.put(madAco.getMadName(),madAco);
        }
         Map<String, List<GalTransacAcoMappingVO>> mapping = baseMapping.stream().collect(Collectors.groupingBy(v -> v.getHisAcoCode()));
        for (GalTransacHisAcoVO oldAco : oldAcoList) {
            String oldAcoCode = oldAco.getMadCode();
            String oldAcoName=oldAco.getMadName();

            // Only the prefix is looked up, e.g. old code "10102" with firstNoSize 3 uses key
            // "101"; old accounts with unmapped prefixes are skipped without a log entry.
            if(mapping.containsKey(oldAcoCode.substring(0,firstNoSize))){
                List<GalTransacAcoMappingVO> galTransacAcoMappingVOS = mapping.get(oldAcoCode.substring(0, firstNoSize));//基础科目映射关系
                for (GalTransacAcoMappingVO vo : galTransacAcoMappingVOS) {
                    // The new code is used directly as an index key, so only codes exactly
                    // firstNoSize long can hit; others take the warn-and-continue path.
                    Map<String, MadAco> detailAco = detailAcoMap.get(vo.getAcoCode());
                    if(Objects.isNull(detailAco)){
                        log.warn("没有找到该科目对应的一级科目:{}",oldAcoCode);
                        continue;
                    }
                    MadAco aco = detailAco.get(oldAcoName);
                    if(Objects.nonNull(aco)){
                        GalTransacAcoMappingVO mappingDO=new GalTransacAcoMappingVO();
                        mappingDO.setMad_id(IDGenerator.id());
                        mappingDO.setAcoCode(aco.getMadCode());
                        mappingDO.setAcoName(aco.getMadName());
                        mappingDO.setComments(aco.getComments());
                       // Agency, book and division fields come from baseQO, while the account set
                       // code comes from the old account.
                       mappingDO.setAcbCode(baseQO.getAcbCode());
                        mappingDO.setAgyCode(baseQO.getAgyCode());
                        mappingDO.setAgyName(baseQO.getAgyName());
                        mappingDO.setFiscal(baseQO.getFiscal());
                        mappingDO.setHisAcoCode(oldAcoCode);
                        mappingDO.setHisAcoName(oldAcoName);
                        mappingDO.setAcsCode(oldAco.getAcsCode());
                        mappingDO.setMofDivCode(baseQO.getMofDivCode());
                        mappingDO.setIsPreset(0);
                        mappingDO.setAgyTypeCode("1");
                        list.add(mappingDO);
                        // The first name match in base-mapping order wins; later candidate codes
                        // are not checked.
                        break;

                    }
                }
            }

        }
        return list;
    }
}
