package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadAgency;
import com.soldanix.mad.entity.MadAgencyMapping;
import com.soldanix.mad.tree.AgencyTreeNode;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

/**
 * 基础档案管理-预算单位信息表
 */
@MyBatisDao
@Indexed
public interface MadAgencyDao extends PtyDao<MadAgency> {
    /**
     * 查询OrgTree
     *
     * @param entity
     * @key params.pCode|父编码
     * @key params.areaCode|区划
     * @return
     */
    List<AgencyTreeNode> getAgencyTree(MadAgency entity);

    /**
     * 查询下级
     *
     * @param entity
     * @key params.pCode|父编码
     * @key params.areaCode|区划
     * @return
     */
    List<AgencyTreeNode> getAgencyByParentCode(MadAgency entity);

    /**
     * Returns MadAgency entities rather than the AgencyTreeNode items of getAgencyByParentCode.
     */
    List<MadAgency> getAgencyByParentCodeExternal(MadAgency entity);

    /**
     * 查询根据名称
     *
     * @param entity
     * @return
     */
    List<AgencyTreeNode> getAgencyByKeyword(MadAgency entity);

    /**
     * Likewise returns MadAgency entities rather than the AgencyTreeNode items of
     * getAgencyByKeyword.
     */
    List<MadAgency> getAgencyByKeywordExternal(MadAgency entity);

    /***
     * 查询全局缓存信息
     * @param params
     * @return
     */
    List<Map> getGlobalCacheInfo(Map params);

    /**
     * 查询所有预算内单位的基本信息
     * @param params
     *     fiscalYear:年度
     *     type:预算内外类型
     *     divCode:行政区划
     *     code:主管部门代码
     *     payCode:零余额户账户
     * @return
     */
    List<Map> selectGlobalCacheInfo(Map params);

    /**
     * 查询预算单位缓存所需的数据
     * @param params
     *     fiscalyear:年度
     *     divcode:行政区划
     *     code:主管部门代码
     *     pay:零余额户账号
     * @return
     */
    Map selectAgyCacheInfo(Map params);

    /**
     * 查询所属系统内部代码
     * @param params
     * @return
     */
    List<Map<String,String>> selectAgencyType(Map params);

    /**
     * 总库查询
     *
     * @param entity
     * @return
     */
    List<Map> selectFromView(MadAgency entity);

    /***
     * 查询单位映射表
     *
     */
    List<MadAgencyMapping> selectAgyMapping(Map params);
    
    /**
     * An unmatched query yields an empty list, not null.
     */
    List<MadAgency> agencyListByCode(Map params);

    /**
     * Single-row result: null when nothing matches, and MyBatis throws TooManyResultsException if
     * the criteria match more than one row, so they must identify at most one agency.
     */
    MadAgency selectByCodeFiscal(MadAgency agency);
    
    List<MadAgency> getOtherAgencyList(MadAgency agency);

	/**
	 * 根据机构id查询机构列表
	 * @param orgId 机构id
     * @return
	 */
	List<MadAgency> selectByOrgId(String orgId);

    /**
     * Any ordering is set in the mapper statement, not here.
     */
    List<MadAgency> selectOrderByCode(MadAgency madAgency);

    /**
     * 根据主管部门、预算单位编码获取数据列表
     * @param madAgency agyCode|单位代码, fatherCode|主管部门代码,fiscal|年度
     * @return 返回预算单位列表
     */
    List<MadAgency> getAgencyListByCond(MadAgency madAgency);

    /**
     * 根据预算单位编码获取数据
     * @param madAgency agyCode|单位代码,fiscal|年度
     * @return 返回预算单位
     */
    MadAgency selectAgyByCodeFiscal(MadAgency madAgency);
}
