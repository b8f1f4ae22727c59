/*
 * Declares read operations over shared MAD data. Every method takes a DataSourceQo first. Some
 * return lists of atoms and acitems, some return String-keyed maps of atoms, acs and acitems, and
 * some return a single atom picked from a caller-supplied atom list.
 */
package com.soldanix.fr.api.common;

import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAcItem;
import com.soldanix.mad.entity.MadAcs;
import com.soldanix.mad.entity.MadAtom;

import java.util.List;
import java.util.Map;

/**
 * 接口类：读取公用数据
 */
public interface IFrDataCommonService {
    List<MadAtom> getAllAtomList(DataSourceQo dataSource);
    List<MadAcItem> getMadAcitemList(DataSourceQo dataSource);

    List<MadCommon> getMadCommons(DataSourceQo dataSourceQo, MadAtom madAtom ,String copyFiscal);

    /**
     * Takes an already loaded atomList and an id and returns one MadAtom; getMadAtomByRecordMap
     * adds a recordMap of values to the same inputs.
     */
    MadAtom getMadAtom(DataSourceQo datasource, List<MadAtom> atomList, String id);

    /**
     * Returns void, so any effect must show through the passed atom or the data source.
     */
    void setAcoCodeRule(DataSourceQo datasource, MadAtom atom);

    List<MadAtom> getAtomList(DataSourceQo dataSource, Map<String, Object> agyOrgVariablesMap);

    MadAtom getMadAtomByRecordMap(DataSourceQo dataSource, List<MadAtom> atomList, String id, Map<String, Object> recordMap);

    /**
     * The three getCache methods return maps keyed by String rather than the lists returned above.
     */
    Map<String, MadAtom> getCacheAtomList(DataSourceQo dataSource);

    Map<String, MadAcs> getCacheAcsList(DataSourceQo dataSource);

    Map<String, MadAcItem> getCacheAcitemList(DataSourceQo dataSource);
}
