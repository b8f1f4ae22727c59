/*
 * Keeps report data ids and agency details in the Spring cache named fr_cache. On a miss it falls
 * back to IFrTableService or to the remote mad agency service. Data-id keys come from
 * FrZghRedisKeyConstant, while getMadAgencyExt and setDId build theirs through @Cacheable SpEL
 * keys. Spring applies @Cacheable through the bean proxy, so these methods only cache when they
 * are called on the injected bean.
 */
package com.soldanix.fr.service.zgh;

import com.soldanix.fr.api.rpt.IFrTableService;
import com.soldanix.fr.api.zgh.IFrZghCacheService;
import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.common.FrZghRedisKeyConstant;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.rpt.FrTable;
import com.soldanix.mad.entity.MadAgencyExt;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.StringUtil;

import java.util.List;
import java.util.Map;

import org.soldanix.mad.api.IMadAgencyExtService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 缓存服务层面实现类
 */
@Indexed
@Service
public class FrZghCacheService implements IFrZghCacheService {

    private static final Logger log = LoggerFactory.getLogger(FrZghCacheService.class);
    /**
     * Falls back to ehcache when the property is not set.
     */
    @Value("${spring.cache.type:ehcache}")
    private String cacheType;// 缓存实现类型

    @Autowired
    private IFrTableService frTableService;
    @Autowired
    CacheManager cacheManager;

    /**
     * With required = false the context starts even when no client bean exists, leaving this field
     * null.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames={"mad"})
    private IMadAgencyExtService agencyExtService;

    /**
     * 判断是否存在dataId及dataId获取方法
     */
    @Override
    public String getSavedDataId(DataSourceQo dataSourceQo, FrTable frTable){
        // 缓存中是否包含dataId
        String reportDataIdKey = FrZghRedisKeyConstant.getReportDataIdKey(dataSourceQo);
        // A cache hit returns the stored value's string form without reading the table. On a miss,
        // the upper-cased table name is written into the caller's dataSourceQo before the query.
        // The id found there is returned but not cached by this method.
        Cache.ValueWrapper valueWrapper = cacheManager.getCache("fr_cache").get(reportDataIdKey);
        if(!StringUtil.isEmpty(valueWrapper)){
            return valueWrapper.get().toString();
        }
        // 判断表中是否存在数据
        String tableName = frTable.getName().toUpperCase();
        dataSourceQo.setTableName(tableName);
        String id = frTableService.getTableDataId(dataSourceQo);
        if (StringUtil.isNotEmpty(id)) {
            return id;
        }
        return null;
    }

    /*通过单位Code获取单位信息*/
    @Cacheable(cacheNames = "fr_cache", key="'madExt'+#dataSourceQo.getAgyCode()+'-'+#dataSourceQo.getFiscal()")
    @Override
    public MadAgencyExt  getMadAgencyExt(DataSourceQo dataSourceQo){

        // Runs only on a cache miss for key madExt plus agyCode, a dash and fiscal, e.g. agency
        // A01 and fiscal Y1 give madExt A01-Y1 without the space.
        MadAgencyExt  cond =  new  MadAgencyExt();
        cond.setOrgCode(dataSourceQo.getAgyCode());
        cond.setFiscal(dataSourceQo.getFiscal());
        MadAgencyExt madAgencyExt = agencyExtService.selectByCode(cond);

        return madAgencyExt;
    }
    /**
     * 主表设置缓存id
     */
    @Override
    @Cacheable(cacheNames = "fr_cache", key="'did'+#dataSourceQo.getTemplateId()+'-'+#dataSourceQo.getAgyCode()+'-'+#dataSourceQo.getAcbCode()+'-'+#dataSourceQo.getFiscal()+'-'+#dataSourceQo.getPerdType()  + '-'+#dataSourceQo.getPerd()+'-'+#dataSourceQo.getTransType()+'-'+#dataSourceQo.getDataVer()")
    public String setDId(DataSourceQo dataSourceQo,String id) {
        // Returning the argument makes @Cacheable store it under a key built from templateId,
        // agyCode, acbCode, fiscal, perdType, perd, transType and dataVer. id is not part of the
        // key, so a later call with the same values returns the first cached id instead of the new
        // argument.
        return id;
    }
    /**
     * 单位信息写入缓存
     */
    @Override
    public MadAgencyExt setMadAgencyExt(MadAgencyExt madAgencyExt){
        // The cache key is built from a query object that carries only the agency's orgCode and
        // fiscal.
        DataSourceQo dataSourceQo =getMadAgencyExt(madAgencyExt);
        String madAgencyExtKey = FrZghRedisKeyConstant.getMadAgencyExtKey(dataSourceQo);
        // The prefix matches the key on getMadAgencyExt, where the quotes only mark a SpEL string.
        cacheManager.getCache("fr_cache").put("madExt"+madAgencyExtKey, madAgencyExt);
        return madAgencyExt;
    }

    /**
     * Unlike getSavedDataId, a miss that finds table rows generates a fresh UUID and caches it
     * under the main-table key, so later calls with the same key get that same id. When no rows
     * are found it returns null and nothing is cached.
     */
    public String getChildTableSaveStauts(DataSourceQo dataSourceQo, FrTable frTable) {
        // 缓存中是否包含主表dataId
        String reportDataIdKey = FrZghRedisKeyConstant.getReportDataIdKeyMainTable(dataSourceQo, frTable);
        Cache.ValueWrapper valueWrapper = cacheManager.getCache("fr_cache").get(reportDataIdKey);
        if(!StringUtil.isEmpty(valueWrapper)){
            valueWrapper.get();
            return (String) valueWrapper.get();
        }

        List<Map<String, Object>> tableData = frTableService.getTableData(dataSourceQo);
        if (FrTool.listMapIsNotEmpty(tableData)) {
            String id = StringUtil.getUUID();
            cacheManager.getCache("fr_cache").put(reportDataIdKey,id);
            return id;
        }
        return null;
    }

    /**
     * Copies orgCode into agyCode and fiscal into fiscal; no other field of the query object is
     * set.
     */
    private DataSourceQo getMadAgencyExt(MadAgencyExt madAgencyExt) {
        DataSourceQo dataSourceQo = new DataSourceQo();

        dataSourceQo.setAgyCode(madAgencyExt.getOrgCode());
        dataSourceQo.setFiscal(madAgencyExt.getFiscal());

        return dataSourceQo;
    }
}
