/*
 * Fetches master-data definitions (atoms, accounting items, common records and account sets) from
 * the remote "mad" service for an agency, fiscal year and division. Results are cached in two
 * places: the caller's allRecordData map holds the raw atom list under "DAM", and the query
 * object's recordAtomData map holds code-to-object maps keyed by agency, fiscal and kind.
 * getMadAtom resolves a code first as an atom, then through an accounting item of the same code
 * pointing at its atom. For "ACO" it also copies the account set's code rule onto the atom.
 */
package com.soldanix.fr.service.common;

import com.soldanix.fr.api.common.IFrDataCommonService;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAcItem;
import com.soldanix.mad.entity.MadAcs;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAcitemService;
import org.soldanix.mad.api.IMadAcsService;
import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadCommonService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class FrDataCommonService implements IFrDataCommonService{

    /**
     * Each client is injected as optional, so a field stays null when no matching bean exists.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = {"mad"})
    IMadAtomService madAtomService;
    @Autowired(required = false)
    @RestClientReference(microServiceNames = {"mad"})
    IMadAcitemService madAcitemService;
    @Autowired(required = false)
    @RestClientReference(microServiceNames = {"mad"})
    IMadCommonService madCommonService;
    @Autowired(required = false)
    @RestClientReference(microServiceNames = {"mad"})
    IMadAcsService madAcsService;

    /**
     * No caching here; every call queries the remote service by agency, fiscal and division.
     */
    public List<MadAtom> getAllAtomList(DataSourceQo dataSourceQo) {
        MadAtom atom = new MadAtom();
        atom.setAgyCode(dataSourceQo.getAgyCode());
        atom.setFiscal(dataSourceQo.getFiscal());
        atom.setMofDivCode(dataSourceQo.getMofDivCode());
        return madAtomService.selectByAgy(atom);
    }

    /**
     * A null or empty query gives an empty list. The "DAM" key does not include agency or fiscal,
     * so the list stored first is returned for any later query sharing the same map.
     */
    public List<MadAtom> getAtomList(DataSourceQo dataSourceQo, Map<String, Object> allRecordData){
        if(StringUtil.isEmpty(dataSourceQo)){
            return new ArrayList<>();
        }
        if(allRecordData.containsKey("DAM")){
            return (List<MadAtom>)allRecordData.get("DAM");
        }
        List<MadAtom> allAtomList = getAllAtomList(dataSourceQo);
        allRecordData.put("DAM", allAtomList);
        return allAtomList;
    }

    @Override
    public List<MadAcItem> getMadAcitemList(DataSourceQo dataSourceQo) {
        MadAcItem acitem = new MadAcItem();
        List<MadAcItem> result = new ArrayList<>();
        String agyCode = dataSourceQo.getAgyCode();
        acitem.setAgyCode(agyCode);
        acitem.setFiscal(dataSourceQo.getFiscal());
        acitem.setMofDivCode(dataSourceQo.getMofDivCode());
        // Starts with the agency's own items, then for a non-"*" agency merges the system-level
        // items stored under "*".
        List<MadAcItem> curList = madAcitemService.select(acitem);
        result.addAll(curList);
        //加上系统级项目
        if (!"*".equals(agyCode)) {
            acitem.setAgyCode("*");
            List<MadAcItem> sysList = madAcitemService.select(acitem);
            // Removing then re-adding moves system items to the end and replaces equal agency
            // items, so with the last-wins merge in getCacheAcitemList a system item overrides an
            // agency item with the same code.
            result.removeAll(sysList);
            result.addAll(sysList);
        }
        return result;
    }

    @Override
    public List<MadCommon> getMadCommons(DataSourceQo dataSourceQo, MadAtom madAtom, String atom) {
        MadCommon cond = new MadCommon();
        cond.setFiscal(dataSourceQo.getFiscal());
        cond.setAgyCode(dataSourceQo.getAgyCode());
        cond.setTable(madAtom.getAtomTable());
        cond.setMofDivCode(dataSourceQo.getMofDivCode());
        // Only the "ACO" atom narrows the query by account book code.
        if("ACO".equalsIgnoreCase(atom)){
            cond.setAcbCode(dataSourceQo.getAcbCode());
        }
        List<MadCommon> madCommonList = madCommonService.select(cond);
        return madCommonList;
    }

    @Override
    public MadAtom getMadAtom(DataSourceQo dataSourceQo, List<MadAtom> madAtomList, String atom) {
        // Lookup goes through the per-query cache, so only the first call per agency and fiscal
        // reaches the remote service.
        Map<String, MadAtom> cacheAtomList = getCacheAtomList(dataSourceQo);
        MadAtom madAtom = getAtom(cacheAtomList, atom);
        if (madAtom == null) {
            //如果当前维度项目维度模型取不到, 取同code维度项目维度模型
            Map<String, MadAcItem> cacheAcitemList = getCacheAcitemList(dataSourceQo);
            // Example: if "X" is not an atom code but an accounting item X has atom code "Y", atom
            // Y is returned; if neither matches, null is returned.
            if (cacheAcitemList.containsKey(atom)) {
                madAtom = getAtom(cacheAtomList, cacheAcitemList.get(atom).getAtomCode());
            }
        }
        // The atom is the instance held in the cache map, so the code rule set here is seen by
        // later lookups on the same query.
        if(!StringUtil.isEmpty(madAtom) && "ACO".equalsIgnoreCase(atom)){
            setAcoCodeRule(dataSourceQo, madAtom);
        }
        return madAtom;
    }

    @Override
    public MadAtom getMadAtomByRecordMap(DataSourceQo dataSourceQo, List<MadAtom> madAtomList, String atom, Map<String, Object> allRecordData) {
        // An empty list is loaded through getAtomList, which also fills the "DAM" entry of
        // allRecordData.
        if(!StringUtil.isNotEmpty(madAtomList)){
            madAtomList = getAtomList(dataSourceQo, allRecordData);
        }
        return getMadAtom(dataSourceQo, madAtomList, atom);
    }

    @Override
    public void setAcoCodeRule(DataSourceQo dataSourceQo, MadAtom madAtom){
        if(StringUtil.isEmpty(madAtom)){
            return ;
        }
        Map<String, MadAcs> cacheAcsList = getCacheAcsList(dataSourceQo);
        if(StringUtil.isNotEmpty(cacheAcsList)){
            // The account set is looked up by the query's acsCode and its code rule copied onto
            // the atom.
            madAtom.setCodeRule(cacheAcsList.get(dataSourceQo.getAcsCode()).getCodeRule());
        }
    }

    //从列表中获取指定atomCode的对象
    private MadAtom getAtom(List<MadAtom> atomList, String atom) {
        Optional<MadAtom> find = atomList.stream().filter(row -> atom.equals(row.getAtomCode())).findFirst();
        if (find.isPresent()) {
            return find.get();
        }
        return null;
    }

    //从map中获取指定code的对象
    private MadAtom getAtom(Map<String, MadAtom> atomMap, String atom){
        if(atomMap.containsKey(atom)){
            return atomMap.get(atom);
        }
        return null;
    }

    public Map<String, MadAcItem> getCacheAcitemList(DataSourceQo dataSourceQo) {
        Map<String, Object> recordAtomData = dataSourceQo.getRecordAtomData();
        Map<String, MadAcItem> dataMap ;
        if(StringUtil.isEmpty(recordAtomData)){
            recordAtomData = new HashMap<>();
        }
        // The key concatenates agency, fiscal and "acitem": agency "A1" with fiscal 5 gives
        // "A15acitem".
        String cacheAtom = dataSourceQo.getAgyCode() + dataSourceQo.getFiscal() + "acitem";
        Object atomData = recordAtomData.get(cacheAtom);
        if(!StringUtil.isEmpty(atomData)){
            return (Map<String, MadAcItem>)atomData;
        }
        // A fresh map is created when none exists and set back on the query below, so later calls
        // with the same query find the cached entry.
        List<MadAcItem> madAcitemList = getMadAcitemList(dataSourceQo);
        //如果有重复key，以后面的为主
        dataMap = madAcitemList.stream().collect(Collectors.toMap(MadAcItem::getAcitemCode, Function.identity(), (k1,k2) -> k2));
        recordAtomData.put(cacheAtom, dataMap);
        // 重新设置
        dataSourceQo.setRecordAtomData(recordAtomData);
        return dataMap;
    }

    @Override
    public Map<String, MadAtom> getCacheAtomList(DataSourceQo dataSourceQo) {
        Map<String, Object> recordAtomData = dataSourceQo.getRecordAtomData();
        Map<String, MadAtom> madAtomMap ;
        if(StringUtil.isEmpty(recordAtomData)){
            recordAtomData = new HashMap<>();
        }
        // Same caching pattern as accounting items, keyed with the "atom" suffix; duplicate atom
        // codes keep the last one returned.
        String cacheAtom = dataSourceQo.getAgyCode() + dataSourceQo.getFiscal() + "atom";
        Object atomData = recordAtomData.get(cacheAtom);
        if(!StringUtil.isEmpty(atomData)){
            return (Map<String, MadAtom>)atomData;
        }
        List<MadAtom> madAtomList = getAllAtomList(dataSourceQo);
        madAtomMap = madAtomList.stream().collect(Collectors.toMap(MadAtom::getAtomCode, Function.identity(), (k1,k2) -> k2));
        recordAtomData.put(cacheAtom, madAtomMap);
        // 重新设置
        dataSourceQo.setRecordAtomData(recordAtomData);
        return madAtomMap;
    }

    public Map<String, MadAcs> getCacheAcsList(DataSourceQo dataSourceQo) {
        Map<String, Object> recordAtomData = dataSourceQo.getRecordAtomData();
        Map<String, MadAcs> dataMap ;
        if(StringUtil.isEmpty(recordAtomData)){
            recordAtomData = new HashMap<>();
        }
        // The key also includes acsCode, so different account sets for one agency and fiscal are
        // cached separately.
        String cacheAtom = dataSourceQo.getAgyCode() + dataSourceQo.getFiscal() + "acs" + dataSourceQo.getAcsCode();
        Object acsData = recordAtomData.get(cacheAtom);
        if(!StringUtil.isEmpty(acsData)){
            return (Map<String, MadAcs>)acsData;
        }
        MadAcs madAcs = new MadAcs();
        madAcs.setMadCode(dataSourceQo.getAcsCode());
        madAcs.setFiscal(dataSourceQo.getFiscal());
        madAcs.setMofDivCode(dataSourceQo.getMofDivCode());
        // The query filters by account set code, fiscal and division only, not by agency.
        List<MadAcs> madAcsList = madAcsService.select(madAcs);
        dataMap = madAcsList.stream().collect(Collectors.toMap(MadAcs::getMadCode, Function.identity(), (k1,k2) -> k2));
        recordAtomData.put(cacheAtom, dataMap);
        // 重新设置
        dataSourceQo.setRecordAtomData(recordAtomData);
        return dataMap;
    }
}
